package app.inapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.useinsider.insider.InsiderCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The SDK's single entry point. init builds the session objects (user profile, cart and event
 * store, campaign manager, request sender, analytics tracker) and registers the activity
 * lifecycle tracker that starts and stops sessions; every other call routes into those objects.
 * Calls made before init are logged and dropped.
 */
public enum Insider {
    instance;

    /**
     * The same singleton under the name older parts of the SDK use.
     */
    public static final Insider rootInstance = instance;

    /**
     * Theme for the terms checkbox of lead forms. 0 keeps the platform default theme.
     */
    public static int checkboxTheme = 0;

    public Context context;
    public SharedPreferences preferences;
    public InsiderTracker tracker;
    public UserProfile userProfile;
    public CartManager cartManager;
    public RecommendationLogger recommendationLogger;
    public InAppManager inAppManager;
    public RemoteRequests remoteRequests;
    public InsiderCore core;
    public InsiderCallback callback;
    public Handler mainHandler;

    /**
     * Sets up the SDK for the given partner. A second call is ignored. A consent that could not be
     * delivered earlier is sent again in the background; queued session reports go at the next
     * session start.
     */
    public synchronized void init(Application application, String partnerName) {
        try {
            // The flag is set only at the end, so an init that throws partway leaves it false and
            // can be run again. synchronized stops two callers from building twice.
            if (Fonts.isSdkInitialized) {
                return;
            }
            // Only the application context is kept, so this singleton holds no activity.
            context = application.getApplicationContext();
            mainHandler = new Handler(Looper.getMainLooper());
            Fonts.partnerName = partnerName;
            // The push path reads the partner name from this cache when the process was started
            // by a push and init has not run yet.
            context.getSharedPreferences("InsiderCache", Context.MODE_PRIVATE).edit().putString(Constants.partnerNameKey, partnerName).apply();
            preferences = context.getSharedPreferences("Insider", Context.MODE_PRIVATE);
            // Debug mode is read before any object is built, so Logger's level filter applies to
            // every later step.
            Fonts.isDebugMode = preferences.getBoolean("debug_mode", false);

            // Order matters: the tracker goes into the user profile, and the profile and
            // preferences go into the cart manager.
            tracker = new InsiderTracker();
            userProfile = new UserProfile(context, tracker);
            userProfile.fillDeviceInfo(new DeviceInfo(context));
            cartManager = new CartManager(preferences, userProfile);
            new AppContext(cartManager, userProfile, context);
            recommendationLogger = new RecommendationLogger();
            inAppManager = new InAppManager();
            // Expired frequency entries are cleared before the first campaign can be shown.
            inAppManager.removeExpiredFrequencies(preferences);
            remoteRequests = new RemoteRequests(context);

            core = new InsiderCore(context);
            // The lifecycle tracker is registered only after every session object exists.
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(core));

            String savedConsent = preferences.getString("saved_gdpr_consent", null);
            if (savedConsent != null) {
                // The entry is removed before parsing, so a consent that does not parse is not
                // retried on every init.
                preferences.edit().remove("saved_gdpr_consent").apply();
                remoteRequests.sendGdprConsent(new JSONObject(savedConsent));
            }
            Fonts.isSdkInitialized = true;
        } catch (Exception e) {
            // After a failure the flag stays false, so isReady rejects later calls.
            logException(e);
        }
    }

    /**
     * The activity opened when a push notification is tapped, and on which no test in-app is
     * shown.
     */
    public void setSplashActivity(Class<?> splashActivity) {
        Fonts.targetClass = splashActivity;
    }

    /**
     * Receives notification opens, in-app button clicks and the template-store actions.
     */
    public void registerInsiderCallback(InsiderCallback insiderCallback) {
        this.callback = insiderCallback;
    }

    public void handleFCMNotification(Context context, RemoteMessage remoteMessage) {
        Utils.onMessageReceived(context, remoteMessage);
    }

    /**
     * Starts an event; build() on the result records and sends it.
     */
    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    public Event createEvent(String name) {
        return new Event(name);
    }

    /**
     * Records a sent event: it goes into the session payload reported at session stop, to the
     * analytics tracker, and to the campaign manager, which shows a campaign it triggers.
     */
    public void addEvent(final Event event) {
        try {
            if (!isReady()) {
                // sdkNotInitialized has one %s, which takes the event name.
                Logger.log(LogMessages.sdkNotInitialized, Log.WARN, event.getName());
                return;
            }
            cartManager.addCustomEvent(event);
            tracker.trackEvent(event.getName(), event.getParams());
            // Posted, so that an event tagged while a screen is being created shows over that
            // screen once it has started.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity may be gone when the post runs; with none, the campaign is
                    // skipped.
                    Activity activity = core.getCurrentActivity();
                    if (activity != null) {
                        inAppManager.showCampaign(event, activity);
                    }
                }
            });
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Products from createCartItem allow a sale id, so addPurchase can attach one.
     */
    public CartItem createCartItem(String productId, String name, String[] taxonomy, String imageUrl, double price, String currency) {
        return new CartItem(productId, name, taxonomy, imageUrl, price, currency, true);
    }

    /**
     * The item also becomes the current product that in-app templates can ask for.
     */
    public void addToCart(CartItem item) {
        if (!isReady()) {
            return;
        }
        AppContext.listener = item;
        CartTracker.trackAddToCart(cartManager, item, recommendationLogger);
    }

    public void addPurchase(String saleId, CartItem item) {
        try {
            // Invalid or null items are dropped without notice.
            if (!isReady() || item == null || !item.isValid()) {
                return;
            }
            // The sale id is set on the caller's item itself.
            item.setGuid(saleId);
            cartManager.addPurchasedItem(item);
            recommendationLogger.logPurchaseEvents(item);
        } catch (Exception e) {
            logException(e);
        }
    }

    public void sendRecommendationData(ConcurrentHashMap<String, Object> data) {
        if (isReady()) {
            cartManager.addRecommendation(data);
        }
    }

    /**
     * Hands an action to the registered callback on the main thread. Without a callback the
     * action is dropped.
     */
    public void sendEvent(final JSONObject data, final EventCode callbackType) {
        // The callback is read once, so a re-registration before the post runs cannot swap or null
        // the target.
        final InsiderCallback target = callback;
        if (target == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    target.doAction(data, callbackType);
                } catch (Exception e) {
                    // An exception from the app's callback is logged rather than thrown on the
                    // main thread.
                    logException(e);
                }
            }
        });
    }

    public UserProfile getCurrentUser() {
        return userProfile;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setTag(String key, String value) {
        if (userProfile != null) {
            userProfile.setStringAttribute(key, value);
        }
    }

    /**
     * Takes a value left for the next activity, such as a test in-app opened from a push; a
     * second call returns null.
     */
    public Object getValue(String key) {
        // Before init there is no cart manager, so the result is null.
        return cartManager != null ? cartManager.takeAttribute(key) : null;
    }

    public void putValue(String key, Object value) {
        // A null key or value is ignored.
        if (cartManager != null && key != null && value != null) {
            cartManager.putAttribute(key, value);
        }
    }

    /**
     * Dismisses the in-app shown on the activity with its animation and records it as seen.
     */
    public void dismissInApp(final Activity activity) {
        if (activity == null || inAppManager == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // In-apps are keyed by the simple class name, so same-named activity classes in
                // different packages share one key.
                inAppManager.dismissCampaign(activity.getClass().getSimpleName());
            }
        });
    }

    /**
     * Removes the in-app shown on the activity at once, without recording it as seen.
     */
    public void silentDismiss(final Activity activity) {
        if (activity == null || inAppManager == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                inAppManager.stopActivityCampaign(activity.getClass().getSimpleName());
            }
        });
    }

    /**
     * The trace goes into the error report sent with the next session stop.
     */
    public void logException(Exception e) {
        if (e == null) {
            return;
        }
        // Before init the error goes only to Logcat.
        if (cartManager != null) {
            cartManager.logError(e);
        } else {
            Log.e("Insider", "SDK error", e);
        }
    }

    public static void error(Exception e) {
        instance.logException(e);
    }

    /**
     * Logs the user in with the given identifiers. They are stored once the server accepts them,
     * so an unchanged set is not sent again; a failed request leaves a retry flag. callback may be
     * null.
     */
    public static void log(final Map<String, String> identifiers, final StringCallback callback) {
        try {
            // When the SDK is not ready or identifiers are null, callback is never called.
            if (!instance.isReady() || identifiers == null) {
                return;
            }
            // The same JSON object that is sent is the one stored on acceptance.
            final JSONObject json = Utils.mapToJson(identifiers);
            instance.remoteRequests.sendIdentity(instance.userProfile, json, new StringCallback() {
                @Override
                public void accept(String response) {
                    // A null or empty response counts as rejected.
                    boolean accepted = response != null && response.length() > 0;
                    SharedPreferences.Editor editor = instance.preferences.edit();
                    if (accepted) {
                        // The identifiers are stored and the retry flag cleared in one edit.
                        editor.putString(Constants.IDENTIFIERS_KEY, json.toString()).remove(Constants.retryIdentityRequestKey);
                    } else {
                        editor.putBoolean(Constants.retryIdentityRequestKey, true);
                    }
                    editor.apply();
                    if (callback != null) {
                        // The callback receives the raw response, including null.
                        callback.accept(response);
                    }
                }
            });
        } catch (Exception e) {
            instance.logException(e);
        }
    }

    public boolean isReady() {
        return Fonts.isSdkInitialized && cartManager != null;
    }

    public void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, before the caller's following code.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else if (mainHandler != null) {
            // Before init mainHandler is null, so the runnable is dropped silently.
            mainHandler.post(runnable);
        }
    }
}
