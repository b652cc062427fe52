/*
 * Drives the invoice, health institution, pharmacy and contracted car-service screens end to end
 * under Robolectric, against an HTTP back end that is started again for every test. Each test
 * enters as a logged-in customer or a returning guest, taps through the screens, and uses AppHost
 * to take over each started activity, pick options in dialogs and wait for asynchronous loads. It
 * then checks views, the static fields of HealthInstitutesActivity, and the data the back end
 * stored or serves. The private helpers at the end find the insurer tab and its second page, the
 * fragment on top of a screen's container, and the option wheel, and they read row texts. Static
 * fields of the screens are reset in phone() because every test runs in the same JVM, and values
 * left over from an earlier test would change what a later one sees.
 */
package com.dalnetix.fit.activity.institutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Progress.NqDialog;
import com.dalnetix.fit.Utility.images.FileCompressor;
import com.dalnetix.fit.activity.iclaim.ContractedServicesActivity;
import com.dalnetix.fit.activity.iclaim.ContractedServicesFilterActivity;
import com.dalnetix.fit.activity.iclaim.ContractedServicesMapActivity;
import com.dalnetix.fit.activity.imagepager.ImagePagerActivity;
import com.dalnetix.fit.activity.invoices.InvoiceAddNewActivity;
import com.dalnetix.fit.activity.invoices.InvoiceDetailActivity;
import com.dalnetix.fit.activity.invoices.InvoiceFilterActivity;
import com.dalnetix.fit.activity.invoices.InvoiveAddResultActivity;
import com.dalnetix.fit.activity.invoices.MyInvoicesActivity;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.profile.ProfileActivity;
import com.dalnetix.fit.fragments.AxaFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.quanefen.ContractedServicesListFragment;
import app.quanefen.ContractedServicesSearchFragment;
import app.quanefen.InstitutesListFragment;
import app.quanefen.InstitutesMapFragment;
import app.quanefen.QuaneFenFragment;
import standin.ApiStandInServer;

