package com.dalnetix.fit.activity.leaving.account;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingDemandRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingDemandResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;

import app.viewmodel.event.AccountInfo;
import app.viewmodel.event.EventViewModel;
import app.ui.payment.AccountDetailsBindingBase;

/**
 * Screen where the user picks the account for a fund leaving request, either the account passed in
 * from the previous screen or a typed IBAN. It is also the delegate for the service call's result.
 */
public class AccountActivity extends AxaBaseController implements ServiceBase.ServiceDelegate {

    public AccountDetailsBindingBase binding;
    public EventViewModel viewModel;
    public AccountInfo accountIban;
    /**
     * Value sent to the server. The intent account, the IBAN text watcher and the radio handler
     * all overwrite it, so the last of these to run decides what is submitted.
     */
    public String iban;
    // Okay button on the result card: hides the card and closes the screen
    private void onCloseClicked(View b) {
        dismissResult();
    }

    // Binds the observed account into the layout
    private void onAccountSelected(AccountInfo info) {
        binding.setAccountInfo(info);
    }

    // Triggered when the Leave button is clicked
    private void onContinueClicked(View b) {
        submitLeavingRequest();
    }

    // Sends the leaving request to the server
    public final void submitLeavingRequest() {
        showProgress();
        // Adds a "TR" prefix when none is present, so a 24 character typed body becomes 26
        // characters. The check looks for "TR" anywhere in the string, not only at the start. If
        // loading from the intent failed, iban is "" and becomes "TR".
        if (!iban.contains("TR")) {
            iban ="TR"+iban;
        }
        // The customer and policy IDs come from stored preferences at submit time, not from the
        // intent.
        GetFundLeavingDemandRequest request = new GetFundLeavingDemandRequest(getCustomerId(),getPolicyId(), this.iban);
        new ServiceFactory(AccountActivity.this).getFundLeavingRequest(request);
    }

    // Enables or disables the Leave button based on current account selection
    public final void setContinueEnabled(boolean e) {
        binding.btnAccountLeave.setEnabled(e);
        binding.btnAccountLeave.setClickable(e);
        // The alpha value is only a visual cue. Enabling and clickability are set above.
        if (e) binding.btnAccountLeave.setAlpha(1f); // Fully opaque

        else binding.btnAccountLeave.setAlpha(0.5f); // Disabled state
    }

    // Triggered when IBAN field gains or loses focus
    private void onIbanFocusChanged(View v, boolean hs) {
        if (hs) {
            setIbanLabel(false); // Revert prefix label to TR
            showActiveField(binding.vwAccountIban, binding.tvAccountIbanTitle);
        }
    }

    // Back button clicked: close this activity
    private void onCancelClicked(View b) {
        onBackPressed();
    }

    // Called when user selects an account type (mevcut/farklı IBAN)
    private void onAccountOptionChanged(RadioGroup rs, int id) {
        // Toggle field visibility based on selection
        if (id == 1) { // Another IBAN selected
            binding.llAccountDetails.setVisibility(View.GONE);
            binding.rlAccountIban.setVisibility(View.VISIBLE);
            // Clears the intent account's IBAN so the option for a different IBAN cannot submit it
            // before the user types one.
            iban = "";
        } else { // Current account
            binding.llAccountDetails.setVisibility(View.VISIBLE);
            binding.rlAccountIban.setVisibility(View.GONE);
            // Clearing the text fires the text watcher, which sets iban to "" and disables the
            // button. The assignment and setContinueEnabled further down run after that and
            // override both.
            binding.etAccountIbanText.getText().clear();
            updateFieldStyle(binding.vwAccountIban, binding.tvAccountIbanTitle, true);
            iban = getIbanOrEmpty();
            setIbanLabel(true); // Show the "IBAN No" label
        }
        // For a different IBAN, the button stays off until the text watcher sees 24 characters.
        setContinueEnabled(id == 0); // Disable button unless "Mevcut Hesap" is selected
        styleRadioButton(rs.findViewById(0), id == 0); // Style first RB
        styleRadioButton(rs.findViewById(1), id == 1); // Style second RB
    }

