/*
 * Shows the policy's coverages in an expandable list grouped by treatment type, and reacts to the
 * adapter's selection and detail callbacks. onCreate builds the named groups with filterCoverages,
 * which also records matched positions in index; remainingCoverages then collects every unmatched
 * coverage, so the catch-all group must be built last. Coverages whose short description carries a
 * limit note are left out of every group. Selecting a coverage makes it the only selected
 * health-policy filter in AppState and opens the detail screen. Requesting detail fetches coverage
 * info and shows its description in a blurred-background dialog.
 */
package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import app.navigation.AppState;
import app.ui.adapters.CollateralInfoAdapter;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.CoverageInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.CoverageInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyCoveragesResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Constant;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.screens.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GuaranteeInfoActivity extends AxaBaseController implements View.OnClickListener, CollateralInfoAdapter.CollateralActionListener, ServiceBase.ServiceDelegate {

    public GetPoliciesResponse.PolicyData policy;

    public ExpandableListView listView;
    public CollateralInfoAdapter adapter;

    /**
     * Group titles in display order; they are also the keys of detailList.
     */
    public List<String> groupList;
    public Map<String, List<GetPolicyCoveragesResponse.PolicyCoverageData>> detailList;
    /**
     * Positions in policyCoverageList that were already placed in a named group. filterCoverages
     * fills it and remainingCoverages reads it.
     */
    public List<Integer> index;

    public RelativeLayout mainContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collateral_info);

        initViews();

        policy = AppState.getInstance().getPolicy();

        detailList = new HashMap<>();

        index = new ArrayList<>();

        // Prepaid policies get three groups without the assistance group; other policies get four.
        // In both cases remainingCoverages runs last, after every filterCoverages call has filled
        // index.
        if (policy.isPrepaid) {
            groupList = Arrays.asList(getString(R.string.title_outpatient_treatment), getString(R.string.title_inpatient_treatment), getString(R.string.title_other_guarantee));

            detailList.put(groupList.get(0), filterCoverages(Constant.outpatientTreatment));
            detailList.put(groupList.get(1), filterCoverages(Constant.inpatientTreatment));
            detailList.put(groupList.get(2), remainingCoverages());
        } else {
            groupList = Arrays.asList(getString(R.string.title_outpatient_treatment), getString(R.string.title_inpatient_treatment),  getString(R.string.title_asistans), getString(R.string.title_other_guarantee));

            detailList.put(groupList.get(0), filterCoverages(Constant.outpatientTreatment));
            detailList.put(groupList.get(1), filterCoverages(Constant.inpatientTreatment));
            detailList.put(groupList.get(2), filterCoverages(Constant.asistans));
            detailList.put(groupList.get(3), remainingCoverages());
        }

        Screen screen = new Screen(this);
        adapter = new CollateralInfoAdapter(this, groupList, detailList, screen.getWidth());

        listView.setAdapter(adapter);

        // Opens the first group on entry; groupList always has at least three entries, so index 0
        // exists.
        listView.expandGroup(0);
    }

    public final void initViews() {

        TextView title = findViewById(R.id.tv_header_title);

        title.setText(getString(R.string.title_collateral_information));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        listView = findViewById(R.id.expand_listview);
        mainContainer = findViewById(R.id.rl_collateral_info);

        listView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);

        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * Returns the coverages whose name, lowercased under the Turkish locale (so dotted and dotless
     * i map correctly) and stripped of spaces, contains any of terms. For example, "Ab Cd" becomes
     * "abcd" and matches the term "bc".
     */
    public final List<GetPolicyCoveragesResponse.PolicyCoverageData> filterCoverages(List<String> terms) {

        Locale locale = Locale.forLanguageTag("tr-TR");

        List<GetPolicyCoveragesResponse.PolicyCoverageData> resultList = new ArrayList<>();

        int i = 0;
        for (GetPolicyCoveragesResponse.PolicyCoverageData coverage : policy.policyCoverageList) {

            if (!hasLimitNote(coverage.shortDescriptionLines)) {

                String nameWithoutSpace = coverage.name.toLowerCase(locale).replace(" ", "");
                for (String term : terms) {

                    // containsCoverage keeps a coverage that matches several terms from being
                    // added twice to this group. A coverage can still land in more than one group
                    // when it matches terms from different lists.
                    if (nameWithoutSpace.contains(term) && !containsCoverage(resultList, coverage.id)) {

                        resultList.add(coverage);

                        // Remember the position so remainingCoverages skips it
                        index.add(i);
                    }
                }
            }

            // i counts every coverage, including those skipped for a limit note, so it stays equal
            // to the position in policyCoverageList.
            i += 1;
        }

        return resultList;
    }

    public final List<GetPolicyCoveragesResponse.PolicyCoverageData> remainingCoverages() {

        List<GetPolicyCoveragesResponse.PolicyCoverageData> resultList = new ArrayList<>();

        int i = 0;
        for (GetPolicyCoveragesResponse.PolicyCoverageData coverage : policy.policyCoverageList) {

            // Takes every coverage without a limit note whose position no earlier filterCoverages
            // call recorded.
            if (!hasLimitNote(coverage.shortDescriptionLines) && !index.contains(i)) {

                resultList.add(coverage);
            }

            i += 1;
        }

        return resultList;
    }

    /**
     * Compares by id, so every id in the list must be non-null.
     */
    public final boolean containsCoverage(List<GetPolicyCoveragesResponse.PolicyCoverageData> list, String id) {

        for (GetPolicyCoveragesResponse.PolicyCoverageData data : list) {
            if (data.id.equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when any line, lowercased with the default locale, contains "limitiniz" and
     * also contains a hyphen; an empty list returns false.
     */
    public final boolean hasLimitNote(List<String> texts) {

        for (String text : texts) {
            if (text.toLowerCase().contains("limitiniz") && text.contains("-")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns without a dialog for empty text. Otherwise it blurs mainContainer and shows a
     * non-cancelable dialog, so the close icon is the only way out.
     */
    public final void showInfoDialog(String text) {

        if (Helper.isEmptyString(text)) {
            return;
        }

        Helper.blurBackground(getApplicationContext(), mainContainer);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_guarantee_info, null);
        builder.setView(view);

        TextView message = view.findViewById(R.id.tv_info_message);
        ImageView close = view.findViewById(R.id.iv_close);

        message.setText(text);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // Attached once the dialog is shown; dismissing the dialog and removing the blur
                // happen together so the background is not left blurred.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            dialog.dismiss();
                            Helper.deleteBlurBackground(mainContainer);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    @Override
    public void onCoverageSelected(String id, String name) {

        // Makes the chosen coverage the only selected filter: each item is cleared, then the item
        // whose code equals id is set. The shared list therefore ends with at most one selection.
        List<GetHealthcareReimbursementsResponse.PolicyFilterData> currentFilterData = AppState.getInstance().getHealthPolicyFilters();
        for (GetHealthcareReimbursementsResponse.PolicyFilterData data : currentFilterData) {
            data.isSelected = false;

            if (data.code.equals(id)) {
                data.isSelected = true;
            }
        }
        AppState.getInstance().setHealthPolicyFilters(currentFilterData);

        Helper.callJourneyService(JourneyType.AxaCollateralInformation, JourneyType.AxaCollateralUsageDetails);

        // The detail screen receives the policy and the chosen coverage id as extras.
        Intent intent = new Intent(this, GuaranteeDetailActivity.class);
        intent.putExtra("policyId", policy.policyId);
        intent.putExtra("coverageId", id);
        startActivity(intent);
    }

    @Override
    public void onCoverageDetailRequested(String id, Integer coverageNodeIndex) {

        // The result arrives in onServiceCompleteSuccessfully with type GetCoverageInfo.
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.getCoverageInfo(new CoverageInfoRequest(id, coverageNodeIndex));
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType type) {

        // The progress indicator is hidden in every case; a null exception info falls back to the
        // plain crash alert.
        hideProgress();
        if (exceptionInfoResponse != null) {
            Logger.log("SplashController onServiceCompleteFailure exceptionInfo null geldi");
            showExceptionAlert(exceptionInfoResponse);
        } else {
            showCrashAlert();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType type) {
        hideProgress();
        if (response == null) {
            showCrashAlert();
        } else {

            if (type == ServiceType.GetCoverageInfo) {
                CoverageInfoResponse responseContent = (CoverageInfoResponse) response;
                if (responseContent.isSuccessful) {
                    // Only the first entry's description is shown; an empty description makes
                    // showInfoDialog return without a dialog.
                    showInfoDialog(responseContent.getCoverageInfoList.get(0).description);
                }
            }
        }
    }
}
