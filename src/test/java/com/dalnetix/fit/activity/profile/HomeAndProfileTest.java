package com.dalnetix.fit.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Utility.AxaFirebaseMessagingService;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.feelgood.MedicineCalendarActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.promoactivity.PromoDetailActivity;
import com.dalnetix.fit.activity.setting.KvkkActivity;
import com.dalnetix.fit.activity.setting.PrivacyPolicyActivity;
import com.dalnetix.fit.activity.setting.SettingActivity;
import com.dalnetix.fit.activity.setting.UserPermissionActivity;
import com.dalnetix.fit.activity.webview.WebViewActivity;
import com.dalnetix.fit.fragments.HomeFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.AppState;
import standin.Store;

/** The home tab, the notifications, the personal information and the settings, from the start. */
public class HomeAndProfileTest extends AppHostTest {

    /**
     * The user's record on the test server for the current test. returningUser sets it, and save
     * and notification depend on it.
     */
    Store.User user;

    /** A user who was named at the welcome screen earlier. */
    void returningUser(String name) {
        // The server names the user. The display name is kept apart in "nameofuser", and the
        // greeting and nickname assertions check it.
        String userName = AppHost.existingUser(server, name);
        user = server.store.user(userName);
        Helper.setStringPreference("username", userName);
        Helper.setStringPreference("nameofuser", name);
    }

    /** A returning user comes back to the main screen. */
    MainActivity start(String name) throws Exception {
        // Runs before AppHost.launch(), so the app starts with both preferences already written.
        returningUser(name);
        return AppHost.next(AppHost.launch(), MainActivity.class, 0);
    }

    ProfileActivity openProfile(MainActivity main) throws Exception {
        main.findViewById(R.id.axaFragment).performClick();
        // Lets the tab switch settle, so fl_profile is in the view tree when it is clicked.
        AppHost.idle();
        main.findViewById(R.id.fl_profile).performClick();
        return AppHost.next(main, ProfileActivity.class, 0);
    }

