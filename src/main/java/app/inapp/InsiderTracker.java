/*
 * Forwards screen views, events and user attributes to the InsiderInstance analytics SDK, and
 * holds them in three pending lists until initialize starts the session. Each public tracking
 * method first checks isEnabled, then either sends at once when isStarted is true or appends to a
 * queue. initialize replays those queues in order and then clears them. pauseSession only stops a
 * session that resumeSession started. Every method catches its own exceptions and passes them to
 * Insider.instance.logException, so a failure drops the call instead of propagating.
 */
package app.inapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.inapp.analytics.InsiderInstance;
import app.inapp.analytics.InsiderSettings;

public class InsiderTracker {

    /**
     * Starts true so that calls made before initialize are queued; initialize replaces it with the
     * serviceLogging flag, and reset sets it back to true.
     */
    public boolean isEnabled = true;
    /**
     * Set by initialize after the queues are drained; while it is false, tracking calls go into
     * the pending lists instead of being sent.
     */
    public boolean isStarted = false;
    /**
     * True from a resumeSession until the next pauseSession, so onStop is only called after a
     * matching onStart; the onStart inside initialize does not set it.
     */
    public boolean isPaused = false;

    /**
     * Screen views and events queued before start; on replay, entries with attributes become
     * valued events and the others become screens.
     */
    public List<EventData> pendingEvents = new ArrayList<>();
    /**
     * Custom attribute maps queued by setUserAttributes and sendOrQueueAttribute, replayed through
     * setCustomAttributes.
     */
    public List<HashMap<String, String>> pendingTags = new ArrayList<>();
    /**
     * Core attribute maps queued by sendOrQueueAttributes, replayed through setCoreAttributes
     * after the custom ones.
     */
    public List<HashMap<String, String>> pendingAttributes = new ArrayList<>();

