/*
 * Shows the detail screen for one health policy, taken from AppState, and lets the user move on to
 * related screens. onCreate binds the header fields, filters the coverage list down to at most two
 * cards, and sends the reimbursement, prepaid-redirect, policy-detail and bonus requests through
 * ServiceFactory. The replies come back to onServiceCompleteSuccessfully or
 * onServiceCompleteFailure, which dispatch on ServiceType and fill the usage list, the agency
 * card, the bonus card, the coverage info dialog or the prepaid redirect. onClick and the
 * CoverageAdapter callbacks log a journey event, tagged youth or health by isYouthTss, and then
 * start the matching activity or dialog. The agency list, the selected agency index and the
 * prepaid response are fields shared between these callbacks and the dialogs.
 */
package com.dalnetix.fit.activity.policies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;
import app.navigation.NavigationHelper;
import app.ui.adapter.AgencyAdapter;
import app.ui.adapters.CoverageAdapter;
import app.ui.adapters.UsageDetailAdapter;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.CoverageInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.GetBonusRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyFilterRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PrepaidEkTeminatYonlendirmeRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.CoverageInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetBonusResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyCoveragesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyDetailResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.PrepaidEkTeminatYonlendirmeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.UsageDetailResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.Utility.screens.Screen;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.invoices.MyInvoicesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HealthDetailActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate, CoverageAdapter.CoverageListener {

    /**
     * Starts empty and grows only in bindPolicyDetail, which adds the agency of each successful
     * policy-detail reply; the agency dialog and the detail screen read from it.
     */
    public List<GetAgencyResponse.AgencyItem> agencies = new ArrayList<>();
    /**
     * The policy shown on this screen, read from AppState in onCreate; the screen finishes at once
     * when it is null, so later code can use it without a check.
     */
    public GetPoliciesResponse.PolicyData policyData;
    public TextView usernameView;
    public TextView policyNoView;
    public TextView renewalDateView;
    public TextView renewalDateLabelView;
    public TextView spendingRangeView;
    public CardView myAgenciesCard;
    public CardView bonusMalusCard;

    public TextView agencyInfoView;
    public TextView agencyTitleView;
    public TextView healthyLivingDiscountView;
    public TextView currentSpendingAmountView;
    public TextView spendingRangeForDiscountView;
    public TextView spendingRangeMessageView;
    public TextView noRecordFoundView;
    public ServiceFactory serviceFactory;
    public TextView policyTitleView;
    /**
     * Stays null until a successful reimbursement reply arrives, so the all-usage-details link
     * does nothing before then.
     */
    public List<UsageDetailResponse.UsageDetailItem> usageDetails;
    public RecyclerView collateralInformationList;
    public RecyclerView usageDetailList;
    public Intent intent;
    /**
     * Seeded from AppState in onCreate and replaced by a successful PrepaidEkTeminatYonlendirme
     * reply; onBuyPrepaidClicked reads whichever value it holds last.
     */
    public PrepaidEkTeminatYonlendirmeResponse prepaidResponse;
    public RelativeLayout rootLayout;
    /**
     * Position in agencies that openAgencyDetailScreen opens; it stays 0 unless the user taps a
     * row in the agency dialog.
     */
    public int selectedAgencyIndex = 0;

    /**
     * Set only for prepaid policies; it switches most journey events from the AxaHealth type to
     * the AxaYouthTSS type.
     */
    public Boolean isYouthTss = false;
    public AgencyAdapter agencyListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because every findViewById there searches it.
        setContentView(R.layout.activity_health_detail);

        initViews();

        // Both lists scroll vertically; each RecyclerView needs its own LayoutManager instance.
        RecyclerView.LayoutManager monthlyPremiumLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        usageDetailList.setLayoutManager(monthlyPremiumLayoutManager);

        RecyclerView.LayoutManager collateralInformationListLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        collateralInformationList.setLayoutManager(collateralInformationListLayoutManager);

        policyData = AppState.getInstance().getPolicy();

        // The prepaid branch runs after the TSS branch, so a prepaid policy always ends with the
        // invoices link hidden, the product name as title and the prepaid renewal label.
        if (policyData != null) {
            if (policyData.isTss) {
                findViewById(R.id.tv_my_invoices).setVisibility(View.GONE);
            }

            if (policyData.isPrepaid) {
                isYouthTss = true;

                findViewById(R.id.tv_buy_prepaid).setVisibility(View.VISIBLE);
                policyTitleView.setText(policyData.commonData.productName);
                findViewById(R.id.tv_my_invoices).setVisibility(View.GONE);
                renewalDateLabelView.setText(R.string.title_renewal_date_prepaid);

            }
        }

        // Stops here when no policy was stored, before any service call or field binding reads
        // policyData.
        if (policyData == null) {
            finish();
            return;
        }

        // At this point agencies is still empty, so this hides the agency card; bindPolicyDetail
        // shows it again when the detail reply names an agency.
        updateAgencyView();
        showProgress();
        // The activity passes itself as the delegate, so every reply of the requests below arrives
        // in the two onServiceComplete methods.
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getHealthcareReimbursements(new PolicyFilterRequest(policyData.policyId, Arrays.asList(new String[0]), true, true, 0));
        requestPrepaidTermination();

        // Gives onBuyPrepaidClicked a response to read even when the prepaid request below this
        // screen's own call fails or has not answered.
        prepaidResponse = AppState.getInstance().getPrepaidRedirect();

        loadPolicyDetail();

        // get healthy living discount check
        if (policyData.insureds.size() > 0) {
            // The bonus is requested for the first insured only, and only when the policy lists at
            // least one insured.
            serviceFactory.getBonusData(new GetBonusRequest(policyData.insureds.get(0).customerId, policyData.policyId));
        }

        renewalDateView.setText(DateHelper.getDateAsShortString(DateHelper.getDate(policyData.commonData.expirationDate)));
        usernameView.setText(policyData.commonData.publicId);

        // Only coverages that filterCoverages keeps get a card: at most two outpatient,
        // doctor-visit or inpatient entries.
        List<GetPolicyCoveragesResponse.PolicyCoverageData> coverages = filterCoverages(policyData.policyCoverageList);

        Screen screen = new Screen(HealthDetailActivity.this);
        float itemWidth = screen.getWidth();
        // Each coverage card is given the full screen width.
        CoverageAdapter adapter = new CoverageAdapter(this, coverages, itemWidth);
        collateralInformationList.setAdapter(adapter);

        if (policyData.insureds.size() > 0) {
            ((TextView) findViewById(R.id.tv_policy_customer_username)).setText(policyData.insureds.get(0).person.givenName.
                    concat(" " + policyData.insureds.get(0).person.middleName == null ?
                            policyData.insureds.get(0).person.middleName : " " + policyData.insureds.get(0).person.surName));
            // An empty customer id shows as the label with no number after it.
            String customerId = policyData.insureds.get(0).customerId;
            ((TextView) findViewById(R.id.tv_policy_customer_id)).setText("TC Kimlik No: " +
                    (Helper.isEmptyString(customerId) ? "" : customerId));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Relaunching the screen with its own intent rebuilds it from scratch, so every request
        // runs again with the current AppState policy.
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObj, ServiceType method) {
        // A null reply shows the crash alert and returns before any branch below casts it.
        if (responseObj == null) {
            showCrashAlert();
            return;
        }

        hideProgress();

        if (method == ServiceType.GetHealthcareReimbursements) {
            GetHealthcareReimbursementsResponse response = (GetHealthcareReimbursementsResponse) responseObj;
            AppState.getInstance().setHealthcareReimbursements(response);

            if (response.isSuccessful) {
                int lastIndex;
                // Keeps no more than three reimbursements: a list of 5 gives lastIndex 3, a list
                // of 2 gives lastIndex 2.
                lastIndex = response.healthcareReimbursements.size() <= 3 ? response.healthcareReimbursements.size() : 3;

                usageDetails = new ArrayList<>();

                // Copies the sublist into a new list, so the loop below does not work on a view
                // into the response list.
                List<GetHealthcareReimbursementsResponse.HealthcareReimbursementItem> usageDetailsResponseItems =
                        new ArrayList<>(response.healthcareReimbursements.subList(0, lastIndex));

                // Stores the reply's filter list so onSecondaryActionSelected can later mark one
                // filter as selected.
                AppState.getInstance().setHealthPolicyFiltersSelected(response.filterList);

                for (GetHealthcareReimbursementsResponse.HealthcareReimbursementItem item : usageDetailsResponseItems) {
                    // Only the first description line and the first medical procedure are shown;
                    // an item without one of each is skipped.
                    if (item.descriptionLines.isEmpty() || item.medicalProcedures.isEmpty()) {
                        continue;
                    }
                    // Flattens each reimbursement into one row: its first description line, its
                    // first procedure's name, date and expense, the payment amount and the status
                    // code, with amounts turned into strings.
                    usageDetails.add(new UsageDetailResponse.UsageDetailItem(item.descriptionLines.get(0),
                            item.medicalProcedures.get(0).name,
                            item.medicalProcedures.get(0).date,
                            String.valueOf(item.medicalProcedures.get(0).expensesAmount.value),
                            String.valueOf(item.payment.paymentAmount.value),
                            item.statusCode));
                }

                UsageDetailAdapter adapter = new UsageDetailAdapter(this, usageDetails);

                usageDetailList.setAdapter(adapter);
            }
        } else if (method == ServiceType.GetCoverageInfo) {
            CoverageInfoResponse response = (CoverageInfoResponse) responseObj;
            if (response.isSuccessful) {
                // Only the first coverage info entry is shown; showInfoDialog ignores an empty
                // description.
                showInfoDialog(response.getCoverageInfoList.get(0).description);
            }
        } else if (method == ServiceType.GetPolicyDetail) {
            GetPolicyDetailResponse response = (GetPolicyDetailResponse) responseObj;
            if (response.isSuccessful && response.data != null) {
                bindPolicyDetail(response.data);
            }
        } else if (method == ServiceType.GetBonusData) {
            GetBonusResponse response = (GetBonusResponse) responseObj;
            if (response.isSuccessful) {
                GetBonusResponse.ViewModel viewModel = response.data.viewModel;
                // The bonus card appears only when a current stage rate exists, both stage values
                // are above zero and the policy is TSS; in every other case it keeps its layout
                // visibility.
                if (viewModel.currentStageDiscountRate != null
                        && viewModel.healthyLivingDiscount.bM_BASAMAGI > 0
                        && response.data.viewModel.healthyLivingDiscount.gecmiS_BM_BASAMAGI > 0) {
                    if (policyData.isTss) {
                        showBonusData(response.data);
                    }
                }
            }
        } else if (method == ServiceType.PrepaidEkTeminatYonlendirme) {
            PrepaidEkTeminatYonlendirmeResponse response = (PrepaidEkTeminatYonlendirmeResponse) responseObj;
            if (response.isSuccessful) {
                // A failed prepaid reply leaves the earlier prepaidResponse in place.
                prepaidResponse = response;
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse responseObj, ServiceType method) {
        hideProgress();

        if (method == ServiceType.GetHealthcareReimbursements) {
            // When no reimbursements can be loaded, the no-record text replaces the usage list.
            hideProgress();
            noRecordFoundView.setVisibility(View.VISIBLE);
        } else if (method == ServiceType.GetPolicyDetail) {
            if (responseObj != null) {
                // A failure whose message contains the session-ended phrase gets no retry dialog;
                // any other detail failure with a message offers one.
                if (!responseObj.message.contains("Oturumunuz sonlanmıştır")) {
                    showRetryDialog();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_usage_details:
                // This link does nothing until a successful reimbursement reply has filled
                // usageDetails.
                if (usageDetails != null) {
                    if (isYouthTss) {
                        Helper.callJourneyService(JourneyType.AxaYouthTSS, JourneyType.AxaUsageDetails);
                    } else {
                        Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaUsageDetails);
                    }
                    startActivity(new Intent(HealthDetailActivity.this, GuaranteeDetailActivity.class));
                }
                break;
            case R.id.tv_show_collateral_informations:
                // Unlike the other entries, this one always logs under the AxaHealth type,
                // whatever isYouthTss holds.
                Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaCollateralInformation);
                startActivity(new Intent(HealthDetailActivity.this, GuaranteeInfoActivity.class));
                break;
            case R.id.tv_policy_files:
                // go to document detail page.
                if (isYouthTss) {
                    Helper.callJourneyService(JourneyType.AxaYouthTSS, JourneyType.AxaPoliciesAndDocuments);
                } else {
                    Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaPoliciesAndDocuments);
                }
                // The shared intent field is reused for each launch that needs extras; here it
                // carries the policy id and a page tag.
                intent = new Intent(HealthDetailActivity.this, PolicyAndDocumentsActivity.class);
                intent.putExtra("policyId", policyData.policyId);
                intent.putExtra("policyPage", "health");
                startActivity(intent);
                break;
            case R.id.tv_my_invoices:
                Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaMyBills);
                startActivity(new Intent(getApplicationContext(), MyInvoicesActivity.class));
                break;
            case R.id.tv_hospitalization_provisions:
                // Go to hospitalization provisions page.
                if (isYouthTss) {
                    Helper.callJourneyService(JourneyType.AxaYouthTSS, JourneyType.AxaHospitalizationProvisionsList);
                } else {
                    Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaHospitalizationProvisionsList);
                }

                intent = new Intent(HealthDetailActivity.this, HospitalizationProvisionActivity.class);
                intent.putExtra("policyId", policyData.policyId);
                startActivity(intent);
                break;
            case R.id.iv_health_share:
                if (isYouthTss) {
                    Helper.callJourneyService(JourneyType.AxaYouthTSS, JourneyType.AxaHealthCard);
                } else {
                    Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaHealthCard);
                }

                // Opens the card overlay over a blurred background; iv_close below hides both
                // overlay views and removes the blur.
                Helper.blurBackground(getApplicationContext(), rootLayout);
                findViewById(R.id.ll_show_card).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
                break;
            case R.id.ll_my_agency_list:
                onAgencyListClicked();
                break;
            case R.id.iv_close:
                findViewById(R.id.ll_show_card).setVisibility(View.GONE);
                Helper.deleteBlurBackground(rootLayout);
                findViewById(R.id.ll_show).setVisibility(View.GONE);
                break;

            case R.id.ll_bonus_malus:
                Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaHealthyLivingDiscount);
                // This local intent hides the intent field, so the field keeps its last value.
                Intent intent = new Intent(getApplicationContext(), HealthyLivingDiscountActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_buy_prepaid:
                onBuyPrepaidClicked();
                break;
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onPrimaryActionSelected(String upiCode, Integer index) {
        showProgress();
        // The coverage description comes back in the GetCoverageInfo branch, which opens it in the
        // info dialog.
        serviceFactory.getCoverageInfo(new CoverageInfoRequest(upiCode, index));
    }

    @Override
    public void onSecondaryActionSelected(String policyCoverageId, String upiCode) {
        List<GetHealthcareReimbursementsResponse.PolicyFilterData> filterList = AppState.getInstance().getHealthPolicyFilters();
        // Marks as selected every filter whose code equals the tapped coverage id and clears the
        // mark on all the others, then stores the list back in AppState.
        for (GetHealthcareReimbursementsResponse.PolicyFilterData item : filterList) {
            item.isSelected = item.code.equals(policyCoverageId);
        }

        AppState.getInstance().setHealthPolicyFilters(filterList);

        if (isYouthTss) {
            Helper.callJourneyService(JourneyType.AxaYouthTSS, JourneyType.AxaCollateralUsageDetails);
        } else {
            Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaCollateralUsageDetails);
        }

        // Passes both the policy id and the tapped coverage id to the usage detail screen.
        intent = new Intent(HealthDetailActivity.this, GuaranteeDetailActivity.class);
        intent.putExtra("policyId", policyData.policyId);
        intent.putExtra("coverageId", policyCoverageId);
        startActivity(intent);
    }

    /**
     * With two or more agencies the user picks one in a dialog; otherwise the detail screen opens
     * at selectedAgencyIndex, which is 0 until a pick is made.
     */
    public final void onAgencyListClicked() {
        if (agencies.size() > 1) {
            showAgencyListDialog();
        } else {
            openAgencyDetailScreen();
        }
    }

    /**
     * A line counts as a limit notice when, lowercased in the default locale, it contains
     * "limitiniz" and it also holds a hyphen; one such line is enough, and an empty list gives
     * false.
     */
    public final boolean containsLimitNotice(List<String> lines) {
        for (String line : lines) {
            if (line.toLowerCase().contains("limitiniz") && line.contains("-")) {
                return true;
            }
        }
        return false;
    }

    public final void onBuyPrepaidClicked() {
        // Success is the string "true", not a boolean; when it fails, the first server message is
        // shown instead of the offer page.
        if (prepaidResponse.basariliMi.equals("true")) {
            Helper.callJourneyService(JourneyType.AxaYouthTSS, JourneyType.TreatmentCoverage);
            openOfferUrl(prepaidResponse.url);
        } else {
            showInfoDialog(prepaidResponse.mesajlar.get(0));
        }
    }

    /**
     * Binds every view field and routes all the clickable views to onClick, so it must run before
     * onCreate or a callback reads any of these fields.
     */
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_health));

        // The shared header shows the share icon on this screen and hides the settings icon.
        findViewById(R.id.iv_btn_settings).setVisibility(View.GONE);
        findViewById(R.id.iv_health_share).setVisibility(View.VISIBLE);

        findViewById(R.id.tv_show_collateral_informations).setOnClickListener(this);
        findViewById(R.id.tv_all_usage_details).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.iv_health_share).setOnClickListener(this);
        findViewById(R.id.tv_policy_files).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_my_invoices).setOnClickListener(this);
        findViewById(R.id.ll_my_agency_list).setOnClickListener(this);
        findViewById(R.id.tv_hospitalization_provisions).setOnClickListener(this);
        findViewById(R.id.ll_bonus_malus).setOnClickListener(this);
        findViewById(R.id.tv_buy_prepaid).setOnClickListener(this);
        bonusMalusCard = findViewById(R.id.cardView_bonus_malus);

        healthyLivingDiscountView = findViewById(R.id.tv_healthy_living_discount);
        currentSpendingAmountView = findViewById(R.id.tv_current_spending_amount);
        spendingRangeForDiscountView = findViewById(R.id.tv_spending_range_for_discount);
        spendingRangeMessageView = findViewById(R.id.tv_msg_spending_range_for_discount);
        spendingRangeView = findViewById(R.id.tv_spending_range);

        noRecordFoundView = findViewById(R.id.tv_no_record_found);

        renewalDateLabelView = findViewById(R.id.tv_bss_renewal_date_);
        rootLayout = findViewById(R.id.rl_health_detail);
        usernameView = findViewById(R.id.tv_bss_username);
        renewalDateView = findViewById(R.id.tv_bss_renewal_date);
        policyNoView = findViewById(R.id.tv_bss_policy_no);

        agencyTitleView = findViewById(R.id.tv_ageny_title);
        agencyInfoView = findViewById(R.id.tv_agency_info);
        policyTitleView = findViewById(R.id.tv_policy_title);
        myAgenciesCard = findViewById(R.id.cardview_my_agencies);
        collateralInformationList = findViewById(R.id.recylerview_collateral_information);
        usageDetailList = findViewById(R.id.recylerview_usage_detail);
    }

    /**
     * Builds at most two coverage cards, in input order. Coverages with a limit notice and
     * coverages of other kinds are skipped. A matching coverage is added while the list has fewer
     * than two; the first match after that ends the loop. For example, AYAKTA TEDAVİ, a dental
     * coverage, YATARAK TEDAVİ and DOKTOR MUAYENE gives the first and third, and the loop stops at
     * the fourth.
     */
    public final List<GetPolicyCoveragesResponse.PolicyCoverageData> filterCoverages(List<GetPolicyCoveragesResponse.PolicyCoverageData> coverages) {
        boolean added;
        List<GetPolicyCoveragesResponse.PolicyCoverageData> list = new ArrayList<>();
        for (GetPolicyCoveragesResponse.PolicyCoverageData coverage : coverages) {
            String coverageName;
            // A coverage with a limit notice is dropped before its name is even checked.
            if (containsLimitNotice(coverage.shortDescriptionLines)) {
                continue;
            }

            // The name is trimmed so that leading or trailing spaces do not defeat the exact and
            // prefix checks below.
            coverageName = coverage.name.trim();
            added = false;

            if (isOutpatientTreatment(coverageName)) {
                if (list.size() < 2) {
                    list.add(coverage);
                    added = true;
                }
            } else if (coverageName.toUpperCase(new Locale("tr")).startsWith("AYAKTA TEDAVİ")) {
                if (list.size() < 2) {
                    list.add(coverage);
                    added = true;
                }
            } else if (coverageName.toUpperCase(new Locale("tr")).startsWith("DOKTOR MUAYENE")) {
                if (list.size() < 2) {
                    list.add(coverage);
                    added = true;
                }
            } else if (isInpatientTreatment(coverageName)) {
                if (list.size() < 2) {
                    list.add(coverage);
                    added = true;
                }
            } else if (coverageName.toUpperCase(new Locale("tr")).startsWith("YATARAK TEDAVİ")) {
                if (list.size() < 2) {
                    list.add(coverage);
                    added = true;
                }
            } else {
                // coverages of other kinds are skipped
                continue;
            }

            // added is false only when a matching coverage found the list already holding two, so
            // the loop ends on the first extra match.
            if (!added) break;
        }

        return list;
    }

    /**
     * Exact matches, ignoring case, for the known outpatient package names; other names of this
     * kind are caught by the prefix checks in filterCoverages.
     */
    public final boolean isOutpatientTreatment(String coverageName) {
        return coverageName.equalsIgnoreCase("AYAKTA TEDAVİ") ||
                coverageName.equalsIgnoreCase("AYAKTA TEDAVİ PAKETİ") ||
                coverageName.equalsIgnoreCase("AYAKTA TEDAVİ GİDERLERİ") ||
                coverageName.equalsIgnoreCase("AYAKTA TEDAVİ ve FİZİK TEDAVİ PAKETİ") ||
                coverageName.equalsIgnoreCase("'EK' AYAKTA TEDAVİ ve FİZİK TEDAVİ PAKETİ");
    }

    /**
     * Exact matches, ignoring case, for the two inpatient names; longer names are caught by the
     * YATARAK TEDAVİ prefix check.
     */
    public final boolean isInpatientTreatment(String coverageName) {
        return coverageName.equalsIgnoreCase("YATARAK TEDAVİ") || coverageName.equalsIgnoreCase("YATARAK TEDAVİ PAKETİ");
    }

    public final void openAgencyDetailScreen() {
        if (isYouthTss) {
            Helper.callJourneyService(JourneyType.AxaYouthTSS, JourneyType.AxaAgencyDetailMap);
        } else {
            Helper.callJourneyService(JourneyType.AxaHealth, JourneyType.AxaAgencyDetailMap);
        }

        intent = new Intent(getApplicationContext(), AgencyDetailActivity.class);
        // The agency item itself travels as the extra, so it must be the type putExtra accepts.
        intent.putExtra("agencyDetailData", agencies.get(selectedAgencyIndex));
        startActivity(intent);
    }

    public final void openOfferUrl(String url) {
        // Opens the offer page in the app's web view, titled with the get-offer action text.
        NavigationHelper.openWebView(HealthDetailActivity.this, url, getString(R.string.action_get_offer), false);
    }

    /**
     * No agencies hides the card. One agency shows its name. Two or more hide the title and show a
     * prompt that leads to the list dialog.
     */
    public final void updateAgencyView() {
        if (agencies == null || agencies.isEmpty()) {
            myAgenciesCard.setVisibility(View.GONE);
        } else {
            if (agencies.size() == 1) {
                agencyInfoView.setText(agencies.get(0).agencyName);
            } else {
                agencyTitleView.setVisibility(View.GONE);
                agencyInfoView.setText(getString(R.string.title_show_my_agencies));
            }

            myAgenciesCard.setVisibility(View.VISIBLE);
        }
    }

    public final void showAgencyListDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HealthDetailActivity.this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_my_agency_list, null);
        ImageView closeButton = layout.findViewById(R.id.iv_close);
        final Button showButton = layout.findViewById(R.id.btn_show_agency);
        RecyclerView recyclerView = layout.findViewById(R.id.recyclerview_my_agencies);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // A row tap only records the choice: it clears the mark on every agency, marks the tapped
        // one, refreshes the adapter and stores the index for the Show button.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (GetAgencyResponse.AgencyItem agencyItem : agencies) {
                    agencyItem.setSelected(false);
                }

                agencies.get(position).setSelected(true);
                agencyListAdapter.notifyDataSetChanged();

                selectedAgencyIndex = position;
            }
        }));

        agencyListAdapter = new AgencyAdapter(getApplicationContext(), agencies);
        recyclerView.setAdapter(agencyListAdapter);

        dialogBuilder.setView(layout);
        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // Because the dialog cannot be cancelled, it closes only through the close button or the
        // Show button.
        alertDialog.setCancelable(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // The buttons are wired in onShow, once the dialog window exists.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                showButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        // The dialog is dismissed first, then the detail screen opens for the
                        // agency picked last.
                        openAgencyDetailScreen();
                    }
                });
            }
        });

        alertDialog.show();
    }

    public final void bindPolicyDetail(GetPolicyDetailResponse.PolicyDetailData data) {
        // Only an agency sent with the detail reply makes the card visible; without one the card
        // is hidden.
        if (data.agencyInfo != null) {
            agencyInfoView.setText(data.agencyInfo.agencyName);
            myAgenciesCard.setVisibility(View.VISIBLE);
        } else {
            myAgenciesCard.setVisibility(View.GONE);
        }

        policyNoView.setText(data.policyNo);
        // The agency is added to the list even when it is null.
        agencies.add(data.agencyInfo);
    }

    public final void loadPolicyDetail() {
        showProgress();
        // The policy id is sent as a string; the reply is handled in the GetPolicyDetail branches
        // of both service callbacks.
        serviceFactory.getPolicyDetail(new PolicyRequest(String.valueOf(policyData.policyId)));
    }

    public final void showRetryDialog() {
        // No dialog is built while the activity is finishing, since one cannot be shown on a
        // closing window.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HealthDetailActivity.this);
            builder.setTitle(getString(R.string.title_warning));
            builder.setMessage(getString(R.string.msg_general_null_response));

            builder.setCancelable(false);
            builder.setPositiveButton(
                    getString(R.string.action_try_again),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Retrying sends the detail request again, and its result comes back
                            // through the same callbacks.
                            loadPolicyDetail();
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(getString(R.string.action_cancel2),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows the bonus card and fills it. A rate of 10 is shown as "%10", and an interval of "1000
     * - 2000" becomes "1000-2000" in the range field. The message gets the rate and the original
     * interval, and then its key parts are highlighted.
     */
    public void showBonusData(GetBonusResponse.GetBonusData data) {
        bonusMalusCard.setVisibility(View.VISIBLE);

        String discontRate = data.viewModel.currentStageDiscountRate.discontRate.toString();
        String spendingInterval = data.viewModel.currentStageDiscountRate.spendingInterval;

        healthyLivingDiscountView.setText("%" + discontRate);
        currentSpendingAmountView.setText(data.viewModel.healthyLivingDiscount.suT_HARIC_ODENEN_TL + "TL");

        spendingRangeView.setText(getString(R.string.title_spending_range_for_discount, "%" + discontRate));
        spendingRangeForDiscountView.setText(spendingInterval.replaceAll(" ", ""));
        spendingRangeMessageView.setText(getString(R.string.msg_spending_range_for_discount, "%" + discontRate, spendingInterval));
        highlightDiscountText();
    }

    /**
     * Highlights two parts of the spending-range message in bold green: from its start up to
     * "indirime", and from just after "tutarının" up to "arasında". The message must already hold
     * all three words in this order, so it has to run after showBonusData sets the text.
     */
    public void highlightDiscountText() {
        String text;
        int selectedText1Index;
        int selectedText2Index;
        int selectedText3Index;
        TextView txtView;

        txtView = findViewById(R.id.tv_msg_spending_range_for_discount);
        text = txtView.getText().toString();

        selectedText1Index = text.indexOf("indirime");
        selectedText2Index = text.indexOf("tutarının");
        selectedText3Index = text.indexOf("arasında");

        SpannableString spannableString = new SpannableString(text);

        StyleSpan myStyleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan myStyleSpan2 = new StyleSpan(Typeface.BOLD);

        spannableString.setSpan(myStyleSpan1, 0, selectedText1Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4aab82")), 0, selectedText1Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the second highlight starts after the marker word and the following space
        spannableString.setSpan(myStyleSpan2, selectedText2Index + 10, selectedText3Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4aab82")), selectedText2Index + 10, selectedText3Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtView.setText(spannableString);
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void requestPrepaidTermination() {
        showProgress();
        // The policy id and a fixed channel code are sent; the reply updates prepaidResponse in
        // the success callback.
        serviceFactory.prepaidEkTeminatYonlendirme(new PrepaidEkTeminatYonlendirmeRequest(String.valueOf(policyData.policyId), "AXAFIT"));
    }

    public final void showInfoDialog(String message) {
        // A null or empty message shows nothing and leaves the background unblurred.
        if (!Helper.isEmptyString(message)) {
            Helper.blurBackground(getApplicationContext(), rootLayout);
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(HealthDetailActivity.this);
            View layout = getLayoutInflater().inflate(R.layout.dialog_guarantee_info, null);
            dialogBuilder.setView(layout);

            TextView messageView = layout.findViewById(R.id.tv_info_message);
            ImageView closeButton = layout.findViewById(R.id.iv_close);

            messageView.setText(message);
            final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
            // The dialog cannot be cancelled, so only the close button dismisses it, and that
            // button is also what removes the blur.
            alertDialog.setCancelable(false);
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Helper.deleteBlurBackground(rootLayout);
                        }
                    });
                }
            });
            alertDialog.show();
        }
    }
}
