// Stand-in for com.useinsider.insider.GifPlayReceiver (Insider SDK, not served by any registry):
// the play button of a GIF push was tapped; the GIF cached for the notification is played by
// posting the notification again, quietly, once per frame (at most MAX_FRAMES frames).
package com.useinsider.insider;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;

import app.inapp.IdRes;
import app.inapp.LayoutRes;
import app.inapp.Insider;
import app.inapp.NotificationConfig;
import app.inapp.PushUtils;
import app.inapp.Utils;

public class GifPlayReceiver extends BroadcastReceiver {
    private static final int FRAME_MS = 100;
    private static final int MAX_FRAMES = 50;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final int notificationId = intent.getIntExtra("notification_id", 0);
            InputStream stream = Utils.openGifStream(context, notificationId);
            if (stream == null) {
                return;
            }
            final Movie movie = Movie.decodeStream(stream);
            Utils.closeQuietly(stream);
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                return;
            }
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
            if (intent.hasExtra("channel") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationConfig.createNotificationChannel(context, builder, manager, intent.getStringExtra("channel"));
            }
            Intent open = new Intent(intent);
            open.setClass(context, InsiderActivity.class);
            builder.setSmallIcon(PushUtils.getNotificationIcon(context))
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("message"))
                    .setContentIntent(PendingIntent.getActivity(context, notificationId, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true);

            final PendingResult pending = goAsync();
            final Handler handler = new Handler(Looper.getMainLooper());
            int duration = Math.max(movie.duration(), FRAME_MS);
            final int frames = Math.min(MAX_FRAMES, duration / FRAME_MS);
            for (int i = 0; i < frames; i++) {
                final int time = i * FRAME_MS;
                final boolean last = i == frames - 1;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
                            movie.setTime(time);
                            movie.draw(new Canvas(frame), 0, 0);
                            RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.ins_lay_xcv_expanded);
                            views.setImageViewBitmap(IdRes.gifIv, frame);
                            views.setImageViewResource(IdRes.notify_icon, PushUtils.getNotificationIcon(context));
                            views.setTextViewText(IdRes.notTitleTv, intent.getStringExtra("title"));
                            views.setTextViewText(IdRes.notDescTv, intent.getStringExtra("message"));
                            builder.setCustomBigContentView(views);
                            manager.notify(notificationId, builder.build());
                        } catch (Exception e) {
                            Insider.instance.logException(e);
                        } finally {
                            if (last) {
                                pending.finish();
                            }
                        }
                    }
                }, time);
            }
            if (frames == 0) {
                pending.finish();
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }
}
