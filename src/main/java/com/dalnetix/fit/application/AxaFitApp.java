/*
 * Sets up process-wide state when the app starts and shares some of it through static fields.
 * onCreate stores the instance, initialises secure preferences, forces the light theme, applies
 * Dynatrace privacy options, starts Adjust, and starts Insider with a callback. That callback cuts
 * a callback string out of each event payload, saves it as the "callback" preference and
 * broadcasts it locally through broadcastCallback. Other classes read the static instance,
 * lastCallback and currentActivity through the accessors.
 */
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

import agent.config.MonitoringLevel;
import agent.config.MonitoringSettings;
import com.dynatrace.android.agent.Dynatrace;
import app.inapp.EventCode;
import app.inapp.InsiderCallback;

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
    /**
     * Static, so one value is shared by the whole process; it stays null until setCurrentActivity
     * is called and then holds whatever was set last.
     */
    public static AppCompatActivity currentActivity = null;

    /**
     * @return AxaFitApp instance
     */
    public static AxaFitApp getInstance() {
        // Null until onCreate assigns it, so callers running before the application is created get
        // null.
        return instance;
    }

    /**
     * @return Context instance
     */
    public static synchronized Context getAppContext() {
        // Dereferences the singleton, so calling this before onCreate has run throws
        // NullPointerException.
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
        // Receivers must listen for the "new_notification" action and read the "callback" extra to
        // get the value.
        Intent localIntent = new Intent("new_notification");
        localIntent.putExtra("callback", callback);
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        // lastCallback is updated only after the broadcast has been handed to
        // LocalBroadcastManager.
        lastCallback = callback;
    }

    public void setConnectionListener(NetworkStateReceiver.ConnectionReceiverListener listener) {
        // Writes a static field, so only one listener is held at a time and each call replaces the
        // previous one.
        NetworkStateReceiver.connectionReceiverListener = listener;
    }

    @Override
    public void onCreate() {
        ClickTracker.onCreate(this);
        super.onCreate();

        // Assigned before any SDK setup so getInstance and getAppContext already work while the
        // later steps and callbacks run.
        instance = this;

        SecurePreferences.init(this);

        // Force the light (non-night) theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Build and apply the data collection options
        MonitoringSettings.MonitoringSettingsBuilder builder = MonitoringSettings.builder();
        // The builder takes the user-behaviour category and crash reporting on, and what build()
        // builds is handed to Dynatrace.applyUserPrivacyOptions before the SDKs start.
        builder.withMonitoringLevel(MonitoringLevel.USER_BEHAVIOR);
        builder.withCrashReporting(true);
        Dynatrace.applyUserPrivacyOptions(builder.build());

        // Initialize Adjust SDK
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        // The SDK is configured for the production environment with the token above.
        AdjustConfig adjustConfig = new AdjustConfig(this, appToken, environment);
        Adjust.onCreate(adjustConfig);

        Adjust.setEnabled(true); // Enables Adjust SDK functionality

        app.inapp.Insider insider = app.inapp.Insider.instance;
        insider.init(this, "your_partner_name");
        // SplashController is registered as the Insider splash screen.
        insider.setSplashActivity(SplashController.class);
        insider.registerInsiderCallback(new InsiderCallback() {
            @Override
            public void doAction(JSONObject data, EventCode eventCode) {
                try {
                    // Takes the nested "data" object as JSON text and splits it on commas, so each
                    // piece is roughly one "key":"value" pair and the braces stay attached to the
                    // first and last pieces.
                    String JSON = data.getJSONObject("data").toString();
                    String[] lines = JSON.split(",");

                    // If the first pair holds "source", the second pair is used. For it,
                    // substring(1, length-2) drops the first character and the last two
                    // characters. Otherwise the first pair is used, and substring(2, length-1)
                    // drops the leading brace and quote and the last character. Only the saved
                    // preference is trimmed; the broadcast gets the untrimmed piece.
                    if (lines[0].contains("source")) {
                        Helper.setStringPreference("callback", lines[1].substring(1, lines[1].length() - 2));
                        broadcastCallback(lines[1]);
                    } else {
                        Helper.setStringPreference("callback", lines[0].substring(2, lines[0].length() - 1));
                        broadcastCallback(lines[0]);
                    }
                } catch (JSONException | RuntimeException e) {
                    // A payload without "data", a payload with only one pair, or a piece too short
                    // to cut all end up here. In those cases nothing is saved and nothing is
                    // broadcast.
                    e.printStackTrace();
                }
            }
        });

        Helper.sendInsiderLogStart();
    }

    /**
     * The API the app talks to; the "fit.api.baseUrl" setting (a system property) points it
     * elsewhere, e.g. at the API stand-in in tests and the start command.
     */
    public static String getApiBaseUrl() {
        // The system property is read on every call, so a value set at run time takes effect on
        // the next request built from this URL.
        return System.getProperty("fit.api.baseUrl", "https://api.service.example/FitApi/api/");
    }
}
