package com.dalnetix.fit.application;

import net.rentarex.state.ClickTracker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.dalnetix.fit.Controller.SplashController;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.NetworkStateReceiver;
import com.dalnetix.fit.Utility.Security.SecurePreferences;

import agent.config.g_2;
import agent.config.s;
import d.f.a.a.r;
import app.inapp.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class AxaFitApp extends Application {
    /**
     * Represents last sent callback
     */
    public static String lastCallback;
    /**
     * Singleton instance
     */
    public static AxaFitApp instance;
    public static AppCompatActivity currentActivity = null;

    /**
     * @return AxaFitApp instance
     */
    public static AxaFitApp getInstance() {
        return instance;
    }

    /**
     * @return Context instance
     */
    public static synchronized Context getAppContext() {
        // Relies on onCreate having stored instance; a call before that point has no instance to
        // read the context from.
        return AxaFitApp.getInstance().getApplicationContext();
    }

    public static AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(AppCompatActivity mCurrentActivity) {
        currentActivity = mCurrentActivity;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Broadcasts last callback to interested receivers
     */
    public final void broadcastCallback(String callback) {
        // Receivers register locally for the "new_notification" action and read the value under
        // the "callback" extra.
        Intent localIntent = new Intent("new_notification");
        localIntent.putExtra("callback", callback);
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        // Stored after the send, so receivers that react to the broadcast itself still see the
        // previous value here.
        lastCallback = callback;
    }

    public void setConnectionListener(NetworkStateReceiver.ConnectionReceiverListener listener) {
        // The listener is a static field on the receiver, so the last caller replaces any earlier
        // listener for every instance.
        NetworkStateReceiver.connectionReceiverListener = listener;
    }

    @Override
    public void onCreate() {
        ClickTracker.onCreate(this);
        super.onCreate();

        // Set before any other setup below, since getAppContext and code reached from these calls
        // depend on it.
        instance = this;

        // Secure preferences are set up before Helper preference writes, which the attribution
        // callback below performs.
        SecurePreferences.init(this);

        // Force the light (non-night) theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Build and apply the data collection options
        s.b_2 builder = s.b();
        // The builder takes the user-behaviour category and a true flag, and what d() builds is
        // handed to r.a before the SDKs start.
        builder.g(g_2.USER_BEHAVIOR);
        builder.f(true);
        r.a(builder.d());

        // Initialize Adjust SDK
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig adjustConfig = new AdjustConfig(this, appToken, environment);
        Adjust.onCreate(adjustConfig);

        Adjust.setEnabled(true); // Enables Adjust SDK functionality

        d.k.a.a_2 logger = d.k.a.a_2.c;
        logger.f(this, "your_partner_name");
        logger.x(SplashController.class);
        logger.t(new b_2() {
            @Override
            public void a(JSONObject data, d.k.a.c_2 eventCode) {
                try {
                    // The nested "data" object is split on commas as raw text, so a value that
                    // itself contains a comma shifts the pieces.
                    String JSON = data.getJSONObject("data").toString();
                    String[] lines = JSON.split(",");

                    if (lines[0].contains("source")) {
                        // With "source" first, the second piece holds the value; substring(1,
                        // length-2) drops one leading character and two trailing ones, so it needs
                        // at least three characters.
                        Helper.setStringPreference("callback", lines[1].substring(1, lines[1].length() - 2));
                        // The broadcast carries the unstripped piece, while the stored preference
                        // holds the trimmed one.
                        broadcastCallback(lines[1]);
                    } else {
                        // With no "source" first, the first piece is used; substring(2, length-1)
                        // drops the opening brace and quote plus the closing quote.
                        Helper.setStringPreference("callback", lines[0].substring(2, lines[0].length() - 1));
                        broadcastCallback(lines[0]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        Helper.sendInsiderLogStart();
    }

    public static String getApiBaseUrl() {
        return "https://api.service.example/FitApi/api/";
    }
}
