/*
 * Shows the savings details of one policy: it reads a policy id from the launching intent, asks
 * the service for the policy detail, and fills product, certificate, insured person, dates and the
 * savings breakdown from the answer. Every service result comes back through
 * onServiceCompleteSuccessfully or onServiceCompleteFailure, which dispatch on the service type. A
 * successful policy detail starts the pending payments, fund payments and leaving info requests,
 * whose answers then fill lists and toggle buttons. Fields such as isGBB, isOKS and
 * isLeavingButton carry state between these callbacks, payBackInfo gathers values for the
 * withdrawal screen, and several flags are also written as Helper preferences.
 */
package com.dalnetix.fit.activity.policies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPaymentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentItem;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PrintPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PrintPaymentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyDetailResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetSavingOperationsResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.fund.AdditionalContributionPaymentActivity;
import com.dalnetix.fit.activity.fund.ContributionPaymentsActivity;
import com.dalnetix.fit.activity.fund.FundDistributionsActivity;
import com.dalnetix.fit.activity.fund.FundPendingPaymentActivity;
import com.dalnetix.fit.activity.leaving.payback.PayBackActivity;
import com.dalnetix.fit.activity.policies.contactInfo.ContactInfoActivity;

import net.rentarex.state.ClickTracker;
import app.ui.adapter.AgencyAdapter;
import app.ui.adapters.FundPaymentAdapter;
import app.ui.adapters.SavingOperationAdapter;
import app.model.info.CustomerInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, service delegate and fund payment receipt listener, so button
 * taps, service replies and receipt taps all land in methods of this class.
 */
