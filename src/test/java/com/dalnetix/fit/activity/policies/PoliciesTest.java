/*
 * Drives the app under Robolectric from the insurer tab's policy list into each screen a row
 * opens, checking what it renders from the seeded customer data that the inherited server holds in
 * server.store. Most tests log in with AppHost.logIn(server) and reach the loaded "My policies"
 * page through myPolicies. They tap a row with openPolicy and follow each screen to the next with
 * AppHost.next, polling with AppHost.waitUntil wherever a screen loads asynchronously. Some tests
 * change a JSON node in server.store before opening a screen, and a few put the old node back in a
 * finally block. The layOut helper measures and lays out a view at a fixed phone size so lists
 * bind their rows before the rows are read.
 */
package com.dalnetix.fit.activity.policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.custom.PolicyCountModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.iclaim.DamageFileListActivity;
import com.dalnetix.fit.activity.iclaim.RepairTrackingActivity;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.webview.WebViewActivity;
import com.dalnetix.fit.fragments.AxaFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.navigation.AppState;
import app.quanefen.MyPoliciesFragment;
import standin.ApiStandInServer;

/** The logged-in customer's policies: the list, health, coverage usage, provisions, discount, vehicle/home/life, other. */
public class PoliciesTest extends AppHostTest {

    /**
     * Row order in the seeded list, which the other tests rely on: 0 and 1 are health, 2 vehicle,
     * 3 home, 4 life, 5 other, and 6 and 7 are the two savings policies.
     */
    @Test
    public void myPoliciesListEveryPolicyWithItsCountsAndOpenItsScreen() throws Exception {
        MainActivity main = AppHost.logIn(server);
        AxaFragment insurer = AppHost.<AxaFragment>tab(main, R.id.axaFragment);
        // The first tab of the insurer fragment must carry the "My policies" title.
        assertEquals(main.getString(R.string.title_my_policies), insurer.tabLayout.getTabAt(0).getText().toString());
        MyPoliciesFragment page = myPolicies(main);

        RecyclerView list = page.policyRecyclerView;
        // Eight rows, one for each seeded policy; this matches getTotalPolicyCount below.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Tamamlayıcı Sağlık Sigortası", text(AppHost.row(list, 0), R.id.tv_my_policy_product_name));
        assertEquals("Poliçe No: 1000001", text(AppHost.row(list, 0), R.id.tv_my_policy_no));
        assertEquals("Bitiş Tarihi: 01.01.2025", text(AppHost.row(list, 0), R.id.tv_my_policy_expiration));
        // A vehicle row shows its plate as its detail line, and a home row (next line) shows its
        // address.
        assertEquals("34ABC123", text(AppHost.row(list, 2), R.id.tv_my_policy_detail));
        assertEquals("Moda Cad. No:5 D:3 Kadıköy İstanbul", text(AppHost.row(list, 3), R.id.tv_my_policy_detail));
        assertEquals(View.VISIBLE, page.accidentButton.getVisibility());
        // The page stores its counts through Helper under the key "policyCountModel", where other
        // tabs read them.
        PolicyCountModel counts = Helper.getStoredModelData(PolicyCountModel.class, "policyCountModel");
        assertEquals(2, counts.getHealthCount());
        assertEquals(1, counts.getKaskoCount());
        assertEquals(1, counts.getAutoCount());
        assertEquals(8, counts.getTotalPolicyCount());
        // myPolicies also waits for the claims list to be non-null, so it can be read here without
        // polling.
        assertEquals(2, AppState.getInstance().getClaims().size());

        // Tapping a health row stores the chosen policy and its usage filters in AppState before
        // the detail screen starts.
        AppHost.row(list, 0).performClick();
        AppHost.next(main, HealthDetailActivity.class, 0);
        assertEquals("1000001", AppState.getInstance().getPolicy().policyId);
        assertEquals(3, AppState.getInstance().getHealthPolicyFilters().size());
    }

