/*
 * Lets the user change how a policy's fund payment is collected: by credit card (payment type "K")
 * or by bank ("B"), along with a payment day. onCreate reads the customer and policy ids from
 * preferences, asks the service for the payer list, and then wires up the views. The delegate
 * callbacks fill the card list, or, after a change request, open PaymentInformationActivity. The
 * card and day pickers set the shared flags dayChanged, cardChanged and bankMode, and those flags
 * decide when the save button is enabled. Save sends a ChangeFundPayerRequest built from the
 * current field values.
 */
package com.dalnetix.fit.activity.policies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangeFundPayerRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangeFundPayerResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailEditActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Set only when GetFundPayers returns a non-empty list. It is built from the same
     * response.data, in the same order, as cardNames, so a picker position in cardNames indexes
     * the matching payer here.
     */
    public List<GetFundPayersResponse.GetFundPayerItem> fundPayers;

    public String customerId, policyId;

    /**
     * dayChanged and cardChanged are set by the pickers and never reset here. bankMode is toggled
     * by showCreditCardMode and showBankMode. Together they gate the save button.
     */
    public boolean dayChanged = false, cardChanged = false, bankMode = false;
    public Button saveButton, cancelButton;
    /**
     * Stays null until a day is picked and is sent as is. Bank mode enables save before any day
     * pick, so a bank save can carry null.
     */
    public Integer creditDay;

    public String ipAddress;
    public String paymentType;

    /**
     * Null until a card is picked. The save handler replaces it with an empty record in bank mode.
     */
    public ChangeFundPayerRequest.CardInfoInput cardInfo = null;
    public TextView paymentText, paymentEditText, headerTitle, cancelView, creditCardOption, bankCardOption, paymentDetailText, paymentLinkText, paymentTopText;
    public RelativeLayout paymentView;
    public RelativeLayout paymentViewEdit;
    public LinearLayout bankPaymentView;

    /**
     * Filled in initViews with "1. Gün" to "31. Gün". showDayPicker parses the number before the
     * dot.
     */
    public ArrayList<String> dayOptions;
    public ArrayList<String> cardNames;

    /**
     * The "K" default matches the credit-card mode that initViews selects. ipAddress is the fixed
     * value sent with every change request.
     */
    public PaymentDetailEditActivity () {
        ipAddress = "0.0.0.0";
        paymentType = "K";
    }

    @Override
    public void onServiceCompleteSuccessfully(Object dataObject, ServiceType serviceType) {
        // Both onCreate and save show the loading indicator, so it is hidden first, whatever the
        // result.
        hideLoading();
        if (dataObject != null) {
            if (serviceType == ServiceType.GetFundPayers) {
                GetFundPayersResponse response = (GetFundPayersResponse) dataObject;
                if (response.isSuccessful) {
                    // If the call is unsuccessful or the list is empty, fundPayers and cardNames
                    // stay null, and tapping paymentViewEdit shows the payment error alert instead
                    // of the picker.
                    if (response.data != null && !response.data.isEmpty()) {
                        fundPayers = new ArrayList<>(response.data);
                        cardNames = new ArrayList<>();
                        for (GetFundPayersResponse.GetFundPayerItem payerItem : response.data) {
                            // The raw card number is the picker label; buildCardInfo later strips
                            // its whitespace.
                            cardNames.add(payerItem.creditCard.creditCardNo);
                        }
                    }
                }
            } else if (serviceType == ServiceType.ChangeFundPayer) {
                ChangeFundPayerResponse response = (ChangeFundPayerResponse) dataObject;
                // An unsuccessful ChangeFundPayer response shows nothing beyond hiding the loading
                // indicator. A null data gives the crash alert, and a non-empty errorList shows
                // only its first entry, using sender as the title.
                if (response.isSuccessful) {
                    if (response.data == null) {
                        showCrashAlert();
                    } else if (response.data.errorList != null && response.data.errorList.size() > 0) {
                        showErrorDialog(response.data.errorList.get(0).sender, response.data.errorList.get(0).message);
                    } else {
                        startActivity(new Intent(getApplicationContext(), PaymentInformationActivity.class));
                        // Finishing after the navigation removes this edit screen from the back
                        // stack.
                        finish();
                    }
                }
            }
        } else {
            showCrashAlert();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        hideLoading();
        if (exceptionInfoResponse != null) {
            showExceptionAlert(exceptionInfoResponse);
        } else {
            // The generic payment error is used when the service gives no exception details.
            showPaymentErrorAlert();
        }
    }

    /**
     * Only the card picker calls this, so cardNoIndex comes from cardNames and fundPayers is
     * already loaded. Example: "1234 5678 9012 3456" becomes "1234567890123456", so CardNo6 is
     * "123456" and CardNo4 is "3456". A number shorter than six characters after stripping makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public final void buildCardInfo(int cardNoIndex) {
        GetFundPayersResponse.GetFundPayerItem payerCard = fundPayers.get(cardNoIndex);
        String CardNo = payerCard.creditCard.creditCardNo.replaceAll("\\s+","");
        String CardNo6 = CardNo.substring(0, 6);
        String CardNo4 = CardNo.substring(CardNo.length() - 4);

        GetFundPayersResponse.FundFundPayers_CreditCard fundPayersCreditCard = payerCard.creditCard;
        String CardYear = fundPayersCreditCard.validityYear;
        String CardMonth = fundPayersCreditCard.validityMonth;

        // Values that Helper.isEmptyString reports as empty are replaced by "" before they go into
        // the card record.
        if (Helper.isEmptyString(CardYear)) CardYear = "";
        if (Helper.isEmptyString(CardMonth)) CardMonth = "";

        // Bank mode ("B") gets an all-empty card record.
        if (paymentType.equals("B")) {
            cardInfo = new ChangeFundPayerRequest.CardInfoInput("", "", "", "", "");
        } else {
            // The customer id is read again from the "customerId" preference, the same key
            // onCreate uses for the field.
            cardInfo = new ChangeFundPayerRequest.CardInfoInput(loadCustomerId(), CardNo6, CardNo4, CardYear, CardMonth);
        }
    }

    public final String loadCustomerId() {
        return Helper.getStringPreference("customerId");
    }

    /**
     * Must run after setContentView, since every view is looked up by id. It ends in credit-card
     * mode, which leaves save disabled.
     */
    public final void initViews() {
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_payment_detail));
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        cancelView.setVisibility(View.VISIBLE);
        paymentView = findViewById(R.id.rl_payment_view);
        paymentViewEdit = findViewById(R.id.rl_payment_view_edit);
        paymentText = findViewById(R.id.tv_payment);
        paymentEditText = findViewById(R.id.tv_payment_edit);
        creditCardOption = findViewById(R.id.tv_credit_card);
        bankCardOption = findViewById(R.id.tv_bank_card);
        paymentDetailText = findViewById(R.id.tv_payment_detail);
        bankPaymentView = findViewById(R.id.rl_payment_view_bank);
        saveButton = findViewById(R.id.btn_save_changes);
        paymentLinkText = findViewById(R.id.tv_payment_link);
        cancelButton = findViewById(R.id.btn_cancel);
        paymentTopText = findViewById(R.id.tv_payment_top);
        // With the back arrow hidden, the screen's own controls for leaving are the cancel text
        // and the cancel button, and both call finish.
        findViewById(R.id.iv_btn_back).setVisibility(View.GONE);
        creditCardOption.setOnClickListener(this);
        bankCardOption.setOnClickListener(this);
        paymentDetailText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        paymentLinkText.setOnClickListener(this);
        dayOptions = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            dayOptions.add(String.format("%s. Gün", String.valueOf(i)));
        }
        setPaymentViewListeners();
        showCreditCardMode();
    }

    public final void openBankLink(String url) {
        NavigationHelper.openWebView(this, url, "Anlaşmalı Bankalar", false);
    }

    /**
     * Each handler runs between ClickTracker.onClickEnter and onClickExit, with exit in finally so
     * it also runs if the handler throws.
     */
    public void setPaymentViewListeners() {
        paymentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    showDayPicker();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

        paymentViewEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                ClickTracker.onClickEnter(v);
                try {
                    // The card picker opens only once a non-empty payer list has loaded.
                    if(cardNames != null && cardNames.size() > 0){
                        showCardPicker();
                    }else{
                        showPaymentErrorAlert();
                    }
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    public void showErrorDialog(String title, String message) {
        AlertDialog.Builder builderInner = new AlertDialog.Builder(
                this);
        builderInner.setTitle(title);
        builderInner.setMessage(message);
        // Not cancelable, so the OK button is the only way to close it.
        builderInner.setCancelable(false);
        builderInner.setPositiveButton(getString(R.string.title_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builderInner.create();
        alert.show();
    }

    /**
     * Preselects the first card. A selection shows that card, stores its label under
     * "creditCardSelect", marks cardChanged, and enables save only if a day was already picked. It
     * then builds cardInfo from the same index.
     */
    public final void showCardPicker(){
        MyOptionsPickerView pvOptions = new MyOptionsPickerView(this);
        pvOptions.setPicker(cardNames);
        pvOptions.setTitle(getString(R.string.action_cards));
        pvOptions.setCyclic(false);
        pvOptions.setTextSizeTwo(15);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                paymentEditText.setText(cardNames.get(options1));
                Helper.setStringPreference("creditCardSelect", paymentEditText.getText().toString());
                cardChanged = true;
                if (dayChanged) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
                buildCardInfo(options1);
            }
        });
        pvOptions.show();
    }

    @Override public void onClick(View v) {
    ClickTracker.onClickEnter(v);
    try {
    switch (v.getId()) {
        case R.id.btn_save_changes:
            showLoading();
            // In card mode cardInfo is the record from the last card pick; if no card was picked
            // this session, it is still null.
            ChangeFundPayerRequest changeFundPayerRequest = new ChangeFundPayerRequest(
                    customerId,
                    policyId,
                    paymentType,
                    creditDay,
                    ipAddress,
                    paymentType.equals("B") ? new ChangeFundPayerRequest.CardInfoInput("", "", "", "", "") : cardInfo
            );
            ServiceFactory factory = new ServiceFactory(PaymentDetailEditActivity.this);
            factory.changeFundPayer(changeFundPayerRequest);
            break;
        case R.id.btn_cancel:
        case R.id.tv_cancel:
            finish();
            break;
        case R.id.tv_credit_card:
            // showCreditCardMode disables save even when a day and a card were picked earlier.
            // Because both flags stay set, the next pick of either one enables it again.
            paymentType = "K";
            paymentView.setEnabled(true);
            paymentTopText.setVisibility(View.VISIBLE);
            showCreditCardMode();
            break;
        case R.id.tv_bank_card:
            paymentType = "B";
            paymentView.setEnabled(false);
            paymentTopText.setVisibility(View.GONE);
            // Only the displayed day is cleared; creditDay keeps any earlier pick and is still
            // sent on save.
            paymentText.setText("");
            showBankMode();
            break;
        case R.id.tv_payment_detail:
            // Opens the add-card screen on top without finishing this one, so the payer list
            // loaded here is not refreshed.
            startActivity(new Intent(getApplicationContext(), AddNewCardActivity.class));
            break;
        case R.id.tv_payment_link:
            openBankLink(getString(R.string.url_contracted_banks));
            break;
        default:
            break;
        }
    } finally {
        ClickTracker.onClickExit();
    }
    }

    /**
     * The payer request is issued before initViews. The loading indicator shown here is hidden by
     * whichever delegate callback arrives.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_edit);
        policyId = Helper.getStringPreference("policyId");
        customerId = Helper.getStringPreference("customerId");
        showLoading();
        GetFundPayersRequest getFundPayersRequest = new GetFundPayersRequest(customerId, policyId);
        ServiceFactory factory = new ServiceFactory(PaymentDetailEditActivity.this);
        factory.getFundPayers(getFundPayersRequest);
        initViews();
    }

    public final void showCreditCardMode() {
        // The chosen mode is stored under "creditOrBank": true means card, and showBankMode writes
        // false.
        Helper.setBooleanPreference("creditOrBank", true);
        bankMode = false;
        paymentViewEdit.setVisibility(View.VISIBLE);
        bankPaymentView.setVisibility(View.GONE);
        creditCardOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
        bankCardOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
        // The one-argument setTextAppearance exists only from API 23; older versions need the
        // Context overload.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            creditCardOption.setTextAppearance(R.style.B2OrtaPurple2Bold);
            bankCardOption.setTextAppearance(R.style.B2SolGrey2);
        } else {
            creditCardOption.setTextAppearance(getApplicationContext(), R.style.B2OrtaPurple2Bold);
            bankCardOption.setTextAppearance(getApplicationContext(), R.style.B2SolGrey2);
        }
        saveButton.setEnabled(false);
        saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
    }

    public final void showBankMode() {
        // bankMode is reset by showCreditCardMode when switching back to credit card.
        bankMode = true;
        Helper.setBooleanPreference("creditOrBank", false);
        paymentViewEdit.setVisibility(View.GONE);
        bankPaymentView.setVisibility(View.VISIBLE);
        creditCardOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
        bankCardOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            bankCardOption.setTextAppearance(R.style.B2OrtaPurple2Bold);
            creditCardOption.setTextAppearance(R.style.B2SolGrey2);
        } else {
            bankCardOption.setTextAppearance(getApplicationContext(), R.style.B2OrtaPurple2Bold);
            creditCardOption.setTextAppearance(getApplicationContext(), R.style.B2SolGrey2);
        }
        // Bank mode enables save at once, without a day or card pick.
        saveButton.setEnabled(true);
        saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
        // Bank mode sends an all-empty card record (see the save button) and needs no loaded
        // payer list; a card picked before stays for a switch back to credit card.
    }

    public final void showDayPicker() {
        MyOptionsPickerView pvOptions = new MyOptionsPickerView(this);
        pvOptions.setPicker(dayOptions);
        pvOptions.setTitle(getString(R.string.action_choose_payment_day));
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                paymentText.setText(dayOptions.get(options1));
                // Example: "15. Gün" has its dot at index 2, so substring(0, 2) gives "15" and
                // creditDay becomes 15. The preference stores options1+1, the same number, because
                // list index 0 is day 1.
                int indexOf = dayOptions.get(options1).indexOf(".");
                creditDay = Integer.valueOf(dayOptions.get(options1).substring(0, indexOf));
                Helper.setIntegerPreference("creditDay", options1+1);
                dayChanged = true;
                // In card mode a card must also have been picked; in bank mode a day pick alone
                // enables save.
                if (cardChanged || bankMode) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }
        });
        pvOptions.show();
    }

}
