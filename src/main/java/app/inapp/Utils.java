/*
 * Static helpers behind the push and in-app features: sending JSON to the server with an offline
 * queue, turning incoming push maps into notifications, looking up app resources by name,
 * converting Java values to JSON and collecting device details. A push enters through
 * onMessageReceived or onHuaweiMessage and reaches handlePushMessage. That method assigns the
 * shared notificationBuilder, then applies the style, the intent and icon helpers, the channel,
 * any GIF or interactive layout, and posts the notification. All builder helpers rely on that
 * assignment having happened first. Persistent state lives in the "Insider", "InsiderQueue" and
 * "InsiderCache" shared preferences and in the typeface cache.
 */
package app.inapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.RemoteMessage;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.useinsider.insider.DeleteGifReceiver;
import com.useinsider.insider.GifPlayReceiver;
import com.useinsider.insider.InsiderActivity;
import com.useinsider.insider.InsiderCore;
import com.useinsider.insider.InsiderInappActivity;
import com.useinsider.insider.IntegrationWizard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import net.rentarex.state.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    /**
     * One builder shared by every notification helper in this class. handlePushMessage replaces it
     * for each push it shows, so setStyle, setupNotificationBuilder, setLargeIcon and setSmallIcon
     * must run only after that assignment and before build().
     */
    public static NotificationCompat.Builder notificationBuilder;
    /** The channel of a push that names none. */
    public static final String DEFAULT_CHANNEL = "{\"channel_name\":\"Bildirimler\",\"importance\":3}";
    /**
     * Maps an asset path to its loaded Typeface. Reads and writes go through getTypeface, which
     * locks the table so the check and the insert happen as one step.
     */
    public static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    /**
     * Sends the JSON body and returns the response text only when the status is 200. Any other
     * status, a network failure or another exception gives "". When isStopAction is true, a
     * network failure stores the STOP or GDPR_SET payload in preferences so it can be sent later.
     * The caller's JSONObject may be changed in place: q-timestamp is removed from it, or added to
     * it when it is queued.
     */
    public static String sendRequest(String url, JSONObject json, Context context, boolean isStopAction, ApiRequestType requestType) {
        String authHeader;
        JSONObject payload = json;
        String response = "";
        // The current epoch milliseconds as decimal text. It is sent as the "ts" header and, for
        // STOP requests, passed to the payload encoder.
        String timestamp = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());

        try {
            // Replaces scheme and host when the base-URL property is set. The rewritten URL also
            // decides the https cast and the social/view timeout below.
            url = serverAddress(url);
            URL apiEndpoint = new URL(url);
            URLConnection urlConnection = apiEndpoint.openConnection();
            ClickTracker.prepareConnection(urlConnection);
            // The cast follows the URL's scheme. A mismatched connection type raises a
            // ClassCastException, which lands in the general catch and yields "".
            HttpURLConnection conn = (url.startsWith("https") ? (HttpsURLConnection) urlConnection :
                    (HttpURLConnection) urlConnection);

            int rtimeout = 10000;
            int ctimeout = 10000;
            String reqMethod = "POST";

            String endpoint = url;
            // The social/view test comes first, so such a URL always gets 500 ms and POST even for
            // RECOMMENDATION or SEARCH_API. For example, a SEARCH_API call to another path gets
            // 2000 ms and GET, and anything else gets 10000 ms and POST.
            if (endpoint.contains("social/view")) {
                rtimeout = 500;
                ctimeout = 500;
            } else if (requestType == ApiRequestType.RECOMMENDATION || requestType == ApiRequestType.SEARCH_API) {
                rtimeout = 2000;
                ctimeout = 2000;
                reqMethod = "GET";
            }

            if (requestType == ApiRequestType.WIZARD) {
                authHeader = IntegrationWizard.getAccessToken();
                conn.setRequestProperty("Authorization", "Bearer " + authHeader);
            }

            // A payload that already carries q-timestamp came back from the offline queue. Its
            // stored timestamp is reused as the "ts" header and the body is sent as stored,
            // without being encrypted again. A fresh payload is encrypted with the new timestamp.
            if (requestType == ApiRequestType.STOP) {
                if (payload.has("q-timestamp")) {
                    timestamp = payload.getString("q-timestamp");
                    payload.remove("q-timestamp");
                } else {
                    payload = PayloadEncoder.encryptPayload(timestamp, payload);
                }
                Logger.log(LogMessages.sessionStopRequestEncrypted, Log.INFO, "" + payload, timestamp);
            }

            conn.setRequestProperty("ts", timestamp);
            conn.setReadTimeout(rtimeout);
            conn.setConnectTimeout(ctimeout);
            conn.setRequestMethod(reqMethod); // "POST" or "GET"
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            // GET requests carry no body, so the payload is written only for POST. The writer and
            // stream are closed here because the response is read after this step.
            if (!reqMethod.equals("GET")) {
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream outputStream = ClickTracker.openOutputStream(conn);
                String jsonString = payload.toString();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                writer.write(jsonString);
                writer.flush();
                writer.close();
                outputStream.close();
            }

            // Only 200 is read. Any other status leaves response as "", which callers cannot tell
            // apart from a failure.
            int responseCode = ClickTracker.getResponseCode(conn);
            if (responseCode == HttpURLConnection.HTTP_OK) { // 200

                InputStream response1 = ClickTracker.openInputStream(conn);
                response = readStream(response1);

            }
            conn.disconnect(); // Important!
        } catch (UnknownHostException | SocketTimeoutException | ConnectException | SSLHandshakeException e) {
            // Only these network exceptions queue the request. The stored copy is whatever payload
            // held when the failure happened, which for STOP is the encrypted body once encryption
            // has run, together with the timestamp sent. Other request types are dropped.
            if (isStopAction) { // Store activity for later
                switch (requestType) {
                    case STOP:
                        saveQueuedSession(payload, context, timestamp);
                        break;
                    case GDPR_SET:
                        saveGdprConsent(payload, context);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            // Non-network errors, such as a bad URL or a JSON failure, are logged and never
            // queued. disconnect() is skipped on any exception path.
            Insider.instance.logException(ex);
        }

        return response;
    }

    /**
     * The part's server: the "fit.inapp.baseUrl" setting (a system property) takes the place of
     * the given address's scheme and host, e.g. to reach a stand-in; without it the given address
     * is used.
     */
    public static String serverAddress(String url) {
        String base = System.getProperty("fit.inapp.baseUrl");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        return base + Uri.parse(url).getPath();
    }

    /**
     * Copies a positive inapp_id from the push's "push_inapp" JSON into Counters.activityCount. A
     * missing or non-integer inapp_id throws a JSONException, which is logged.
     */
    public static void markInappPush(final Map<String, String> pushMsg) {
        try {
            if (pushMsg.get("push_inapp") == null) {
                return;
            }

            JSONObject inapp = new JSONObject(pushMsg.get("push_inapp"));
            final int inappId = inapp.getInt("inapp_id");
            // Zero or negative ids leave the counter unchanged.
            if (inappId > 0) {
                Counters.activityCount = inappId;
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Only the presence of a non-null "inapp_test" value matters. Its content is ignored and the
     * counter is set to 1.
     */
    public static void markInappTest(final Map<String, String> pushMsg) {
        try {
            if (pushMsg.get("inapp_test") == null) {
                return;
            }
            Counters.retryCount = 1;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Decodes the GIF saved under this notification id and renders it once into an ARGB_8888
     * bitmap of the movie's size. The result is a single still image. Any failure, including a
     * missing file, is logged and null is returned.
     */
    public static Bitmap loadGifBitmap(Context context, int id) {
        Bitmap bMap = null;
        try {
            InputStream stream = openGifStream(context, id);
            Movie mov = Movie.decodeStream(stream);
            bMap = Bitmap.createBitmap(mov.width(), mov.height(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bMap);
            mov.draw(c, 0, 0);
            // Reached only on success. An exception earlier in the method leaves the stream open.
            closeQuietly(stream);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return bMap;
    }

    /**
     * Drains the offline queue written by saveQueuedSession and sends each entry to the
     * session-stop endpoint.
     */
    public static void sendQueuedSessions(Context context) {
        try {
            String url = resolveEndpoint(context, "insider_custom_endpoint", "insider_session_custom_stop", "insider_session_stop");
            SharedPreferences sharedPref = context.getSharedPreferences("InsiderQueue", Context.MODE_PRIVATE);
            Set<String> keys = sharedPref.getAll().keySet();
            if (keys.size() > 0) {
                for (String key : keys) {
                    // Each entry is removed before it is sent, and isStopAction is false, so a
                    // send that fails again is not queued a second time and the entry is lost.
                    JSONObject sessionObj = new JSONObject(sharedPref.getString(key, ""));
                    sharedPref.edit().remove(key).apply();
                    // The stored q-timestamp makes sendRequest reuse the original "ts" and skip
                    // encryption.
                    sendRequest(url, sessionObj, context, false, ApiRequestType.STOP);
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Keeps only the latest consent payload, because each call overwrites the one key.
     */
    public static void saveGdprConsent(JSONObject json, Context context) {
        if (context != null) {
            try {
                SharedPreferences sharedPref = context.getSharedPreferences("Insider", Context.MODE_PRIVATE);
                sharedPref.edit().putString("saved_gdpr_consent", json.toString()).apply();
            } catch (Exception ex) {
                Insider.instance.logException(ex);
            }
        }
    }

    /**
     * Appends one failed session-stop body to the "InsiderQueue" file. It is synchronized so
     * concurrent callers do not read the same entry count.
     */
    public static synchronized void saveQueuedSession(JSONObject json, Context context, String timestamp) {
        if (context != null) {
            try {
                // The timestamp travels inside the body so that sendRequest can restore the
                // original "ts" header on resend.
                json.put("q-timestamp", timestamp);
                SharedPreferences sharedPref = context.getSharedPreferences("InsiderQueue", Context.MODE_PRIVATE);
                int prevKeySize = sharedPref.getAll().keySet().size();
                // The key is built from the current number of entries. With two entries stored,
                // the new one is "sessionQueueSize_2".
                sharedPref.edit().putString("sessionQueueSize_" + prevKeySize, json.toString()).apply();
            } catch (Exception ex) {
                Insider.instance.logException(ex);
            }
        }
    }

    /**
     * Returns null, not an empty array, for a null or empty JSONArray. Non-string elements are
     * converted by getString.
     */
    public static String[] jsonArrayToStrings(JSONArray array) {
        String[] stringArray = null;
        try {
            if (array == null || array.length() == 0) {
                return null;
            }
            stringArray = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // If getString throws part way through, the partly filled array is still returned
                // after logging.
                stringArray[i] = array.getString(i);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return stringArray;
    }

    /**
     * Returns the open response stream, or null on any failure. The caller must close it, and the
     * connection is never disconnected here.
     */
    public static InputStream openStream(String url) {
        InputStream stream = null;
        try {
            URL imageURL = new URL(url);
            URLConnection connection = imageURL.openConnection();
            ClickTracker.prepareConnection(connection);
            HttpURLConnection urlConnection = (url.startsWith("https") ? (HttpsURLConnection) connection :
                    (HttpURLConnection) connection);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            stream = ClickTracker.openInputStream(urlConnection);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return stream;
    }

    /**
     * Downloads and decodes an image on the calling thread. It returns null when the request fails
     * or BitmapFactory cannot decode the bytes.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bMap = null;
        InputStream stream = null;
        try {
            URL imageURL = new URL(url);
            URLConnection connection = imageURL.openConnection();
            ClickTracker.prepareConnection(connection);
            HttpURLConnection urlConnection = (url.startsWith("https") ? (HttpsURLConnection) connection :
                    (HttpURLConnection) connection);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            stream = ClickTracker.openInputStream(urlConnection);
            bMap = BitmapFactory.decodeStream(stream);
            closeQuietly(stream);
            urlConnection.disconnect();
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return bMap;
    }

    public static String resolveEndpoint(Context context, String... keys) {
        String endPoint = "";
        try {
            if (TextUtils.isEmpty(Fonts.appUserId)) {
                endPoint = getStringResource(context, keys[0]);
            } else {
                endPoint = Fonts.appUserId;
            }

            // forge the rest of the url based on above
            if (!TextUtils.isEmpty(endPoint)) {
                // getStringResource returns null for a missing suffix, and string concatenation
                // then appends the text "null".
                endPoint += getStringResource(context, keys[1]);
            } else {
                endPoint = getStringResource(context, keys[2]);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return endPoint;
    }

    public static boolean rawResourceExists(Context context, String name) {
        // Starts as true, so a lookup that throws reports the resource as present.
        boolean isExist = true;
        try {
            Resources res = context.getResources();
            isExist = (res.getIdentifier(name, "raw", context.getPackageName()) != 0);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return isExist;
    }

    /**
     * Looks up a string resource in the app's own package by its name. It returns null when no
     * such resource exists or the lookup fails.
     */
    public static String getStringResource(Context context, String name) {
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                return res.getString(id);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return null;
    }

    /**
     * Returns true exactly once per install. The first call stores false under "firstrun", and
     * every later call reads that value.
     */
    public static boolean checkFirstRun(Context context) {
        boolean isFirstRun = true;
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("Insider", Context.MODE_PRIVATE);
            isFirstRun = sharedPref.getBoolean("firstrun", true);

            if (isFirstRun) {
                try {
                    sharedPref.edit().putBoolean("firstrun", false).apply();
                } catch (Exception ex) {
                    Insider.instance.logException(ex);
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
            // A preferences failure reports false, so a broken store never triggers first-run
            // behavior.
            isFirstRun = false;
        }
        return isFirstRun;
    }

    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (typefaceCache) {
            // Each asset path is loaded from assets once and then served from the cache.
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    typefaceCache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (Exception ex) {
                    Insider.instance.logException(ex);
                    // A failed load caches nothing, so the next call for the same path tries
                    // again.
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    /**
     * Uses two lookups: the string resource called name holds the name of a color resource. For
     * example, a string "brand_color" whose value is "red_500" yields the id of color/red_500. The
     * result is a resource id, not a color value, and 0 when either lookup misses.
     */
    public static int getColorResource(Context context, String name) {
        try {
            Resources res = context.getResources();
            if (getStringResource(context, name) != null) {
                return res.getIdentifier(getStringResource(context, name), "color", context.getPackageName());
            } else {
                return 0;
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return 0;
    }

    public static float getDimension(Context context, String key) {
        float dimen = 0;
        try {
            Resources res = context.getResources();
            // A missing dimen gives id 0. getDimension then throws, the error is logged, and 0 is
            // returned. The value is in pixels for the current display.
            dimen = res.getDimension(res.getIdentifier(key, "dimen", context.getPackageName()));
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return dimen;
    }

    /**
     * Returns the integer's value rather than its id, so a missing resource and a stored 0 both
     * come back as 0.
     */
    public static int getIntegerResource(Context context, String name) {
        int id = 0;
        try {
            Resources res = context.getResources();
            id = res.getIdentifier(name, "integer", context.getPackageName());
            if (id != 0) {
                return res.getInteger(id);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return 0;
    }

    /**
     * Uses the same two-step lookup as getColorResource. The string names an image, which is
     * searched among drawables first and then among mipmaps. The result is 0 when neither exists.
     */
    public static int getDrawableResource(Context context, String name) {
        try {
            Resources res = context.getResources();
            if (getStringResource(context, name) != null) {
                int id = res.getIdentifier(getStringResource(context, name), "drawable", context.getPackageName());
                if (id != 0) {
                    return id;
                } else {
                    return res.getIdentifier(getStringResource(context, name), "mipmap", context.getPackageName());
                }
            } else {
                return 0;
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return 0;
    }

    /**
     * Returns the id of a view id resource with this name, or 0 when it is absent.
     */
    public static int getIdResource(Context context, String name) {
        int id = 0;
        try {
            Resources res = context.getResources();
            id = res.getIdentifier(name, "id", context.getPackageName());
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return id;
    }

    /**
     * Returns the id of the named layout, or 0 when it is absent.
     */
    public static int getLayoutResource(Context context, String name) {
        int id = 0;
        try {
            Resources res = context.getResources();
            id = res.getIdentifier(name, "layout", context.getPackageName());
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return id;
    }

    /**
     * Converts each bundle value through toJsonValue. Values that map to null leave their key out,
     * because org.json drops a key that is put with null.
     */
    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        try {
            if (bundle != null && bundle.keySet() != null) {
                for (String key : bundle.keySet()) {
                    json.put(key, toJsonValue(bundle.get(key)));
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return json;
    }

    /**
     * Every key must be a String. The first non-String key throws ClassCastException, which is
     * caught, so the entries after it are skipped and the partial object is returned.
     */
    public static JSONObject mapToJson(Map<?, ?> object) {
        JSONObject jsonObject = new JSONObject();
        try {
            Map<?, ?> map = object;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                jsonObject.put((String) entry.getKey(), toJsonValue(entry.getValue()));
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return jsonObject;
    }

    /**
     * A null collection gives an empty array. Elements that convert to null are kept as null
     * slots.
     */
    public static JSONArray collectionToJson(Collection collection) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (collection != null) {
                for (Object value : collection) {
                    jsonArray.put(toJsonValue(value));
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return jsonArray;
    }

    /**
     * Works through reflection, so primitive arrays such as int[] are accepted and their elements
     * are boxed. A non-array argument throws, which is logged, and an empty JSONArray is returned.
     */
    public static JSONArray arrayToJson(Object object) {
        JSONArray jsonArray = new JSONArray();
        try {
            int length = Array.getLength(object);
            for (int i = 0; i < length; i++) {
                jsonArray.put(toJsonValue(Array.get(object, i)));
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return jsonArray;
    }

    /**
     * Recursive converter used by the bundle, map, collection and array helpers. The checks run in
     * order: JSON types pass through, containers are converted, and boxed primitives and Strings
     * are kept.
     */
    public static Object toJsonValue(Object value) {
        try {
            if (value == null) {
                return null;
            }
            if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
                return value;
            }
            if (value instanceof Collection) {
                return collectionToJson((Collection) value);
            }
            if (value.getClass().isArray()) {
                return arrayToJson(value);
            }
            if (value instanceof Map) {
                return mapToJson((Map) value);
            }
            if ((value instanceof Boolean) || (value instanceof Byte) || (value instanceof Character)
                    || (value instanceof Double) || (value instanceof Float) || (value instanceof Integer)
                    || (value instanceof Long) || (value instanceof Short) || (value instanceof String)) {
                return value;
            }
            // Other java.* objects, such as a Date, become their toString() text. Types from any
            // other package become null and so are dropped by the callers.
            if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
            return null;
        }
        return null;
    }

    /**
     * Joins the lines without separators, so the text "a\nb" becomes "ab". It decodes with the
     * platform default charset and leaves the stream open for the caller.
     */
    public static String readStream(InputStream is) {
        String response = "";
        try {
            BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = bReader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return response;
    }

    /**
     * Scans the notification sounds for one whose lowercased title equals name. name must
     * therefore already be lowercase. The loop does not stop at a match, so the last matching
     * entry wins. Without a match, the result is null.
     */
    public static Uri findRingtoneUri(Context context, String name) {
        Uri uri = null;
        try {
            final RingtoneManager ringtoneManager = new RingtoneManager(context);
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            final Cursor alarmsCursor = ringtoneManager.getCursor();

            while (alarmsCursor.moveToNext()) {
                final String ringtoneID = alarmsCursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                final String notificationUri = alarmsCursor.getString(RingtoneManager.URI_COLUMN_INDEX);

                if (alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX).toLowerCase().equals(name)) {
                    // The content URI of the match is built by joining the row's base URI and its
                    // id with "/".
                    uri = Uri.parse(notificationUri + "/" + ringtoneID);
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return uri;
    }

    /**
     * Returns the device locale's language code, such as "en", or "" when there is none.
     */
    public static String getLanguage2() {
        try {
            return (Locale.getDefault() != null && Locale.getDefault().getLanguage() != null) ?
                    Locale.getDefault().getLanguage() : "";
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return "";
    }

    public static String getDeviceModel() {
        String deviceModel = "";
        try {
            deviceModel = android.os.Build.MODEL;
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return deviceModel;
    }

    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = Build.VERSION.RELEASE; // e.g 5.1.1
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return osVersion;
    }

    /**
     * The base version, with "-" and Fonts.pushToken appended when that field is set.
     */
    public static String getSdkVersion() {
        String sdkVersion = "";
        try {
            if (Fonts.pushToken == null) {
                sdkVersion = "11.7.0";
            } else {
                sdkVersion = "11.7.0-" + Fonts.pushToken;
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return sdkVersion;
    }

    /**
     * Reads the sticky battery broadcast without registering a real receiver and returns level as
     * a percent of scale. With level 45 and scale 100 the result is 45; with level 3 and scale 5
     * it is 60. The float division is truncated by the int cast.
     */
    public static int getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        return (int) (((float) level / (float) scale) * 100.0f);
    }

    /**
     * Never returns null. A missing ANDROID_ID or a lookup failure gives "".
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return androidId;
    }

    /**
     * Closes the resource and swallows anything thrown, Errors included. A null argument is
     * ignored.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (final Throwable ioe) {
        }
    }

    /**
     * Applies the configured large icon to the shared builder only when NotificationConfig gives a
     * bitmap.
     */
    public static void setLargeIcon(Context context) {
        Bitmap b = NotificationConfig.getLargeIcon(context);
        if (b != null) {
            notificationBuilder.setLargeIcon(b);
        }
    }

    /**
     * Despite the name, this sets only the accent color, and only when it is nonzero. The small
     * icon itself is set in setupNotificationBuilder.
     */
    public static void setSmallIcon(Context context) {
        int color = NotificationConfig.getCircleColor(context);
        if (color != 0) {
            notificationBuilder.setColor(color);
        }
    }

    /**
     * Fills the shared builder with the content, tap intent, sound, icon and priority. Extras must
     * be on intent before this call, because the PendingIntent built here wraps the intent as it
     * is at this point.
     */
    public static void setupNotificationBuilder(Context context, final Map<String, String> pushMsg, Intent intent, int notificationId, int iconID) {
        // Interactive pushes take precedence over GIF pushes. Each kind gets its own extra key and
        // delete action, so that dismissing the notification runs the matching cleanup.
        if (pushMsg.containsKey("insider_int_push")) {
            intent.putExtra("notificationId", notificationId);
            notificationBuilder.setDeleteIntent(PushUtils.createDeletePendingIntent(context, pushMsg.get("camp_id")));
        }else if(pushMsg.containsKey("image_url") && pushMsg.get("image_url").contains(".gif")){
            intent.putExtra("notification_id", notificationId);
            notificationBuilder.setDeleteIntent(Utils.createBroadcastIntent(context, "delete_seperate_gif_broadcast", notificationId));
        }

        // A time-based request code keeps this PendingIntent from matching an earlier one. With
        // FLAG_UPDATE_CURRENT, a match would otherwise overwrite the extras of a notification
        // already shown.
        PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (pushMsg.containsKey("sound")) {
            notificationBuilder.setSound(NotificationConfig.getSoundUri(context, pushMsg.get("sound")));
            notificationBuilder.setDefaults(6); // all defaults but sound
        } else {
            notificationBuilder.setDefaults(7); // ALL by default
        }

        final String title = pushMsg.get("title");
        final String body = pushMsg.get("message");

        notificationBuilder.setSmallIcon(iconID);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setTicker(pushMsg.get("message"));
        notificationBuilder.setContentIntent(pi);
        notificationBuilder.setAutoCancel(true); // cancel the notification after its selected

        // Priority is set only on API 16 and later.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            int priority = NotificationConfig.getPushPriority(context);
            notificationBuilder.setPriority(priority);
        }
    }

    /**
     * Returns null rather than throwing for null or malformed JSON text.
     */
    public static JSONObject parseJson(String value) {
        try {
            return new JSONObject(value);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * downloadBitmap does network I/O on the calling thread, so this must run off the main thread.
     * GIF URLs are not downloaded here, so they get the big text style.
     */
    public static void setStyle(Map<String, String> pushMsg) {
        Bitmap image = null;
        if (pushMsg.containsKey("image_url") && pushMsg.get("image_url") != null) {
            // Any URL containing ".gif", even in its query, skips the download.
            if (!pushMsg.get("image_url").contains(".gif")) {
                image = downloadBitmap(pushMsg.get("image_url"));
            }

        }

        // A failed download also gives null here, so the push falls back to the big text style.
        if (image != null) {
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
            s.bigPicture(image);
            s.setBigContentTitle(pushMsg.get("title"));
            s.setSummaryText(pushMsg.get("message"));

            notificationBuilder.setStyle(s);
        } else {
            NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
            inboxStyle.bigText(pushMsg.get("message"));

            notificationBuilder.setStyle(inboxStyle);
        }
    }

    /**
     * The system notification setting is checked first. After that, a cached "push_enabled" value
     * in InsiderCache decides. With no cached value, or on an error, the result is true.
     */
    public static boolean isPushEnabled(Context context) {
        String key = "push_enabled";
        try {
            if (!isPushAllowed(context)) {
                return false;
            }

            SharedPreferences sharedPref = context.getSharedPreferences("InsiderCache", Context.MODE_PRIVATE);
            if (sharedPref.contains(key)) {
                return sharedPref.getBoolean(key, false);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return true;
    }

    /**
     * Like isPushEnabled, but gated on the fine-location permission and the cached
     * "location_enabled" value.
     */
    public static boolean isLocationEnabled(Context context) {
        String key = "location_enabled";
        try {
            if (!hasLocationPermission(context)) {
                return false;
            }

            SharedPreferences sharedPref = context.getSharedPreferences("InsiderCache", Context.MODE_PRIVATE);
            if (sharedPref.contains(key)) {
                return sharedPref.getBoolean(key, false);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return true;
    }

    /**
     * Checks ACCESS_FINE_LOCATION for this process's pid and uid.
     */
    public static boolean hasLocationPermission(Context context) {
        try {
            int hasPerm = context.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid());
            return hasPerm == PackageManager.PERMISSION_GRANTED;
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        // a failed check counts as granted
        return true;
    }

    /**
     * Fallback check through the hidden AppOpsManager API. Before KitKat the result is always
     * true. Any reflection or invocation failure gives false.
     */
    public static boolean isNotificationOpAllowed(Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = Class.forName(AppOpsManager.class.getName());

            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by reflection because they are
            // not part of the public API.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument passed to get() is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }

        return false;
    }

    /**
     * Uses the support library check, and the app-ops check only when that check throws.
     */
    public static boolean isPushAllowed(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception autoCompatEx) {
            return isNotificationOpAllowed(context);
        }
    }

    /**
     * Names must start with a lowercase letter, followed by lowercase letters, digits or
     * underscores. "price_2" passes, while "2price", "Price" and "" fail, each with a warning
     * logged.
     */
    public static boolean isValidName(String name) {
        boolean isValid = false;
        try {
            if (name == null || name.length() == 0) {
                Logger.log(LogMessages.isNameValidEmpty, Log.WARN);
                return isValid;
            }
            isValid = name.matches("^[a-z][0-9a-z_]*$");
            if (!isValid) {
                Logger.log(LogMessages.isNameValid, Log.WARN, name);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return isValid;
    }

    public static boolean isValidEmail(String email) {
        final String EMAIL_PATTERN = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        final Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).find();
    }

    /**
     * Accepts 6 to 14 characters, each either a digit or '+'. A '+' is allowed anywhere, so
     * "12+345" passes, while "12345" and "555-1234" fail.
     */
    public static boolean isValidPhone(String number) {
        final String MOBILE_PATTERN = "^([0-9]|[+]){6,14}$";
        final Pattern pattern = Pattern.compile(MOBILE_PATTERN, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(number).find();
    }

    /**
     * Requires a '+' followed by 2 to 15 digits, the first nonzero. "+905551234567" passes and
     * "+0123" fails.
     */
    public static boolean isValidPhoneE164(String number) {
        final String regex = "^\\+[1-9]\\d{1,14}$";
        return number.matches(regex);
    }

    /**
     * True only when a process whose name equals the package name is at foreground importance.
     * Secondary processes with a ":" suffix do not count.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }

            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return false;
    }

    /**
     * Builds a broadcast PendingIntent carrying notification_id. Only the delete-GIF action is
     * tied to DeleteGifReceiver; any other action stays an implicit broadcast. The result is null
     * on failure.
     */
    public static PendingIntent createBroadcastIntent(Context context, String whichAction, int id_) {
        try {
            Intent intent_ = new Intent(whichAction);

            if (whichAction.equals("delete_seperate_gif_broadcast")) {
                intent_.setClass(context, DeleteGifReceiver.class);
            }
            intent_.putExtra("notification_id", id_);
            return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent_, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return null;
    }

    /**
     * The GIF for a notification is stored in the app-private "insider_direct" directory, in a
     * file named after the decimal notification id. Saving, loading and deleting all locate the
     * file through this same naming.
     */
    public static File getGifFile(Context c, int id) {
        ContextWrapper cw = new ContextWrapper(c);
        final File dir = cw.getDir("insider_direct", Context.MODE_PRIVATE);
        File myPath = new File(dir, id + "");
        return myPath;
    }

    /**
     * Deletes the saved GIF for this notification id if it exists. Errors are logged.
     */
    public static void deleteGifFile(Context c, int id) {
        try {
            ContextWrapper cw = new ContextWrapper(c);
            File dir = cw.getDir("insider_direct", Context.MODE_PRIVATE);
            if (dir != null) {
                File myPath = new File(dir, id + "");
                if (myPath.exists()) {
                    myPath.delete();
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Returns null when the file cannot be opened. The error is only printed, not sent to
     * logException.
     */
    public static InputStream openGifStream(Context context, int id) {
        InputStream insStream = null;
        try {
            File gifFile = getGifFile(context, id);
            insStream = new FileInputStream(gifFile);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return insStream;
    }

    /**
     * Handles the push on the calling thread, including any image or GIF download.
     */
    public static void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        try {
            handlePushMessage(context, remoteMessage.getData());
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Stores apiAdId, not pushToken, as the device token. pushToken is only logged, and context is
     * unused.
     */
    public static void onTokenReceived(Context context, UserProfile profile, String apiAdId, String pushToken) {
        try {
            Logger.log(LogMessages.getPushToken, Log.INFO, pushToken, apiAdId);
            // The "BLACKLISTED" value leaves the profile unchanged.
            if(apiAdId.equals("BLACKLISTED")) {
                return;
            }
            profile.setDeviceToken(apiAdId);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Moves the handling onto an AsyncTask, so the network work in handlePushMessage runs off the
     * calling thread.
     */
    public static void onHuaweiMessage(Context context, com.huawei.hms.push.RemoteMessage message ) {
        if (message == null) {
            return;
        }

        try {
            AsyncTask<Void, Void, String> updateTask = new AsyncTask<Void, Void, String>() {
                @Override
                public String doInBackground(Void... params) {

                    final Map<String, String > pushMsg = message.getDataOfMap();
                    handlePushMessage(context, pushMsg);

                    return "";
                }
            };
            updateTask.execute();
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Chooses one branch per push: an in-app test while the app is foreground, inbox test contents
     * while it is not, a full notification when source is "Insider", or else only channel creation
     * when a channel is given on API 26 and later.
     */
    public static void handlePushMessage(Context context, final Map<String, String> pushMsg) {
        try {
            Logger.log(LogMessages.pushReceived, Log.INFO, String.valueOf(pushMsg)); // log push content

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            //check for  test in app
            if (pushMsg.containsKey("inapp_test") && isAppInForeground(context)) {
                // Only the broadcast is sent; no notification is shown. In the background, an
                // inapp_test push falls through to the later branches.
                sendInappTestBroadcast(context, pushMsg);
            }
            //check for  test inbox
            else if (pushMsg.containsKey("test_contents") && !isAppInForeground(context)) {
                // This branch launches the app instead of posting a notification.
                handleTestContents(context, pushMsg);
            } else if (pushMsg.containsKey("source") && pushMsg.get("source").equals("Insider")) {
                // Check test inapp or push inapp and store to send broadcast if app is open
                markInappTest(pushMsg);
                // The markers and the assurance report run before the silent check, so silent
                // pushes are still counted and reported.
                markInappPush(pushMsg);

                //Send Push Assurance
                trackAssurance(context, pushMsg);

                //checking push is silent or not.
                // If is silent dont create and handle with notification by message.
                boolean isSilentPushEnabled = isSilent(pushMsg);

                if (isSilentPushEnabled) { //this push is silent return and not handle push with notification
                    return;
                }

                // Cancelling first means a push that gets the same id, within the same second or
                // in debug mode, replaces the earlier notification.
                final int notificationId = getNotificationId();
                notificationManager.cancel(notificationId);
                // Every push key except the ignored ones becomes a String extra that is delivered
                // when the notification is tapped.
                Intent intent = createLaunchIntent(context, pushMsg);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // On API 26 and later, the builder starts with an empty channel id; a channel
                    // is only supplied later, through createNotificationChannel.
                    notificationBuilder = new NotificationCompat.Builder(context, "");
                }else{
                    notificationBuilder = new NotificationCompat.Builder(context);
                }
                // putOptionalExtra must run before setupNotificationBuilder, because the tap
                // PendingIntent is created there from the intent.
                setStyle(pushMsg);              //set style for enabling expandable
                putOptionalExtra(pushMsg, intent);
                int icon = PushUtils.getNotificationIconRes(context);
                setupNotificationBuilder(context, pushMsg, intent, notificationId, icon);
                // Both icon helpers write to the builder assigned just above.
                setLargeIcon(context);
                setSmallIcon(context);

                // A push without a channel key goes to the default channel, made the same way.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    NotificationConfig.createNotificationChannel(context, notificationBuilder, notificationManager,
                            pushMsg.containsKey("channel") ? pushMsg.get("channel") : DEFAULT_CHANNEL);
                }

                // The built Notification can still be changed before notify(). The interactive and
                // GIF steps below change its views in place.
                Notification notification = notificationBuilder.build();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && pushMsg.containsKey("insider_int_push")) {
                    handleInteractivePush(context, pushMsg, notification, notificationId, intent, icon);
                }

                // The GIF is downloaded and saved synchronously here, before the notification is
                // posted.
                if (pushMsg.get("image_url") != null && pushMsg.get("image_url").contains(".gif") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    showGifNotification(context, pushMsg, notificationId, intent, notification, icon);
                }

                notificationManager.notify(notificationId,notification);

            }else if(pushMsg.containsKey("channel") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                //if push is internal we need to this function due to test push and etc.
                NotificationConfig.createNotificationChannel(context, null,notificationManager, pushMsg.get("channel"));
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Stores the test variables, then opens the app's launcher activity.
     */
    public static void handleTestContents(Context context, Map<String, String> pushMsg) {
        try {
            //Save test variables
            TestVariables.saveTestVariables(context, pushMsg.get("test_contents"));

            //Open test activity
            Intent i = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(i);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Copies at most one deep-link value into the intent. The internal key wins when both are
     * present, and with neither present the intent is left unchanged.
     */
    public static void putOptionalExtra(Map<String, String> pushMsg, Intent intent) {
        String deepLinkType = null;
        if (pushMsg.containsKey(Constants.internalDeeplinkType)) {
            deepLinkType = Constants.internalDeeplinkType;
        } else if (pushMsg.containsKey(Constants.externalDeeplinkType)) {
            deepLinkType = Constants.externalDeeplinkType;
        } else {
            return;
        }

        intent.putExtra(deepLinkType, pushMsg.get(deepLinkType));
    }

    /**
     * Sends the in-app test value as a broadcast, using the action built by
     * getTestBroadcastAction.
     */
    public static void sendInappTestBroadcast(Context ctx, Map<String, String> extras) {
        //Not handle test push
        Logger.log(LogMessages.testInAppReceived, Log.INFO);

        // this is a special push, open the app and handle it inside
        Intent pushReceivedIntent = new Intent(getTestBroadcastAction());
        pushReceivedIntent.putExtra(Constants.testInAppType, extras.get("inapp_test"));
        ctx.sendBroadcast(pushReceivedIntent);

        // Removing the key changes the caller's map, so later readers of pushMsg no longer see
        // inapp_test.
        extras.remove("inapp_test");
    }

    /**
     * The action string is the partner name, "_" and the test in-app type, so receivers must use
     * the same partner name.
     */
    public static String getTestBroadcastAction() {
        return Fonts.partnerName + "_" + Constants.testInAppType;
    }

    /**
     * Push keys that extractExtras removes before a notification-open event is reported. The
     * returned list has a fixed size.
     */
    public static List<String> getReservedKeys() {
        return Arrays.asList(
                "mutable-content",
                "interactivePush",
                "category",
                "title",
                "insider_int_push",
                "channel",
                "notificationId",
                "message",
                "thread-id",
                "insider-test-push",
                "badge",
                "push_inapp"
        );
    }

    /**
     * Turns the tap intent's extras into event data, working on the given intent in place.
     * Reserved keys are removed first. An interactive deep-link extra, if present, replaces extras
     * with its parsed JSON. When extras is non-empty, every intent extra not named in extras,
     * other than "source", is removed. For example, intent keys {title, source, camp_id, foo} with
     * extras {camp_id} leave {source, camp_id}.
     */
    public static JSONObject extractExtras(Intent intent, JSONObject extras) {
        try {
            // gather custom properties
            List<String> reservedKeys = Utils.getReservedKeys();
            for (String r : reservedKeys) {
                intent.removeExtra(r);
            }

            // special key holding json value, parsing it into regular key-value to extras
            Bundle args = intent.getExtras();

            if (args != null) {
                Set<String> keys = args.keySet();
                for (String key : keys) {
                    if ((key != null) && (args.get(key) != null)) {
                        // The value is cast to String. Any other type throws, skipping the
                        // filtering, so the extras left after the reserved keys were removed are
                        // returned.
                        if (key.equals(Constants.interactiveDeeplinkType)) {
                            extras = new JSONObject((String) args.get(key));
                        }
                    }
                }
            }

            // keys present in extras are kept, other intent extras are removed
            if (extras != null) {
                // With null or empty extras, no filtering happens and all non-reserved intent
                // extras are reported.
                if (extras.length() > 0) {
                    ArrayList<String> exceptionKeys = new ArrayList<>();
                    exceptionKeys.add("source");
                    // Filling exceptionKeys with extras keys
                    Iterator<String> keys = extras.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if ((key != null) && (key.length() > 0)) {
                            exceptionKeys.add(key);
                        }
                    }
                    JSONObject intentExtras = bundleToJson(intent.getExtras());
                    keys = intentExtras.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if ((key != null) && (key.length() > 0)) {
                            if (!exceptionKeys.contains(key)) {
                                intent.removeExtra(key);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }

        return bundleToJson(intent.getExtras());
    }

    public static void sendNotificationOpen(Intent intent, JSONObject extras) {
        try {
            // A clone is used because extractExtras removes extras, and the caller's intent must
            // keep them.
            Intent intentClone = (Intent) intent.clone();

            extras = extractExtras(intentClone, extras);

            JSONObject json = new JSONObject();
            // The event type is the enum's ordinal, so reordering EventCode changes the number
            // sent.
            json.put("type", EventCode.NOTIFICATION_OPEN.ordinal());
            json.put("data", extras);

            Insider.instance.sendEvent(json, EventCode.NOTIFICATION_OPEN);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Silent only when deliver_silently is exactly the lowercase text "true"; "TRUE" or "1" still
     * show a notification.
     */
    public static boolean isSilent(final Map<String, String> pushMsg) {
        boolean isSilentPushEnabled = false;
        if (pushMsg.containsKey("deliver_silently") && pushMsg.get("deliver_silently").equals("true")) {
            isSilentPushEnabled = true;
        }
        return isSilentPushEnabled;
    }

    public static void copyToClipboard(Context context, String copyText) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", copyText);
            clipboard.setPrimaryClip(clip);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Opens InsiderInappActivity with the event under key and the keepActivity flag as extras.
     */
    public static void startInappActivity(Activity activity, String key, Event value, boolean keepActivity) {
        try {
            final Intent intent = new Intent(activity, InsiderInappActivity.class);
            intent.putExtra(key, value);
            intent.putExtra("keepActivity", keepActivity);
            activity.startActivity(intent);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Wi-Fi is checked first, so a device connected to both reports "wifi". With neither
     * connected, the result is "none".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.getState() == NetworkInfo.State.CONNECTED) {
            return "wifi";
        }
        NetworkInfo mData = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mData != null && mData.getState() == NetworkInfo.State.CONNECTED) {
            return "cellular";
        }
        return "none";
    }

    /**
     * Uses the theme-aware getColor on API 23 and later and the older Resources call before that.
     * The result is 0 on failure.
     */
    public static int getColorCompat(Context context, int colorId) {
        int color = 0;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                color = context.getColor(colorId);
            } else {
                color = context.getResources().getColor(colorId);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return color;
    }

    /**
     * Truncates instead of rounding: 10 dp at density 2.625 gives 26, not 26.25.
     */
    public static int dpToPx(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Measures the gap between the view's bottom and the visible window frame. When that gap is
     * larger than DisplayUtils.dpToPx of 180, the navigation bar height is returned in its place.
     */
    public static int getKeyboardHeight(View view) {
        int keyboardSize = 0;
        try {
            Rect visibleFrame = new Rect();
            view.getWindowVisibleDisplayFrame(visibleFrame);
            keyboardSize = view.getBottom() - visibleFrame.bottom;
            Context content = view.getContext();
            if (keyboardSize > DisplayUtils.dpToPx(content, 180.0F)) {
                keyboardSize = getNavigationBarHeight(content);
            }
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }

        return keyboardSize;
    }

    public static int getNavigationBarHeight(Context context) {
        int statusBarHeight = 0;
        final boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        final int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Devices with a hardware menu key, or without the system dimen, report 0. The variable
        // holds the navigation bar height despite its name.
        if (resourceId > 0 && !hasMenuKey)
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * The distance from the view's top to the top of the visible frame. It can be negative when
     * the view extends above that frame.
     */
    public static int getStatusBarHeight(View view) {
        int status = 0;
        try {
            Rect visibleFrame = new Rect();
            view.getWindowVisibleDisplayFrame(visibleFrame);
            status = visibleFrame.top - view.getTop();
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return status;
    }

    public static String formatDate(Date date) {
        try {
            if (date == null) {
                return null;
            }

            // A new formatter is made on each call because SimpleDateFormat cannot be shared
            // across threads. No time zone or locale is set, so the device defaults apply, and the
            // trailing Z is a literal character.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }

        return null;
    }

    /** The date a string in formatDate's format stands for. */
    public static Date parseDate(String date) throws ParseException {
        // A string that does not match throws ParseException to the caller, unlike formatDate,
        // which catches its errors.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(date);
    }

    /**
     * The smallest identity body: the device id and the partner name.
     */
    public static JSONObject buildIdentityJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("udid", getAndroidId(context));
            json.put(Constants.partnerNameKey, Fonts.partnerName);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return json;
    }

    /**
     * first_run is added only when true, so servers see it on first launch and never as false.
     */
    public static JSONObject buildDeviceInfo(Context context, boolean isFirstRun, UserProfile profile) {
        JSONObject model = new JSONObject();
        try {
            model.put("insider_id", profile.getInsiderId());
            model.put("udid", getAndroidId(context));
            if (isFirstRun) {
                model.put("first_run", isFirstRun);
            }
            model.put(Constants.partnerNameKey, Fonts.partnerName);

            // --- write device_info field of model --- //
            Map<String, Object> deviceInfo = new ConcurrentHashMap<>();
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // A ConcurrentHashMap rejects null values. If versionName is null, this put throws,
            // the exception is caught, and the model is returned without device_info.
            deviceInfo.put("app_version", pInfo.versionName);
            deviceInfo.put("os_version", getOsVersion());
            deviceInfo.put("push_enabled", isPushEnabled(context));
            deviceInfo.put("location_enabled", isLocationEnabled(context));
            deviceInfo.put("battery", getBatteryLevel(context));
            deviceInfo.put("connection", getNetworkType(context));
            deviceInfo.put("sdk_version", getSdkVersion());

            model.put("device_info", mapToJson(deviceInfo));
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return model;
    }

    /**
     * Adds the expanded GIF layout to an already built notification. The GIF is downloaded, saved
     * under the notification id, read back as one bitmap, and placed in the view together with a
     * play button.
     */
    public static void showGifNotification(Context context, Map<String, String> pushMessage, int notificationId, Intent startIntent, Notification notification, int icon) {
        InputStream in = openStream(pushMessage.get("image_url"));
        deleteGifFile(context, notificationId);
        // Writing the file must come before loadGifBitmap, which reads the file for the same id.
        // saveGifToFile also closes the network stream.
        saveGifToFile(context, in, notificationId);
        Bitmap bMap = loadGifBitmap(context, notificationId);

        Intent playIntent = new Intent("gif_play_clicked");
        playIntent.setClass(context, GifPlayReceiver.class);
        playIntent.putExtra("notification_id", notificationId);
        playIntent.putExtra("title", pushMessage.get("title"));
        playIntent.putExtra("message", pushMessage.get("message"));
        // Copies every launch-intent extra, so the play receiver has what it needs to rebuild the
        // tap action.
        playIntent.putExtras(startIntent);

        // A time-based request code keeps each play button's PendingIntent separate from those of
        // other notifications.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int LXcV = LayoutRes.ins_lay_xcv_expanded;

        // The layout replaces the notification's expanded view directly on the built object,
        // before notify() posts it.
        notification.bigContentView = new RemoteViews(context.getPackageName(), LXcV);
        notification.bigContentView.setImageViewBitmap(IdRes.gifIv, bMap);
        notification.bigContentView.setImageViewResource(IdRes.notify_icon, icon);
        notification.bigContentView.setOnClickPendingIntent(IdRes.playGifBt, pendingIntent);
        notification.bigContentView.setTextViewText(IdRes.notTitleTv, pushMessage.get("title"));
        notification.bigContentView.setTextViewText(IdRes.notDescTv, pushMessage.get("message"));
    }

    /**
     * Copies the stream to this id's file in 1024-byte chunks. Both streams are closed in finally,
     * even when the copy fails.
     */
    public static void saveGifToFile(Context c, InputStream in, int id) {
        OutputStream outp = null;
        try {
            File file = getGifFile(c, id);
            outp = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int length;

            while ((length = in.read(buffer)) != -1) {
                outp.write(buffer, 0, length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (outp != null) {
                    outp.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Parses the interactive push, caches its images, and fills the notification's views. When
     * nothing could be shown, a delete broadcast for the campaign is sent.
     */
    public static void handleInteractivePush(Context context, Map<String, String> pushMsg, Notification notification, int notificationId, Intent intent, int icon) {
        final InteractivePushData interactivePush = PushUtils.parseSlides(pushMsg.get("insider_int_push"));
        InteractiveNotifier.cacheCarouselImages(context, interactivePush, pushMsg.get("camp_id"));
        boolean hasNotificationContent = false;
        if (interactivePush.getItems().size() > 0) {
            intent.putExtra("interactivePush", interactivePush);
            // Page value 2 selects the discovery layout and marks the intent with interactiveType
            // 2. Any other value uses the carousel layout.
            if (interactivePush.getCurrentPage() != 2) {
                hasNotificationContent = InteractiveNotifier.updateCarouselNotification(context, notification, intent, icon);
            } else {
                intent.putExtra("interactiveType", 2);
                hasNotificationContent = InteractiveNotifier.updateDiscoveryNotification(context, notification, intent, icon);
            }
        }
        // This also runs when the push has no items, so an empty interactive push triggers the
        // delete broadcast.
        if (!hasNotificationContent) {
            context.sendBroadcast(PushUtils.createDeleteIntent(context, pushMsg.get("camp_id")));
        }
    }

    /**
     * Shows a stored in-app test one second later, on the current activity at that moment.
     */
    public static void sendInappTest(final InsiderCore ic) {
        final Object inappTest = Insider.instance.getValue("inapp_test");
        if (inappTest != null && inappTest.toString().length() > 0) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        ic.showInappTest(inappTest.toString(), ic.getCurrentActivity());
                    } catch (Exception ex) {
                        Insider.instance.logException(ex);
                    }
                }
            }, 1000);
        }
    }

    public static HashMap<String, String> jsonToMap(JSONObject object) {
        if (object == null) {
            return null;
        }

        try {
            HashMap<String, String> result = new HashMap<String, String>();
            for (Iterator<String> iter = object.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // getString turns numbers, booleans and nested JSON into their text form, so every
                // value in the map is a String.
                String value = object.getString(key);
                result.put(key, value);
            }
            return result;
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return null;
    }

    /**
     * Builds the tap intent for InsiderActivity. Each push key except the four ignored ones
     * becomes a String extra.
     */
    public static Intent createLaunchIntent(Context context, Map<String, String> pushMsg) {
        Intent intent = new Intent(context, InsiderActivity.class);
        List<String> ignoredKeys = Arrays.asList("from", "collapse_key", "image_url", "buttons");

        for (String k : pushMsg.keySet()) {
            Object v = pushMsg.get(k);
            if (v != null && k != null && !ignoredKeys.contains(k)) {
                intent.putExtra(k, String.valueOf(v));
            }
        }
        return intent;
    }

    /**
     * A result of 0 means the service is available. Google Play services is checked before Huawei,
     * so a device with both reports GOOGLE.
     */
    public static AdIdProvider getPushProvider(Context context) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            return AdIdProvider.GOOGLE;
        } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0) {
            return AdIdProvider.HUAWEI;
        }
        return AdIdProvider.OTHER;
    }

    /**
     * Outside debug mode, the id is the current epoch seconds, so two pushes within the same
     * second share an id.
     */
    public static int getNotificationId() {
        if(!Fonts.isDebugMode) {
            return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        } else {
            return 9873562; // fixed notification number for testing purposes
        }
    }

    /**
     * Prefixes each element with a comma, then drops the first comma: ["a","b"] gives "a,b", and
     * an empty array gives "". Null elements appear as "null".
     */
    public static String joinStrings(String[] array) {
        String joinedString = "";
        try {
            for (String s : array) {
                joinedString += "," + s;
            }
            joinedString = joinedString.replaceFirst(",", "");
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
        return joinedString;
    }
    /**
     * Splits the difference into hours, minutes and seconds, then adds them back up. This drops
     * the leftover milliseconds: from 0 to 3,725,500 ms gives 1 h, 2 min and 5 s, which is 3725.
     */
    public static int getTimeDiffSeconds(long startTime, long endTime) {
        long diff = endTime - startTime;
        int diffSeconds = 0;
        int diffMinutes = 0;
        int diffHours = 0;
        try {
            diffHours = (int) (diff / (60 * 60 * 1000));
            diff -= diffHours * 60 * 60 * 1000;

            diffMinutes = (int) (diff / (60 * 1000));
            diff -= diffMinutes * 60 * 1000;

            diffSeconds = (int) (diff / 1000);
        }
        catch (Exception ex) {
            Insider.instance.logException(ex);
        }

        return diffSeconds + diffMinutes * 60 + diffHours * 60 * 60;
    }

    public static boolean isNotEmpty(String value){
        return value != null && value.length() > 0;
    }

    /**
     * Returns null, not an empty array, when the input is null, empty or contains only nulls.
     */
    public static String[] removeNulls(String [] arr) {
        if (arr == null) {
            return null;
        }
        try {
            ArrayList<String> list = new ArrayList<>();
            for (String s : arr) {
                if (s != null) {
                    list.add(s);
                }
            }

            if (list.size() == 0) {
                return null;
            }
            return list.toArray(new String[list.size()]);
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }

        return null;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Sends a delivery report for campaign pushes. The push must carry camp_id, camp_type and
     * variant_id, and each must parse as an integer. Otherwise a NumberFormatException is logged
     * and nothing is sent.
     */
    public static void trackAssurance(Context context, Map<String, String> pushMsg) {
        try {
            if (!pushMsg.containsKey("camp_id") || !pushMsg.containsKey("camp_type") || !pushMsg.containsKey("variant_id")) {
                return;
            }
            String currentPartnerName = Fonts.partnerName;
            SharedPreferences cachedPref = context.getSharedPreferences("InsiderCache", Context.MODE_PRIVATE);
            // When the partner name has not been set in this process, the value cached in
            // InsiderCache is used, falling back to "".
            if (currentPartnerName == null || currentPartnerName.length() == 0) {
                currentPartnerName = cachedPref.getString(Constants.partnerNameKey, "");
            }

            SharedPreferences sharedPref = context.getSharedPreferences("Insider", Context.MODE_PRIVATE);

            JSONObject sp = new JSONObject();
            sp.put("udid", getAndroidId(context));
            sp.put("insider_id", sharedPref.getString("insider_id", ""));
            sp.put(Constants.partnerNameKey, currentPartnerName);
            sp.put("camp_id", Integer.parseInt(pushMsg.get("camp_id")));
            sp.put("camp_type", Integer.parseInt(pushMsg.get("camp_type")));
            sp.put("variant_id", Integer.parseInt(pushMsg.get("variant_id")));
            sp.put("timestamp", Utils.currentTimeSeconds());

            // The report is sent before the silent-push check in handlePushMessage, so silent
            // pushes are reported as well.
            new RemoteRequests(context).sendPushAssurance(sp);
            Logger.log(LogMessages.assurance, Log.INFO, String.valueOf(sp));
        } catch (Exception ex) {
            Insider.instance.logException(ex);
        }
    }

    /**
     * Space taken at the top of the view by the status bar.
     */
    public static int getTopInset(ViewGroup view) {
        // Delegates to getStatusBarHeight.
        return getStatusBarHeight(view);
    }

    /**
     * Space taken at the bottom of the view by the navigation bar or the keyboard.
     */
    public static int getBottomInset(ViewGroup view) {
        // Delegates to getKeyboardHeight, which returns the navigation bar height when the gap is
        // large.
        return getKeyboardHeight(view);
    }

    public static int getLayoutId(Context context, String name) {
        // Returns 0 when no layout has this name.
        return getLayoutResource(context, name);
    }

    public static Typeface loadTypeface(Context context, String assetPath) {
        // Uses the shared typeface cache and returns null if the asset cannot be loaded.
        return getTypeface(context, assetPath);
    }

    public static String[] parseTaxonomy(JSONArray taxonomy) {
        // Returns null for a null or empty array.
        return jsonArrayToStrings(taxonomy);
    }

    /**
     * The partner name template pages are requested under; the cached one when init has not run
     * in this process.
     */
    public static String getAppKey(Activity activity) {
        if (isNotEmpty(Fonts.partnerName)) {
            return Fonts.partnerName;
        }
        // Falls back to "" when no partner name was ever cached.
        return activity.getSharedPreferences("InsiderCache", Context.MODE_PRIVATE).getString(Constants.partnerNameKey, "");
    }

    /**
     * Opens the link carried as the event's name in the in-app browser activity.
     */
    public static void handleUrl(Activity activity, String key, Event link, boolean keepActivity) {
        startInappActivity(activity, key, link, keepActivity);
    }

    /**
     * A null product gives an empty object instead of null.
     */
    public static JSONObject productToJson(Map<String, Object> product) {
        return product != null ? mapToJson(product) : new JSONObject();
    }
}
