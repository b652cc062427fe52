/*
 * Drives the insurer tab of MainActivity under Robolectric and checks which screens, URLs, dialogs
 * and dial intents its controls produce. Tests begin from AppHost.returningUser, openedFromPush or
 * loggedInWorldPage, then read started intents off the application shadow's queue. The helpers
 * startedScreens, allowAsked and assertDialed each take intents off that queue, so their calling
 * order matters. Two tests point the API base URL at a closed port with loseConnection and count
 * the general error alerts. connectAgain restores the address after every test.
 */
package com.dalnetix.fit.activity.axa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Controller.SplashController;
import com.dalnetix.fit.Model.custom.PolicyCountModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.iclaim.ContractedServicesActivity;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.mediaplayer.MediaPlayerActivity;
import com.dalnetix.fit.activity.webview.WebViewActivity;
import com.dalnetix.fit.fragments.AxaFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.navigation.AppState;
import app.quanefen.QuaneFenFragment;
import app.ui.dialog.CallCustomerServiceDialog;

/**
 * The insurer tab: quotes (F1), opportunities and the club (F2), customer service and ambulance
 * calls (F3) and the independent-life line (F4), against the API stand-in.
 */
public class InsurerTabTest extends AppHostTest {

    /**
     * Shared by the tests and helpers for string resources and for the shadow's started-intent
     * queue.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void quoteButtonOpensTheOfferPage() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        AxaFragment axa = AppHost.tab(main, R.id.axaFragment);
        // The tab's scrolling content is visible as soon as the tab is opened.
        assertEquals(View.VISIBLE, axa.nestedScrollView.getVisibility());
        axa.getView().findViewById(R.id.btn_insurance_auto).performClick();

        WebViewActivity page = AppHost.next(main, WebViewActivity.class, 0);
        assertEquals(app.getString(R.string.action_get_offer), ((TextView) page.findViewById(R.id.tv_header_title)).getText().toString());
        // The auto insurance button opens the offer page with its own URL resource and the
        // get-offer title.
        assertEquals(app.getString(R.string.url_get_offer_auto), loadedUrl(page));
    }

    @Test
    public void opportunitiesOpenTheirPageOrTheirDetailWithOfferAndVideo() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        AxaFragment axa = AppHost.tab(main, R.id.axaFragment);
        // A set adapter marks the opportunities as loaded. Two opportunities give two page dots,
        // and the institution count text starts with a space.
        AppHost.waitUntil(() -> axa.opportunityAdapter != null);
        assertEquals(" 3580", axa.institutionCountText.getText().toString());
        assertEquals(2, axa.dotsContainer.getChildCount());
        // In the tab, row 1 opens the club page directly, whereas row 0 of the full list below
        // opens the detail screen.
        AppHost.row(axa.opportunityRecyclerView, 1).findViewById(R.id.iv_axa_club).performClick();
        WebViewActivity club = AppHost.next(main, WebViewActivity.class, 0);
        assertEquals("https://club.northwind.example/northwind/kampanyalar", loadedUrl(club));

        axa.getView().findViewById(R.id.tv_axa_deals_see_all).performClick();
        AxaOpportunityActivity all = AppHost.next(main, AxaOpportunityActivity.class, 0);
        AppHost.waitUntil(() -> all.opportunityList.getAdapter() != null);
        assertEquals(2, all.opportunityList.getAdapter().getItemCount());
        AppHost.row(all.opportunityList, 0).findViewById(R.id.iv_axa_club).performClick();

        OpportunityDetailActivity detail = AppHost.next(all, OpportunityDetailActivity.class, 0);
        // A non-null offerLink shows the detail has loaded, before its title, date range and play
        // button are read.
        AppHost.waitUntil(() -> detail.offerLink != null);
        assertEquals("Spor salonlarında %20 indirim", detail.titleText.getText().toString());
        assertEquals("01/03/2024 - 30/06/2024", detail.dateText.getText().toString());
        assertEquals(View.VISIBLE, detail.playButton.getVisibility());
        assertEquals(app.getString(R.string.action_get_offer), detail.measurementButton.getText().toString());
        detail.measurementButton.performClick();
        WebViewActivity offer = AppHost.next(detail, WebViewActivity.class, 0);
        // The detail's button, labelled with the get-offer text, opens the health offer URL.
        assertEquals(app.getString(R.string.url_get_offer_health), loadedUrl(offer));
        detail.detailImage.performClick();
        MediaPlayerActivity player = AppHost.next(detail, MediaPlayerActivity.class, 0);
        AppHost.idle();
        // Tapping the detail image starts the player with the opportunity's video id, read after
        // idling.
        assertEquals("oPpOrTuNiT1", player.videoId);
    }

    @Test
    public void clubPageOpensWithTheUserAndLocationOnceLocationIsOnAndAllowed() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        MainActivity main = openedFromPush("AxaClub");
        // With location switched off, opening the club link sends the user to the system location
        // settings instead.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = openedFromPush("AxaClub");
        // With location on but no permission, fine location is requested and no web page is
        // opened.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertFalse(startedScreens().contains(WebViewActivity.class.getName()));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.0);
        here.setLongitude(29.0);
        shadowOf(locations).simulateLocation(here);
        main = openedFromPush("AxaClub");
        WebViewActivity club = AppHost.next(main, WebViewActivity.class, 0);
        // With permission and a simulated fix, the club URL carries the stored username and the
        // coordinates, 41.0 and 29.0 as Java prints doubles.
        assertEquals("https://club.northwind.example/northwind/Account/CheckUser?axaMobileId=" + Helper.getStringPreference("username")
                + "&latitude=41.0&longitude=29.0", loadedUrl(club));
    }

    @Test
    public void contractedServicesLinkOpensTheServicesForALoggedInCustomer() throws Exception {
        Helper.setBooleanPreference("userIsLogin", true);
        Helper.setStringPreference("customerId", "C-1001");
        MainActivity main = openedFromPush("ContractedService");
        // A logged-in customer's link opens contracted services with withoutClaim true. The
        // institution-notify preference reads false afterwards.
        assertTrue(AppHost.nextIntent(main, ContractedServicesActivity.class, 0).getBooleanExtra("withoutClaim", false));
        assertFalse(Helper.getBooleanPreference(AxaFragment.institutionNotifyKey));
    }

    @Test
    public void customerServiceCallAsksForThePhonePermissionAndDials() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        AxaFragment axa = AppHost.tab(main, R.id.axaFragment);
        axa.getView().findViewById(R.id.iv_call_phone_not_login).performClick();
        AppHost.idle();

        // The call dialog is found by the "AXAFragment" tag in the tab fragment's child fragment
        // manager.
        CallCustomerServiceDialog dialog = (CallCustomerServiceDialog) axa.getChildFragmentManager().findFragmentByTag("AXAFragment");
        assertEquals(app.getString(R.string.call_customer_service), ((TextView) dialog.getView().findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.getView().findViewById(R.id.btn_call).performClick();
        // allowAsked also checks that nothing was called before the grant. After it, the next
        // intent is the call to the call centre number.
        allowAsked(main, Manifest.permission.CALL_PHONE);
        assertDialed(Intent.ACTION_CALL);
    }

    @Test
    public void ambulanceNeedsAHealthPolicy() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        AxaFragment axa = AppHost.tab(main, R.id.axaFragment);
        AppHost.waitUntil(() -> axa.opportunityAdapter != null);
        // Without login, the ambulance tap shows a log-in-first message, and continuing opens
        // DoEnterActivity.
        axa.ambulanceLayout.performClick();
        AppHost.idle();
        Dialog loginFirst = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_need_health_policy_not_login_ambulance), text(loginFirst, R.id.tv_user_message));
        loginFirst.findViewById(R.id.btn_continue).performClick();
        assertEquals(DoEnterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Logged in with 0 health policies, the need-policy dialog shows, the pager stays at item
        // 0, and continuing opens the health offer URL as the "url" extra.
        QuaneFenFragment world = loggedInWorldPage(0);
        world.getView().findViewById(R.id.cardview_call_ambulance).performClick();
        AppHost.idle();
        Dialog needPolicy = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_need_health_policy_ambulance), text(needPolicy, R.id.tv_user_message));
        assertEquals(0, ((AxaFragment) world.getParentFragment()).viewPager.getCurrentItem());
        needPolicy.findViewById(R.id.btn_continue).performClick();
        assertEquals(app.getString(R.string.url_get_offer_health),
                shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // With 1 health policy the call dialog shows, and calling needs the phone permission
        // first.
        world = loggedInWorldPage(1);
        world.getView().findViewById(R.id.cardview_call_ambulance).performClick();
        AppHost.idle();
        Dialog ambulance = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.call_ambulance), text(ambulance, R.id.tv_dialog_title));
        ambulance.findViewById(R.id.btn_call).performClick();
        allowAsked(world.getActivity(), Manifest.permission.CALL_PHONE);
        assertDialed(Intent.ACTION_CALL);
    }

    @Test
    public void independentLifeLineOpensTheDialer() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        AxaFragment axa = AppHost.tab(main, R.id.axaFragment);
        axa.invoiceLayout.performClick();

        IndependentLifeActivity line = AppHost.next(main, IndependentLifeActivity.class, 0);
        assertEquals(app.getString(R.string.independent_life_title), ((TextView) line.findViewById(R.id.tv_header_title)).getText().toString());
        line.findViewById(R.id.btn_independent_life_call).performClick();
        // ACTION_DIAL needs no permission, so the dialer intent is checked right after the tap
        // with no permission step.
        assertDialed(Intent.ACTION_DIAL);
    }

    @Test
    public void insurerTabSaysWhenItsDataDoesNotLoad() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        // The address is broken before the tab opens, so each of the tab's requests fails.
        loseConnection();
        AppHost.tab(main, R.id.axaFragment);
        // The network counts' and the opportunities' requests each say so.
        awaitErrors(2);
        // After the alerts the window no longer has FLAG_NOT_TOUCHABLE set, so the screen accepts
        // touches again.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void insurerWorldSaysWhenItsDataDoesNotLoad() throws Exception {
        Helper.setBooleanPreference("userIsLogin", true);
        Helper.setStringPreference("customerId", "C-1001");
        MainActivity main = AppHost.returningUser(server);
        loseConnection();
        AxaFragment axa = AppHost.tab(main, R.id.axaFragment);
        // Selecting the second tab adds the insurer-world page's two requests, for four alerts in
        // all.
        axa.tabLayout.getTabAt(1).select();
        // The tab's and the insurer-world page's requests for the network counts and the opportunities.
        awaitErrors(4);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** The phone loses its connection: the app's API address leads nowhere until the test ends. */
    void loseConnection() throws Exception {
        // Binding to port 0 takes a free port. Closing the socket at the end of the try block
        // leaves an address with no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("fit.api.baseUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/FitApi/api/");
        }
    }

    @After
    public void connectAgain() {
        // Runs after every test, including those that never called loseConnection, so no broken
        // address reaches the next test.
        System.setProperty("fit.api.baseUrl", server.baseUrl());
    }

    /** Waits until the given number of alerts with the app's can't-do-it-now message show. */
    static void awaitErrors(int count) throws InterruptedException {
        // Counts only dialogs still showing whose message equals GENERAL_ERROR exactly. The wait
        // ends at an exact match of the count, so an extra alert keeps it waiting until it times
        // out.
        AppHost.waitFor(count + " error alerts", () -> {
            int shown = 0;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(android.R.id.message);
                if (dialog.isShowing() && message != null && GENERAL_ERROR.equals(message.getText().toString())) {
                    shown++;
                }
            }
            return shown == count;
        });
    }

    static final String GENERAL_ERROR = "Şuanda işleminizi gerçekleştiremiyoruz.";

    /** The app as a tapped push notification starts it, with the notification's deep link. */
    MainActivity openedFromPush(String type) throws Exception {
        Helper.setStringPreference("username", AppHost.existingUser(server, "Deniz"));
        // The package's launch intent with a "type" extra carries the deep link into the splash
        // controller.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("type", type);
        Activity splash = Robolectric.buildActivity(SplashController.class, launch).setup().get();
        // Returns the first MainActivity the splash screen starts.
        return AppHost.next(splash, MainActivity.class, 0);
    }

    /**
     * The insurer-world page of the insurer tab, for a customer logged in with the given number of
     * health policies (the preferences and lists the login leaves).
     */
    QuaneFenFragment loggedInWorldPage(int healthPolicies) throws Exception {
        // Login state, customer id and policy count are stored before the app starts so the main
        // screen starts as logged in.
        Helper.setBooleanPreference("userIsLogin", true);
        Helper.setStringPreference("customerId", "C-1001");
        PolicyCountModel counts = new PolicyCountModel();
        counts.setHealthCount(healthPolicies);
        Helper.storeModelData(counts, "policyCountModel");
        MainActivity main = AppHost.returningUser(server);
        // Empty policy and claim lists are set after the main screen starts.
        AppState.getInstance().setPolicies(new ArrayList<>());
        AppState.getInstance().setClaims(new ArrayList<>());
        AxaFragment axa = AppHost.tab(main, R.id.axaFragment);
        AppHost.waitUntil(() -> axa.opportunityAdapter != null);
        axa.tabLayout.getTabAt(1).select();
        AppHost.idle();
        // Returns the first insurer-world page found among the tab's child fragments and fails the
        // test if none is attached.
        for (Fragment page : axa.getChildFragmentManager().getFragments()) {
            if (page instanceof QuaneFenFragment) {
                return (QuaneFenFragment) page;
            }
        }
        throw new AssertionError("no insurer-world page");
    }

    /** The screens and actions started since the last look, by class name or action. */
    List<String> startedScreens() {
        List<String> started = new ArrayList<>();
        // Intents without a component, such as the call or location settings intents, are recorded
        // by their action. Each call empties the queue.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        return started;
    }

    /** The user allows the permission the screen asked for (and nothing was dialled before). */
    void allowAsked(Activity screen, String permission) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        // This check takes every earlier intent off the queue, so assertDialed afterwards sees
        // only what the grant causes.
        assertFalse(startedScreens().contains(Intent.ACTION_CALL));
        shadowOf(app).grantPermissions(permission);
        // The screen's result callback is called directly with the request's own code and a
        // granted result, as the answer to the permission prompt would arrive.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.idle();
    }

    void assertDialed(String action) {
        Intent call = shadowOf(app).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(action, call.getAction());
        // The dialled data is "tel:" followed by the call centre number resource.
        assertEquals("tel:" + app.getString(R.string.call_center_phone), call.getDataString());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String loadedUrl(WebViewActivity page) {
        // Idles first so a pending load has run before the last loaded URL is read.
        AppHost.idle();
        return shadowOf(page.webView).getLastLoadedUrl();
    }
}
