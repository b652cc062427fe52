package com.dalnetix.fit.activity.fund;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ActiveFoundListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ActiveFoundListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundChangeRateRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundChangeRateResponse;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of a fund distribution change: the policy's active funds with their current shares,
 * which the user edits until they add up to 100 %. The change applies to the contributions picked
 * on FundDistributionsChangeChoiceActivity (preference "contribution"), sent as the endorsement id.
 */
public class FundDistributionsChangeEditActivity extends AXABaseActivity
        implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * The whole-percent shares of all funds must add up to exactly this before a save.
     */
    public static final int FULL_DISTRIBUTION = 100;

    public RecyclerView fundsList;
    public TextView totalText, emptyText;
    public Button saveButton;
    public String policyId, customerId, contribution;
    /**
     * The adapter reads this same list and its row watchers write edited shares into these items,
     * so the list instance must never be replaced.
     */
    public List<ActiveFoundListResponse.ActiveFoundItem> funds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_distributions_change_edit);
        // Values stored by the earlier steps of the change.
        policyId = Helper.getStringPreference("policyId");
        customerId = Helper.getStringPreference("customerId");
        contribution = Helper.getStringPreference("contribution");
        initViews();

        showProgress();
        new ServiceFactory(this).activeFoundList(new ActiveFoundListRequest(customerId, policyId));
    }

    public final void initViews() {
        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_fund_distributions_change));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        totalText = findViewById(R.id.tv_total_ratio);
        emptyText = findViewById(R.id.tv_empty_list);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        fundsList = findViewById(R.id.recyclerview_funds);
        fundsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        fundsList.setAdapter(new FundRatioAdapter());
        // With no funds loaded yet the total is 0 and save starts disabled.
        updateTotal();
    }

    public final int getTotalRatio() {
        int total = 0;
        for (ActiveFoundListResponse.ActiveFoundItem fund : funds) {
            total += ratioOf(fund);
        }
        return total;
    }

    /**
     * Shares are rounded to whole percent for display and for the total. Math.round(33.5f) is 34,
     * and three shares of 33.4 add up to 99, which keeps save disabled.
     */
    public static int ratioOf(ActiveFoundListResponse.ActiveFoundItem fund) {
        return fund.foundRatio == null ? 0 : Math.round(fund.foundRatio.floatValue());
    }

    /**
     * Shows the running total and lets the change be saved only at exactly 100 %.
     */
    public final void updateTotal() {
        int total = getTotalRatio();
        totalText.setText(getString(R.string.msg_fund_ratio_total, total));
        boolean complete = total == FULL_DISTRIBUTION && !funds.isEmpty();
        saveButton.setEnabled(complete);
        // Half alpha shows the disabled state.
        saveButton.setAlpha(complete ? 1f : 0.5f);
    }

    /**
     * Sends the funds that keep a share; a fund set to 0 leaves the distribution.
     */
    public final void saveDistribution() {
        // Checked again here, because saving goes by the current values and not by the button
        // state.
        if (getTotalRatio() != FULL_DISTRIBUTION) {
            showAlert(getString(R.string.warning_fund_ratio_total), AlertType.Warning);
            return;
        }
        List<ActiveFoundListResponse.ActiveFoundItem> selected = new ArrayList<>();
        for (ActiveFoundListResponse.ActiveFoundItem fund : funds) {
            // Funds at 0 are left out; for example, shares 60, 40 and 0 send two funds.
            if (ratioOf(fund) > 0) {
                selected.add(fund);
            }
        }
        showProgress();
        new ServiceFactory(this).fundChangeRate(
                new FundChangeRateRequest(customerId, policyId, getEndorsementsId(), selected));
    }

    /**
     * The contribution choice is stored as a number ("64", "63" or "55"); null when none was made.
     */
    public final Integer getEndorsementsId() {
        try {
            // An empty or non-numeric choice yields null, and the request is sent with no
            // endorsement id.
            return Helper.isEmptyString(contribution) ? null : Integer.valueOf(contribution.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        if (response == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.FundActiveFoundList) {
            ActiveFoundListResponse listResponse = (ActiveFoundListResponse) response;
            if (listResponse.isSuccessful) {
                // Clear and addAll keep the list instance the adapter reads.
                funds.clear();
                if (listResponse.data != null) {
                    funds.addAll(listResponse.data);
                }
                // The adapter was set in initViews, so it is present here.
                fundsList.getAdapter().notifyDataSetChanged();
                emptyText.setVisibility(funds.isEmpty() ? View.VISIBLE : View.GONE);
                updateTotal();
            } else if (listResponse.exceptionInfo != null) {
                showExceptionAlert(listResponse.exceptionInfo);
            }
        } else if (serviceType == ServiceType.FundFundChangeRate) {
            FundChangeRateResponse changeResponse = (FundChangeRateResponse) response;
            // Messages are checked before the success flag: any message is shown as an error even
            // when isSuccessful is true.
            String messages = joinMessages(changeResponse.data);
            if (changeResponse.isSuccessful && Helper.isEmptyString(messages)) {
                showAlertReturnBack(getString(R.string.msg_fund_distribution_changed), AlertType.Info);
            } else if (!Helper.isEmptyString(messages)) {
                showAlert(messages, AlertType.Error);
            } else if (changeResponse.exceptionInfo != null) {
                showExceptionAlert(changeResponse.exceptionInfo);
            } else {
                showCrashAlert();
            }
        }
    }

    /**
     * The change answer lists its errors one by one; they are shown on separate lines.
     */
    public static String joinMessages(List<FundChangeRateResponse.FundChangeRateItem> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (FundChangeRateResponse.FundChangeRateItem item : items) {
                // Null items and empty messages are skipped. For example, "A", null, "" and "B"
                // join to "A\nB".
                if (item != null && !Helper.isEmptyString(item.message)) {
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append(item.message);
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            int id = view.getId();
            if (id == R.id.iv_btn_back) {
                finish();
            } else if (id == R.id.btn_save) {
                // Closes the keyboard before the progress indicator and any alert appear.
                hideSoftKeyboard();
                saveDistribution();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * One row per active fund, with an editable share in whole percent.
     */
    public class FundRatioAdapter extends RecyclerView.Adapter<FundRatioAdapter.FundRatioViewHolder> {

        @Override
        public FundRatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_fund_ratio_edit, parent, false);
            return new FundRatioViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FundRatioViewHolder holder, int position) {
            ActiveFoundListResponse.ActiveFoundItem fund = funds.get(position);
            holder.nameText.setText(fund.foundName == null ? "" : fund.foundName);
            // The watcher belongs to the row, so it is detached while the recycled row is refilled.
            holder.ratioInput.removeTextChangedListener(holder.watcher);
            holder.ratioInput.setText(String.valueOf(ratioOf(fund)));
            // The row's fund changes only while its watcher is detached, so setText cannot write
            // this text into the fund the row showed before.
            holder.fund = fund;
            holder.ratioInput.addTextChangedListener(holder.watcher);
        }

        @Override
        public int getItemCount() {
            return funds.size();
        }

        public class FundRatioViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public EditText ratioInput;
            public ActiveFoundListResponse.ActiveFoundItem fund;
            public final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // No fund is bound yet before the first onBindViewHolder.
                    if (fund == null) {
                        return;
                    }
                    int ratio;
                    try {
                        // Text that does not parse as a number counts as 0.
                        ratio = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        ratio = 0;
                    }
                    // The stored share is capped at 100: typing "150" stores 100.
                    fund.foundRatio = Math.min(ratio, FULL_DISTRIBUTION);
                    // The total and the save button follow every keystroke.
                    updateTotal();
                }
            };

            public FundRatioViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_fund_name);
                ratioInput = itemView.findViewById(R.id.et_fund_ratio);
            }
        }
    }
}
