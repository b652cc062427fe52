/*
 * Lets the user choose how a policy's fund contribution is paid, by a saved credit card or by
 * bank, and submits that choice. onCreate builds the views, starts in card mode and requests the
 * fund payers for the customer and policy IDs held in Helper's preferences. The success callback
 * fills payers and cardNames in the same order. Tapping the payment row opens a picker over
 * cardNames, and a pick shows the number, enables Continue and builds cardInfo from the payer at
 * the same index. Continue sends paymentType, the stored credit day and the card info, and the
 * ChangeFundPayer result opens the result screen or an alert.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangeFundPayerRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangeFundPayerResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersResponse;
import com.dalnetix.fit.Model.Enum.AlertAction;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks and receives both service results through the ServiceDelegate callbacks
 * at the end of the class.
 */
public class PaymentDetailSecondActivity extends AxaBaseController implements View.OnClickListener, ServiceBase
    .ServiceDelegate {

    /**
     * Card numbers as returned by the service, index-aligned with payers so one picker position
     * selects both; null until GetFundPayers succeeds with data.
     */
    public ArrayList<String> cardNames;

    public RelativeLayout paymentLayout;
    public TextView headerTitle, paymentView, newCardView, creditCardView, bankCardView, paymentLinkView;
    public ServiceFactory serviceFactory;
    public Button continueButton;

    public LinearLayout bankLayout;
    public List<GetFundPayersResponse.GetFundPayerItem> payers;
    /**
     * "K" in card mode and "B" in bank mode, set by onClick; it starts as "K" to match the
     * selectCreditCard call at the end of initViews.
     */
    public String paymentType = "K";
    /**
     * Stays null until onCardSelected runs fillCardInfo.
     */
    public ChangeFundPayerRequest.CardInfoInput cardInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_second);
        // Created before the fetch below and given this activity, whose ServiceDelegate callbacks
        // receive the results.
        serviceFactory = new ServiceFactory(this);
        initViews();
        // The result fills payers and cardNames; until then the payment row shows the error alert
        // instead of a picker.
        fetchFundPayers(getCustomerId(), getPolicyId());
    }

    /**
     * A null list (no data yet) and an empty one take the same path, so the picker never opens
     * with no rows.
     */
    private void onPaymentSelect(View view) {
        if (cardNames != null && cardNames.size() > 0) {
            showCardPicker();
        } else {
            showPaymentErrorAlert();
        }
    }


    /**
     * The picker is given a single list, so only option1 matters; it indexes cardNames and,
     * through fillCardInfo, payers. The shown number is also stored under "creditCardSelect".
     */
    private void onCardSelected(int option1, int option2, int option3) {
        paymentView.setText(cardNames.get(option1));
        Helper.setStringPreference("creditCardSelect", paymentView.getText().toString());
        continueButton.setEnabled(true);
        continueButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
        fillCardInfo(option1);
    }


    // Bank payments send an empty card info; card payments send BIN, last four digits and validity.
    public final void fillCardInfo(int position) {
        // Example: "1234 56** **** 7890" loses its spaces to give "123456******7890", so the BIN
        // is "123456" and the last four are "7890". The stripped number needs at least six
        // characters for these substrings.
        GetFundPayersResponse.GetFundPayerItem payer = payers.get(position);
        String maskedCardNo = payer.creditCard.creditCardNo.replaceAll("\\s+", "");
        String binNo = maskedCardNo.substring(0, 6);
        String last4digits = maskedCardNo.substring(maskedCardNo.length() - 4);
        String validityYear = payer.creditCard.validityYear;
        String validityMonth = payer.creditCard.validityMonth;
        // Values that Helper.isEmptyString treats as empty are sent as "".
        validityYear = Helper.isEmptyString(validityYear) ? "" : validityYear;
        validityMonth = Helper.isEmptyString(validityMonth) ? "" : validityMonth;
        // The card fields above are read in bank mode too, so the payer's card data must be
        // present either way.
        if (paymentType.equals("B"))
            cardInfo = new ChangeFundPayerRequest.CardInfoInput("", "", "", "", "");
        else
            cardInfo = new ChangeFundPayerRequest.CardInfoInput(getCustomerId(), binNo, last4digits, validityYear,
                validityMonth);
    }

    /**
     * Sent as the payment day in changeFundPayer.
     */
    public final Integer getCreditDay() {
        return Helper.getIntegerPreference("creditDay");
    }

    public final String getCustomerId() {
        return Helper.getStringPreference("customerId");
    }

    public final String getPolicyId() {
        return Helper.getStringPreference("policyId");
    }

    /**
     * Every view except the payment row routes clicks to onClick. The row goes through
     * setupContainerClick.
     */
    public final void initViews() {
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_payment_detail));
        creditCardView = findViewById(R.id.tv_credit_card);
        bankCardView = findViewById(R.id.tv_bank_card);
        paymentLayout = findViewById(R.id.rl_payment_view);
        continueButton = findViewById(R.id.btn_continue);
        paymentView = findViewById(R.id.tv_payment);
        newCardView = findViewById(R.id.tv_payment_new_card);
        bankLayout = findViewById(R.id.rl_payment_view_bank);
        paymentLinkView = findViewById(R.id.tv_payment_link);

        creditCardView.setOnClickListener(this);
        bankCardView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        newCardView.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        paymentLinkView.setOnClickListener(this);
        setupContainerClick();
        selectCreditCard();
    }

    @Override
    public void onClick(View view) {
        // Enter and exit are paired in try/finally, so exit runs even if a case throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.tv_credit_card:
                    paymentType = "K";
                    selectCreditCard();
                    break;
                case R.id.tv_bank_card:
                    paymentType = "B";
                    selectBank();
                    break;
                case R.id.btn_continue:
                    // In bank mode a new all-empty CardInfoInput is sent whatever cardInfo holds.
                    // In card mode cardInfo is sent as fillCardInfo last set it.
                    changeFundPayer(getCustomerId(), getPolicyId(), paymentType, getCreditDay(),
                        paymentType.equals("B") ? new ChangeFundPayerRequest.CardInfoInput("", "", "", "", "") : cardInfo);
                    break;
                case R.id.tv_payment_new_card:
                    // The journey event is sent before the add-card screen starts, and this screen
                    // stays on the back stack.
                    Helper.callJourneyService(JourneyType.AxaPaymentDetailPaymentMethod, JourneyType.AxaAddNewCard);
                    startActivity(new Intent(getApplicationContext(), AddNewCardActivity.class));
                    break;
                case R.id.tv_payment_link:
                    openBankList(getString(R.string.url_contracted_banks));
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public final void openPaymentResult() {
        Helper.callJourneyService(JourneyType.AxaPaymentDetailPaymentMethod, JourneyType.AxaPaymentDetailResult);
        startActivity(new Intent(getApplicationContext(), PaymentDetailResultActivity.class));
    }

    public final void openBankList(String url) {
        NavigationHelper.openWebView(this, url, "Anlaşmalı Bankalar", false);
    }

    public void setupContainerClick() {
        // The row's clicks go through the static onContainerClick, which wraps onPaymentSelect in
        // the same ClickTracker pair that onClick uses.
        paymentLayout.setOnClickListener(view -> onContainerClick(this, view));
    }

    public static void onContainerClick(PaymentDetailSecondActivity activity, View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.onPaymentSelect(view);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * onClick passes the policy ID as fundId. The reply is handled in the ChangeFundPayer branch
     * of onServiceCompleteSuccessfully.
     */
    public final void changeFundPayer(String customerId,
                                 String fundId,
                                 String paymentInstrument,
                                 Integer paymentDay,
                                 ChangeFundPayerRequest.CardInfoInput cardInfo) {
        showProgress();
        ChangeFundPayerRequest request = new ChangeFundPayerRequest(customerId, fundId, paymentInstrument, paymentDay,
            "0.0.0.0", cardInfo);
        serviceFactory.changeFundPayer(request);
    }

    public final void fetchFundPayers(String customerId, String policyId) {
        showProgress();
        GetFundPayersRequest request = new GetFundPayersRequest(customerId, policyId);
        serviceFactory.getFundPayers(request);
    }

    /**
     * Stores true under "creditOrBank" and shows only the card row. It leaves paymentType alone,
     * because onClick sets it. From API 23 the one-argument setTextAppearance is used, and older
     * versions need the Context overload.
     */
    public final void selectCreditCard() {
        Helper.setBooleanPreference("creditOrBank", true);
        paymentLayout.setVisibility(View.VISIBLE);
        bankLayout.setVisibility(View.GONE);
        creditCardView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
        bankCardView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            creditCardView.setTextAppearance(R.style.B2OrtaPurple2Bold);
            bankCardView.setTextAppearance(R.style.B2SolGrey2);
        } else {
            creditCardView.setTextAppearance(getApplicationContext(), R.style.B2OrtaPurple2Bold);
            bankCardView.setTextAppearance(getApplicationContext(), R.style.B2SolGrey2);
        }
    }

    /**
     * Mirrors selectCreditCard: stores false under "creditOrBank" and shows only the bank layout.
     */
    public final void selectBank() {
        Helper.setBooleanPreference("creditOrBank", false);
        paymentLayout.setVisibility(View.GONE);
        bankLayout.setVisibility(View.VISIBLE);
        creditCardView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
        bankCardView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bankCardView.setTextAppearance(R.style.B2OrtaPurple2Bold);
            creditCardView.setTextAppearance(R.style.B2SolGrey2);
        } else {
            bankCardView.setTextAppearance(getApplicationContext(), R.style.B2OrtaPurple2Bold);
            creditCardView.setTextAppearance(getApplicationContext(), R.style.B2SolGrey2);
        }
    }

    /**
     * Shows cardNames as they are at the time of the call, non-cyclic, starting at index 0; a
     * confirmed pick goes to onCardSelected.
     */
    public final void showCardPicker() {
        MyOptionsPickerView pvOptions = new MyOptionsPickerView(this);
        pvOptions.setPicker(cardNames);
        pvOptions.setTitle(getString(R.string.action_cards));
        pvOptions.setCyclic(false);
        pvOptions.setTextSizeTwo(15);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener((option1, option2, option3) -> onCardSelected(option1, option2, option3));
        pvOptions.show();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        hideProgress();
        if (exceptionInfoResponse != null)
            showExceptionAlert(exceptionInfoResponse);
        else
            showCrashAlert();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType serviceType) {
        // A null result gives the crash alert for both request types. An unsuccessful or empty
        // GetFundPayers reply leaves payers and cardNames as they were.
        hideProgress();
        if (object == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetFundPayers) {
            GetFundPayersResponse response = (GetFundPayersResponse) object;
            if (response.isSuccessful) {
                if (response.data != null && !response.data.isEmpty()) {
                    // Both lists are built in one pass in response order, so index i in each
                    // refers to the same payer.
                    payers = new ArrayList<>(response.data);
                    cardNames = new ArrayList<>();
                    for (GetFundPayersResponse.GetFundPayerItem payerItem : response.data)
                        cardNames.add(payerItem.creditCard.creditCardNo);
                }
            }
        } else if (serviceType == ServiceType.ChangeFundPayer) {
            ChangeFundPayerResponse response = (ChangeFundPayerResponse) object;
            // Success needs both the flag and an empty error list. Otherwise the first error
            // message is shown, or a generic error when there is none.
            boolean hasErrors = response.data != null && response.data.errorList != null
                && response.data.errorList.size() > 0;
            // Example: successful with data and an empty errorList opens the result screen.
            // Unsuccessful with errors [e1, e2] shows e1's message. Successful but with null data
            // shows the crash alert.
            if (response.isSuccessful && response.data != null && !hasErrors) {
                openPaymentResult();
            } else if (hasErrors) {
                showAlertWithAction(response.data.errorList.get(0).message, AlertType.Error, AlertAction.None);
            } else {
                showCrashAlert();
            }
        }
    }


}
