package app.inapp;

import org.json.JSONObject;

/**
 * Registered with Insider.registerInsiderCallback. data holds the action's "type" (the callback
 * type's ordinal) and its "data" object.
 */
public interface InsiderCallback {
    /**
     * Insider.sendEvent calls this on the main thread, and any exception thrown here is logged.
     */
    void doAction(JSONObject data, EventCode callbackType);
}
