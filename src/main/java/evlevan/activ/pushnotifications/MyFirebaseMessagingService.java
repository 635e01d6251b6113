/*
 * Posts a notification for each incoming push message, with its text taken from the "body" data
 * field. onMessageReceived copies the last data entry into mKey and mValue before calling
 * sendNotification, and sendNotification reads mValue together with the body to choose the intent.
 * Every notification uses id 0 and request code 0, so each new one replaces the previous one. On
 * Android O and later a low-importance channel is registered before posting.
 */
package evlevan.activ.pushnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import evlevan.activ.PaginiActivitati.Index;
import evlevan.activ.R;

/**
 * Turns incoming data messages into a single notification. The destination screen is picked by
 * keywords. New tokens reach this service too (it takes the MESSAGING_EVENT first) and are stored
 * by MyFirebaseInstanceIDService.onNewToken.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "activ_core_notification";
    /**
     * These hold the key and value of the last data entry seen by onMessageReceived, and only
     * mValue is read. An empty data map leaves the previous message's values in place.
     */
    String mKey;
    String mValue;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("Index", "Remote:" + remoteMessage.toString());
        // Each pass overwrites the fields, so only the entry the map yields last survives. With
        // data holding topic and body, this is whichever of the two the map iterates last.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            mKey = key;
            mValue = value;

        }
        // The "topic" value only reaches the log, and the visible title is always the app name.
        sendNotification(remoteMessage.getData().get("topic"), remoteMessage.getData().get("body"));
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String messageBody) {
        Log.d("Index", "Title:" + title);
        Intent intent = null;
        // Targets are checked in this order. With no stored value, Index opens. A value containing
        // "actualizare" opens the store page. Otherwise the body is searched for "challenge",
        // "mesaj", "prieten" and "actualizare", the first match wins, and no match opens Index.
        if(mValue != null) {
            if(mValue.contains("actualizare")) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                } catch (android.content.ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                }

            } else {
                Log.v("notif", title == null ? mValue : title);
                // This branch requires a "body" field in the data, since messageBody is read with
                // contains.
                if(messageBody.contains("challenge")) {
                    intent = new Intent(this, Index.class);
                    // A body such as "challenge si mesaj" stops at this branch with 6, because the
                    // tests run from top to bottom.
                    intent.putExtra("EXTRA_INDEX", 6);
                } else if(messageBody.contains("mesaj")) {
                    intent = new Intent(this, Index.class);
                    intent.putExtra("EXTRA_INDEX", 8);
                } else if(messageBody.contains("prieten")) {
                    intent = new Intent(this, Index.class);
                    intent.putExtra("EXTRA_INDEX", 1);
                } else if(messageBody.contains("actualizare")) {
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    }
                }
                else intent = new Intent(this, Index.class);
            }
        } else intent = new Intent(this, Index.class);

        // CLEAR_TOP makes the system finish the activities above an existing Index instance and
        // bring that instance forward instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT: the intent can be fired once, and every notification
        // shares the same request code. FLAG_UPDATE_CURRENT puts this message's extras into a
        // pending intent still waiting from an earlier notification, which this one replaces.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplication().getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Channels exist only from Android O. Creating one again with the same id does not add a
        // second channel, so repeated calls keep the single channel CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_activ)
                .setColor(getResources().getColor(R.color.redTheme))
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Using id 0 for every message means each new notification replaces the one still shown
        // rather than adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = "Notific\u0103ri";
        String description = "Notific\u0103ri despre evenimtentele din aplica\u021bie";
        // IMPORTANCE_LOW posts without sound on O and later, so the setSound call on the builder
        // takes effect only on older versions.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription(description);
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(notificationChannel);
    }
}