    @Test
    public void healthPolicyShowsItsCoveragesAgencyDocumentsAndPrepaidOffer() throws Exception {
        MainActivity main = AppHost.logIn(server);
        HealthDetailActivity health = openPolicy(main, 0, HealthDetailActivity.class);
        // The policy number, the usage list and the bonus card arrive from separate loads, so the
        // test waits for all three. The number is shown with a prefix on top of the id.
        AppHost.waitUntil(() -> "TSS-1000001".contentEquals(health.policyNoView.getText())
                && health.usageDetailList.getAdapter() != null && health.bonusMalusCard.getVisibility() == View.VISIBLE);
        assertEquals("01.01.2025", health.renewalDateView.getText().toString());
        assertEquals("Ayşe Yılmaz", text(health, R.id.tv_policy_customer_username));
        assertEquals(2, health.collateralInformationList.getAdapter().getItemCount());
        assertEquals(3, health.usageDetailList.getAdapter().getItemCount());
        assertEquals("%10", health.healthyLivingDiscountView.getText().toString());
        assertEquals("3080TL", health.currentSpendingAmountView.getText().toString());
        // The discount text must be the view inside the bonus card, not a copy of it elsewhere on
        // the screen.
        assertEquals(health.healthyLivingDiscountView, health.bonusMalusCard.findViewById(R.id.tv_healthy_living_discount));
        // No prepaid offer here; the health card and "no record" show only when asked for or on a failed usage answer.
        for (int id : new int[]{R.id.tv_buy_prepaid, R.id.ll_show_card, R.id.ll_show, R.id.tv_no_record_found}) {
            // Each of the four views must be GONE, not just INVISIBLE.
            assertEquals(View.GONE, health.findViewById(id).getVisibility());
        }

        assertEquals("Boğaziçi Sigorta Aracılık", health.agencyInfoView.getText().toString());
        // The agency row opens the agency detail, whose phone and directions views each start an
        // outside app.
        health.findViewById(R.id.ll_my_agency_list).performClick();
        AgencyDetailActivity agency = AppHost.next(health, AgencyDetailActivity.class, 0);
        assertEquals("Büyükdere Cad. No:1 Şişli İstanbul", agency.agencyAddressView.getText().toString());
        agency.agencyPhoneView.performClick();
        // getNextStartedActivity returns the oldest intent not yet read and removes it, so each
        // tap is checked against its own intent.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02125551234", call.getDataString());
        agency.agencyRoadView.performClick();
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the coordinate prefix of the map link is checked.
        assertTrue(directions.getDataString().startsWith("http://maps.google.com/maps?q=loc:41.06"));

        health.findViewById(R.id.tv_policy_files).performClick();
        PolicyAndDocumentsActivity documents = AppHost.next(health, PolicyAndDocumentsActivity.class, 0);
        // The document list loads asynchronously. Each of its two rows passes its own file link to
        // WebViewActivity in the "url" extra.
        AppHost.waitUntil(() -> documents.documents.size() == 2);
        AppHost.row(documents.documentsList, 0).performClick();
        assertEquals("https://belge.northwind.example/1000001/police.pdf",
                AppHost.nextIntent(documents, WebViewActivity.class, 0).getStringExtra("url"));
        AppHost.row(documents.documentsList, 1).performClick();
        assertEquals("https://belge.northwind.example/1000001/bilgilendirme.pdf",
                AppHost.nextIntent(documents, WebViewActivity.class, 0).getStringExtra("url"));

        // Row 1 is the second health policy, the one that carries the prepaid offer; main still
        // hosts the list, so it can be opened again from there.
        HealthDetailActivity prepaid = openPolicy(main, 1, HealthDetailActivity.class);
        assertEquals(View.VISIBLE, prepaid.findViewById(R.id.tv_buy_prepaid).getVisibility());
        // The prepaid answer and the usage list must both be in before the bonus card's final
        // visibility is checked.
        AppHost.waitUntil(() -> prepaid.prepaidResponse != null && prepaid.usageDetailList.getAdapter() != null);
        assertEquals("no healthy-living discount on this policy", View.GONE, prepaid.bonusMalusCard.getVisibility());
        prepaid.findViewById(R.id.tv_buy_prepaid).performClick();
        // Only the start of the link is checked: the policy id, the channel and the userguid
        // parameter name. The value after userguid is not checked.
        assertTrue(AppHost.nextIntent(prepaid, WebViewActivity.class, 0).getStringExtra("url")
                .startsWith("https://online.northwind.example/ek-teminat?policyId=1000002&kanal=AXAFIT&userguid="));
    }