public class SavingsDetailActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate, FundPaymentAdapter.ReceiptListener {
    /**
     * Text views filled from the policy detail response, except tv_pending_payment_count, which is
     * filled from the pending payments response.
     */
    public TextView tv_agency_name, tv_agency_info, tv_product_name, tv_certificate_no, tv_expiry_date,
            tv_insured_person, tv_dKEarningsRatio, tv_dKEarningsAmount, tv_bes_start_date,
            tv_dKInvestedAmount, tv_dKInvestedPrice, tv_totalSurrendersAmount, tv_changeInAmount,
            tv_allDKEarningsAmount, tv_pending_payment_count;
    /**
     * Expandable rows that showCollapse shows and hides together.
     */
    public LinearLayout ll_detail_contribution, ll_detail_state_contribution;
    /**
     * Bar segments whose layout weights are set from the savings amounts, so their widths follow
     * each amount's share of the total.
     */
    public View view_contribution, view_state_contribution, view_contribution_second, view_state_contribution_second;
    public TextView tv_net_amount, tv_show_detail, tv_totalChangeInAmount, tv_dk_paymentAmount;
    public CardView cardView_my_agencies, cardView_pending_payments;
    public ProgressBar progressBar_payments, progressBar_fund_payments;
    public RecyclerView recyclerview_payments, recyclerview_fund_payments;
    /**
     * Agencies for this policy; onPolicyDetailResponse appends the agency from the detail
     * response, and selectedAgencyIndex points into this list.
     */
    public List<GetAgencyResponse.AgencyItem> myAgencyList = new ArrayList<>();
    public String policyId;
    /**
     * Expanded state of the detail rows, flipped on each tap of tv_show_detail.
     */
    public boolean isOpen = false;
    /**
     * Set by controlGBB for its listed product ids; setFundPayments reads it to keep the
     * additional payment frame hidden.
     */
    public boolean isGBB = false;
    /**
     * Agency chosen in the dialog; it stays 0 when the dialog is not used, so the first agency is
     * opened.
     */
    public int selectedAgencyIndex = 0;
    public AgencyAdapter myAgenciesAdapter;
    public RelativeLayout rl_payments_title, rl_fund_payments_title;
    public FrameLayout fl_withdrawal, fl_payment_info, fl_additional_payment, fl_contact_info;
    /**
     * Collects product, dates, certificate, name and amounts while the detail response is parsed,
     * and is passed whole to the withdrawal screen.
     */
    public CustomerInfo payBackInfo;
    /**
     * Mirrors the isOKS value of the policy detail; checkIsFLDT shows the withdrawal button only
     * when it is true.
     */
    public Boolean isOKS = false;
    /**
     * Gate flags: while one is true, the matching isVisible method follows its argument; when it
     * is false, that method hides its view whatever the argument.
     */
    public boolean isVisibleAdditionalFee = true;
    public boolean isVisibleFund = true;
    public boolean isVisibleFundPayments = true;
    public boolean isVisibleRetireBenefitButton = true;
    /**
     * Leaving button flag from the leaving info response; it is null until that response arrives
     * and is read by checkIsFLDT.
     */
    public Boolean isLeavingButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savings_detail);
        // initialize must run before the id is read and the requests start, because the response
        // handlers write into the views it looks up.
        initialize();

        // The caller must supply a policyId string extra; it is stored under the same key so that
        // getPolicyNumber can read it back later.
        policyId = getIntent().getExtras().getString("policyId");
        Helper.setStringPreference("policyId", policyId);
        // The agency list is still empty at this point, so this hides the agency card until the
        // policy detail response sets it.
        setAgencies();
        // Starts the request chain; the policy detail reply leads to the fund requests in
        // controlOKS.
        prepareRequest();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and restarting with the same intent on each return runs onCreate again, so all
        // data is requested afresh; the policyId extra travels with the reused intent.
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initialize() {
        // Sets the header and looks up each view once. Titles, cards and progress bars start
        // hidden and are shown only when their data arrives.
        TextView tv_headerTitle = findViewById(R.id.tv_header_title);
        tv_headerTitle.setText(getString(R.string.title_my_accumulations));
        tv_agency_name = findViewById(R.id.tv_ageny_title);
        tv_agency_info = findViewById(R.id.tv_agency_info);

        rl_fund_payments_title = findViewById(R.id.rl_fund_payments_title);
        rl_fund_payments_title.setVisibility(View.GONE);

        rl_payments_title = findViewById(R.id.rl_payments_title);
        rl_payments_title.setVisibility(View.GONE);

        cardView_my_agencies = findViewById(R.id.cardview_my_agencies);
        cardView_my_agencies.setVisibility(View.GONE);

        cardView_pending_payments = findViewById(R.id.cardView_pending_payments);

        tv_product_name = findViewById(R.id.tv_product_name);
        tv_certificate_no = findViewById(R.id.tv_certificate_no);
        tv_expiry_date = findViewById(R.id.tv_expirationDate);
        tv_insured_person = findViewById(R.id.tv_insured_person);
        tv_dKEarningsRatio = findViewById(R.id.tv_dKEarningsRatio);
        tv_dKEarningsAmount = findViewById(R.id.tv_dKEarningsAmount);
        tv_bes_start_date = findViewById(R.id.tv_bes_start_date);
        tv_dKInvestedAmount = findViewById(R.id.tv_dKInvestedAmount);
        tv_dKInvestedPrice = findViewById(R.id.tv_dKInvestedPrice);
        tv_totalSurrendersAmount = findViewById(R.id.tv_totalSurrendersAmount);
        tv_changeInAmount = findViewById(R.id.tv_changeInAmount);
        tv_allDKEarningsAmount = findViewById(R.id.tv_allDKEarningsAmount);
        tv_pending_payment_count = findViewById(R.id.tv_pending_payment_count);
        ll_detail_contribution = findViewById(R.id.ll_detail_contribution);
        ll_detail_state_contribution = findViewById(R.id.ll_detail_state_contribution);
        view_contribution = findViewById(R.id.view_contribution);
        view_state_contribution = findViewById(R.id.view_state_contribution);
        view_contribution_second = findViewById(R.id.view_contribution_second);
        view_state_contribution_second = findViewById(R.id.view_state_contribution_second);
        tv_net_amount = findViewById(R.id.tv_net_amount);
        tv_show_detail = findViewById(R.id.tv_show_detail);
        // Of the clickable views, only tv_show_detail is kept as a field; the others are
        // registered by id and told apart in onClick.
        tv_show_detail.setOnClickListener(this);
        tv_totalChangeInAmount = findViewById(R.id.tv_totalChangeInAmount);
        tv_dk_paymentAmount = findViewById(R.id.tv_dk_paymentAmount);

        findViewById(R.id.ll_my_agency_list).setOnClickListener(this);
        findViewById(R.id.tv_see_all_payments).setOnClickListener(this);
        findViewById(R.id.tv_see_all_pending_payments).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_fund_allocation).setOnClickListener(this);
        findViewById(R.id.btn_contact_info).setOnClickListener(this);
        findViewById(R.id.btn_policy_documents).setOnClickListener(this);
        findViewById(R.id.ll_pending_payments).setOnClickListener(this);
        findViewById(R.id.btn_payment_info).setOnClickListener(this);
        findViewById(R.id.btn_additional_payment).setOnClickListener(this);
        findViewById(R.id.btn_fl_withdrawal).setOnClickListener(this);

        // Kept as a field because checkIsFLDT toggles its visibility through
        // isVisibleRetireBenefitButton.
        fl_withdrawal = findViewById(R.id.fl_withdrawal);
        fl_withdrawal.setOnClickListener(this);

        // These frames are toggled later by isVisibleFundPayments and isVisibleFund.
        fl_payment_info = findViewById(R.id.fl_payment_info);
        fl_additional_payment = findViewById(R.id.fl_additional_payment);
        fl_contact_info = findViewById(R.id.fl_contact_info);

        // With isVisibleFund true, this shows the contact info frame from the start.
        isVisibleFund(true);

        // Both bars start hidden; fundPayments shows the fund bar, and its success or failure
        // callback hides it again.
        progressBar_payments = findViewById(R.id.progressBar_payments);
        progressBar_fund_payments = findViewById(R.id.progressBar_fund_payments);
        progressBar_payments.setVisibility(View.GONE);
        progressBar_fund_payments.setVisibility(View.GONE);
        recyclerview_payments = findViewById(R.id.recyclerview_payments);
        // Each list gets its own vertical, non-reversed layout manager, since one manager cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerview_payments.setLayoutManager(layoutManager1);

        recyclerview_fund_payments = findViewById(R.id.recyclerview_fund_payments);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerview_fund_payments.setLayoutManager(layoutManager2);
        // Fresh holder for this screen, filled field by field in onPolicyDetailResponse.
        payBackInfo = new CustomerInfo();

        // Resets both product flags to false, so values left by an earlier policy do not carry
        // over before controlGBB sets them for this one.
        Helper.setBooleanPreference("isGBB", false);
        Helper.setBooleanPreference("isIGES", false);
    }

    public final void prepareRequest() {
        // Shows progress that the success or failure callback hides; the reply arrives as
        // ServiceType.GetPolicyDetail.
        showProgress();
        PolicyRequest getPolicyDetailRequest = new PolicyRequest(policyId);
        new ServiceFactory(this).getPolicyDetail(getPolicyDetailRequest);
    }

    public final void prepareFundPendingPaymentsRequest() {
        // The customer id comes from preferences and the policy id from the field; the reply
        // arrives as FundPendingPayments.
        String customerId = getCustomerId();
        FundPendingPaymentsRequest fundPendingPaymentsRequest = new FundPendingPaymentsRequest(customerId, policyId, "all");
        new ServiceFactory(this).fundPendingPayments(fundPendingPaymentsRequest);
    }

    public final void fundPayments() {
        // The bar stays visible until a FundFundPayments success or failure callback hides it.
        progressBar_fund_payments.setVisibility(View.VISIBLE);
        String customerId = getCustomerId();
        FundPaymentsRequest fundPaymentsRequest = new FundPaymentsRequest(customerId, policyId, "all");
        new ServiceFactory(this).fundPayments(fundPaymentsRequest);
    }

    @Override
    public void onReceiptClicked(String directoryUrl) {
        // Receives a receipt path from the fund payments list; the FundPrintPayments reply then
        // opens the returned URL.
        showProgress();
        PrintPaymentsRequest request = new PrintPaymentsRequest(directoryUrl);
        new ServiceFactory(this).printPayments(request);
    }

    @Override
    public void onClick(View view) {
        // Each tap is wrapped in ClickTracker enter and exit calls; the finally block makes the
        // exit call run even when a branch throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.tv_see_all_payments:
                    // Most branches log a journey step through Helper before starting the next
                    // screen, and pass the policyId extra to the screens that take it.
                    Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaPayments);
                    Intent paymentsIntent = new Intent(getApplicationContext(), PaymentsActivity.class);
                    paymentsIntent.putExtra("policyId", policyId);
                    startActivity(paymentsIntent);
                    break;
                case R.id.tv_show_detail:
                    showCollapse();
                    break;
                case R.id.ll_my_agency_list:
                    showDialogMyAgenciesView();
                    break;
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_fund_allocation:
                    Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaFundDistributions);
                    Intent intent = new Intent(getApplicationContext(), FundDistributionsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_contact_info:
                    Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaContactInformation);
                    Intent contactInfoIntent = new Intent(getApplicationContext(), ContactInfoActivity.class);
                    startActivity(contactInfoIntent);
                    break;
                case R.id.btn_policy_documents:
                    showPolicyDocuments();
                    break;
                case R.id.ll_pending_payments:
                    showPendingPayments();
                    break;
                case R.id.tv_see_all_pending_payments:
                    showContributionPayments();
                    break;
                case R.id.btn_payment_info:
                    Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaPaymentInformation);
                    Intent paymentIntent = new Intent(getApplicationContext(), PaymentInformationActivity.class);
                    startActivity(paymentIntent);
                    break;
                case R.id.btn_additional_payment:
                    showmakeAdditionalPayments();
                    break;

                case R.id.btn_fl_withdrawal:
                    Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaSeparation);
                    // Passes payBackInfo with only the values onPolicyDetailResponse has set so
                    // far.
                    startActivity(new Intent(getApplicationContext(), PayBackActivity.class).putExtra("PayBackModel", payBackInfo));
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public final void showPolicyDocuments() {
        // Null and empty ids both stop here with a short toast instead of opening the documents
        // screen.
        if (policyId == null || policyId.equals("")) {
            Toast.makeText(this, "Poliçe ID değeri bulunamadı.", Toast.LENGTH_SHORT).show();
        } else {
            Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaPoliciesAndDocuments);
            Intent intent = new Intent(this, PolicyAndDocumentsActivity.class);
            intent.putExtra("policyId", policyId);
            intent.putExtra("policyPage", "savings");
            startActivity(intent);
        }
    }

    public final void fundLeavingInfoRequest() {
        // Shows progress; the reply arrives as GetFundLeavingInfo and sets isLeavingButton.
        showProgress();
        String customerId = getCustomerId();
        // This reads the policy id stored in onCreate, not a separate policy number.
        String policyNumber = getPolicyNumber();
        GetFundLeavingInfoRequest getFundLeavingInfoRequest = new GetFundLeavingInfoRequest(customerId, policyNumber);
        new ServiceFactory(this).getFundLeavingInfoRequest(getFundLeavingInfoRequest);
    }

    public final String getPolicyNumber() {
        // Returns the value that onCreate stores under the same key.
        return Helper.getStringPreference("policyId");
    }

    public final String getCustomerId() {
        // Read from preferences; this class never writes this key.
        return Helper.getStringPreference("customerId");
    }

    public final void onGoToAgencyDetailPage() {
        Intent intent = new Intent(getApplicationContext(), AgencyDetailActivity.class);
        // Uses selectedAgencyIndex, which is 0 unless the dialog changed it. The item is passed as
        // an intent extra, so its class has to be Serializable or Parcelable.
        GetAgencyResponse.AgencyItem selectedAgency = myAgencyList.get(selectedAgencyIndex);
        intent.putExtra("agencyDetailData", selectedAgency);
        startActivity(intent);
    }

    public final void showDialogMyAgenciesView() {
        // With more than one agency a chooser dialog appears; otherwise the agency detail opens
        // directly.
        if (myAgencyList.size() > 1) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            View mView = getLayoutInflater().inflate(R.layout.dialog_my_agency_list, null);
            ImageView iv_close = mView.findViewById(R.id.iv_close);
            Button btn_show_agency = mView.findViewById(R.id.btn_show_agency);
            RecyclerView recyclerview_my_agencies = mView.findViewById(R.id.recyclerview_my_agencies);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
            recyclerview_my_agencies.setLayoutManager(layoutManager);
            // A tap on an item clears the selected flag on all agencies, marks the tapped one,
            // redraws the list and records its position. Opening the detail waits for the show
            // button.
            recyclerview_my_agencies.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    for (GetAgencyResponse.AgencyItem item : myAgencyList) {
                        item.setSelected(false);
                    }
                    myAgencyList.get(position).setSelected(true);
                    myAgenciesAdapter.notifyDataSetChanged();
                    selectedAgencyIndex = position;
                }
            }));
            // A new adapter is built each time the dialog opens, but over the same items, so
            // selection marks from an earlier opening are kept.
            myAgenciesAdapter = new AgencyAdapter(getApplicationContext(), myAgencyList);
            recyclerview_my_agencies.setAdapter(myAgenciesAdapter);

            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
            // The dialog cannot be cancelled, so only the close icon or the show button dismisses
            // it.
            dialog.setCancelable(false);
            // The button listeners are attached once the dialog is shown. Both buttons dismiss the
            // dialog, and the show button then opens the chosen agency.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog) {
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClickEnter(view);
                            try {
                                dialog.dismiss();
                            } finally {
                                ClickTracker.onClickExit();
                            }
                        }
                    });

                    btn_show_agency.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClickEnter(view);
                            try {
                                dialog.dismiss();
                                onGoToAgencyDetailPage();
                            } finally {
                                ClickTracker.onClickExit();
                            }
                        }
                    });
                }
            });
            dialog.show();
        } else {
            onGoToAgencyDetailPage();
        }
    }

    public final void showCollapse() {
        // Flipping the flag and applying it to all three views keeps them in step: the first tap
        // shows them and the second hides them.
        isOpen = !isOpen;
        ll_detail_contribution.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        ll_detail_state_contribution.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        tv_allDKEarningsAmount.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    public final void setAgencies() {
        // With one agency, its name goes in the info line. With several, the name title is hidden
        // and a prompt to view the list is shown instead.
        if (myAgencyList != null && !myAgencyList.isEmpty()) {
            if (myAgencyList.size() == 1) {
                tv_agency_info.setText(myAgencyList.get(0).agencyName);
            } else {
                tv_agency_name.setVisibility(View.GONE);
                tv_agency_info.setText(getString(R.string.title_show_my_agencies));
            }
            cardView_my_agencies.setVisibility(View.VISIBLE);
        } else {
            cardView_my_agencies.setVisibility(View.GONE);
        }
    }

    public final void showPendingPayments() {
        Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaOutstandingContributions);
        Intent intent = new Intent(getApplicationContext(), FundPendingPaymentActivity.class);
        intent.putExtra("policyId", policyId);
        startActivity(intent);
    }

    public final void showContributionPayments() {
        Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaContributionPayments);
        Intent intent = new Intent(getApplicationContext(), ContributionPaymentsActivity.class);
        intent.putExtra("policyId", policyId);
        startActivity(intent);
    }

    public final void showmakeAdditionalPayments() {
        Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaAdditionalContributionPayment);
        Intent intent = new Intent(getApplicationContext(), AdditionalContributionPaymentActivity.class);
        intent.putExtra("policyId", policyId);
        startActivity(intent);
    }

    public final void onPaymentsResponse(List<GetSavingOperationsResponse.SavingOperation> savingOperations) {
        // Sorts newest first by value date, then keeps at most the first three items whose gross
        // amount is present and not zero. For example, amounts 10, 0, 5, missing and 7 in date
        // order give 10, 5 and 7; the loop stops as soon as three are kept.
        Collections.sort(savingOperations, new Comparator<GetSavingOperationsResponse.SavingOperation>() {
            @Override
            public int compare(GetSavingOperationsResponse.SavingOperation o1, GetSavingOperationsResponse.SavingOperation o2) {
                if (o1.valueDate != null && o2.valueDate != null) {
                    return o2.valueDate.compareTo(o1.valueDate);
                } else {
                    return -1;
                }
            }
        });
        List<GetSavingOperationsResponse.SavingOperation> filteredList = new ArrayList<>();
        for (int i = 0; i < savingOperations.size(); i++) {
            GetSavingOperationsResponse.SavingOperation item = savingOperations.get(i);
            if (item.grossAmount != null && !(item.grossAmount.value.floatValue() == 0f)) {
                filteredList.add(item);
            }
            if (filteredList.size() == 3) {
                break;
            }
        }
        setFilteredSavingOperations(filteredList);
    }

    public final void onFundPendingPaymentsResponse(List<FundPendingPaymentItem> response) {
        // Only reached with a non-empty list, so the count is at least one; showing the count also
        // reveals the pending payments card through isVisibleAdditionalFee.
        int pendingPaymentCount = response.size();
        isVisibleAdditionalFee(true);
        String pendingPaymentCountText = String.valueOf(pendingPaymentCount);
        String pendingPayment = getString(R.string.title_pending_payment_count, String.valueOf(pendingPaymentCount));
        SpannableStringBuilder ssb = new SpannableStringBuilder(pendingPayment);
        // Finds the count's text inside the formatted resource string and makes only that span
        // bold; with 2 pending payments, the digit 2 is bolded.
        int indexOfCount = pendingPayment.indexOf(pendingPaymentCountText);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), indexOfCount, indexOfCount + pendingPaymentCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pending_payment_count.setText(ssb);
    }

    public final void onFundPaymentsResponse(List<FundPaymentsResponse.FundPaymentItem> response) {
        // Sorts by payment date, newest first, and passes at most three items on: five payments
        // give the first three, and two payments give both.
        Collections.sort(response, new Comparator<FundPaymentsResponse.FundPaymentItem>() {
            @Override
            public int compare(FundPaymentsResponse.FundPaymentItem o1, FundPaymentsResponse.FundPaymentItem o2) {
                if (o1.paymentdate != null && o2.paymentdate != null) {
                    return o2.paymentdate.compareTo(o1.paymentdate);
                } else {
                    return -1;
                }
            }
        });
        List<FundPaymentsResponse.FundPaymentItem> filteredList = new ArrayList<>();
        if (response.size() > 3) {
            for (int i = 0; i < 3; i++) {
                filteredList.add(response.get(i));
            }
        } else {
            filteredList.addAll(response);
        }
        setFundPayments(filteredList);
    }


    public final void setFundPayments(List<FundPaymentsResponse.FundPaymentItem> response) {
        // This activity is passed in, and it implements the adapter's ReceiptListener through
        // onReceiptClicked.
        FundPaymentAdapter adapter = new FundPaymentAdapter(this, true, response);
        recyclerview_fund_payments.setAdapter(adapter);
        rl_fund_payments_title.setVisibility(View.VISIBLE);
        // For GBB products the additional payment frame stays hidden. Otherwise it is shown only
        // when the stored isOKS preference is false, and left unchanged when it is true.
        if (isGBB) {
            isVisibleFundPayments(false);
        } else {
            if (!Helper.getBooleanPreference("isOKS")) {
                isVisibleFundPayments(true);
            }
        }
    }

    public final void setFilteredSavingOperations(List<GetSavingOperationsResponse.SavingOperation> savingOperations) {
        // A null or empty list leaves the payments title hidden, as initialize set it.
        if (savingOperations != null && !savingOperations.isEmpty()) {
            SavingOperationAdapter filteredPoliciesAdapter = new SavingOperationAdapter(savingOperations);
            recyclerview_payments.setAdapter(filteredPoliciesAdapter);
            rl_payments_title.setVisibility(View.VISIBLE);
        }
    }

    public final void isVisibleFund(boolean visible) {
        // Controls the contact info frame; initialize calls it with true.
        if (isVisibleFund) {
            fl_contact_info.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            fl_contact_info.setVisibility(View.GONE);
        }
    }

    /**
     * Controls the pending payments card; it is called with true when pending payments arrive.
     */
    public final void isVisibleAdditionalFee(boolean visible) {
        if (isVisibleAdditionalFee) {
            cardView_pending_payments.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            cardView_pending_payments.setVisibility(View.GONE);
        }
    }

    /**
     * Controls the additional payment frame; setFundPayments and controlGBB call it, and GBB
     * products pass false.
     */
    public final void isVisibleFundPayments(boolean visible) {
        if (isVisibleFundPayments) {
            fl_additional_payment.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            fl_additional_payment.setVisibility(View.GONE);
        }
    }

    /**
     * Controls the withdrawal frame; only checkIsFLDT calls it.
     */
    public final void isVisibleRetireBenefitButton(boolean visible) {
        if (isVisibleRetireBenefitButton) {
            fl_withdrawal.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            fl_withdrawal.setVisibility(View.GONE);
        }
    }

    public final void checkIsFLDT() {
        // The withdrawal button shows only when the policy is OKS and the leaving info allowed it;
        // every other combination hides it.
        if (isOKS) {
            if (isLeavingButton) {
                isVisibleRetireBenefitButton(true);
            } else {
                isVisibleRetireBenefitButton(false);
            }
        }else{
            isVisibleRetireBenefitButton(false);
        }
    }

    public final void onPolicyDetailResponse(GetPolicyDetailResponse.PolicyDetailData getPolicyDetailData) {
        // A null detail leaves every view unchanged.
        if (getPolicyDetailData != null) {
            // The agency card follows the presence of agency info, and the agency is then appended
            // to myAgencyList for the agency detail flow.
            if (getPolicyDetailData.agencyInfo != null) {
                tv_agency_info.setText(getPolicyDetailData.agencyInfo.agencyName);
                cardView_my_agencies.setVisibility(View.VISIBLE);
            } else {
                cardView_my_agencies.setVisibility(View.GONE);
            }
            myAgencyList.add(getPolicyDetailData.agencyInfo);
            if (getPolicyDetailData.commonData != null) {
                tv_product_name.setText(getPolicyDetailData.commonData.productName);
                payBackInfo.setProductName(getPolicyDetailData.commonData.productName);
                String expiryDate = getPolicyDetailData.commonData.possibleRetirementDate;
                // The retirement date is parsed and reformatted, shown after the expiration label,
                // and also passed to payBackInfo; an empty value leaves the view as the layout set
                // it.
                if (!Helper.isEmptyString(expiryDate)) {
                    Date date = DateHelper.getDate(expiryDate);
                    String formatedValue = DateHelper.getDateAsFilterString(date);
                    String strExpiryDate = String.format("%s : %s", getString(R.string.title_expiration_date), formatedValue);
                    tv_expiry_date.setText(strExpiryDate);
                    payBackInfo.setExpiryDate(formatedValue);
                }
                String certificateNo = getPolicyDetailData.commonData.certificateNo;
                // A missing certificate number is shown, and passed on, as a dash.
                if (Helper.isEmptyString(certificateNo)) {
                    certificateNo = "-";
                }
                String strCertificateNo = String.format("%s : %s", getString(R.string.title_certificate_no), certificateNo);
                tv_certificate_no.setText(strCertificateNo);
                payBackInfo.setCertificateNo(certificateNo);
                String besStartDate = getPolicyDetailData.commonData.initialEffectiveDate;
                // The formatted start date is reused for the membership count, which takes the
                // year from character 6 onward and the month from characters 3 to 5.
                if (!Helper.isEmptyString(besStartDate)) {
                    Date bsDate = DateHelper.getDate(besStartDate);
                    String startDate = DateHelper.getDateAsFilterString(bsDate);
                    tv_bes_start_date.setText(startDate);
                    // Counts full years since the start: the current year minus the start year,
                    // less one when the current month is before the start month. With start year
                    // 2015 and month 3, and current year 2024 in month 2, this gives 9 and then 8.
                    // Strings of seven characters or fewer fall back to one year.
                    if (startDate.length() > 7) {
                        int calculateDate = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(startDate.substring(6));
                        // Calendar.MONTH is zero-based while the parsed month (characters 3 to 5)
                        // is one-based, so one is added before comparing; in March 2024 against a
                        // March 2015 start this gives 3 - 3 = 0 and the count stays 9.
                        int calculateMonth = Calendar.getInstance().get(Calendar.MONTH) + 1 - Integer.parseInt(startDate.substring(3, 5));
                        if (calculateMonth < 0) {
                            calculateDate = calculateDate - 1;
                        }
                        payBackInfo.setMembershipYears(calculateDate + " Yıl");
                    } else {
                        payBackInfo.setMembershipYears("1 Yıl");
                    }
                }
                // Stores whether the product name contains that text as a boolean preference under
                // the key productName.
                if (getPolicyDetailData.commonData.productName.contains("İŞVEREN")) {
                    Helper.setBooleanPreference("productName", true);
                } else {
                    Helper.setBooleanPreference("productName", false);
                }
            }
            // Only the first insured person is shown and copied to payBackInfo.
            if (getPolicyDetailData.insureds != null && !getPolicyDetailData.insureds.isEmpty()) {
                GetPolicyDetailResponse.Person person = getPolicyDetailData.insureds.get(0).person;
                if (person != null) {
                    tv_insured_person.setText(String.format("%s %s", person.givenName, person.surName));
                    payBackInfo.setGivenName(person.givenName);
                    payBackInfo.setSurName(person.surName);
                }
            }
            if (getPolicyDetailData.savingsAccountDetail != null) {
                // Running total that divides every bar weight below; it stays 0 when neither the
                // net amount nor the all-payments amount is present.
                float tempTotalSumAmount = (float) 0;

                GetPoliciesResponse.SavingsAccountDetail savingsAccountDetail = getPolicyDetailData.savingsAccountDetail;
                // Earnings are shown with their currency. The ratio is shown as given, and
                // payBackInfo gets it with parentheses removed, so (4.2) becomes 4.2.
                if (savingsAccountDetail.dKEarningsAmount != null) {
                    GetPoliciesResponse.DKEarningsAmount dkEarningsAmount = savingsAccountDetail.dKEarningsAmount;
                    String strTotalSumAmount = String.format("%s %s", StringUtils.replaceDecimalFormat(dkEarningsAmount.value.floatValue()), dkEarningsAmount.currencyCode);
                    tv_dKEarningsAmount.setText(strTotalSumAmount);
                    payBackInfo.setEarningsAmount(strTotalSumAmount);
                    tv_dKEarningsRatio.setText(dkEarningsAmount.ratio);
                    payBackInfo.setEarningsRatio(dkEarningsAmount.ratio.replace("(", "").replace(")", ""));
                    // The same formatted earnings text fills the row that showCollapse reveals.
                    String strAllTotalSumAmount = getString(R.string.msg_dk_all_payment_amount, strTotalSumAmount);
                    tv_allDKEarningsAmount.setText(strAllTotalSumAmount);

                }

                GetPoliciesResponse.NetAmountPolicyDetail tempNetAmount = null;
                // net amount, or the sum of the parts when an all payments amount exists

                String strCurrencyCode = "";
                if (savingsAccountDetail.netAmount != null) {
                    tempNetAmount = savingsAccountDetail.netAmount;
                    tempTotalSumAmount = tempNetAmount.value;
                    strCurrencyCode = tempNetAmount.currencyCode;
                }
                GetPoliciesResponse.DKAllPaymentsAmount tempAllPaymentAmount = savingsAccountDetail.dKAllPaymentsAmount;
                if (tempAllPaymentAmount != null) {

                    // When the all-payments amount exists, the total becomes the sum of
                    // surrenders, change, invested amount and invested price, and the all-payments
                    // currency replaces the net one. For 100 + 20 + 50 + 30 the total is 200.
                    tempTotalSumAmount = savingsAccountDetail.totalSurrendersAmount.value + savingsAccountDetail.changeInAmount.value + savingsAccountDetail.dKInvestedAmount.value + savingsAccountDetail.dKInvestedPrice.value;
                    strCurrencyCode = tempAllPaymentAmount.currencyCode;

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_state_contribution.getLayoutParams();
                    // The state contribution bar's weight is its share of that total, so an
                    // all-payments value of 80 over 200 gives 0.4.
                    float weight = tempAllPaymentAmount.value / tempTotalSumAmount;
                    params.weight = weight;
                    params.leftMargin = 2;
                    view_state_contribution.setLayoutParams(params);
                    view_state_contribution.setVisibility(View.VISIBLE);
                } else {
                    // Without the all-payments amount the bar is still shown and keeps the weight
                    // the layout gave it.
                    view_state_contribution.setVisibility(View.VISIBLE);
                }

                // The label shows the total chosen above: either the net amount or the sum of the
                // parts.
                String strNetAmount = String.format("%s %s", StringUtils.replaceDecimalFormat(tempTotalSumAmount), strCurrencyCode);
                tv_net_amount.setText(strNetAmount);

                // total change in amount | changeInAmount + totalSurrendersAmount
                float totalChangeInAmount = 0;
                GetPoliciesResponse.ChangeInAmount tempChangeInAmount = savingsAccountDetail.changeInAmount;
                GetPoliciesResponse.TotalSurrendersAmount tempTotalSurrendersAmount = savingsAccountDetail.totalSurrendersAmount;
                // Each present part adds to the change total, sets the currency for later labels
                // and sizes its bar; an absent part hides its bar. With change 20 and surrenders
                // 100 over a total of 200, the weights are 0.1 and 0.5, and the total change shows
                // 120.
                if (tempChangeInAmount != null) {
                    totalChangeInAmount += tempChangeInAmount.value;

                    // strCurrencyCode is overwritten by each part that is present, so the combined
                    // labels use the currency of the last part read.
                    strCurrencyCode = tempChangeInAmount.currencyCode;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_contribution_second.getLayoutParams();
                    float weight = tempChangeInAmount.value / tempTotalSumAmount;
                    params.weight = weight;
                    params.leftMargin = 2;
                    view_contribution_second.setLayoutParams(params);
                    view_contribution_second.setVisibility(View.VISIBLE);
                    String strCalculatedAmount = String.format("%s %s", StringUtils.replaceDecimalFormat(tempChangeInAmount.value.floatValue()), strCurrencyCode);
                    tv_changeInAmount.setText(strCalculatedAmount);
                    payBackInfo.setChangeInAmount(strCalculatedAmount);
                } else {
                    view_contribution_second.setVisibility(View.GONE);
                }
                if (tempTotalSurrendersAmount != null) {
                    totalChangeInAmount += tempTotalSurrendersAmount.value;

                    strCurrencyCode = tempTotalSurrendersAmount.currencyCode;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_contribution.getLayoutParams();
                    float weight = tempTotalSurrendersAmount.value / tempTotalSumAmount;
                    params.weight = weight;
                    // Unlike the other bars, this one keeps the left margin from the layout.
                    view_contribution.setLayoutParams(params);
                    view_contribution.setVisibility(View.VISIBLE);
                    String strTotalSurrendersAmount = String.format("%s %s", StringUtils.replaceDecimalFormat(tempTotalSurrendersAmount.value.floatValue()), strCurrencyCode);
                    tv_totalSurrendersAmount.setText(strTotalSurrendersAmount);
                    payBackInfo.setTotalSurrendersAmount(strTotalSurrendersAmount);
                } else {
                    view_contribution.setVisibility(View.GONE);
                }

                String strTotalChangeInAmount = String.format("%s %s", StringUtils.replaceDecimalFormat(totalChangeInAmount), strCurrencyCode);
                tv_totalChangeInAmount.setText(strTotalChangeInAmount);

                // dKInvestedAmount + dKInvestedPrice
                float dk_invested_amount_total = 0;

                GetPoliciesResponse.AvailableAmount tempDkInvestedAmount = savingsAccountDetail.dKInvestedAmount;
                // The invested amount is added to the invested total and shown, but it has no bar
                // of its own.
                if (tempDkInvestedAmount != null) {
                    dk_invested_amount_total += tempDkInvestedAmount.value;
                    strCurrencyCode = tempDkInvestedAmount.currencyCode;
                    tv_dKInvestedAmount.setText(String.format("%s %s", StringUtils.replaceDecimalFormat(tempDkInvestedAmount.value.floatValue()), strCurrencyCode));
                }
                GetPoliciesResponse.AvailableAmount tempDkInvestedPrice = savingsAccountDetail.dKInvestedPrice;
                if (tempDkInvestedPrice != null) {
                    dk_invested_amount_total += tempDkInvestedPrice.value;
                    strCurrencyCode = tempDkInvestedPrice.currencyCode;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_state_contribution_second.getLayoutParams();
                    // An invested price of 30 over a total of 200 gives a weight of 0.15; with an
                    // invested amount of 50, the invested total becomes 80.
                    float weight = tempDkInvestedPrice.value / tempTotalSumAmount;
                    params.weight = weight;
                    params.leftMargin = 2;
                    view_state_contribution_second.setLayoutParams(params);
                    view_state_contribution_second.setVisibility(View.VISIBLE);
                    tv_dKInvestedPrice.setText(String.format("%s %s", StringUtils.replaceDecimalFormat(tempDkInvestedPrice.value.floatValue()), strCurrencyCode));
                } else {
                    view_state_contribution_second.setVisibility(View.GONE);
                }
                // Shows the invested total with the currency of the last part read.
                tv_dk_paymentAmount.setText(String.format("%s %s", StringUtils.replaceDecimalFormat(dk_invested_amount_total), strCurrencyCode));
            }
        }
    }

    /**
     * OKS bilgisini kaydeder ve fon isteklerini başlatır.
     *
     * @param getPolicyDetailData polize detayı
     */
    public final void controlOKS(GetPolicyDetailResponse.PolicyDetailData getPolicyDetailData) {
        // A null detail starts no fund requests. Otherwise the OKS flag is stored both as a
        // preference, which setFundPayments reads, and in the field, which checkIsFLDT reads, and
        // then the three follow-up requests start.
        if (getPolicyDetailData != null) {
            Helper.setBooleanPreference("isOKS", getPolicyDetailData.isOKS);
            isOKS = getPolicyDetailData.isOKS;
            prepareFundPendingPaymentsRequest();
            fundPayments();
            // This request shows progress; its reply sets isLeavingButton and calls checkIsFLDT.
            fundLeavingInfoRequest();
        }
    }

    /**
     * GBB ürünleri için ek ödeme butonunun gösterilmesi yönetilir.
     *
     * @param getPolicyDetailData polize detayı
     */
    public final void controlGBB(GetPolicyDetailResponse.PolicyDetailData getPolicyDetailData) {
        if (getPolicyDetailData != null) {
            // Product ids fall into three lists. Each list hides the additional payment frame and
            // sets isGBB. The first list also stores the isGBB preference, the last stores both
            // isGBB and isIGES, and the middle stores neither, so those preferences stay false
            // from initialize. Any other id changes nothing.
            String productId = getPolicyDetailData.commonData.productId;
            if (productId.equals("3905") || productId.equals("4278")) {
                isVisibleFundPayments(false);
                isGBB = true;
                Helper.setBooleanPreference("isGBB", true);
            } else if (productId.equals("3903") || productId.equals("3871") || productId.equals("3904") || productId.equals("5401") || productId.equals("3872") || productId.equals("3980") || productId.equals("3981") || productId.equals("3982") || productId.equals("3983")) {
                isVisibleFundPayments(false);
                isGBB = true;
            } else if (productId.equals("5351") || productId.equals("3921") || productId.equals("3984") || productId.equals("3985") || productId.equals("3986") || productId.equals("3987")) {
                isVisibleFundPayments(false);
                isGBB = true;
                Helper.setBooleanPreference("isGBB", true);
                Helper.setBooleanPreference("isIGES", true);
            }
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // Progress is hidden on every reply before dispatching; a null reply shows the crash alert
        // and stops.
        hideProgress();
        if (response == null) {
            showCrashAlert();
            return;
        }
        // A successful detail first fills the views, then controlOKS starts the fund requests,
        // then controlGBB sets isGBB; an unsuccessful detail reply is ignored.
        if (serviceType == ServiceType.GetPolicyDetail) {
            GetPolicyDetailResponse getPolicyDetailResponse = (GetPolicyDetailResponse) response;
            if (getPolicyDetailResponse.isSuccessful) {
                onPolicyDetailResponse(getPolicyDetailResponse.data);
                controlOKS(getPolicyDetailResponse.data);
                controlGBB(getPolicyDetailResponse.data);
            }
        } else if (serviceType == ServiceType.GetSavingOperations) {
            // Saving operations fill the payments list only when successful, but the bar is hidden
            // either way.
            progressBar_payments.setVisibility(View.GONE);
            GetSavingOperationsResponse getSavingOperationsResponse = (GetSavingOperationsResponse) response;
            if (getSavingOperationsResponse.isSuccessful) {
                onPaymentsResponse(getSavingOperationsResponse.savingOperations);
            }
        } else if (serviceType == ServiceType.FundPendingPayments) {
            FundPendingPaymentsResponse fundPendingPaymentsResponse = (FundPendingPaymentsResponse) response;
            if (fundPendingPaymentsResponse.isSuccessful) {
                // A reply with null or empty data leaves the pending payments card as it was.
                if (fundPendingPaymentsResponse.data != null && !fundPendingPaymentsResponse.data.isEmpty()) {
                    onFundPendingPaymentsResponse(fundPendingPaymentsResponse.data);
                }
            }
        } else if (serviceType == ServiceType.FundFundPayments) {
            progressBar_fund_payments.setVisibility(View.GONE);
            FundPaymentsResponse fundPaymentsResponse = (FundPaymentsResponse) response;
            if (fundPaymentsResponse.isSuccessful) {
                // Null data leaves the list and its title hidden; the bar was already hidden
                // above.
                if (fundPaymentsResponse.data != null) {
                    onFundPaymentsResponse(fundPaymentsResponse.data);
                }
            }
        } else if (serviceType == ServiceType.GetFundLeavingInfo) {
            GetFundLeavingInfoResponse getFundLeavingInfoResponse = (GetFundLeavingInfoResponse) response;
            if (getFundLeavingInfoResponse.isSuccessful) {
                // The flag from a successful reply drives the withdrawal button.
                isLeavingButton = getFundLeavingInfoResponse.data.isleavingbutton;
                checkIsFLDT();
            }
        } else if (serviceType == ServiceType.FundPrintPayments) {
            PrintPaymentsResponse printPaymentsResponse = (PrintPaymentsResponse) response;
            if (printPaymentsResponse.isSuccessful) {
                // The receipt URL is opened with a view intent; a reply without data or URL does
                // nothing.
                if (printPaymentsResponse.data != null && printPaymentsResponse.data.url != null) {
                    Helper.callJourneyService(JourneyType.AxaMySavings, JourneyType.AxaReceipt);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(printPaymentsResponse.data.url));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorInfoResponse, ServiceType serviceType) {
        // A policy detail failure shows the retry dialog unless the message contains the session
        // text; in that case, as with a null error, the base class handles it. The two list
        // failures only hide their bars, and every other type is passed to the base class.
        hideProgress();
        if (serviceType == ServiceType.GetPolicyDetail && errorInfoResponse != null && !errorInfoResponse.message.contains("Oturumunuz sonlanmıştır")) {
            showGeneralNullResponseAlert();
        } else if (serviceType == ServiceType.GetSavingOperations) {
            progressBar_payments.setVisibility(View.GONE);
        } else if (serviceType == ServiceType.FundFundPayments) {
            progressBar_fund_payments.setVisibility(View.GONE);
        } else {
            super.onServiceCompleteFailure(errorInfoResponse, serviceType);
        }
    }


    public final void showGeneralNullResponseAlert() {
        // Skipped while the screen is finishing. Try again reruns prepareRequest, which restarts
        // the whole chain; cancel closes the screen.
        if (!isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.title_warning));
            alertDialog.setMessage(getString(R.string.msg_general_null_response));
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getString(R.string.action_try_again),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prepareRequest();
                            dialog.dismiss();
                        }
                    });
            alertDialog.setNegativeButton(getString(R.string.action_cancel2),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            alertDialog.create().show();
        }
    }

}
