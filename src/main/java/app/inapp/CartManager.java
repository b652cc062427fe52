/*
 * Collects one session's analytics in memory and turns it into JSON payloads. initPayload puts
 * nine of the collection fields into payload by reference, so the add methods fill payload without
 * touching it, and reset and clearItems empty those collections in place rather than replacing
 * them. buildPayload stamps session details into payload itself and serializes a copy with empty
 * collections dropped; buildSnapshot does the same work on a copy only. Failures are caught and
 * passed to logError, which keeps stack traces in errors until buildErrorReport drains them.
 */
package app.inapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The unchecked casts in removeEmptyEntries and reset pick a collection type from its runtime
 * class name, which is why the warning is suppressed.
 */
@SuppressWarnings("unchecked")
public class CartManager {
    /**
     * Start point for session_duration, compared against SystemClock.elapsedRealtime, so it must
     * come from that clock through setSessionStart; left at 0, the duration counts from device
     * boot.
     */
    public long sessionStart;
    public final ArrayList<Object> customEvents = new ArrayList<>();
    public final Map<String, Object> contentVariables = new ConcurrentHashMap<>();
    public final Map<String, Object> contentLogs = new ConcurrentHashMap<>();
    /**
     * One map per product, kept unique by product_id through hasAbandonedItem.
     */
    public final ArrayList<ConcurrentHashMap<String, Object>> abandonedItems = new ArrayList<>();
    /**
     * addAbandonedItem takes an id out of this list, so re-adding a product cancels its earlier
     * removal.
     */
    public final ArrayList<String> removedItems = new ArrayList<>();
    public final ArrayList<Map<String, Object>> purchasedItems = new ArrayList<>();
    public final ArrayList<Map<String, Integer>> pushLogs = new ArrayList<>();
    public final ArrayList<Map<String, Integer>> interactiveLogs = new ArrayList<>();
    /**
     * Holds only journey_id and spuid, always as strings; it reaches payload the first time
     * putAttribute receives one of them.
     */
    public final Map<String, String> architectAttributes = new ConcurrentHashMap<>();
    public final ArrayList<ConcurrentHashMap<String, Object>> recommendationLogs = new ArrayList<>();
    /**
     * Capped at 10 stack traces by logError and emptied by buildErrorReport.
     */
    public final ArrayList<String> errors = new ArrayList<>();
    public final Map<String, Object> pendingAttributes = new ConcurrentHashMap<>();
    public final Map<String, Object> extraAttributes = new ConcurrentHashMap<>();
    /**
     * Counts only events that addCustomEvent actually recorded; events dropped by the session
     * limit are not counted here.
     */
    public final Map<String, Integer> eventCounts = new ConcurrentHashMap<>();
    public UserProfile userProfile;
    public SharedPreferences preferences;
    public Map<String, Object> payload = new ConcurrentHashMap<>();
    /**
     * Raised by shouldRecord for every non-tracked event, dropped ones included; it is compared
     * against the limit of 100.
     */
    public int sessionEventCount = 0;

    /**
     * The fields are assigned before initPayload because it reads userProfile; initPayload catches
     * its own errors, so the outer catch only sees the two assignments.
     */
    public CartManager(SharedPreferences preferences, UserProfile user) {
        try {
            this.preferences = preferences;
            this.userProfile = user;
            initPayload();
        } catch (Exception e) {
            logError(e);
        }
    }

    // True when the stored attributes equal the current device attributes.
    public final boolean attributesChanged() {
        // A missing stored key gives false, so the first addSessionDetails call always reports a
        // change and stores the attributes.
        return preferences.contains("insider_attributes") && preferences.getString("insider_attributes", "").equals(userProfile.getAttributes().toString());
    }

