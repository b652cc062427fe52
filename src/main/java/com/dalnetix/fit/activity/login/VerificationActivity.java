package com.dalnetix.fit.activity.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.GetCustomerControlRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.GetCustomerControlResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.RegisterRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.RegisterResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

import java.util.Calendar;
import java.util.Date;

/**
 * First-time verification of an insurer customer: the identity number is checked with
 * GetCustomerControl, then the identity, phone, father's name, birth date and (optional) policy
 * number are sent to Register. The server sends the login password by SMS; the result dialog
 * shows its message and leads on to DoEnterActivity.
 */
public class VerificationActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public AppCompatEditText idInput, phoneInput, fatherNameInput, policyNoInput;
    public TextView birthDateText, errorText;
    public Button verifyButton;
    public ServiceFactory serviceFactory;
    /**
     * The screen the verification was asked for from; it is sent as the register source and
     * handed on to the login screen.
     */
    public String comeFrom;
    public Date birthDate;

    public final void setupViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.verification_title));
        idInput = findViewById(R.id.input_verification_id);
        phoneInput = findViewById(R.id.input_verification_phone);
        fatherNameInput = findViewById(R.id.input_verification_father_name);
        policyNoInput = findViewById(R.id.input_verification_policy_no);
        birthDateText = findViewById(R.id.tv_verification_birth_date);
        errorText = findViewById(R.id.tv_verification_error);
        verifyButton = findViewById(R.id.btn_verify);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        birthDateText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        String storedId = Helper.getStringPreference("inputId");
        if (!Helper.isEmptyString(storedId)) {
            // Filled from what the login or password screen stored, with mask underscores dropped.
            idInput.setText(storedId.replace("_", ""));
        }
        String storedPhone = Helper.getStringPreference("inputPhone");
        if (!Helper.isEmptyString(storedPhone)) {
            phoneInput.setText(storedPhone);
        }
    }

    public final void showBirthDatePicker() {
        Calendar calendar = Calendar.getInstance();
        if (birthDate != null) {
            calendar.setTime(birthDate);
        } else {
            // With no date chosen yet the picker opens thirty years back rather than on today.
            calendar.add(Calendar.YEAR, -30);
        }
        DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            // Clearing first zeroes the time fields, so the date holds midnight and no leftover
            // hours or milliseconds.
            chosen.clear();
            chosen.set(year, month, dayOfMonth);
            birthDate = chosen.getTime();
            birthDateText.setText(DateHelper.getDateAsShortString(birthDate));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Future dates cannot be picked as a birth date.
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    private String text(AppCompatEditText input) {
        // A null text reads as empty, so the checks below never see null.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /**
     * Digits only, e.g. "0 (532) 123 45 67" becomes "05321234567".
     */
    private String phoneDigits() {
        return text(phoneInput).replaceAll("[^\\d]", "");
    }

    public final void showError(String message) {
        errorText.setText(Helper.isEmptyString(message) ? getString(R.string.do_enter_error_generic) : message);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * The identity number must have 11 digits, the phone at least 10, and the father's name and the
     * birth date must be given; the policy number may stay empty.
     */
    public final void verify() {
        errorText.setVisibility(View.GONE);
        // The identity number must be exactly 11 digits after trimming. The phone is counted after
        // stripping non-digits, so "0 (532) 123" has only 7 and fails.
        if (!text(idInput).matches("\\d{11}") || phoneDigits().length() < 10
                || text(fatherNameInput).isEmpty() || birthDate == null) {
            showError(getString(R.string.verification_missing_fields));
            return;
        }
        hideSoftKeyboard();
        // Both are stored before the server check, so the login and password screens are prefilled
        // even if verification fails.
        Helper.setStringPreference("inputId", text(idInput));
        Helper.setStringPreference("inputPhone", phoneDigits());
        showProgress();
        serviceFactory = new ServiceFactory(this);
        // Register is sent only after GetCustomerControl confirms the customer; see
        // onServiceCompleteSuccessfully.
        serviceFactory.getCustomerControl(new GetCustomerControlRequest(text(idInput)));
    }

    public final void register() {
        // The policy number is sent even when empty; comeFrom goes as the register source.
        serviceFactory.register(new RegisterRequest(text(idInput), phoneDigits(), text(fatherNameInput),
                DateHelper.getDateAsJson(birthDate), comeFrom, text(policyNoInput)));
    }

    public final void showRegisterResult(String message) {
        Helper.callJourneyService(JourneyType.AxaVerification, JourneyType.AxaVerificationResult);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.verification_done_title))
                .setMessage(Helper.isEmptyString(message) ? getString(R.string.verification_done_message) : message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.title_ok), (dialog, which) -> {
                    startActivity(new Intent(getApplicationContext(), DoEnterActivity.class)
                            .putExtra("DoEnterActivityComeFrom", comeFrom));
                    finish();
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.tv_verification_birth_date:
                    showBirthDatePicker();
                    break;
                case R.id.btn_verify:
                    verify();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        comeFrom = getIntentString("VerificationActivityComeFrom");
        setupViews();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        if (response == null) {
            hideProgress();
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetCustomerControl) {
            GetCustomerControlResponse control = (GetCustomerControlResponse) response;
            // isSucess may be null; only an explicit true lets Register follow, anything else
            // counts as not a customer.
            if (Boolean.TRUE.equals(control.isSucess)) {
                register();
            } else {
                hideProgress();
                showError(control.exceptionInfo != null && !Helper.isEmptyString(control.exceptionInfo.message)
                        ? control.exceptionInfo.message : getString(R.string.verification_not_customer));
            }
        } else if (serviceType == ServiceType.Register) {
            hideProgress();
            RegisterResponse registerResponse = (RegisterResponse) response;
            // Only an explicit false is a failure; a null isSuccess still shows the result dialog.
            if (Boolean.FALSE.equals(registerResponse.isSuccess)) {
                showError(registerResponse.userMessage);
            } else {
                showRegisterResult(registerResponse.userMessage);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();
        showError(exceptionInfo != null ? exceptionInfo.message : null);
    }
}
