// Stand-in for Firebase Messaging's FirebaseMessagingService (a push service, not rebuilt here): a
// Service whose callbacks do nothing until overridden. Nothing calls them by itself: handing a
// message to onMessageReceived (or a token to onNewToken) is the host's part.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
