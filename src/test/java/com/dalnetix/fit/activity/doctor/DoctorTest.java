package com.dalnetix.fit.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.Controller.SplashController;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.login.GetPasswordActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.webview.WebViewActivity;
import com.dalnetix.fit.fragments.AxaFragment;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.quanefen.DoctorConversationsFragment;
import app.quanefen.DoctorListFragment;
import standin.ApiStandInServer;

/** The doctor jobs: a call or video call, a second opinion, writing to a doctor, my conversations. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    ApiStandInServer server;

    @Before
    public void phone() throws Exception {
        server = AppHost.start();
        AppHost.startProviders();
        AppHost.realPhone();
    }

    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    @Test
    public void customerCallsADoctorAndAsksForASecondOpinion() throws Exception {
        AppHost.logIn(server);
        SeeDoctorActivity see = pushTapped("TalkToDoctor", SeeDoctorActivity.class);
        // Tapping before the policies arrive would take the no-health-policy path, which offers a
        // policy instead of a call.
        AppHost.waitUntil(() -> see.hasHealthPolicy);

        see.findViewById(R.id.ll_ask_now).performClick();
        // The permission request comes only after the tap's work has run, hence the wait.
        AppHost.waitUntil(() -> shadowOf(see).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(see).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        see.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:08500000000,;00", call.getDataString());
        // The permission request's own intent is left behind; the next call is awaited alone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The video call needs no new grant; CALL_PHONE was granted above.
        see.findViewById(R.id.ll_video_talk).performClick();
        assertEquals(Intent.ACTION_CALL, started().getAction());
        // Each call adds an entry to the customer's log in tap order: entry 0 is the call, entry 1
        // the video call.
        JsonNode log = server.store.customerById(AppHost.CUSTOMER_ID).get("doctorCallLog");
        assertEquals("4", log.get(0).get("actionButtonId").asText());
        assertEquals("05321234567", log.get(0).get("sourcePhoneNumber").asText());
        assertEquals("5", log.get(1).get("actionButtonId").asText());

        see.findViewById(R.id.ll_second_opinion).performClick();
        Intent web = AppHost.nextIntent(see, WebViewActivity.class, 0);
        // The second-opinion address ends with the customer id.
        assertEquals("https://askdr.netrisk.com.tr/SecondOpinion/Form/TR/" + AppHost.CUSTOMER_ID, web.getStringExtra("url"));
    }

    @Test
    public void customerWritesToADoctorAndReadsTheMessageBack() throws Exception {
        AppHost.logIn(server);
        SeeDoctorActivity see = pushTapped("TalkToDoctor", SeeDoctorActivity.class);
        see.findViewById(R.id.ll_write_doctor).performClick();
        DoctorListActivity doctors = AppHost.next(see, DoctorListActivity.class, 0);
        DoctorListFragment list = page(doctors, DoctorListFragment.class);
        AppHost.waitUntil(() -> list.doctorRecyclerView.getAdapter() != null);
        assertEquals(2, list.doctorRecyclerView.getAdapter().getItemCount());
        View row = AppHost.row(list.doctorRecyclerView, 0);
        assertEquals("Uzm. Dr. Elif Kaya", text(row, R.id.tv_doctor_name));
        row.findViewById(R.id.btn_start_conversation).performClick();

        Dialog contract = AppHost.dialog(d -> d.findViewById(R.id.checkbox_agreement) != null);
        View next = contract.findViewById(R.id.btn_continue);
        ((CheckBox) contract.findViewById(R.id.checkbox_agreement)).setChecked(true);
        // Continue stays disabled until both the agreement and the privacy boxes are checked.
        assertFalse(next.isEnabled());
        ((CheckBox) contract.findViewById(R.id.checkbox_privacy)).setChecked(true);
        next.performClick();
        // The app records that the contract was shown.
        assertTrue(Helper.getBooleanPreference("showedContractAgreement"));

        DoctorChatActivity chat = AppHost.next(doctors, DoctorChatActivity.class, 0);
        assertEquals("Uzm. Dr. Elif Kaya", ((TextView) chat.findViewById(R.id.tv_doctor_name)).getText().toString());
        // A message of spaces only is not sent: the loading bar never shows and no message is
        // added.
        chat.messageInput.setText("   ");
        chat.sendButton.performClick();
        assertEquals(View.GONE, chat.loadingBar.getVisibility());
        chat.messageInput.setText("Merhaba, tansiyonum 15'e çıktı.");
        chat.sendButton.performClick();
        AppHost.waitUntil(() -> chat.adapter.getItemCount() == 1);
        assertEquals("Merhaba, tansiyonum 15'e çıktı.", text(AppHost.row(chat.chatList, 0), R.id.tv_message));
        // View type 2 is the customer's own message; the doctor's reply in the next test is type
        // 1.
        assertEquals(2, chat.adapter.getItemViewType(0));
        assertEquals("", chat.messageInput.getText().toString());
        // Doctor "101" is the first row of the list; conversationWith also checks the conversation
        // belongs to this customer.
        JsonNode conversation = conversationWith("101");
        assertEquals(chat.conversationId, conversation.get("idconversation").asText());
        assertEquals("Merhaba, tansiyonum 15'e çıktı.", conversation.get("messages").get(0).get("cMessage").asText());
    }

    @Test
    public void photoAndPdfGoToTheDoctorFromTheDoctorsPage() throws Exception {
        AppHost.logIn(server);
        DoctorListActivity doctors = pushTapped("DoctorList", DoctorListActivity.class);
        DoctorListFragment list = page(doctors, DoctorListFragment.class);
        AppHost.waitUntil(() -> list.doctorRecyclerView.getAdapter() != null);
        AppHost.row(list.doctorRecyclerView, 1).findViewById(R.id.ll_item_view).performClick();
        DoctorDetailActivity detail = AppHost.next(doctors, DoctorDetailActivity.class, 0);
        assertEquals("Kardiyoloji", detail.branchView.getText().toString());
        detail.findViewById(R.id.btn_start_conversation).performClick();
        DoctorChatActivity chat = AppHost.next(detail, DoctorChatActivity.class, 0);
        // This doctor's conversation already holds two messages, so the photo lands at index 2 and
        // the PDF at 3.
        AppHost.waitUntil(() -> chat.adapter.getItemCount() == 2);

        // A photo from the camera, written to the file that the FileProvider address it was given names.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the capture intent has
        // somewhere to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Option 0 is the camera, option 2 the document picker.
        chooseAttachment(chat, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One grant per asked permission; the array assumes exactly three were asked.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult photo = shadowOf(chat).getNextStartedActivityForResult();
        Uri output = photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a FileProvider address for chat.photoFile under the app's
        // authority; the test writes a 64x48 PNG into that file.
        assertEquals(FileProvider.getUriForFile(chat, "com.dalnetix.axasagligim.tr.fileprovider", chat.photoFile), output);
        try (OutputStream out = new FileOutputStream(chat.photoFile)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera's answer carries no data; the photo is read from the file given earlier.
        AppHost.answer(chat, photo.intent, Activity.RESULT_OK, null);
        AppHost.waitUntil(() -> chat.adapter.getItemCount() == 3);

        // A PDF from the document picker.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ekg.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 EKG".getBytes(StandardCharsets.US_ASCII));
        }
        chooseAttachment(chat, 2);
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        // The picker is a chooser; the intent it wraps asks for PDFs.
        assertEquals("application/pdf", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        AppHost.answer(chat, picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        AppHost.waitUntil(() -> chat.adapter.getItemCount() == 4);

        JsonNode messages = conversationWith("102").get("messages");
        assertTrue(chat.adapter.messages.get(2).cFiles.endsWith(".png"));
        assertTrue(Base64.getDecoder().decode(messages.get(2).get("file").asText()).length > 0);
        assertTrue(chat.adapter.messages.get(3).cFiles.endsWith(".pdf"));
        assertEquals("%PDF-1.4 EKG", new String(Base64.getDecoder().decode(messages.get(3).get("file").asText()), StandardCharsets.US_ASCII));
        // The photo's bubble shows the photo sent, read back from the address the message names.
        AppHost.waitUntil(() -> ((ImageView) AppHost.row(chat.chatList, 2).findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);
        // A width of 64 shows the bubble holds the photo written, not a placeholder.
        assertEquals(64, ((BitmapDrawable) ((ImageView) AppHost.row(chat.chatList, 2).findViewById(R.id.iv_image)).getDrawable()).getBitmap().getWidth());
        View pdfRow = AppHost.row(chat.chatList, 3);
        assertEquals(View.VISIBLE, pdfRow.findViewById(R.id.cardview_image).getVisibility());
        pdfRow.findViewById(R.id.iv_image).performClick();
        // Tapping the PDF starts a viewer on the address stored in the message.
        assertEquals(chat.adapter.messages.get(3).cFiles, started().getDataString());
    }

    @Test
    public void customerSeesTheConversationsAndOpensOne() throws Exception {
        AppHost.logIn(server);
        DoctorListActivity doctors = pushTapped("DoctorMyTalks", DoctorListActivity.class);
        // This push type opens the doctors screen on page 1, the conversations.
        assertEquals(1, doctors.viewPager.getCurrentItem());
        DoctorConversationsFragment talks = page(doctors, DoctorConversationsFragment.class);
        AppHost.waitUntil(() -> talks.conversationList.getAdapter() != null);
        View row = AppHost.row(talks.conversationList, 0);
        assertEquals("Dr. Murat Şahin", text(row, R.id.tv_doctor_name));
        // The date is shown with the Turkish month name.
        assertEquals("02 Mayıs 2024", text(row, R.id.tv_conversation_date));
        assertTrue(text(row, R.id.tv_last_message).startsWith("Geçmiş olsun."));

        AppHost.tapRow(talks.conversationList, 0);
        DoctorChatActivity chat = AppHost.next(doctors, DoctorChatActivity.class, 0);
        AppHost.waitUntil(() -> chat.adapter.getItemCount() == 2);
        assertEquals("5001", chat.conversationId);
        assertEquals(2, chat.adapter.getItemViewType(0));
        assertEquals(1, chat.adapter.getItemViewType(1));
        assertTrue(text(AppHost.row(chat.chatList, 1), R.id.tv_message).startsWith("Geçmiş olsun."));
    }

    @Test
    public void loggedOutUserIsAskedToLogInAndOneWithoutHealthPolicyIsOfferedOne() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        // A push tapped while logged out ends on the main screen with the insurer tab, not on the
        // doctor screen.
        Intent push = new Intent(main, SplashController.class).putExtra("type", "TalkToDoctor");
        MainActivity again = AppHost.next(Robolectric.buildActivity(SplashController.class, push).setup().get(), MainActivity.class, 0);
        NavHostFragment host = (NavHostFragment) again.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        AppHost.waitUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof AxaFragment);

        SeeDoctorActivity see = Robolectric.buildActivity(SeeDoctorActivity.class).setup().get();
        see.findViewById(R.id.ll_write_doctor).performClick();
        Dialog login = AppHost.dialog(d -> d.findViewById(R.id.btn_allow_access) != null);
        assertEquals(see.getString(R.string.msg_need_login_doctor), text(login.getWindow().getDecorView(), R.id.tv_message));
        login.findViewById(R.id.btn_allow_access).performClick();
        assertFalse(login.isShowing());
        // The login started here is marked as coming from "DDK".
        assertEquals("DDK", AppHost.nextIntent(see, GetPasswordActivity.class, 0).getStringExtra("GetPasswordActivityComeFrom"));

        AppHost.logIn(server);
        // putArray replaces any existing health policies with an empty array.
        server.store.customerById(AppHost.CUSTOMER_ID).putArray("healthPolicies");
        // Counted before the screen starts, so the wait below looks only at dialogs shown after
        // it.
        int shown = ShadowDialog.getShownDialogs().size();
        SeeDoctorActivity without = Robolectric.buildActivity(SeeDoctorActivity.class).setup().get();
        // The policies are in once the screen's progress dialog has gone.
        AppHost.waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown
                && !ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1).isShowing());
        without.findViewById(R.id.ll_ask_now).performClick();
        Dialog policy = AppHost.dialog(d -> d.findViewById(R.id.btn_allow_access) != null);
        assertEquals(without.getString(R.string.msg_need_health_policy_to_talk_doctor), text(policy.getWindow().getDecorView(), R.id.tv_message));
        policy.findViewById(R.id.btn_allow_access).performClick();
        assertEquals(without.getString(R.string.url_get_offer_health),
                AppHost.nextIntent(without, WebViewActivity.class, 0).getStringExtra("url"));
        // No call was made, so no call log entry was written.
        assertFalse(server.store.customerById(AppHost.CUSTOMER_ID).has("doctorCallLog"));
    }

    /** The app opened by tapping a push notification of the type, as the messaging service builds it. */
    private static <T extends Activity> T pushTapped(String type, Class<T> screen) throws Exception {
        // Built as the messaging service builds it: an empty detailId and FLAG_ACTIVITY_CLEAR_TOP.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashController.class)
                .putExtra("type", type).putExtra("detailId", "").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity main = AppHost.next(Robolectric.buildActivity(SplashController.class, push).setup().get(), MainActivity.class, 0);
        return AppHost.next(main, screen, 0);
    }

    private static <T extends Fragment> T page(DoctorListActivity doctors, Class<T> type) throws InterruptedException {
        // A one-slot array because the lambda cannot assign a local; only a fragment whose view
        // exists counts, and the last match wins.
        Object[] found = new Object[1];
        AppHost.waitUntil(() -> {
            for (Fragment fragment : doctors.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static void chooseAttachment(DoctorChatActivity chat, int option) throws InterruptedException {
        chat.findViewById(R.id.iv_choose_photo).performClick();
        android.app.AlertDialog sources = (android.app.AlertDialog) AppHost.dialog(d -> d instanceof android.app.AlertDialog);
        // With no view, the position and the id are both the option.
        sources.getListView().performItemClick(null, option, option);
        AppHost.idle();
    }

    private static Intent started() throws InterruptedException {
        Intent[] intent = new Intent[1];
        // Each check takes one intent off the queue; the wait ends at the first one started.
        AppHost.waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private JsonNode conversationWith(String idMaster) {
        // Fails the test when no conversation with that doctor exists.
        for (JsonNode conversation : server.store.data.get("doctorConversations")) {
            if (conversation.get("idmaster").asText().equals(idMaster)) {
                assertEquals(AppHost.CUSTOMER_ID, conversation.get("customerId").asText());
                return conversation;
            }
        }
        throw new AssertionError("no conversation with doctor " + idMaster);
    }

    private static String text(View view, int id) {
        TextView found = view.findViewById(id);
        assertNotNull(found);
        return found.getText().toString();
    }
}