    // Lifecycle hook onCreate
    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leaving_account); // Inflate layout
        // Clicks go through static dispatchers so every handler runs between the tracker's onClickEnter and
        // onClickExit calls.
        binding.btnAccountLeave.setOnClickListener(view -> dispatchContinueClick(this, view));
        binding.btnDialogOkay.setOnClickListener(view -> dispatchCloseClick(this, view));
        setupListeners();
        // Must run before loadIbanFromIntent, which calls viewModel.setEvent and would fail on a
        // null viewModel.
        observeViewModel();
        loadIbanFromIntent();
    }

    // Initial UI setup and listeners
    public final void setupListeners() {
        updateFieldStyle(binding.vwAccountIban, binding.tvAccountIbanTitle, true); // Initial field style

        // IBAN text watcher to manage validation and label styles
        binding.etAccountIbanText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence seq, int s, int c, int a) {}

            @Override
            public void onTextChanged(CharSequence seq, int s, int b, int c) {}

            @Override
            public void afterTextChanged(Editable e2) {
                // Stores the IBAN without the "TR" prefix. submitLeavingRequest adds it.
                iban = binding.etAccountIbanText.getText().toString();
                // Visual state of IBAN input
                if (Helper.isEmptyString(binding.etAccountIbanText.getText().toString())) {
                    showActiveField(binding.vwAccountIban, binding.tvAccountIbanTitle);
                } else {
                    updateFieldStyle(binding.vwAccountIban, binding.tvAccountIbanTitle, false);
                }
                // Enable button only if IBAN length is 24 and not empty
                setContinueEnabled(
                        !Helper.isEmptyString(binding.etAccountIbanText.getText().toString()) &&
                                binding.etAccountIbanText.getText().length() == 24
                );
            }
        });

        binding.etAccountIbanText.setOnFocusChangeListener(this::onIbanFocusChanged);
        binding.topBarButtonBack.setOnClickListener(view -> dispatchCancelClick(this, view));
        // Radio group options
        binding.rgSeparationAccountSelection.addView(createAccountOption("Mevcut Hesap Bilgileri", 0, true));
        binding.rgSeparationAccountSelection.addView(createAccountOption("Farkl\u0131 IBAN", 1, false));
        // The listener is attached after the views are added, so the initial checked state does
        // not fire it.
        binding.rgSeparationAccountSelection.setOnCheckedChangeListener(this::onAccountOptionChanged);
    }

    // Observes selected account from view model
    public final void observeViewModel() {
        viewModel = new EventViewModel();
        viewModel.getEvent().observe(this, this::onAccountSelected);
    }

    // Loads IBAN value from intent into view model
    public final void loadIbanFromIntent() {
        try {
            // A missing extra yields null, and getIban then throws. The catch turns that, and a
            // failed cast, into an empty IBAN.
            accountIban = (AccountInfo) getIntent().getSerializableExtra("AccountIBAN");
            viewModel.setEvent(accountIban);
            iban = accountIban.getIban();
        } catch (Exception e) {
            iban = "";
        }
    }

    // Returns IBAN if available, otherwise empty string
    public final String getIbanOrEmpty() {
        if (accountIban == null || Helper.isEmptyString(accountIban.getIban())) {
            return "";
        }
        return accountIban.getIban();
    }

    // Handles response from leaving request
    public final void handleLeavingResponse(GetFundLeavingDemandResponse response) {
        if (response.isSuccessful) {
            // Only the first data entry's message is shown. An empty list would throw here.
            showResult(true, response.data.get(0).mesaj);
        } else {
            Toast.makeText(AccountActivity.this, "\u0130\u015flem ba\u015far\u0131s\u0131z.", Toast.LENGTH_SHORT).show();
        }
    }

    // Shows or hides the result card with the given message
    public final void showResult(boolean g, String r) {
        binding.tvShowCard.setText(r);
        binding.rlShowCard.setVisibility(g ? View.VISIBLE : View.GONE);
    }


    // Utility to show IBAN field as active
    public final void showActiveField(View vw, TextView t) {
        vw.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
         t.setVisibility(View.VISIBLE);
    }

    // Utility to update field visual state
    public final void updateFieldStyle(View d, TextView t, boolean a) {
        if (a) {
            d.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
            t.setVisibility(View.GONE);
        } else {
            d.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
            t.setVisibility(View.VISIBLE);
        }
    }

    // Updates IBAN label prefix
    public final void setIbanLabel(boolean added) {
        if (added) {
            binding.tvAccountIbanTr.setText("IBAN No");
            binding.tvAccountIbanTr.setTextColor(ContextCompat.getColor(this, R.color.color_grey));
        } else {
            binding.tvAccountIbanTr.setText("TR");
            binding.tvAccountIbanTr.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
        }
    }

    // Styles radio buttons based on selection
    public final void styleRadioButton(RadioButton rb, boolean selected) {
        if (selected) {
            rb.setTextColor(ContextCompat.getColor(this, R.color.color_purple));
        } else {
            rb.setTextColor(ContextCompat.getColor(this, R.color.color_tab_text));
        }
        rb.setChecked(selected);
    }

    // Generates a styled RadioButton
    public final RadioButton createAccountOption(String txt, int id, boolean prc) {
        RadioButton rb = new RadioButton(this);
        rb.setText(txt);
        rb.setTextSize(14);
        rb.setTextColor(ContextCompat.getColor(this, R.color.color_tab_text));
        rb.setId(id);
        RadioGroup.LayoutParams s = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // The 24 is used as raw pixels. Multiplying by 1.0f does not scale it for screen density.
        if (id == 0) s.setMargins(0, 0, (int) (24 * 1.0f), 0);
        else s.setMargins((int) (24 * 1.0f), 0, 0, 0);
        rb.setLayoutParams(s);
        rb.setPadding(0, 0, 0, 0);
        if (prc) {
            rb.setChecked(true);
            rb.setTextColor(ContextCompat.getColor(rb.getContext(), R.color.color_purple));
        }
        return rb;
    }

    // Gets current customer ID
    public final String getCustomerId() {
        return Helper.getStringPreference("customerId");
    }

    // Gets current policy ID
    public final String getPolicyId() {
        return Helper.getStringPreference("policyId");
    }

    // Hides modal and closes screen
    public final void dismissResult() {
        showResult(false, "");
        // Calls onBackPressed and finish together, so the screen closes either way.
        onBackPressed();
        finish();
    }

    // Callback for successful service responses
    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType type) {
        hideProgress();
        if (type == ServiceType.GetFundLeavingRequest) {
            handleLeavingResponse((GetFundLeavingDemandResponse) result);
        }
    }

    // Callback for failed service responses
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse response, ServiceType type) {
        hideProgress();
        showExceptionAlert(response);
    }

    // Click entry points wrapped in the click tracker's enter/exit calls
    public static void dispatchContinueClick(AccountActivity activity, View view) {
        // The onClickExit call sits in a finally block, so it runs even when the handler throws.
        ClickTracker.onClickEnter(view);
        try {
            activity.onContinueClicked(view);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void dispatchCancelClick(AccountActivity activity, View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.onCancelClicked(view);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void dispatchCloseClick(AccountActivity activity, View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.onCloseClicked(view);
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