    @Test
    public void prepaidCountCoverageShowsTheRightsLeft() throws Exception {
        // The second seeded policy (row 1), cast to ObjectNode so that its coverage list can be
        // replaced in the store before login.
        ObjectNode prepaid = (ObjectNode) server.store.customerById(AppHost.CUSTOMER_ID).path("policies").get(1);
        // One coverage with a COUNT restriction: maxLimit 10 and usageAmount 3. The row should
        // therefore show 10 - 3 = 7 rights left out of 10.
        prepaid.set("policyCoverageList", new ObjectMapper().readTree("[{\"id\": \"201\", \"name\": \"AYAKTA TEDAVİ\","
                + " \"shortDescriptionLines\": [\"Yılda 10 kez\"], \"restrictions\": [{\"type\": \"COUNT\", \"value\": 10}],"
                + " \"maxLimit\": 10, \"usageAmount\": 3}]"));
        HealthDetailActivity health = openPolicy(AppHost.logIn(server), 1, HealthDetailActivity.class);
        View outpatient = AppHost.row(health.collateralInformationList, 0);
        assertEquals("7", text(outpatient, R.id.tv_remaining_right_count));
        assertEquals("10", text(outpatient, R.id.tv_total_right_count));
        health.findViewById(R.id.tv_show_collateral_informations).performClick();
        GuaranteeInfoActivity info = AppHost.next(health, GuaranteeInfoActivity.class, 0);
        // The full coverage screen must compute the same 7 remaining rights as the row on the
        // detail screen.
        assertEquals("7", text(coverageRow(info.listView), R.id.tv_remaining_right_count));
    }

