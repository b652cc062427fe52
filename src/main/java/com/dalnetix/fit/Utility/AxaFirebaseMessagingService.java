/*
 * Receives Firebase push messages and routes them by content. Messages whose data field "source"
 * equals "Insider" go to the Insider SDK handler, and all others go through jobAxa. jobAxa reads
 * type, body, title and detailId from the data map. Depending on ApplicationStateChecker's
 * background flag, it either posts a system notification that opens SplashController or sends an
 * in-app local broadcast with the NEW_NOTIFICATION action. Any exception while building either is
 * caught and logged through SessionManager.
 */
package com.dalnetix.fit.Utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.SplashController;
import com.dalnetix.fit.Model.SessionManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

public class AxaFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Objects.equals keeps a present but null "source" value from throwing; such a message
        // simply takes the else branch.
        if (remoteMessage != null && remoteMessage.getData().containsKey("source") && Objects.equals(remoteMessage.getData().get("source"), "Insider")) {
            jobInsider(remoteMessage);
        } else {
            jobAxa(remoteMessage);
        }
    }

    private void jobInsider(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        app.inapp.Insider.instance.handleFCMNotification(getApplicationContext(), remoteMessage);
    }

    private void jobAxa(RemoteMessage remoteMessage) {


        Map<String, String> data = remoteMessage.getData();
        String from = remoteMessage.getFrom();
        try {
            long start = System.currentTimeMillis();

            // Android vibration timings are in milliseconds and alternate off and on: wait 500,
            // vibrate 500, wait 500, vibrate 500.
            long[] pattern = new long[]{500, 500, 500, 500};

            String type = data.get("type");
            String description = data.get("body");
            String title = data.get("title");
            String detailId = data.get("detailId");
            // The channel id is the title trimmed and lower-cased, so " Kampanya " and "kampanya"
            // share one channel. A missing title throws here, and the catch below logs it.
            String id = title.trim().toLowerCase();

            // This is true after a stop that followed a pause, or before any activity has resumed;
            // it is false while an activity is resumed.
            if (ApplicationStateChecker.getAppIsBackground()) {



                Intent intent = new Intent(this, SplashController.class);
                intent.putExtra("detailId", detailId);
                intent.putExtra("type", type);
                // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing SplashController
                // instead of stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Request code 0 and one-shot flag mean every notification shares one
                // PendingIntent slot, which can be used only once; its extras are replaced by the latest
                // message. From Android 12 on a PendingIntent must say whether it is mutable.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, id);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(description);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setColor(Style.AxaColor);
                notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher_notification);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setVibrate(pattern);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Channels exist only from API 26 on. Creating one with an id that already
                    // exists adds no second channel, so repeating this for every message leaves
                    // one channel per distinct id.
                    NotificationChannel channel = new NotificationChannel(id, title.trim(), NotificationManager.IMPORTANCE_HIGH);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);

                }
                // Notification id 0 is fixed, so each new message replaces the one still showing
                // instead of adding another.
                notificationManager.notify(0, notificationBuilder.build());
            } else {
                // In the foreground no system notification is shown. Receivers registered with
                // LocalBroadcastManager for this action get the message fields as extras.
                Intent intent = new Intent(Constant.NEW_NOTIFICATION);
                intent.putExtra("detailId", detailId);
                intent.putExtra("title", title);
                intent.putExtra("message", description);
                intent.putExtra("type", type);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }

        } catch (Exception ex) {
            SessionManager.log.error("AXAFitFirebaseMessagingService onMessageReceived hata : ".concat(ex.getMessage()));
        }
    }

    @Override
    public void onNewToken(String s) {
        Log.d("Contoso", "Refreshed token: " + s);
    }

    private void handleNow() {
        Log.d("Contoso", "Short lived task is done.");
    }

    private void sendNotification(String messageBody) {

    }

    /**
     * This sends the same action as the foreground path but with only a callback extra, so
     * receivers see no title, message or detailId in these broadcasts.
     */
    private void sendMessage(String callback) {
        Intent intent = new Intent(Constant.NEW_NOTIFICATION);
        intent.putExtra("callback", callback);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