    /**
     * Writes into the given map and returns that same map. did_attributes_change is true when the
     * stored string is absent or differs; the new string is then saved, so an unchanged second
     * call gives false. Example: first call true, same attributes again false, attributes edited
     * true.
     */
    public final Map<String, Object> addSessionDetails(String sessionId, Map<String, Object> map) {
        try {
            map.put("insider_id", sessionId);

            boolean changed = false;
            if (!attributesChanged()) {
                changed = true;
                preferences.edit().putString("insider_attributes", userProfile.getAttributes().toString()).apply();
            }
            map.put("did_attributes_change", changed);

            map.put("timestamp", SdkUtils.currentTimeSeconds());
            map.put("session_duration", SdkUtils.getTimeDiffSeconds(sessionStart, SystemClock.elapsedRealtime()));
        } catch (Exception e) {
            logError(e);
        }
        return map;
    }

    /**
     * Returns an empty JSONObject when nothing was logged, which sendSessionStop uses to skip the
     * error request. errors is cleared on every successful pass, so each trace is reported at most
     * once; the list is sent as its toString form.
     */
    public JSONObject buildErrorReport(Context context) {
        JSONObject res = new JSONObject();
        try {
            if (errors.size() > 0) {
                res.put("udid", SdkUtils.getAndroidId(context));
                res.put("error", errors.toString());
                res.put("sdk_version", SdkUtils.getSdkVersion());
                res.put("platform", "Android");
                res.put(Constants.partnerNameKey, Fonts.partnerName);
            }
            errors.clear();
        } catch (Exception e) {
            logError(e);
        }
        return res;
    }

    public JSONObject buildSnapshot(String sessionId) {
        JSONObject res = new JSONObject();
        try {
            // The copy keeps session keys and removals out of the shared payload.
            Map<String, Object> localPayload = new ConcurrentHashMap<>(payload);
            addSessionDetails(sessionId, localPayload);
            removeEmptyEntries(localPayload);
            res = SdkUtils.mapToJson(localPayload);
        } catch (Exception e) {
            logError(e);
        }
        return res;
    }

