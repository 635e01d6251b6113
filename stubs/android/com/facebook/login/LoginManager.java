// Stand-in for the Facebook SDK 4.x's LoginManager (a sign-in service, not rebuilt here): only the
// sign-out; the sign-in is LoginButton's.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {

    private static LoginManager sInstance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) sInstance = new LoginManager();
        return sInstance;
    }

    /** Forgets the current sign-in. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
