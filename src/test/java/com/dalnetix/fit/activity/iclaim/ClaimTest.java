/*
 * Drives the claim screens reached from the logged-in insurer tab under Robolectric: filing car
 * and home claims, following file 4000001, and asking for a substitute car, a call back or a tow
 * truck. Devices are faked by Robolectric shadows. CameraSession posts a frame to every capture
 * target, CameraImage gives the captured image one plane holding PICTURE's bytes, and Geocoding
 * answers every lookup with the address set by placeAt. Before each test, camera and call
 * permissions are granted and the back camera and the phone's place are set. Results are checked
 * against the JSON records the server keeps for the customer, often by decoding an uploaded base64
 * photo and comparing it byte for byte with PICTURE.
 */
package com.dalnetix.fit.activity.iclaim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.activity.calltowing.CallTowingActivity;
import com.dalnetix.fit.activity.calltowing.CallTowingResultActivity;
import com.dalnetix.fit.activity.camera.CustomCameraActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.policies.VehicleDetailActivity;
import com.dalnetix.fit.fragments.AxaFragment;
import com.dalnetix.fit.Utility.AxaFirebaseMessagingService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.navigation.AppState;

/**
 * The claim jobs from the logged-in insurer tab: a car-accident and a home damage claim with their
 * photos and documents, following a claim file's repair, missing documents, messages, a substitute
 * car, a call back, a tow truck and the what-will-I-do guide. The phone's devices are stand-ins:
 * the back camera (Robolectric's camera shadows, with PICTURE as what its sensor sees), Play
 * services' fused location and the geocoder (the phone stands in Kadıköy, İstanbul).
 */
@Config(shadows = {ClaimTest.CameraSession.class, ClaimTest.CameraImage.class, AppHost.FusedLocation.class, ClaimTest.Geocoding.class})
public class ClaimTest extends AppHostTest {

    /** What the camera's sensor sees: one of the project's own picture files. */
    static final String PICTURE = "src/main/res/mipmap/ic_launcher.png";

    // PICTURE's bytes, read once per class. CameraImage hands them out as the captured image, and
    // the tests compare uploads with them.
    static byte[] picture;

    // Runs once before the class; the path is relative to the module directory the tests run from.
    @BeforeClass
    public static void readPicture() throws Exception {
        picture = Files.readAllBytes(Paths.get(PICTURE));
    }

