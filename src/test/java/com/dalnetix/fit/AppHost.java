package com.dalnetix.fit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.Service.ServiceFactoryTest;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import com.dalnetix.fit.activity.main.MainActivity;

import app.navigation.AppState;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import app.inapp.Fonts;
import app.inapp.Insider;
import inapp.InAppStandInServer;
import standin.ApiStandInServer;
import stories.StoriesStandIn;

/**
 * What the device and the back end give the app on the Robolectric host: the API stand-in, the
 * "fit.api.baseUrl" setting pointed at it, the in-app messaging part's stand-in and its
 * "fit.inapp.baseUrl" setting, the stories stand-in and its "peltedor.baseUrl" setting, the
 * content providers the manifest declares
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

    /** The stand-in of the stories part's servers, started with the API stand-in. */
    public static StoriesStandIn stories;

    /** The in-app messaging part's server stand-in, started with the API stand-in. */
    public static InAppStandInServer inApp;

    public static ApiStandInServer start() throws IOException {
        // Port 0 takes any free port, so the base URL is known only after start and is read from
        // the server.
        ApiStandInServer server = ApiStandInServer.start(0);
        // Set before any test builds the app, which reads the setting for its API base URL.
        System.setProperty("fit.api.baseUrl", server.baseUrl());
        stories = StoriesStandIn.start(0);
        System.setProperty("peltedor.baseUrl", stories.baseUrl());
        inApp = InAppStandInServer.start(0);
        System.setProperty("fit.inapp.baseUrl", inApp.baseUrl());
        return server;
    }

    /**
     * start must have run first: stories and inApp are the fields it sets.
     */
    public static void stop(ApiStandInServer server) {
        System.clearProperty("fit.api.baseUrl");
        server.stop();
        System.clearProperty("peltedor.baseUrl");
        stories.stop();
        System.clearProperty("fit.inapp.baseUrl");
        inApp.stop();
    }

    /**
     * Call in each test: the application is new for each one, as after a new process start, so
     * the process-wide singletons start empty too, and the providers start.
     */
    public static void startProviders() {
        // Static state outlives the application Robolectric renews per test. Without these resets,
        // one test's session and login would carry into the next.
        SessionManager.getInstance().clearSession();
        SessionManager.getInstance().userName = "";
        SessionManager.userLoggedIn = false;
        AppState.instance = null;
        // LocalBroadcastManager keeps its instance in this static field, bound to the first
        // application it saw. Cleared so the next getInstance builds one on this test's
        // application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The in-app part starts with this application, as AxaFitApp.onCreate starts it (a
        // process's first application has started it already).
        if (Insider.instance.context != RuntimeEnvironment.getApplication()) {
            // Cleared so init takes its first-time path again on the new application.
            Fonts.isSdkInitialized = false;
            Insider.instance.init(RuntimeEnvironment.getApplication(), Fonts.partnerName);
        }
        // Robolectric starts no manifest providers, so each is set up by hand. The authority
        // strings must match the manifest's. Without the Firebase one, FirebaseApp is never
        // initialized.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalnetix.axasagligim.tr.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalnetix.axasagligim.tr.com.squareup.picasso");
    }

    /** The build facts of a retail phone, which the launch screen's emulator and root checks read. */
    public static void realPhone() {
        // The fingerprint, tags and other fields describe one consistent retail build with release
        // keys. Robolectric resets these between tests, so they are set anew each time.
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
        // Resolves the manifest's MAIN/LAUNCHER activity, as the home screen would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component by name. The unchecked cast relies on
        // the caller's T matching that class.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so background and foreground can drive this activity's lifecycle later. The map's
        // weak keys let finished activities be collected.
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Lets time pass (main looper, clock, the network) until the app starts its next screen, then
     * starts it and checks that it is the expected one.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected, int waitSeconds) throws Exception {
        return start(nextIntent(from, expected, waitSeconds));
    }

    /**
     * Like next, but gives the started screen's intent without starting it: for screens of other
     * apps and services (Google's sign-in, the Play Store).
     */
    public static Intent nextIntent(Activity from, Class<?> expected, int waitSeconds) throws Exception {
        Intent intent = null;
        // At most 1000 passes. The first idles waitSeconds of virtual time for timed delays; later
        // passes idle 10 ms. With waitSeconds 1, that is 1000 ms and then up to 999 × 10 ms more.
        for (int i = 0; i < 1000 && intent == null; i++) {
            ShadowLooper.idleMainLooper(i == 0 ? waitSeconds * 1000L : 10, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Takes the intent off the queue, so a later call sees only screens started after this
            // one.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                // Real time for the network threads to answer, which idling the looper does not
                // give.
                Thread.sleep(10);
            }
        }
        if (intent == null) {
            // Only a diagnostic: a showing dialog often explains why no screen started.
            Dialog dialog = ShadowDialog.getLatestDialog();
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing"
                    + (dialog != null && dialog.isShowing() ? "; a dialog shows" : ""));
        }
        // Compared by class name, so expected may be a class of another library that the app does
        // not start here.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return intent;
    }

    /** Runs the main looper while the network answers, until a dialog shows. */
    public static Dialog waitForDialog() throws InterruptedException {
        // idle() runs only tasks due now and does not move the clock; up to 1000 passes of 10 ms
        // real sleep, about 10 s.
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

    /** Runs the main looper while the network answers, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the screen did not get there");
    }

    /** Hands the result a screen finished with to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent is the request, so it must have been started by caller
        // for a result with that intent.
        answer(caller, finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Answers a screen started for a result (by the app, or by a library for it) as its user did. */
    public static void answer(Activity caller, Intent request, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(request, resultCode, data);
        idle();
    }

    /** Taps a list row the way a finger does (down and up on it), for lists that listen to touches. */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // Left and top are relative to the list, which is where dispatchTouchEvent expects
        // coordinates: this is the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down after 50 ms at the same point, so it reads as a tap, not a long press or
        // a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A list's row, scrolled into view and laid out as on a phone's screen. */
    public static View row(RecyclerView list, int position) {
        // The list needs a size before it can scroll. The second layout attaches the row at
        // position; findViewByPosition gives null for a detached row.
        layOut(list);
        list.scrollToPosition(position);
        layOut(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void layOut(View view) {
        // A phone-sized frame: exactly 1080 wide, and at most 1920 high so the list may be
        // shorter.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Lets time pass (main looper, clock, the network) until the condition holds. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Unlike waitUntil, this moves the clock 10 ms each pass, so delayed posts also run.
            // That is up to 10 s of virtual time and about 10 s real.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("waited in vain for " + what);
    }


    /** The identity number of the insurer customer the stand-in seeds (data.json "customers"). */
    public static final String CUSTOMER_ID = "12345678950";

    /** Starts the app for a returning user; returns the main screen. */
    public static MainActivity returningUser(ApiStandInServer server) throws Exception {
        return returningUser(server, "Ayşe");
    }

    /** Starts the app for a returning user of the name; returns the main screen. */
    public static MainActivity returningUser(ApiStandInServer server, String name) throws Exception {
        // A stored user name makes the launch a returning user's.
        Helper.setStringPreference("username", existingUser(server, name));
        return next(launch(), MainActivity.class, 0);
    }

    /**
     * Starts the app for a returning user and logs the seeded insurer customer in on the login
     * screen, opened as the insurer tab's log-in row opens it, with the password the stand-in
     * holds for it; returns the main screen the login lands on (the logged-in insurer tab).
     */
    public static MainActivity logIn(ApiStandInServer server) throws Exception {
        MainActivity main = returningUser(server);
        DoEnterActivity login = start(new Intent(main, DoEnterActivity.class));
        return enter(login, CUSTOMER_ID, server.store.customerById(CUSTOMER_ID).get("password").asText());
    }

    /** Types the identity number and password on the login screen and logs in; returns the screen it lands on. */
    public static MainActivity enter(DoEnterActivity login, String customerId, String password) throws Exception {
        ((EditText) login.findViewById(R.id.input_do_enter_id)).setText(customerId);
        ((EditText) login.findViewById(R.id.input_do_enter_password)).setText(password);
        login.findViewById(R.id.btn_do_enter).performClick();
        return next(login, MainActivity.class, 0);
    }

    /** Waits for a showing dialog that the test tells by its content. */
    public static Dialog dialog(Predicate<Dialog> which) throws InterruptedException {
        // An array as a holder, since the lambda cannot assign a local.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            // All shown dialogs, not just the latest, since another may show above the one wanted.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && which.test(shown)) {
                    found[0] = shown;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Sets the showing time picker to the time and confirms it. */
    public static void pickTime(int hour, int minute) throws InterruptedException {
        TimePickerDialog picker = (TimePickerDialog) dialog(d -> d instanceof TimePickerDialog);
        // updateTime only sets the wheels; the positive button hands the time to the app's
        // listener.
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Turns the showing option wheel (the app's bottom picker) to the position and confirms it. */
    public static void pickOption(int position) throws InterruptedException {
        Dialog picker = dialog(d -> wheel(d.getWindow().getDecorView()) != null);
        wheel(picker.getWindow().getDecorView()).setValue(position);
        // Depends on the layout: the wheel's parent's first child is the button bar, and its last
        // child is taken as the confirm button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) wheel(picker.getWindow().getDecorView()).getParent()).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
    }

    private static NumberPicker wheel(View view) {
        // The first NumberPicker in depth-first order.
        return (NumberPicker) find(view, NumberPicker.class);
    }

    /** Taps the entry with the title in the drop-down menu that shows. */
    public static void chooseMenuItem(String title) {
        // Items are matched by String.valueOf, so the adapter's items must print as their titles.
        ListView list = (ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // No row view is passed; the listener gets only the position and id.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Depth-first in child order; the view itself counts when it is of the type. Null when none is
     * found.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Calls the back end through the app's own service layer with the user's session, as the screens do. */
    public static Object call(Consumer<ServiceFactory> call) throws InterruptedException {
        ServiceFactoryTest.Delegate delegate = new ServiceFactoryTest.Delegate();
        call.accept(new ServiceFactory(delegate));
        // await returns after about 10 s even if no callback came. Then failure and result are
        // both null, and null is returned.
        delegate.await();
        if (delegate.failure != null) {
            throw new AssertionError(delegate.failure.message);
        }
        return delegate.result;
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Sends the screens started here to the background, as the home button does. */
    public static void background(Activity... screens) {
        for (Activity screen : screens) {
            // Only screens started through this class are in the map; any other gives a
            // NullPointerException.
            CONTROLLERS.get(screen).pause().stop();
        }
    }

    /** Brings the screens back to the front, as the recent-apps list does. */
    public static void foreground(Activity... screens) {
        for (Activity screen : screens) {
            // restart and then resume, the path from stopped back to the front.
            CONTROLLERS.get(screen).restart().resume();
        }
    }

    /** Taps a bottom tab (unless it shows already) and returns the tab's fragment once it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, int itemId) {
        // Only an unselected tab is tapped. Either way, the fragment that ends up showing is
        // returned.
        if (!main.findViewById(itemId).isSelected()) {
            main.findViewById(itemId).performClick();
        }
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The current destination. The unchecked cast relies on T matching the tab's fragment.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Play services' fused location client as on a phone (the Robolectric host has no Play
     * services): it answers with the device's last known position. A test class that needs it
     * names it in {@code @Config(shadows = AppHost.FusedLocation.class, instrumentedPackages =
     * "com.google.android.gms.location")}.
     */
    @Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
    public static class FusedLocation {
        @Implementation
        protected Task<Location> getLastLocation() {
            LocationManager device = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
            // The GPS fix the shadow LocationManager holds, as at() sets it; null before at() has
            // run.
            return Tasks.forResult(device.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        }
    }

    /** Puts the phone at the position, with its location on and allowed to the app. */
    public static void at(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Both grants, so the app sees location allowed whichever permission it checks.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix carries the current time instead of 0.
        location.setTime(System.currentTimeMillis());
        // Sets the provider's last known location and tells registered listeners.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }
}
