/*
 * Shows one video theme. It reads a theme id and a show-top-video flag from the launching intent,
 * requests that theme's videos through a ServiceFactory that reports back to this activity, and
 * binds the response on success. Binding puts the theme name and description in the header,
 * features the theme's last video in a top card and lists all of the theme's videos in a vertical
 * recycler. Locked videos are drawn blurred with a lock icon and do nothing on tap. Unlocked ones
 * open TrendDetailActivity after a journey step is logged.
 */
package com.dalnetix.fit.activity.trends;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.util.List;

/**
 * Keeps the response and its video list in fields, so onClick and the recycler's touch listener
 * can map a tap back to a BlogData.
 */
public class TrendVideoThemeDetailActivity extends AxaBaseController implements ServiceBase.ServiceDelegate, View.OnClickListener {

    public ServiceFactory serviceFactory;
    /**
     * themeResponse is set only from a successful response. themeVideos is set in bindTheme to the
     * same list given to the adapter, so a tapped adapter position indexes it directly.
     */
    public GetOtherContentVideoListResponse themeResponse;
    public List<GetBlogListResponse.BlogData> themeVideos;

    public CardView topVideoCard;

    public NetworkImageView topVideoImage;
    public TextView topVideoTitle;
    public TextView topVideoDescription;
    public TextView topVideoDate;

    public RecyclerView videosRecycler;

    public TextView themeDescription;
    public TextView themeTitle;
    public TextView headerTitle;

