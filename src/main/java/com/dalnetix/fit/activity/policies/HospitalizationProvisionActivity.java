/*
 * Lists a policy's hospitalization provisions and opens the detail screen for the one tapped.
 * onCreate reads the policyId extra, looks up the views, adds the item touch listener and requests
 * the provisions with this activity as the delegate. On success the provisions field is stored and
 * a new ProvisionAdapter is attached. Both the adapter and the tap handler index into that field.
 */
package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetProvisionsResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import java.util.List;

/**
 * Acts as both the click listener for the back button and the delegate for the provisions request.
 */
public class HospitalizationProvisionActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {
    public RecyclerView provisionsList;
    /**
     * Set only by a successful response. ProvisionAdapter and the item tap handler both read it by
     * position.
     */
    public List<GetProvisionsResponse.ProvisionItem> provisions;
    public String policyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_provision);
        // The intent must carry a "policyId" string extra; it is used for the request and copied
        // into each tapped item.
        policyId = getIntent().getExtras().getString("policyId");
        initViews();
        // Must run after initViews, since it adds the listener to the provisionsList that
        // initViews looked up.
        setupItemClickListener();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        provisionsList.setLayoutManager(layoutManager);

        // Progress is shown before the request and hidden in either completion callback.
        showProgress();
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.getProvisions(new PolicyRequest(policyId));
    }

    public final void setupItemClickListener() {
        provisionsList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position comes from the touched row, so it indexes the same list the adapter is
                // bound to.
                GetProvisionsResponse.ProvisionItem provisionItem = provisions.get(position);
                // Writes the policyId into the shared list item itself before the item is sent to
                // the detail screen.
                provisionItem.policyId=policyId;
                Helper.callJourneyService(JourneyType.AxaHospitalizationProvisionsList, JourneyType.AxaHospitalizationProvisionsDetail);
                Intent i = new Intent(getApplicationContext(), HospitalizationProvisionDetailActivity.class);
                // The whole provision item goes to the detail screen as the "provisionItem" extra.
                i.putExtra("provisionItem", provisionItem);
                startActivity(i);
            }
        }));
    }

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.action_hospitalization_provisions));

        provisionsList = (RecyclerView) findViewById(R.id.rv_hospitalization_provisions);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();

        if (response == null) {
            showCrashAlert();
            return;
        }

        // A response for any other service type, or one whose isSuccessful is false, leaves the
        // list empty.
        if (serviceType == ServiceType.GetProvisions) {
            GetProvisionsResponse getProvisionsResponse = (GetProvisionsResponse) response;

            if (getProvisionsResponse.isSuccessful) {
                provisions = getProvisionsResponse.provisions;

                // The adapter has no list of its own and reads the activity's provisions field.
                ProvisionAdapter adapter = new ProvisionAdapter();
                provisionsList.setAdapter(adapter);

            }
        }
    }

    /**
     * Shows the service's own error details when present, and falls back to the crash alert when
     * they are null.
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        hideProgress();

        if (exceptionInfoResponse != null) {
            showExceptionAlert(exceptionInfoResponse);
            return;
        }

        showCrashAlert();
    }

    /**
     * The back button is the only view handled. The ClickTracker enter and exit calls are paired
     * by finally.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Binds one row for each entry in the activity's provisions list and marks its status with
     * text, colour and a right-side icon.
     */
    public class ProvisionAdapter extends RecyclerView.Adapter<ProvisionAdapter.ProvisionViewHolder> {

        public class ProvisionViewHolder extends RecyclerView.ViewHolder {

            public TextView dateText;
            public TextView insuredNameText;
            public TextView hospitalNameText;
            public TextView provisionNoText;
            public TextView statusNameText;
            public TextView statusText;


            public ProvisionViewHolder(View v) {
                super(v);
                dateText = (TextView) v.findViewById(R.id.tv_provision_date);
                statusNameText = (TextView) v.findViewById(R.id.tv_provision_status_name);
                hospitalNameText = (TextView) v.findViewById(R.id.tv_hospital_name);
                provisionNoText = (TextView) v.findViewById(R.id.tv_provision_no);
                statusText = (TextView) v.findViewById(R.id.tv_provision_status);
                insuredNameText = (TextView) v.findViewById(R.id.tv_insured_name);
            }
        }

        @Override
        public ProvisionAdapter.ProvisionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_hospitalization_provision, parent, false);

            return new ProvisionAdapter.ProvisionViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ProvisionAdapter.ProvisionViewHolder holder, int position) {
            // The provision number is an id, so it goes through String.valueOf; the other fields
            // are set as they are.
            GetProvisionsResponse.ProvisionItem provisionItem = provisions.get(position);
            holder.dateText.setText(provisionItem.insertDate);
            holder.insuredNameText.setText(provisionItem.personsName);
            holder.hospitalNameText.setText(provisionItem.medicalsName);
            holder.provisionNoText.setText(String.valueOf(provisionItem.inpatientProvisionsId));
            holder.statusNameText.setText(provisionItem.stateName);

            // statusCode "2", "1" and "3" each select a title string, colour and icon; any other
            // code falls to the last branch.
            if (provisionItem.statusCode.equals("2")) {
                holder.statusText.setText(getString(R.string.title_on_work));
                holder.statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_purple));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_waiting, 0);  // for right
            } else if (provisionItem.statusCode.equals("1")) {
                holder.statusText.setText(getString(R.string.title_completed));
                holder.statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_green));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_green, 0);  // for right
            } else if (provisionItem.statusCode.equals("3")) {
                holder.statusText.setText(getString(R.string.title_ignored));
                holder.statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close_red, 0);  // for right
            } else {
                // Unknown codes clear the text and all compound drawables, but the text colour
                // stays as it was.
                holder.statusText.setText("");
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);  // for right
            }
        }

        @Override
        public int getItemCount() {
            return provisions.size();
        }
    }
}
