/*
 * Shows one trend item passed in under the "trendDetail" extra, either as an article or as a
 * video, and loads related items beneath it. onCreate picks the layout from the item's isVideo
 * flag and sends a single request: other videos for a video, other contents for an article. Both
 * answers come back through the ServiceDelegate callbacks, which hide the progress bars and fill
 * the matching list; themeId and themeVideos are set only once the video answer arrives. Tapping a
 * related item starts another TrendDetailActivity for that item, and each navigation first reports
 * a journey step whose source depends on isVideo.
 */
package com.dalnetix.fit.activity.trends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetOtherContentListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetOtherContentVideoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetOtherContentVideoListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.mediaplayer.MediaPlayerActivity;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import net.rentarex.state.ClickTracker;
import app.ui.adapter.BlogAdapter;
import app.ui.adapter.SuggestedVideoAdapter;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Activity and service delegate at once: it hands itself to ServiceFactory so responses land in
 * its own callbacks, and it handles its own toolbar clicks.
 */
public class TrendDetailActivity extends AxaBaseController implements ServiceBase.ServiceDelegate, View.OnClickListener {

    public NetworkImageView trendImage;
    public ImageView playButton;
    public TextView dateText;
    public TextView authorText;
    public TextView titleText;
    public WebView descriptionView;
    public TextView themeTitleText;
    public TextView headerTitleText;
    public TextView videoTitleText;

    public LinearLayout videoDetailLayout;
    public LinearLayout contentDetailLayout;

    public RecyclerView contentList;
    public RecyclerView videoList;
    public RecyclerView tagList;
    public ProgressBar contentProgress;
    public ProgressBar videoProgress;

    /**
     * Filled from a GetOtherContentList answer and null until then; a row tap reads it by adapter
     * position.
     */
    public List<GetBlogListResponse.BlogData> otherContents;
    /**
     * Filled from the theme in a GetOtherContentVideoList answer; a row tap reads it by adapter
     * position.
     */
    public List<GetBlogListResponse.BlogData> themeVideos;
    /**
     * Theme id from the video answer; it keeps the int default 0 until that answer arrives, and
     * that value is what openVideoThemeDetail passes on.
     */
    public int themeId;
    public GetBlogListResponse.BlogData blogData;
    /**
     * Copy of blogData.isVideo that selects the layout, the request sent and the journey source of
     * every navigation.
     */
    public boolean isVideo;