    /**
     * Cleared in place, so the payload entries that point at these lists stay linked.
     */
    public void clearItems() {
        try {
            abandonedItems.clear();
            removedItems.clear();
        } catch (Exception e) {
            logError(e);
        }
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    /**
     * The resource type is the first extra present among carousel, slider and discovery, and
     * interactive_id is read from the extra of that name. Each listed key and the id must be
     * numeric strings; an absent or non-numeric one makes parseInt throw before the add, so no
     * partial log is stored.
     */
    public void addInteractiveLog(Intent intent, String... keys) {
        try {
            String typeOfResource = intent.hasExtra("carousel") ? "carousel" : (intent.hasExtra("slider") ? "slider" : (intent.hasExtra("discovery") ? "discovery" : ""));

            Map<String, Integer> payload = new ConcurrentHashMap<>();
            for (String key : keys) {
                payload.put(key, Integer.parseInt(intent.getStringExtra(key)));
            }
            payload.put("interactive_id", Integer.parseInt(intent.getStringExtra(typeOfResource)));
            interactiveLogs.add(payload);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Events over the session limit return early, so they reach neither customEvents nor
     * eventCounts. Example: with 100 non-tracked events already checked, the next one lifts
     * sessionEventCount to 101 and is dropped.
     */
    public void addCustomEvent(Event event) {
        try {
            if (shouldRecord(event.getName()))
                return;
            customEvents.add(event.toMap());
            String key = event.getName();
            Integer count = eventCounts.get(key);
            if (count == null) {
                eventCounts.put(key, 1);
            } else {
                eventCounts.put(key, count + 1);
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Only appends to purchasedItems; the product stays in abandonedItems.
     */
    public void addPurchasedItem(CartItem cartItem) {
        try {
            Map<String, Object> item = new ConcurrentHashMap<>();
            item.put("sale_id", cartItem.getGuid());
            item.put("product_id", cartItem.getId());
            item.put("name", cartItem.getName());
            item.put("category", cartItem.getTargets());
            item.put("price", cartItem.getPrice());
            item.put("currency", cartItem.getCurrencyCode());
            item.put("quantity", cartItem.getQuantity());
            purchasedItems.add(item);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Only non-empty collections are placed into payload, so an empty one leaves whatever an
     * earlier call put under that key.
     */
    public void addLogs(CampaignResult campaignResult) {
        try {
            if (campaignResult.getMessages().size() > 0)
                payload.put("inapp_logs", campaignResult.getMessages());

            if (campaignResult.getDetails().size() > 0)
                payload.put("lead_logs", campaignResult.getDetails());

            if (campaignResult.getJsonMessages().size() > 0)
                payload.put("survey_results", campaignResult.getJsonMessages());
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Keeps at most 10 traces; after that, new traces are not stored and the analytics call sends
     * the last stored one. Exceptions here are swallowed rather than passed back to logError.
     */
    public synchronized void logError(Exception e) {
        try {
            if (errors.size() < 10) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                errors.add(sw.toString());
            }
            Analytics.log(AnalyticsEvent.exception, Log.ERROR, errors.get(errors.size() - 1));
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike most methods here, this one has no catch: a null key or value throws to the caller,
     * since ConcurrentHashMap rejects nulls and value.toString needs an object.
     */
    public void putAttribute(String key, Object value) {
        // These two keys skip pendingAttributes. The map is put into payload each time, which
        // links it on the first call.
        if (key.equals("journey_id") || key.equals("spuid")) {
            architectAttributes.put(key, value.toString());
            payload.put("architect_attributes", architectAttributes);
            return;
        }
        pendingAttributes.put(key, value);
    }

    public void addPushLog(Map<String, Integer> push) {
        pushLogs.add(push);
    }

    public void addRecommendation(ConcurrentHashMap<String, Object> log) {
        try {
            recommendationLogs.add(log);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * One-shot read: the value is removed as it is returned, so a second call with the same key
     * gives null until it is put again.
     */
    public Object takeAttribute(String key) {
        Object attribute = null;
        try {
            if (pendingAttributes != null && pendingAttributes.size() > 0 && pendingAttributes.containsKey(key)) {
                attribute = pendingAttributes.get(key);
                pendingAttributes.remove(key);
            }
        } catch (Exception e) {
            logError(e);
        }
        return attribute;
    }

    /**
     * Changes the given map and returns it. Types are matched by simple class name, so only exact
     * ArrayList and ConcurrentHashMap values are checked and other empty containers stay. Removing
     * while iterating works because both callers pass a ConcurrentHashMap copy. Any exception ends
     * the pass quietly and returns the map as it is.
     */
    public final Map<String, Object> removeEmptyEntries(Map<String, Object> map) {
        try {
            for (String key : map.keySet()) {
                Object item = map.get(key);
                switch (item.getClass().getSimpleName()) {
                    case "ArrayList":
                        if (((ArrayList<Object>) item).size() == 0)
                            map.remove(key);
                        break;
                    case "ConcurrentHashMap":
                        if (((ConcurrentHashMap<String, Object>) item).size() == 0)
                            map.remove(key);
                        break;
                }
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    /**
     * Every ArrayList and ConcurrentHashMap value in payload is cleared in place, whichever object
     * owns it, so the field links stay valid; scalar entries such as udid and the session keys
     * written by buildPayload stay until overwritten.
     */
    public void reset() {
        try {
            eventCounts.clear();
            pendingAttributes.clear();
            resetEventCount();
            for (String key : payload.keySet()) {
                Object object = payload.get(key);
                switch (object.getClass().getSimpleName()) {
                    case "ArrayList":
                        ((ArrayList) object).clear();
                        break;
                    case "ConcurrentHashMap":
                        ((Map) object).clear();
                        break;
                }
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Duplicate product ids return early. image_url is filled from getProductInstanceId as
     * written. removedItems.remove with a String removes its first equal entry.
     */
    public void addAbandonedItem(CartItem item) {
        try {
            if (hasAbandonedItem(item.getId()))
                return;

            ConcurrentHashMap<String, Object> cartItem = new ConcurrentHashMap<>();
            cartItem.put("product_id", item.getId());
            cartItem.put("title", item.getName());
            cartItem.put("price", item.getPrice());
            cartItem.put("currency", item.getCurrencyCode());
            cartItem.put("image_url", item.getProductInstanceId());
            abandonedItems.add(cartItem);
            removedItems.remove(item.getId());
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Linear scan over the stored maps; a null productId never matches, because a stored id equals
     * null only as false.
     */
    public final boolean hasAbandonedItem(String productId) {
        try {
            if (abandonedItems != null && abandonedItems.size() != 0) {
                for (ConcurrentHashMap<String, Object> item : abandonedItems) {
                    if (item.containsKey("product_id") && item.get("product_id").equals(productId))
                        return true;
                }
            }
            return false;
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    /**
     * Kept apart from payload and sent only through drainExtraAttributes.
     */
    public void putExtraAttribute(String key, Object value) {
        extraAttributes.put(key, value);
    }

    /**
     * Returns 0 for a name never recorded and for every name after reset.
     */
    public int getCount(String eventName) {
        try {
            if (eventCounts.containsKey(eventName)) {
                return eventCounts.get(eventName);
            }
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public void resetEventCount() {
        try {
            sessionEventCount = 0;
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Returns a JSON copy and empties the map, so each attribute is handed out once; null comes
     * back only when building the copy fails.
     */
    public JSONObject drainExtraAttributes() {
        try {
            JSONObject extra = new JSONObject(extraAttributes);
            extraAttributes.clear();
            return extra;
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * Profile values are read once here, while the collection fields are stored by reference and
     * keep reflecting later adds.
     */
    public void initPayload() {
        try {
            payload.put("partner_name", Fonts.partnerName);
            payload.put("udid", userProfile.getDeviceId());
            payload.put("user_attributes", userProfile.getUserAttributes());
            payload.put("custom_attributes", userProfile.getCustomAttributes());
            payload.put("device_attributes", userProfile.getAttributes());
            payload.put("user_identifiers", userProfile.getIdentifiers());
            payload.put("removed_attributes", userProfile.getPendingKeys());
            payload.put("custom_events", customEvents);
            payload.put("content_logs", contentLogs);
            payload.put("content_variables", contentVariables);
            payload.put("abandoned_items", abandonedItems);
            payload.put("removed_items", removedItems);
            payload.put("purchased_items", purchasedItems);
            payload.put("push_logs", pushLogs);
            payload.put("interactive_logs", interactiveLogs);
            payload.put("recommendation_logs", recommendationLogs);
        } catch (Exception e) {
            logError(e);
        }
    }

    public JSONObject buildPayload(String sessionId) {
        JSONObject res = new JSONObject();
        try {
            // Unlike buildSnapshot, this works on payload itself, so the session keys stay in it.
            // Empty collections are left out of the result only, so payload keeps them linked.
            addSessionDetails(sessionId, payload);
            res = SdkUtils.mapToJson(removeEmptyEntries(new ConcurrentHashMap<>(payload)));
        } catch (Exception e) {
            logError(e);
        }
        return res;
    }

    public int getSessionEventCount() {
        try {
            return sessionEventCount;
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    // Returns true when the event has to be dropped because the session limit is exceeded.
    public boolean shouldRecord(String event) {
        try {
            // Names in TrackedEvents.EVENT_NAMES are always kept and never raise
            // sessionEventCount.
            if (TrackedEvents.EVENT_NAMES.contains(event))
                return false;

            incrementEventCount();
            // The counter is raised before the check, so events 1 to 100 pass and the 101st and
            // later are dropped.
            return (100 < getSessionEventCount());
        } catch (Exception e) {
            logError(e);
        }
        // A failure counts as over the limit, so the event is dropped.
        return true;
    }

    public void incrementEventCount() {
        try {
            sessionEventCount++;
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * An item added to the cart is kept as abandoned until it is purchased.
     */
    public void addItem(CartItem item) {
        addAbandonedItem(item);
    }
}
