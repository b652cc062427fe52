package com.dalnetix.fit.activity.fund;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPaymentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PrintPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PrintPaymentsResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import app.ui.adapters.FundPaymentAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Lists every contribution payment of a savings policy (extra "policyId"), newest first. A row
 * with a receipt opens the printable receipt in the browser.
 */
public class ContributionPaymentsActivity extends AXABaseActivity
        implements View.OnClickListener, ServiceBase.ServiceDelegate, FundPaymentAdapter.ReceiptListener {

    public RecyclerView paymentsList;
    public TextView emptyText;
    /**
     * Comes from the "policyId" extra.
     */
    public String policyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution_payments);
        initViews();

        // Must be set before requestPayments, which sends it.
        policyId = getIntentString("policyId");
        requestPayments();
    }

    public final void initViews() {
        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_contribution_payments));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        emptyText = findViewById(R.id.tv_empty_list);
        paymentsList = findViewById(R.id.recyclerview_contribution_payments);
        paymentsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Asks for the payments of the whole policy life ("all"), the same range the savings screen
     * shows the latest three of.
     */
    public final void requestPayments() {
        showProgress();
        String customerId = Helper.getStringPreference("customerId");
        new ServiceFactory(this).fundPayments(new FundPaymentsRequest(customerId, policyId, "all"));
    }

    public final void showPayments(List<FundPaymentsResponse.FundPaymentItem> payments) {
        if (payments == null || payments.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            paymentsList.setVisibility(View.GONE);
            return;
        }
        // Newest payment date first; rows without a date go to the end.
        Collections.sort(payments, (first, second) -> {
            if (first.paymentdate == null) {
                // Equal when both dates are null; otherwise the row with the null date goes after
                // the other.
                return second.paymentdate == null ? 0 : 1;
            }
            if (second.paymentdate == null) {
                return -1;
            }
            return second.paymentdate.compareTo(first.paymentdate);
        });
        emptyText.setVisibility(View.GONE);
        paymentsList.setVisibility(View.VISIBLE);
        paymentsList.setAdapter(new FundPaymentAdapter(this, true, payments));
    }

    @Override
    public void onReceiptClicked(String receiptId) {
        showProgress();
        new ServiceFactory(this).printPayments(new PrintPaymentsRequest(receiptId));
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        // A null answer from either service ends in the crash alert.
        if (response == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.FundFundPayments) {
            FundPaymentsResponse paymentsResponse = (FundPaymentsResponse) response;
            if (paymentsResponse.isSuccessful) {
                showPayments(paymentsResponse.data);
            } else if (paymentsResponse.exceptionInfo != null) {
                showExceptionAlert(paymentsResponse.exceptionInfo);
            }
        } else if (serviceType == ServiceType.FundPrintPayments) {
            PrintPaymentsResponse printResponse = (PrintPaymentsResponse) response;
            // A receipt opens only when the answer carries a URL. Anything else shows the
            // null-response alert.
            if (printResponse.isSuccessful && printResponse.data != null && printResponse.data.url != null) {
                Helper.callJourneyService(JourneyType.AxaContributionPayments, JourneyType.AxaReceipt);
                // ACTION_VIEW hands the receipt URL to whatever app handles it, usually the
                // browser.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(printResponse.data.url)));
            } else {
                showNullResponseAlert();
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // After a failed list request the empty text is shown; the list keeps its current
        // visibility.
        if (serviceType == ServiceType.FundFundPayments) {
            emptyText.setVisibility(View.VISIBLE);
        }
        super.onServiceCompleteFailure(exceptionInfo, serviceType);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            if (view.getId() == R.id.iv_btn_back) {
                finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
