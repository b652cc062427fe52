package app.inapp.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.inapp.ApiRequestType;
import app.inapp.Insider;
import app.inapp.Utils;

/**
 * Analytics tracker: screens and events are collected while a session runs and sent as one batch
 * to the settings' endpoint when it stops, together with the user's attributes.
 */
public class InsiderInstance {
    /**
     * At most this many events wait for a batch; older ones are dropped first.
     */
    public static final int MAX_QUEUED_EVENTS = 100;

    /**
     * Both objects are static and live for the whole process.
     */
    public static final UserData userData = new UserData();
    public static final InsiderInstance instance = new InsiderInstance();

    public InsiderSettings settings;
    public String userId = "";
    public long sessionStart;
    public final List<JSONObject> events = new ArrayList<>();
    /**
     * A single thread sends batches one at a time, in the order the sessions stopped.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static InsiderInstance getInstance() {
        return instance;
    }

    public synchronized void init(InsiderSettings settings) {
        this.settings = settings;
        // putAll overwrites attributes set before init that share a key with saved ones. Loading
        // does not set changed, so loaded data alone sends no batch.
        userData.load(settings.context);
    }

    public synchronized void onStart(Activity activity) {
        // elapsedRealtime ignores wall-clock changes and keeps counting during deep sleep.
        sessionStart = SystemClock.elapsedRealtime();
    }

    /**
     * Ends the session and sends the batch in the background. Nothing is sent while disabled or
     * when there is nothing new.
     */
    public synchronized void onStop() {
        try {
            // While disabled, queued events are discarded, not kept; changed user data stays
            // flagged.
            if (settings == null || !settings.isEnabled()) {
                events.clear();
                return;
            }
            if (events.isEmpty() && !userData.changed) {
                return;
            }
            final JSONObject batch = new JSONObject();
            batch.put("app_key", settings.appKey);
            batch.put("user_id", userId);
            // Whole seconds, truncated: 90,500 ms gives 90. If onStart never ran, sessionStart is
            // 0 and this is the time since boot.
            batch.put("session_duration", (SystemClock.elapsedRealtime() - sessionStart) / 1000L);
            // JSONArray copies the list, so clearing events below does not empty the batch.
            batch.put("events", new JSONArray(events));
            batch.put("user_details", userData.toJson());
            batch.put("timestamp", Utils.currentTimeSeconds());
            // Events are cleared only after the batch is fully built, so a failing put keeps them
            // for the next stop.
            events.clear();
            userData.changed = false;
            // Context and url are copied under the lock, so the background send does not read
            // settings later.
            final Context context = settings.context;
            final String url = settings.endpoint;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Utils.sendRequest(url, batch, context, false, ApiRequestType.ANALYTICS);
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId != null ? userId : "";
    }

    public void recordScreen(String screenName) {
        Map<String, String> segmentation = new ConcurrentHashMap<>();
        if (screenName != null) {
            segmentation.put("name", screenName);
        }
        // Each screen view counts 1; a null name sends no segmentation.
        queue("screen_view", segmentation, 1, null);
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
        queue(key, segmentation, count, null);
    }

    public void recordEventWithValue(String key, Map<String, String> segmentation, int count, double sum) {
        queue(key, segmentation, count, sum);
    }

    public final synchronized void queue(String key, Map<String, String> segmentation, int count, Double sum) {
        try {
            JSONObject event = new JSONObject();
            event.put("key", key);
            event.put("count", count);
            // A null sum means no value, so 0.0 is still sent.
            if (sum != null) {
                event.put("sum", sum.doubleValue());
            }
            // An empty segmentation map is left out.
            if (segmentation != null && !segmentation.isEmpty()) {
                event.put("segmentation", new JSONObject(segmentation));
            }
            event.put("timestamp", Utils.currentTimeSeconds());
            // The oldest event is dropped; the 101st event pushes out the first.
            if (events.size() >= MAX_QUEUED_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * The user's core attributes (name, e-mail, phone, birth year, gender) and custom ones, kept
     * across launches once saved.
     */
    public static class UserData {
        public final Map<String, String> coreAttributes = new ConcurrentHashMap<>();
        public final Map<String, String> customAttributes = new ConcurrentHashMap<>();
        public SharedPreferences preferences;
        public boolean changed;

        public void setCoreAttributes(Map<String, String> attributes) {
            put(coreAttributes, attributes);
        }

        public void setCustomAttributes(Map<String, String> attributes) {
            put(customAttributes, attributes);
        }

        public final void put(Map<String, String> target, Map<String, String> attributes) {
            if (attributes == null) {
                return;
            }
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                // Entries with a null key or value are skipped. changed is set even when the
                // stored value was the same.
                if (entry.getKey() != null && entry.getValue() != null) {
                    target.put(entry.getKey(), entry.getValue());
                    changed = true;
                }
            }
        }

        public void load(Context context) {
            try {
                preferences = context.getSharedPreferences("InsiderAnalytics", Context.MODE_PRIVATE);
                // A missing preference reads as "{}", which gives an empty map.
                coreAttributes.putAll(Utils.jsonToMap(new JSONObject(preferences.getString("core", "{}"))));
                customAttributes.putAll(Utils.jsonToMap(new JSONObject(preferences.getString("custom", "{}"))));
            } catch (Exception e) {
                Insider.instance.logException(e);
            }
        }

        public void save() {
            // Before load there is no preferences object, so nothing is saved.
            if (preferences == null) {
                return;
            }
            preferences.edit()
                    .putString("core", new JSONObject(coreAttributes).toString())
                    .putString("custom", new JSONObject(customAttributes).toString())
                    .apply();
        }

        public JSONObject toJson() throws Exception {
            // Core attributes sit at the top level and custom ones under "custom"; a core key
            // named "custom" is replaced.
            JSONObject json = new JSONObject(coreAttributes);
            json.put("custom", new JSONObject(customAttributes));
            return json;
        }
    }
}
