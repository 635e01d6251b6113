/*
 * Receives push-token refreshes and keeps the newest token in three places: the "token" entry of
 * the PREF_USER preferences, the User singleton and a static field read by getToken. The token
 * passed to onNewToken is not used, because the value is fetched again from FirebaseInstanceId. A
 * null result leaves all three untouched.
 */
package evlevan.activ.pushnotifications;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import evlevan.activ.appData.User;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "Index";
    private static String mToken;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d(TAG, "On Token Refresh");
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        if(refreshedToken == null) Log.v(TAG, "refreshed Token null");
        else {
            SharedPreferences.Editor editor = getSharedPreferences("PREF_USER", MODE_PRIVATE).edit();
            editor.putString("token", refreshedToken);
            editor.apply();
            User.getInstance(this).setToken(refreshedToken);
            mToken = refreshedToken;
        }
    }
    public static String getToken() {
        // The static field lasts only as long as the process and is set only by onNewToken. After
        // a restart this returns "0" until the next refresh, even when the preferences already
        // hold a token.
        return mToken != null ? mToken : "0";
    }

}