    @Override
    public void onClick(View v) {
        // onClickExit sits in finally, so the tracker is closed even if opening the detail screen
        // throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
            case R.id.cardview_top_video:
                // Same index as the featured card in bindTheme; an empty video list opens
                // nothing.
                int lastIndex = themeResponse.theme.themeVideoList.size() - 1;
                if (lastIndex >= 0) {
                    openTrendDetail(themeResponse.theme.themeVideoList.get(lastIndex));
                }
                break;
            case R.id.iv_btn_back:
                finish();
                break;
            }
        }
        finally
            {
                ClickTracker.onClickExit();
            }
    }

    /**
     * Logs the move from theme detail to content detail, then hands the BlogData to
     * TrendDetailActivity under "trendDetail", the key the list screen also uses.
     */
    public final void openTrendDetail(GetBlogListResponse.BlogData blogData) {
        Helper.callJourneyService(JourneyType.TrendsVideoDetail, JourneyType.TrendsContentDetail);

        final Intent detailIntent = new Intent(getApplicationContext(), TrendDetailActivity.class);
        detailIntent.putExtra("trendDetail", blogData);
        startActivity(detailIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_video_theme_detail);

        // Views are looked up before the extras are read, because topVideoCard is needed just
        // below to apply the flag.
        initViews();

        serviceFactory = new ServiceFactory(this);

        final Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "themeId" is missing. "showTopVideo" defaults to false, so the
        // card stays hidden unless the list screen set it, which it does only for index 0.
        final int themeID = extras.getInt("themeId");
        final boolean showTopVideo = extras.getBoolean("showTopVideo", false);

        topVideoCard.setVisibility(showTopVideo ? View.VISIBLE : View.GONE);

        showProgress();
        // Both callbacks call hideProgress as their first step, balancing this showProgress
        // whatever the outcome.
        serviceFactory.getOtherContentVideoList(new GetOtherContentVideoListRequest(themeID, 0));
    }

    public final void initViews() {
        topVideoImage = findViewById(R.id.imageview_top_video);

        topVideoCard = findViewById(R.id.cardview_top_video);
        topVideoCard.setOnClickListener(this);

        topVideoTitle = findViewById(R.id.tv_video_title);
        topVideoDescription = findViewById(R.id.tv_video_description);
        topVideoDate = findViewById(R.id.tv_video_date);

        headerTitle = findViewById(R.id.tv_header_title);
        themeDescription = findViewById(R.id.tv_theme_description);

        themeTitle = findViewById(R.id.tv_theme_title);

        videosRecycler = findViewById(R.id.recyclerview_theme_all_videos);
        final LinearLayoutManager videosLayoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        videosRecycler.setLayoutManager(videosLayoutManager);

        // The touch listener is attached once, before any data arrives. It reads themeVideos at
        // tap time, so it follows whatever list bindTheme last stored. Its lock check matches the
        // rows the adapter marks non-clickable.
        videosRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!themeVideos.get(position).videoIsLocked) {
                    openTrendDetail(themeVideos.get(position));
                }
            }
        }));


        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObj, ServiceType serviceType) {
        hideProgress();

        if (responseObj == null) {
            showCrashAlert();
            return;
        }

        // Only a successful GetOtherContentVideoList response replaces themeResponse; an
        // unsuccessful one leaves the screen as first laid out and shows no alert.
        if (serviceType == ServiceType.GetOtherContentVideoList) {
            GetOtherContentVideoListResponse videoListResponse = (GetOtherContentVideoListResponse) responseObj;

            if (videoListResponse.isSuccessful) {
                themeResponse = videoListResponse;
                bindTheme();
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType serviceType) {
        hideProgress();
        if (exception != null) {
            showExceptionAlert(exception);
        } else {
            showCrashAlert();
        }
    }

    /**
     * Header, title and description are filled first, so they still show when the theme has no
     * videos.
     */
    public final void bindTheme() {

        headerTitle.setText(themeResponse.theme.name);
        // The theme name is passed as the format argument of title_theme_all_video.
        themeTitle.setText(getString(R.string.title_theme_all_video, themeResponse.theme.name));
        themeDescription.setText(themeResponse.theme.description);

        // The last video of the theme is featured at the top
        int lastIndex = themeResponse.theme.themeVideoList.size() - 1;
        // With no videos the card is hidden and the method returns before the adapter is set, so
        // the list stays empty.
        if (lastIndex < 0) {
            topVideoCard.setVisibility(View.GONE);
            return;
        }
        GetBlogListResponse.BlogData content = themeResponse.theme.themeVideoList.get(lastIndex);

        topVideoImage.setImageUrl(content.imageUrl, imageLoader);
        topVideoTitle.setText(content.title);

        // A null duration is shown as an empty string rather than "null", giving "date | ".
        String durationText = content.videoDuration != null ? content.videoDuration : "";
        topVideoDate.setText(String.format("%s | %s",
                DateHelper.getDateAsShortString(DateHelper.getDate(content.publishedDate)),
                durationText));

        String subtitle = content.videoSubTitle;
        if (!Helper.isEmptyString(subtitle)) {
            // Bold from the dash onwards, or the whole subtitle if there is no dash
            int textStartIndex = subtitle.indexOf("-");
            if (textStartIndex < 0) textStartIndex = 0;

            SpannableStringBuilder builder = new SpannableStringBuilder(subtitle);

            // Example: for "Core-Burn" the dash is at index 4, so "-Burn" is bold. The span is
            // exclusive at its end, so the label appended below is not bold.
            builder.setSpan(new StyleSpan(Typeface.BOLD), textStartIndex, subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            subtitle = getString(R.string.title_now_live);
            builder.append(" " + subtitle);

            topVideoDescription.setText(builder);
        } else {
            topVideoDescription.setText("");
        }

        themeVideos = themeResponse.theme.themeVideoList;
        // The adapter lists every video, including the last one that is also featured in the top
        // card.
        final ThemeVideoAdapter adapter = new ThemeVideoAdapter(themeVideos);
        videosRecycler.setAdapter(adapter);
    }


    /**
     * Vertical list adapter. Each row shows an image, title and short body, plus a date line that
     * differs for locked and unlocked videos.
     */
    public class ThemeVideoAdapter extends RecyclerView.Adapter<TrendVideoThemeDetailActivity.ThemeVideoAdapter.VideoViewHolder> {
        public List<GetBlogListResponse.BlogData> videos;

        public ThemeVideoAdapter(List<GetBlogListResponse.BlogData> videos) {
            this.videos = videos;
        }

        @Override
        public TrendVideoThemeDetailActivity.ThemeVideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_trend_video_theme, parent, false);

            return new TrendVideoThemeDetailActivity.ThemeVideoAdapter.VideoViewHolder(v);
        }


        @Override
        public void onBindViewHolder(TrendVideoThemeDetailActivity.ThemeVideoAdapter.VideoViewHolder holder, int position) {

            // Both branches set the lock icon, video icon, blur overlay and clickable state,
            // because holders are reused across locked and unlocked rows.
            GetBlogListResponse.BlogData video = videos.get(position);
            if(video.videoIsLocked) {
                // Locked videos are shown blurred and cannot be opened
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.GONE);

                // Picasso skips its memory cache and its disk cache here, so the image is fetched
                // from the network on each bind. The blur is applied as a transformation before
                // the image reaches the view.
                Picasso.get()
                        .load(video.imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .transform(new BlurTransformation(getApplicationContext(), 20, 5))
                        .into(holder.trendImage);


                holder.videoThemeLayout.setClickable(false);
                holder.trendImage.setAlpha( 0.8F);
                holder.blurBackground.setVisibility(View.VISIBLE);
                // A locked row shows only the published date inside the
                // title_locked_video_published_date text, with no duration.
                holder.dateView.setText(getString(R.string.title_locked_video_published_date,
                        DateHelper.getDateAsShortString(DateHelper.getDate(video.publishedDate))));
            }
            else {
                holder.lockIcon.setVisibility(View.GONE);
                holder.videoIcon.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(video.imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(holder.trendImage);

                holder.videoThemeLayout.setClickable(true);
                holder.blurBackground.setVisibility(View.GONE);
                // Unlocked rows show the date and duration joined by " | ", with videoDuration
                // passed as it is.
                holder.dateView.setText(String.format("%s | %s",
                        DateHelper.getDateAsShortString(DateHelper.getDate(video.publishedDate)),
                        video.videoDuration));
            }
            holder.titleView.setText(video.title);
            holder.descriptionView.setText(video.shortBody);
        }


        @Override
        public int getItemCount() {
            return videos.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView trendImage;
            public ImageView lockIcon;
            public ImageView videoIcon;
            public LinearLayout videoThemeLayout;
            public ImageView blurBackground;

            public TextView titleView;
            public TextView dateView;
            public TextView descriptionView;

            /**
             * Row views are found once per inflated layout and reused on every bind.
             */
            public VideoViewHolder(View itemView) {
                super(itemView);
                videoThemeLayout = itemView.findViewById(R.id.ll_video_theme_view);

                videoIcon = itemView.findViewById(R.id.iv_video_icon);
                lockIcon = itemView.findViewById(R.id.iv_lock);
                blurBackground = itemView.findViewById(R.id.iv_blur_bg);

                trendImage = itemView.findViewById(R.id.imageview_trend);

                titleView = itemView.findViewById(R.id.tv_video_title);
                descriptionView = itemView.findViewById(R.id.tv_video_description);
                dateView = itemView.findViewById(R.id.tv_video_date);
            }
        }
    }
}
