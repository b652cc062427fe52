/*
 * Lists healthcare reimbursement usages for a policy, in one of two modes, chosen by whether the
 * launching intent carries extras. With extras it is the coverage mode: it reads policyId and
 * coverageId and asks the service for the reimbursements of that one coverage. Without extras it
 * builds the list at once from reimbursements already held in AppState. Both modes turn response
 * items into UsageDetailItem rows, keep them in usageList and give a fresh UsageDetailAdapter to
 * the recycler view. The filter screen is started for a result and returns the flags and a
 * filtered list, while the sort picker re-requests data with the chosen index; service replies
 * come back through the ServiceDelegate callbacks, which dispatch on ServiceType.
 */
package com.dalnetix.fit.activity.policies;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyCoverageRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyFilterRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsByCoverageResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.UsageDetailResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import app.navigation.AppState;
import app.ui.adapters.UsageDetailAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuaranteeDetailActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public TextView headerTitleView;
    public TextView typeTextView;
    public TextView filterTextView;
    public GetPoliciesResponse.PolicyData policyData;

    public RecyclerView recyclerView;

    /**
     * Request codes for the filter screen: 0 in usage mode and 1 in coverage mode.
     * onActivityResult tells the two results apart by these codes.
     */
    public int usageRequestCode = 0;
    public int collateralRequestCode = 1;

    /**
     * Reimbursements stored in AppState by an earlier screen; only usage mode builds its first
     * list from them.
     */
    public GetHealthcareReimbursementsResponse reimbursementsResponse;
    /**
     * The selected entries supply the coverage codes for sort requests, and the codes also supply
     * the row names in a by-coverage reply. updateFilterUi replaces this field with the list held
     * in AppState.
     */
    public List<GetHealthcareReimbursementsResponse.PolicyFilterData> filterList;
    public List<UsageDetailResponse.UsageDetailItem> usageList;

    /**
     * The paid and pending flags start true, are sent with every request and are replaced by the
     * filter screen's result.
     */
    public boolean isPaid = true;
    public boolean isPending = true;
    /**
     * False only when the intent has no extras. It chooses the filter list, journey types, request
     * code and service call used everywhere below.
     */
    public boolean isCollateral = true;
    /**
     * Size of the list currently shown, passed to the filter screen.
     */
    public int viewedListSize = 0;

    public int resultCount = 0;

    public RelativeLayout filterLayout;
    public ImageView filterIcon;

    /**
     * Set only in coverage mode. fetchUsageByCoverage and its retry use them, while sort requests
     * use policyData.policyId instead.
     */
    public String coverageId;
    public String policyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collateral_usage_detail);

        initViews();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Both values come from AppState, so an earlier screen must have stored them;
        // requestUsageData later needs policyData.
        reimbursementsResponse = AppState.getInstance().getHealthcareReimbursements();
        policyData = AppState.getInstance().getPolicy();
        // Starts empty, so the filter screen receives a list even before any data arrives.
        usageList = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            policyId = extras.getString("policyId");
            coverageId = extras.getString("coverageId");

            // Replaces the default header set in initViews.
            headerTitleView.setText(getString(R.string.title_collateral_usage_detail));

            filterList = AppState.getInstance().getHealthPolicyFilters();
            // Rows appear only once the reply reaches onServiceCompleteSuccessfully.
            fetchUsageByCoverage();

        } else {
            // Usage mode needs no service call at start. If the stored response has no
            // reimbursements, nothing is shown and filterList stays the selected list read from
            // AppState.
            isCollateral = false;
            filterList = AppState.getInstance().getHealthPolicyFiltersSelected();
            // Only the first description line and the first medical procedure of each
            // reimbursement are shown. An item with an empty list for either is skipped.
            if (reimbursementsResponse.healthcareReimbursements.size() > 0) {
                usageList = new ArrayList<>();
                for (GetHealthcareReimbursementsResponse.HealthcareReimbursementItem
                        healthcareReimbursementItem : reimbursementsResponse.healthcareReimbursements) {
                    if (healthcareReimbursementItem.descriptionLines.isEmpty()
                            || healthcareReimbursementItem.medicalProcedures.isEmpty()) {
                        continue;
                    }
                    // The first procedure's expense amount and the payment amount are turned into
                    // strings with String.valueOf before they go into the row.
                    usageList.add(new UsageDetailResponse.UsageDetailItem(
                            healthcareReimbursementItem.descriptionLines.get(0),
                            healthcareReimbursementItem.medicalProcedures.get(0).name,
                            healthcareReimbursementItem.medicalProcedures.get(0).date,
                            String.valueOf(healthcareReimbursementItem.medicalProcedures
                                    .get(0).expensesAmount.value),
                            String.valueOf(healthcareReimbursementItem.payment.paymentAmount.value),
                            healthcareReimbursementItem.statusCode

                    ));
                }
                // Every filter in the response is marked selected and saved back as the selected
                // filters, so this mode starts with all coverages chosen for later requests.
                for (GetHealthcareReimbursementsResponse.PolicyFilterData policyFilterData
                        : reimbursementsResponse.filterList) {
                    policyFilterData.isSelected = true;
                }
                AppState.getInstance().setHealthPolicyFiltersSelected(reimbursementsResponse.filterList);
                filterList = reimbursementsResponse.filterList;

                // The built list is also stored in AppState, so other screens can read the same
                // rows.
                viewedListSize = usageList.size();
                AppState.getInstance().setUsageDetails(usageList);

                UsageDetailAdapter adapter =
                        new UsageDetailAdapter(this, usageList);
                recyclerView.setAdapter(adapter);
            }

        }

    }

    /**
     * Sets the default header, which coverage mode replaces. The sorting area, the filter area and
     * the back button all route their taps to onClick.
     */
    public final void initViews() {
        headerTitleView = (TextView) findViewById(R.id.tv_header_title);
        headerTitleView.setText(getString(R.string.title_usage_details));

        filterLayout = (RelativeLayout) findViewById(R.id.rl_filter_view);
        filterTextView = (TextView) findViewById(R.id.tv_view_filter);
        typeTextView = (TextView) findViewById(R.id.tv_view_type);
        filterIcon = (ImageView) findViewById(R.id.img_trend_filter);
        findViewById(R.id.rl_sorting_view).setOnClickListener(this);
        findViewById(R.id.rl_filter_view).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_collateral_usage);
    }

    /**
     * Re-reads the filter list for the current mode, counts its selected entries and styles the
     * filter button. With isAll the count label is hidden and the button is outlined in purple.
     * Otherwise the label shows the count (3 of 5 selected formats the selected-filter text with
     * "3") on a filled purple button with a white icon and white text.
     */
    public final void updateFilterUi(boolean isAll) {

        if (isCollateral) {
            filterList = AppState.getInstance().getHealthPolicyFilters();
        } else {
            filterList = AppState.getInstance().getHealthPolicyFiltersSelected();
        }
        int selectedCount = 0;
        for (int i = 0; i < filterList.size(); i++) {
            if (filterList.get(i).isSelected) {
                ++selectedCount;
            }
        }

        if (isAll) {
            typeTextView.setVisibility(View.GONE);

            filterLayout.setBackgroundResource(R.drawable.frame_big_corner_bg_purple);
            filterIcon.setImageResource(R.drawable.ic_filter_purple);
            filterTextView.setTextColor(ContextCompat.getColor(this, R.color.color_purple));
        } else {
            typeTextView.setVisibility(View.VISIBLE);
            typeTextView.setText(getString(R.string.title_selected_filter,
                    String.valueOf(selectedCount)));
            filterLayout.setBackgroundResource(R.drawable.frame_corner_bg_full_purple);
            filterIcon.setImageResource(R.drawable.ic_filter_white);
            filterTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_filter_view:
                // Logs the journey pair for the current mode before the filter screen opens.
                Helper.callJourneyService(
                        isCollateral ? JourneyType.AxaCollateralUsageDetails
                                : JourneyType.AxaUsageDetails,
                        (isCollateral ? JourneyType.AxaCollateralUsageDetailsFilter :
                                JourneyType.AxaUsageDetailsFilter));
                Intent intent = new Intent(GuaranteeDetailActivity.this, GuaranteeFilterActivity.class);

                // The filter screen receives the current flags, the list being shown and its size,
                // and the mode under the key fromGuarantee.
                intent.putExtra("viewedListSize", viewedListSize);
                intent.putExtra("isPaid", isPaid);
                intent.putExtra("isPending", isPending);
                // The cast selects the Serializable overload of putExtra.
                intent.putExtra("usageList", (Serializable) usageList);
                intent.putExtra("fromGuarantee", isCollateral);
                startActivityForResult(intent, isCollateral ? collateralRequestCode : usageRequestCode);

                break;

            case R.id.rl_sorting_view:
                showSortPicker();
                break;

            case R.id.iv_btn_back:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Offers three sort choices in a fixed order: increasing price, decreasing price and by date.
     * The chosen position, 0, 1 or 2, is passed unchanged as the sort index of a new request.
     */
    public final void showSortPicker() {
        MyOptionsPickerView pvOptions = new MyOptionsPickerView(GuaranteeDetailActivity.this);
        ArrayList<String> filterBy = new ArrayList<String>();
        filterBy.add(getString(R.string.title_increasing_price));
        filterBy.add(getString(R.string.title_decreasing_price));
        filterBy.add(getString(R.string.title_by_date));
        pvOptions.setPicker(filterBy);

        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(),
                R.font.source_sans_pro);
        if (typeface != null) {
            pvOptions.setCustomFont(typeface);
        }
        // The wheel does not wrap around, and it opens on the first choice.
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);

        pvOptions.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                requestUsageData(options1);
            }
        });

        pvOptions.show();
    }

    /**
     * Collects the codes of the selected filters; for example, filter A selected and filter B not
     * gives [A], and a null filterList sends an empty list. Coverage mode calls the by-coverage
     * service and usage mode the general one, each with policyData.policyId, both flags and the
     * sort index.
     */
    public final void requestUsageData(int index) {
        // Progress is hidden again in whichever service callback answers.
        showProgress();
        List<String> coverageList = new ArrayList<>();
        if (filterList != null) {
            for (GetHealthcareReimbursementsResponse.PolicyFilterData policyFilterData : filterList) {
                if (policyFilterData.isSelected) {
                    coverageList.add(policyFilterData.code);
                }
            }
        }
        ServiceFactory serviceFactory = new ServiceFactory(this);
        if (isCollateral) {
            serviceFactory.getHealthcareReimbursementsByCoverage(new PolicyCoverageRequest(
                    policyData.policyId, coverageList, isPaid, isPending, index
            ));
        } else {
            serviceFactory.getHealthcareReimbursements(new PolicyFilterRequest(
                    policyData.policyId, coverageList, isPaid, isPending, index
            ));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches take the flags and the filtered list back from the filter screen, show
        // that list and style the filter button as filtered. A result other than RESULT_OK leaves
        // everything unchanged.
        if (requestCode == usageRequestCode && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            isPaid = extras.getBoolean("isPaid");
            isPending = extras.getBoolean("isPending");
            usageList = (List<UsageDetailResponse.UsageDetailItem>) extras.getSerializable("usageList");
            // viewedListSize follows the returned list, so the next filter launch reports its
            // size.
            viewedListSize = usageList.size();
            resultCount++;
            updateFilterUi(false);
            UsageDetailAdapter adapter =
                    new UsageDetailAdapter(this, usageList);
            recyclerView.setAdapter(adapter);
        } else if (requestCode == collateralRequestCode && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            isPaid = extras.getBoolean("isPaid");
            isPending = extras.getBoolean("isPending");
            usageList = (List<UsageDetailResponse.UsageDetailItem>) extras.getSerializable("usageList");
            viewedListSize = usageList.size();
            resultCount++;
            updateFilterUi(false);
            UsageDetailAdapter adapter =
                    new UsageDetailAdapter(this, usageList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Requests the reimbursements of the single coverage from the intent, always with sort index 0
     * and the current flags. It runs at start and again from the retry button.
     */
    public final void fetchUsageByCoverage() {
        showProgress();

        ServiceFactory serviceFactory = new ServiceFactory(this);

        serviceFactory.getHealthcareReimbursementsByCoverage(new PolicyCoverageRequest(
                policyId, Arrays.asList(coverageId), isPaid, isPending, 0
        ));
    }

    public final void showErrorDialog() {
        // Does nothing once the activity is finishing, so no dialog is shown for a screen that is
        // closing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.title_warning));
        alertDialogBuilder.setMessage(getString(R.string.msg_general_null_response));
        // The dialog can't be dismissed by tapping outside it: try again repeats
        // fetchUsageByCoverage, and cancel closes the screen.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.action_try_again), (d, which) -> {
            fetchUsageByCoverage();
            d.dismiss();
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.action_cancel2), (d, which) -> {
            d.dismiss();
            finish();
        });
        AlertDialog alert11 = alertDialogBuilder.create();
        alert11.show();
    }

    @Override
    public void onServiceCompleteSuccessfully(final Object result, final ServiceType serviceType) {
        // Progress is hidden first for every reply. A null result shows the crash alert, and
        // otherwise the service type chooses how the reply is parsed.
        hideProgress();
        if (result == null) {
            showCrashAlert();
        } else if (serviceType == ServiceType.GetHealthcareReimbursementsByCoverage) {
            GetHealthcareReimbursementsByCoverageResponse getHealthcareReimbursementsByCoverageResponse =
                    (GetHealthcareReimbursementsByCoverageResponse) result;
            // A reply with isSuccessful false is ignored, and the list already shown stays.
            if (getHealthcareReimbursementsByCoverageResponse.isSuccessful) {
                usageList = new ArrayList<>();
                for (GetHealthcareReimbursementsByCoverageResponse.GetHealthcareReimbursementsByCoverageItem
                        getHealthcareReimbursementsByCoverageItem
                        : getHealthcareReimbursementsByCoverageResponse.policyClaimsItem) {
                    // The row's coverage name is found by matching coverageCode against the filter
                    // codes; for example, code "X" with a filter whose code is "X" and name
                    // "Dental" gives "Dental". With no match the name stays null.
                    String name = null;
                    for (GetHealthcareReimbursementsResponse.PolicyFilterData data :
                            filterList) {
                        if (getHealthcareReimbursementsByCoverageItem.coverageCode.equals(data.code)) {
                            name = data.name;
                            break;
                        }
                    }
                    usageList.add(
                            new UsageDetailResponse.UsageDetailItem(
                                    getHealthcareReimbursementsByCoverageItem.institutionCode,
                                    name,
                                    DateHelper.getDateAsShortString(DateHelper.getDate(
                                            getHealthcareReimbursementsByCoverageItem.invoiceDate)),
                                    getHealthcareReimbursementsByCoverageItem.invoiceTotal,
                                    getHealthcareReimbursementsByCoverageItem.insurancePayed,
                                    getHealthcareReimbursementsByCoverageItem.status ? "DONE" : ""
                            )
                    );
                }

                viewedListSize = usageList.size();
                // This branch always styles the filter button as filtered, while the usage-mode
                // branch below leaves the button unchanged.
                updateFilterUi(false);
                UsageDetailAdapter adapter =
                        new UsageDetailAdapter(this, usageList);
                recyclerView.setAdapter(adapter);

            }
        } else if (serviceType == ServiceType.GetHealthcareReimbursements) {
            GetHealthcareReimbursementsResponse getHealthcareReimbursementsResponse =
                    (GetHealthcareReimbursementsResponse) result;
            if (getHealthcareReimbursementsResponse.isSuccessful) {
                usageList = new ArrayList<>();
                for (GetHealthcareReimbursementsResponse.HealthcareReimbursementItem
                        healthcareReimbursementItem : getHealthcareReimbursementsResponse.healthcareReimbursements) {
                    // Same mapping as in onCreate: each row takes only the first description line
                    // and the first procedure, and any item with an empty list for either is
                    // skipped.
                    if (healthcareReimbursementItem.descriptionLines.isEmpty()
                            || healthcareReimbursementItem.medicalProcedures.isEmpty()) {
                        continue;
                    }
                    usageList.add(new UsageDetailResponse.UsageDetailItem(
                            healthcareReimbursementItem.descriptionLines.get(0),
                            healthcareReimbursementItem.medicalProcedures.get(0).name,
                            healthcareReimbursementItem.medicalProcedures.get(0).date,
                            String.valueOf(healthcareReimbursementItem.medicalProcedures.get(0).expensesAmount.value),
                            String.valueOf(healthcareReimbursementItem.payment.paymentAmount.value),
                            healthcareReimbursementItem.statusCode

                    ));
                }
                // Unlike onCreate, this reply does not store the new list in AppState.
                viewedListSize = usageList.size();
                UsageDetailAdapter adapter =
                        new UsageDetailAdapter(this, usageList);
                recyclerView.setAdapter(adapter);
                resultCount++;
            }

        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse serviceException, ServiceType serviceType) {
        hideProgress();
        // Only a failed by-coverage call offers a retry through showErrorDialog, and only when an
        // exception is given whose message lacks the fixed phrase. Every other failure, including
        // one with that phrase, goes to the base class handling.
        if (serviceType == ServiceType.GetHealthcareReimbursementsByCoverage && serviceException != null
                && !serviceException.message.contains("Oturumunuz sonlanmıştır")) {
            showErrorDialog();
        } else {
            super.onServiceCompleteFailure(serviceException, serviceType);
        }

    }

}
