/*
 * Shows how the policy's contribution is currently paid, using the first fund payer returned for
 * the customer and policy IDs. onCreate and onRestart each send GetFundPayers and rebind the
 * views, so coming back to this screen refreshes it. The success callback fills in the amount,
 * payment day, instrument, bank and card number. It chooses which layouts and actions appear from
 * the instrument code and the isOKS and isGBB flags. If there is no data or the reply is
 * unsuccessful, the information layout is shown and the actions are hidden. The buttons lead to
 * the day-setup, contribution-amount and edit screens.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.fund.AdditiveSharesPaymentActivity;
import net.rentarex.state.ClickTracker;

public class PaymentInformationActivity extends AxaBaseController implements View.OnClickListener, ServiceBase
    .ServiceDelegate {
    public Button paymentButton;
    public LinearLayout informationLayout,
            resultLayout,
            bankNameLayout,
            payDayLayout;
    public TextView headerTitle,
            payDayView,
            cardOrBankView,
            bankView,
            cardNoView,
            additiveSharesView,
            paymentDetailView,
            paymentDetailBottomView;
    /**
     * Read from preferences once in onCreate and reused by onRestart without reading them again.
     */
    public String policyId, customerId;
    public Boolean isOks = false;
    public Boolean isGbb = false;
    /**
     * Whole-number part of the first payer's periodic premium. It is passed to
     * AdditiveSharesPaymentActivity under "intentKeyPayment" and stays "0" until a reply with data
     * arrives.
     */
    public String premiumAmount="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_information);
        policyId = Helper.getStringPreference("policyId");
        customerId = Helper.getStringPreference("customerId");
        isOks = Helper.getBooleanPreference("isOKS");
        isGbb = Helper.getBooleanPreference("isGBB");
        // Shown before the request and hidden first thing in either callback.
        showProgress();
        GetFundPayersRequest request = new GetFundPayersRequest(customerId, policyId);
        // This activity is passed as the ServiceDelegate, so the results come back to the
        // callbacks below.
        ServiceFactory factory = new ServiceFactory(PaymentInformationActivity.this);
        factory.getFundPayers(request);
        // Finds the views that the success callback writes into.
        initViews();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Repeats the onCreate request with the stored IDs and finds the views and sets their
        // listeners again.
        showProgress();
        GetFundPayersRequest request = new GetFundPayersRequest(customerId, policyId);
        ServiceFactory factory = new ServiceFactory(PaymentInformationActivity.this);
        factory.getFundPayers(request);
        initViews();
    }

    public final void initViews() {
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_payment_information));
        paymentButton = findViewById(R.id.btn_payment);
        informationLayout = findViewById(R.id.ll_payment_information);
        resultLayout = findViewById(R.id.ll_payment_information_result);
        payDayView = findViewById(R.id.tv_pay_day);
        cardOrBankView = findViewById(R.id.tv_card_or_bank);
        bankView = findViewById(R.id.tv_bank);
        cardNoView = findViewById(R.id.tv_card_no);
        additiveSharesView = findViewById(R.id.tv_additive_shares);
        paymentDetailView = findViewById(R.id.tv_payment_detail);
        paymentDetailBottomView = findViewById(R.id.tv_payment_detail_bottom);
        TextView paymentText = findViewById(R.id.tv_payment);

        bankNameLayout = findViewById(R.id.ll_bank_name);
        payDayLayout = findViewById(R.id.tv_pay_day_linear);
        paymentButton.setOnClickListener(this);
        paymentDetailView.setOnClickListener(this);
        paymentDetailBottomView.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                // This case and the bottom detail link finish this screen after starting the next
                // one. The contribution-amount case keeps it, so returning runs onRestart and
                // reloads.
                case R.id.btn_payment:
                    Helper.callJourneyService(JourneyType.AxaPaymentInformation,JourneyType.AxaPaymentDetailAddDay);
                    startActivity(new Intent(getApplicationContext(), PaymentDetailActivity.class));
                    finish();
                    break;
                case R.id.tv_payment_detail:
                    Helper.callJourneyService(JourneyType.AxaPaymentInformation,JourneyType.AxaContributionAmount);
                    // The amount is passed as the string built in the success callback.
                    startActivity(new Intent(getApplicationContext(), AdditiveSharesPaymentActivity.class).putExtra("intentKeyPayment",premiumAmount));
                    break;
                case R.id.tv_payment_detail_bottom:
                    Helper.callJourneyService(JourneyType.AxaPaymentInformation,JourneyType.AxaPaymentDetail);
                    startActivity(new Intent(getApplicationContext(), PaymentDetailEditActivity.class));
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        // Shows the server's exception if present, otherwise a generic crash alert.
        hideProgress();
        if (exceptionInfoResponse != null)
            showExceptionAlert(exceptionInfoResponse);
        else
            showCrashAlert();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType serviceType) {
        hideProgress();
        if (object == null) {
            // A null result is treated as a failure and leaves the layouts untouched.
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetFundPayers) {
            GetFundPayersResponse response = (GetFundPayersResponse) object;
            if (response.isSuccessful) {
                if (response.data != null && !response.data.isEmpty()) {

                    // Example: if periodicPremium prints as "530.0", the dot is at index 3, so the
                    // amount becomes "530" and shows as "530 TL". A paymentDay of "15.0" likewise
                    // becomes "15". Both texts need a dot for these substrings.
                    int pos1 = response.data.get(0).periodicPremium.toString().indexOf(".");
                    int pos2 = response.data.get(0).paymentDay.toString().indexOf(".");

                    premiumAmount = response.data.get(0).periodicPremium.toString().substring(0, pos1);
                    additiveSharesView.setText(premiumAmount + " TL");
                    payDayView.setText("Her ayın " + response.data.get(0).paymentDay.toString().substring(0, pos2) + ". günü");

                    // For isOKS or isGBB policies, the information layout and both detail links
                    // are hidden, and resultLayout keeps the visibility it already has. Card
                    // payers show bank and card number; otherwise only the "Banka" label is set,
                    // and the bank-name and pay-day rows are hidden.
                    if (isOks || isGbb) {
                        informationLayout.setVisibility(View.GONE);
                        paymentDetailBottomView.setVisibility(View.GONE);
                        paymentDetailView.setVisibility(View.GONE);

                        if (response.data.get(0).instruments_Id_Fol.equals("K")) {
                            cardOrBankView.setText("Kredi Kartı");
                            bankView.setText(response.data.get(0).creditCard.banks.banks_Name);
                            cardNoView.setText(response.data.get(0).creditCard.creditCardNo);
                        } else {
                            cardOrBankView.setText("Banka");
                            bankNameLayout.setVisibility(View.GONE);
                            payDayLayout.setVisibility(View.GONE);
                        }
                    } else {

                        // For other policies the result layout is shown in both branches. The bank
                        // branch still sets the bank name and card number, but hides the bank-name
                        // and pay-day rows.
                        if (response.data.get(0).instruments_Id_Fol.equals("K")) {
                            cardOrBankView.setText("Kredi Kartı");
                            bankView.setText(response.data.get(0).creditCard.banks.banks_Name);
                            cardNoView.setText(response.data.get(0).creditCard.creditCardNo);
                            informationLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                        } else {
                            cardOrBankView.setText("Banka");
                            bankView.setText(response.data.get(0).creditCard.banks.banks_Name);
                            cardNoView.setText(response.data.get(0).creditCard.creditCardNo);
                            informationLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            bankNameLayout.setVisibility(View.GONE);
                            payDayLayout.setVisibility(View.GONE);
                        }
                    }

                     // isOKS also hides the detail link and the payment button. For isGBB alone,
                     // the button keeps the visibility it already had.
                     if (isOks){
                         setPaymentDetailVisible(false);
                         setPaymentButtonVisible(false);
                     }

                } else {
                    // An empty list and an unsuccessful reply give the same layout: information
                    // shown, results hidden, and the detail link and button removed. The bottom
                    // detail link is left as it is.
                    informationLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    setPaymentDetailVisible(false);
                    setPaymentButtonVisible(false);
                }
            } else {
                informationLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                setPaymentDetailVisible(false);
                setPaymentButtonVisible(false);
            }
        }

    }

    public final void setPaymentDetailVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden view takes no space.
        paymentDetailView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setPaymentButtonVisible(boolean visible) {
        paymentButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