    /**
     * Must run before the other methods here, since they all use these view fields; onCreate calls
     * it only once a blog item exists.
     */
    public final void initViews() {
        trendImage = findViewById(R.id.imageview_trend_detail);
        playButton = findViewById(R.id.iv_play);
        dateText = findViewById(R.id.tv_trends_date);
        authorText = findViewById(R.id.tv_author_title);
        titleText = findViewById(R.id.tv_trend_title);
        descriptionView = findViewById(R.id.tv_trend_detail_description);
        themeTitleText = findViewById(R.id.tv_theme_title);
        headerTitleText = findViewById(R.id.tv_header_title);
        videoTitleText = findViewById(R.id.tv_video_title);

        contentDetailLayout = findViewById(R.id.ll_content_detail);
        videoDetailLayout = findViewById(R.id.ll_video_detail);

        contentProgress = findViewById(R.id.progressBar_content_list);
        videoProgress = findViewById(R.id.progressBar_video_list);

        contentList = findViewById(R.id.recyclerview_other_contents);
        // Related contents scroll vertically, while suggested videos below scroll horizontally.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        contentList.setLayoutManager(layoutManager);

        videoList = findViewById(R.id.recyclerview_other_videos);
        RecyclerView.LayoutManager videoLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        videoList.setLayoutManager(videoLayoutManager);

        tagList = findViewById(R.id.recyclerview_tags);

        // Tags are laid out as top-aligned chips in rows of at most four, with scrolling on;
        // this layout uses 4 where the filter screen uses 3.
        ChipsLayoutManager.Builder chipsLayoutBuilder = ChipsLayoutManager.newBuilder(getApplicationContext());
        chipsLayoutBuilder.setChildGravity(Gravity.TOP);
        chipsLayoutBuilder.setScrollingEnabled(true);
        chipsLayoutBuilder.setMaxViewsInRow(4);
        // Every chip is centered whatever its position.
        chipsLayoutBuilder.setGravityResolver(new IChildGravityResolver() {
            @Override
            public int getItemGravity(int position) {
                return Gravity.CENTER;
            }
        });

        ChipsLayoutManager chipsLayoutManager = chipsLayoutBuilder.build();
        tagList.setLayoutManager(chipsLayoutManager);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.iv_trend_share).setOnClickListener(this);
        findViewById(R.id.iv_trend_bookmark).setOnClickListener(this);
        findViewById(R.id.tv_see_all_video).setOnClickListener(this);
    }

    /**
     * Asks for contents related by id, author title and tags; the answer arrives in
     * onServiceCompleteSuccessfully as ServiceType.GetOtherContentList.
     */
    public final void requestOtherContents() {
        GetOtherContentListRequest request = new GetOtherContentListRequest(blogData.id, blogData.authorTitle, blogData.tagItem);
        new ServiceFactory(this).getOtherContentList(request);
    }

    public final void requestOtherVideos() {
        // The answer arrives as ServiceType.GetOtherContentVideoList and carries the theme used by
        // the video list and the see-all link.
        GetOtherContentVideoListRequest request = new GetOtherContentVideoListRequest(0, blogData.id);
        new ServiceFactory(this).getOtherContentVideoList(request);
    }

    public final void bindContent() {
        CardView topCard = findViewById(R.id.cardview_trend_image);
        topCard.setBackgroundResource(R.drawable.shape_corners_3);

        // For a video the author line shows publishedDay instead of the author title.
        String author = blogData.isVideo ? blogData.publishedDay : blogData.authorTitle;
        authorText.setText(author);

        titleText.setText(blogData.title);

        // '#' is escaped so the HTML body renders correctly
        Helper.showHtmlFileAsText(descriptionView, blogData.fullBody.replace("#", "&sharp;"));

        trendImage.setImageUrl(blogData.contentImageUrl, imageLoader);

        // The stored date string is parsed and then reformatted in the short display form.
        Date publishedDate = DateHelper.getDate(blogData.publishedDate);
        String dateString = DateHelper.getDateAsShortString(publishedDate);

        dateText.setText(dateString);
    }

    public final void clearSpecificFlags() {
        // Runs on the list just received, so every item reaches BlogAdapter with isSpecific set to
        // FALSE whatever the server sent.
        Iterator<GetBlogListResponse.BlogData> iterator = otherContents.iterator();
        while (iterator.hasNext()) {
            GetBlogListResponse.BlogData blog = iterator.next();
            blog.isSpecific = Boolean.FALSE;
        }
    }

    public final void setupTags() {
        List<GetBlogListResponse.TagItem> tags = blogData.tagItem;
        // Without tags the tag list gets no adapter and so shows no chips.
        if (tags != null) {
            TrendTagAdapter adapter = new TrendTagAdapter(tags);
            tagList.setAdapter(adapter);
        }
    }

    public final void openVideoThemeDetail() {
        // The journey source reflects whether this screen opened a video or an article.
        JourneyType sourceJourney = isVideo ? JourneyType.TrendVideos : JourneyType.TrendsContentDetail;
        Helper.callJourneyService(sourceJourney, JourneyType.TrendsVideoDetail);

        Intent intent = new Intent(TrendDetailActivity.this, TrendVideoThemeDetailActivity.class);
        // themeId is still 0 here if the video answer has not arrived or carried no theme.
        intent.putExtra("themeId", themeId);
        intent.putExtra("showTopVideo", false);
        startActivity(intent);
    }

    public final void openVideoPlayer() {
        JourneyType sourceJourney = isVideo ? JourneyType.TrendVideos : JourneyType.TrendsContentDetail;
        Helper.callJourneyService(sourceJourney, JourneyType.TrendsVideoPlayer);

        // Only the video URL is handed to the player.
        Intent videoIntent = new Intent(getApplicationContext(), MediaPlayerActivity.class);
        videoIntent.putExtra("videoUrl", blogData.videoUrl);

        startActivity(videoIntent);
    }

    public final void setupContentList() {
        clearSpecificFlags();

        BlogAdapter adapter = new BlogAdapter(getApplicationContext(), otherContents);
        contentList.setAdapter(adapter);
        contentList.setVisibility(View.VISIBLE);
        // Tapping a row opens this same screen again for the tapped item, stacking a new activity
        // on top of this one.
        contentList.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        JourneyType sourceJourney = isVideo ? JourneyType.TrendVideos : JourneyType.TrendsContentDetail;
                        Helper.callJourneyService(sourceJourney, JourneyType.TrendsVideoDetail);

                        Intent intent = new Intent(TrendDetailActivity.this.getApplicationContext(), TrendDetailActivity.class);
                        // The item travels as a Serializable under the same key that onCreate
                        // reads.
                        intent.putExtra("trendDetail", (Serializable) otherContents.get(position));
                        startActivity(intent);
                    }
                })
        );
    }

    public final void setupVideoList() {
        SuggestedVideoAdapter adapter = new SuggestedVideoAdapter(getApplicationContext(), themeVideos);
        videoList.setAdapter(adapter);
        videoList.setVisibility(View.VISIBLE);
        videoList.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps on locked videos do nothing; unlocked ones open a new detail
                        // screen, like content rows do.
                        if (!themeVideos.get(position).videoIsLocked) {
                            JourneyType sourceJourney = isVideo ? JourneyType.TrendVideos : JourneyType.TrendsContentDetail;
                            Helper.callJourneyService(sourceJourney, JourneyType.TrendsVideoDetail);

                            Intent intent = new Intent(TrendDetailActivity.this.getApplicationContext(), TrendDetailActivity.class);
                            intent.putExtra("trendDetail", (Serializable) themeVideos.get(position));
                            startActivity(intent);
                        }
                    }
                })
        );
    }

    /**
     * Article mode hides the play icon and the video subtitle and shows only the contents section;
     * the image gets no click listener here.
     */
    public final void showContentLayout() {
        headerTitleText.setText(getString(R.string.title_content_detail));

        playButton.setVisibility(View.GONE);
        videoTitleText.setVisibility(View.GONE);

        contentDetailLayout.setVisibility(View.VISIBLE);
        videoDetailLayout.setVisibility(View.GONE);
    }

    public final void showVideoLayout() {
        headerTitleText.setText(getString(R.string.title_video_detail));
        // A missing subtitle shows as empty text.
        videoTitleText.setText(blogData.videoSubTitle == null ? "" : blogData.videoSubTitle);

        videoDetailLayout.setVisibility(View.VISIBLE);
        contentDetailLayout.setVisibility(View.GONE);

        playButton.setVisibility(View.VISIBLE);
        videoTitleText.setVisibility(View.VISIBLE);

        // Only in video mode does the image take clicks, which onClick turns into opening the
        // player.
        trendImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ClickTracker brackets every click, and the finally block makes onClickExit run even if a
        // handler throws.
        ClickTracker.onClickEnter(v);
        try{
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.imageview_trend_detail:
                    openVideoPlayer();
                    break;
                case R.id.tv_see_all_video:
                    openVideoThemeDetail();
                    break;
            }
        }finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_detail);

        Bundle bundle = getIntent().getExtras();
        // The launching intent is expected to carry extras holding a BlogData under "trendDetail".
        blogData = (GetBlogListResponse.BlogData) bundle.getSerializable("trendDetail");
        // Without an item only a toast is shown: views are not set up and no request is sent.
        if (blogData == null) {
            showToast(getString(R.string.warning_not_exist_detail_info));
        } else {
            isVideo = blogData.isVideo;
            initViews();
            if (isVideo) {
                showVideoLayout();
                requestOtherVideos();
            } else {
                showContentLayout();
                requestOtherContents();
            }
            // Binding and tags come after the mode branch, so they run in both modes.
            bindContent();
            setupTags();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // Both bars are hidden because one callback serves both requests; the failure is only
        // logged, with no message to the user.
        contentProgress.setVisibility(View.GONE);
        videoProgress.setVisibility(View.GONE);
        if (exceptionInfo != null) {
            logger.warn("GetBlogList o3nServiceCompleteFailure exceptionInfo");
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object dataTransferObject, ServiceType serviceType) {
        contentProgress.setVisibility(View.GONE);
        videoProgress.setVisibility(View.GONE);
        if (dataTransferObject == null) {
            logger.warn("GetBlogList onServiceCompleteSuccessfully response null");
            return;
        }

        if (serviceType == ServiceType.GetOtherContentList) {
            GetBlogListResponse response = (GetBlogListResponse) dataTransferObject;
            // An unsuccessful answer is dropped without a message, and the list gets no adapter.
            if (!response.isSuccessful)
                return;
            otherContents = response.blogList;
            // Empty or missing results leave the content list without an adapter.
            if (otherContents != null && !otherContents.isEmpty()) {
                setupContentList();
            }
        }
        else if (serviceType == ServiceType.GetOtherContentVideoList) {
            GetOtherContentVideoListResponse response = (GetOtherContentVideoListResponse) dataTransferObject;
            if (!response.isSuccessful)
                return;
            GetOtherContentVideoListResponse.Theme theme = response.theme;
            // A response without a theme leaves themeId at its previous value and the video list
            // unset.
            if (theme != null) {
                themeId = theme.id;
                themeTitleText.setText(response.theme.name);
                themeVideos = response.theme.themeVideoList;
                setupVideoList();
            }
        }
    }

    /**
     * Display-only chip adapter for the item's tags; it keeps the list it is given rather than
     * copying it.
     */
    public class TrendTagAdapter extends RecyclerView.Adapter<TrendTagAdapter.TrendTagViewHolder> {

        public List<GetBlogListResponse.TagItem> tags;

        public TrendTagAdapter(List<GetBlogListResponse.TagItem> tags) {
            this.tags = tags;
        }

        public class TrendTagViewHolder extends RecyclerView.ViewHolder {
            public TextView tagView;
            public TextView nameView;

            public TrendTagViewHolder(View itemView) {
                super(itemView);
                this.tagView = itemView.findViewById(R.id.tv_trend_tag);
                this.nameView = itemView.findViewById(R.id.tv_trend_tag_name);
            }
        }

        @Override
        public void onBindViewHolder(TrendTagViewHolder holder, int position) {
            GetBlogListResponse.TagItem item = tags.get(position);

            // item.color must be a string that Color.parseColor accepts, such as "#RRGGBB", or
            // binding throws IllegalArgumentException.
            holder.tagView.setTextColor(Color.parseColor(item.color));
            holder.nameView.setText(item.name);
        }

        @Override
        public TrendTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            View trendTagView = inflater.inflate(R.layout.listitem_trend_tags, parent, false);
            return new TrendTagViewHolder(trendTagView);
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }
}
