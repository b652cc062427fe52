package com.dalnetix.fit.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetPoliciesAutoProductListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.ChangePasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.LoginAxaFitRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.LoginAxaFitResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesHealthProductResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Model.custom.CustomInsuredsModel;
import com.dalnetix.fit.Model.custom.PolicyCountModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.doctor.SeeDoctorActivity;

import app.navigation.AppState;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

/**
 * insurer customer login. The identity number and password go to LoginAxaFit; on success the customer
 * ids, name and profile are stored, the health and auto policy lists are read once to store the
 * policy counts and insured flags that the insurer screens check, and the user lands on the
 * logged-in insurer tab (or back on the doctor screen when the login was asked for there). Links lead
 * to the password-by-SMS screen and to the first-time verification screen. A user who arrives with
 * a password just sent by SMS is offered to set an own password before leaving.
 */
public class DoEnterActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public AppCompatEditText idInput, passwordInput;
    public Button loginButton;
    public TextView errorText;
    public ServiceFactory serviceFactory;
    /**
     * Where the login was asked for ("DDK" is the doctor screen); it is passed on to the password
     * and verification screens so their flow returns here with it.
     */
    public String comeFrom;
    /**
     * True when the intent carries DoEnterActivityComeFrom, which only the password-sent screen
     * puts there, so the password typed is the one just sent by SMS.
     */
    public boolean cameFromPasswordReset;
    public PolicyCountModel policyCountModel;
    public CustomInsuredsModel insuredsModel;
    /**
     * The two policy list calls made after login; leaving waits until both have answered.
     */
    public int pendingPolicyCalls;

    /**
     * Any caller that puts DoEnterActivityComeFrom turns on the change-password offer, even with a
     * null value, because only the key's presence is checked. The verification result dialog puts
     * it as well, handing on its comeFrom.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        cameFromPasswordReset = intent.hasExtra("DoEnterActivityComeFrom");
        comeFrom = getIntentString("DoEnterActivityComeFrom");
    }

    public final void setupViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.do_enter_title));
        idInput = findViewById(R.id.input_do_enter_id);
        passwordInput = findViewById(R.id.input_do_enter_password);
        loginButton = findViewById(R.id.btn_do_enter);
        errorText = findViewById(R.id.tv_do_enter_error);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.tv_do_enter_get_password).setOnClickListener(this);
        findViewById(R.id.tv_do_enter_verification).setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // The identity number given on the password screen is offered again; the mask
        // underscores of a partly typed number are dropped.
        String storedId = Helper.getStringPreference("inputId");
        if (!Helper.isEmptyString(storedId)) {
            // The identity number comes from the preferences that GetPassword and Verification
            // write, so an earlier entry fills the field.
            idInput.setText(storedId.replace("_", ""));
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit in either field hides the last login error and re-checks the button.
                errorText.setVisibility(View.GONE);
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        idInput.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);
        updateLoginButton();
    }

    /**
     * The button is enabled only when both fields hold text.
     */
    public final void updateLoginButton() {
        // The identity number is trimmed but the password is not, so a password of spaces counts
        // as filled and is sent exactly as typed.
        boolean filled = idInput.getText().toString().trim().length() > 0
                && passwordInput.getText().toString().length() > 0;
        loginButton.setEnabled(filled);
        loginButton.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                filled ? R.drawable.selector_frame_purple : R.drawable.frame_purple_disable));
    }

    public final void login() {
        hideSoftKeyboard();
        errorText.setVisibility(View.GONE);
        showProgress();
        // This factory answers to this activity; loadPolicyCounts reuses it, so the policy calls
        // can only follow a login made here.
        serviceFactory = new ServiceFactory(this);
        serviceFactory.loginAxaFit(new LoginAxaFitRequest(idInput.getText().toString().trim(),
                passwordInput.getText().toString()));
    }

    public final void showLoginError(String message) {
        errorText.setText(Helper.isEmptyString(message) ? getString(R.string.do_enter_error_generic) : message);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Writes what the insurer screens read for a logged-in customer, and drops what a previous
     * customer left in memory.
     */
    public final void storeLogin(LoginAxaFitResponse response) {
        Helper.setBooleanPreference("userIsLogin", true);
        Helper.setBooleanPreference("axaLoggedInBefore", true);
        Helper.setStringPreference("customerId", response.customerId);
        Helper.setStringPreference("customerName", joinName(response.fName, response.lName));
        Helper.setStringPreference("sourcePhoneNumber", response.gsm);
        Helper.setStringPreference("androidId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        CustomAxaLoginModel loginModel = new CustomAxaLoginModel();
        loginModel.setCustomerId(nonNull(response.customerId));
        loginModel.setfName(nonNull(response.fName));
        loginModel.setlName(nonNull(response.lName));
        loginModel.setEmail(nonNull(response.email));
        loginModel.setGsm(nonNull(response.gsm));
        loginModel.setGender(nonNull(response.gender));
        loginModel.setBirthDate(nonNull(response.birthDateFormatted));
        // Without a birth date string the full date is left unset rather than parsed from empty
        // text.
        if (!Helper.isEmptyString(response.birthDate)) {
            loginModel.setBirthDateFull(DateHelper.getDate(response.birthDate));
        }
        loginModel.setBodyHeight(nonNull(response.height));
        loginModel.setBodyWeight(nonNull(response.weight));
        Helper.storeModelData(loginModel, CustomAxaLoginModel.KEY_PREFERENCE);

        // Cached policies, claims and agencies are dropped so the screens reload them for this
        // customer instead of showing a previous one's.
        AppState.getInstance().setPolicies(null);
        AppState.getInstance().setClaims(null);
        AppState.getInstance().setAgencies(null);

        // From now on the inactivity timer of the session applies, counted from this log-in.
        SessionManager.userLoggedIn = true;
        // The last interaction time is set before the timer restarts, so the inactivity period is
        // counted from this login.
        SessionManager.lastInteractTime = System.currentTimeMillis();
        SessionManager.getInstance().resetSessionTimer();

        Helper.sendInsiderLogGeneralBasicForSubCategory("login", JourneyType.AxaDoEnter);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String joinName(String firstName, String lastName) {
        return (nonNull(firstName) + " " + nonNull(lastName)).trim();
    }

    /**
     * Reads the health and auto policy lists; their answers fill the policy counts and the insured
     * flags.
     */
    public final void loadPolicyCounts() {
        policyCountModel = new PolicyCountModel();
        insuredsModel = new CustomInsuredsModel();
        // Both calls are counted before either is sent. Each must end in exactly one
        // onPolicyCallDone, whether it succeeds, returns null or fails. A third call needs this
        // number raised.
        pendingPolicyCalls = 2;
        serviceFactory.getPoliciesHealthProduct();
        serviceFactory.getPoliciesAutoProductList();
    }

    public final void onHealthPolicies(GetPoliciesHealthProductResponse response) {
        if (response.isSuccessful && response.policiesHealthProductList != null) {
            policyCountModel.setHealthCount(response.policiesHealthProductList.size());
            // The insured flag follows from having at least one health policy; an empty list
            // leaves it false.
            insuredsModel.setAxa(!response.policiesHealthProductList.isEmpty());
            for (GetPoliciesHealthProductResponse.PolicyData policy : response.policiesHealthProductList) {
                // The flags may be null; only an explicit true sets the insured type, and no
                // policy ever clears one.
                if (Boolean.TRUE.equals(policy.isTss)) insuredsModel.setTss(true);
                if (Boolean.TRUE.equals(policy.isOss)) insuredsModel.setOss(true);
                if (Boolean.TRUE.equals(policy.isToss)) insuredsModel.setTOss(true);
            }
        }
        onPolicyCallDone();
    }

    public final void onAutoPolicies(GetPoliciesAutoProductListResponse response) {
        if (response.isSuccessful && response.data != null) {
            policyCountModel.setAutoCount(response.data.size());
            // Kasko gets the same count as auto; only the auto count enters the total, so these
            // policies are not counted twice.
            policyCountModel.setKaskoCount(response.data.size());
            // The towing request sends a plate and its policy; the first insured vehicle's are kept
            // for it.
            for (GetPoliciesAutoProductListResponse.PolicyesAutoProductItem policy : response.data) {
                // Only the first vehicle with a plate is used. If no policy has one, plateNo and
                // policyId keep whatever was stored before.
                if (policy.insuredVehicle != null && policy.insuredVehicle.registration != null
                        && !Helper.isEmptyString(policy.insuredVehicle.registration.id)) {
                    Helper.setStringPreference("plateNo", policy.insuredVehicle.registration.id);
                    Helper.setStringPreference("policyId", policy.policyId);
                    break;
                }
            }
        }
        onPolicyCallDone();
    }

    /**
     * A failed list leaves its counts at 0; the login itself stands either way.
     */
    public final void onPolicyCallDone() {
        pendingPolicyCalls--;
        // Returns until the second answer arrives, whichever of the two it is.
        if (pendingPolicyCalls > 0) {
            return;
        }
        // Two health and one auto policy give 3, stored as 3 and "3".
        int total = policyCountModel.getHealthCount() + policyCountModel.getAutoCount();
        policyCountModel.setTotalPolicyCount(total);
        policyCountModel.setStrTotalCount(String.valueOf(total));
        Helper.storeModelData(policyCountModel, "policyCountModel");
        Helper.storeModelData(insuredsModel, CustomInsuredsModel.KEY_PREF);
        hideProgress();

        // The counts and insured flags are stored before the dialog or the next screen, so they
        // are already there whichever way the user leaves.
        if (cameFromPasswordReset) {
            showChangePasswordDialog();
        } else {
            finishLogin();
        }
    }

    /**
     * Offers to replace the SMS password with an own one; "later" leaves it as it is.
     */
    public final void showChangePasswordDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        final EditText newPassword = dialogView.findViewById(R.id.input_new_password);
        final EditText repeatPassword = dialogView.findViewById(R.id.input_new_password_repeat);

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.change_password_title))
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.change_password_save), (dialog, which) -> {
                    String password = newPassword.getText().toString();
                    // An empty or mismatched password reopens the dialog. It cannot be cancelled,
                    // so the user must save or choose later to leave.
                    if (password.isEmpty() || !password.equals(repeatPassword.getText().toString())) {
                        showToast(getString(R.string.change_password_mismatch));
                        showChangePasswordDialog();
                        return;
                    }
                    showProgress();
                    // A new factory is made so the ChangePassword answer comes back to this
                    // activity.
                    serviceFactory = new ServiceFactory(this);
                    serviceFactory.changePassword(new ChangePasswordRequest(password));
                })
                .setNegativeButton(getString(R.string.change_password_later), (dialog, which) -> finishLogin())
                .show();
    }

    /**
     * Leaves for the screen the login was asked for: the doctor screen, or the logged-in insurer tab.
     */
    public final void finishLogin() {
        Helper.callJourneyService(JourneyType.AxaDoEnter, JourneyType.AxaLoginHomepage);
        if ("DDK".equals(comeFrom)) {
            // CLEAR_TOP with SINGLE_TOP returns to the doctor screen already on the back stack
            // instead of stacking a second one.
            startActivity(new Intent(getApplicationContext(), SeeDoctorActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            NavigationHelper.openSettingsTab(this);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_do_enter:
                    login();
                    break;
                case R.id.tv_do_enter_get_password:
                    Helper.callJourneyService(JourneyType.AxaDoEnter, JourneyType.AxaGetPassword);
                    // The identity number typed here is handed on, so the password screen need not
                    // ask again.
                    startActivity(new Intent(getApplicationContext(), GetPasswordActivity.class)
                            .putExtra("GetPasswordActivityComeFrom", comeFrom)
                            .putExtra("GetPasswordActivityCustomerId", idInput.getText().toString().trim()));
                    break;
                case R.id.tv_do_enter_verification:
                    Helper.callJourneyService(JourneyType.AxaDoEnter, JourneyType.AxaVerification);
                    startActivity(new Intent(getApplicationContext(), VerificationActivity.class)
                            .putExtra("VerificationActivityComeFrom", comeFrom));
                    break;
            }
        } finally {
            // The finally keeps every ClickTracker enter paired with an exit, even when a branch
            // throws.
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_enter);
        readIntentExtras();
        setupViews();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        if (response == null) {
            // A null policy answer still counts down, so the login continues. A null answer to any
            // other call stops with the crash alert.
            if (serviceType == ServiceType.GetPoliciesHealthProduct || serviceType == ServiceType.GetPoliciesAutoProduct) {
                onPolicyCallDone();
            } else {
                hideProgress();
                showCrashAlert();
            }
            return;
        }

        if (serviceType == ServiceType.LoginAxaFit) {
            LoginAxaFitResponse loginResponse = (LoginAxaFitResponse) response;
            // Success also needs a customer id, because storeLogin and every insurer screen depend
            // on it.
            if (!loginResponse.isSuccessful || Helper.isEmptyString(loginResponse.customerId)) {
                hideProgress();
                showLoginError(loginResponse.exceptionInfo != null ? loginResponse.exceptionInfo.message : null);
                return;
            }
            storeLogin(loginResponse);
            // isMessage is a string flag compared without case; the toast needs text as well.
            if ("true".equalsIgnoreCase(loginResponse.isMessage) && !Helper.isEmptyString(loginResponse.messageContent)) {
                showToast(loginResponse.messageContent);
            }
            loadPolicyCounts();
        } else if (serviceType == ServiceType.GetPoliciesHealthProduct) {
            onHealthPolicies((GetPoliciesHealthProductResponse) response);
        } else if (serviceType == ServiceType.GetPoliciesAutoProduct) {
            onAutoPolicies((GetPoliciesAutoProductListResponse) response);
        } else if (serviceType == ServiceType.ChangePassword) {
            hideProgress();
            showToast(getString(R.string.change_password_done));
            finishLogin();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        if (serviceType == ServiceType.GetPoliciesHealthProduct || serviceType == ServiceType.GetPoliciesAutoProduct) {
            // The progress stays up here; onPolicyCallDone hides it once both lists have answered.
            onPolicyCallDone();
            return;
        }
        hideProgress();
        if (serviceType == ServiceType.LoginAxaFit) {
            showLoginError(exceptionInfo != null ? exceptionInfo.message : null);
        } else if (serviceType == ServiceType.ChangePassword) {
            showToast(exceptionInfo != null && !Helper.isEmptyString(exceptionInfo.message)
                    ? exceptionInfo.message : getString(R.string.do_enter_error_generic));
            // A failed change reopens the dialog, so the user can try again or choose later.
            showChangePasswordDialog();
        }
    }
}
