package com.dalnetix.fit.activity.fund;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentItem;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentsResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the outstanding contributions of a savings policy (extra "policyId"): due date, amount,
 * payer and billing type of each, with the total still owed.
 */
public class FundPendingPaymentActivity extends AXABaseActivity
        implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Fixed Turkish locale, so amounts always use '.' for thousands and ',' for decimals whatever
     * the device language is.
     */
    private static final Locale TR = new Locale("tr", "TR");

    public RecyclerView pendingList;
    public TextView emptyText, totalText;
    public String policyId;
    public List<FundPendingPaymentItem> pendingPayments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_pending_payment);
        initViews();

        // The policy id is read here, before the request below is built from it.
        policyId = getIntentString("policyId");
        showProgress();
        String customerId = Helper.getStringPreference("customerId");
        // Runs asynchronously; the result comes back in onServiceCompleteSuccessfully or
        // onServiceCompleteFailure, which end the progress shown above.
        new ServiceFactory(this).fundPendingPayments(new FundPendingPaymentsRequest(customerId, policyId, "all"));
    }

    public final void initViews() {
        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_pending_payments));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        emptyText = findViewById(R.id.tv_empty_list);
        totalText = findViewById(R.id.tv_pending_total);
        pendingList = findViewById(R.id.recyclerview_pending_payments);
        pendingList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        pendingList.setAdapter(new PendingPaymentAdapter());
    }

    /**
     * Replaces the whole list, and a null list counts as empty. Exactly one of the empty text and
     * the total is visible afterwards.
     */
    public final void showPendingPayments(List<FundPendingPaymentItem> items) {
        pendingPayments.clear();
        if (items != null) {
            pendingPayments.addAll(items);
        }
        pendingList.getAdapter().notifyDataSetChanged();

        boolean empty = pendingPayments.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        totalText.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // What is still owed on each row is its debit less what was already paid.
            float total = 0f;
            for (FundPendingPaymentItem item : pendingPayments) {
                // Overpaid rows add 0 instead of a negative amount, so they cannot lower the total
                // owed on other rows. For example, a debit of 100 with 150 paid adds 0, not -50.
                total += Math.max(0f, item.debitAmount - item.payedAmount);
            }
            // Rows show the full debit. Only this total subtracts what was already paid.
            totalText.setText(getString(R.string.msg_pending_payments_total, formatAmount(total)));
        }
    }

    public static String formatAmount(float amount) {
        // For example, 1234.5 gives "1.234,50 TL".
        return String.format(TR, "%,.2f TL", amount);
    }

    /**
     * Shows the date as dd.MM.yyyy when it parses, otherwise as received.
     */
    public static String formatDate(String value) {
        Date date = DateHelper.getDate(value);
        // An unparsable value is shown unchanged, and a null value that does not parse becomes "".
        return date == null ? (value == null ? "" : value) : DateHelper.getDateAsFilterString(date);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        // Checked before the cast below, which would otherwise pass null on to
        // showPendingPayments.
        if (response == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.FundPendingPayments) {
            FundPendingPaymentsResponse pendingResponse = (FundPendingPaymentsResponse) response;
            if (pendingResponse.isSuccessful) {
                showPendingPayments(pendingResponse.data);
            } else if (pendingResponse.exceptionInfo != null) {
                showExceptionAlert(pendingResponse.exceptionInfo);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // The empty text is shown before the base class handles the failure.
        emptyText.setVisibility(View.VISIBLE);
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

    /**
     * One row per outstanding contribution.
     */
    public class PendingPaymentAdapter extends RecyclerView.Adapter<PendingPaymentAdapter.PendingPaymentViewHolder> {

        @Override
        public PendingPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_fund_pending_payment, parent, false);
            return new PendingPaymentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PendingPaymentViewHolder holder, int position) {
            FundPendingPaymentItem item = pendingPayments.get(position);
            holder.dueDateText.setText(formatDate(item.dueDate));
            holder.amountText.setText(formatAmount(item.debitAmount));
            holder.payerText.setText(item.payer_Name == null ? "" : item.payer_Name);
            String billingType = item.billingType == null ? null : item.billingType.billingTypes_Name;
            holder.billingTypeText.setText(billingType == null ? "" : billingType);
        }

        @Override
        public int getItemCount() {
            return pendingPayments.size();
        }

        public class PendingPaymentViewHolder extends RecyclerView.ViewHolder {
            public TextView dueDateText, amountText, payerText, billingTypeText;

            public PendingPaymentViewHolder(View itemView) {
                super(itemView);
                dueDateText = itemView.findViewById(R.id.tv_due_date);
                amountText = itemView.findViewById(R.id.tv_amount);
                payerText = itemView.findViewById(R.id.tv_payer_name);
                billingTypeText = itemView.findViewById(R.id.tv_billing_type);
            }
        }
    }
}
