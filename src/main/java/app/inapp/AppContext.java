/*
 * Keeps the cart manager, user profile and Android context in static fields so that static getters
 * can reach them from anywhere; the constructor sets these three.
 */
package app.inapp;

import android.content.Context;

import org.json.JSONObject;

public final class AppContext {
    public static CartItem listener;
    public static CartManager requestSender;
    public static UserProfile deviceInfo;
    public static Context appContext;

    /**
     * The assignments go to static fields, so each new instance replaces the values that every
     * caller sees.
     */
    public AppContext(CartManager request, UserProfile deviceInfo, Context appContext) {
        this.requestSender = request;
        this.deviceInfo = deviceInfo;
        this.appContext = appContext;
    }

    public static CartItem getListener() {
        return listener;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static JSONObject getRequestJson() {
        JSONObject result = new JSONObject();
        try {
            // Without a sender or a profile, or when building the snapshot throws, the empty
            // object made above is returned.
            if (requestSender != null && deviceInfo != null)
                result = requestSender.buildSnapshot(deviceInfo.getUserId());
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
        return result;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The product last added to the cart, for in-app templates that ask for it.
     */
    public static CartItem getCurrentCartItem() {
        return listener;
    }

    /**
     * null when the profile is unset.
     */
    public static JSONObject getDeviceAttributes() {
        return deviceInfo != null ? Utils.mapToJson(deviceInfo.getAttributes()) : null;
    }
}
