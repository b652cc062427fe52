/*
 * Tests the in-app messaging flow end to end from the app's start, then checks InAppManager's
 * matching and frequency rules directly. start() logs a returning user in through AppHost, waits
 * until the session's campaigns have arrived and returns the splash and main screens. The
 * end-to-end tests then drive the campaign page, push messages or location, and read back what the
 * app sent through lastTaken. The requests recorded in AppHost.inApp are cleared before each test,
 * so lookups see only the current test's traffic. The last two tests build campaigns and events
 * with campaign() and event() and call the manager without a running screen.
 */
package app.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Utility.AxaFirebaseMessagingService;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.profile.PersonalInfoEditActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.location.Geofence;
import com.google.firebase.messaging.RemoteMessage;
import com.useinsider.insider.InsiderActivity;
import com.useinsider.insider.InsiderView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The in-app messaging part from the app's start, against its server stand-in, and its rules. */
public class InAppTest extends AppHostTest {

    @Before
    public void forgetInApp() {
        // Runs before each test, so counts such as taken("/session/stop").size() == 2 refer only
        // to requests made in this test.
        AppHost.inApp.forget();
    }

    /** A returning user's start: the splash, then the main screen on its home tab. */
    static Activity[] start() throws Exception {
        Helper.setStringPreference("username", AppHost.existingUser(server, "Ayşe"));
        Activity splash = AppHost.launch();
        // Waits until campaignsByEvent is non-empty, so callers can rely on the session's
        // campaigns having arrived before the main screen is used.
        AppHost.waitFor("the session's campaigns", () -> !Insider.instance.inAppManager.campaignsByEvent.isEmpty());
        // Index 0 is the splash screen and index 1 is the main screen. Tests pass both to
        // AppHost.background so the whole app leaves the foreground.
        return new Activity[]{splash, AppHost.next(splash, MainActivity.class, 0)};
    }

    /** Whether the app started a screen of the class since the last look. */
    static boolean started(Class<? extends Activity> screen) {
        // Each call takes intents off the started-activity queue. It stops at the first match and
        // leaves later intents queued, so repeated polling inside waitFor sees only screens
        // started after the previous look.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as action-only intents, are skipped rather than
            // matched.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    static JsonNode lastTaken(String path) throws InterruptedException {
        // Waits for at least one request to the path, then returns the newest. After several
        // sessions this is the latest one, for example the second /session/stop.
        AppHost.waitFor("a request to " + path, () -> !AppHost.inApp.taken(path).isEmpty());
        List<JsonNode> taken = AppHost.inApp.taken(path);
        return taken.get(taken.size() - 1);
    }

    static boolean hasEvent(JsonNode events, String name, String param, String value) {
        for (JsonNode event : events) {
            // Accepts two event shapes. The name comes from "event_name", falling back to "key",
            // and the parameters from "event_params" when present, otherwise "segmentation". For
            // example, {"key":"category_visited","segmentation":{"category_id":"anasayfa"}}
            // matches ("category_visited", "category_id", "anasayfa"). A missing parameter reads
            // as "", so passing "" as the value matches an absent parameter.
            if (name.equals(event.path("event_name").asText(event.path("key").asText()))
                    && value.equals(event.path(event.has("event_params") ? "event_params" : "segmentation").path(param).asText())) {
                return true;
            }
        }
        return false;
    }

    /** The campaign the home tab shows, once the device's web engine has loaded its page. */
    static View shownCampaign(Activity main) throws Exception {
        // Waits until MainActivity's active campaign exists and has built its root view before
        // looking inside it.
        AppHost.waitFor("the in-app's page", () -> Insider.instance.inAppManager.activeCampaigns.get("MainActivity") != null
                && Insider.instance.inAppManager.activeCampaigns.get("MainActivity").rootView != null);
        InsiderView page = Insider.instance.inAppManager.activeCampaigns.get("MainActivity").rootView.findViewById(R.id.htmlView);
        WebViewClient engine = shadowOf(page).getWebViewClient();
        // Robolectric's WebView does not load pages, so the client's start and finish callbacks
        // are called directly to let the campaign go on as after a real page load.
        engine.onPageStarted(page, null, null);
        engine.onPageFinished(page, null);
        // Returns the campaign layout as attached to the main screen's window, not the page view,
        // so visibility and child views can be checked as the user would see them.
        return main.getWindow().getDecorView().findViewById(R.id.insiderLayout);
    }

