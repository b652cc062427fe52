/*
 * Shows one promo item passed in the "trendDetail" extra, laid out either as a video detail or as
 * a content detail. onCreate reads the item and, only when it is present, runs initViews, picks
 * the layout from the item's isVideo flag and then binds the title, HTML body, image and date. A
 * missing item only shows a toast. In video mode the image becomes clickable and opens the media
 * player with the item's video URL.
 */
package com.dalnetix.fit.activity.promoactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetPromoListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.mediaplayer.MediaPlayerActivity;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import net.rentarex.state.ClickTracker;

public class PromoDetailActivity extends AxaBaseController implements View.OnClickListener {

    /**
     * Set once in onCreate. Every bind and open method reads it, so none of them may run before it
     * is assigned.
     */
    public GetPromoListResponse.PromoData promoData;
    // views
    public NetworkImageView trendImage;
    public ImageView playImage;
    public TextView dateText, titleText, headerTitleText, videoTitleText;
    public WebView descriptionWebView;
    public RecyclerView otherVideosRecyclerView;
    public RecyclerView tagsRecyclerView;
    /**
     * Copied from promoData in onCreate. It chooses the layout and the journey step that a player
     * launch is logged from.
     */
    public boolean isVideo;

    public final void initViews() {
        trendImage = findViewById(R.id.imageview_trend_detail);
        playImage = findViewById(R.id.iv_play);
        dateText = findViewById(R.id.tv_trends_date);
        titleText = findViewById(R.id.tv_trend_title);
        descriptionWebView = findViewById(R.id.tv_trend_detail_description);
        TextView tvThemeTitle = findViewById(R.id.tv_theme_title);
        headerTitleText = findViewById(R.id.tv_header_title);
        videoTitleText = findViewById(R.id.tv_video_title);

        otherVideosRecyclerView = findViewById(R.id.recyclerview_other_videos);
        // Other videos scroll in a single horizontal row. Tag chips wrap with at most four per
        // row, aligned to the top and resolved to centre gravity for every position.
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        otherVideosRecyclerView.setLayoutManager(lm);

        tagsRecyclerView = findViewById(R.id.recyclerview_tags);
        ChipsLayoutManager.Builder chipsLayoutManager = ChipsLayoutManager.newBuilder(getApplicationContext());
        chipsLayoutManager.setChildGravity(Gravity.TOP);
        chipsLayoutManager.setScrollingEnabled(true);
        chipsLayoutManager.setMaxViewsInRow(4);
        chipsLayoutManager.setGravityResolver(position -> Gravity.CENTER);
        ChipsLayoutManager chipsLayoutManager1 = chipsLayoutManager.build();
        tagsRecyclerView.setLayoutManager(chipsLayoutManager1);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.iv_trend_share).setOnClickListener(this);
        findViewById(R.id.iv_trend_bookmark).setOnClickListener(this);
        findViewById(R.id.tv_see_all_video).setOnClickListener(this);
    }

    public final void openVideoPlayer() {
        // The journey source depends on isVideo. The image only gets a click listener in video
        // mode, so a launch from onClick takes the TrendVideos branch.
        Helper.callJourneyService(isVideo ? JourneyType.TrendVideos : JourneyType.TrendsContentDetail, JourneyType.TrendsVideoPlayer);
        Intent intent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
        intent.putExtra("videoUrl", promoData.videoUrl);
        startActivity(intent);
    }

    public final void bindPromoData() {
        // Gives the image card a rounded-corner background. The body HTML goes to the WebView
        // through Helper, the image loads through the imageLoader field, and the published date is
        // parsed and reformatted as a short date string.
        CardView cardView = findViewById(R.id.cardview_trend_image);
        cardView.setBackgroundResource(R.drawable.shape_corners_3);
        titleText.setText(promoData.title);
        Helper.showHtmlFileAsText(descriptionWebView, promoData.fullBody);
        trendImage.setImageUrl(promoData.contentImageUrl, imageLoader);
        dateText.setText(DateHelper.getDateAsShortString(DateHelper.getDate(promoData.publishedDate)));
    }

    public final void showContentDetailLayout() {
        headerTitleText.setText(getString(R.string.title_content_detail));
        playImage.setVisibility(View.GONE);
        videoTitleText.setVisibility(View.GONE);
    }

    public final void showVideoDetailLayout() {
        headerTitleText.setText(getString(R.string.title_video_detail));
        // A null subtitle becomes an empty string, so the label shows nothing.
        videoTitleText.setText(promoData.videoSubTitle == null ? "" : promoData.videoSubTitle);
        playImage.setVisibility(View.VISIBLE);
        videoTitleText.setVisibility(View.VISIBLE);
        // This is the only place the image gets a click listener, so tapping the image opens the
        // player only in video mode.
        trendImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back: {
                    finish();
                    break;
                }
                case R.id.imageview_trend_detail: {
                    openVideoPlayer();
                    break;
                }
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_detail);
        // getSerializable returns null when the key is absent, and the next check turns that case
        // into a toast.
        promoData = (GetPromoListResponse.PromoData) getIntent().getExtras().getSerializable("trendDetail");
        if (promoData == null) {
            showToast(getString(R.string.warning_not_exist_detail_info));
        } else {
            // Layout choice must come after initViews, because both layout methods write to views
            // that initViews looks up.
            isVideo = promoData.isVideo;
            initViews();
            if (isVideo) {
                showVideoDetailLayout();
            } else {
                showContentDetailLayout();
            }
            bindPromoData();
        }

    }
}
