/*
 * Shows how a policy's savings are spread across funds and how many fund changes the customer has
 * left. onCreate reads the policy and customer ids from preferences and sends four requests
 * through one ServiceFactory, with this activity as the delegate. onServiceCompleteSuccessfully
 * then fills the matching section as each response arrives, in whatever order they return,
 * choosing the section by ServiceType. The right-to-change response writes rightToChangeCount,
 * durationMessage and progressCount, which the save click handler and TimesAdapter later read. The
 * response handlers also use the view fields that initViews binds, and onCreate calls initViews
 * right after sending the requests.
 */
package com.dalnetix.fit.activity.fund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetAxaFundResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetRightToChangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetRightToChangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyDetailResponse;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check that flags switching on R.id values, which onClick does.
 */
@SuppressLint("NonConstantResourceId")
public class FundDistributionsActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Bound in initViews. fundsEndCount shows the gain percentage, fundCount2020 shows the count
     * with " Kez", endFundCount shows the last change date, and fundCountText shows the bare
     * count.
     */
    public TextView headerTitle, fundsEndCount, fundCount2020, endFundCount, fundCountText;
    public TotalFundAdapter totalAdapter;
    public BottomFundAdapter bottomAdapter;
    public BefasFundAdapter befasAdapter;
    public LinearLayout befasLayout;
    public RecyclerView timesRecyclerView;
    public String policyId, customerId;
    /**
     * Read from the "isIGES" preference in initViews. When true, the save button is hidden from
     * the start.
     */
    public Boolean isIges = false;
    public TimesAdapter timesAdapter;
    public Button saveButton;
    /**
     * Stays null until a successful right-to-change response runs fillReminderCounts. TimesAdapter
     * reads it for both its labels and its item count.
     */
    public List<ReminderCountModel> reminderCounts;
    private static DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Running sum of lastYearGainPercentage over every vehicle in the policy-detail response,
     * including the ones TotalFundAdapter filters out.
     */
    public float totalGainPercentage;
    /**
     * Stays 0 until the right-to-change response is parsed, so a save click before then takes the
     * duration-message branch.
     */
    public int rightToChangeCount = 0;
    public String durationMessage = "";
    /**
     * Number of leading steps in the 12-step strip that TimesAdapter draws highlighted.
     */
    public Integer progressCount = 0;
    /**
     * When false, setSaveVisibility hides the button whatever visibility it is asked for.
     */
    public boolean showSaveButton=true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and the response handlers call findViewById.
        setContentView(R.layout.activity_fund_distributions);
        policyId = Helper.getStringPreference("policyId");
        customerId = Helper.getStringPreference("customerId");
        hideSoftKeyboard();
        // Every response, success or failure, comes back to this activity's delegate methods,
        // tagged with its ServiceType.
        ServiceFactory factory = new ServiceFactory(this);
        PolicyRequest policyRequest = new PolicyRequest(policyId);
        factory.getPolicyDetail(policyRequest);
        // The same customer/policy pair is sent with the right-to-change request and with both
        // fund list requests, which reuse this request type.
        GetRightToChangeRequest getRightToChangeRequest = new GetRightToChangeRequest(customerId, policyId);
        factory.fundGetRightToChange(getRightToChangeRequest);
        GetRightToChangeRequest getAxaFundRequest = new GetRightToChangeRequest(customerId, policyId);
        factory.getAxaFund(getAxaFundRequest);
        factory.getBefasFund(new GetRightToChangeRequest(customerId, policyId));
        initViews();

    }

    public final void initViews() {
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_fund_distributions));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        fundsEndCount = findViewById(R.id.tv_funds_end_count);
        fundCount2020 = findViewById(R.id.tv_2020_fund_count);
        endFundCount = findViewById(R.id.tv_end_fund_count);
        TextView befasInfoText = findViewById(R.id.tv_befas_warning);
        befasLayout = findViewById(R.id.ll_befas);
        fundCountText = findViewById(R.id.tv_fund);
        saveButton = findViewById(R.id.btn_save_changes);
        saveButton.setOnClickListener(this);
        // A true preference hides the save button. A later setSaveEnabled call passes through
        // setSaveVisibility, which applies its own rules again.
        isIges = Helper.getBooleanPreference("isIGES");
        if (isIges) {
            setSaveVisibility(false);
        }


    }

    @Override
    public void onClick(View view) {
        // The enter/exit calls sit around a try/finally, so onClickExit runs even if a branch
        // throws.
        ClickTracker.onClickEnter(view);
        try{
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                // With rightToChangeCount above zero this opens the change screen; otherwise it
                // shows the duration message from the server, which is empty before that response.
                case R.id.btn_save_changes:
                    if (hasRightToChange())
                        openChangeChoice();
                    else if (!hasRightToChange())
                        showDurationMessage();
                    break;
            }
        }finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Returns true only for a count above zero. For example, a server count of "0" gives false and
     * "2" gives true.
     */
    public final boolean hasRightToChange() {
        boolean isRight = false;
        if (rightToChangeCount > 0) {
            isRight = true;
        }
        return isRight;
    }

    /**
     * Asks for visibility first, so the rules in setSaveVisibility can still hide the button. It
     * then sets the enabled state and picks the enabled or disabled purple frame to match.
     */
    public final void setSaveEnabled(boolean isEnabled) {
        setSaveVisibility(true);
        saveButton.setEnabled(isEnabled);
        saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                isEnabled ? R.drawable.selector_frame_purple : R.drawable.frame_purple_disable));
    }

    /**
     * Records the method-selection journey step, then starts the choice screen without finishing
     * this one, so back returns here.
     */
    public final void openChangeChoice() {
        Helper.callJourneyService(JourneyType.AxaFundDistributions, JourneyType.AxaFundDistributionsMethodSelection);
        Intent intent = new Intent(this, FundDistributionsChangeChoiceActivity.class);
        startActivity(intent);
    }

    /**
     * fillReminderCounts must run before the adapter is attached, because
     * TimesAdapter.getItemCount reads reminderCounts. Each call builds a new list and a new
     * horizontal adapter.
     */
    public final void setupTimesList() {
        fillReminderCounts();
        timesRecyclerView = findViewById(R.id.recyclerview_how_many_times);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        timesRecyclerView.setLayoutManager(layoutManager);
        timesAdapter = new TimesAdapter();
        timesRecyclerView.setAdapter(timesAdapter);

    }

    /**
     * Builds exactly 12 entries labelled "1" to "12", one per step of the progress strip.
     */
    public final void fillReminderCounts() {
        reminderCounts = new ArrayList<>();
        for (int j = 1; j <= 12; j++) {
            ReminderCountModel reminderCountModel = new ReminderCountModel();
            reminderCountModel.setText(String.valueOf(j));
            reminderCounts.add(reminderCountModel);
        }
    }

    /**
     * The productName preference check runs last and overrides both branches. For example,
     * isVisible true with showSaveButton true still ends GONE when that preference is true.
     */
    public final void setSaveVisibility(boolean isVisible) {

        if (showSaveButton) {
            saveButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            saveButton.setVisibility(View.GONE);
        }
       if(Helper.getBooleanPreference("productName"))
       {
           saveButton.setVisibility(View.GONE);
       }
    }

    /**
     * Non-static inner adapter for the policy's investment vehicles. It filters once in its
     * constructor and binds rows from the filtered copy.
     */
    public class TotalFundAdapter extends RecyclerView.Adapter<TotalFundAdapter.TotalViewHolder> {
        public List<GetPoliciesResponse.AllocationByInvestmentVehicles> allocations;

        public TotalFundAdapter(List<GetPoliciesResponse.AllocationByInvestmentVehicles> allocationByInvestmentVehicles) {
            allocations = filterVehicles(allocationByInvestmentVehicles);
        }

        // Keeps vehicles with a positive amount, leaving out the contribution fund
        public final List<GetPoliciesResponse.AllocationByInvestmentVehicles> filterVehicles
                (List<GetPoliciesResponse.AllocationByInvestmentVehicles> allocationByInvestmentVehicleList) {
            List<GetPoliciesResponse.AllocationByInvestmentVehicles> filteredData = new ArrayList<>();
            for (int k = 0; k < allocationByInvestmentVehicleList.size(); k++) {
                // A vehicle needs an amount strictly above zero, so a zero amount is dropped. The
                // name test uses equals, so only the exact name is excluded, unlike the contains
                // test in the other two adapters.
                if (allocationByInvestmentVehicleList.get(k).amount.value > 0f && !allocationByInvestmentVehicleList.get(k).investmentVehicle.name.equals("KATKI FONU")) {
                    filteredData.add(allocationByInvestmentVehicleList.get(k));
                }
            }
            return filteredData;
        }

        @NonNull
        @Override
        public TotalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_fund_distributions_top, parent, false);
            return new TotalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TotalViewHolder holder, int position) {

            GetPoliciesResponse.AllocationByInvestmentVehicles allocationByInvestmentVehicle = allocations.get(position);
            holder.nameText.setText(allocationByInvestmentVehicle.investmentVehicle.name);
            // Joins the amount's default string form and its currency code with a space, for
            // example "1500.5 TRY".
            holder.priceText.setText(String.format("%s %s", allocationByInvestmentVehicle.amount.value, allocationByInvestmentVehicle.amount.currencyCode));
            // "%%" prints a literal percent sign before the value, so 12.5 shows as "%12.5".
            holder.voteText.setText(String.format("%%%s", allocationByInvestmentVehicle.lastYearGainPercentage));
            // The up arrow needs a strictly positive gain. Zero and negative gains both get the
            // down arrow.
            if (allocationByInvestmentVehicle.lastYearGainPercentage > 0f)
                holder.arrowImage.setImageResource(R.drawable.fund_increase);
            else
                holder.arrowImage.setImageResource(R.drawable.fund_bottom);


        }

        @Override
        public int getItemCount() {
            return allocations.size();
        }

        /**
         * Row views from listitem_fund_distributions_top. BefasViewHolder binds the same ids.
         */
        public class TotalViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, priceText, voteText;
            public ImageView arrowImage;

            public TotalViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_investment_vehicle_name);
                priceText = itemView.findViewById(R.id.tv_fund_vote);
                voteText = itemView.findViewById(R.id.tv_fund_vote2);
                arrowImage = itemView.findViewById(R.id.iv_fund_direction);
            }
        }
    }

    /**
     * Static adapter for the fund-ratio list. It keeps no reference to the activity and filters in
     * its constructor.
     */
    public static class BottomFundAdapter extends RecyclerView.Adapter<BottomFundAdapter.BottomViewHolder> {
        public List<GetAxaFundResponse.GetAxaFundItem> items;

        public BottomFundAdapter(List<GetAxaFundResponse.GetAxaFundItem> getAxaFundItems) {
            items = filterFunds(getAxaFundItems);
        }

        // Keeps funds with a positive ratio, leaving out the contribution fund
        public final List<GetAxaFundResponse.GetAxaFundItem> filterFunds(List<GetAxaFundResponse.GetAxaFundItem> getAxaFundItems) {
            List<GetAxaFundResponse.GetAxaFundItem> filteredData = new ArrayList<>();
            for (GetAxaFundResponse.GetAxaFundItem item : getAxaFundItems) {
                // A ratio must be strictly above zero. Any fund whose name contains the excluded
                // text is dropped, not only an exact match.
                if (item.foundRatio > 0.000000000 && !item.foundName.contains("KATKI FONU")) {
                    filteredData.add(item);

                }
            }
            return filteredData;
        }

        @NonNull
        @Override
        public BottomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_fund_distributions_bottom, parent, false);
            return new BottomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BottomViewHolder holder, int position) {

            GetAxaFundResponse.GetAxaFundItem item = items.get(position);
            // The fund name goes into dateText, bound to tv_invoice_date_bottom.
            holder.dateText.setText(item.foundName);
            holder.voteText.setText(String.format("%%%s", item.foundRatio));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class BottomViewHolder extends RecyclerView.ViewHolder {

            public TextView dateText, voteText;

            public BottomViewHolder(@NonNull View itemView) {
                super(itemView);

                dateText = itemView.findViewById(R.id.tv_invoice_date_bottom);
                voteText = itemView.findViewById(R.id.tv_fund_vote_bottom);
            }
        }
    }

    /**
     * Non-static, because it reads the activity's reminderCounts and progressCount on every bind.
     */
    public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.TimesViewHolder> {


        @Override
        public void onBindViewHolder(@NonNull TimesViewHolder holder, int position) {
            // For example, progressCount 3 highlights positions 0 to 2 (labels 1, 2, 3) and leaves
            // 4 to 12 plain. A count of 12 or more highlights every step.
            ReminderCountModel reminderCountModel = reminderCounts.get(position);
            holder.countText.setText(reminderCountModel.getText());
            // Highlights one step per change already used
            if (position < progressCount) {

                holder.countText.setBackgroundResource(R.drawable.multi_progress_color);
            } else {
                holder.countText.setBackgroundResource(R.drawable.multi_progress);
            }
        }

        @NonNull
        @Override
        public TimesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_progress_count, parent, false);
            return new TimesViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Always 12 once setupTimesList has run.
            return reminderCounts.size();
        }

        public class TimesViewHolder extends RecyclerView.ViewHolder {
            public TextView countText;

            public TimesViewHolder(@NonNull View itemView) {
                super(itemView);
                countText = itemView.findViewById(R.id.tv_count);
            }
        }
    }

    public final void showDurationMessage() {
        // Shows the server's duration text as an info alert. Before the right-to-change response
        // this is an empty string.
        showAlert(durationMessage, AlertType.Info);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // The progress indicator is hidden for every response, including a null one.
        hideProgress();
        // A null response shows the generic crash alert and updates no section.
        if (response == null) {

            showCrashAlert();
        } else {

            if (serviceType == ServiceType.GetPolicyDetail) {

                // Each cast depends on ServiceType matching the response class the factory
                // delivers for that call.
                GetPolicyDetailResponse getPolicyDetailResponse = (GetPolicyDetailResponse) response;
                // An unsuccessful response leaves its section untouched and shows no alert.
                if (getPolicyDetailResponse.isSuccessful) {

                    RecyclerView totalFundRecyclerView = findViewById(R.id.recyclerview_total);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    totalFundRecyclerView.setLayoutManager(layoutManager);
                    // Assumes data, savingsAccountDetail and the allocation list are all present
                    // whenever isSuccessful is true.
                    totalAdapter = new TotalFundAdapter(getPolicyDetailResponse.data.savingsAccountDetail.allocationByInvestmentVehicles);
                    totalFundRecyclerView.setAdapter(totalAdapter);
                    // The divider follows the manager's default vertical orientation, drawing a
                    // line between rows.
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(totalFundRecyclerView.getContext(),
                            layoutManager.getOrientation());
                    totalFundRecyclerView.addItemDecoration(dividerItemDecoration);
                    for (int k = 0; k < getPolicyDetailResponse.data.savingsAccountDetail.allocationByInvestmentVehicles.size(); k++) {
                        totalGainPercentage += getPolicyDetailResponse.data.savingsAccountDetail.allocationByInvestmentVehicles.get(k).lastYearGainPercentage;
                    }
                }
            } else if (serviceType == ServiceType.FundGetRightToChange) {
                GetRightToChangeResponse rightToChangeResponse = (GetRightToChangeResponse) response;
                if (rightToChangeResponse.isSuccessful) {
                    durationMessage = rightToChangeResponse.durationMessage;
                    // count must be a plain decimal integer string, or parseInt throws
                    // NumberFormatException. The same string is parsed again below for
                    // progressCount.
                    rightToChangeCount = Integer.parseInt(rightToChangeResponse.count);
                    String str = String.valueOf(rightToChangeResponse.lastYearGainPercentage);
                    // Truncates the number's string form to five characters. For example,
                    // 12.345678 gives "%12.34", while 3.5 stays "%3.5".
                    if (str.length() > 5)
                        fundsEndCount.setText(("%" + str.substring(0, 5)));
                    else
                        fundsEndCount.setText(("%" + str));
                    fundCount2020.setText(rightToChangeResponse.count + " Kez");
                    // Reorders the yyyy-MM-dd date as dd/MM/yyyy
                    String date = "";
                    // A null or empty date, as judged by isEmptyString, leaves the date field
                    // blank.
                    if (!Helper.isEmptyString(rightToChangeResponse.lastChangeDate)) {
                        date = rightToChangeResponse.lastChangeDate.substring(8) + "/" + rightToChangeResponse.lastChangeDate.substring(5, 7) + "/";
                        date += rightToChangeResponse.lastChangeDate.substring(0, 4);
                    }
                    endFundCount.setText(date);
                    // Shows the count string exactly as the server sent it, with no suffix.
                    fundCountText.setText(rightToChangeResponse.count);
                    // progressCount is set before setupTimesList, so the strip's first bind
                    // already highlights the right steps. The save button is then shown and
                    // enabled.
                    progressCount = Integer.parseInt(rightToChangeResponse.count);
                    setupTimesList();
                    setSaveEnabled(true);

                   

                }
            } else if (serviceType == ServiceType.GetAxaFund) {
                GetAxaFundResponse getAxaFundResponse = (GetAxaFundResponse) response;
                if (getAxaFundResponse.isSuccessful) {

                    RecyclerView bottomRecyclerView = findViewById(R.id.recyclerview_bottom);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    bottomRecyclerView.setLayoutManager(layoutManager);
                    // The adapter filters the raw items, so the list shows only funds with a
                    // positive ratio.
                    bottomAdapter = new BottomFundAdapter(getAxaFundResponse.data.items);
                    bottomRecyclerView.setAdapter(bottomAdapter);
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(bottomRecyclerView.getContext(),
                            layoutManager.getOrientation());
                    bottomRecyclerView.addItemDecoration(dividerItemDecoration);
                }
            } else if (serviceType == ServiceType.GetBefasFund) {
                // The befas response is read with the same response type as the fund list.
                GetAxaFundResponse getBefasFundResponse = (GetAxaFundResponse) response;
                if (getBefasFundResponse.isSuccessful) {

                    // The test is on the unfiltered size. A list whose items are all filtered out
                    // keeps the section visible but with no rows.
                    if (getBefasFundResponse.data.items.size() < 1)
                        befasLayout.setVisibility(View.GONE);
                    else {
                        RecyclerView totalFundRecyclerView = findViewById(R.id.recyclerview_befas);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                        totalFundRecyclerView.setLayoutManager(layoutManager);
                        befasAdapter = new BefasFundAdapter(getBefasFundResponse.data.items);
                        totalFundRecyclerView.setAdapter(befasAdapter);
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(totalFundRecyclerView.getContext(),
                                layoutManager.getOrientation());
                        totalFundRecyclerView.addItemDecoration(dividerItemDecoration);
                    }

                }
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorResponse, ServiceType serviceType) {
        // On failure, shows the server's error details when present, otherwise the generic crash
        // alert.
        hideProgress();
        if (errorResponse != null) {
            showExceptionAlert(errorResponse);
        } else {
            showCrashAlert();

        }
    }

    /**
     * Static adapter that uses the same filter as BottomFundAdapter but renders rows with the top
     * list's layout.
     */
    public static class BefasFundAdapter extends RecyclerView.Adapter<BefasFundAdapter.BefasViewHolder> {
        public List<GetAxaFundResponse.GetAxaFundItem> items;

        public BefasFundAdapter(List<GetAxaFundResponse.GetAxaFundItem> getAxaFundItems) {
            items = filterFunds(getAxaFundItems);
        }

        // Keeps funds with a positive ratio, leaving out the contribution fund
        public final List<GetAxaFundResponse.GetAxaFundItem> filterFunds(List<GetAxaFundResponse.GetAxaFundItem> getAxaFundItems) {
            List<GetAxaFundResponse.GetAxaFundItem> filteredData = new ArrayList<>();
            for (GetAxaFundResponse.GetAxaFundItem item : getAxaFundItems) {
                if (item.foundRatio > 0.000000000 && !item.foundName.contains("KATKI FONU")) {
                    filteredData.add(item);

                }
            }
            return filteredData;
        }

        public class BefasViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, priceText, voteText;
            public ImageView arrowImage;

            public BefasViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_investment_vehicle_name);
                priceText = itemView.findViewById(R.id.tv_fund_vote);
                voteText = itemView.findViewById(R.id.tv_fund_vote2);
                arrowImage = itemView.findViewById(R.id.iv_fund_direction);
            }
        }

        @NonNull
        @Override
        public BefasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Reuses the top list's row layout, so these rows match the policy vehicle rows.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_fund_distributions_top, parent, false);
            return new BefasViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BefasViewHolder holder, int position) {

            GetAxaFundResponse.GetAxaFundItem item = items.get(position);
            holder.nameText.setText(item.foundName);
            // Appends a fixed " TL" to savingBonus rather than a currency code from the data.
            holder.priceText.setText(String.format("%s TL", item.savingBonus));
            holder.voteText.setText(String.format("%%%s", item.foundLastYearBonus));
            // The up arrow needs a strictly positive foundLastYearBonus. Zero shows the down
            // arrow.
            if (item.foundLastYearBonus > 0.0)
                holder.arrowImage.setImageResource(R.drawable.fund_increase);
            else
                holder.arrowImage.setImageResource(R.drawable.fund_bottom);


        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
