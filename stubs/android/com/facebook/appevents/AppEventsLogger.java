// Stand-in for the Facebook SDK 4.x's AppEventsLogger (a sign-in service, not rebuilt here): app
// events go nowhere.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
