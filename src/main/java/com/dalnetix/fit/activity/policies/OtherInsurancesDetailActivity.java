/*
 * Shows the details of one policy. onCreate reads a stored integer policy id and requests that
 * policy's detail through ServiceFactory. The activity is the ServiceDelegate, so it receives the
 * outcome and either fills the text views through bindPolicyDetail or shows an alert. Binding also
 * adds the agency to agencyList and saves the policy id as a string preference. The click handler
 * later reads both: the detail button hands the saved id to PolicyAndDocumentsActivity, and the
 * agency row opens AgencyDetailActivity with the first listed agency.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyDetailResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherInsurancesDetailActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public TextView mProductNameTextView;
    public TextView mInsuredPersonTextView;
    public TextView mPolicyNoTextView;
    public TextView mRenovationDateTextView;
    public TextView mAgencyInfoTextView;

    public CardView cardViewAgency;
    public ServiceFactory serviceFactory;
    public int otherPolicyId;
    /**
     * Each bindPolicyDetail call appends one entry, null included, and openAgencyDetail reads only
     * index 0, so the first bound agency is the one opened.
     */
    public List<GetAgencyResponse.AgencyItem> agencyList = new ArrayList<>();

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_other));
        mProductNameTextView = (TextView) findViewById(R.id.tv_product_name_detail);
        mInsuredPersonTextView = (TextView) findViewById(R.id.tv_insured_person);
        mPolicyNoTextView = (TextView) findViewById(R.id.tv_policy_no);
        mRenovationDateTextView = (TextView) findViewById(R.id.tv_renovation_date);
        cardViewAgency = findViewById(R.id.cardview_my_agencies);
        TextView tvMyAgency = findViewById(R.id.tv_ageny_title);
        mAgencyInfoTextView = findViewById(R.id.tv_agency_info);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_fund_allocation_detail).setOnClickListener(this);
        findViewById(R.id.ll_my_agency_list).setOnClickListener(this);
    }

    /**
     * Needs at least one bindPolicyDetail call first, because get(0) on an empty agencyList throws
     * IndexOutOfBoundsException; the journey event is sent before the new screen starts.
     */
    public final void openAgencyDetail() {
        Helper.callJourneyService(JourneyType.AxaVehicle, JourneyType.AxaAgencyDetailMap);
        Intent intent = new Intent(getApplicationContext(), AgencyDetailActivity.class);
        intent.putExtra("agencyDetailData", agencyList.get(0));
        startActivity(intent);
    }
    /**
     * Null input leaves every view unchanged. A missing agencyInfo hides the agency card without
     * clearing its text. The renovation date is set only when both commonData and its
     * expirationDate exist, so otherwise any earlier text stays.
     */
    public final void bindPolicyDetail(GetPolicyDetailResponse.PolicyDetailData response) {
        if (response == null) {
            return;
        }

        if (response.agencyInfo != null) {
            mAgencyInfoTextView.setText(response.agencyInfo.agencyName);
            cardViewAgency.setVisibility(View.VISIBLE);

        } else {
            cardViewAgency.setVisibility(View.GONE);
        }
        agencyList.add(response.agencyInfo);
        if (response != null) {

            // Saved under the key otherPoliydID, which onClick reads for the documents screen; it
            // is a separate key from the integer otherPolicyId read in onCreate.
            Helper.setStringPreference("otherPoliydID", response.policyId);
            // Expects commercialTypes to hold at least one entry; the insured line below joins the
            // first insured's given name and surname with a space, e.g. A and B give "A B".
            mProductNameTextView.setText(response.commercialTypes.get(0).name);

            if (response.insureds != null && !response.insureds.isEmpty())
                mInsuredPersonTextView.setText(String.format("%s %s", response.insureds.get(0).person.givenName, response.insureds.get(0).person.surName));
            mPolicyNoTextView.setText(response.policyId);

            if (response.commonData != null && response.commonData.expirationDate != null) {
                Date expirationDate = DateHelper.getDate(response.commonData.expirationDate);
                mRenovationDateTextView.setText(DateHelper.getDateAsShortString(expirationDate));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the handler, and the finally block runs the exit even if the
        // chosen action throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_fund_allocation_detail:
                    Intent intent = new Intent(getApplicationContext(), PolicyAndDocumentsActivity.class);
                    intent.putExtra("policyId", Helper.getStringPreference("otherPoliydID"));
                    intent.putExtra("policyPage", "vehicle");
                    startActivity(intent);
                    break;
                case R.id.ll_my_agency_list:
                    openAgencyDetail();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_insurances_detail);
        otherPolicyId = Helper.getIntegerPreference("otherPolicyId");
        Log.wtf("deneme", String.valueOf(otherPolicyId));
        showProgress();

        serviceFactory = new ServiceFactory(this);
        // The request goes out before initViews, so the view fields used by bindPolicyDetail must
        // be set by the time the delegate is called back; either callback hides the progress shown
        // above.
        serviceFactory.getPolicyDetail(new PolicyRequest(String.valueOf(otherPolicyId)));

        initViews();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // A null response shows the crash alert; a response of another service type, or one whose
        // isSuccessful is false, leaves the screen as it is.
        hideProgress();

        if (response == null) {
            showCrashAlert();

        } else {

            if (serviceType == ServiceType.GetPolicyDetail) {
                GetPolicyDetailResponse policyDetailResponse = (GetPolicyDetailResponse) response;
                if (policyDetailResponse.isSuccessful)
                    bindPolicyDetail(policyDetailResponse.data);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorResponse, ServiceType serviceType) {
        hideProgress();

        // Only policy-detail failures raise an alert: with a message the exception alert, without
        // an error body or message the crash alert; other types only hide progress.
        if (serviceType == ServiceType.GetPolicyDetail && errorResponse != null && errorResponse.message != null) {
            showExceptionAlert(errorResponse);
        } else if (serviceType == ServiceType.GetPolicyDetail) {
            showCrashAlert();
        }
    }
}
