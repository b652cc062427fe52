// Stand-in for com.useinsider.insider.InsiderCore (Insider SDK core, not served by any registry):
// follows the app's activities, starts a session when the first one starts (analytics, push token,
// advertising id, the session's campaigns from the server, geofences, the "session_start"
// trigger) and stops it when the last one stops (the in-app and event logs go to the server), and
// shows test in-apps sent by push.
package com.useinsider.insider;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.inapp.AdIdProvider;
import app.inapp.ApiRequestType;
import app.inapp.CampaignResult;
import app.inapp.Constants;
import app.inapp.Fonts;
import app.inapp.GeofenceManager;
import app.inapp.InsiderUtils;
import app.inapp.Insider;
import app.inapp.Utils;

public class InsiderCore {
    private final Context context;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedActivities = 0;

    public InsiderCore(Context context) {
        this.context = context.getApplicationContext();
        registerTestReceiver();
    }

    /**
     * The activity set with setSplashActivity; no test in-app is shown on it.
     */
    public static boolean isSplashActivity(Activity activity) {
        return activity != null && Fonts.targetClass != null && Fonts.targetClass.isInstance(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (startedActivities++ == 0) {
            startSession(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        Insider.instance.inAppManager.onActivityResume(activity);
    }

    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            stopSession();
        }
    }

    /**
     * Shows a campaign sent as a test from the panel on the given activity.
     */
    public void showInappTest(String campaign, Activity activity) {
        if (campaign == null || activity == null) {
            return;
        }
        Insider.instance.inAppManager.startEventCampaign(campaign, activity);
    }

    private void startSession(Activity activity) {
        final Insider sdk = Insider.instance;
        try {
            sdk.cartManager.setSessionStart(SystemClock.elapsedRealtime());
            if (!sdk.tracker.isStarted) {
                // Without an analytics key the tracker is switched off and drops what it buffered.
                sdk.tracker.initialize(activity, InsiderUtils.getStringResource(activity, "insider_analytics") != null);
            }
            sdk.tracker.resumeSession(activity);
            Fonts.isReady = true;
            sdk.remoteRequests.sendAdvertisingId(sdk.userProfile);
            requestPushToken(activity);
            fetchCampaigns();
            if (Utils.hasLocationPermission(activity)) {
                GeofenceManager.startGeofencing(context, activity);
            }
        } catch (Exception e) {
            sdk.logException(e);
        }
    }

    /**
     * Sends the session start with the device's details; the server answers with the session's
     * in-app campaigns, which are loaded on the main thread, where events show them, before the
     * "session_start" trigger. Session stops that could not be sent before go first.
     */
    public final void fetchCampaigns() {
        final Insider sdk = Insider.instance;
        final JSONObject request = Utils.buildDeviceInfo(context, Utils.checkFirstRun(context), sdk.userProfile);
        sdk.remoteRequests.executor.execute(new Runnable() {
            @Override
            public void run() {
                Utils.sendQueuedSessions(context);
                String url = Utils.resolveEndpoint(context, "insider_custom_endpoint", "insider_session_custom_start", "insider_session_start");
                JSONObject response = Utils.parseJson(Utils.sendRequest(url, request, context, false, ApiRequestType.START));
                final JSONArray inapps = response != null ? response.optJSONArray("inapps") : null;
                sdk.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (inapps != null) {
                            sdk.inAppManager.loadCampaigns(inapps, sdk.preferences);
                        }
                        sdk.createEvent(Constants.sessionStartType).send();
                    }
                });
            }
        });
    }

    /**
     * The device token comes from Firebase or HMS, whichever services the device has. A missing
     * Firebase setup only loses the token.
     */
    private void requestPushToken(Activity activity) {
        final Insider sdk = Insider.instance;
        try {
            AdIdProvider provider = Utils.getPushProvider(context);
            if (provider == AdIdProvider.GOOGLE) {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        Utils.onTokenReceived(context, sdk.userProfile, token, "Google");
                    }
                });
            } else if (provider == AdIdProvider.HUAWEI) {
                sdk.remoteRequests.sendHuaweiAdvertisingId(activity, sdk.userProfile);
            }
        } catch (Exception e) {
            sdk.logException(e);
        }
    }

    /**
     * Collects the in-app logs, sends the session report with any recorded errors, and starts
     * the next session's logs empty.
     */
    private void stopSession() {
        Insider sdk = Insider.instance;
        try {
            CampaignResult campaigns = sdk.inAppManager.drainCampaigns();
            sdk.cartManager.addLogs(campaigns);
            JSONObject payload = sdk.cartManager.buildPayload(sdk.userProfile.getInsiderId());
            JSONObject errors = sdk.cartManager.buildErrorReport(context);
            sdk.remoteRequests.sendSessionStop(payload, errors);
            sdk.cartManager.reset();
            sdk.cartManager.initPayload();
            sdk.tracker.pauseSession();
        } catch (Exception e) {
            sdk.logException(e);
        }
    }

    /**
     * A test in-app pushed while the app is in the foreground arrives as a broadcast.
     */
    private void registerTestReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                showInappTest(intent.getStringExtra(Constants.testInAppType), getCurrentActivity());
            }
        };
        IntentFilter filter = new IntentFilter(Utils.getTestBroadcastAction());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
