/*
 * Shows the details of one opportunity, picked by position from a list that is fetched from the
 * service. On create, initViews binds the views, registers the click handlers, shows a progress
 * indicator, starts the opportunity request through ServiceFactory and reads the chosen position
 * from the intent extras. The success callback passes the returned list to showOpportunity, which
 * fills the screen and stores offerLink and videoUrl for onClick to use. The measurement button
 * opens offerLink in a web view, and tapping the image opens the video player when a video URL is
 * present.
 */
package com.dalnetix.fit.activity.axa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetOpportunityResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.activity.mediaplayer.MediaPlayerActivity;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

import java.util.List;

public class OpportunityDetailActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {
    public TextView headerTitle, dateText, titleText, contentText, descriptionText;
    public ServiceFactory serviceFactory;
    public NetworkImageView detailImage;
    public ImageView playButton;
    /**
     * Defaults to 0, so the first entry is shown when no "opportunity" extra is passed.
     */
    public Integer opportunityIndex = 0;
    public String offerLink, videoUrl;
    public Button measurementButton;
    public boolean videoUrlEmpty;

    /**
     * Every field comes from the entry at opportunityIndex, so the list must have an element at
     * that position.
     */
    public final void showOpportunity(List<GetOpportunityResponse.GetOpportunityData> opportunities) {
        if (opportunities.get(opportunityIndex).isButtonVisible) {
            measurementButton.setVisibility(View.VISIBLE);
        } else {
            measurementButton.setVisibility(View.GONE);
        }

        offerLink = opportunities.get(opportunityIndex).getOfferLink;
        videoUrl = opportunities.get(opportunityIndex).detailVideoUrl;
        titleText.setText(opportunities.get(opportunityIndex).firstTitle);
        contentText.setText(opportunities.get(opportunityIndex).detailTitle);
        descriptionText.setText(opportunities.get(opportunityIndex).detailDescription);

        // Both campaign dates are parsed by DateHelper.getDate and reformatted as filter strings,
        // then joined as "start - end".
        String startDateStr = DateHelper.getDateAsFilterString(DateHelper.getDate(opportunities.get(opportunityIndex).campaignStartDate));
        String endDateStr = DateHelper.getDateAsFilterString(DateHelper.getDate(opportunities.get(opportunityIndex).campaignEndDate));
        dateText.setText(startDateStr + " - " + endDateStr);

        detailImage.setImageUrl(opportunities.get(opportunityIndex).detailImageUrl, imageLoader);

        // The stored flag controls both the play icon and whether the image is clickable. Without
        // a video, the image stays non-clickable and openVideoPlayer is not reached through it.
        videoUrlEmpty = opportunities.get(opportunityIndex).detailVideoUrl.isEmpty();

        if (!videoUrlEmpty) {
            playButton.setVisibility(View.VISIBLE);
            detailImage.setClickable(true);
        } else {
            playButton.setVisibility(View.GONE);
            detailImage.setClickable(false);
        }
    }

    public final void initViews() {
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_axa_detail));
        detailImage = (NetworkImageView) findViewById(R.id.imageview_trend_detail);
        dateText = (TextView) findViewById(R.id.tv_opportunity_date);
        titleText = (TextView) findViewById(R.id.tv_opportunity_title);
        contentText = (TextView) findViewById(R.id.tv_opportunity_content);
        measurementButton = (Button) findViewById(R.id.btn_do_measurement);
        descriptionText = (TextView) findViewById(R.id.tv_opportunity_desc);
        playButton = (ImageView) findViewById(R.id.iv_play);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_do_measurement).setOnClickListener(this);
        detailImage.setOnClickListener(this);

        // The indicator stays up until one of the two delegate callbacks calls hideProgress.
        showProgress();

        serviceFactory = new ServiceFactory(this);
        serviceFactory.getOpportunity();

        // The index is read after the request is issued. It is only used inside showOpportunity,
        // when the response is handled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            opportunityIndex = bundle.getInt("opportunity");
        }
    }

    /**
     * Opens the link in the in-app web view, titled with the action_get_offer string.
     */
    public final void openOffer(String offerLink) {
        NavigationHelper.openWebView(this, offerLink, getString(R.string.action_get_offer), false);
    }

    public final void openVideoPlayer() {
        // MediaPlayerActivity receives the stored URL under the "videoUrl" extra.
        Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axa_opportunity_detail);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // onClickExit sits in the finally block, so it runs even if one of the handlers throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_do_measurement:
                    openOffer(offerLink);
                    break;
                case R.id.imageview_trend_detail:
                    openVideoPlayer();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object dto, ServiceType requestType) {
        hideProgress();

        // A null result is treated as a crash and ends the callback before any cast.
        if (dto == null) {
            showCrashAlert();
            return;
        }

        if (requestType == ServiceType.GetOpportunity) {
            GetOpportunityResponse data = (GetOpportunityResponse) dto;
            // An unsuccessful response leaves the views unfilled and shows no message.
            if (data.isSuccessful) {
                showOpportunity(data.data);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorInfo, ServiceType serviceType) {
        hideProgress();
        // For a null errorInfo, the progress indicator is hidden and nothing else is shown.
        if (errorInfo != null) {
            showExceptionAlert(errorInfo);
        }
    }
}