    @Test
    public void coverageUsageOpensFromTheCoverageListAndFiltersByStatus() throws Exception {
        HealthDetailActivity health = openPolicy(AppHost.logIn(server), 0, HealthDetailActivity.class);
        health.findViewById(R.id.tv_show_collateral_informations).performClick();
        GuaranteeInfoActivity info = AppHost.next(health, GuaranteeInfoActivity.class, 0);
        // Four coverage groups, where the third group's first entry is the check-up coverage.
        assertEquals(4, info.groupList.size());
        assertEquals("Check-up", info.detailList.get(info.groupList.get(2)).get(0).name);
        // coverageRow takes child 1, because child 0 of the expanded list is the group header.
        View outpatient = coverageRow(info.listView);
        outpatient.findViewById(R.id.tv_info).performClick();
        // The info icon opens a dialog with the coverage's explanation. Closing it through
        // iv_close leaves the row free for the next tap.
        Dialog dialog = AppHost.waitForDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_info_message)).getText().toString().startsWith("Anlaşmalı kurumlarda"));
        dialog.findViewById(R.id.iv_close).performClick();

        outpatient.findViewById(R.id.ll_main_view).performClick();
        GuaranteeDetailActivity usage = AppHost.next(info, GuaranteeDetailActivity.class, 0);
        // The usage list for this coverage loads asynchronously and holds two entries; the first
        // one carries the coverage's own type name.
        AppHost.waitUntil(() -> usage.usageList.size() == 2);
        assertEquals("AYAKTA TEDAVİ", usage.usageList.get(0).type);

        usage.filterLayout.performClick();
        GuaranteeFilterActivity filter = AppHost.next(usage, GuaranteeFilterActivity.class, 0);
        // With the pending status unchecked, only one usage is left, and the button label counts
        // it as 1.
        filter.pendingCheckBox.setChecked(false);
        AppHost.waitUntil(() -> filter.showContentButton.getText().toString().equals("Kullanımları göster 1"));
        filter.showContentButton.performClick();
        // returnResult hands the filter screen's result back to the usage screen, which then
        // redraws its list and its filter label.
        AppHost.returnResult(usage, filter);
        assertEquals(1, usage.recyclerView.getAdapter().getItemCount());
        assertEquals("Acıbadem Maslak Hastanesi", usage.usageList.get(0).name);
        assertEquals("1 filtre seçildi", usage.typeTextView.getText().toString());
    }

    @Test
    public void hospitalizationProvisionShowsItsStepsAndDocument() throws Exception {
        HealthDetailActivity health = openPolicy(AppHost.logIn(server), 0, HealthDetailActivity.class);
        health.findViewById(R.id.tv_hospitalization_provisions).performClick();
        HospitalizationProvisionActivity provisions = AppHost.next(health, HospitalizationProvisionActivity.class, 0);
        AppHost.waitUntil(() -> provisions.provisionsList.getAdapter() != null);
        View row = AppHost.row(provisions.provisionsList, 0);
        assertEquals("Florence Nightingale Hastanesi", text(row, R.id.tv_hospital_name));
        // A provision still in progress shows the title_on_work string as its status.
        assertEquals(provisions.getString(R.string.title_on_work), text(row, R.id.tv_provision_status));

        AppHost.tapRow(provisions.provisionsList, 0);
        HospitalizationProvisionDetailActivity detail = AppHost.next(provisions, HospitalizationProvisionDetailActivity.class, 0);
        // The detail screen's title is built from the provision number, which the history tap and
        // the document link both use.
        assertEquals("Provizyon no: 88001", detail.statusTitleText.getText().toString());
        AppHost.waitUntil(() -> detail.historyList.getAdapter() != null);
        // Five history steps. The test reads the state name of step 1 and the raw status name of
        // step 2.
        assertEquals(5, detail.historyItems.size());
        assertEquals("Evrak inceleme", detail.historyItems.get(1).stateName);
        assertEquals("InProgress", detail.historyItems.get(2).statusName);
        // History row 1 is the step that has a document icon.
        View withDocument = AppHost.row(detail.historyList, 1);
        withDocument.findViewById(R.id.iv_document).performClick();
        // A one-element array lets the lambda hand back the intent. The document is opened
        // asynchronously, so the test polls until an intent has started.
        Intent[] started = new Intent[1];
        AppHost.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent open = started[0];
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://belge.northwind.example/provizyon/88001/epikriz.pdf", open.getDataString());
    }

    @Test
    public void hospitalizationProvisionKeepsAPolicyNumberOfNineDigits() throws Exception {
        // The first provision of the first health policy in the store. Its old policyNo node is
        // saved so the finally block can put it back.
        ObjectNode provision = (ObjectNode) server.store.customerById(AppHost.CUSTOMER_ID).path("policies").get(0).at("/provisions/0");
        JsonNode policyNo = provision.get("policyNo");
        provision.put("policyNo", 123456789L);
        try {
            HealthDetailActivity health = openPolicy(AppHost.logIn(server), 0, HealthDetailActivity.class);
            health.findViewById(R.id.tv_hospitalization_provisions).performClick();
            HospitalizationProvisionActivity provisions = AppHost.next(health, HospitalizationProvisionActivity.class, 0);
            AppHost.waitUntil(() -> provisions.provisionsList.getAdapter() != null);
            AppHost.tapRow(provisions.provisionsList, 0);
            HospitalizationProvisionDetailActivity detail = AppHost.next(provisions, HospitalizationProvisionDetailActivity.class, 0);
            // The nine-digit number must reach the detail screen's provisionItem unchanged, as a
            // Long.
            assertEquals(Long.valueOf(123456789L), detail.provisionItem.policyNo);
        } finally {
            provision.set("policyNo", policyNo);
        }
    }

    @Test
    public void healthyLivingDiscountShowsTheStageTheSpendingReached() throws Exception {
        HealthDetailActivity health = openPolicy(AppHost.logIn(server), 0, HealthDetailActivity.class);
        // The bonus card becomes visible only once its data has loaded, and its row opens the
        // discount screen.
        AppHost.waitUntil(() -> health.bonusMalusCard.getVisibility() == View.VISIBLE);
        health.findViewById(R.id.ll_bonus_malus).performClick();
        HealthyLivingDiscountActivity discount = AppHost.next(health, HealthyLivingDiscountActivity.class, 0);
        AppHost.waitUntil(() -> discount.levelAdapter != null);
        assertEquals("%10", discount.healthyLivingDiscountText.getText().toString());
        assertEquals("%35-%70", discount.spendingRangeForDiscountText.getText().toString());
        assertEquals("6.000,00 TL", discount.currentPolicyPremiumText.getText().toString());
        assertEquals(3, discount.levelAdapter.getItemCount());
        // The explanation of how the levels work stays hidden until its toggle is tapped.
        assertEquals(View.GONE, discount.levelsInfoText.getVisibility());
        discount.howDoWorkLevelsText.performClick();
        assertEquals(View.VISIBLE, discount.levelsInfoText.getVisibility());

        discount.seeAllExpensesText.performClick();
        GuaranteeDetailActivity usage = AppHost.next(discount, GuaranteeDetailActivity.class, 0);
        // "See all expenses" opens the same usage screen, listing the three usages that the health
        // detail showed.
        assertEquals(3, usage.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void healthyLivingDiscountListsTheStagesWhenNoStageIsReached() throws Exception {
        // The policy is opened first so that login and the selected policy are in place before the
        // premium in the store is lowered.
        openPolicy(AppHost.logIn(server), 0, HealthDetailActivity.class);
        ObjectNode bonus = (ObjectNode) server.store.customerById(AppHost.CUSTOMER_ID).path("policies").get(0).get("bonus");
        JsonNode premium = bonus.get("premium");
        // What was paid is past the top stage's share of a smaller premium, so no stage is current.
        bonus.put("premium", 1000);
        try {
            // As the HealthyLifePage push opens it.
            HealthyLivingDiscountActivity discount = Robolectric.buildActivity(HealthyLivingDiscountActivity.class).setup().get();
            AppHost.waitUntil(() -> discount.levelAdapter != null);
            // Even when no stage is current, the third stage row still shows its number.
            assertEquals("3", text(AppHost.row(discount.findViewById(R.id.recyclerview_levels), 2), R.id.tv_level));
        } finally {
            // Puts the seeded premium back after the test.
            bonus.set("premium", premium);
        }
    }

    @Test
    public void vehicleHomeAndLifePoliciesShowTheirDetailsAndClaimFiles() throws Exception {
        MainActivity main = AppHost.logIn(server);
        // Row 2 is the vehicle policy. Vehicle, home and life policies all open
        // VehicleDetailActivity, which sets its header and fields according to the kind.
        VehicleDetailActivity vehicle = openPolicy(main, 2, VehicleDetailActivity.class);
        assertEquals(main.getString(R.string.title_my_vehicle), text(vehicle, R.id.tv_header_title));
        assertEquals("34ABC123", text(vehicle, R.id.tv_vehicle_plate));
        assertEquals("Renault", text(vehicle, R.id.tv_vehicle_name));
        // The damage-files frame appears only after the policy's claims have loaded.
        AppHost.waitUntil(() -> vehicle.findViewById(R.id.fl_damage_files).getVisibility() == View.VISIBLE);
        assertEquals("Anadolu Yakası Sigorta", text(vehicle, R.id.tv_agency_info));
        vehicle.findViewById(R.id.btn_damage_files).performClick();
        DamageFileListActivity files = AppHost.next(vehicle, DamageFileListActivity.class, 0);
        // Only the one claim that belongs to this vehicle is listed, out of the customer's two
        // claims.
        assertEquals(1, files.claims.size());
        assertEquals("Durum: Açık", text(AppHost.row(files.recyclerView, 0), R.id.tv_damage_status));
        AppHost.tapRow(files.recyclerView, 0);
        Intent tracking = AppHost.nextIntent(files, RepairTrackingActivity.class, 0);
        // Tapping a claim starts repair tracking with its file number in the "fileNo" extra.
        assertEquals("4000001", tracking.getStringExtra("fileNo"));
        // Opening a vehicle claim leaves the "HomeIclaim" preference false.
        assertFalse(Helper.getBooleanPreference("HomeIclaim"));

        VehicleDetailActivity home = openPolicy(main, 3, VehicleDetailActivity.class);
        assertEquals("Moda Cad. No:5 D:3 Kadıköy İstanbul", text(home, R.id.tv_house_address));
        AppHost.waitUntil(() -> home.findViewById(R.id.fl_damage_files).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_damage_files).performClick();
        DamageFileListActivity homeFiles = AppHost.next(home, DamageFileListActivity.class, 0);
        // The home policy's own claim is listed, identified by its loss type name.
        assertEquals("Su baskını", homeFiles.claims.get(0).losstypename);
        assertEquals(1, homeFiles.claims.size());

        VehicleDetailActivity life = openPolicy(main, 4, VehicleDetailActivity.class);
        assertEquals(main.getString(R.string.title_my_life), text(life, R.id.tv_header_title));
        // On a life policy, the fund-allocation button opens the documents screen, which shows its
        // empty text because this policy has no documents.
        life.findViewById(R.id.btn_fund_allocation_detail).performClick();
        PolicyAndDocumentsActivity documents = AppHost.next(life, PolicyAndDocumentsActivity.class, 0);
        AppHost.waitUntil(() -> documents.emptyText.getVisibility() == View.VISIBLE);
        // A life policy never shows the damage-files frame.
        assertEquals(View.GONE, life.findViewById(R.id.fl_damage_files).getVisibility());
    }

    @Test
    public void otherPolicyShowsItsDetailAndDocuments() throws Exception {
        // Row 5 is the policy that is neither health, vehicle, home, life nor savings. It opens
        // its own detail screen, whose agency card shows once loaded.
        OtherInsurancesDetailActivity other = openPolicy(AppHost.logIn(server), 5, OtherInsurancesDetailActivity.class);
        AppHost.waitUntil(() -> other.cardViewAgency.getVisibility() == View.VISIBLE);
        assertEquals("Seyahat Sağlık Sigortası", other.mProductNameTextView.getText().toString());
        assertEquals("6000001", other.mPolicyNoTextView.getText().toString());
        assertEquals("20.08.2024", other.mRenovationDateTextView.getText().toString());
        other.findViewById(R.id.btn_fund_allocation_detail).performClick();
        PolicyAndDocumentsActivity documents = AppHost.next(other, PolicyAndDocumentsActivity.class, 0);
        // The documents screen receives the policy id from the detail screen and lists that
        // policy's single document.
        assertEquals("6000001", documents.policyId);
        AppHost.waitUntil(() -> documents.documents.size() == 1);
    }

    /** What the list decides from each policy: the screen it opens and the counts other tabs gate on. */
    @Test
    public void policyKindsDecideTheScreenAndTheCounts() {
        // Gson's fromJson(String, Type) reads the single-quoted names and strings. The anonymous
        // TypeToken subclass carries the List element type.
        List<GetPoliciesResponse.PolicyData> policies = new Gson().fromJson("["
                + "{'policyId':'1','isOss':true},"
                + "{'policyId':'2','commercialTypes':[{'code':'MOTOR_PRODUCT'}]},"
                + "{'policyId':'3','isOKS':true},"
                + "{'policyId':'4','commercialTypes':[{'code':'CREDIT_LIFE'}]},"
                + "{'policyId':'5','commercialTypes':[{'code':'HOME_PRODUCT'}],'isTss':true}]",
                new TypeToken<List<GetPoliciesResponse.PolicyData>>() { }.getType());
        // isOss maps to HEALTH, MOTOR_PRODUCT to VEHICLE, isOKS to SAVINGS and CREDIT_LIFE to
        // LIFE. A HOME_PRODUCT code maps to HOME even when isTss is also set.
        assertEquals(MyPoliciesFragment.PolicyType.HEALTH, MyPoliciesFragment.getPolicyType(policies.get(0)));
        assertEquals(MyPoliciesFragment.PolicyType.VEHICLE, MyPoliciesFragment.getPolicyType(policies.get(1)));
        assertEquals(MyPoliciesFragment.PolicyType.SAVINGS, MyPoliciesFragment.getPolicyType(policies.get(2)));
        assertEquals(MyPoliciesFragment.PolicyType.LIFE, MyPoliciesFragment.getPolicyType(policies.get(3)));
        assertEquals(MyPoliciesFragment.PolicyType.HOME, MyPoliciesFragment.getPolicyType(policies.get(4)));
        PolicyCountModel counts = MyPoliciesFragment.countPolicies(policies);
        // A traffic (motor) policy is a vehicle, but only a kasko opens the accident flow.
        assertEquals(1, counts.getAutoCount());
        assertEquals(0, counts.getKaskoCount());
        // Only one health policy is counted, although both the isOss policy and the home policy
        // carry a health flag.
        assertEquals(1, counts.getHealthCount());
        // The isOKS policy counts as a savings (BES) policy.
        assertEquals(1, counts.getBesCount());
    }

    @Test
    public void anEndedSessionOnMyPoliciesAsksToLogInAgain() throws Exception {
        // The first login leaves the app's stored login state in place for the relaunch below.
        AppHost.logIn(server);
        // The back end forgot the customer; the app, started again, still thinks it is logged in.
        server.store.user(Helper.getStringPreference("username")).customer = null;
        AppHost.startProviders();
        // The app is launched again and should go straight to MainActivity, because it still holds
        // the login state.
        MainActivity main = AppHost.next(AppHost.launch(), MainActivity.class, 0);
        main.selectAxaTab();
        AppHost.idle();
        AxaFragment insurer = AppHost.<AxaFragment>tab(main, R.id.axaFragment);
        AlertDialog[] warning = new AlertDialog[1];
        // Each poll lays out the pager so that its pages can be created and send their requests.
        // It then keeps the last AlertDialog that is showing.
        AppHost.waitFor("the session warning", () -> {
            layOut(insurer.viewPager);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog && shown.isShowing()) {
                    warning[0] = (AlertDialog) shown;
                }
            }
            return warning[0] != null;
        });
        AlertDialog dialog = warning[0];
        // The dialog shows the server's SESSION_ENDED message as it is.
        assertEquals(ApiStandInServer.SESSION_ENDED, shadowOf(dialog).getMessage().toString());
        // Before the user taps anything, the login flag is already cleared and the cached policies
        // are already dropped.
        assertFalse(Helper.getBooleanPreference("userIsLogin"));
        assertNull(AppState.getInstance().getPolicies());
        // The positive button leads to the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.next(main, DoEnterActivity.class, 0);
    }

    /** The "My policies" page of the insurer tab once its policies and claims have loaded. */
    private static MyPoliciesFragment myPolicies(MainActivity main) throws InterruptedException {
        AxaFragment insurer = AppHost.<AxaFragment>tab(main, R.id.axaFragment);
        MyPoliciesFragment[] page = new MyPoliciesFragment[1];
        // Each poll lays out the pager first so its page fragments can exist, then takes the last
        // MyPoliciesFragment among the tab's child fragments.
        AppHost.waitUntil(() -> {
            layOut(insurer.viewPager);
            for (Object fragment : insurer.getChildFragmentManager().getFragments()) {
                if (fragment instanceof MyPoliciesFragment) {
                    page[0] = (MyPoliciesFragment) fragment;
                }
            }
            // The page counts as ready only once its list has an adapter and the claims are in
            // AppState. Callers can then read rows and claims at once.
            return page[0] != null && page[0].policyRecyclerView.getAdapter() != null
                    && AppState.getInstance().getClaims() != null;
        });
        return page[0];
    }

    /** Taps the policy's row on "My policies" and returns the screen it opens. */
    static <T extends Activity> T openPolicy(MainActivity main, int row, Class<T> screen) throws Exception {
        // Package-private, so that SavingsTest opens its savings rows the same way. The row is
        // taken from a page that has finished loading.
        AppHost.row(myPolicies(main).policyRecyclerView, row).performClick();
        return AppHost.next(main, screen, 0);
    }

    /** The first coverage row of the expanded first group, laid out as on a phone. */
    private static View coverageRow(ExpandableListView list) {
        layOut(list);
        // Child 0 is the first group's header, so child 1 is that group's first coverage row, as
        // long as the group is expanded.
        return list.getChildAt(1);
    }

    /** Lays a view out on a phone's screen, as the window does when it is shown. */
    private static void layOut(View view) {
        // EXACTLY specs force a 1080 by 1920 size, so a list with no window still creates and
        // binds the rows that fit on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity screen, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test at the lookup.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // The same lookup as above, scoped to one row, so that ids repeated across list rows
        // resolve to that row's view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
