/*
 * Shows a screen where the user enters a new contribution amount and picks a payment period, then
 * sends both to the service as a pay-period change. onCreate reads the policy and customer ids
 * from preferences and requests the available periods. The period response fills the parallel
 * lists periodNames and periods, which the picker reads. The save button is enabled only when the
 * input has text and the shared "paymentPeriod" preference is above 0; initViews resets that
 * preference to 0 and the picker sets it. The change response either shows an info alert or the
 * completed panel, whose okay button opens payment information.
 */
package com.dalnetix.fit.activity.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangePayPeriotRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangePayPeriotResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetPayPeriotRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetPayPeriotResponse;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.NumberTextWatcher;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.policies.PaymentInformationActivity;
import com.google.android.material.textfield.TextInputEditText;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The AdditiveSharesPaymentActivity activity of change contribution amount screen
 */
public class AdditiveSharesPaymentActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public TextView headerTitle;
    public TextView cancelText;
    /**
     * Read from preferences in onCreate and sent in both the period request and the change
     * request.
     */
    public String policyId;
    public String customerId;
    public TextInputEditText stepTargetInput;
    public View inputFrame;
    public TextView stepTargetLabel;
    /**
     * Stays null until the first text change; the focus listener uses Boolean.TRUE.equals, so null
     * counts as no text.
     */
    public Boolean hasInputText;
    public TextView timeNotification;
    public RelativeLayout notificationTimeView;
    public TextView dayTitle;
    public Button saveButton;
    /**
     * Filled from the input only in submitPayPeriodChange and sent as the new amount.
     */
    public int amount = 0;
    /**
     * Sent in the change request; it stays 12 unless the picker sets it from the chosen entry of
     * periods.
     */
    public int periodCount = 12;
    public RelativeLayout infoMessageLayout;
    /**
     * Compared with the raw input text in isAmountUnchanged; getStringExtra gives null when the
     * extra is absent.
     */
    public String paymentKey;
    /**
     * Parallel to periodNames: entry i of periodNames is the label shown for the value at entry i
     * here, which is parsed as an int when chosen.
     */
    public ArrayList<String> periods;
    public ArrayList<String> periodNames;

    /**
     * create activity
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additive_shares_payment);
        // The ids are read before the request is built, because GetPayPeriotRequest takes them as
        // arguments.
        policyId = Helper.getStringPreference("policyId");
        customerId = Helper.getStringPreference("customerId");
        showProgress();
        readPaymentKeyExtra();
        // Asks the service for the available payment periods; the result arrives in
        // onServiceCompleteSuccessfully under ServiceType.GetPayPeriot.
        GetPayPeriotRequest model = new GetPayPeriotRequest(customerId,policyId);
        ServiceFactory service = new ServiceFactory(this);
        service.getPayPeriot(model);
        initViews();
    }

    /**
     * read payment information key from intent extra
     */
    public final void readPaymentKeyExtra() {
        // get string from intent
        try{
            // The catch only handles exceptions; an absent extra does not throw, so paymentKey can
            // still end up null.
            paymentKey = getIntent().getStringExtra("intentKeyPayment");
        }catch (Exception ex){
            paymentKey ="";
        }
    }

    /**
     * init views
     */
    public final void initViews() {
        //set header texts
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_additive_shares_payment));

        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);
        stepTargetInput = findViewById(R.id.input_step_target);
        inputFrame = findViewById(R.id.view_input_frame);
        stepTargetLabel = findViewById(R.id.tv_input_step_target);
        notificationTimeView = findViewById(R.id.rl_notification_time_view);
        dayTitle = findViewById(R.id.tv_day_title);
        timeNotification = findViewById(R.id.tv_time_notification);
        saveButton = findViewById(R.id.btn_save_changes);
        // show info message
        infoMessageLayout = findViewById(R.id.rl_info_message);
        // The completed panel's title, detail and button text are set once here;
        // showCompletedState only toggles its visibility.
        TextView title = infoMessageLayout.findViewById(R.id.tv_completed_title);
        title.setText("Başarılı.");
        TextView infoMessage = infoMessageLayout.findViewById(R.id.tv_completed_detail);
        infoMessage.setText("Değişiklik başarıyla gerçekleştirildi.");
        Button btnGoBack = infoMessageLayout.findViewById(R.id.btn_save_plan);
        btnGoBack.setText(R.string.action_okay);
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try{
                    onOkayClicked(v);
                }finally {
                    ClickTracker.onClickExit();
                }
            }
        });
        // Starts with the panel hidden and the save button visible.
        showCompletedState(false);
        // set click listeners
        saveButton.setOnClickListener(this);
        // hide back
        findViewById(R.id.iv_btn_back).setVisibility(View.GONE);
        // Resets the chosen period to 0 so save stays disabled until a period is picked on this
        // screen, even if the preference still holds a value from before.
        Helper.setIntegerPreference("paymentPeriod",0);
        stepTargetInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the frame turns grey, the keyboard closes and focus is dropped;
                // returning true consumes the action, while other actions return false and keep
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                    hideSoftKeyboard();
                    stepTargetInput.clearFocus();
                    return true;
                }
                return false;
            }
        });

        stepTargetInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While focused, the hint is cleared and the floating label shown in its place.
                if (hasFocus){
                    stepTargetInput.setHint("");
                    stepTargetLabel.setVisibility(View.VISIBLE);
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                }else{
                    // On losing focus the label stays if text was entered; otherwise the hint
                    // resource comes back and the label is hidden.
                    if (Boolean.TRUE.equals(hasInputText)){
                        stepTargetInput.setHint("");
                        stepTargetLabel.setVisibility(View.VISIBLE);
                    }else {
                        // This sets the string resource as the hint.
                        stepTargetInput.setHint(R.string.title_entry_payment);
                        stepTargetLabel.setVisibility(View.GONE);
                    }
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });

        // Calls super first so the NumberTextWatcher behaviour is kept, then records whether text
        // exists and re-checks the save button.
        NumberTextWatcher numberInputWatcher = new NumberTextWatcher(stepTargetInput) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Text Changed
                if (s.length() > 0)
                    hasInputText = true;
                else
                    hasInputText = false;
                // Same enabling rule as in the picker callback: non-blank input and a period
                // preference above 0.
                if (stepTargetInput.getText().toString().trim().length() > 0
                        && Helper.getIntegerPreference("paymentPeriod") > 0){
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }else{
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        };
        stepTargetInput.addTextChangedListener(numberInputWatcher);
        notificationTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try{
                    dayTitle.setVisibility(View.VISIBLE);
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                    hideSoftKeyboard();
                    stepTargetInput.didTouchFocusSelect();
                    // Hides the keyboard and greys the input frame before the picker opens.
                    showPeriodPicker();
                }finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * Shows a picker to choose the payment period
     */
    public final void showPeriodPicker() {
        // A new picker is built on each tap from periodNames, starting at the first option.
        MyOptionsPickerView pvWeekCustom = new MyOptionsPickerView(this);
        pvWeekCustom.setPicker(periodNames);
        pvWeekCustom.setTitle(this.getString(R.string.action_choose_payment_count));
        pvWeekCustom.setCyclic(false);
        pvWeekCustom.setSelectOptions(0);
        pvWeekCustom.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both lists, so the label and the period value always come from
                // the same entry.
                timeNotification.setText(periodNames.get(options1));
                // Stores index plus one so 0 still means no period picked; choosing the third
                // entry stores 3 and sets periodCount from periods.get(2), so "6" gives 6.
                Helper.setIntegerPreference("paymentPeriod",options1+1);
                periodCount = Integer.parseInt(periods.get(options1));
                // Re-checks the save button, since a period may be picked after the amount was
                // typed.
                if (stepTargetInput.getText().toString().trim().length() > 0 &&
                        Helper.getIntegerPreference("paymentPeriod") > 0){
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }else{
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }

            }
        });
        pvWeekCustom.show();
    }

    /**
     * set completed state
     * @param isCompleted if is completed -show
     */
    public final void showCompletedState(boolean isCompleted) {
        // The panel and the save button are never visible together.
        infoMessageLayout.setVisibility(isCompleted ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(isCompleted ? View.GONE : View.VISIBLE);
    }
    /**
     * Updated as a side effect of each isAmountBelowMinimum call.
     */
    public int lastAmount = 0;
    /**
     *check is amount below 275
     */
    public final boolean isAmountBelowMinimum() {
        // lastAmount is parsed from the text with any separator removed; a plain number such as
        // "300" is parsed as it is.
        if(stepTargetInput.getText().toString().contains(",")){
            // Only commas are removed in this branch, so "1,250" becomes 1250; text that is still
            // not an integer makes parseInt throw NumberFormatException.
            lastAmount = Integer.parseInt(stepTargetInput.getText().toString().replace(",",""));
        }
        else if(stepTargetInput.getText().toString().contains(".")){
            // Reached only when there is no comma: "1.250" becomes 1250.
            lastAmount = Integer.parseInt(stepTargetInput.getText().toString().replace(".",""));
        }
        else{
            lastAmount = Integer.parseInt(stepTargetInput.getText().toString().trim());
        }
        // The limit is exclusive: 274 returns true, 275 returns false.
        if(lastAmount < 275){
            return true;
        }return false;
    }

    /**
     * check is amount same as before
     */
    public final boolean isAmountUnchanged() {
        // Compares raw text, separators included: with paymentKey "1250", input "1250" matches but
        // "1,250" does not; requireNonNull throws if the field has no text object.
        return Objects.equals(paymentKey, Objects.requireNonNull(stepTargetInput.getText()).toString());
    }

    /**
     * submit pay-period change request
     */
    public final void submitPayPeriodChange() {
        // Same separator handling as isAmountBelowMinimum, except the text is trimmed before
        // removal.
        if(stepTargetInput.getText().toString().contains(",")){
            amount = Integer.parseInt(stepTargetInput.getText().toString().trim().replace(",",""));
        }else if(stepTargetInput.getText().toString().contains(".")){
            amount = Integer.parseInt(stepTargetInput.getText().toString().trim().replace(".",""));
        }else{
            amount = Integer.parseInt(stepTargetInput.getText().toString().trim());
        }
        showProgress();
        // periodCount is 12 here if the user never used the picker.
        ChangePayPeriotRequest model = new ChangePayPeriotRequest(customerId,policyId,amount ,periodCount );
        ServiceFactory service = new ServiceFactory(this);
        service.changePayPeriot(model);
    }

    /**
     * navigate to proceed payment information page
     */
    public final void goToPaymentInformation() {

        // Records the journey step from contribution amount to payment information before
        // navigating.
        Helper.callJourneyService(JourneyType.AxaContributionAmount,JourneyType.AxaPaymentInformation);

        startActivity(new Intent(getApplicationContext(), PaymentInformationActivity.class));
        // Finishing removes this screen, so going back from payment information does not return
        // here.
        finish();
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try{
            switch (v.getId()){
                case R.id.btn_save_changes:
                    submitPayPeriodChange();
                    break;
                case R.id.tv_cancel:
                    // Cancel closes the screen without sending anything.
                    finish();
                    break;
                default:
                    break;
            }
        }finally {
            ClickTracker.onClickExit();
        }
    }


    /**
     * get values from response
     * @param data data object
     * @param key key value
     */
    @Override
    public void onServiceCompleteSuccessfully(Object data, ServiceType key) {
        // Progress is hidden first, whichever request finished.
        hideProgress();
        // A null payload shows the crash alert and skips both branches.
        if (data == null) {
            showCrashAlert();
            return;
        }
        if (key == ServiceType.GetPayPeriot){
            GetPayPeriotResponse resp = (GetPayPeriotResponse) data;
            if (resp.isSuccessful){
                // The lists are rebuilt only for a successful response with at least one period;
                // otherwise they keep their earlier values, which may be null.
                if (resp.data != null && !resp.data.isEmpty()){
                    periodNames = new ArrayList<>();
                    periods = new ArrayList<>();
                    for (int i = 0;i<resp.data.size();i++){
                        periodNames.add(resp.data.get(i).periodName);
                        periods.add(resp.data.get(i).period);
                    }
                }
            }
        }else if (key == ServiceType.ChangePayPeriot){
            ChangePayPeriotResponse changeResponse = (ChangePayPeriotResponse) data;
            if (changeResponse.isSuccessful){
                // An unchanged amount is checked first and only shows the server message, whatever
                // the other fields say.
                if(isAmountUnchanged()){
                    showAlertReturnBack(changeResponse.message, AlertType.Info);
                }else if(isAmountBelowMinimum() || changeResponse.statusCode == 200){
                    if(changeResponse.message != null){
                        if(changeResponse.status == 0){
                            showCompletedState(true);
                        }else{
                            showAlertReturnBack(changeResponse.message, AlertType.Info);
                        }
                    }else{
                        // No message at all also counts as completed.
                        showCompletedState(true);
                    }
                }else {
                    // A changed amount of at least 275 with a status code other than 200 also
                    // shows the panel; an unsuccessful response shows nothing past the hidden
                    // progress.
                    showCompletedState(true);
                }
            }
        }
    }

    /**
     * show custom message on error cases
     * @param response error response
     * @param type service type
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse response, ServiceType type) {
        // Failures show the exception details when the response is present and the crash alert
        // when it is null.
        hideProgress();
        // check response is not null
        if (response != null)
        // show error dialog
        showExceptionAlert(response);
        else
        // show crash alert
        showCrashAlert();
    }

    /**
     * navigate to payment information on okay button click
     * @param v view
     */
    private void onOkayClicked(View v) {
        // The okay button on the completed panel leads to payment information and closes this
        // screen.
        goToPaymentInformation();
    }
}
