/*
 * Holds in-app campaigns and decides when to show them. Loading turns campaign JSON, including
 * connected campaigns nested in its content, into views through parseCampaign. addCampaign files
 * each view under its trigger event and keeps that list sorted by PriorityComparator. When an
 * event arrives, showCampaign checks that the activity is in portrait and has no campaign still
 * showing. It then takes the first enabled campaign whose conditions match and whose frequency
 * window has passed, and records it in activeCampaigns under the activity's simple class name.
 * Frequency windows live in shared preferences as a JSON map from campaign id to expiry in
 * milliseconds, where -1 means never expire. drainCampaigns gathers logs from every campaign,
 * destroys them and empties both maps.
 */
package app.inapp;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InAppManager {

    /**
     * Key is the trigger event name. addCampaign keeps each list sorted, so the first match in
     * findCampaign has the lowest order or priority.
     */
    public HashMap<String, ArrayList<InAppView>> campaignsByEvent = new HashMap<>();

    /**
     * Key is the activity's simple class name, so two instances of the same activity class share
     * one slot.
     */
    public HashMap<String, InAppView> activeCampaigns = new HashMap<>();

    /**
     * Returns the first enabled campaign for the event whose conditions all match and whose
     * frequency lets it show again, in sorted order; null when the event has no campaigns or none
     * match.
     */
    public InAppView findCampaign(Event event) {
        if (campaignsByEvent.size() > 0 && campaignsByEvent.get(event.getName()) != null) {
            for (InAppView campaign : campaignsByEvent.get(event.getName())) {
                if (!campaign.isDisabled()) {
                    JSONArray conditions = campaign.getItemsArray();
                    // The && stops early, so isSuppressed runs only for campaigns whose conditions
                    // match. When it returns false it also saves a new expiry, so finding a
                    // campaign starts its frequency window.
                    if (matchesConditions(conditions, event.getParameters()) && !isSuppressed(campaign, Insider.rootInstance.preferences)) {
                        return campaign;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects impressions, analytics parameters and survey answers from every loaded campaign,
     * destroys each campaign and clears both maps. A setter is called only when its list is
     * non-empty. If an exception occurs midway, the maps are not cleared and the result holds only
     * what was gathered so far.
     */
    public CampaignResult drainCampaigns() {
        CampaignResult result = new CampaignResult();
        try {
            ArrayList<Map<String, Object>> impressions = new ArrayList<>();
            ArrayList<Map<String, Object>> analytic_properties = new ArrayList<>();
            ArrayList<JSONObject> surveys = new ArrayList<>();

            for (String eventName : campaignsByEvent.keySet()) {
                ArrayList<InAppView> campaigns = campaignsByEvent.get(eventName);
                if (campaigns != null && campaigns.size() > 0) {
                    for (InAppView campaign : campaigns) {
                        ArrayList<Map<String, Object>> inappImpressions = campaign.getImpressionLog();
                        if (inappImpressions.size() > 0) {
                            impressions.addAll(inappImpressions);
                        }
                        Map<String, Object> AnalyticProperties = campaign.getAnalyticsParams();
                        if (AnalyticProperties.size() > 0) {
                            analytic_properties.add(AnalyticProperties);
                        }
                        JSONArray surveyAnswers = campaign.collectSurveyAnswers();
                        if (surveyAnswers.length() > 0) {
                            for (int i = 0; i < surveyAnswers.length(); i++) {
                                surveys.add(surveyAnswers.getJSONObject(i));
                            }
                        }
                        // Each campaign's data is read before it is destroyed.
                        campaign.destroy();
                    }
                }
            }

            if (impressions.size() > 0) {
                result.setImpressions(impressions);
            }
            if (analytic_properties.size() > 0) {
                result.setAnalyticsProperties(analytic_properties);
            }
            if (surveys.size() > 0) {
                result.setSurveys(surveys);
            }
            campaignsByEvent.clear();
            activeCampaigns.clear();
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
        return result;
    }

    /**
     * The result is ignored. The call is made for its side effects: a showing campaign is re-shown
     * on this activity, or a finished one is dropped from activeCampaigns.
     */
    public void onActivityResume(Activity activity) {
        isActivityReady(activity);
    }

    /**
     * Drops every stored frequency whose expiry time has passed; -1 (never expires) stays.
     */
    public void removeExpiredFrequencies(SharedPreferences prefs) {
        // Removes keys from a second copy while iterating over the first, so the iterator never
        // sees the object it walks change.
        try {
            String preferenceValue = prefs.getString("insider_inapp_frequency", "{}");
            JSONObject frequency = new JSONObject(preferenceValue);
            JSONObject newFrequency = new JSONObject(preferenceValue);

            if (frequency.length() == 0) {
                return;
            }
            if (preferenceValue.equals("{}")) {
                return;
            }

            Iterator<String> iter = frequency.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                long value = frequency.getLong(key);

                // For example, an expiry of 1,000 with the current time at 1,500 is removed, while
                // an expiry of 2,000 or -1 stays.
                if (value != -1 && System.currentTimeMillis() >= value) {
                    newFrequency.remove(key);
                }
            }

            // Written back even when nothing was removed.
            prefs.edit().putString("insider_inapp_frequency", newFrequency.toString()).apply();

        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Does nothing when isActivityReady returns false, which happens in landscape or while this
     * activity class still has a showing campaign, or when the event has no campaigns.
     */
    public void showCampaign(Event event, Activity activity) {
        try {
            if (isActivityReady(activity) && campaignsByEvent.size() > 0 && campaignsByEvent.get(event.getName()) != null) {
                InAppView view = findCampaign(event);
                if (view != null) {
                    // A campaign last attached to another activity is first destroyed and removed
                    // from that activity's slot, so one view never holds two slots.
                    Activity activityin = view.getActivity();
                    if (activityin != null) {
                        stopActivityCampaign(activityin.getClass().getSimpleName());
                    }
                    view.show2(activity, true);

                    // Recorded only after show2 returns; if show2 throws, the view is not
                    // recorded.
                    activeCampaigns.put(activity.getClass().getSimpleName(), view);
                }
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    public void stopActivityCampaign(String key) {
        try {
            if (hasActiveCampaign(key)) {
                activeCampaigns.get(key).destroy();
                activeCampaigns.remove(key);
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Builds a campaign from a JSON string with fixed ids of 0, priority 30 and no delay. It is
     * filed as the only campaign for the event-campaign trigger. Campaigns under the
     * replaced-campaign trigger are removed first. The connected campaigns are parsed, and their
     * key is stripped from the content before the build.
     */
    public void startEventCampaign(String data, Activity activity) {
        try {
            JSONObject o = new JSONObject(data);
            removeCampaigns(Constants.REPLACED_CAMPAIGN_TRIGGER);
            loadConnectedCampaigns(o);
            InAppView.Builder builder = new InAppView.Builder();
            builder.setContent(o);
            builder.setVariantId(0);
            builder.setInappId(0);
            builder.setShowType("event");
            builder.setPriority(30);
            builder.setDelay(0);
            builder.setTrigger(Constants.EVENT_CAMPAIGN_TRIGGER);
            InAppView campaign = builder.build();
            // Removed after the build, so an earlier event-trigger campaign stays in place if
            // parsing the new one throws.
            removeCampaigns(Constants.EVENT_CAMPAIGN_TRIGGER);

            stopActivityCampaign(activity.getClass().getSimpleName());
            // Stored as this activity's active campaign without being shown; the call above
            // destroys the one that was active.
            activeCampaigns.put(activity.getClass().getSimpleName(), campaign);
            addCampaign(Constants.EVENT_CAMPAIGN_TRIGGER, campaign);
            // Sends an event named after the same trigger under which the campaign was filed.
            Insider.rootInstance.createEvent(Constants.EVENT_CAMPAIGN_TRIGGER).send();

        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Gets or creates the event's list, appends the view and re-sorts the whole list on every
     * insert. Collections.sort is stable, so views that compare equal keep their insertion order.
     * The put is needed only when the list is new.
     */
    public final void addCampaign(String event, InAppView campaign) {
        try {
            ArrayList<InAppView> campaigns = campaignsByEvent.get(event);
            if (campaigns == null) {
                campaigns = new ArrayList<>();
            }
            campaigns.add(campaign);
            Collections.sort(campaigns, new PriorityComparator());
            campaignsByEvent.put(event, campaigns);
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * A non-object entry throws and stops the loop. Failures inside one campaign are caught by
     * loadCampaign, and the loop continues.
     */
    public void loadCampaigns(JSONArray inapps, SharedPreferences prefs) {
        try {
            for (int i = 0, m = inapps.length(); i < m; i++) {
                loadCampaign(inapps.getJSONObject(i));
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Connected campaigns are parsed before the parent, and their key is removed from the parent's
     * content before the parent is built. Only this method is synchronized.
     */
    public synchronized void loadCampaign(JSONObject data) {
        try {
            JSONObject content = data.getJSONObject("content");
            loadConnectedCampaigns(content);
            parseCampaign(data);
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Returns true when the campaign must not show now. With no record for its id it saves a new
     * expiry and returns false. A record of -1 suppresses it on every later call. An expired
     * record is renewed and lets it show. Any error returns false.
     */
    public boolean isSuppressed(InAppView inApp, SharedPreferences sp) {
        if (inApp == null) {
            return false;
        }
        try {
            String freqInAppKey = String.valueOf(inApp.getInappId());
            String freqPrefsContent = sp.getString("insider_inapp_frequency", "{}");
            if (freqPrefsContent.length() == 0) {
                saveFrequency(inApp, sp);
                return false;
            } else if (freqPrefsContent.equals("{}")) {
                saveFrequency(inApp, sp);
                return false;
            } else {
                JSONObject freqPrefs = new JSONObject(freqPrefsContent);
                if (!freqPrefs.has(freqInAppKey)) {
                    saveFrequency(inApp, sp);
                    return false;
                } else {
                    if (freqPrefs.has(freqInAppKey)) {
                        if (freqPrefs.getLong(freqInAppKey) == -1) {
                            return true;
                        }
                        // For example, if the expiry is 5,000 and the current time is 4,000, the
                        // campaign is suppressed; at 5,000 or later it shows and the expiry is
                        // renewed.
                        boolean isFrequencyExpired = System.currentTimeMillis() >= freqPrefs.getLong(freqInAppKey);

                        if (isFrequencyExpired) {
                            saveFrequency(inApp, sp);
                        }

                        return !isFrequencyExpired;
                    }
                }
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
            return false;
        }
        return false;
    }

    /**
     * Like stopActivityCampaign, but calls dismiss instead of destroy before removing the entry.
     */
    public void dismissCampaign(String key) {
        try {
            if (hasActiveCampaign(key)) {
                activeCampaigns.get(key).dismiss();
                activeCampaigns.remove(key);
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    // Every condition must hold; an error while checking counts as a match.
    public final boolean matchesConditions(JSONArray conditions, Map<String, Object> event) {
        try {
            // A null or empty condition list matches every event.
            if (conditions != null && conditions.length() != 0) {
                for (int i = 0; i < conditions.length(); i++) {
                    JSONObject operations = conditions.getJSONObject(i);
                    String keyName = operations.getString("key");
                    // An event missing a condition's key never matches, whatever the operator.
                    if (!event.containsKey(keyName)) {
                        return false;
                    }
                    Object eventValue = event.get(keyName);
                    // Types are checked by simple class name, so only boxed Integer and Double
                    // pass the numeric operators; a Long or Float event value fails them.
                    String valueType = eventValue.getClass().getSimpleName();

                    Object value = operations.get("value");
                    // An unknown operator checks nothing, so that condition passes.
                    switch (operations.getString("op")) {
                        case "eq":
                            if (!isSupportedType(valueType)) {
                                return false;
                            }
                            // equals also compares types, so an Integer 5 does not equal a Double
                            // 5.0 from the JSON value.
                            if (!eventValue.equals(value)) {
                                return false;
                            }
                            break;
                        case "ne":
                            if (!isSupportedType(valueType)) {
                                return false;
                            }
                            if (eventValue.equals(value)) {
                                return false;
                            }
                            break;
                        case "gte":
                            if (!valueType.equals("Integer") && !valueType.equals("Double")) {
                                return false;
                            }
                            // Allows equality; e.g. 5 vs 5 matches.
                            if (((Number) eventValue).doubleValue() < ((Number) value).doubleValue()) {
                                return false;
                            }

                            break;
                        case "gt":
                            if (!valueType.equals("Integer") && !valueType.equals("Double")) {
                                return false;
                            }
                            // Rejects equality; e.g. 5 vs 5 does not match.
                            if (((Number) eventValue).doubleValue() <= ((Number) value).doubleValue()) {
                                return false;
                            }
                            break;
                        case "lte":
                            if (!valueType.equals("Integer") && !valueType.equals("Double")) {
                                return false;
                            }
                            // Allows equality.
                            if (((Number) eventValue).doubleValue() > ((Number) value).doubleValue()) {
                                return false;
                            }
                            break;
                        case "lt":
                            if (!valueType.equals("Integer") && !valueType.equals("Double")) {
                                return false;
                            }
                            // Rejects equality.
                            if (((Number) eventValue).doubleValue() >= ((Number) value).doubleValue()) {
                                return false;
                            }
                            break;
                        case "cnt":
                            if (!valueType.equals("String")) {
                                return false;
                            }
                            // Case-insensitive substring test: for example, "Red Shirt" contains
                            // "shirt".
                            if (!((String) eventValue).toLowerCase().contains(((String) value).toLowerCase())) {
                                return false;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
        return true;
    }

    /**
     * Builds one campaign from JSON and files it under its "trigger" value. "trigger",
     * "show_type", "priority" and "content" are required. Missing delay, ids and frequency default
     * to 0, missing trigger params to an empty array, and a missing trigger count to -1.
     */
    public final void parseCampaign(JSONObject data) {
        try {
            JSONArray params = new JSONArray();
            String showType = data.getString("trigger");
            if (data.has("trigger_params")) {
                params = data.getJSONArray("trigger_params");
            }
            int delay = 0;
            if (data.has("delay")) {
                delay = data.getInt("delay");
            }
            int inAppId = 0;
            if (data.has("inapp_id")) {
                inAppId = data.getInt("inapp_id");
            }
            int variationId = 0;
            if (data.has("variant_id")) {
                variationId = data.getInt("variant_id");
            }
            int frequency = 0;
            if (data.has("frequency")) {
                frequency = data.getInt("frequency");
            }
            int triggerCount = -1;
            if (data.has("trigger_count")) {
                triggerCount = data.getInt("trigger_count");
            }
            // While Counters.activityCount is non-zero, only the campaign whose id equals it is
            // kept.
            if (Counters.activityCount != 0 && inAppId != Counters.activityCount) {
                return;
            }
            // While Counters.retryCount is 1, no campaign is added.
            if(Counters.retryCount == 1){
                return;
            }
            InAppView.Builder builder = new InAppView.Builder();
            builder.setContent(data.getJSONObject("content"));
            builder.setVariantId(variationId);
            builder.setFrequency(frequency);
            builder.setInappId(inAppId);
            builder.setShowType(data.getString("show_type"));
            builder.setPriority(data.getInt("priority"));
            builder.setDelay(delay);
            builder.setTrigger(showType);
            builder.setTriggerParams(params);
            builder.setTriggerCount(triggerCount);

            addCampaign(showType, builder.build());
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Drops every campaign filed under the event; an absent event changes nothing.
     */
    public final void removeCampaigns(String event) {
        try {
            campaignsByEvent.remove(event);
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Parses each connected entry directly with parseCampaign, so any connected campaigns nested
     * inside those entries are not expanded. Removing the key changes the caller's object.
     */
    public final void loadConnectedCampaigns(JSONObject content) {
        try {
            if (content.has("connected_inapps")) {
                JSONArray connectedCampaigns = content.getJSONArray("connected_inapps");
                for (int j = 0; j < connectedCampaigns.length(); j++) {
                    parseCampaign(connectedCampaigns.getJSONObject(j));
                }
                content.remove("connected_inapps");
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }

    }

    /**
     * Returns true only when the orientation is not landscape (Android's value 2) and this
     * activity class has no campaign still showing. If reading the orientation throws, ori stays 1
     * and the result is true.
     */
    public boolean isActivityReady(Activity activity) {
        int ori = 1;
        try {
            ori = activity.getResources().getConfiguration().orientation;

            InAppView view = activeCampaigns.get(activity.getClass().getSimpleName());
            if (view != null) {
                // In portrait (value 1), a showing campaign is moved onto this activity instance,
                // detached first from a different one. It is then shown again, and false is
                // returned so no new campaign replaces it.
                if (ori == 1 && view.isShowing()) {
                    Activity lastActivity = view.getActivity();
                    if (lastActivity != null && !activity.equals(lastActivity)) {
                        view.detachFromActivity();
                    }
                    view.show2(activity, false);
                    return false;
                }
                if (view.isShowing()) {
                    return false;
                } else {
                    // A campaign that is no longer showing frees the slot, so a new one can be
                    // shown here.
                    activeCampaigns.remove(activity.getClass().getSimpleName());
                }
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }

        return ori != 2;
    }

    /**
     * After resume the entry is removed, so the view is no longer tracked as active.
     */
    public void resumeCampaign(String key) {
        try {
            if (hasActiveCampaign(key)) {
                activeCampaigns.get(key).resume();
                activeCampaigns.remove(key);
            }
        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Compares simple class names; it is used only by eq and ne.
     */
    public final boolean isSupportedType(String value) {
        return value.equals("String") ||
                value.equals("Integer") ||
                value.equals("Double") ||
                value.equals("Boolean");
    }

    /**
     * True only when a non-null view is stored under the key.
     */
    public final boolean hasActiveCampaign(String key) {
        return activeCampaigns != null && activeCampaigns.size() > 0 && activeCampaigns.containsKey(key) && activeCampaigns.get(key) != null;
    }


    /**
     * Stores an expiry for the campaign id and overwrites any earlier one. The frequency is in
     * seconds: 60 saved at 1,000,000 ms gives 1,060,000. A frequency of 0 gives the current time,
     * which already counts as expired on the next check.
     */
    public final void saveFrequency(InAppView inAppView, SharedPreferences preferences) {
        if (inAppView == null) {
            return;
        }
        try {
            int key = inAppView.getInappId();
            // A frequency of -1 is stored as -1 and never expires.
            boolean freqNeverExpire = inAppView.getFrequency() == -1;
            long freqFormula = inAppView.getFrequency() * 1000L;
            long value = System.currentTimeMillis() + freqFormula;
            if (freqNeverExpire) {
                value = -1L;
            }
            JSONObject array = new JSONObject();
            String frequency = preferences.getString("insider_inapp_frequency", "{}");
            // An empty or "{}" stored value starts a fresh object; otherwise the existing entries
            // are kept.
            if (frequency.length() > 0 && !frequency.equals("{}")) {
                array = new JSONObject(frequency);
            }

            array.put(String.valueOf(key), value);
            String c = String.valueOf(array);
            preferences.edit().putString("insider_inapp_frequency", c).apply();

        } catch (Exception e) {
            Insider.rootInstance.logException(e);
        }
    }

    /**
     * Sorts ascending by order when both views have an order other than -1 and the orders differ;
     * otherwise it sorts by priority. For example, orders 2 and 5 put 2 first whatever the
     * priorities, while orders -1 and 3 fall back to priority. Errors count as equal.
     */
    public class PriorityComparator implements Comparator<InAppView> {

        @Override
        public int compare(InAppView left, InAppView right) {
            try {
                if (left.getOrder() != -1 && right.getOrder() != -1 && left.getOrder() != right.getOrder()) {
                    if (left.getOrder() > right.getOrder()) {
                        return 1;
                    } else if (left.getOrder() < right.getOrder()) {
                        return -1;
                    }
                } else {
                    if (left.getPriority() > right.getPriority()) {
                        return 1;
                    } else if (left.getPriority() < right.getPriority()) {
                        return -1;
                    }
                }
            } catch (Exception e) {
                Insider.rootInstance.logException(e);
            }
            return 0;
        }
    }
}
