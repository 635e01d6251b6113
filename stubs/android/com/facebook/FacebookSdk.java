// Stand-in for the Facebook SDK 4.x's FacebookSdk (a sign-in service, not rebuilt here): nothing to
// set up, since the stand-in signs in the account of the "facebook.account" setting (see
// login/widget/LoginButton).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }

    public static void clearLoggingBehaviors() {
    }
}
