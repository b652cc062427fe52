/*
 * Collects named parameters in a concurrent map through typed adders that drop null or empty
 * values and names that fail SdkUtils.isValidName, and each adder returns the event for chaining.
 * send stamps the time and passes the event to Insider.instance.addEvent, and toMap wraps the
 * name, timestamp and parameters in one map. Each adder catches and logs its own exceptions
 * instead of throwing them to the caller. The set and Parameters variants only forward to the
 * adders.
 */
package app.inapp;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Event implements Serializable {
    public String name;
    public Map<String, Object> params;
    public long timestamp;

    public Event(String name) {
        try {
            this.name = name;
            this.params = new ConcurrentHashMap<>();
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    /**
     * Dispatches on the simple name of the runtime class. String, Double, Integer and Boolean pass
     * through, Date becomes formatted text and String[] loses its nulls. Anything else, such as
     * Long or Float, is skipped. Empty strings turn into null, so they are dropped.
     */
    public Event addParams(Map<String, ?> params) {
        try {
            for (String key : params.keySet()) {
                Object object = params.get(key);
                if (object == null) continue;
                switch (object.getClass().getSimpleName()) {
                    case "String": {
                        if (object.toString().length() == 0)
                            object = null;
                        break;
                    }
                    case "Double": {
                        break;
                    }
                    case "Integer": {
                        break;
                    }
                    case "Boolean": {
                        break;
                    }
                    case "Date": {
                        object = SdkUtils.formatDate((Date) object);
                        break;
                    }
                    case "String[]": {
                        object = SdkUtils.removeNulls((String[]) object);
                        break;
                    }
                    default: {
                        // Unsupported value types are skipped
                        continue;
                    }
                }
                // Covers values nulled above and conversions that returned null.
                if (object != null)
                    put(key, object);
            }
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return this;
    }

    public final void put(String name, Object value) {
        try {
            // Invalid names are dropped silently instead of being reported.
            if (!SdkUtils.isValidName(name)) return;
            params.put(name, value);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public Event addArray(String name, String[] value) {
        try {
            value = SdkUtils.removeNulls(value);
            if (value == null) return this;
            put(name, value);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return this;
    }

    public Event addBoolean(String name, boolean value) {
        try {
            put(name, value);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return this;
    }

    public Event addDate(String name, Date value) {
        try {
            String formatted = SdkUtils.formatDate(value);
            if (formatted == null) return this;
            put(name, formatted);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return this;
    }

    /**
     * Doubles, ints and booleans are stored boxed, with no emptiness check.
     */
    public Event addDouble(String name, double value) {
        try {
            put(name, value);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return this;
    }

    public Event addInt(String name, int value) {
        try {
            put(name, value);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return this;
    }

    public Event addString(String name, String value) {
        try {
            // Both null and empty strings are skipped, as in addParams.
            if (value == null) return this;
            if (value.length() == 0) return this;
            put(name, value);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return this;
    }

    public void send() {
        try {
            // The timestamp is set only here, so toMap reports 0 for an event that was never sent.
            timestamp = SdkUtils.currentTimeSeconds();
            Insider.instance.addEvent(this);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public Map<String, Object> toMap() {
        // A null name makes the first put throw; the exception is logged and an empty map is
        // returned.
        Map<String, Object> map = new ConcurrentHashMap<>();
        try {
            map.put("event_name", name);
            map.put("timestamp", timestamp);
            // The live parameter map goes in, not a copy, so later adds show through.
            map.put("event_params", params);
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return map;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * The aliases below only forward to the add methods, so they share the same filtering.
     */
    public Event addParameters(Map<String, ?> parameters) {
        return addParams(parameters);
    }

    public Map<String, Object> getParameters() {
        return getParams();
    }

    public Event setParams(Map<String, ?> parameters) {
        return addParams(parameters);
    }

    public Event setArrayParam(String name, String[] value) {
        return addArray(name, value);
    }

    public Event setBooleanParam(String name, boolean value) {
        return addBoolean(name, value);
    }

    public Event setDateParam(String name, Date value) {
        return addDate(name, value);
    }

    public Event setDoubleParam(String name, double value) {
        return addDouble(name, value);
    }

    public Event setIntParam(String name, int value) {
        return addInt(name, value);
    }

    public Event setStringParam(String name, String value) {
        return addString(name, value);
    }
}
