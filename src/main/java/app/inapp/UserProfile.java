/*
 * Holds one user's profile in memory: device facts, predefined user fields under short keys,
 * custom fields, identifiers, and an insider id persisted in the "Insider" shared preferences.
 * User and custom setters validate input, store the value locally, forward it to the
 * InsiderTracker dispatcher and report it through Analytics.track, returning this for chaining.
 * Device setters only write the attributes map. Exceptions are caught and passed to Insider.error
 * instead of being thrown.
 */
package app.inapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.useinsider.insider.IntegrationWizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UserProfile{
    /**
     * Receives each stored user or custom attribute change, after the local map has been updated.
     */
    public InsiderTracker dispatcher;

    public Context context;
    /**
     * Device and app facts under snake_case keys such as "model" or "push_enabled", filled by
     * fillDeviceInfo and the chainable device setters.
     */
    public Map<String, Object> attributes;
    /**
     * Written only by putCustomAttribute; array values are kept as the String[] itself, not as
     * text.
     */
    public Map<String, Object> customAttributes;
    /**
     * Predefined user fields under short keys such as "na", "ag" or "em", written only by
     * setUserAttribute.
     */
    public Map<String, Object> userAttributes;
    /**
     * Starts as a concurrent map, but setIdentifiers can replace it with whatever map the caller
     * passes.
     */
    public Map<String, String> identifiers;

    public String insiderId;
    public SharedPreferences prefs;
    /**
     * putCustomAttribute removes a key from this list once a value for it has been stored.
     */
    public ArrayList<String> pendingKeys;
    /**
     * When false, setUserAttribute, the typed custom setters, the opt-in setters and
     * updateIdentifiers return without effect; the device setters do not test it.
     */
    public boolean enabled = true;

    /**
     * Builds a disabled profile with no context, prefs or maps; methods that test enabled return
     * before touching that null state.
     */
    public UserProfile(){
        enabled = false;
    }

    public UserProfile(Context context, InsiderTracker dispatcher){
        try {
            this.context     = context;
            this.prefs       = this.context.getSharedPreferences("Insider", Context.MODE_PRIVATE);
            // A saved id wins; otherwise the device id is used without being saved, so it is
            // looked up again on each construction until setInsiderId stores one.
            this.insiderId   = this.prefs.contains("insider_id") ? prefs.getString("insider_id", "") : InsiderUtils.getDeviceId(this.context);
            this.attributes  = new ConcurrentHashMap<>();
            this.customAttributes  = new ConcurrentHashMap<>();
            this.userAttributes    = new ConcurrentHashMap<>();
            this.identifiers = new ConcurrentHashMap<>();
            this.pendingKeys = new ArrayList<>();
            this.dispatcher  = dispatcher;
        } catch (Exception e){
            // A failure here leaves the remaining fields null while enabled stays true.
            Insider.error(e);
        }
    }

    public Map<String, Object> getCustomAttributes(){
        return this.customAttributes;
    }

    public Map<String, Object> getAttributes(){
        return this.attributes;
    }

    public void setInsiderId(String insiderId){
        try {
            this.insiderId = insiderId;
            // The field changes first and apply() saves asynchronously, so getInsiderId returns
            // the new id at once, before the write lands.
            this.prefs.edit().putString("insider_id", insiderId).apply();
        } catch (Exception e){
            Insider.error(e);
        }
    }

    public String getInsiderId(){
        return this.insiderId;
    }

    public String getDeviceId(){
        // Looked up on every call, so it can differ from insiderId once setInsiderId has stored
        // another value.
        return InsiderUtils.getDeviceId(this.context);
    }

    public ArrayList<String> getPendingKeys(){
        return this.pendingKeys;
    }

    public Map<String, Object> getUserAttributes(){
        return this.userAttributes;
    }

    public Map<String, String> getIdentifiers() {
        return this.identifiers;
    }

    public final UserProfile setUdid(String string){
        this.attributes.put("udid", string);
        return this;
    }

    public void fillDeviceInfo(DeviceInfo deviceInfo){
        try {
            // Each setter returns this, so one chain fills the attributes map; missing locale or
            // timezone data become empty strings, and a throw partway leaves the later keys
            // unwritten.
            this.setUdid(InsiderUtils.getDeviceId(this.context))
                    .setModel(InsiderUtils.getDeviceModel())
                    .setCarrier(deviceInfo.getCarrierName())
                    .setAppVersion(deviceInfo.getAppVersion())
                    .setPlatform(InsiderUtils.getMetaData(deviceInfo.getContext(), "insider_platform"))
                    .setOsVersion(InsiderUtils.getOsVersion())
                    .setDeviceLanguage(Locale.getDefault() != null && Locale.getDefault().getLanguage() != null ? Locale.getDefault().getLanguage() : "")
                    .setTimezone(TimeZone.getDefault() != null && TimeZone.getDefault().getID() != null ? TimeZone.getDefault().getID() : "")
                    .setSdkVersion(InsiderUtils.getSdkVersion())
                    .setPackageName(deviceInfo.getPackageName())
                    .setProvider(InsiderUtils.getProvider(this.context));
            // Written after the chain; setPushEnabled and setLocationEnabled may later overwrite
            // these two keys.
            this.attributes.put("push_enabled", InsiderUtils.isPushEnabled(this.context));
            this.attributes.put("location_enabled", InsiderUtils.isLocationEnabled(this.context));

        } catch (Exception e){
            Insider.error(e);
        }
    }

    public UserProfile setName(String value){
        // Null or empty names are skipped, leaving any earlier "na" value in place.
        if(value != null && value.length() != 0){
            this.setUserAttribute("na", value, IntegrationWizard.TYPE_STRING);
        }
        return this;
    }

    public UserProfile setSurname(String value){
        if(value != null && value.length() != 0){
            this.setUserAttribute("su", value, IntegrationWizard.TYPE_STRING);
        }
        return this;
    }

    public UserProfile setAge(int value){
        // Negative ages are ignored; zero is accepted and stored under "ag".
        if(value < 0){
            return this;
        }
        this.setUserAttribute("ag", value, IntegrationWizard.TYPE_NUMBER);
        return this;
    }

    public UserProfile setBirthDate(Date date){
        String value = InsiderUtils.formatBirthDate(date);
        // A null from formatBirthDate means no write, so an earlier "bi" value stays.
        if(value == null){
            return this;
        }
        this.setUserAttribute("bi", value, IntegrationWizard.TYPE_DATE);
        return this;
    }

    public UserProfile setGender(Gender value){
        if (value == null) {
            return this;
        }
        // Stored as the lowercased constant name, e.g. a constant named OTHER would be stored as
        // "other".
        this.setUserAttribute("ge", value.name().toLowerCase(), IntegrationWizard.TYPE_STRING);
        return this;
    }

    public UserProfile setSocialOptIn(boolean value) {
        this.setUserAttribute("so", value, IntegrationWizard.TYPE_BOOLEAN);
        return this;
    }

    public UserProfile setEmailOptIn(boolean value) {
        this.setUserAttribute("eo", value, IntegrationWizard.TYPE_BOOLEAN);
        return this;
    }

    public interface Callback {
        void onValue(String value);
    }

    public final void addIdentifiers(UserIdentifiers identifiers) {
        // Merges into the current identifiers, overwriting keys that already exist and keeping the
        // rest, then tracks the whole incoming map in one event.
        for (String key : identifiers.getAttributes().keySet()) {
            String value = identifiers.getAttributes().get(key);
            this.identifiers.put(key, value);
        }
        Analytics.track(AnalyticsEvent.setUserIdentifier, 4, identifiers.getAttributes());
    }

    public final Boolean matchesStoredAttributes(UserIdentifiers userIdentifiers) {
        try {
            // Compares against the JSON saved under Constants.IDENTIFIERS_KEY, with "{}" when
            // nothing is saved; the in-memory identifiers take no part.
            JSONObject saved = new JSONObject(this.prefs.getString(Constants.IDENTIFIERS_KEY, "{}"));
            return InsiderUtils.toMap(saved).equals(userIdentifiers.getAttributes());
        } catch (Exception e) {
            Insider.error(e);
        }
        // Reached only after an exception, so unreadable saved data counts as a mismatch rather
        // than producing null.
        return false;
    }

    public void updateIdentifiers(UserIdentifiers userIdentifiers) {
        try {
            // A disabled profile or null input is ignored before any preferences are read.
            if (!this.enabled || userIdentifiers == null) {
                return;
            }
            // A set equal to the saved one causes no merge, event or log.
            if (!this.matchesStoredAttributes(userIdentifiers)) {
                this.addIdentifiers(userIdentifiers);
                Insider.log(userIdentifiers.getAttributes(), null);
            }
        } catch (Exception e) {
            Insider.error(e);
        }
    }

    public final UserProfile setModel(String value){
        this.attributes.put("model", value);
        return this;
    }

    public final UserProfile setCarrier(String value){
        this.attributes.put("carrier", value);
        return this;
    }

    public final UserProfile setDeviceLanguage(String value){
        this.attributes.put("device_language", value);
        return this;
    }

    public final UserProfile setAppVersion(String value){
        this.attributes.put("app_version", value);
        return this;
    }

    public final UserProfile setPlatform(String value){
        this.attributes.put("platform", value);
        return this;
    }

    public final UserProfile setOsVersion(String value){
        this.attributes.put("os_version", value);
        return this;
    }

    public final UserProfile setTimezone(String value){
        this.attributes.put("timezone", value);
        return this;
    }

    public final UserProfile setSdkVersion(String value){
        this.attributes.put("sdk_version", value);
        return this;
    }

    public final UserProfile setPackageName(String value){
        this.attributes.put("package_name", value);
        return this;
    }

    public final UserProfile setProvider(Provider value){
        // Stores the provider's getValue() result rather than the object itself.
        this.attributes.put("provider", value.getValue());
        return this;
    }

    public UserProfile setIdfa(String value){
        this.attributes.put("idfa", value);
        return this;
    }

    public UserProfile setDeviceToken(String value){
        this.attributes.put("device_token", value);
        return this;
    }

    public UserProfile setLanguage(String value){
        if(value != null && value.length() != 0){
            this.setUserAttribute("la", value, IntegrationWizard.TYPE_STRING);
        }
        return this;
    }

    public UserProfile setPushEnabled(boolean value){
        // Without the permission the call does nothing, leaving both the cache and the attribute
        // unchanged.
        if(!this.enabled || !InsiderUtils.isPushPermissionGranted(this.context)){
            return this;
        }
        // Saved in the separate "InsiderCache" file, not the "Insider" file that holds the id.
        this.context.getSharedPreferences("InsiderCache", Context.MODE_PRIVATE).edit().putBoolean("push_enabled", value).apply();
        this.attributes.put("push_enabled", value);
        Analytics.track(AnalyticsEvent.setPushOptIn, 4, value);
        return this;
    }

    public UserProfile setLocationEnabled(boolean value){
        // Same steps as setPushEnabled, gated on the location permission and using the
        // "location_enabled" key.
        if(!this.enabled || !InsiderUtils.isLocationPermissionGranted(this.context)){
            return this;
        }
        this.context.getSharedPreferences("InsiderCache", Context.MODE_PRIVATE).edit().putBoolean("location_enabled", value).apply();
        this.attributes.put("location_enabled", value);
        Analytics.track(AnalyticsEvent.setLocationOptIn, 4, value);
        return this;
    }

    /**
     * Performs no enabled or key checks; the typed setters do those before calling it.
     */
    public final void putCustomAttribute(String key, Object value){
        try {
            // ConcurrentHashMap rejects null values, so a null here throws before anything is
            // removed or sent.
            this.customAttributes.put(key, value);
            this.pendingKeys.remove(key);
            HashMap<String, String> parameter = new HashMap<>();
            // A String[] is recognised by its simple class name and flattened by
            // InsiderUtils.convertArray; other values use toString, e.g. Integer 5 gives "5" and
            // Boolean true gives "true".
            String val        = (value.getClass().getSimpleName().equals("String[]") ? InsiderUtils.convertArray((String[]) value) : value).toString();
            parameter.put(key, val);
            // The dispatcher receives a one-entry map of key to text, unlike setUserAttribute,
            // which passes the raw value.
            this.dispatcher.setUserAttributes(parameter);
        } catch (Exception e){
            Insider.error(e);
        }
    }

    public void setUserAttribute(String key, Object value, String type){
        try {
            if(!this.enabled){
                return;
            }
            // Stored before forwarding, so the local map keeps the value even if the dispatcher or
            // tracking call throws.
            this.userAttributes.put(key, value);
            this.dispatcher.setUserAttribute(key, value);
            Analytics.track(AnalyticsEvent.setUserAttribute, 4, key, String.valueOf(value), type);
        } catch (Exception e){
            Insider.error(e);
        }
    }

    public UserProfile setArrayAttribute(String key, String[] value) {
        try {
            // The null check below applies to the sanitized array, not to the caller's argument.
            value = InsiderUtils.sanitizeArray(value);
            if (!this.enabled || value == null || !InsiderUtils.isValidKey(key)) {
                return this;
            }
            this.putCustomAttribute(key, value);
            // Tracked with both the Arrays.toString text, e.g. {"a","b"} as "[a, b]", and the
            // array itself.
            Analytics.track(AnalyticsEvent.setCustomAttribute, 4, key, Arrays.toString(value), IntegrationWizard.TYPE_ARRAY, value);
        } catch (Exception e) {
            Insider.error(e);
        }
        return this;
    }

    public UserProfile setBooleanAttribute(String key, boolean value) {
        try {
            if (!this.enabled || !InsiderUtils.isValidKey(key)) {
                return this;
            }
            this.putCustomAttribute(key, value);
            Analytics.track(AnalyticsEvent.setCustomAttribute, 4, key, String.valueOf(value), IntegrationWizard.TYPE_BOOLEAN);
        } catch (Exception e) {
            Insider.error(e);
        }
        return this;
    }

    public UserProfile setDateAttribute(String key, Date value) {
        try {
            // Uses the same formatter as setBirthDate, so custom dates share that format; a null
            // result skips the write.
            String dateString = InsiderUtils.formatBirthDate(value);
            if (!this.enabled || dateString == null || !InsiderUtils.isValidKey(key)) {
                return this;
            }
            this.putCustomAttribute(key, dateString);
            Analytics.track(AnalyticsEvent.setCustomAttribute, 4, key, dateString, IntegrationWizard.TYPE_DATE);
        } catch (Exception e) {
            Insider.error(e);
        }
        return this;
    }

    public UserProfile setDoubleAttribute(String key, double value) {
        try {
            if (!this.enabled || !InsiderUtils.isValidKey(key)) {
                return this;
            }
            // The value is boxed as a Double, so a whole number such as 5 reaches the dispatcher
            // as "5.0".
            this.putCustomAttribute(key, value);
            Analytics.track(AnalyticsEvent.setCustomAttribute, 4, key, String.valueOf(value), IntegrationWizard.TYPE_NUMBER);
        } catch (Exception e) {
            Insider.error(e);
        }
        return this;
    }

    public UserProfile setIntAttribute(String key, int value) {
        try {
            if (!this.enabled || !InsiderUtils.isValidKey(key)) {
                return this;
            }
            // Kept as an Integer, so 5 reaches the dispatcher as "5", not the "5.0"
            // setDoubleAttribute would send.
            this.putCustomAttribute(key, value);
            Analytics.track(AnalyticsEvent.setCustomAttribute, 4, key, String.valueOf(value), IntegrationWizard.TYPE_NUMBER);
        } catch (Exception e) {
            Insider.error(e);
        }
        return this;
    }

    public UserProfile setStringAttribute(String key, String value){
        try {
            // Empty strings are rejected here; the other typed setters have no such emptiness
            // check.
            if (!this.enabled || value == null || value.length() == 0 || !InsiderUtils.isValidKey(key)) {
                return this;
            }
            this.putCustomAttribute(key, value);
            Analytics.track(AnalyticsEvent.setCustomAttribute, 4, key, value, IntegrationWizard.TYPE_STRING);
        } catch (Exception e) {
            Insider.error(e);
        }
        return this;
    }

    public void setPredefinedAttributes(Map<String, String> map) {
        try {
            for (String key : map.keySet()) {
                // Only "em", "pn" and "uuid" become predefined user attributes; any other key,
                // with or without "c_", goes through setStringAttribute, which drops null or empty
                // values.
                switch (key) {
                    case "em":
                        // A null value for these keys makes the map put inside setUserAttribute
                        // throw, which it catches, so that key is skipped and the loop goes on.
                        this.setUserAttribute("em", map.get(key), IntegrationWizard.TYPE_STRING);
                        break;
                    case "pn":
                        this.setUserAttribute("pn", map.get(key), IntegrationWizard.TYPE_STRING);
                        break;
                    case "uuid":
                        this.setUserAttribute("uuid", map.get(key), IntegrationWizard.TYPE_STRING);
                        break;
                    // replaceFirst removes the first "c_" anywhere in the key, e.g. "c_score"
                    // becomes "score" and "abc_x" becomes "abx".
                    default:
                        // other keys are custom attributes, stored without their "c_" prefix
                        this.setStringAttribute(key.replaceFirst("c_", ""), map.get(key));
                        break;
                }
            }
        } catch (Exception e) {
            Insider.error(e);
        }
    }


    public void setIdentifiers(Map<String, String> identifiers) {
        // Stores the caller's map itself, so later addIdentifiers calls write into that same
        // object.
        this.identifiers = identifiers;
    }

    /**
     * The id the user's events and sessions are reported under.
     */
    public String getUserId() {
        // Returns the same value as getInsiderId, including the unsaved device-id fallback from
        // construction.
        return getInsiderId();
    }

    /**
     * Stores a custom attribute through the typed setter that fits the value.
     */
    public UserProfile setCustomAttribute(String key, Object value) {
        // Integer is checked before Number so ints keep integer form; Long, Float and other
        // Numbers go through doubleValue, e.g. Long 7 is stored as 7.0.
        if (value instanceof Boolean) {
            return setBooleanAttribute(key, (Boolean) value);
        } else if (value instanceof Integer) {
            return setIntAttribute(key, (Integer) value);
        } else if (value instanceof Number) {
            return setDoubleAttribute(key, ((Number) value).doubleValue());
        } else if (value instanceof Date) {
            return setDateAttribute(key, (Date) value);
        } else if (value instanceof String[]) {
            return setArrayAttribute(key, (String[]) value);
        }
        // Anything else, such as a Character or a List, is stored as String.valueOf text; null
        // stays null and is rejected by setStringAttribute.
        return setStringAttribute(key, value != null ? String.valueOf(value) : null);
    }
}
