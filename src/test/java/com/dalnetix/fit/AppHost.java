package com.dalnetix.fit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnetix.fit.Model.SessionManager;

import app.navigation.AppState;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import app.inapp.Fonts;
import app.inapp.Logger;
import inapp.InAppStandInServer;
import standin.ApiStandInServer;

/**
 * What the device and the back end give the app on the Robolectric host: the API stand-in, the
 * "fit.api.baseUrl" setting pointed at it, the in-app messaging part's stand-in and its
 * "fit.inapp.baseUrl" setting, the content providers the manifest declares
 * (Robolectric creates none by itself; on a device Firebase starts through its provider), a
 * phone's build facts, and the launcher's way of starting and following screens.
 */
public final class AppHost {

    static {
        // A device's VM: Retrofit then hands results to the main thread, as on the phone.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private AppHost() {
    }

    /** The in-app messaging part's server stand-in, started with the API stand-in. */
    public static InAppStandInServer inApp;

    public static ApiStandInServer start() throws IOException {
        ApiStandInServer server = ApiStandInServer.start(0);
        System.setProperty("fit.api.baseUrl", server.baseUrl());
        inApp = InAppStandInServer.start(0);
        System.setProperty("fit.inapp.baseUrl", inApp.baseUrl());
        return server;
    }

    public static void stop(ApiStandInServer server) {
        System.clearProperty("fit.api.baseUrl");
        server.stop();
        System.clearProperty("fit.inapp.baseUrl");
        inApp.stop();
    }

    /**
     * Call in each test: the application is new for each one, as after a new process start, so
     * the process-wide singletons start empty too, and the providers start.
     */
    public static void startProviders() {
        SessionManager.getInstance().clearSession();
        SessionManager.getInstance().userName = "";
        AppState.instance = null;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The in-app part starts with this application, as AxaFitApp.onCreate starts it (a
        // process's first application has started it already).
        if (Logger.instance.context != RuntimeEnvironment.getApplication()) {
            Fonts.isSdkInitialized = false;
            Logger.instance.init(RuntimeEnvironment.getApplication(), Fonts.partnerName);
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalnetix.axasagligim.tr.firebaseinitprovider");
    }

    /** The build facts of a retail phone, which the launch screen's emulator and root checks read. */
    public static void realPhone() {
        ShadowBuild.setFingerprint("samsung/a52qnsxx/a52q:13/TP1A.220624.014/A525FXXU4CWA1:user/release-keys");
        ShadowBuild.setModel("SM-A525F");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setDevice("a52q");
        ShadowBuild.setProduct("a52qnsxx");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setBoard("lito");
        ShadowBuild.setTags("release-keys");
    }

    /** Starts the launcher activity as the home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Lets time pass (main looper, clock, the network) until the app starts its next screen, then
     * starts it and checks that it is the expected one.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected, int waitSeconds) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 1000 && intent == null; i++) {
            ShadowLooper.idleMainLooper(i == 0 ? waitSeconds * 1000L : 10, java.util.concurrent.TimeUnit.MILLISECONDS);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(10);
            }
        }
        if (intent == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing"
                    + (dialog != null && dialog.isShowing() ? "; a dialog shows" : ""));
        }
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(intent);
    }

    /** Runs the main looper while the network answers, until a dialog shows. */
    public static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String session() {
        return SessionManager.getInstance().pSessionId;
    }

    /** A user the back end already knows (a returning user), by its user name. */
    public static String existingUser(ApiStandInServer server, String name) {
        return server.store.newUser(name).userName;
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Sends the screens started here to the background, as the home button does. */
    public static void background(Activity... screens) {
        for (Activity screen : screens) {
            CONTROLLERS.get(screen).pause().stop();
        }
    }

    /** Brings the screens back to the front, as the recent-apps list does. */
    public static void foreground(Activity... screens) {
        for (Activity screen : screens) {
            CONTROLLERS.get(screen).restart().resume();
        }
    }

    /** Lets time pass (main looper, clock, the network) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("waited in vain for " + what);
    }
}