    @Test
    public void homeTabShowsTheSessionsCampaignWhoseButtonOpensTheProfile() throws Exception {
        MainActivity main = (MainActivity) start()[1];
        // The session start request carries the partner name the app is configured with.
        assertEquals("your_partner_name", lastTaken("/session/start").path("partner_name").asText());
        View inApp = shownCampaign(main);
        // The visibility checked is the parent's, the container that holds the campaign layout.
        assertEquals(View.VISIBLE, ((View) inApp.getParent()).getVisibility());
        assertEquals("Profilinizi tamamlayın", ((TextView) inApp.findViewById(R.id.headerTv)).getText().toString());
        Button button = inApp.findViewById(IdRes.insider_single);
        assertEquals("Profile git", button.getText().toString());
        button.performClick();
        AppHost.waitFor("the profile", () -> started(PersonalInfoEditActivity.class));
        // Tapping the campaign's button both starts the profile screen and removes the campaign
        // from the active ones.
        assertFalse(Insider.instance.inAppManager.activeCampaigns.containsKey("MainActivity"));
    }

    @Test
    public void theInAppPagesLinkLogsCartAndPurchaseAndItsCloseButtonDismissesIt() throws Exception {
        Activity[] screens = start();
        View inApp = shownCampaign(screens[1]);
        InsiderView page = inApp.findViewById(R.id.htmlView);
        String actions = "{\"item_cart\":[{\"product_id\":\"p1\",\"product_name\":\"Check-up\",\"product_taxonomy\":[\"saglik\"],"
                + "\"product_price\":450.0,\"product_currency\":\"TRY\",\"product_image_url\":\"https://img.example/p1.png\"}],"
                + "\"item_purchase\":[{\"unique_sale_id\":\"s9\",\"product_id\":\"p2\",\"product_name\":\"Diş paketi\",\"product_taxonomy\":[\"saglik\"],"
                + "\"product_image_url\":\"https://img.example/p2.png\",\"price\":120.0,\"currency\":\"TRY\"}]}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "insiderurl://" + URLEncoder.encode(actions, "UTF-8")));
        // Lets the posted work for the actions run before the close button is tapped.
        AppHost.idle();
        inApp.findViewById(R.id.closeBt).performClick();
        AppHost.waitFor("the in-app dismissed", () -> !Insider.instance.inAppManager.activeCampaigns.containsKey("MainActivity"));

        // Backgrounding both screens ends the session, which sends /session/stop with the items
        // put in the cart, the purchases and the in-app log.
        AppHost.background(screens[1], screens[0]);
        JsonNode stop = lastTaken("/session/stop");
        assertEquals("p1", stop.path("abandoned_items").path(0).path("product_id").asText());
        // The purchase's "unique_sale_id" from the page arrives in the stop request as "sale_id".
        assertEquals("s9", stop.path("purchased_items").path(0).path("sale_id").asText());
        assertEquals("closed with its close button", 5, stop.path("inapp_logs").path(0).path("dismiss_type").asInt());
    }

