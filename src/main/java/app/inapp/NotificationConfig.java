/*
 * Turns app resources and a JSON config string into notification settings. The resource helpers
 * look up optional named resources for the circle colour, large icon and push priority, and
 * createNotificationChannel builds and registers a NotificationChannel from config fields. Every
 * method catches its own exceptions, logs them and falls back to 0, null or the value gathered so
 * far.
 */
package app.inapp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public class NotificationConfig {
    /**
     * colorResource first holds a resource id, then the resolved colour int; 0 means the resource
     * is missing or the lookup failed.
     */
    public static int getCircleColor(Context context) {
        int colorResource = 0;
        try {
            colorResource = Utils.getColorResource(context, "insider_notification_circle_color");
            if (colorResource != 0) {
                colorResource = Utils.getColorCompat(context, colorResource);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return colorResource;
    }

    public static Uri getSoundUri(Context context, String str) {
        try {
            if (str == null) {
                return RingtoneManager.getDefaultUri(2);
            }

            if (Utils.rawResourceExists(context, str)) {
                return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + str);
            }
            return Utils.findRingtoneUri(context, str);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }

        return null;
    }

    /**
     * The channel name doubles as its id and is returned, or "" when the config has no
     * channel_name. It is assigned before the channel is built, so if a later field throws, the
     * name is still returned though no channel is registered. Example:
     * {"channel_name":"promo","importance":4,"led_color":1,"led_color_hex":"#FF0000","sound":0}
     * gives channel "promo" with red lights and no sound.
     */
    @SuppressLint("NewApi")
    public static String createNotificationChannel(Context context, NotificationCompat.Builder builder,
                                                   NotificationManager notificationManager, String conf) {
        String str = "";

        try {
            JSONObject jsonObject = new JSONObject(conf);
            if (jsonObject.has("channel_name")) {
                str = jsonObject.getString("channel_name");

                // importance is required once channel_name exists; without it this throws before
                // the builder gets the id.
                NotificationChannel notificationChannel = new NotificationChannel(str, str, jsonObject.getInt("importance"));
                if (builder != null) {
                    builder.setChannelId(str);
                }

                boolean isLedEnabled = false;
                // Lights are enabled only for a positive led_color, and led_color_hex is applied
                // only then; a colour Color.parseColor cannot read throws, so the channel is not
                // registered.
                if (jsonObject.has("led_color") && jsonObject.getInt("led_color") > 0) {
                    notificationChannel.enableLights(true);
                    isLedEnabled = true;
                }

                if (jsonObject.has("led_color_hex") && !jsonObject.getString("led_color_hex").equals("")
                        && !jsonObject.isNull("led_color_hex") && isLedEnabled) {
                    String ledColor = jsonObject.getString("led_color_hex");
                    notificationChannel.setLightColor(Color.parseColor(ledColor));
                }
                if (jsonObject.has("is_badge_enabled")) {
                    // Only 1 shows the badge; any other number hides it.
                    notificationChannel.setShowBadge(jsonObject.getInt("is_badge_enabled") == 1 ? true : false);
                }

                if (jsonObject.has("sound")) {
                    int sound = jsonObject.getInt("sound");
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .build();

                    // 0 silences the channel, 1 or 2 with a non-empty sound_name sets that sound,
                    // and other values keep the system default.
                    if (sound == 0) {
                        notificationChannel.setSound(null, null);
                    } else if ((sound == 1 || sound == 2) && jsonObject.has("sound_name") && !jsonObject.getString("sound_name").equals("")
                            && !jsonObject.isNull("sound_name")) {
                        notificationChannel.setSound(getSoundUri(context, jsonObject.getString("sound_name")), audioAttributes);
                    }
                }
                // Here and for the lock screen below, 1 enables vibration or makes content public,
                // and any other value disables vibration or keeps content private.
                if (jsonObject.has("is_vibration_enabled")) {
                    notificationChannel.enableVibration(jsonObject.getInt("is_vibration_enabled") == 1);
                }

                if (jsonObject.has("is_visible_on_lock_screen")) {
                    if (jsonObject.getInt("is_visible_on_lock_screen") == 1) {
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    } else {
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    }
                }

                // Android keeps the user-facing settings of an existing channel with the same id,
                // so changed sound, light or vibration fields do not reach a channel registered
                // earlier.
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }

        return str;
    }

    /**
     * Returns null when the drawable resource is absent or decoding fails.
     */
    public static Bitmap getLargeIcon(Context context) {
        try {
            int resId = Utils.getDrawableResource(context, "insider_notification_large_icon");

            if (resId != 0) {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
                return bmp;
            }

        } catch (Exception e) {
            Insider.instance.logException(e);
        }

        return null;
    }

    /**
     * Only positive resource values are returned; zero, negative, missing or failing lookups give
     * 0.
     */
    public static int getPushPriority(Context context) {
        try {
            int priority = Utils.getIntegerResource(context, "insider_notification_push_priority");
            if (priority > 0)
                return priority;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return 0;
    }
}
