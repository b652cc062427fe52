/*
 * Lets the user pay an extra contribution toward a policy. onCreate reads the policy id from the
 * intent extras, builds the views and requests the fund payers, whose cards then fill a picker.
 * The amount field and the chosen card each set shared flags, and the continue button is enabled
 * only when both are present. Service replies arrive in onServiceCompleteSuccessfully, keyed by
 * ServiceType, which either stores the payers or shows a result dialog after payment. That
 * dialog's button is wired by DialogShowListener and handled by DialogButtonClickListener, which
 * reaches the root view through getRootView to undo the blur.
 */
package com.dalnetix.fit.activity.fund;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PayRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PayResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.Pay_Card_Input;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;
import com.dalnetix.fit.Utility.Views.CustomControl.NumberTextWatcher;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class AdditionalContributionPaymentActivity extends AXABaseActivity
        implements View.OnClickListener, ServiceBase.ServiceDelegate {

    private Button continueButton;
    private TextView paymentView;
    /**
     * Set only in onCardSelected; submitPayment relies on it being non-null, which holds because
     * the continue button stays disabled until a card is chosen.
     */
    private String selectedCardNo;
    /**
     * Lets the focus listener keep the floating label, rather than restore the hint, when focus
     * leaves a field that holds text.
     */
    private Boolean hasAmountText = false;
    /**
     * amountValid and cardSelected together gate the continue button; the text watcher and
     * onCardSelected each recompute the button state from both.
     */
    private Boolean amountValid = false;
    private Boolean cardSelected = false;
    private View inputFrame;
    private TextView hintAmountView;
    private TextView totalAmountView;
    private RelativeLayout rootView;
    private AppCompatEditText amountInput;
    private MyOptionsPickerView cardPicker;
    private String policyId;
    /**
     * Stays null unless the payer request succeeded with a non-empty list; cardNumbers is built
     * from it in the same order so one index addresses both lists.
     */
    private List<GetFundPayersResponse.GetFundPayerItem> fundPayers;
    private ArrayList<String> cardNumbers;

    /**
     * Package-level accessor that DialogButtonClickListener uses to remove the blur applied when
     * the result dialog opened.
     */
    static RelativeLayout getRootView(AdditionalContributionPaymentActivity activity) {
        return activity.rootView;
    }

    private void submitPayment() {

        showProgress();
        String customerId = Helper.getStringPreference("customerId");
        // Takes the first seven characters with spaces dropped, plus the last four; e.g. a card
        // string starting "1234 56" and ending "7890" gives cardNo "123456" and last4Digit "7890".
        String cardNo = selectedCardNo.substring(0, 7).replace(" ", "");
        String last4Digit = selectedCardNo.substring(selectedCardNo.length() - 4);
        Pay_Card_Input cardInput = new Pay_Card_Input(customerId, cardNo, last4Digit, "");
        // The field shows formatted text, so the formatting is stripped before parsing it as a
        // whole number.
        int amount = Integer.parseInt(StringUtils.removeNumberFormats(amountInput.getText().toString()));
        PayRequest payRequest = new PayRequest(customerId,
                policyId,
                "2",
                null,
                cardInput,
                amount);
        // The activity passes itself as delegate, so the reply returns through
        // onServiceCompleteSuccessfully with ServiceType.FundPay.
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.fundPay(payRequest);
    }

    private void fetchFundPayers() {

        // Hidden again at the top of onServiceCompleteSuccessfully.
        showProgress();
        String customerId = Helper.getStringPreference("customerId");
        GetFundPayersRequest payerRequest = new GetFundPayersRequest(customerId, policyId);
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.getFundPayers(payerRequest);
    }

    private void initViews() {

        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_additive_contribution));

        rootView = findViewById(R.id.rl_root_view);
        amountInput = findViewById(R.id.input_pay_amount);
        hintAmountView = findViewById(R.id.tv_hint_amount);
        inputFrame = findViewById(R.id.view_input_frame);
        totalAmountView = findViewById(R.id.tv_total_amount);
        paymentView = findViewById(R.id.tv_payment);
        View paymentLayout = findViewById(R.id.rl_payment_view);
        paymentLayout.setOnClickListener(this);

        View backButton = findViewById(R.id.iv_btn_back);
        backButton.setOnClickListener(this);

        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);

        // Resets this stored flag to false each time the views are initialised.
        Helper.setBooleanPreference("creditCardSelect", false);

        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is consumed: it greys the frame, hides the keyboard and
                // clears focus, which also triggers the focus listener below; other actions return
                // false and keep default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                    hideSoftKeyboard();
                    amountInput.clearFocus();
                    return true;
                }
                return false;
            }
        });

        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus the hint moves to the separate label and the frame is highlighted; on
                // blur the label stays only if text was entered, otherwise the placeholder hint
                // returns.
                if (b) {
                    amountInput.setHint("");
                    hintAmountView.setVisibility(View.VISIBLE);
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                } else {
                    if (hasAmountText) {
                        hintAmountView.setVisibility(View.VISIBLE);
                        amountInput.setHint("");
                    } else {
                        hintAmountView.setVisibility(View.GONE);
                        amountInput.setHint(R.string.title_entry_payment);
                    }
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });

        amountInput.addTextChangedListener(new NumberTextWatcher(amountInput) {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // The base watcher runs first, then the text length drives hasAmountText and
                // amountValid.
                super.onTextChanged(text, start, before, count);
                int textLength = text.length();
                hasAmountText = textLength > 0;

                if (textLength > 0) {

                    amountValid = true;
                    String amount = amountInput.getText().toString();
                    // e.g. an entered 1500 is parsed to 1500 and shown in the total line as
                    // replaceDecimalFormat's output followed by " TL".
                    int payAmount = Integer.parseInt(StringUtils.removeNumberFormats(amount));
                    String totalPayText = String.format("%s TL", StringUtils.replaceDecimalFormat(payAmount));
                    totalAmountView.setText(totalPayText);

                } else {

                    totalAmountView.setText("");
                    amountValid = false;
                }

                // The button turns on, with the active drawable, only when an amount and a card
                // are both present.
                if (amountValid && cardSelected) {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        });
    }

    private void showCardPicker() {

        // Rebuilt on every open from fundPayers so its order matches that list index for index.
        cardNumbers = new ArrayList<>();

        if (fundPayers != null) {
            for (GetFundPayersResponse.GetFundPayerItem item : fundPayers) {
                cardNumbers.add(item.creditCard.creditCardNo);
            }
        }

        // With no payers loaded, because the request failed, returned nothing or has not yet
        // finished, an error alert is shown instead of an empty picker.
        if (cardNumbers.size() > 0) {
            cardPicker = new MyOptionsPickerView(this);
            cardPicker.setPicker(cardNumbers);
            cardPicker.setTitle(getString(R.string.action_cards));
            cardPicker.setCyclic(false);
            cardPicker.setTextSizeTwo(15);
            // Starts on the first card; the listener passes only the first-column index to
            // onCardSelected.
            cardPicker.setSelectOptions(0);
            cardPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    onCardSelected(options1);
                }
            });
            cardPicker.show();
        } else {
            showPaymentErrorAlert();
        }
    }

    private void onCardSelected(int index) {

        cardSelected = true;
        // The same index reads the card string from cardNumbers and the bank name from fundPayers,
        // relying on both being built in the same order.
        selectedCardNo = cardNumbers.get(index);
        String paymentText = String.format("%s (%s)", selectedCardNo, fundPayers.get(index).creditCard.banks.banks_Name);
        paymentView.setText(paymentText);

        // cardSelected was just set, so here the button state depends on amountValid alone.
        if (amountValid && cardSelected) {
            continueButton.setEnabled(true);
            continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
        } else {
            continueButton.setEnabled(false);
            continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
        }
    }

    /**
     * closePage is carried into DialogShowListener and decides whether pressing the button also
     * finishes this activity.
     */
    private void showResultDialog(String message, String buttonText, boolean closePage) {

        Helper.blurBackground(getApplicationContext(), rootView);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_view, null);
        dialogBuilder.setView(contentView);

        ImageView closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setVisibility(View.GONE);

        Button okButton = contentView.findViewById(R.id.btn_allow);
        TextView userMessageView = contentView.findViewById(R.id.tv_user_message);
        userMessageView.setText(message);
        okButton.setText(buttonText);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // Back presses and outside taps cannot close it, leaving the button as the only exit,
        // which removes the blur.
        alertDialog.setCancelable(false);
        // The button's click handler is attached once the dialog is shown, through
        // DialogShowListener.
        alertDialog.setOnShowListener(new DialogShowListener(this, okButton, alertDialog, closePage));
        alertDialog.show();
    }

    /*
        -------------------------------------------------- EVENTS --------------------------------------------------
     */

    @Override
    public void onClick(View view) {
        // The finally block makes sure onClickExit runs even if a branch throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.rl_payment_view:
                    hideSoftKeyboard();
                    showCardPicker();
                    break;
                case R.id.btn_continue:
                    submitPayment();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_contribution_payment);
        initViews();

        // Expects the launching intent to carry extras with a "policyId" entry, used by the payer
        // request below.
        Bundle bundle = getIntent().getExtras();
        policyId = bundle.getString("policyId");
        fetchFundPayers();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object serviceResult, ServiceType serviceType) {

        // Progress is hidden before any branching so it disappears in every outcome, including a
        // null result.
        hideProgress();

        if (serviceResult == null) {
            showCrashAlert();
            return;
        }

        if (serviceType == ServiceType.GetFundPayers) {
            
            GetFundPayersResponse response = (GetFundPayersResponse) serviceResult;

            // Unsuccessful or empty replies leave fundPayers null, so opening the picker later
            // shows the error alert.
            if (response.isSuccessful && response.data != null && !response.data.isEmpty()) {
                fundPayers = response.data;
            }

        } else if (serviceType == ServiceType.FundPay) {

            PayResponse response = (PayResponse) serviceResult;

            if (response.isSuccessful) {
                // response.data is passed as closePage, so it decides whether pressing OK also
                // closes this screen; an unsuccessful payment shows no dialog in this method.
                showResultDialog(response.message, getString(R.string.title_ok), response.data);
            }
        }
    }
}