    @Test
    public void theInAppPagesDatesReachTheUserAndItsEventWithTheRestOfTheirAction() throws Exception {
        Activity[] screens = start();
        InsiderView page = shownCampaign(screens[1]).findViewById(R.id.htmlView);
        String date = "2024-05-01T10:30:00.000Z";
        String actions = "{\"attributes\":[{\"type\":\"date\",\"key\":\"son_randevu\",\"value\":\"" + date + "\"},"
                + "{\"type\":\"string\",\"key\":\"brans\",\"value\":\"dis\"}],"
                + "\"event\":[{\"name\":\"randevu_alindi\",\"params\":[{\"key\":\"tarih\",\"type\":\"date\",\"value\":\"" + date + "\"}]}]}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "insiderurl://" + URLEncoder.encode(actions, "UTF-8")));
        AppHost.idle();

        AppHost.background(screens[1], screens[0]);
        JsonNode stop = lastTaken("/session/stop");
        // The date attribute and the date event parameter come back as the same ISO string that
        // was sent, next to the plain string attribute.
        assertEquals(date, stop.path("custom_attributes").path("son_randevu").asText());
        assertEquals("dis", stop.path("custom_attributes").path("brans").asText());
        assertTrue(stop.toString(), hasEvent(stop.path("custom_events"), "randevu_alindi", "tarih", date));
    }

