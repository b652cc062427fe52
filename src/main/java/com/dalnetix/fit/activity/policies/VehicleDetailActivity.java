/*
 * Shows the detail page for the policy selected in AppState, laid out for a vehicle, life or home
 * policy according to the "page" intent extra. onCreate reads the policy and requests its detail
 * from ServiceFactory. For auto or home pages it also requests the policy's claims. It then binds
 * the views from the list data it already has. Responses arrive through the ServiceDelegate
 * callbacks: the policy detail reveals the agency card and refreshes the insured name, and the
 * claims list decides whether the damage-files button is shown. Clicks lead to policy documents,
 * agency detail or damage files, and a journey event is logged first when the page type matches.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.navigation.AppState;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimsByPolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimsByPolicyResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyDetailResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.iclaim.DamageFileListActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VehicleDetailActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Value of the "page" extra, where "auto", "life" and "home" each select a layout. It is set
     * in initViews and reused by the click handlers.
     */
    private String pageType;

    private LinearLayout addressLayout;

    private TextView agencyInfoText;
    private TextView houseAddress;
    private TextView productName;
    private TextView insuredPerson;
    private TextView policyNumber;
    private TextView renovationDate;
    private TextView titleDetail;
    private TextView vehicleModel;
    private TextView vehiclePlate;
    private TextView vehicleName;

    private GetPoliciesResponse.PolicyData policyData;
    private ServiceFactory serviceFactory;
    /**
     * Agency items collected from policy detail responses.
     */
    private List<GetAgencyResponse.AgencyItem> agencies = new ArrayList<>();
    private CardView agenciesCard;
    private FrameLayout damageFilesLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);

        // The policy must be read before the requests below, because they send its policyId.
        this.policyData = getPolicyData();

        showProgress();

        this.serviceFactory = new ServiceFactory(this);
        this.serviceFactory.getPolicyDetail(new PolicyRequest(String.valueOf(policyData.policyId)));
        // Claims are fetched only for auto and home pages. Life pages never request them, so their
        // damage-files button stays hidden.
        if(isAutoOrHome()) { requestClaims(); }

        // initViews runs after the requests are sent; the service callbacks write into views that
        // it assigns, such as agenciesCard and damageFilesLayout.
        initViews();
    }

    /**
     * Reads the customer id stored in preferences under "customerId"; it goes into the claims
     * request.
     */
    private String getCustomerId() { return Helper.getStringPreference("customerId"); }

    private GetPoliciesResponse.PolicyData getPolicyData() {
        return AppState.getInstance().getSelectedPolicy();
    }

    private void initViews() {
        this.houseAddress = findViewById(R.id.tv_house_address);
        this.productName = findViewById(R.id.tv_product_name_detail);
        this.insuredPerson = findViewById(R.id.tv_insured_person);
        this.policyNumber = findViewById(R.id.tv_policy_no);
        this.renovationDate = findViewById(R.id.tv_renovation_date);
        this.titleDetail = findViewById(R.id.tv_title_detail);
        this.vehicleModel = findViewById(R.id.tv_vehicle_model);
        this.vehiclePlate = findViewById(R.id.tv_vehicle_plate);
        this.vehicleName = findViewById(R.id.tv_vehicle_name);
        this.addressLayout = findViewById(R.id.ll_address);
        this.agenciesCard = findViewById(R.id.cardview_my_agencies);
        // The agency card and the damage files start hidden and are shown only by the matching
        // service responses.
        this.agenciesCard.setVisibility(View.GONE);
        this.agencyInfoText = findViewById(R.id.tv_agency_info);
        this.damageFilesLayout = findViewById(R.id.fl_damage_files);
        setDamageFilesVisible(false);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_fund_allocation_detail).setOnClickListener(this);
        findViewById(R.id.ll_my_agency_list).setOnClickListener(this);
        findViewById(R.id.btn_damage_files).setOnClickListener(this);

        pageType = getIntent().getExtras().getString("page");

        // An empty or unrecognised page value matches no case, so none of the bind methods runs.
        if (!Helper.isEmptyString(pageType)) {
            switch (pageType) {
                case "auto":
                    bindVehicleDetail();
                    break;
                case "life":
                    bindLifeDetail();
                    break;
                case "home":
                    bindHomeDetail();
                    break;
            }
        }
    }

    /**
     * Reads the extra itself instead of pageType, because onCreate calls this before initViews has
     * set that field. For example, "life" returns false, while "auto" or "home" return true.
     */
    private boolean isAutoOrHome() {
        Bundle bundle = getIntent().getExtras();
        String pageType = bundle.getString("page");
        if (!Helper.isEmptyString(pageType))
            return (pageType.equals("auto") || pageType.equals("home"));
        else
            return false;
    }

    /**
     * Logs the agency-detail journey event, then passes the first stored agency item to
     * AgencyDetailActivity under "agencyDetailData".
     */
    private void openAgencyDetail() {
        Helper.callJourneyService(JourneyType.AxaVehicle, JourneyType.AxaAgencyDetailMap);
        Intent agencyDetailIntent = new Intent(getApplicationContext(), AgencyDetailActivity.class);
        agencyDetailIntent.putExtra("agencyDetailData", agencies.get(0));
        startActivity(agencyDetailIntent);
    }

    /**
     * Maps the page type to a DamageType and a journey event: "auto" gives DAMAGE_CAR, "home"
     * gives DAMAGE_HOME, and anything else gives DAMAGE_OTHER with no journey call. The type
     * reaches DamageFileListActivity as its string form under "damageType".
     */
    private void openDamageFiles() {
        DamageType damageType;
        switch (pageType) {
            case "auto" :
                Helper.callJourneyService(JourneyType.AxaVehicle, JourneyType.IclaimDamageFiles);
                damageType = DamageType.DAMAGE_CAR;
                break;
            case "home" :
                Helper.callJourneyService(JourneyType.AxaHome, JourneyType.HomeIclaimDamageFiles);
                damageType = DamageType.DAMAGE_HOME;
                break;
            default:
                damageType = DamageType.DAMAGE_OTHER;
                break;
        }
        Intent damageFileIntent = new Intent(getApplicationContext(), DamageFileListActivity.class);
        damageFileIntent.putExtra("damageType", String.valueOf(damageType));
        startActivity(damageFileIntent);
    }

    private void requestClaims() {
        // The result arrives in onServiceCompleteSuccessfully with ServiceType.GetClaimsByPolicy.
        showProgress();
        ClaimsByPolicyRequest request = new ClaimsByPolicyRequest(this.getCustomerId(), this.getPolicyData().policyId);
        this.serviceFactory.getClaimsByPolicy(request);
    }

    private void setDamageFilesVisible(boolean isVisible){
        this.damageFilesLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds home-policy fields from the list data. The first commercial type's name becomes the
     * product name and picks the header title, and the first insured person fills the name. The
     * vehicle rows are hidden and the address row shows the insured property's address.
     */
    private void bindHomeDetail() {
        String productNameText = policyData.commercialTypes.get(0).name;
        TextView header = findViewById(R.id.tv_header_title);
        // Earthquake (DASK) policies get their own title
        String title = productNameText.toLowerCase().contains("deprem") ? getString(R.string.title_dask_insurance) : getString(R.string.title_my_home);
        header.setText(title);
        productName.setText(productNameText);
        if (policyData.insureds != null && !policyData.insureds.isEmpty())
            insuredPerson.setText(String.format("%s %s", policyData.insureds.get(0).person.givenName, policyData.insureds.get(0).person.surName));
        policyNumber.setText(policyData.policyId);
        titleDetail.setText(R.string.title_home_detail);
        (findViewById(R.id.ll_vehicle_name)).setVisibility(View.GONE);
        (findViewById(R.id.ll_vehicle_model)).setVisibility(View.GONE);
        (findViewById(R.id.ll_vehicle_plate)).setVisibility(View.GONE);

        houseAddress.setText(policyData.insuredRealPropertyResume.unstructuredGeographicalAddress);
        addressLayout.setVisibility(View.VISIBLE);

        // The renewal date is shown only when an expiration date exists; DateHelper parses it and
        // formats it in short form, and otherwise the field is left unset.
        if (policyData.commonData != null && policyData.commonData.expirationDate != null) {
            Date date = DateHelper.getDate(policyData.commonData.expirationDate);
            renovationDate.setText(DateHelper.getDateAsShortString(date));
        }
    }

    /**
     * Works like the home binding but uses the life title, hides the detail subtitle and shows no
     * vehicle rows.
     */
    private void bindLifeDetail() {
        TextView header = findViewById(R.id.tv_header_title);
        header.setText(getString(R.string.title_my_life));
        productName.setText(policyData.commercialTypes.get(0).name);
        if (policyData.insureds != null && !policyData.insureds.isEmpty())
            insuredPerson.setText(String.format("%s %s", policyData.insureds.get(0).person.givenName, policyData.insureds.get(0).person.surName));
        policyNumber.setText(policyData.policyId);
        titleDetail.setVisibility(View.GONE);
        (findViewById(R.id.ll_vehicle_name)).setVisibility(View.GONE);
        (findViewById(R.id.ll_vehicle_model)).setVisibility(View.GONE);
        (findViewById(R.id.ll_vehicle_plate)).setVisibility(View.GONE);
        if (policyData.commonData != null && policyData.commonData.expirationDate != null) {
            Date date = DateHelper.getDate(policyData.commonData.expirationDate);
            renovationDate.setText(DateHelper.getDateAsShortString(date));
        }

    }

    /**
     * Called only for a successful policy-detail response. It shows the agency card with the
     * agency name when agency info is present and hides it otherwise, then appends agencyInfo to
     * agencies for openAgencyDetail.
     */
    private void bindPolicyDetail(GetPolicyDetailResponse.PolicyDetailData policyDetailData) {
        if (policyDetailData == null) {
            return;
        }

        if (policyDetailData.agencyInfo != null) {
            agencyInfoText.setText(policyDetailData.agencyInfo.agencyName);
            agenciesCard.setVisibility(View.VISIBLE);
        } else {
            agenciesCard.setVisibility(View.GONE);
        }
        this.agencies.add(policyDetailData.agencyInfo);

        // When the response carries insureds, the name from the detail response replaces the one
        // bound from the list data.
        if(policyDetailData != null) {
            if (policyDetailData.insureds != null && !policyDetailData.insureds.isEmpty())
                insuredPerson.setText(String.format("%s %s", policyDetailData.insureds.get(0).person.givenName, policyDetailData.insureds.get(0).person.surName));
        }
    }

    /**
     * Fills the vehicle fields from insuredVehicle, using the model, the registration id as the
     * plate and the make as the name. It hides the address row, which only the home page shows.
     */
    private void bindVehicleDetail() {
        TextView header;
        header = findViewById(R.id.tv_header_title);
        header.setText(getString(R.string.title_my_vehicle));
        productName.setText(policyData.commercialTypes.get(0).name);
        if (policyData.insureds != null && !policyData.insureds.isEmpty())
            insuredPerson.setText(String.format("%s %s", policyData.insureds.get(0).person.givenName, policyData.insureds.get(0).person.surName));
        policyNumber.setText(policyData.policyId);
        titleDetail.setText(R.string.title_vehicle_detail);
        vehicleModel.setText(policyData.insuredVehicle.model);
        vehiclePlate.setText(policyData.insuredVehicle.registration.id);
        vehicleName.setText(policyData.insuredVehicle.make);
        addressLayout.setVisibility(View.GONE);
        if (policyData.commonData != null && policyData.commonData.expirationDate != null) {
            Date date = DateHelper.getDate(policyData.commonData.expirationDate);
            renovationDate.setText(DateHelper.getDateAsShortString(date));
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object item, ServiceType serviceType) {
        // Every response, success or failure, ends the progress indicator before it is handled.
        hideProgress();

        // A null payload is treated as a crash for either service type; otherwise the service type
        // decides which response class it is cast to.
        if (item == null) {
            showCrashAlert();
        } else if(serviceType == ServiceType.GetPolicyDetail) {
            GetPolicyDetailResponse policyDetailResponse = (GetPolicyDetailResponse) item;

            // An unsuccessful detail response changes nothing, so the binding from the list data
            // stays in place.
            if (policyDetailResponse.isSuccessful) {
                this.bindPolicyDetail(policyDetailResponse.data);
            }
        } else if(serviceType == ServiceType.GetClaimsByPolicy) {
            GetClaimsByPolicyResponse claimsResponse = (GetClaimsByPolicyResponse)item;
            // The damage-files button appears only for a successful response with a non-empty
            // list. For example, a list of two claims shows it, while an empty list, a null list
            // or a failed response keeps it hidden.
            if(claimsResponse.isSuccessful) {
                if(claimsResponse.getPolicyClaimsList != null) {
                    setDamageFilesVisible(claimsResponse.getPolicyClaimsList.size() > 0);
                } else {
                    setDamageFilesVisible(false);
                }
            } else {
                setDamageFilesVisible(false);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // Failures show the service's exception info when it is present, and a generic crash alert
        // otherwise.
        hideProgress();

        if (exceptionInfo != null) {
            Logger.log("HomeController onServiceCompleteFailure SignOut exceptionInfo null geldi");
            showExceptionAlert(exceptionInfo);
        } else {
            showCrashAlert();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                this.finish();
                break;

            // Logs the documents journey under the product that matches pageType, then opens
            // PolicyAndDocumentsActivity with this policy's id. The "policyPage" extra is
            // "vehicle" for every page type.
            case R.id.btn_fund_allocation_detail:
                if (!Helper.isEmptyString(pageType)) {
                    switch (pageType) {
                        case "auto":
                            Helper.callJourneyService(JourneyType.AxaVehicle, JourneyType.AxaPoliciesAndDocuments);
                            break;
                        case "life":
                            Helper.callJourneyService(JourneyType.AxaLife, JourneyType.AxaPoliciesAndDocuments);
                            break;
                        case "home":
                            Helper.callJourneyService(JourneyType.AxaHome, JourneyType.AxaPoliciesAndDocuments);
                            break;
                    }
                }
                Intent policiesIntent = new Intent(getApplicationContext(), PolicyAndDocumentsActivity.class);
                policiesIntent.putExtra("policyId", this.policyData.policyId);
                policiesIntent.putExtra("policyPage", "vehicle");
                startActivity(policiesIntent);
                break;

            case R.id.ll_my_agency_list:
                openAgencyDetail();
                break;

            case R.id.btn_damage_files:
                openDamageFiles();
                break;
        }
    }
}
