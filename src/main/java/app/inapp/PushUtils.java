/*
 * Helpers for rich push notifications: resolving the icon, building delete broadcasts for
 * DeleteInteractiveReceiver, downloading and scaling images, parsing carousel slide JSON into
 * InteractivePushData, saving and loading bitmaps as files, colouring views of the expanded layout
 * and clearing folders. Each helper logs its own exceptions and returns null, "" or a partly built
 * result instead of throwing. The short methods at the end are aliases that delegate to these
 * helpers with the same arguments.
 */
package app.inapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.useinsider.insider.DeleteInteractiveReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushUtils {

    /**
     * 0 means the insider_notification_icon drawable is absent, so the application icon is used.
     */
    public static int getNotificationIcon(Context context) {
        int icon = Utils.getDrawableResource(context, "insider_notification_icon");
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        return icon;
    }

    /**
     * The explicit class targets DeleteInteractiveReceiver with action
     * delete_interactive_broadcast and the campaign id under camp_id.
     */
    public static Intent createDeleteIntent(Context context, String campId) {
        Intent intentAction = new Intent("delete_interactive_broadcast");
        try {
            intentAction.setClass(context, DeleteInteractiveReceiver.class);
            intentAction.putExtra("camp_id", campId);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return intentAction;
    }

    /**
     * Type 0 fits a square of ins_car_im_size, type 1 the display width by that size, type 2 half
     * the width by ins_car_disc_size. The smaller ratio is used so the image fits the box and
     * keeps its aspect: for a 300x300 box and a 600x400 image, ratios 0.75 and 0.5 give 0.5 and a
     * 300x200 result. Smaller images are scaled up the same way.
     */
    public static Bitmap loadScaledBitmap(Context context, String url, int type) {
        Bitmap finalBitmap = null;
        try {
            float scaledWidth = Utils.getDimension(context, "ins_car_im_size");
            float scaledHeight = scaledWidth;
            switch (type) {
                case 0:
                    break;
                case 1:
                    scaledWidth = getDisplayMetrics2(context).widthPixels;
                    break;
                case 2:
                    scaledWidth = getDisplayMetrics2(context).widthPixels / 2.0F;
                    scaledHeight = Utils.getDimension(context, "ins_car_disc_size");
                    break;
                default:
                    // Unknown types yield no bitmap
                    scaledWidth = 0;
                    break;
            }
            Bitmap bitmap = Utils.downloadBitmap(url);
            if (bitmap == null || scaledWidth == 0) {
                return finalBitmap;
            }
            float ratioH = scaledHeight / (float) bitmap.getHeight();
            float ratioW = scaledWidth / (float) bitmap.getWidth();
            float scale = ratioH <= ratioW ? ratioH : ratioW;
            // At scale 1 the downloaded bitmap is returned as is; otherwise it is recycled after
            // copying, so callers only hold the scaled copy.
            if (scale == 1) {
                return bitmap;
            }
            finalBitmap = Bitmap.createScaledBitmap(bitmap, (int) (scale * (float) bitmap.getWidth()), (int) ((float) bitmap.getHeight() * scale), true);
            bitmap.recycle();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }

        return finalBitmap;
    }

    /**
     * Each slide's fields become strings in one map, and the deep_links object is flattened into
     * that same map, so a deep-link key and a slide field of the same name overwrite each other.
     * For {"type":1,"slides":[{"image":"u","deep_links":{"k":"v"}}]} the result holds one map
     * {image=u, k=v} and page 1.
     */
    public static InteractivePushData parseSlides(String jsonString) {
        InteractivePushData carouselImagesInfo = null;
        try {
            JSONObject bodyObj = new JSONObject(jsonString);
            JSONArray slidesArray = bodyObj.getJSONArray("slides");
            int length = slidesArray.length();
            ArrayList<ConcurrentHashMap<String, String>> slidesData = new ArrayList<>();

            for (int slidePos = 0; slidePos < length; slidePos++) {
                JSONObject slidePart = slidesArray.getJSONObject(slidePos);
                ConcurrentHashMap<String, String> slidePartData = new ConcurrentHashMap<>();
                for (Iterator<String> slideKey = slidePart.keys(); slideKey.hasNext(); ) {
                    String key = slideKey.next();
                    if (key.equals("deep_links")) {
                        JSONObject deepLink = slidePart.getJSONObject(key);
                        Iterator deepLinkKeys = deepLink.keys();
                        while (deepLinkKeys.hasNext()) {
                            String currentKey = (String) deepLinkKeys.next();
                            slidePartData.put(currentKey, deepLink.getString(currentKey));
                        }
                    } else {
                        slidePartData.put(key, slidePart.getString(key));
                    }
                }
                slidesData.add(slidePartData);
            }
            carouselImagesInfo = new InteractivePushData(slidesData);
            // A failure from here on returns the object already built; one while reading slides
            // returns null.
            carouselImagesInfo.setCurrentPage(bodyObj.getInt("type"));
            if (bodyObj.has("details")) {
                carouselImagesInfo.putJsonData(bodyObj.getJSONObject("details"));
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return carouselImagesInfo;
    }

    /**
     * Returns the absolute path of the written PNG, or "" when opening or compressing throws; the
     * stream is closed on both paths. The quality argument has no effect for PNG, which is
     * lossless.
     */
    public static String saveBitmap(Bitmap bitmap, File baseDir, String imageName) {
        File file;
        FileOutputStream fos = null;
        try {
            String filePath = baseDir.getAbsolutePath() + "/" + imageName;
            file = new File(baseDir, imageName);
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                Insider.instance.logException(e);
                if (fos != null) {
                    fos.close();
                }
                return "";
            }
            fos.close();
            return filePath;
        } catch (Exception e) {
            Insider.instance.logException(e);
            return "";
        }
    }

    /**
     * RemoteViews.setInt calls the view method named by method, such as setBackgroundColor, on the
     * view with id resourceId in the expanded layout; a missing key does nothing, and an
     * unparsable colour is logged.
     */
    public static void setNotificationColor(Context context, Notification notification, ConcurrentHashMap<String, String> colorList, String method, String resourceId, String colorKey) {
        try {
            if (colorList.containsKey(colorKey)) {
                notification.bigContentView.setInt(Utils.getIdResource(context, resourceId), method, Color.parseColor(colorList.get(colorKey)));
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Deletes the entries under f but never f itself; a file that is not a directory is left
     * alone.
     */
    public static void deleteRecursively(File f) {
        try {
            if (f.isDirectory()) {
                for (File child : f.listFiles()) {
                    child.delete();
                    deleteRecursively(child);
                }
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public static PendingIntent createDeletePendingIntent(Context context, String campId) {
        PendingIntent pendingIntent = null;
        try {
            // The request code comes from the current time cut to int, so intents created at
            // different moments get distinct PendingIntents rather than sharing one;
            // FLAG_IMMUTABLE is required when targeting Android 12 or later.
            pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), createDeleteIntent(context, campId), 134217728 | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return pendingIntent;
    }

    /**
     * Returns null when the file is missing or cannot be decoded; the stream is closed through
     * Utils.closeQuietly.
     */
    public static Bitmap loadBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                FileInputStream stream = new FileInputStream(imageFile);
                bitmap = BitmapFactory.decodeStream(stream);
                Utils.closeQuietly(stream);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return bitmap;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getNotificationIconRes(Context context) {
        return getNotificationIcon(context);
    }

    public static void applyColor(Context context, Notification notification, ConcurrentHashMap<String, String> colorList, String method, String resourceId, String colorKey) {
        setNotificationColor(context, notification, colorList, method, resourceId, colorKey);
    }

    public static void clearFolder(File folder) {
        deleteRecursively(folder);
    }

    /**
     * Same type codes and result as loadScaledBitmap.
     */
    public static Bitmap downloadImage(Context context, String url, int type) {
        return loadScaledBitmap(context, url, type);
    }

    public static Bitmap loadImage(String imagePath) {
        return loadBitmap(imagePath);
    }

    public static String saveImage(Bitmap bitmap, File folder, String name) {
        return saveBitmap(bitmap, folder, name);
    }
}
