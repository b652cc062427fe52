/*
 * PayBackActivity shows a fund-leaving payback summary and forwards the account details to the
 * account screen. onCreate inflates the layout, wires the two buttons, subscribes to the view
 * model, reads the CustomerInfo passed in the intent and requests leaving info from the service. A
 * GetFundLeavingInfo success response formats two amounts into comma-decimal text on that model,
 * pushes the model to the view model so the layout rebinds, and builds the AccountInfo that the
 * continue button hands to AccountActivity under "AccountIBAN". Button clicks pass through static
 * dispatchers that bracket each handler with ClickTracker enter and exit calls.
 */
package com.dalnetix.fit.activity.leaving.payback;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.leaving.account.AccountActivity;

import app.viewmodel.event.AccountInfo;
import app.model.info.CustomerInfo;
import app.model.info.InfoViewModel;
import app.ui.payment.CardBindingBase;

public class PayBackActivity extends AxaBaseController implements ServiceBase.ServiceDelegate {

    public CustomerInfo payBackModel;
    public InfoViewModel viewModel;
    public CardBindingBase binding;
    /**
     * Set only by handleInfoResponse; until a leaving-info response arrives it is null, and that
     * null is what navigateToAccount puts into the intent.
     */
    public AccountInfo accountIban;

    // Handles back button click
    private void onBackClicked(View v) {
        onBackPressed();
    }

    // Triggered when continue is clicked
    private void onContinueClicked(View v) {
        navigateToAccount();
    }

    // Called when payback model changes in view model
    private void onModelChanged(CustomerInfo model) {
        binding.setPensionInfo(model);
    }

    // Lifecycle entry point
    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leaving_payback);
        binding.backButton.setOnClickListener(v -> dispatchBackClick(this, v));
        binding.continueButton.setOnClickListener(v -> dispatchContinueClick(this, v));
        // viewModel and payBackModel are both assigned here, before the request goes out, because
        // handleInfoResponse writes into payBackModel and then calls viewModel.setInfo.
        observeViewModel();
        loadModelFromIntent();
        requestLeavingInfo();
    }

    // Subscribes to view model for updates
    public final void observeViewModel() {
        viewModel = new InfoViewModel();
        viewModel.getInfo().observe(this, this::onModelChanged);
    }

    // Extracts model from intent
    public final void loadModelFromIntent() {
        try {
            // The catch handles a failing cast; an absent extra makes getSerializableExtra return
            // null without throwing, leaving payBackModel null.
            payBackModel = (CustomerInfo) getIntent().getSerializableExtra("PayBackModel");
        } catch (Exception e) {
            showNullResponseAlert();
        }
    }

    // Retrieves customer ID
    public final String getCustomerId() {
        return Helper.getStringPreference("customerId");
    }

    // Retrieves policy ID
    public final String getPolicyId() {
        return Helper.getStringPreference("policyId");
    }

    // Handles response from payback info service
    public final void handleInfoResponse(GetFundLeavingInfoResponse response) {
        // The two stoppage amounts are added before being turned into text.
        String stoppageText = String.valueOf(
                response.data.stoppageamount + response.data.stoppageamountdk);
        // A decimal point is replaced by a comma and the fraction is made exactly two digits: text
        // "1234.5" becomes "1234,50" and "12.345" becomes "12,34", cut rather than rounded; text
        // without a point is stored unchanged.
        if (stoppageText.contains(".")) {
            String[] parts = stoppageText.split("\\.");
            if (parts[1].length() != 1) {
                payBackModel.setPlate(parts[0] + "," + parts[1].substring(0, 2));
            } else {
                payBackModel.setPlate(parts[0] + "," + parts[1] + "0");
            }
        } else {
            payBackModel.setPlate(stoppageText);
        }

        // Same two-digit comma formatting as the stoppage amount, this time stored as the model's
        // note.
        String totalText = String.valueOf(response.data.totalliving);
        if (totalText.contains(".")) {
            String[] parts2 = totalText.split("\\.");
            if (parts2[1].length() != 1) {
                payBackModel.setNote(parts2[0] + "," + parts2[1].substring(0, 2));
            } else {
                payBackModel.setNote(parts2[0] + "," + parts2[1] + "0");
            }
        } else {
            payBackModel.setNote(String.valueOf(response.data.totalliving));
        }

        viewModel.setInfo(payBackModel);
        // The account screen receives city and district joined by a space, the bank name and IBAN
        // from the response, and the formatted total just stored in the note.
        accountIban = new AccountInfo(
                payBackModel.getCity() + " " + payBackModel.getDistrict(),
                response.data.bankName,
                response.data.iban,
                payBackModel.getNote());
    }

    // Sends a request to fetch payback info
    public final void requestLeavingInfo() {
        showProgress();
        GetFundLeavingInfoRequest request =
                new GetFundLeavingInfoRequest(getCustomerId(), getPolicyId());
        new ServiceFactory(PayBackActivity.this).getFundLeavingInfoRequest(request);
    }

    // Navigates to AccountActivity
    public final void navigateToAccount() {
        // The journey step is recorded before the account screen opens; finish then closes this
        // screen so it is not returned to from there.
        Helper.callJourneyService(JourneyType.AxaSeparation, JourneyType.AxaSeparationAccountSelection);
        Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
        intent.putExtra("AccountIBAN", accountIban);
        startActivity(intent);
        finish();
    }

    // Handles successful service responses
    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType type) {
        hideProgress();
        // Only leaving-info results are handled; any other type just clears the progress shown by
        // requestLeavingInfo.
        if (type == ServiceType.GetFundLeavingInfo) {
            handleInfoResponse((GetFundLeavingInfoResponse) result);
        }
    }

    // Handles failed service responses
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse response, ServiceType type) {
        // On failure the model, view model and accountIban are left as they were; only the
        // progress is cleared and the alert shown.
        hideProgress();
        showExceptionAlert(response);
    }

    // Click entry points wrapped in the click tracker's enter/exit calls
    public static void dispatchBackClick(PayBackActivity activity, View view) {
        // The onClickExit call sits in a finally block, so it runs even when the handler throws.
        ClickTracker.onClickEnter(view);
        try {
            activity.onBackClicked(view);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void dispatchContinueClick(PayBackActivity activity, View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.onContinueClicked(view);
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