    @Test
    public void sessionStopCarriesTheTaggedEventsAndOneThatFailedGoesAtTheNextSession() throws Exception {
        Activity[] screens = start();
        AppHost.background(screens[1], screens[0]);
        JsonNode stop = lastTaken("/session/stop");
        // The category visit tagged during the session appears both in the stop request and in the
        // separate events request to /i.
        assertTrue(stop.toString(), hasEvent(stop.path("custom_events"), "category_visited", "category_id", "anasayfa"));
        assertTrue(hasEvent(lastTaken("/i").path("events"), "category_visited", "category_id", "anasayfa"));

        // The current base URL is kept so the finally block can restore it even if a wait times
        // out.
        String standIn = System.getProperty("fit.inapp.baseUrl");
        // Binding to port 0 takes a free port. Closing the socket at the end of the try block
        // leaves an address with no listener, so the next session's requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("fit.inapp.baseUrl", "http://127.0.0.1:" + closed.getLocalPort());
        }
        SharedPreferences queue = RuntimeEnvironment.getApplication().getSharedPreferences("InsiderQueue", Context.MODE_PRIVATE);
        try {
            AppHost.foreground(screens[1]);
            // The session start is counted once in cartManager before the session is ended again.
            AppHost.waitFor("the session's start", () -> Insider.instance.cartManager.getCount("session_start") == 1);
            AppHost.background(screens[1]);
            // The stop that could not be sent is kept as exactly one entry in the InsiderQueue
            // preferences.
            AppHost.waitFor("the queued stop", () -> queue.getAll().size() == 1);
        } finally {
            System.setProperty("fit.inapp.baseUrl", standIn);
        }
        // With the URL restored, the next foreground sends the queued stop. That makes two stop
        // requests in this test and empties the queue.
        AppHost.foreground(screens[1]);
        AppHost.waitFor("the queued stop sent", () -> AppHost.inApp.taken("/session/stop").size() == 2);
        assertTrue(queue.getAll().isEmpty());
        JsonNode queued = lastTaken("/session/stop");
        assertEquals("your_partner_name", queued.path("partner_name").asText());
        // hasEvent reads a missing parameter as "", so this passes for a session_start event with
        // no "none" parameter.
        assertTrue(hasEvent(queued.path("custom_events"), "session_start", "none", ""));
    }

    @Test
    public void insiderPushShowsANotificationWhoseOpenReachesTheAppsCallback() throws Exception {
        Activity[] screens = start();
        Map<String, String> data = new HashMap<>();
        data.put("source", "Insider");
        data.put("title", "Adım hedefi");
        data.put("message", "Bugün 10.000 adıma az kaldı.");
        data.put("camp_id", "7");
        data.put("camp_type", "1");
        data.put("variant_id", "3");
        // The channel arrives as a JSON string inside the push data, with a name and an
        // importance.
        data.put("channel", "{\"channel_name\":\"Kampanyalar\",\"importance\":4}");
        data.put("ProfileDetail", "1");
        // The push server hands the message to the app's messaging service.
        Robolectric.setupService(AxaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("fit@fcm.googleapis.com").setData(data).build());

        // The push's camp_id, sent as the string "7", is reported to /push/assurance as the number
        // 7.
        assertEquals(7, lastTaken("/push/assurance").path("camp_id").asInt());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Adım hedefi", shadowOf(shown).getContentTitle().toString());
        // Sending the content intent is what tapping the notification does. The tap leads through
        // InsiderActivity, and with the "ProfileDetail" data the test expects the profile screen.
        shown.contentIntent.send();
        Activity open = AppHost.next(screens[1], InsiderActivity.class, 0);
        AppHost.waitFor("the profile", () -> started(PersonalInfoEditActivity.class));

        // All three activities are backgrounded so the session ends, and its stop request's first
        // push log names campaign 7, variant 3.
        AppHost.background(screens[1], screens[0], open);
        JsonNode pushLog = lastTaken("/session/stop").path("push_logs").path(0);
        assertEquals(7, pushLog.path("camp_id").asInt());
        assertEquals(3, pushLog.path("variant_id").asInt());
    }

    @Test
    @Config(shadows = {PlayServicesHost.Availability.class, AppHost.FusedLocation.class, PlayServicesHost.Geofencing.class},
            instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
    public void withLocationTheSessionRegistersTheFencesNearTheDevice() throws Exception {
        // Permission and a last known location are set before start() so the session already has a
        // location when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.1071);
        here.setLongitude(29.0225);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        start();
        AppHost.waitFor("the fences registered", () -> !PlayServicesHost.registered.isEmpty());
        // The device latitude set above is sent to /geofences, compared within 1e-6.
        assertEquals(41.1071, lastTaken("/geofences").path("user_location").path("latitude").asDouble(), 1e-6);
        List<Geofence> fences = PlayServicesHost.registered.get(0).getGeofences();
        // Exactly one fence is registered, with the request id from the response.
        assertEquals(1, fences.size());
        assertEquals("ofis-maslak", fences.get(0).getRequestId());
    }

    @Test
    public void anInsiderPushWithoutAChannelIsPostedToAChannelThePhoneHas() throws Exception {
        start();
        Map<String, String> data = new HashMap<>();
        data.put("source", "Insider");
        data.put("title", "Su vakti");
        data.put("message", "Bir bardak su için.");
        data.put("camp_id", "8");
        data.put("camp_type", "1");
        data.put("variant_id", "4");
        Robolectric.setupService(AxaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("fit@fcm.googleapis.com").setData(data).build());

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        AppHost.waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // With no channel in the data, the notification's channel id must still name a channel the
        // NotificationManager actually has.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
    }

    // The rules the jobs rest on.

    static InAppView campaign(int inappId, int priority, int frequency, int triggerCount, String conditions) throws Exception {
        // Every campaign built here has the same content and the trigger "category_visited". Only
        // the id, priority, frequency, trigger count and conditions vary. A trigger count of -1 is
        // used for no count and 2 for the second occurrence.
        return new InAppView.Builder().setContent(new JSONObject("{\"type\":1,\"inappType\":0,\"layoutStyle\":0}"))
                .setInappId(inappId).setPriority(priority).setFrequency(frequency).setTriggerCount(triggerCount)
                .setTrigger("category_visited").setTriggerParams(new JSONArray(conditions)).build();
    }

    static Event event(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        // The event always has the name "category_visited" and exactly one parameter, matching the
        // trigger of the campaigns above.
        return new Event("category_visited").addParams(params);
    }

    @Test
    public void campaignsMatchTheirConditionsInPriorityOrderAfterTheirTriggerCount() throws Exception {
        InAppManager manager = new InAppManager();
        // For the value 5, "gte" and "lte" both hold, so those bounds are inclusive, while "gt"
        // and "lt" below are strict.
        assertTrue(manager.matchesConditions(new JSONArray("[{\"key\":\"n\",\"op\":\"gte\",\"value\":5},{\"key\":\"n\",\"op\":\"lte\",\"value\":5}]"), event("n", 5).getParameters()));
        assertFalse(manager.matchesConditions(new JSONArray("[{\"key\":\"n\",\"op\":\"gt\",\"value\":5}]"), event("n", 5).getParameters()));
        assertFalse(manager.matchesConditions(new JSONArray("[{\"key\":\"n\",\"op\":\"lt\",\"value\":5}]"), event("n", 5).getParameters()));
        // "cnt" is case-insensitive: "SAYFA" is found in "anasayfa".
        assertTrue(manager.matchesConditions(new JSONArray("[{\"key\":\"s\",\"op\":\"cnt\",\"value\":\"SAYFA\"}]"), event("s", "anasayfa").getParameters()));
        assertFalse(manager.matchesConditions(new JSONArray("[{\"key\":\"s\",\"op\":\"ne\",\"value\":\"anasayfa\"}]"), event("s", "anasayfa").getParameters()));
        // A condition on a key the event lacks fails instead of being skipped.
        assertFalse("a missing parameter", manager.matchesConditions(new JSONArray("[{\"key\":\"x\",\"op\":\"eq\",\"value\":1}]"), event("s", "anasayfa").getParameters()));

        String home = "[{\"key\":\"category_id\",\"op\":\"eq\",\"value\":\"anasayfa\"}]";
        // Added with priority 20 before priority 10, yet id 1 with priority 10 is found, so the
        // lower number wins whatever the order of adding.
        manager.addCampaign("category_visited", campaign(2, 20, 0, -1, home));
        manager.addCampaign("category_visited", campaign(1, 10, 0, -1, home));
        // Campaign 3 has the lowest priority number and no conditions, but its trigger count of 2
        // keeps it out until two triggering events, so "trendler" first finds nothing.
        manager.addCampaign("category_visited", campaign(3, 1, 0, 2, "[]"));
        assertEquals("the lower priority of the two enabled ones", 1, manager.findCampaign(event("category_id", "anasayfa")).getInappId());
        assertNull(manager.findCampaign(event("category_id", "trendler")));
        // The trigger count is read from the shared cartManager, so these two recorded events make
        // campaign 3 match any parameters.
        Insider.instance.cartManager.addCustomEvent(new Event("category_visited"));
        Insider.instance.cartManager.addCustomEvent(new Event("category_visited"));
        assertEquals("enabled by its second trigger", 3, manager.findCampaign(event("category_id", "trendler")).getInappId());
    }

    @Test
    public void aShownCampaignWaitsOutItsFrequencyAndAOnceCampaignNeverReturns() throws Exception {
        InAppManager manager = new InAppManager();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("frequency", Context.MODE_PRIVATE);
        InAppView hourly = campaign(1, 1, 3600, -1, "[]");
        InAppView once = campaign(2, 1, -1, -1, "[]");
        InAppView always = campaign(3, 1, 0, -1, "[]");
        for (InAppView c : new InAppView[]{hourly, once, always}) {
            // The first check returns false and records the showing. The second check depends on
            // frequency: 3600 and -1 suppress, 0 never does.
            assertFalse("first sighting shows", manager.isSuppressed(c, prefs));
        }
        assertTrue(manager.isSuppressed(hourly, prefs));
        assertTrue(manager.isSuppressed(once, prefs));
        assertFalse(manager.isSuppressed(always, prefs));

        // Pruning drops the entry with frequency 0 and keeps the unexpired hourly entry and the -1
        // entry. The entries live as a JSON object keyed by campaign id under
        // "insider_inapp_frequency".
        manager.removeExpiredFrequencies(prefs);
        JSONObject kept = new JSONObject(prefs.getString("insider_inapp_frequency", "{}"));
        assertTrue(kept.has("1"));
        assertTrue("-1 never expires", kept.has("2"));
        assertFalse(kept.has("3"));
        assertTrue(manager.isSuppressed(once, prefs));
    }
}
