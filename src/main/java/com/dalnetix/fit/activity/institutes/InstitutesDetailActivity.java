package com.dalnetix.fit.activity.institutes;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetCoverageRequestList;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetCoverageResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Detail of one place from the "institutionData" extra: a contracted health institution
 * (GetInstitutionListResponse.InstitutionData) or a contracted car service
 * (GetContractedServicesResponse.ItemData). Shows name, type, address and distance, offers a call
 * and directions, and for a health institution lists the coverages valid there.
 */
public class InstitutesDetailActivity extends AXABaseActivity
        implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public String name, typeName, address, phone, latitude, longitude;
    /** Distance as the list screens show it, in the unit the server sends. */
    public String distanceText;
    public Integer institutionCode;
    public List<GetCoverageResponse.CoverageData> coverages = new ArrayList<>();

    public TextView coveragesTitle;
    public RecyclerView coveragesList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutes_detail);
        // Read first because initViews fills and hides views from these fields.
        readPlace(getIntent().getSerializableExtra("institutionData"));
        initViews();
        // Called after initViews so that coveragesList exists when the response arrives.
        requestCoverages();
    }

    /**
     * Copies the fields this screen shows out of whichever item type was passed.
     */
    public final void readPlace(Serializable extra) {
        // If the extra is neither type, every field stays null: all the texts and both buttons are
        // hidden and no coverages are requested.
        if (extra instanceof GetInstitutionListResponse.InstitutionData) {
            GetInstitutionListResponse.InstitutionData institution = (GetInstitutionListResponse.InstitutionData) extra;
            name = institution.institutionName;
            typeName = institution.institutionTypeName;
            address = joinAddress(institution.address, institution.town, institution.city);
            phone = institution.phone;
            latitude = institution.latitude;
            longitude = institution.longitude;
            // Shown as received, with Java's default formatting.
            distanceText = institution.distance == null ? null : String.valueOf(institution.distance);
            institutionCode = institution.institutionCode;
        } else if (extra instanceof GetContractedServicesResponse.ItemData) {
            GetContractedServicesResponse.ItemData service = (GetContractedServicesResponse.ItemData) extra;
            name = service.serviceName;
            typeName = service.brandName;
            address = joinAddress(service.address, service.districtName, service.cityName);
            phone = service.phoneNumber;
            latitude = service.latitude;
            longitude = service.longitude;
            // One decimal with a Turkish comma, for example 2.46 becomes "2,5".
            distanceText = service.distance == null ? null
                    : String.format(new Locale("tr", "TR"), "%.1f", service.distance);
        }
    }

    /**
     * Skips empty parts and trims the rest: (" A ", null, "B") gives "A, B". If all parts are
     * empty the result is "", which hides the address.
     */
    public static String joinAddress(String street, String district, String city) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{street, district, city}) {
            if (!Helper.isEmptyString(part)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(part.trim());
            }
        }
        return builder.toString();
    }

    public final void initViews() {
        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_institution_detail));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        setTextOrHide(R.id.tv_institution_name, name);
        setTextOrHide(R.id.tv_institution_type, typeName);
        setTextOrHide(R.id.tv_institution_address, address);
        setTextOrHide(R.id.tv_institution_phone, phone);
        setTextOrHide(R.id.tv_institution_distance, distanceText == null ? null
                : getString(R.string.msg_institution_distance, distanceText));

        View callButton = findViewById(R.id.btn_call);
        callButton.setOnClickListener(this);
        // Since the button is hidden when phone is empty, callPlace only runs with a non-empty
        // phone.
        callButton.setVisibility(Helper.isEmptyString(phone) ? View.GONE : View.VISIBLE);
        View directionsButton = findViewById(R.id.btn_directions);
        directionsButton.setOnClickListener(this);
        // Both coordinates are needed. Otherwise the directions button stays hidden and
        // openDirections cannot run.
        directionsButton.setVisibility(Helper.isEmptyString(latitude) || Helper.isEmptyString(longitude) ? View.GONE : View.VISIBLE);

        coveragesTitle = findViewById(R.id.tv_coverages_title);
        coveragesList = findViewById(R.id.recyclerview_coverages);
        coveragesList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        coveragesList.setAdapter(new CoverageAdapter());
        // Stays hidden until a successful response brings at least one coverage.
        coveragesTitle.setVisibility(View.GONE);
    }

    public final void setTextOrHide(int viewId, String text) {
        TextView view = findViewById(viewId);
        if (Helper.isEmptyString(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            // Visibility is set both ways, so the same view can be shown again after it was
            // hidden.
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only health institutions have coverages. A logged-in user's policies are checked with the
     * login endpoint, everyone else gets the general list.
     */
    public final void requestCoverages() {
        if (institutionCode == null) {
            return;
        }
        ServiceFactory serviceFactory = new ServiceFactory(this);
        if (Helper.getBooleanPreference("userIsLogin")) {
            String customerId = Helper.getStringPreference("customerId");
            serviceFactory.getInstitutionCoverageListLogin(new GetCoverageRequestList(customerId, institutionCode));
        } else {
            // The offline endpoint is sent an empty customer id.
            serviceFactory.getInstitutionCoverageListOffline(new GetCoverageRequestList("", institutionCode));
        }
    }

    /**
     * Dials after dropping brackets and spaces; numbers shorter than 11 digits get the leading 0,
     * as on the list and map screens. ACTION_DIAL needs no call permission.
     */
    public final void callPlace() {
        Helper.callJourneyService(JourneyType.AxaInstitutionDetail, JourneyType.AxaInstitutionDetail, JourneyActionType.PhoneCall);
        // After stripping brackets and spaces, ten digits get a "0" prefix, giving eleven. Other
        // characters such as dashes are kept.
        String number = phone.replace("(", "").replace(")", "").replace(" ", "");
        if (number.length() < 11) {
            number = "0" + number;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public final void openDirections() {
        Helper.callJourneyService(JourneyType.AxaInstitutionDetail, JourneyType.AxaInstitutionDetail, JourneyActionType.OpenMap);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?q=loc:" + latitude + "," + longitude));
        intent.setPackage("com.google.android.apps.maps");
        // Without the Maps app the link opens in whatever handles it.
        if (intent.resolveActivity(getPackageManager()) == null) {
            // Clearing the package avoids the ActivityNotFoundException that startActivity would
            // throw for a package that is not installed.
            intent.setPackage(null);
        }
        startActivity(intent);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        if (serviceType == ServiceType.GetCoverageListLogin || serviceType == ServiceType.GetCoverageListOffline) {
            GetCoverageResponse coverageResponse = (GetCoverageResponse) response;
            // A null, unsuccessful or list-less response leaves the coverages and the title as
            // they were.
            if (coverageResponse != null && coverageResponse.isSuccessful
                    && coverageResponse.institutionCoverageList != null) {
                coverages.clear();
                coverages.addAll(coverageResponse.institutionCoverageList);
                coveragesList.getAdapter().notifyDataSetChanged();
                coveragesTitle.setVisibility(coverages.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * The coverage list is extra information, so a failed call leaves the detail as it is; only
     * the session check of the base class still applies.
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();
        if (exceptionInfo != null && exceptionInfo.message != null
                && exceptionInfo.message.contains("Oturumunuz sonlanm\u0131\u015ft\u0131r")) {
            super.onServiceCompleteFailure(exceptionInfo, serviceType);
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            int id = view.getId();
            if (id == R.id.iv_btn_back) {
                finish();
            } else if (id == R.id.btn_call) {
                callPlace();
            } else if (id == R.id.btn_directions) {
                openDirections();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * One row per coverage: its name, the product it belongs to and the rate paid there.
     */
    public class CoverageAdapter extends RecyclerView.Adapter<CoverageAdapter.CoverageViewHolder> {

        @Override
        public CoverageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_institution_coverage, parent, false);
            return new CoverageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CoverageViewHolder holder, int position) {
            GetCoverageResponse.CoverageData coverage = coverages.get(position);
            holder.nameText.setText(coverage.coverageName == null ? "" : coverage.coverageName);
            holder.productText.setText(coverage.productName == null ? "" : coverage.productName);
            // Unlike the name and product columns, an empty rate is also blanked out, not only a
            // null one.
            holder.rateText.setText(Helper.isEmptyString(coverage.coverageRate) ? "" : coverage.coverageRate);
        }

        @Override
        public int getItemCount() {
            return coverages.size();
        }

        public class CoverageViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, productText, rateText;

            public CoverageViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_coverage_name);
                productText = itemView.findViewById(R.id.tv_coverage_product);
                rateText = itemView.findViewById(R.id.tv_coverage_rate);
            }
        }
    }
}