    void save(String kind, String json) throws Exception {
        // Replaces any earlier plan of the same kind. The text must parse to a JSON object; an
        // array or scalar fails the cast with ClassCastException.
        user.saved.put(kind, (ObjectNode) new ObjectMapper().readTree(json));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible one. For example, position 5 with row 3 on top is child 2. Off-screen rows give
        // null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The dialog last shown that holds the view, once it shows. */
    static Dialog dialogWith(int id) throws InterruptedException {
        // A one-slot array, because the lambda may only capture effectively final locals. Each
        // pass keeps the last showing match, so the newest dialog wins.
        Dialog[] found = new Dialog[1];
        AppHost.waitFor("a dialog", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String alertText() throws InterruptedException {
        // AlertDialog keeps its message in android.R.id.message, so the general alert is found by
        // that view.
        return ((TextView) dialogWith(android.R.id.message).findViewById(android.R.id.message)).getText().toString();
    }

    JsonNode notification(String title) {
        for (JsonNode n : server.store.notifications(user)) {
            // Each notification must carry a title, or get returns null and this throws
            // NullPointerException.
            if (n.get("title").asText().equals(title)) {
                return n;
            }
        }
        // A missing title fails the test here instead of returning null to the caller.
        throw new AssertionError(title);
    }

    @Test
    public void homeTabShowsItsCardsAndAForegroundPushRaisesTheBadge() throws Exception {
        returningUser("Deniz");
        // The JSON is written with single quotes for readability and swapped to double quotes
        // afterwards. An apostrophe inside a value would be swapped too.
        save("waterPlan", "{'id':1,'target':2000,'isAllowNotification':true,'notificationIntervalHour':2}".replace('\'', '"'));
        save("medicinePlan", "{'isAllowNotification':true,'medicineReminderList':[{'id':7,'name':'Vitamin D','frequencyName':'Günde 1 kez','isContinuousUse':true}]}".replace('\'', '"'));
        MainActivity main = AppHost.next(AppHost.launch(), MainActivity.class, 0);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        AppHost.waitFor("the cards", () -> home.promoRecyclerView.getAdapter() != null
                && home.medicineCard.getVisibility() == View.VISIBLE && home.gastroClubCard.getVisibility() == View.VISIBLE
                && home.moveForWorldCard.getVisibility() == View.VISIBLE && home.notificationCountText.getVisibility() == View.VISIBLE);

        assertTrue(home.greetingText.getText().toString().contains("Deniz"));
        assertEquals("2", home.notificationCountText.getText().toString());
        assertEquals(2, AppState.getInstance().getPageIndex());
        assertEquals("Günlük hedef: 2000 ml", home.waterTargetText.getText().toString());
        assertEquals("Vitamin D: Günde 1 kez, sürekli", home.medicineSummaryText.getText().toString());
        assertEquals("Keşfet", home.gastroClubButton.getText().toString());

        RecyclerView promos = home.promoRecyclerView;
        assertEquals(2, promos.getAdapter().getItemCount());
        // RecyclerView lays out nothing without a measure and layout pass. The test does it by
        // hand, 1080 px wide with unbounded height; otherwise findViewHolderForAdapterPosition
        // returns null.
        promos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        promos.layout(0, 0, 1080, promos.getMeasuredHeight());
        promos.findViewHolderForAdapterPosition(0).itemView.performClick();
        PromoDetailActivity promo = AppHost.next(main, PromoDetailActivity.class, 0);
        assertEquals("Evde 10 Dakika Esneme", text(promo, R.id.tv_trend_title));
        assertEquals(promo.getString(R.string.title_video_detail), text(promo, R.id.tv_header_title));

        home.medicineCard.performClick();
        // The medicine shortcut is checked by the intent it started, without waiting for the
        // calendar screen.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MedicineCalendarActivity.class.getName(), shortcut.getComponent().getClassName());

        // The back end records the push and the phone hands it to the app in the foreground.
        server.store.push(user, "Adım hedefi", "Bugün hedefe çok yakınsın.", "Adım");
        // The title matches the one just stored, because the banner title is asserted against it.
        RemoteMessage push = new RemoteMessage.Builder("fit@push").addData("title", "Adım hedefi")
                .addData("body", "Bugün hedefe çok yakınsın.").addData("type", "Notification").build();
        Robolectric.buildService(AxaFirebaseMessagingService.class).get().onMessageReceived(push);
        // getText returns a CharSequence, hence contentEquals. The badge goes from 2 to 3 with the
        // one new push.
        AppHost.waitFor("the new count", () -> "3".contentEquals(home.notificationCountText.getText()));
        View banner = main.findViewById(R.id.ll_notification_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Adım hedefi", text(main, R.id.tv_notification_title));

        banner.performClick();
        AppHost.next(main, NotificationListActivity.class, 0);
    }

    @Test
    public void notificationsAreMarkedReadDeletedAndOpened() throws Exception {
        ProfileActivity profile = openProfile(start("Ece"));
        profile.findViewById(R.id.fl_notification).performClick();
        NotificationListActivity list = AppHost.next(profile, NotificationListActivity.class, 0);
        ListView rows = list.findViewById(R.id.lv_notification);
        // Each returning user here starts with three notifications, one of them unread ("Su
        // zamanı").
        AppHost.waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertTrue(list.findViewById(R.id.btn_sign_as_read).isEnabled());
        assertEquals(2, AppState.getInstance().getPageIndex());

        // Swipe menu of the unread row: mark read.
        row(rows, 0).findViewById(R.id.swipe_remove_bar).performClick();
        AppHost.waitFor("marked read", () -> notification("Su zamanı").get("isRead").asBoolean());
        // The reload after the change shows up as AppState's page index going back to 1.
        AppHost.waitFor("the list again", () -> AppState.getInstance().getPageIndex() == 1);

        // Swipe menu of the read row: delete, its second tile.
        ((ViewGroup) row(rows, 1).findViewById(R.id.swipe_remove_bar).getParent()).getChildAt(1).performClick();
        AppHost.waitFor("one row less", () -> rows.getAdapter().getCount() == 2);
        assertTrue(notification("İlaç hatırlatması").get("isDeleted").asBoolean());

        // After the deletion two rows remain, and position 1 is "Yeni sürüm".
        rows.performItemClick(row(rows, 1), 1, 1);
        NotificationDetailActivity detail = AppHost.next(list, NotificationDetailActivity.class, 0);
        assertEquals("Yeni sürüm", text(detail, R.id.tv_notification_detail_title));
        assertEquals("Uygulamamız yenilendi.", text(detail, R.id.tv_notification_detail_message));
        assertTrue("opening marks it read", notification("Yeni sürüm").get("isRead").asBoolean());
        detail.findViewById(R.id.btn_notification_delete).performClick();
        AppHost.waitFor("the detail closing", detail::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself. The detail's
        // result code is passed to the list here; without it the list would not drop the row.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        AppHost.waitFor("the last row", () -> rows.getAdapter().getCount() == 1);
        // The mark-all-read button turns off once no unread row remains.
        assertFalse("nothing unread is left", list.findViewById(R.id.btn_sign_as_read).isEnabled());
        assertTrue(notification("Yeni sürüm").get("isDeleted").asBoolean());
    }

    @Test
    public void personalInformationIsEditedSavedAndCountedInTheProfile() throws Exception {
        ProfileActivity profile = openProfile(start("Selin"));
        // "%13" is the score with only a nickname. After name, mail, height, weight and phone it
        // reaches "%75".
        AppHost.waitFor("the percent", () -> text(profile, R.id.tv_percent).equals("%13"));
        profile.findViewById(R.id.ll_personal_information).performClick();
        PersonalInfoSummaryActivity summary = AppHost.next(profile, PersonalInfoSummaryActivity.class, 0);
        assertEquals("Selin", text(summary, R.id.tv_personal_nickname));
        assertEquals("%13", text(summary, R.id.tv_profile_power_rate));

        summary.findViewById(R.id.btn_edit_info).performClick();
        PersonalInfoEditActivity edit = AppHost.next(summary, PersonalInfoEditActivity.class, 0);
        View saveButton = edit.findViewById(R.id.btn_save_changes);
        ((EditText) edit.findViewById(R.id.input_name)).setText("Selin Kaya");
        ((EditText) edit.findViewById(R.id.input_mail)).setText("selin@example.com");
        ((EditText) edit.findViewById(R.id.input_height)).setText("168");
        ((EditText) edit.findViewById(R.id.input_weight)).setText("60");
        // The save button stays off while the phone is empty, even with the other fields filled.
        assertFalse("no phone yet", saveButton.isEnabled());
        EditText phone = edit.findViewById(R.id.input_phone);
        // Digits go in one at a time, so the phone field's formatting runs on every change.
        for (char digit : "321234567".toCharArray()) {
            phone.append(String.valueOf(digit));
        }
        // Nine typed digits show as "0 (532) 123 45 67", so the leading "05" comes from the field,
        // not the keys.
        assertEquals("0 (532) 123 45 67", phone.getText().toString());
        assertTrue(saveButton.isEnabled());
        saveButton.performClick();

        Dialog consent = dialogWith(R.id.cb_description);
        View allow = consent.findViewById(R.id.btn_allow_access_save);
        ((CheckBox) consent.findViewById(R.id.cb_description)).setChecked(true);
        ((CheckBox) consent.findViewById(R.id.cb_share)).setChecked(true);
        // Allow needs all three boxes; description and share alone leave it off.
        assertFalse("the terms are not accepted yet", allow.isEnabled());
        ((CheckBox) consent.findViewById(R.id.cb_terms_of_use)).setChecked(true);
        assertTrue(allow.isEnabled());
        allow.performClick();

        CompletedPersonalnfoActivity completed = AppHost.next(edit, CompletedPersonalnfoActivity.class, 1);
        JsonNode saved = user.saved.get("personalInformation");
        // The phone is stored as plain digits, without the spaces and parentheses shown.
        assertEquals("05321234567", saved.get("phone").asText());
        assertEquals("selin@example.com", saved.get("eMail").asText());
        // Accepting the consent dialog also saves the KVKK permission along with the personal
        // information.
        assertTrue(user.saved.get("mobileUserPermission").get("IsKvkkPermission").asBoolean());
        completed.findViewById(R.id.btn_save_plan).performClick();
        ProfileActivity again = AppHost.next(completed, ProfileActivity.class, 0);
        AppHost.waitFor("the new percent", () -> text(again, R.id.tv_percent).equals("%75"));
    }

    @Test
    public void settingsSaveThePermissionsAndShowTheTexts() throws Exception {
        ProfileActivity profile = openProfile(start("Kerem"));
        // The plans are added only after the profile is open, so the permission screen reads them
        // when it loads.
        save("stepPlan", "{\"id\":1}");
        save("waterPlan", "{\"id\":2}");
        profile.findViewById(R.id.tv_settings_about).performClick();
        SettingActivity settings = AppHost.next(profile, SettingActivity.class, 0);

        settings.findViewById(R.id.btn_permissions).performClick();
        UserPermissionActivity permissions = AppHost.next(settings, UserPermissionActivity.class, 0);
        // The switch states come from permissionResponse, so they are read only once it arrives.
        AppHost.waitFor("the switches", () -> permissions.permissionResponse != null);
        Switch step = permissions.findViewById(R.id.switch_step);
        Switch water = permissions.findViewById(R.id.switch_water);
        assertFalse(step.isChecked() || water.isChecked());
        // A notification switch is enabled only when its plan exists; the medicine plan is added
        // only before the reopen.
        assertFalse("no medicine plan", permissions.findViewById(R.id.switch_medicine).isEnabled());
        step.performClick();
        permissions.findViewById(R.id.switch_allow_access_axa).performClick();
        permissions.findViewById(R.id.switch_allow_access_google_fit).performClick();
        permissions.findViewById(R.id.btn_save_changes).performClick();
        AppHost.waitFor("the save", permissions::isFinishing);
        JsonNode saved = user.saved.get("allowFitNotification");
        assertTrue(saved.get("isAllowStepNotification").asBoolean());
        assertFalse(saved.get("isAllowWaterNotification").asBoolean());

        // The plan is saved before reopening, because the screen reads the plans only when it
        // opens.
        save("medicinePlan", "{\"id\":3}");
        settings.findViewById(R.id.btn_permissions).performClick();
        UserPermissionActivity reopened = AppHost.next(settings, UserPermissionActivity.class, 0);
        AppHost.waitFor("the switches", () -> reopened.permissionResponse != null);
        assertTrue("a medicine plan", reopened.medicineSwitch.isEnabled());
        assertFalse("no measurement plan", reopened.measurementSwitch.isEnabled());
        assertTrue(reopened.stepSwitch.isChecked());
        assertFalse(reopened.waterSwitch.isChecked());
        assertTrue(reopened.axaAccessSwitch.isChecked());
        assertTrue("kept on the phone", reopened.googleFitSwitch.isChecked());

        settings.findViewById(R.id.btn_use_condition).performClick();
        KvkkActivity terms = AppHost.next(settings, KvkkActivity.class, 0);
        assertTrue(text(terms, R.id.tv_kvkk_detail).contains("6698 sayılı"));
        settings.findViewById(R.id.btn_privacy_policy).performClick();
        PrivacyPolicyActivity privacy = AppHost.next(settings, PrivacyPolicyActivity.class, 0);
        assertEquals(privacy.getString(R.string.action_privacy_policy), text(privacy, R.id.tv_header_title));
        settings.findViewById(R.id.btn_axa_about).performClick();
        WebViewActivity about = AppHost.next(settings, WebViewActivity.class, 0);
        assertEquals("https://www.insurer.example/biz-kimiz", about.getIntent().getStringExtra("url"));

        settings.findViewById(R.id.ll_version).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the version row copies text that includes the current session.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(AppHost.session()));
    }

    @Test
    public void refusalsOfTheBackEndReachTheUser() throws Exception {
        ProfileActivity profile = openProfile(start("Arda"));
        AppHost.waitFor("the profile", () -> profile.profileData != null);

        // A notification deleted elsewhere while its detail is open: the server's message shows.
        profile.findViewById(R.id.fl_notification).performClick();
        NotificationListActivity list = AppHost.next(profile, NotificationListActivity.class, 0);
        ListView rows = list.findViewById(R.id.lv_notification);
        AppHost.waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        rows.performItemClick(row(rows, 0), 0, 0);
        NotificationDetailActivity detail = AppHost.next(list, NotificationDetailActivity.class, 0);
        ((ObjectNode) notification("Su zamanı")).put("isDeleted", true);
        detail.findViewById(R.id.btn_notification_delete).performClick();
        assertTrue(alertText().startsWith("Bildirim bulunamadı"));
        // A refused delete keeps the detail open instead of finishing it.
        assertFalse(detail.isFinishing());
        // button1 is the alert's positive button. Closing the alert keeps it from being found by
        // the next dialogWith.
        dialogWith(android.R.id.message).findViewById(android.R.id.button1).performClick();

        // A mail address the server refuses: the edit screen stays, with the general alert.
        profile.findViewById(R.id.ll_personal_information).performClick();
        PersonalInfoSummaryActivity summary = AppHost.next(profile, PersonalInfoSummaryActivity.class, 0);
        summary.findViewById(R.id.btn_edit_info).performClick();
        PersonalInfoEditActivity form = AppHost.next(summary, PersonalInfoEditActivity.class, 0);
        ((EditText) form.findViewById(R.id.input_name)).setText("Arda Can");
        ((EditText) form.findViewById(R.id.input_mail)).setText("arda-at-example");
        ((EditText) form.findViewById(R.id.input_phone)).setText("05321234567");
        // The form passes "arda-at-example" on to the server. The refusal comes back from there as
        // the general crash message.
        form.findViewById(R.id.btn_save_changes).performClick();
        Dialog consent = dialogWith(R.id.cb_description);
        for (int box : new int[]{R.id.cb_description, R.id.cb_share, R.id.cb_terms_of_use}) {
            ((CheckBox) consent.findViewById(box)).setChecked(true);
        }
        consent.findViewById(R.id.btn_allow_access_save).performClick();
        assertEquals(form.getString(R.string.msg_general_crash), alertText());
        assertFalse(form.isFinishing());
        // A refused save leaves the stored mail as it was, still null.
        assertTrue(user.saved.get("personalInformation").get("eMail").isNull());
    }
}