    // Runs before every test. Permissions, the registered back camera and the geocoder answer are
    // set again each time, so a test that denies the camera does not affect the next one.
    @Before
    public void cameraAndPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        backCamera();
        placeAt(40.99, 29.03, "İstanbul", "Kadıköy");
    }

    // Files a car claim and checks the fields stored on the new file. It then adds a damage type
    // and a photo to the front bumper and checks the photo stored on the file.
    @Test
    public void carAccidentClaimIsFiledWithItsServiceAndPhotos() throws Exception {
        CreatedDamagePreFileActivity created = fileCarClaim(AppHost.logIn(server));
        String fileNo = created.fileNumberCountView.getText().toString();
        JsonNode file = claimFile(fileNo);
        // The district comes from the geocoder answer set in setup, and the loss date from
        // pickDamageTime.
        assertEquals("Kadıköy", file.get("claimDistrict").asText());
        assertEquals("Araçla çarpışma", file.get("claimReason").asText());
        assertEquals("AS1001", file.get("asu").asText());
        // Choosing the accident-report minute type on the notice is stored as "1".
        assertEquals("1", file.get("minuteType").asText());
        assertEquals("2025-03-07T14:30", file.get("lossdate").asText());
        assertEquals("Arka bahçe duvarına sürtündü", file.get("description").asText());

        // The damaged parts' photos, each with its damage type.
        created.repairTrackingButton.performClick();
        SelectedDamagedPointsActivity points = AppHost.next(created, SelectedDamagedPointsActivity.class, 0);
        AppHost.waitUntil(() -> points.recyclerView.getAdapter() != null);
        View bumper = AppHost.row(points.recyclerView, 0);
        assertEquals("Ön Tampon Hasarı", ((TextView) bumper.findViewById(R.id.tv_damaged_name)).getText().toString());
        // The damage type "Ezik" is chosen from the bumper row's menu; the stored photo records it
        // as hasarTipi "2" under the part name on_tampon.
        bumper.findViewById(R.id.fl_claim_type).performClick();
        AppHost.chooseMenuItem("Ezik");
        // The first upload slot of the bumper row opens the photo-source list; item 0 is the
        // camera.
        AppHost.row(bumper.findViewById(R.id.recyclerView_upload_photo), 0).findViewById(R.id.tv_uploadPhoto).performClick();
        chooseItem(0);
        takePhoto(points);
        points.continueButton.performClick();
        CreatedDamagePreFileActivity done = AppHost.next(points, CreatedDamagePreFileActivity.class, 0);
        assertEquals(View.VISIBLE, done.policiesButton.getVisibility());
        JsonNode photo = claimFile(fileNo).get("photos").get(0);
        assertEquals("on_tampon", photo.get("adi").asText());
        assertEquals("2", photo.get("hasarTipi").asText());
        // A MIME decoder is used so line breaks in the stored base64 do not fail the decoding; the
        // bytes must equal PICTURE exactly.
        assertArrayEquals(picture, Base64.getMimeDecoder().decode(photo.get("base64").asText()));
    }

    // Opens the home claim from a push message, files it with a water-damage reason, and uploads
    // the required document. It then checks that the repair-tracking upload screen shows that
    // document from the server.
    @Test
    public void homeDamageClaimIsFiledWithItsDocuments() throws Exception {
        MainActivity main = AppHost.logIn(server);
        // The accident flow picks the customer's policy; the home claim comes later by a push.
        openClaim(main).finish();
        RemoteMessage push = new RemoteMessage.Builder("fit@push").addData("title", "Konut hasarı")
                .addData("body", "Hasar ihbarınızı uygulamadan yapabilirsiniz.").addData("type", "ClaimNotificationHousehold").build();
        // The messaging service is built and its onMessageReceived is called directly, so the
        // notification view on the main screen can be tapped without a real push.
        Robolectric.buildService(AxaFirebaseMessagingService.class).get().onMessageReceived(push);
        AppHost.idle();
        main.findViewById(R.id.ll_notification_view).performClick();
        ClaimActivity claim = AppHost.next(main, ClaimActivity.class, 0);
        assertEquals(View.VISIBLE, claim.homeDamageCard.getVisibility());
        claim.createDamageNoticeLayout.performClick();

        CreateDamageNoticeActivity notice = AppHost.next(claim, CreateDamageNoticeActivity.class, 0);
        AppHost.waitUntil(() -> "Kadıköy".equals(text(notice, R.id.tv_province_name)));
        assertEquals("Caferağa Mah. Moda Cad. Kırmızı Sok. 12 5", text(notice, R.id.input_damage_open_adress));
        notice.findViewById(R.id.btn_continue).performClick();
        // Continuing without a short description is refused with a toast, before the text and time
        // are filled in.
        assertEquals(notice.getString(R.string.warning_not_exist_short_detail), ShadowToast.getTextOfLatestToast());
        ((EditText) notice.findViewById(R.id.input_damage_short_description)).setText("Mutfakta su borusu patladı");
        pickDamageTime(notice);
        notice.findViewById(R.id.btn_continue).performClick();

        ClaimReasonActivity reasons = AppHost.next(notice, ClaimReasonActivity.class, 0);
        AppHost.waitUntil(() -> reasons.reasonList.getAdapter() != null);
        assertEquals("Su basması", reasons.reasons.get(0).desc);
        AppHost.row(reasons.reasonList, 0).findViewById(R.id.ll_clash).performClick();
        CreatedDamagePreFileActivity created = AppHost.next(reasons, CreatedDamagePreFileActivity.class, 0);
        String fileNo = created.fileNumberCountView.getText().toString();
        // The home reason's file is stored with the home product code, not a car one.
        assertEquals("HOME_PRODUCT", claimFile(fileNo).get("commercialTypeCodes").asText());

        // The documents the reason asks for: nothing is sent while the required one lacks a photo.
        created.repairTrackingButton.performClick();
        DamagePhotoUploadWithoutPoints upload = AppHost.next(created, DamagePhotoUploadWithoutPoints.class, 0);
        GridView grid = upload.findViewById(R.id.gv_photos);
        // The reason asks for two documents. Continuing while the first one has no photo opens no
        // screen.
        AppHost.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        upload.findViewById(R.id.btn_continue).performClick();
        AppHost.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_uploadPhoto).performClick();
        chooseItem(0);
        takePhoto(upload);
        upload.findViewById(R.id.btn_continue).performClick();
        CreatedDamagePreFileActivity done = AppHost.next(upload, CreatedDamagePreFileActivity.class, 0);
        // On a home file the tow-truck button is hidden.
        assertEquals(View.GONE, done.callTruckButton.getVisibility());
        JsonNode document = claimFile(fileNo).get("documents").get(0);
        assertEquals("SU1", document.get("istenilenEvrakKod").asText());
        assertArrayEquals(picture, Base64.getMimeDecoder().decode(document.get("base64").asText()));

        // The repair tracking's upload screen shows the document the file holds.
        done.repairTrackingButton.performClick();
        RepairTrackingActivity tracking = AppHost.next(done, RepairTrackingActivity.class, 0);
        tracking.findViewById(R.id.btn_upload_missing_files).performClick();
        DamagePhotoUploadWithoutPoints again = AppHost.next(tracking, DamagePhotoUploadWithoutPoints.class, 0);
        GridView held = again.findViewById(R.id.gv_photos);
        // The continue button is awaited as well, as a sign that the screen has finished loading
        // the file's documents.
        AppHost.waitUntil(() -> held.getAdapter() != null && again.findViewById(R.id.btn_continue).isEnabled());
        // A row whose document is held hides its upload slot and shows its photo view instead.
        View row = held.getAdapter().getView(0, null, held);
        assertEquals(View.GONE, row.findViewById(R.id.tv_uploadPhoto).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_photo_view).getVisibility());
        // The picture it shows is the one sent, at the address the file's document names.
        try (InputStream in = new URL(server.baseUrl() + "files/" + document.get("resimAdres").asText()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    // File 4000001 as seeded: repair organization, three steps with numbered titles, the rental
    // car and its day count. Tapping the contact number places a call.
    @Test
    public void claimFileShowsItsRepairRentalCarAndService() throws Exception {
        RepairTrackingActivity tracking = openRepairTracking(AppHost.logIn(server));
        AppHost.waitUntil(() -> "Beşiktaş Kaporta".equals(tracking.organizationNameView.getText().toString()));
        assertEquals("Aracınızın onarımı Beşiktaş Kaporta'da sürüyor.", tracking.lastUpdateView.getText().toString());
        assertEquals(3, tracking.stepsRecyclerView.getAdapter().getItemCount());
        // Row 1 is the second step; its title is shown with its position as a "2." prefix.
        assertEquals("2. Eksper atandı", ((TextView) AppHost.row(tracking.stepsRecyclerView, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Fiat Egea 2023", tracking.carNameView.getText().toString());
        assertEquals("13/05/2024", tracking.deliveryDateView.getText().toString());
        assertEquals("7 Gün", tracking.channelDayCountView.getText().toString());

        tracking.contactNoView.performClick();
        // With CALL_PHONE granted in setup, the contact tap starts an ACTION_CALL intent with a
        // tel: URI.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02125550202", call.getDataString());
    }

    // Grows file 4000001 to ten steps in the shared store, checks that all ten rows are listed,
    // and removes the added steps again in every case.
    @Test
    public void claimFileWithTenStepsListsThemAll() throws Exception {
        MainActivity main = AppHost.logIn(server);
        ArrayNode steps = ((ObjectNode) claimFile("4000001")).withArray("steps");
        // Codes 4 through 10 add seven steps to the three seeded ones, ten in all.
        for (int code = 4; code <= 10; code++) {
            steps.addObject().put("code", String.valueOf(code)).put("title", "Onarım sürüyor")
                    .put("text", "Parçalar değiştiriliyor.").put("date", "14.05.2024");
        }
        try {
            RepairTrackingActivity tracking = openRepairTracking(main);
            AppHost.waitUntil(() -> tracking.stepsRecyclerView.getAdapter() != null && tracking.stepsRecyclerView.getAdapter().getItemCount() == 10);
            assertEquals("9. Onarım sürüyor", ((TextView) AppHost.row(tracking.stepsRecyclerView, 9).findViewById(R.id.tv_name)).getText().toString());
        } finally {
            // The other tests read the file's three seeded steps.
            while (steps.size() > 3) {
                // Removing index 3 over and over takes away the added steps one by one until only
                // the three seeded ones are left.
                steps.remove(3);
            }
        }
    }

    // Uploads one missing document for file 4000001 with the camera. The confirmation dialog must
    // say one document was added, and the last stored document must be the photo.
    @Test
    public void missingDocumentIsUploadedFromTheRepairTracking() throws Exception {
        RepairTrackingActivity tracking = openRepairTracking(AppHost.logIn(server));
        tracking.findViewById(R.id.btn_upload_missing_files).performClick();
        chooseItem(0);
        takePhoto(tracking);
        // The dialog is found by its message text, so the test waits for the one confirming one
        // added document and not any other dialog.
        AppHost.dialog(d -> d.findViewById(android.R.id.message) != null
                && "1 belge dosyanıza eklendi.".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()));
        JsonNode documents = claimFile("4000001").get("documents");
        assertArrayEquals(picture, Base64.getMimeDecoder().decode(documents.get(documents.size() - 1).get("base64").asText()));
    }

    // Sends a message with one photo attachment on file 4000001 and checks the last stored
    // message's text and attachment bytes.
    @Test
    public void messageWithAPhotoIsSentOnTheClaimFile() throws Exception {
        RepairTrackingActivity tracking = openRepairTracking(AppHost.logIn(server));
        tracking.sendMessageButton.performClick();
        SendMessageActivity message = AppHost.next(tracking, SendMessageActivity.class, 0);
        message.messageInput.setText("Aracım ne zaman teslim edilir?");
        message.findViewById(R.id.btn_upload_file).performClick();
        chooseItem(0);
        takePhoto(message);
        // The taken photo shows as one file row before sending.
        assertEquals(1, message.filesRecyclerView.getAdapter().getItemCount());
        message.sendButton.performClick();
        AppHost.next(message, MessageSentActivity.class, 0);
        JsonNode messages = claimFile("4000001").get("messages");
        JsonNode sent = messages.get(messages.size() - 1);
        assertEquals("Aracım ne zaman teslim edilir?", sent.get("message").asText());
        assertArrayEquals(picture, Base64.getMimeDecoder().decode(sent.get("attachments").get(0).get("base64").asText()));
    }

    // Files a new car claim, continues from the damaged parts without photos, and requests a
    // substitute car. A transmission type must be chosen first; the repair tracking then shows the
    // rental car.
    @Test
    public void substituteCarIsRequestedForANewFile() throws Exception {
        CreatedDamagePreFileActivity created = fileCarClaim(AppHost.logIn(server));
        String fileNo = created.fileNumberCountView.getText().toString();
        created.repairTrackingButton.performClick();
        SelectedDamagedPointsActivity points = AppHost.next(created, SelectedDamagedPointsActivity.class, 0);
        AppHost.waitUntil(() -> points.recyclerView.getAdapter() != null);
        points.continueButton.performClick();
        CreatedDamagePreFileActivity file = AppHost.next(points, CreatedDamagePreFileActivity.class, 0);
        file.policiesButton.performClick();

        CreateSubstitutionActivity substitution = AppHost.next(file, CreateSubstitutionActivity.class, 0);
        AppHost.waitUntil(() -> "Kadıköy".equals(substitution.provinceNameView.getText().toString()));
        substitution.phoneInput.setText("05321234567");
        substitution.requestCarButton.performClick();
        // With only a phone number filled in, the request is refused with the required-fields
        // toast until the automatic option is checked.
        assertEquals(substitution.getString(R.string.warning_fill_required_fields), ShadowToast.getTextOfLatestToast());
        substitution.automaticRadio.setChecked(true);
        substitution.requestCarButton.performClick();
        SubstitutionCarRequestActivity requested = AppHost.next(substitution, SubstitutionCarRequestActivity.class, 0);
        requested.findViewById(R.id.btn_repair_tracking).performClick();
        RepairTrackingActivity tracking = AppHost.next(requested, RepairTrackingActivity.class, 0);
        AppHost.waitUntil(() -> "Renault Clio 2024".equals(tracking.carNameView.getText().toString()));
        assertEquals("7 Gün", tracking.channelDayCountView.getText().toString());
        // The automatic choice is stored in upper case on the file's first rental-car request.
        assertEquals("OTOMATİK", claimFile(fileNo).get("rentACars").get(0).get("araC_TIP").asText());
    }

    // The guide lays out one row per entry of the string array, numbered from 1.
    @Test
    public void guideListsWhatToDoAfterAnAccident() throws Exception {
        WhatWillIDoActivity guide = openGuide(openClaim(AppHost.logIn(server)));
        String[] steps = guide.getResources().getStringArray(R.array.claim_guide_steps);
        android.view.ViewGroup rows = guide.findViewById(R.id.ll_steps);
        assertEquals(steps.length, rows.getChildCount());
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_step_number));
        assertEquals(steps[0], text(rows.getChildAt(0), R.id.tv_step_text));
    }

    // Asks for a call back from the guide. The phone field formats the typed digits, and the
    // number stored with the request is the unformatted one.
    @Test
    public void callBackIsAskedFromTheGuide() throws Exception {
        WhatWillIDoActivity guide = openGuide(openClaim(AppHost.logIn(server)));
        guide.findViewById(R.id.btn_we_call_you).performClick();
        WeCallYouActivity callBack = AppHost.next(guide, WeCallYouActivity.class, 0);
        assertEquals(callBack.getString(R.string.title_we_call_you), callBack.headerText.getText().toString());
        callBack.phoneInput.setText("05329876543");
        assertEquals("0 (532) 987 65 43", callBack.phoneInput.getText().toString());
        callBack.shareNoButton.performClick();
        SuccessClaimCallbackActivity done = AppHost.next(callBack, SuccessClaimCallbackActivity.class, 0);
        assertEquals(done.getString(R.string.msg_will_call_you_asap), done.descriptionText.getText().toString());
        // After a call back, the success screen hides its start-claim button; after a tow-truck
        // request it shows it.
        assertEquals(View.GONE, done.startClaimButton.getVisibility());
        assertEquals("05329876543", lastTowingRequest().get("gsm").asText());
    }

    // Calls a tow truck from the insurer tab's second tab. The request carries the typed phone,
    // the policy and the phone's latitude.
    @Test
    public void towTruckIsCalledToThePhonesPlace() throws Exception {
        MainActivity main = AppHost.logIn(server);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ((AxaFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).tabLayout.getTabAt(1).select();
        AppHost.idle();
        main.findViewById(R.id.cardview_call_truck).performClick();
        CallTowingActivity towing = AppHost.next(main, CallTowingActivity.class, 0);
        // The send button stays disabled until a phone number is typed.
        assertFalse(towing.editInfoButton.isEnabled());
        towing.phoneInput.setText("05321234567");
        assertTrue(towing.editInfoButton.isEnabled());
        towing.editInfoButton.performClick();
        AppHost.next(towing, CallTowingResultActivity.class, 0);
        JsonNode request = lastTowingRequest();
        assertEquals("05321234567", request.get("gsm").asText());
        assertEquals("2000001", request.get("policyId").asText());
        // The latitude is the one set by placeAt in setup, compared to within 1e-6.
        assertEquals(40.99, request.get("latitude").asDouble(), 1e-6);
    }

    // The claim screen's tow-truck entry reuses the call-back screen with a tow-truck header. A
    // short number is refused twice and an eleven-digit number is accepted, after which the
    // success screen leads on to a new notice.
    @Test
    public void towTruckFromTheClaimScreenNeedsAWholePhoneNumber() throws Exception {
        ClaimActivity claim = openClaim(AppHost.logIn(server));
        claim.callTruckLayout.performClick();
        WeCallYouActivity truck = AppHost.next(claim, WeCallYouActivity.class, 0);
        assertEquals(truck.getString(R.string.call_truck), truck.headerText.getText().toString());
        // Seven digits, which the formatting stretches past ten characters, are not a whole number.
        truck.phoneInput.setText("");
        truck.phoneInput.setText("0532123");
        truck.shareNoButton.performClick();
        assertEquals(truck.getString(R.string.warning_wrong_phone_number), ShadowToast.getTextOfLatestToast());
        truck.phoneInput.setText("05321");
        truck.shareNoButton.performClick();
        assertEquals(truck.getString(R.string.warning_wrong_phone_number), ShadowToast.getTextOfLatestToast());
        truck.phoneInput.setText("05321234567");
        truck.shareNoButton.performClick();
        SuccessClaimCallbackActivity done = AppHost.next(truck, SuccessClaimCallbackActivity.class, 0);
        assertEquals(View.VISIBLE, done.startClaimButton.getVisibility());
        done.startClaimButton.performClick();
        AppHost.next(done, CreateDamageNoticeActivity.class, 0);
    }

    // A car notice without a minute type is refused with a toast and opens no screen. With the
    // camera denied, the camera screen requests it, finishes on refusal and hands back no
    // document.
    @Test
    public void carNoticeNeedsItsMinuteTypeAndCameraRefusedTakesNoPhoto() throws Exception {
        MainActivity main = AppHost.logIn(server);
        ClaimActivity claim = openClaim(main);
        claim.createDamageNoticeLayout.performClick();
        CreateDamageNoticeActivity notice = AppHost.next(claim, CreateDamageNoticeActivity.class, 0);
        AppHost.waitUntil(() -> "Kadıköy".equals(text(notice, R.id.tv_province_name)));
        notice.findViewById(R.id.btn_continue).performClick();
        assertEquals(notice.getString(R.string.warning_claim_select_tutanak_tipi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Storage allowed but the camera refused: the camera screen says so and gives no photo.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Storage is granted so the camera permission is the one the camera screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RepairTrackingActivity tracking = openRepairTracking(main);
        tracking.findViewById(R.id.btn_upload_missing_files).performClick();
        chooseItem(0);
        CustomCameraActivity camera = AppHost.next(tracking, CustomCameraActivity.class, 0);
        TextureView preview = camera.findViewById(R.id.texture_camera_preview);
        // The preview's surface is made available first, since the screen's permission request is
        // read right after.
        showPreview(preview);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED, the grant result for a refused permission.
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertTrue(camera.isFinishing());
        assertEquals(camera.getString(R.string.camera_permission_needed), ShadowToast.getTextOfLatestToast());
        AppHost.returnResult(tracking, camera);
        assertTrue(tracking.missingDocuments.isEmpty());
    }

    // Going back from the services screen must leave the parts screen touchable again once its
    // spinner is gone.
    @Test
    public void partsScreenTakesTouchesAgainAfterBackFromTheServices() throws Exception {
        ClaimActivity claim = openClaim(AppHost.logIn(server));
        claim.createDamageNoticeLayout.performClick();
        DamagedPointSelectionActivity parts = carNoticeToParts(AppHost.next(claim, CreateDamageNoticeActivity.class, 0));
        parts.frontBumperView.performClick();
        parts.continueButton.performClick();
        ContractedServicesActivity services = AppHost.next(parts, ContractedServicesActivity.class, 0);
        services.findViewById(R.id.top_bar_button_back).performClick();
        assertTrue(services.isFinishing());
        // Once the step's log is answered, the parts screen is no longer held behind the spinner.
        AppHost.waitUntil(() -> parts.progressDialog == null);
        // Zero after masking means FLAG_NOT_TOUCHABLE is cleared from the parts screen's window.
        assertEquals(0, parts.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    // A kasko-type push opens the car notice directly, with the minute-type row shown and the
    // damage-address part hidden, and the notice can be followed through to the parts screen.
    @Test
    public void cascoClaimPushOpensTheCarNotice() throws Exception {
        MainActivity main = AppHost.logIn(server);
        // The accident flow is opened once and closed again before the push; the home claim test
        // gives the same order as picking the customer's policy first.
        openClaim(main).finish();
        RemoteMessage push = new RemoteMessage.Builder("fit@push").addData("title", "Kasko hasarı")
                .addData("body", "Hasar ihbarınızı uygulamadan yapabilirsiniz.").addData("type", "ClaimNotificationCasco").build();
        Robolectric.buildService(AxaFirebaseMessagingService.class).get().onMessageReceived(push);
        AppHost.idle();
        main.findViewById(R.id.ll_notification_view).performClick();
        CreateDamageNoticeActivity notice = AppHost.next(main, CreateDamageNoticeActivity.class, 0);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rl_minute_type).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.rl_damage_address_part).getVisibility());
        carNoticeToParts(notice);
    }

    // --- the ways into the claim screens ---

    /** Insurer tab, "I had an accident": the customer's one kasko policy is picked at once. */
    private static ClaimActivity openClaim(Activity main) throws Exception {
        // The accident button appears only after the tab has loaded the policies, so the test
        // waits for it to be visible.
        View accident = main.findViewById(R.id.btn_my_policies_had_accident);
        AppHost.waitUntil(() -> accident.getVisibility() == View.VISIBLE);
        accident.performClick();
        return AppHost.next(main, ClaimActivity.class, 0);
    }

    private static WhatWillIDoActivity openGuide(ClaimActivity claim) throws Exception {
        claim.whatWillIDoLayout.performClick();
        return AppHost.next(claim, WhatWillIDoActivity.class, 0);
    }

    /** Insurer tab, the kasko policy, its damage files, the file 4000001. */
    private static RepairTrackingActivity openRepairTracking(Activity main) throws Exception {
        RecyclerView policies = main.findViewById(R.id.recyclerview_my_policies);
        // Eight policies are awaited; row 2 is taken as the kasko policy whose vehicle detail
        // shows the damage files.
        AppHost.waitUntil(() -> policies.getAdapter() != null && policies.getAdapter().getItemCount() == 8);
        AppHost.row(policies, 2).performClick();
        VehicleDetailActivity vehicle = AppHost.next(main, VehicleDetailActivity.class, 0);
        View damageFiles = vehicle.findViewById(R.id.fl_damage_files);
        AppHost.waitUntil(() -> damageFiles.getVisibility() == View.VISIBLE);
        vehicle.findViewById(R.id.btn_damage_files).performClick();
        DamageFileListActivity files = AppHost.next(vehicle, DamageFileListActivity.class, 0);
        int row = 0;
        // The file is found by id rather than by position; if 4000001 is missing, the scan runs
        // past the list's end and throws.
        while (!"4000001".equals(files.claims.get(row).id)) {
            row++;
        }
        AppHost.tapRow(files.recyclerView, row);
        return AppHost.next(files, RepairTrackingActivity.class, 0);
    }

    /**
     * The car path from the accident button to the opened file: the notice (city and district from
     * the phone's place), the reason, two damaged parts and the suggested service.
     */
    private static CreatedDamagePreFileActivity fileCarClaim(MainActivity main) throws Exception {
        ClaimActivity claim = openClaim(main);
        claim.createDamageNoticeLayout.performClick();
        CreateDamageNoticeActivity notice = AppHost.next(claim, CreateDamageNoticeActivity.class, 0);
        // Tapping the roof twice selects and deselects it, so only the front bumper remains, which
        // is what the damage-point count of 1 below checks.
        DamagedPointSelectionActivity parts = carNoticeToParts(notice);
        parts.frontBumperView.performClick();
        parts.roofView.performClick();
        parts.roofView.performClick();
        parts.continueButton.performClick();

        ContractedServicesActivity services = AppHost.next(parts, ContractedServicesActivity.class, 0);
        AppHost.waitUntil(() -> services.servicesList.getAdapter() != null);
        services.continueButton.performClick();
        // Continuing before a service is picked is refused with the choose-service toast; the
        // first service is then tapped.
        assertEquals(services.getString(R.string.warning_choose_service), ShadowToast.getTextOfLatestToast());
        AppHost.row(services.servicesList, 0).performClick();
        services.continueButton.performClick();
        CreatedDamagePreFileActivity created = AppHost.next(services, CreatedDamagePreFileActivity.class, 0);
        assertEquals(1, AppState.getInstance().getDamagePoints().size());
        return created;
    }

    /** The car notice filled in (city and district from the phone's place), its first reason picked. */
    private static DamagedPointSelectionActivity carNoticeToParts(CreateDamageNoticeActivity notice) throws Exception {
        // City and district come from the geocoder answer set in setup, so waiting for the
        // district means the place lookup has finished.
        AppHost.waitUntil(() -> "Kadıköy".equals(text(notice, R.id.tv_province_name)));
        assertEquals("İstanbul", text(notice, R.id.tv_city_name));
        notice.findViewById(R.id.fl_minutes_type).performClick();
        AppHost.chooseMenuItem("Kaza tespit tutanağı");
        ((EditText) notice.findViewById(R.id.input_damage_short_description)).setText("Arka bahçe duvarına sürtündü");
        pickDamageTime(notice);
        notice.findViewById(R.id.btn_continue).performClick();

        ClaimReasonActivity reasons = AppHost.next(notice, ClaimReasonActivity.class, 0);
        AppHost.waitUntil(() -> reasons.reasonList.getAdapter() != null);
        AppHost.row(reasons.reasonList, 0).findViewById(R.id.ll_clash).performClick();
        DamagedPointSelectionActivity parts = AppHost.next(reasons, DamagedPointSelectionActivity.class, 0);
        // No part is chosen yet, so the parts screen starts with continue disabled.
        assertFalse(parts.continueButton.isEnabled());
        return parts;
    }

    // --- what the user does on the phone ---

    /** 7 March 2025, 14:30. */
    private static void pickDamageTime(CreateDamageNoticeActivity notice) throws Exception {
        notice.findViewById(R.id.input_damaged_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March; together with 14:30 this gives
        // the loss date 2025-03-07T14:30 checked on the file.
        date.updateDate(2025, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        notice.findViewById(R.id.input_damaged_hour).performClick();
        AppHost.pickTime(14, 30);
    }

    /** Taps the entry of the photo-source list that shows (0 camera, 1 gallery). */
    private static void chooseItem(int item) throws Exception {
        // Only an AlertDialog with a list view counts, so a message dialog showing at the same
        // time is not picked by mistake.
        AlertDialog list = (AlertDialog) AppHost.dialog(d -> d instanceof AlertDialog && ((AlertDialog) d).getListView() != null);
        shadowOf(list).clickOnItem(item);
        AppHost.idle();
    }

    /** The camera screen the caller opened: the preview shows, the shutter is pressed, the photo handed back. */
    private static void takePhoto(Activity caller) throws Exception {
        CustomCameraActivity camera = AppHost.next(caller, CustomCameraActivity.class, 0);
        // The camera screen opens its camera only once the preview surface is available, so that
        // is given before the shutter is used.
        showPreview(camera.findViewById(R.id.texture_camera_preview));
        View shutter = camera.findViewById(R.id.btn_camera_capture);
        // The shutter is pressed on each poll until the camera screen finishes, since capture can
        // only work once the session is ready. Once the screen is finishing, no further press is
        // made.
        AppHost.waitUntil(() -> {
            if (!camera.isFinishing()) {
                shutter.performClick();
            }
            return camera.isFinishing();
        });
        // The finished camera screen's result is handed to the caller, which then holds the photo.
        AppHost.returnResult(caller, camera);
    }

    /** The display gives the preview its surface, as the phone's window does. */
    private static void showPreview(TextureView preview) {
        // A SurfaceTexture with texture name 0 is enough for the view; the listener is called by
        // hand with a 1080x1440 size, as a window would do when the view is laid out.
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1080, 1440);
        AppHost.idle();
    }

    // --- the stand-in's records and the screens' texts ---

    private static JsonNode claimFile(String fileNo) {
        // Searches the customer's claims array in the server store for the file number; the
        // returned node is the live record, so later uploads are visible through it.
        for (JsonNode file : server.store.customerById(AppHost.CUSTOMER_ID).get("claims")) {
            if (file.get("id").asText().equals(fileNo)) {
                return file;
            }
        }
        throw new AssertionError("no claim file " + fileNo);
    }

    private static JsonNode lastTowingRequest() {
        // The last entry is the newest request; with an empty array Jackson's get returns null for
        // the negative index.
        JsonNode requests = server.store.customerById(AppHost.CUSTOMER_ID).get("towingRequests");
        return requests.get(requests.size() - 1);
    }

    // Two overloads read a TextView's text by id, one from a screen and one from a row view.
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // --- the phone's devices ---

    /** A back camera that takes 1600x1200 pictures, as the camera service lists it. */
    private static void backCamera() {
        // Registers camera "0" as a back camera with sensor orientation 90 and one 1600x1200 size
        // for each format, so the camera screen finds a back-facing camera with a usable size.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // 0x21 is the JPEG (blob) format, 0x22 the preview surfaces' format.
        StreamConfiguration[] sizes = {new StreamConfiguration(0x21, 1600, 1200, false), new StreamConfiguration(0x22, 1600, 1200, false)};
        StreamConfigurationDuration[] none = {};
        // Only the output sizes are filled in; the two duration arrays are empty and the other map
        // entries are passed as null.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(sizes, none, none,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", characteristics);
    }

    /** The phone's last fix and what its geocoder names there. */
    private static void placeAt(double latitude, double longitude, String city, String district) {
        // Sets the phone's last location fix, then builds the address the geocoder shadow will
        // return for any coordinates.
        AppHost.at(latitude, longitude);
        Address address = new Address(new Locale("tr"));
        address.setAdminArea(city);
        address.setSubAdminArea(district);
        // The address is kept in a static field, so it is shared by every Geocoder and replaced by
        // the next placeAt call.
        Geocoding.place = address;
    }

    /** The camera's sensor: a still capture exposes one frame on each of the request's surfaces. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class CameraSession extends ShadowCameraCaptureSessionImpl {
        @Override
        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            // Locking and posting a canvas on each target surface gives every reader attached to
            // the request one frame, so an image becomes available before the callbacks run.
            for (Surface target : request.getTargets()) {
                target.unlockCanvasAndPost(target.lockCanvas(null));
            }
            return super.capture(request, callback, handler);
        }
    }

    /** A captured JPEG image: its one plane holds the bytes of PICTURE. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class CameraImage extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * Robolectric injects the real SurfaceImage here; the plane built below is attached to it.
         */
        @RealObject
        Object image;

        /**
         * Replaces native plane creation: count, format and usage are ignored and the image always
         * gets one plane. That plane has row and pixel stride 0, and its buffer wraps PICTURE's
         * bytes without copying them.
         */
        @Implementation
        protected Object nativeCreatePlanes(int count, int format, long usage) throws ClassNotFoundException {
            Class<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Object planes = Array.newInstance(plane, 1);
            Array.set(planes, 0, ReflectionHelpers.callConstructor(plane,
                    ClassParameter.from(Class.forName("android.media.ImageReader$SurfaceImage"), image),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(picture))));
            return planes;
        }
    }

    /** The phone's geocoder, which names the place the phone stands in. */
    @Implements(Geocoder.class)
    public static class Geocoding {
        static Address place;

        /**
         * Ignores the coordinates and maxResults and always answers with a one-element list
         * holding the address set by placeAt.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(place);
        }
    }
}