/** Health invoices, contracted health institutions and pharmacies on duty, contracted car services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.FusedLocation.class, instrumentedPackages = "com.google.android.gms.location")
public class InvoicesInstitutionsServicesTest {

    /** Sultanahmet, Istanbul: the seeded institutions of Fatih are within 2 km, Kadıköy's are not. */
    static final double LATITUDE = 41.0082, LONGITUDE = 28.9784;

    /**
     * Set in phone() and stopped in stopServer(); tests read server.store to seed or check
     * customer data, and server.baseUrl() to fetch the files it serves.
     */
    ApiStandInServer server;

    /** Each test has its own back end, as the invoices it adds stay there. */
    @Before
    public void phone() throws Exception {
        // The back end starts first so the later setup calls and any login can reach it. The
        // location set at the end holds for the whole test unless a test moves it before opening a
        // screen, as the degree-line search test does.
        server = AppHost.start();
        AppHost.startProviders();
        AppHost.realPhone();
        AppHost.at(LATITUDE, LONGITUDE);
        // The screen's statics start empty in a new process.
        HealthInstitutesActivity.selectedPolicyTypeId = 0;
        HealthInstitutesActivity.loginPolicyTypes = new ArrayList<>();
        HealthInstitutesActivity.loginPolicyTypesCustomerId = "";
        HealthInstitutesActivity.policyOssFlags = new ArrayList<>();
        // The user-services list in Helper is static as well, so it is emptied here for the same
        // reason.
        Helper.LIST_SEARCH_USER_SERVICES = new ArrayList<>();
    }

    /**
     * JUnit runs this after failing tests too, so a failed test never leaves its server running
     * into the next one.
     */
    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    /**
     * Uses the invoices seeded for the logged-in customer. The list is ordered so the first row is
     * the paid invoice, and the second row names the insured person.
     */
    @Test
    public void customerFiltersInvoicesAndOpensOneWithItsDocuments() throws Exception {
        MainActivity main = AppHost.logIn(server);
        insurerWorld(main).getView().findViewById(R.id.cardview_add_invoice).performClick();
        MyInvoicesActivity invoices = AppHost.next(main, MyInvoicesActivity.class, 0);
        AppHost.waitUntil(() -> invoices.recyclerView.getAdapter() != null);
        assertEquals("FT-7001", text(AppHost.row(invoices.recyclerView, 0), R.id.tv_referance_no));
        assertEquals("Ödendi", text(AppHost.row(invoices.recyclerView, 0), R.id.tv_invoice_status));
        assertEquals("Sigortalı Kişi: DENİZ YILMAZ", text(AppHost.row(invoices.recyclerView, 1), R.id.tv_invoice_name));

        // The filter screen is started for a result. returnResult gives that result to the list,
        // which then shows only the matching invoice and the filter count.
        invoices.findViewById(R.id.rl_filter_view).performClick();
        InvoiceFilterActivity filter = AppHost.next(invoices, InvoiceFilterActivity.class, 0);
        filter.findViewById(R.id.ll_selected_title).performClick();
        AppHost.row(filter.titleRecycler, 1).findViewById(R.id.checkbox_selected).performClick();
        // The show button is clicked twice: once after the title pick, and again after the pending
        // box, when its label shows the count of 1 that reaches the list.
        filter.showContentButton.performClick();
        filter.pendingCheckBox.performClick();
        assertEquals("Kullanımları göster 1", filter.showContentButton.getText().toString());
        filter.showContentButton.performClick();
        AppHost.returnResult(invoices, filter);
        assertEquals(1, invoices.recyclerView.getAdapter().getItemCount());
        assertEquals("FT-7002", text(AppHost.row(invoices.recyclerView, 0), R.id.tv_referance_no));
        assertEquals("1 filtre seçildi", invoices.filterCountText.getText().toString());

        AppHost.tapRow(invoices.recyclerView, 0);
        InvoiceDetailActivity detail = AppHost.next(invoices, InvoiceDetailActivity.class, 0);
        // The wait checks both fields, so the status rows and the document tap below never run
        // before their data has arrived.
        AppHost.waitUntil(() -> detail.processRecycler.getAdapter() != null && detail.docUrls != null);
        assertEquals("İlaç", ((TextView) detail.findViewById(R.id.tv_invoice_type)).getText().toString());
        assertEquals("Değerlendirme", text(AppHost.row(detail.processRecycler, 0), R.id.tv_operation_status));
        assertEquals("Fatura alındı", text(AppHost.row(detail.processRecycler, 1), R.id.tv_operation_status));
        AppHost.tapRow(detail.docsRecycler, 0);
        ImagePagerActivity pager = AppHost.next(detail, ImagePagerActivity.class, 0);
        assertEquals(1, pager.imagePager.getAdapter().getCount());
        // The pager gets a full URL built from the base URL and the file path. The content-type
        // check shows that the back end serves an image/png type for this .jpg name, so the type
        // comes from the server, not from the extension.
        assertEquals(server.baseUrl() + "files/FT-7002-1.jpg", pager.imageUrls[0]);
        assertEquals("image/png", new URL(pager.imageUrls[0]).openConnection().getContentType());
        // A document number the invoice does not have gets a 404, so the fetch above succeeds only
        // for the file that belongs to the invoice.
        assertEquals(404, ((HttpURLConnection) new URL(server.baseUrl() + "files/FT-7002-9.jpg").openConnection()).getResponseCode());
    }

    @Test
    public void customerAddsAnInvoiceWithAPhoto() throws Exception {
        MainActivity main = AppHost.logIn(server);
        insurerWorld(main).getView().findViewById(R.id.cardview_add_invoice).performClick();
        MyInvoicesActivity invoices = AppHost.next(main, MyInvoicesActivity.class, 0);
        invoices.findViewById(R.id.btn_add_new_invoice).performClick();
        InvoiceAddNewActivity add = AppHost.next(invoices, InvoiceAddNewActivity.class, 0);
        View send = add.findViewById(R.id.btn_send_new_invoice);
        // Sending with every field empty stops at the first check, the insured person, and shows
        // it as a toast.
        send.performClick();
        assertEquals(add.getString(R.string.warning_choose_insured_person), ShadowToast.getTextOfLatestToast());

        // Each poll taps the person field again until a plain Dialog picker shows. The test
        // therefore does not depend on when the list of people becomes ready for the first tap.
        AppHost.waitUntil(() -> {
            if (!pickerShows()) {
                add.findViewById(R.id.input_invoice_person).performClick();
            }
            return pickerShows();
        });
        // Option 1 is the second person on the wheel; the field then shows that person's name.
        AppHost.pickOption(1);
        assertEquals("DENİZ YILMAZ", ((EditText) add.findViewById(R.id.input_invoice_person)).getText().toString());
        add.findViewById(R.id.input_invoice_date).performClick();
        DatePickerDialog date = (DatePickerDialog) AppHost.dialog(d -> d instanceof DatePickerDialog);
        // DatePickerDialog months count from 0, so month 2 is March, and the back end stores the
        // date as 2024-03-05T00:00:00.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) add.findViewById(R.id.input_description)).setText("Eczane faturası");
        // Person, date and description are all filled, yet sending stays disabled until a photo is
        // attached.
        assertFalse(send.isEnabled());

        // The permissions are granted on the application shadow before the upload tap, and the tap
        // must then bring up the source dialog that has a list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.tv_uploadPhoto1).performClick();
        android.app.AlertDialog source = (android.app.AlertDialog) AppHost.dialog(d -> d instanceof android.app.AlertDialog
                && ((android.app.AlertDialog) d).getListView() != null);
        // Item 1 of the source list is the gallery, which the ACTION_PICK check on the next
        // started intent confirms.
        source.getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // AppHost.answer hands the gallery result back to the add screen as a file URI that points
        // at the JPEG photo() writes.
        AppHost.answer(add, gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertTrue(send.isEnabled());

        send.performClick();
        InvoiveAddResultActivity result = AppHost.next(add, InvoiveAddResultActivity.class, 5);
        // The customer's invoice list starts empty in the fresh back end, so index 0 is the
        // invoice just sent.
        JsonNode saved = server.store.customerById(AppHost.CUSTOMER_ID).get("invoices").get(0);
        assertEquals("Referans no : " + saved.get("refNo").asText(), result.referenceNoText.getText().toString());
        assertEquals("23456789016", saved.get("customerId").asText());
        assertEquals("2024-03-05T00:00:00", saved.get("invoiceDate").asText());
        assertEquals("Eczane faturası", saved.get("description").asText());
        assertEquals(1, saved.get("docs").size());
        String address = saved.get("docs").get(0).get("docUrl").asText();
        // The cached file name is the part of docUrl after its first hyphen. For an address
        // "files/R1-abc.jpg" that is "abc.jpg", looked up in the compressor's cache folder of the
        // add screen.
        File sent = new File(new File(add.getCacheDir(), FileCompressor.CACHE_FOLDER), address.substring(address.indexOf('-') + 1));
        try (InputStream in = new URL(server.baseUrl() + address).openStream()) {
            // The bytes served for the stored address must equal the compressed file on the phone,
            // so the upload reaches the back end unchanged.
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }

        result.findViewById(R.id.btn_my_invoices).performClick();
        MyInvoicesActivity list = AppHost.next(result, MyInvoicesActivity.class, 0);
        AppHost.waitUntil(() -> list.recyclerView.getAdapter() != null);
        assertEquals(saved.get("refNo").asText(), text(AppHost.row(list.recyclerView, 0), R.id.tv_referance_no));
        // The new invoice comes back first in the list with the awaiting-approval status, not the
        // paid one.
        assertEquals("Onay Bekliyor", text(AppHost.row(list.recyclerView, 0), R.id.tv_invoice_status));
    }

    /**
     * The guest stands at the Sultanahmet location, so three institutions fall within range for
     * policy type 2.
     */
    @Test
    public void guestFindsInstitutionsByPolicyTypeCityAndKindAndOpensOne() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        AxaFragment insurer = insurerTab(main);
        insurer.getView().findViewById(R.id.cv_health_institutes).performClick();
        // The three policy radio buttons load asynchronously; the button with id 2 is clicked only
        // once all of them are there.
        AppHost.waitUntil(() -> insurer.policyRadioGroup.getChildCount() == 3);
        ((RadioButton) insurer.policyRadioGroup.findViewById(2)).performClick();
        insurer.getView().findViewById(R.id.login_user_policy_card_select).performClick();
        HealthInstitutesActivity institutes = AppHost.next(main, HealthInstitutesActivity.class, 0);
        AppHost.waitUntil(() -> institutes.institutions.size() == 3);
        assertEquals("1", institutes.hospitalValue.getText().toString());
        assertEquals("1", institutes.pharmacyValue.getText().toString());
        // The screen opens on the map fragment, which holds all three institutions before any
        // filter is applied.
        assertEquals(3, shown(institutes, InstitutesMapFragment.class).institutions.size());

        institutes.listButton.performClick();
        RecyclerView list = shown(institutes, InstitutesListFragment.class).recyclerView;
        assertEquals("Sultanahmet Eczanesi", text(AppHost.row(list, 0), R.id.list_item_title));
        assertEquals("Sur Hastanesi", text(AppHost.row(list, 1), R.id.list_item_title));

        // Picking a district before a city only gives the select-city toast. The city is then set
        // to index 0 and the district to index 1, which leaves the single dental clinic.
        institutes.findViewById(R.id.rl_filter_view_city).performClick();
        institutes.findViewById(R.id.sub_filter_city_opt_2).performClick();
        assertEquals(institutes.getString(R.string.msg_select_city), ShadowToast.getTextOfLatestToast());
        choose(institutes.findViewById(R.id.sub_filter_city_opt_1), 0);
        choose(institutes.findViewById(R.id.sub_filter_city_opt_2), 1);
        AppHost.waitUntil(() -> institutes.institutions.size() == 1);
        assertEquals("Gülümse Diş Kliniği", text(AppHost.row(shown(institutes, InstitutesListFragment.class).recyclerView, 0), R.id.list_item_title));

        // Setting the district back to index 0 widens the search, and the wait confirms that all
        // three institutions return.
        choose(institutes.findViewById(R.id.sub_filter_city_opt_2), 0);
        AppHost.waitUntil(() -> institutes.institutions.size() == 3);
        institutes.findViewById(R.id.rl_filter_view_institute).performClick();
        // The hospital filter is applied to the list already loaded, so the list fragment shows
        // one row at once.
        institutes.findViewById(R.id.sub_filter_hospital).performClick();
        list = shown(institutes, InstitutesListFragment.class).recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        AppHost.row(list, 0).performClick();
        InstitutesDetailActivity detail = AppHost.next(institutes, InstitutesDetailActivity.class, 0);
        assertEquals("Ordu Cad. No:12, FATİH, İSTANBUL", ((TextView) detail.findViewById(R.id.tv_institution_address)).getText().toString());
        // Coverages load after the detail screen opens, hence the wait, and the coverages title
        // becomes visible once both have arrived.
        AppHost.waitUntil(() -> detail.coverages.size() == 2);
        assertEquals(View.VISIBLE, detail.coveragesTitle.getVisibility());

        // Complementary health (type 1) covers no pharmacies.
        institutes.findViewById(R.id.rl_filter_view_policy).performClick();
        // Policy type 1 leaves two institutions; with no pharmacy among them, the pharmacy count
        // row is hidden.
        institutes.guestPolicyRadioGroup.findViewById(1).performClick();
        AppHost.waitUntil(() -> institutes.institutions.size() == 2);
        assertEquals(View.GONE, institutes.pharmacyLayout.getVisibility());
    }

    @Test
    public void customerSeesInstitutionsOfItsPolicyWithItsCoverages() throws Exception {
        MainActivity main = AppHost.logIn(server);
        insurerWorld(main).getView().findViewById(R.id.cv_health_institutes).performClick();
        HealthInstitutesActivity institutes = AppHost.next(main, HealthInstitutesActivity.class, 0);
        // Both the two institutions and the single login policy type must load before checking;
        // they arrive separately.
        AppHost.waitUntil(() -> institutes.institutions.size() == 2 && HealthInstitutesActivity.loginPolicyTypes.size() == 1);
        assertEquals("0", institutes.pharmacyValue.getText().toString());
        // The login policy type carries the logged-in customer's id in its web-name field.
        assertEquals(AppHost.CUSTOMER_ID, HealthInstitutesActivity.loginPolicyTypes.get(0).institutionPolicyTypeWebName);

        institutes.listButton.performClick();
        AppHost.row(shown(institutes, InstitutesListFragment.class).recyclerView, 0).performClick();
        InstitutesDetailActivity detail = AppHost.next(institutes, InstitutesDetailActivity.class, 0);
        AppHost.waitUntil(() -> detail.coverages.size() == 1);
        assertEquals("AYAKTA TEDAVİ", detail.coverages.get(0).coverageName);
        // policyNo is an Integer, so it is compared with a boxed value rather than an int.
        assertEquals(Integer.valueOf(1000001), detail.coverages.get(0).policyNo);

        // Turning the phone rebuilds the screen with its map and list.
        institutes.recreate();
        // No assertion follows: the test fails only if rebuilding the screen or running its
        // pending work throws.
        AppHost.idle();
    }

    @Test
    public void customerWithoutHealthPoliciesGetsNoBlankInstitution() throws Exception {
        // putArray puts a new empty array in place of the customer's health policies before login.
        server.store.customerById(AppHost.CUSTOMER_ID).putArray("healthPolicies");
        MainActivity main = AppHost.logIn(server);
        insurerWorld(main).getView().findViewById(R.id.cv_health_institutes).performClick();
        HealthInstitutesActivity institutes = AppHost.next(main, HealthInstitutesActivity.class, 0);
        // The wait ends either on the policy picker or on any institution. The assertion then
        // requires the picker path, with no institution added for a missing policy.
        AppHost.waitUntil(() -> institutes.isPickerShown || !institutes.institutions.isEmpty());
        assertTrue(institutes.institutions.isEmpty());
    }

    @Test
    public void customerKeepsTheInstitutionsWhenItsPoliciesDoNotLoad() throws Exception {
        MainActivity main = AppHost.logIn(server);
        insurerWorld(main).getView().findViewById(R.id.cv_health_institutes).performClick();
        HealthInstitutesActivity institutes = AppHost.next(main, HealthInstitutesActivity.class, 0);
        // Both conditions must hold, so the failure below arrives after the institutions are shown
        // and while the picker is up.
        AppHost.waitUntil(() -> institutes.institutions.size() == 2 && institutes.isPickerShown);
        // The policy call fails as a dropped connection does.
        institutes.onServiceCompleteFailure(new ExceptionInfoResponse("Şuanda işleminizi gerçekleştiremiyoruz.", 0),
                ServiceType.GetPoliciesHealthProduct);
        // The map fragment holds the same two institutions, so the failure leaves the list and the
        // map unchanged.
        assertEquals(2, institutes.institutions.size());
        assertEquals(2, shown(institutes, InstitutesMapFragment.class).institutions.size());
    }

    @Test
    public void nextCustomerOnThePhoneChoosesAmongItsOwnPolicies() throws Exception {
        // Gives the second seeded customer a password and two health policies, the second of them
        // marked isOss.
        ObjectNode next = server.store.customerById("98765432109");
        next.put("password", "Fit67890");
        next.set("healthPolicies", new ObjectMapper().readTree("[{\"policyId\": \"1000009\", \"isOss\": false,"
                + " \"commonData\": {\"publicId\": \"1000009\"}, \"insureds\": [{\"customerId\": \"98765432109\"}]},"
                + " {\"policyId\": \"1000010\", \"isOss\": true, \"commonData\": {\"publicId\": \"1000010\"},"
                + " \"insureds\": [{\"customerId\": \"98765432109\"}]}]"));
        MainActivity main = AppHost.logIn(server);
        insurerWorld(main).getView().findViewById(R.id.cv_health_institutes).performClick();
        HealthInstitutesActivity first = AppHost.next(main, HealthInstitutesActivity.class, 0);
        // The first customer's policy types are loaded into the static list before this screen
        // closes. The check after the next login is that this list does not carry over.
        AppHost.waitUntil(() -> HealthInstitutesActivity.loginPolicyTypes.size() == 1);
        first.finish();

        main.findViewById(R.id.fl_profile).performClick();
        ProfileActivity profile = AppHost.next(main, ProfileActivity.class, 0);
        // The first tap logs out; the preference wait makes sure it has finished before the second
        // tap, which opens the login screen.
        profile.tvDoEnter.performClick();
        AppHost.waitUntil(() -> !Helper.getBooleanPreference("userIsLogin"));
        profile.tvDoEnter.performClick();
        MainActivity again = AppHost.enter(AppHost.next(profile, DoEnterActivity.class, 0), "98765432109", "Fit67890");
        insurerWorld(again).getView().findViewById(R.id.cv_health_institutes).performClick();
        HealthInstitutesActivity institutes = AppHost.next(again, HealthInstitutesActivity.class, 0);
        // The policy buttons load asynchronously, so the count is checked only once some appear.
        AppHost.waitUntil(() -> institutes.loginPolicyCardRadioGroup.getChildCount() > 0);
        assertEquals(2, institutes.loginPolicyCardRadioGroup.getChildCount());
        // Button ids here follow the order of the seeded policies starting at 1, so id 2 shows the
        // second policy's public id.
        assertEquals("1000010", ((RadioButton) institutes.loginPolicyCardRadioGroup.findViewById(2)).getText().toString());
        institutes.loginPolicyCardRadioGroup.findViewById(2).performClick();
        institutes.loginPolicyCardSelect.performClick();
        // The supplementary policy (type 2) also covers the pharmacy nearby.
        AppHost.waitUntil(() -> institutes.institutions.size() == 3);
        assertEquals("1", institutes.pharmacyValue.getText().toString());
    }

    @Test
    public void guestFindsPharmaciesOnDutyAndSwitchesToAllPharmacies() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        insurerTab(main).getView().findViewById(R.id.fl_pharmacy).performClick();
        HealthInstitutesActivity institutes = AppHost.next(main, HealthInstitutesActivity.class, 0);
        // Opening from the pharmacy card starts with the on-duty switch on. The map then holds
        // only the one on-duty pharmacy nearby, and the hospital count still shows 1.
        AppHost.waitUntil(() -> !institutes.institutions.isEmpty());
        assertEquals("1", institutes.hospitalValue.getText().toString());
        assertTrue(institutes.pharmacySwitch.isChecked());
        List<GetInstitutionListResponse.InstitutionData> onDuty = shown(institutes, InstitutesMapFragment.class).institutions;
        assertEquals(1, onDuty.size());
        assertEquals("Yerebatan Eczanesi", onDuty.get(0).institutionName);

        // Ankara has no pharmacy on duty: the screen says so and shows what it found there.
        institutes.listButton.performClick();
        institutes.findViewById(R.id.rl_filter_view_city).performClick();
        // City index 1 with district index 0 is the city with no pharmacy on duty; the wait ends
        // once its hospital is first in the list.
        choose(institutes.findViewById(R.id.sub_filter_city_opt_1), 1);
        choose(institutes.findViewById(R.id.sub_filter_city_opt_2), 0);
        AppHost.waitUntil(() -> "Kızılay Hastanesi".equals(institutes.institutions.get(0).institutionName));
        assertEquals(institutes.getString(R.string.msg_pharmacy_duty_null), ShadowToast.getTextOfLatestToast());
        RecyclerView list = shown(institutes, InstitutesListFragment.class).recyclerView;
        assertEquals("Kızılay Hastanesi", text(AppHost.row(list, 0), R.id.list_item_title));

        // Going back to city 0 and district 0 loads four institutions, and the on-duty switch is
        // off after that change.
        choose(institutes.findViewById(R.id.sub_filter_city_opt_1), 0);
        choose(institutes.findViewById(R.id.sub_filter_city_opt_2), 0);
        AppHost.waitUntil(() -> institutes.institutions.size() == 4);
        institutes.findViewById(R.id.rl_filter_view_institute).performClick();
        assertEquals(View.VISIBLE, institutes.pharmacyInstitutesLayout.getVisibility());
        assertFalse(institutes.pharmacySwitch.isChecked());
        list = shown(institutes, InstitutesListFragment.class).recyclerView;
        assertEquals("Sultanahmet Eczanesi", text(AppHost.row(list, 0), R.id.list_item_title));
        // Turning the switch on narrows the list in place to the single on-duty pharmacy.
        institutes.pharmacySwitch.performClick();
        list = shown(institutes, InstitutesListFragment.class).recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Yerebatan Eczanesi", text(AppHost.row(list, 0), R.id.list_item_title));

        // An interrupted request hands back empty arrays; without a grant the screen closes.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(institutes.locationPermissions);
        institutes.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(institutes.isFinishing());
    }

    /**
     * Two characters are below the minimum of 3 and give an alert, not a search. A name with no
     * match gives the empty-search alert once the reply arrives.
     */
    @Test
    public void guestSearchesInstitutionsByName() throws Exception {
        SearchActivity search = guestOpensSearch();

        search.searchInput.setText("su");
        search.findViewById(R.id.iv_search).performClick();
        // The minimum-length message is formatted with 3, so the check also pins the minimum the
        // screen uses.
        assertEquals(search.getString(R.string.warning_search_min_length, 3), alertMessage());
        search.searchInput.setText("kızılay");
        search.findViewById(R.id.iv_search).performClick();
        AppHost.waitUntil(() -> search.getString(R.string.msg_institution_search_empty).equals(alertMessage()));

        search.searchInput.setText("hastane");
        search.findViewById(R.id.iv_search).performClick();
        // A query with results opens a new institutes screen rather than an alert, and its map
        // holds the one matching hospital.
        HealthInstitutesActivity results = AppHost.next(search, HealthInstitutesActivity.class, 0);
        AppHost.waitUntil(() -> results.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        List<GetInstitutionListResponse.InstitutionData> found = shown(results, InstitutesMapFragment.class).institutions;
        assertEquals(1, found.size());
        assertEquals("Sur Hastanesi", found.get(0).institutionName);
    }

    /** A returning guest opens the pharmacies from the insurer tab, then their search. */
    SearchActivity guestOpensSearch() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        insurerTab(main).getView().findViewById(R.id.fl_pharmacy).performClick();
        HealthInstitutesActivity institutes = AppHost.next(main, HealthInstitutesActivity.class, 0);
        AppHost.waitUntil(() -> !institutes.institutions.isEmpty());
        // The search button is pressed only after institutions have loaded, which the wait above
        // ensures.
        institutes.searchButton.performClick();
        return AppHost.next(institutes, SearchActivity.class, 0);
    }

    @Test
    public void guestSearchFindsTheClinicNearbyAcrossTheDegreeLine() throws Exception {
        // Just north of the 41st parallel, 1.5 km from the dental clinic just south of it.
        AppHost.at(41.003, 29.03);
        SearchActivity search = guestOpensSearch();
        search.searchInput.setText("diş");
        search.findViewById(R.id.iv_search).performClick();
        HealthInstitutesActivity results = AppHost.next(search, HealthInstitutesActivity.class, 0);
        AppHost.waitUntil(() -> results.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        // Only the first result is checked, so the clinic must come first among what this search
        // returns from the moved location.
        assertEquals("Gülümse Diş Kliniği", shown(results, InstitutesMapFragment.class).institutions.get(0).institutionName);
    }

    @Test
    public void kaskoHolderFiltersContractedCarServicesIntoTheList() throws Exception {
        MainActivity main = AppHost.logIn(server);
        insurerWorld(main).getView().findViewById(R.id.cl_contracted_services).performClick();
        ContractedServicesActivity nearby = AppHost.next(main, ContractedServicesActivity.class, 0);
        // The screen gets the customer's car policy id from the insurer page before anything
        // loads.
        assertEquals("2000001", nearby.policyId);
        AppHost.waitUntil(() -> nearby.adapter != null);
        // At first only one nearby service is listed. The first tap on the more-services view
        // expands the list to three, and the second tap opens the filter screen.
        assertEquals(1, nearby.servicesList.getAdapter().getItemCount());
        assertEquals("Boğaz Otomotiv", text(AppHost.row(nearby.servicesList, 0), R.id.tv_organization_name));
        nearby.moreServicesView.performClick();
        assertEquals(3, nearby.servicesList.getAdapter().getItemCount());
        nearby.moreServicesView.performClick();
        ContractedServicesFilterActivity filter = AppHost.next(nearby, ContractedServicesFilterActivity.class, 0);

        // Six fields are chosen in order, since each one depends on the one before it. The map
        // screen's filterCount of 6 matches these six choices.
        choose(filter.typeLayout, 0);
        choose(filter.insuranceKindLayout, 0);
        choose(filter.kaskoLayout, 0);
        choose(filter.brandLayout, 1);
        choose(filter.cityLayout, 0);
        choose(filter.provinceLayout, 1);
        assertEquals("FATİH", filter.provinceValue.getText().toString());
        filter.searchButton.performClick();
        ContractedServicesMapActivity map = AppHost.next(filter, ContractedServicesMapActivity.class, 0);
        assertEquals(6, map.filterCount);
        AppHost.waitUntil(() -> map.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        map.listButton.performClick();
        RecyclerView list = shown(map, ContractedServicesListFragment.class).institutesList;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Boğaz Otomotiv", text(AppHost.row(list, 0), R.id.list_item_title));
        assertEquals("Vatan Cad. No:7", text(AppHost.row(list, 0), R.id.list_item_address));

        // Turning the phone rebuilds the screen and the list on it.
        map.recreate();
        AppHost.idle();
    }

    @Test
    public void carServiceSearchStillSearchesAfterThePhoneTurns() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        // The filter screen is built directly with the withoutClaim extra instead of being reached
        // through a policy.
        ContractedServicesFilterActivity filter = Robolectric.buildActivity(ContractedServicesFilterActivity.class,
                new Intent(main, ContractedServicesFilterActivity.class).putExtra("withoutClaim", true)).setup().get();
        choose(filter.typeLayout, 1);
        filter.searchButton.performClick();
        ActivityController<ContractedServicesMapActivity> map = Robolectric.buildActivity(ContractedServicesMapActivity.class,
                AppHost.nextIntent(filter, ContractedServicesMapActivity.class, 0)).setup();
        map.get().findViewById(R.id.top_bar_button_search).performClick();
        AppHost.idle();

        // recreate rebuilds the map screen. The search fragment is then found by its tag, and
        // typing alone must still produce results without another tap.
        ContractedServicesSearchFragment search = (ContractedServicesSearchFragment) map.recreate().get()
                .getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SEARCH");
        search.searchInput.setText("nota");
        AppHost.waitUntil(() -> search.resultsList.getAdapter().getItemCount() == 1);
        assertEquals("Nota Radyo Teyp", text(AppHost.row(search.resultsList, 0), R.id.list_item_title));
    }

    @Test
    public void kaskoPickerGivesTheScreenBackWhenThePoliciesDoNotLoad() throws Exception {
        MainActivity main = AppHost.logIn(server);
        QuaneFenFragment world = insurerWorld(main);
        // The dialogs already shown are copied first, so the wait below counts only a loading
        // dialog the car-services tap opens.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        // Stopping the server makes the policy request fail.
        server.stop();
        world.getView().findViewById(R.id.cl_contracted_services).performClick();
        AppHost.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The wait ends on a new NqDialog that was shown and is closed again.
                if (dialog instanceof NqDialog && !before.contains(dialog) && !dialog.isShowing()) {
                    return true;
                }
            }
            return false;
        });
        // After the failure the main window must no longer have FLAG_NOT_TOUCHABLE, so the screen
        // accepts touches again.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void carServiceFilterNeedsATypeAndSaysWhenNothingMatches() throws Exception {
        MainActivity main = AppHost.returningUser(server);
        ContractedServicesFilterActivity filter = Robolectric.buildActivity(ContractedServicesFilterActivity.class,
                new Intent(main, ContractedServicesFilterActivity.class).putExtra("withoutClaim", true)).setup().get();
        // Tapping the insurance kind before choosing a type only shows the rule toast.
        filter.insuranceKindLayout.performClick();
        assertEquals(filter.getString(R.string.msg_contracted_services_rule), ShadowToast.getTextOfLatestToast());

        // The radio repair type needs nothing more.
        choose(filter.typeLayout, 1);
        assertEquals(View.GONE, filter.insuranceKindLayout.getVisibility());
        assertEquals(1f, filter.searchButton.getAlpha(), 0);

        // Type 0 with insurance kind 1 shows the brand field. After city and district are also
        // chosen, the search finds nothing and shows the empty toast, which the wait polls for.
        choose(filter.typeLayout, 0);
        choose(filter.insuranceKindLayout, 1);
        assertEquals(View.VISIBLE, filter.brandLayout.getVisibility());
        choose(filter.brandLayout, 0);
        choose(filter.cityLayout, 0);
        choose(filter.provinceLayout, 1);
        filter.searchButton.performClick();
        AppHost.waitUntil(() -> filter.getString(R.string.msg_contracted_services_empty).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Selecting the tab and running pending work lets navigation settle; the insurer fragment is
     * then the primary navigation fragment of the NavHost.
     */
    private static AxaFragment insurerTab(MainActivity main) {
        main.selectAxaTab();
        AppHost.idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (AxaFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The logged-in insurer tab's second page. */
    private static QuaneFenFragment insurerWorld(MainActivity main) {
        AxaFragment insurer = insurerTab(main);
        // Page 1 is created by the pager only after the main looper runs, so it is searched for
        // among the child fragments afterwards.
        insurer.viewPager.setCurrentItem(1);
        AppHost.idle();
        for (Fragment page : insurer.getChildFragmentManager().getFragments()) {
            if (page instanceof QuaneFenFragment) {
                return (QuaneFenFragment) page;
            }
        }
        // Throwing AssertionError fails the test with a clear message when no such page exists.
        throw new AssertionError("no insurer world page");
    }

    /** The fragment on top in the screen's fragment container. */
    private static <T extends Fragment> T shown(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        // Running pending work first commits any fragment transaction a click started; assertTrue
        // fails the test when a different fragment is on top.
        AppHost.idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(type.isInstance(shown));
        return type.cast(shown);
    }

    /** Taps a field that opens an option wheel and picks the option. */
    private static void choose(View field, int position) throws InterruptedException {
        field.performClick();
        // pickOption chooses the wheel option at the given position; positions count from 0.
        AppHost.pickOption(position);
    }

    private static boolean pickerShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The exact class check makes AlertDialog, DatePickerDialog and NqDialog, which are
            // subclasses of Dialog, not count as the picker.
            if (dialog.isShowing() && dialog.getClass() == Dialog.class) {
                return true;
            }
        }
        return false;
    }

    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is read. The method returns null while no AppCompat alert is
        // showing, so waitUntil keeps polling until the message appears.
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()) : null;
    }

    /** A photo on the phone, as the gallery hands it over. */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fatura.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 bitmap is written as a JPEG at quality 90 into the app cache, where the
            // gallery result points.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String text(View row, int id) {
        // Each id passed in must belong to a TextView in the row, or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
