package com.dalnetix.fit.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.onboarding.OnBoardingActivity;
import com.dalnetix.fit.activity.welcome.LocationPermissionActivity;
import com.dalnetix.fit.activity.welcome.WelcomeActivity;
import com.dalnetix.fit.fragments.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start of the program on the Robolectric host, against the API stand-in. */
public class StartTest extends AppHostTest {

    @Test
    public void firstRunGoesFromOnboardingThroughWelcomeToTheHomeTab() throws Exception {
        Activity splash = AppHost.launch();
        // One second: the first idle lets the splash's timed step pass in virtual time.
        OnBoardingActivity onboarding = AppHost.next(splash, OnBoardingActivity.class, 1);
        ViewPager pager = onboarding.findViewById(R.id.activity_wizard_pager);
        // Four pages; skip jumps to the last, index 3.
        assertEquals(4, pager.getAdapter().getCount());
        onboarding.findViewById(R.id.tv_skip_intro).performClick();
        AppHost.idle();
        assertEquals(3, pager.getCurrentItem());
        // Relies on the last page's fragment being the last one the manager added.
        Fragment last = onboarding.getSupportFragmentManager().getFragments().get(onboarding.getSupportFragmentManager().getFragments().size() - 1);
        last.getView().findViewById(R.id.btn_explore).performClick();

        LocationPermissionActivity location = AppHost.next(onboarding, LocationPermissionActivity.class, 0);
        location.findViewById(R.id.btn_explore).performClick();

        WelcomeActivity welcome = AppHost.next(location, WelcomeActivity.class, 0);
        EditText name = welcome.findViewById(R.id.input_name);
        CheckBox terms = welcome.findViewById(R.id.cb_axa);
        Button explore = welcome.findViewById(R.id.btn_explore);
        // Each check changes one condition, so the button must need both a name and ticked terms.
        terms.setChecked(true);
        assertFalse("an empty name keeps the button off", explore.isEnabled());
        terms.setChecked(false);
        name.setText("Ayşe");
        assertFalse("unticked terms keep the button off", explore.isEnabled());
        terms.setChecked(true);
        assertTrue(explore.isEnabled());
        explore.performClick();

        MainActivity main = AppHost.next(welcome, MainActivity.class, 0);
        // First-run registration has stored a user name and a session id equal to the session
        // manager's.
        assertFalse(Helper.getStringPreference("username").isEmpty());
        assertEquals(Helper.getStringPreference("sessionid"), AppHost.session());
        // The first run saved the notification setting on the back end.
        assertTrue(server.store.user(Helper.getStringPreference("username")).saved.containsKey("allowFitNotification"));
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // Five bottom tabs, with the home tab as the start destination.
        assertEquals(5, tabs.getMenu().size());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment);
    }

    @Test
    public void returningUserGetsASilentSessionAndTheMainScreen() throws Exception {
        // The user exists on the back end before launch; the stored name makes the launch a
        // returning one.
        String userName = AppHost.existingUser(server, "Mehmet");
        Helper.setStringPreference("username", userName);

        Activity splash = AppHost.launch();
        MainActivity main = AppHost.next(splash, MainActivity.class, 0);
        assertNotNull(main);
        assertFalse(Helper.getStringPreference("sessionid").isEmpty());
    }

    @Test
    public void tooOldClientIsToldToUpdate() throws Exception {
        String userName = AppHost.existingUser(server, "Zeynep");
        Helper.setStringPreference("username", userName);
        // A minimum above the client's version makes the launch show the forced-update dialog.
        server.store.minimumClientVersion = "99.0";
        try {
            AppHost.launch();
            Dialog dialog = AppHost.waitForDialog();
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_force_update), title.getText().toString());
            // Not cancelable, so the user cannot dismiss it and go on.
            assertFalse(shadowOf(dialog).isCancelable());
            // The launch stops at the dialog and starts no screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.store.minimumClientVersion = "1.0";
        }
    }
}
