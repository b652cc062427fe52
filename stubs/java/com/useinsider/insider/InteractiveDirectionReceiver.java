// Stand-in for com.useinsider.insider.InteractiveDirectionReceiver (Insider SDK, not served by any
// registry): an arrow or thumbnail of a carousel, slider or discovery push was tapped; the
// notification is posted again, quietly, showing the page the tap asked for.
package com.useinsider.insider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.inapp.InteractiveNotifier;
import app.inapp.Insider;
import app.inapp.NotificationConfig;
import app.inapp.PushUtils;

public class InteractiveDirectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int notificationId = intent.getIntExtra("notificationId", 0);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
            if (intent.hasExtra("channel") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationConfig.createNotificationChannel(context, builder, manager, intent.getStringExtra("channel"));
            }
            int icon = PushUtils.getNotificationIcon(context);
            Intent open = new Intent(intent);
            open.setClass(context, InsiderActivity.class);
            builder.setSmallIcon(icon)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("message"))
                    .setContentIntent(PendingIntent.getActivity(context, notificationId, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setDeleteIntent(PushUtils.createDeletePendingIntent(context, intent.getStringExtra("camp_id")))
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true);
            Notification notification = builder.build();
            boolean drawn = intent.getIntExtra("interactiveType", 0) == 2
                    ? InteractiveNotifier.updateDiscoveryNotification(context, notification, intent, icon)
                    : InteractiveNotifier.updateCarouselNotification(context, notification, intent, icon);
            if (drawn) {
                manager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }
}
