package com.dalnetix.fit.activity.axa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetOpportunityResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

import java.util.List;

/**
 * All insurer opportunities in one vertical list, with the same cards as the carousel of the insurer
 * tab: a card opens its web page or OpportunityDetailActivity (by list position, which that screen
 * looks up in the same GetOpportunity list), and the offer button opens the offer link.
 */
public class AxaOpportunityActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public RecyclerView opportunityList;
    public ServiceFactory serviceFactory;

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.opportunities_title));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        opportunityList = findViewById(R.id.recyclerview_axa_opportunity_list);
        opportunityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axa_opportunity);
        initViews();
        showProgress();
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getOpportunity();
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

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        if (response == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetOpportunity) {
            GetOpportunityResponse opportunityResponse = (GetOpportunityResponse) response;
            if (opportunityResponse.isSuccessful && opportunityResponse.data != null) {
                opportunityList.setAdapter(new OpportunityAdapter(opportunityResponse.data));
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();
        if (exceptionInfo != null) {
            showExceptionAlert(exceptionInfo);
        }
    }

    public class OpportunityAdapter extends RecyclerView.Adapter<OpportunityAdapter.OpportunityViewHolder> {

        public final List<GetOpportunityResponse.GetOpportunityData> items;

        public OpportunityAdapter(List<GetOpportunityResponse.GetOpportunityData> items) {
            this.items = items;
        }

        @Override
        public OpportunityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_axa_opportunity_policy, parent, false);
            return new OpportunityViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OpportunityViewHolder holder, final int position) {
            final GetOpportunityResponse.GetOpportunityData opportunity = items.get(position);
            holder.titleText.setText(opportunity.firstTitle);
            holder.offerButton.setVisibility(Boolean.TRUE.equals(opportunity.isButtonVisible) ? View.VISIBLE : View.GONE);

            String start = opportunity.campaignStartDate != null
                    ? DateHelper.getDateAsFilterString(DateHelper.getDate(opportunity.campaignStartDate)) : "";
            String end = opportunity.campaignEndDate != null
                    ? DateHelper.getDateAsFilterString(DateHelper.getDate(opportunity.campaignEndDate)) : "";
            boolean noDates = start.isEmpty() && end.isEmpty();
            holder.dateTitleText.setVisibility(noDates ? View.GONE : View.VISIBLE);
            holder.dateText.setVisibility(noDates ? View.GONE : View.VISIBLE);
            holder.dateText.setText(start + " - " + end);

            holder.clubImage.setImageUrl(opportunity.fileUrl, imageLoader);
            holder.clubImage.setOnClickListener(v -> {
                ClickTracker.onClickEnter(v);
                try {
                    Helper.callJourneyService(JourneyType.AxaOpportunities, JourneyType.AxaOpportunitiesDetail);
                    if (Boolean.TRUE.equals(opportunity.detailContentOrLink)) {
                        NavigationHelper.openWebView(AxaOpportunityActivity.this, opportunity.routeLink, opportunity.firstTitle, false);
                    } else {
                        startActivity(new Intent(getApplicationContext(), OpportunityDetailActivity.class)
                                .putExtra("opportunity", position));
                    }
                } finally {
                    ClickTracker.onClickExit();
                }
            });
            holder.offerButton.setOnClickListener(v -> {
                ClickTracker.onClickEnter(v);
                try {
                    NavigationHelper.openWebView(AxaOpportunityActivity.this, opportunity.getOfferLink,
                            getString(R.string.action_get_offer), false);
                } finally {
                    ClickTracker.onClickExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class OpportunityViewHolder extends RecyclerView.ViewHolder {

            public TextView titleText;
            public TextView dateTitleText;
            public TextView dateText;
            public Button offerButton;
            public NetworkImageView clubImage;

            public OpportunityViewHolder(View v) {
                super(v);
                titleText = v.findViewById(R.id.tv_axa_title);
                dateTitleText = v.findViewById(R.id.tv_opportunity_date_title);
                dateText = v.findViewById(R.id.tv_opportunity_date);
                offerButton = v.findViewById(R.id.btn_get_an_offer);
                clubImage = v.findViewById(R.id.iv_axa_club);
            }
        }
    }
}
