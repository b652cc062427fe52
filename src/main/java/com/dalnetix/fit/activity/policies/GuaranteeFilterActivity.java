/*
 * Lets the user pick coverage codes and paid or pending status filters, re-queries reimbursement
 * claims as the choices change, and hands the chosen filters back to the calling screen. The
 * launching extras set both checkboxes, usageList and fromGuarantee. fromGuarantee decides which
 * shared filter list in AppState is read and written, and which of two service requests runs. Each
 * status toggle calls requestReimbursements, and the ServiceDelegate callbacks rebuild usageList
 * and put the new row count on the show-content button. That button works in two modes told apart
 * by its label: under the choose label it closes the coverage checklist, otherwise it applies the
 * filter and finishes with RESULT_OK.
 */
package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;
import androidx.core.content.ContextCompat;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyCoverageRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyFilterRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsByCoverageResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.UsageDetailResponse;
import com.dalnetix.fit.Model.Enum.AlertAction;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuaranteeFilterActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Set from the launching intent. When true, the activity uses the coverage-based query and the
     * getHealthPolicyFilters list; when false, it uses the plain reimbursement query and the
     * selected-filters list.
     */
    public boolean fromGuarantee;

    /**
     * Shown while the coverage checklist is open; it and filterView are toggled so that only one
     * is visible at a time.
     */
    public LinearLayout filterListView;

    public LinearLayout filterView;
    public CheckBox paidCheckBox;
    public CheckBox pendingCheckBox;
    public Button showContentButton;

    public GetPoliciesResponse.PolicyData policy;

    public TextView selectedCountText;

    /**
     * Rows returned to the caller by applyFilter. The list starts as the one sent in the intent
     * and is replaced on each successful response.
     */
    public List<UsageDetailResponse.UsageDetailItem> usageList;
    /**
     * The same objects held in AppState. The adapter's checkboxes write isSelected on them
     * directly, and clearFilter resets them.
     */
    public List<GetHealthcareReimbursementsResponse.PolicyFilterData> filterItems;

    public ServiceFactory serviceFactory;

    public GetHealthcareReimbursementsResponse reimbursementsResponse;

    public RecyclerView titleRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collateral_filter);

        bindViews();

        policy = AppState.getInstance().getPolicy();

        usageList = new ArrayList<>();

        // getExtras() returns null when the launching intent carried no extras, so the caller must
        // supply them or the next line throws.
        Bundle extras = getIntent().getExtras();
        int viewedListSize = extras.getInt("viewedListSize");

        // These checked states are restored before bindCheckListeners runs, so restoring them does
        // not fire a reimbursement request.
        paidCheckBox.setChecked(extras.getBoolean("isPaid"));
        pendingCheckBox.setChecked(extras.getBoolean("isPending"));

        fromGuarantee = extras.getBoolean("fromGuarantee");
        usageList = (List<UsageDetailResponse.UsageDetailItem>) extras.getSerializable(("usageList"));
        if (fromGuarantee) {
            filterItems = AppState.getInstance().getHealthPolicyFilters();
        } else {
            filterItems = AppState.getInstance().getHealthPolicyFiltersSelected();
        }

        // The button first shows the count the caller passed in; for example, a viewedListSize of
        // 7 fills the usage-detail label with "7".
        showContentButton.setText(getString(R.string.action_view_usage_detail, String.valueOf(viewedListSize)));
        int selectedCount = 0;
        // Counts the selected filters for the header label; for example, three filters with two
        // selected shows "(2)".
        for (int i = 0; i < filterItems.size(); i++) {
            if (filterItems.get(i).isSelected) {
                selectedCount++;
            }
        }

        selectedCountText.setText("(" + selectedCount + ")");

        // Attached only after the initial checked states above, so that later user toggles are the
        // only ones that trigger a query.
        bindCheckListeners();

        // Passes this activity, which implements ServiceDelegate, so results come back through the
        // two callbacks below.
        serviceFactory = new ServiceFactory(this);
    }

    /**
     * Looks up the views of activity_collateral_filter and routes clicks on close, clear, the
     * selected-title row and the show-content button to onClick.
     */
    public final void bindViews() {

        pendingCheckBox = findViewById(R.id.checkbox_pending_approval);
        paidCheckBox = findViewById(R.id.checkbox_paids);

        selectedCountText = findViewById(R.id.tv_selected_count);

        showContentButton = findViewById(R.id.btn_show_content);

        filterView = findViewById(R.id.ll_filter_view);

        LinearLayout titleView = findViewById(R.id.ll_selected_title);
        filterListView = findViewById(R.id.ll_filter_list);
        titleRecyclerView = findViewById(R.id.recyclerview_title);

        showContentButton.setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        findViewById(R.id.ll_selected_title).setOnClickListener(this);


        // Starts both checkboxes at normal weight; their check listeners switch them to bold when
        // checked.
        paidCheckBox.setTypeface(paidCheckBox.getTypeface(), Typeface.NORMAL);
        pendingCheckBox.setTypeface(pendingCheckBox.getTypeface(), Typeface.NORMAL);

    }

    /**
     * Clears every shared filter item first, then unchecks both boxes. Unchecking a box that was
     * checked fires its listener, so clearing can send a request that already sees no selected
     * codes. The count label is emptied rather than set to "(0)".
     */
    public final void clearFilter() {

        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.get(i).isSelected = false;
        }
        pendingCheckBox.setChecked(false);
        paidCheckBox.setChecked(false);

        selectedCountText.setText("");
    }

    /**
     * Saves the filter list back to the AppState slot chosen by fromGuarantee and records a
     * journey event. It then returns isPaid, isPending and the current usageList to the caller
     * with RESULT_OK and closes the activity.
     */
    public final void applyFilter() {

        if (fromGuarantee) {
            AppState.getInstance().setHealthPolicyFilters(filterItems);
        } else {
            AppState.getInstance().setHealthPolicyFiltersSelected(filterItems);
        }
        Helper.callJourneyService(fromGuarantee ? JourneyType.AxaCollateralUsageDetailsFilter : JourneyType.AxaUsageDetailsFilter, JourneyType.AxaGuarantees);

        Intent resultIntent = new Intent();

        resultIntent.putExtra("isPaid", paidCheckBox.isChecked());
        resultIntent.putExtra("isPending", pendingCheckBox.isChecked());
        // The cast is needed because Intent.putExtra has no List overload; the cast selects the
        // Serializable variant.
        resultIntent.putExtra("usageList", (Serializable) usageList);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Each status checkbox restyles itself (purple and bold when checked, tab-text colour and
     * normal weight when not) and then re-queries at once with the new state.
     */
    public final void bindCheckListeners() {

        paidCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                paidCheckBox.setTextColor(b ? ContextCompat.getColor(getApplicationContext(), R.color.color_purple) : ContextCompat.getColor(getApplicationContext(), R.color.color_tab_text));
                paidCheckBox.setTypeface(Typeface.create(paidCheckBox.getTypeface(), b ? Typeface.BOLD : Typeface.NORMAL));
                requestReimbursements();
            }
        });

        pendingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                pendingCheckBox.setTextColor(b ? ContextCompat.getColor(getApplicationContext(), R.color.color_purple) : ContextCompat.getColor(getApplicationContext(), R.color.color_tab_text));
                pendingCheckBox.setTypeface(Typeface.create(pendingCheckBox.getTypeface(), b ? Typeface.BOLD : Typeface.NORMAL));
                requestReimbursements();
            }
        });

    }

    /**
     * Collects the codes of the selected filters and sends one of two requests depending on
     * fromGuarantee. With nothing selected, the code list is empty rather than null. The progress
     * indicator shown here is hidden again in either service callback.
     */
    public final void requestReimbursements() {

        showProgress();

        List<String> codeList = new ArrayList<>();

        for (GetHealthcareReimbursementsResponse.PolicyFilterData item : filterItems) {
            if (item.isSelected) {
                codeList.add(item.code);
            }
        }

        serviceFactory = new ServiceFactory(this);

        // policy is read from AppState in onCreate and must be non-null here for policyId.
        if(fromGuarantee){
            serviceFactory.getHealthcareReimbursementsByCoverage(
                new PolicyCoverageRequest(policy.policyId, codeList, paidCheckBox.isChecked(), pendingCheckBox.isChecked(), 0));
        } else{
            serviceFactory.getHealthcareReimbursements(
                new PolicyFilterRequest(policy.policyId, codeList, paidCheckBox.isChecked(), pendingCheckBox.isChecked(), 0));
        }

    }

    @Override
    public void onClick(View view) {
        // onClickEnter(view) and onClickExit() bracket every click; finally ensures onClickExit() runs even if the
        // handler throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_close:
                    finish();
                    break;

                case R.id.btn_show_content:
                    // The button label doubles as mode state. While it reads the choose label, set
                    // when the title row opened the checklist, a press confirms the coverage
                    // choice and returns to the status filters. Otherwise a press applies the
                    // filter and leaves.
                    if (showContentButton.getText().equals(getString(R.string.action_choose))) {

                        // Re-queries so the button count reflects the newly chosen coverages; a
                        // successful response later replaces the choose label with the
                        // usage-detail label.
                        requestReimbursements();

                        filterListView.setVisibility(View.GONE);
                        filterView.setVisibility(View.VISIBLE);

                        int selectedCount = 0;
                        for (int i = 0; i < filterItems.size(); i++) {
                            if (filterItems.get(i).isSelected) {
                                selectedCount += 1;
                            }
                        }

                        selectedCountText.setText("(" + selectedCount + ")");

                        // Writes back to the same filter list that fromGuarantee selected in
                        // onCreate.
                        if (fromGuarantee) {
                            AppState.getInstance().setHealthPolicyFilters(filterItems);
                        } else {
                            AppState.getInstance().setHealthPolicyFiltersSelected(filterItems);
                        }
                    } else {
                        applyFilter();
                    }
                    break;

                // Opens the coverage checklist by hiding the status filters and switching the
                // button to the choose label, so the button's next press takes the branch above.
                case R.id.ll_selected_title:

                    filterListView.setVisibility(View.VISIBLE);
                    filterView.setVisibility(View.GONE);

                    showContentButton.setText(getString(R.string.action_choose));

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    titleRecyclerView.setLayoutManager(layoutManager);

                    // A new adapter is built on every open. It reads filterItems directly, so
                    // earlier selections show as checked.
                    PolicyFilterAdapter adapter = new PolicyFilterAdapter();
                    titleRecyclerView.setAdapter(adapter);

                    break;

                case R.id.tv_clear:
                    clearFilter();
                    break;

            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType type) {
        // The progress indicator is hidden in every case. A null exception info falls back to the
        // generic crash alert, whose action returns back.
        hideProgress();
        if (exceptionInfoResponse != null) {
            Logger.log("GetBlogFilter onServiceCompleteFailure");
            showExceptionAlert(exceptionInfoResponse);
        } else {
            showCrashAlertWithAction(AlertAction.ReturnBack);
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType type) {
        hideProgress();
        if (response == null) {
            showCrashAlertWithAction(AlertAction.ReturnBack);
            Logger.log("GetBlogList onServiceCompleteSuccessfully response null");
        } else {
            // type tells which of the two requests sent by requestReimbursements this response
            // answers.
            if (type == ServiceType.GetHealthcareReimbursements) {
                GetHealthcareReimbursementsResponse responseContent = (GetHealthcareReimbursementsResponse) response;
                // An unsuccessful response leaves usageList and the button label unchanged.
                if (responseContent.isSuccessful) {

                    reimbursementsResponse = responseContent;

                    usageList = new ArrayList<>();

                    for (GetHealthcareReimbursementsResponse.HealthcareReimbursementItem item : reimbursementsResponse.healthcareReimbursements) {

                        // Only the first description line and first medical procedure are used, so
                        // an item without one of each is skipped.
                        if (item.descriptionLines.isEmpty() || item.medicalProcedures.isEmpty()) {
                            continue;
                        }
                        // Each row takes the first description line, the name, date and expense
                        // amount of the first procedure, and the payment amount, with numeric
                        // values turned into strings.
                        usageList.add(new UsageDetailResponse.UsageDetailItem(
                            item.descriptionLines.get(0),
                            item.medicalProcedures.get(0).name,
                            item.medicalProcedures.get(0).date,
                            String.valueOf(item.medicalProcedures.get(0).expensesAmount.value),
                            String.valueOf(item.payment.paymentAmount.value),
                            item.statusCode));
                    }

                    // The count is taken from the rows kept, so skipped items are excluded; for
                    // example, 5 claims with one lacking a procedure show 4.
                    showContentButton.setText(getString(R.string.action_view_usage_detail, String.valueOf(usageList.size())));
                }
            } else if (type == ServiceType.GetHealthcareReimbursementsByCoverage) {
                GetHealthcareReimbursementsByCoverageResponse responseContent = (GetHealthcareReimbursementsByCoverageResponse) response;
                if (responseContent.isSuccessful) {

                    usageList = new ArrayList<>();

                    for (GetHealthcareReimbursementsByCoverageResponse.GetHealthcareReimbursementsByCoverageItem item : responseContent.policyClaimsItem) {

                        // Look up the coverage name for the claim's coverage code
                        String coverageName = null;
                        // A linear scan of filterItems. If no code matches, coverageName stays
                        // null and the row is added with a null name.
                        for (GetHealthcareReimbursementsResponse.PolicyFilterData contentItem: filterItems) {
                            if (item.coverageCode.equals(contentItem.code)) {
                                coverageName = contentItem.name;
                                break;
                            }
                        }
                        // The invoice date is parsed and reformatted to the short date form; a
                        // true status becomes "DONE" and a false one an empty string.
                        usageList.add(new UsageDetailResponse.UsageDetailItem(
                            item.institutionCode,
                            coverageName,
                            DateHelper.getDateAsShortString(DateHelper.getDate(item.invoiceDate)),
                            item.invoiceTotal,
                            item.insurancePayed,
                            item.status ? "DONE" : ""));
                    }

                    // Every claim in this branch yields a row, so the response list's size equals
                    // usageList.size().
                    showContentButton.setText(getString(R.string.action_view_usage_detail, String.valueOf(responseContent.policyClaimsItem.size())));
                }
            }
        }
    }

    /**
     * Lists filterItems as checkboxes. Toggling one writes isSelected on the shared item
     * immediately, but no request is sent until the choose button is pressed.
     */
    public class PolicyFilterAdapter extends RecyclerView.Adapter<GuaranteeFilterActivity.PolicyFilterAdapter.CheckBoxViewHolder> {

        @NonNull
        @Override
        public CheckBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.listitem_filter_guarantee, parent, false);

            return new GuaranteeFilterActivity.PolicyFilterAdapter.CheckBoxViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final CheckBoxViewHolder holder, final int position) {
            final GetHealthcareReimbursementsResponse.PolicyFilterData currentItem =
                filterItems.get(position);

            holder.checkBox.setText(currentItem.name);

            // The new listener replaces the one from this holder's previous binding, so a recycled
            // view never writes to the item it showed before. It is set before setChecked below,
            // so a restored state change also passes through it and restyles the box.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    holder.checkBox.setTextColor(b ? ContextCompat.getColor(getApplicationContext(), R.color.color_purple) : ContextCompat.getColor(getApplicationContext(), R.color.color_tab_text));
                    holder.checkBox.setTypeface(Typeface.create(holder.checkBox.getTypeface(), b ? Typeface.BOLD : Typeface.NORMAL));

                    currentItem.isSelected = b;
                }
            });

            holder.checkBox.setChecked(currentItem.isSelected);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so its size must not change while the checklist is
            // shown.
            return filterItems.size();
        }

        public class CheckBoxViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;

            /**
             * Binds to the checkbox_selected view inside listitem_filter_guarantee.
             */
            public CheckBoxViewHolder(View checkboxView) {
                super(checkboxView);

                checkBox = checkboxView.findViewById(R.id.checkbox_selected);

            }
        }
    }
}