    // #region Lifecycle
    public void pauseSession() {

        try {

            if (isEnabled && isStarted && isPaused) {
                InsiderInstance.getInstance().onStop();
                isPaused = false;
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void resumeSession(final Activity activity) {

        try {

            if (isEnabled && isStarted) {
                InsiderInstance.getInstance().onStart(activity);
                isPaused = true;
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    // #endregion

    // #region Initialization
    public void initialize(final Activity activity, final boolean serviceLogging) {

        try {

            // When serviceLogging is false the SDK is never set up, but the queues are still
            // cleared and isStarted is set, so later calls return early on isEnabled and nothing
            // more is buffered.
            isEnabled = serviceLogging;

            if (serviceLogging) {

                // The partner name comes from the string resource "insider_analytics" and is
                // combined with the endpoint into settings, which are applied before being handed
                // to init.
                final String partnerName = InsiderUtils.getStringResource(activity, "insider_analytics");
                final InsiderSettings careerSettings = new InsiderSettings(activity.getApplicationContext(), SdkConstants.analyticsEndpoint, partnerName);
                careerSettings.setEnabled(true);
                careerSettings.apply();
                InsiderInstance.getInstance().init(careerSettings);

                // The session is started and the user id set before the replay, so the SDK already
                // has both when the queued items arrive.
                InsiderInstance.getInstance().onStart(activity);
                InsiderInstance.getInstance().setUserId(Insider.instance.getCurrentUser().getUserId());

                // Entries are replayed in the order they were added; those with attributes go to
                // recordEventWithValue with their stored count and ratio.
                if (pendingEvents.size() > 0) {
                    for (final EventData eventData : pendingEvents) {
                        if (eventData.getAttributes() != null)
                            InsiderInstance.getInstance().recordEventWithValue(eventData.getText(), eventData.getAttributes(), eventData.getCount(), eventData.getRatio());
                        else
                            InsiderInstance.getInstance().recordScreen(eventData.getText());
                    }
                }

                if (pendingTags.size() > 0) {
                    for (final HashMap<String, String> tags : pendingTags) {
                        InsiderInstance.getInstance().userData.setCustomAttributes(tags);
                    }
                }

                if (pendingAttributes.size() > 0) {
                    for (HashMap<String, String> attrs : pendingAttributes) {
                        InsiderInstance.userData.setCoreAttributes(attrs);
                    }
                }
            }

            // The queues are only cleared if nothing above threw; after an exception they keep
            // their contents and isStarted stays false, so later calls go on queuing.
            pendingEvents.clear();
            pendingTags.clear();
            pendingAttributes.clear();

            isStarted = true;

        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    // #endregion

    // #region Tracking
    public void trackScreen(final String screenName) {

        try {

            if (!isEnabled)
                return;

            if (isStarted) {
                InsiderInstance.getInstance().recordScreen(screenName);
            } else {
                // Before start, the bare screen name is wrapped in an EventData so that initialize
                // can replay it as a screen.
                final EventData eventData = new EventData(screenName);
                pendingEvents.add(eventData);
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void setUserAttribute(final String key, Object value) {

        try {

            if (!isEnabled) {
                return;
            }

            // Core status is decided on the short key before translation, so only na, pn, bi, ge
            // and em become core attributes; every other key becomes a custom attribute.
            final boolean isCoreAttr = isCoreAttribute(key);
            // "male" becomes "M" and "female" becomes "F"; anything else, including "Male",
            // becomes "Other".
            if(key.equals("ge"))
                value = genderCode(value.toString());

            // A value such as "1990-05-01" is cut to "1990"; a value shorter than four characters
            // throws in substring, so the attribute is logged and dropped.
            if(key.equals("bi"))
                value = firstFourChars(value.toString());

            // Worked example: key "bi" with "1990-05-01" ends up as {"byear": "1990"} and is sent
            // or queued as a core attribute.
            final String attrKey = attributeKey(key);
            final HashMap<String, String> attrDict = new HashMap<String, String>();
            attrDict.put(attrKey, value.toString());

            if(isCoreAttr) {
                sendOrQueueAttributes(attrDict);
            } else {
                sendOrQueueAttribute(attrDict);
            }

        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void trackEvent(final String key, final Map<String, Object> attributes) {

        try {

            if (!isEnabled)
                return;

            Map<String, String> attributesWithString = new HashMap<String, String>();

            // String[] values are joined with InsiderUtils.joinStrings and all other values go
            // through String.valueOf; a null value fails on getClass, so the whole event is
            // dropped.
            for(String k: attributes.keySet()) {
                Object o = attributes.get(k);
                attributesWithString.put(k,o.getClass().getSimpleName().equals("String[]")? InsiderUtils.joinStrings((String[]) o):String.valueOf(o));
            }

            if (!isStarted) {
                // Queued with count 1 and ratio 0, so on replay it goes through
                // recordEventWithValue rather than recordEvent.
                final EventData eventData = new EventData(key, attributesWithString, 1, 0);
                pendingEvents.add(eventData);

                return;
            }

            InsiderInstance.getInstance().recordEvent(key, attributesWithString, 1);

        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void trackEventWithValue(final String key, final Map<String, String> attributes, final int count, final double ratio) {

        try {

            if (!isEnabled)
                return;

            if (isStarted) {
                InsiderInstance.getInstance().recordEventWithValue(key, attributes, count, ratio);
            } else {
                final EventData eventData = new EventData(key, attributes, count, ratio);
                pendingEvents.add(eventData);
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void setUserAttributes(final HashMap<String, String> parameters) {

        try {

            if (!isEnabled) {
                return;
            }

            if (isStarted) {
                InsiderInstance.getInstance().userData.setCustomAttributes(parameters);
            }else {
                // The caller's map object itself is queued, so changes made to it before
                // initialize show up in the replay.
                pendingTags.add(parameters);
            }

        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Throws StringIndexOutOfBoundsException for input shorter than four characters and
     * NullPointerException for null.
     */
    public final String firstFourChars(String someString){
        return someString.substring(0,4);
    }

    /**
     * Saves user data only while a session is running, then returns to the state before
     * initialize: enabled, not started, empty queues. isPaused is left as it was.
     */
    public void reset() {
        try {
            if (isEnabled && isStarted)
                InsiderInstance.getInstance().userData.save();

            isEnabled = true;
            isStarted = false;

            // New lists replace the old ones instead of clearing them, so any reference to the old
            // lists keeps its contents.
            pendingEvents = new ArrayList<>();
            pendingTags = new ArrayList<>();
            pendingAttributes = new ArrayList<>();
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Unlike the public tracking methods, this does not check isEnabled; setUserAttribute makes
     * that check before calling it.
     */
    public final void sendOrQueueAttributes(HashMap<String, String> parameters) {
        try {
            if(isStarted) {
                InsiderInstance.userData.setCoreAttributes(parameters);
            } else {
                pendingAttributes.add(parameters);
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Matching is exact and case-sensitive; a null argument throws NullPointerException because a
     * switch on a null String throws.
     */
    public final String genderCode(String gender) {
        String code;
        switch (gender) {
            case "male":
                code = "M";
                break;
            case "female":
                code = "F";
                break;
            default:
                code = "Other";
                break;
        }
        return code;
    }

    /**
     * Same queue-or-send pattern as sendOrQueueAttributes, but it uses custom attributes and the
     * pendingTags list.
     */
    public final void sendOrQueueAttribute(HashMap<String, String> parameters) {
        try {
            if(isStarted) {
                InsiderInstance.userData.setCustomAttributes(parameters);
            } else {
                pendingTags.add(parameters);
            }
        } catch (final Exception e) {
            Insider.instance.logException(e);
        }
    }

    public final boolean isCoreAttribute(String key) {
        return key.equals("na") || key.equals("pn") || key.equals("bi") || key.equals("ge") || key.equals("em");
    }

    /**
     * Unknown keys are returned unchanged, so a custom key such as "city" is sent as "city".
     */
    public final String attributeKey(String key) {
        switch (key) {
            case "na":
                return "name";
            case "pn":
                return "phone";
            case "bi":
                return "byear";
            case "ge":
                return "gender";
            case "em":
                return "email";
            case "su":
                return "surname";
            case "mls":
                return "login_status";
            case "ag":
                return "age";
            case "eo":
                return "email_optin";
            case "so":
                return "sms_optin";
            case "uuid":
                return "unique_user_id";
            case "fid":
                return "facebook_id";
            case "tid":
                return "twitter_id";
            case "la":
                return "language";
            default:
                return key;
        }
    }
    // #endregion
}
