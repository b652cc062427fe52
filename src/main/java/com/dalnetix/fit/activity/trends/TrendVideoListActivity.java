/*
 * Shows a screen listing trend videos. On creation it requests the trend video list through a
 * ServiceFactory and gets the result back in this activity's delegate callbacks. On success it
 * stores the response and fills four areas: a featured top video, a horizontal strip of themes,
 * and up to two horizontal video rows for the first two themes. The tap handlers read that stored
 * response, so they rely on onServiceCompleteSuccessfully having set it. Taps open
 * TrendDetailActivity for one video or TrendVideoThemeDetailActivity for a theme, each after
 * Helper logs a journey step.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetTrendVideoListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import app.ui.adapter.VideoAdapter;

import java.util.List;

/**
 * Serves as both the click listener for the header, top card and see-all links and the service
 * delegate for the trend list. The view fields are looked up once in initViews and then written by
 * each bind method.
 */
public class TrendVideoListActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public ServiceFactory serviceFactory;

    public NetworkImageView topVideoImage;
    public TextView topVideoTitle;
    public TextView topVideoDescription;
    public TextView topVideoDate;

    public RecyclerView themesRecycler;
    public RecyclerView firstVideoListRecycler;
    public RecyclerView secondVideoListRecycler;


    public RelativeLayout firstSeeAllLayout;
    public RelativeLayout secondSeeAllLayout;

    public LinearLayout videoListLayout;

    /**
     * Set from every GetVideoTrendList response, even one whose isSuccessful is false, and null
     * until the first response arrives.
     */
    public GetTrendVideoListResponse trendVideoListResponse;

    public TextView firstThemeTitle;
    public TextView secondThemeTitle;

    @Override
    public void onClick(View v) {
        // Enter and exit are paired through try/finally, so onClickExit runs even when a handler
        // throws or finish() is called.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                // The top card opens the featured video directly. The two see-all links open the
                // first and second theme by list index, matching the rows filled in
                // bindThemeVideoLists.
                case R.id.ll_view_top_video:
                    openTrendDetail(trendVideoListResponse.topVideo);
                    break;
                case R.id.tv_video_see_all_1:
                    openThemeDetail(0);
                    break;
                case R.id.tv_video_see_all_2:
                    openThemeDetail(1);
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
     * Logs the move from the video list to content detail as a journey step, then passes the whole
     * BlogData to TrendDetailActivity under the "trendDetail" key.
     */
    public final void openTrendDetail(GetBlogListResponse.BlogData blogData) {
        Helper.callJourneyService(JourneyType.TrendVideos, JourneyType.TrendsContentDetail);

        final Intent detailIntent = new Intent(getApplicationContext(), TrendDetailActivity.class);
        detailIntent.putExtra("trendDetail", blogData);
        startActivity(detailIntent);
    }

    /**
     * id is an index into themeList, not a theme id. The see-all links pass 0 or 1 and the theme
     * strip passes its adapter position; an index past the end makes get throw
     * IndexOutOfBoundsException. The theme's own id is sent as "themeId", which the theme detail
     * screen reads with getInt.
     */
    public final void openThemeDetail(int id) {
        Helper.callJourneyService(JourneyType.TrendVideos, JourneyType.TrendsVideoDetail);
        Helper.sendInsiderLogGeneralBasicForSubCategory("video_detayi", JourneyType.TrendsVideoDetail);
        final Intent walkIntent = new Intent(this, TrendVideoThemeDetailActivity.class);
        walkIntent.putExtra("themeId", trendVideoListResponse.themeList.get(id).id);
        // Only the first theme shows its top video on the detail screen
        walkIntent.putExtra("showTopVideo", id == 0);
        startActivity(walkIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_video_list);

        // The progress indicator is shown before the request starts, so a fast callback can hide
        // it.
        showProgress();

        // The factory is given this activity, which implements ServiceBase.ServiceDelegate. The
        // trend list result is handled in onServiceCompleteSuccessfully under
        // ServiceType.GetVideoTrendList.
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getTrendVideoList();

        initViews();
    }

    /**
     * Looks up every view, gives each of the three recyclers a horizontal LinearLayoutManager and
     * routes the four tappable views to onClick. The content layout starts GONE and is made
     * visible only after a successful response.
     */
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_trend_videos));

        videoListLayout = findViewById(R.id.ll_video_list_view);
        videoListLayout.setVisibility(View.GONE);

        firstSeeAllLayout = findViewById(R.id.rl_view_video_see_all_1);
        secondSeeAllLayout = findViewById(R.id.rl_view_video_see_all_2);

        firstThemeTitle = findViewById(R.id.tv_video_title_1);
        secondThemeTitle = findViewById(R.id.tv_video_title_2);

        topVideoTitle = findViewById(R.id.tv_video_title);
        topVideoDescription = findViewById(R.id.tv_video_description);
        topVideoDate = findViewById(R.id.tv_video_date);

        themesRecycler = findViewById(R.id.recyclerview_trend_themes);
        // Each RecyclerView needs its own layout manager instance, because one manager cannot be
        // attached to two recyclers at once.
        final LinearLayoutManager themesLayoutManager
                = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        themesRecycler.setLayoutManager(themesLayoutManager);


        firstVideoListRecycler = findViewById(R.id.recyclerview_trend_video_list_1);
        final LinearLayoutManager firstVideoLayoutManager
                = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        firstVideoListRecycler.setLayoutManager(firstVideoLayoutManager);


        secondVideoListRecycler = findViewById(R.id.recyclerview_trend_video_list_2);
        final LinearLayoutManager secondVideoLayoutManager
                = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        secondVideoListRecycler.setLayoutManager(secondVideoLayoutManager);


        topVideoImage = findViewById(R.id.imageview_top_video);
        findViewById(R.id.ll_view_top_video).setOnClickListener(this);
        findViewById(R.id.tv_video_see_all_1).setOnClickListener(this);
        findViewById(R.id.tv_video_see_all_2).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObj, ServiceType serviceType) {
        // The indicator is hidden before any checks, so it also goes away on a null or
        // unsuccessful response.
        hideProgress();

        if (responseObj == null) {
            showCrashAlert();
            return;
        }

        if (serviceType == ServiceType.GetVideoTrendList) {
            trendVideoListResponse = (GetTrendVideoListResponse) responseObj;

            // An unsuccessful response leaves the content layout GONE and shows no alert.
            if (trendVideoListResponse.isSuccessful) {
                videoListLayout.setVisibility(View.VISIBLE);
                bindTopVideo();
                bindThemeList();
                bindThemeVideoLists();
            }
        }
    }

    /**
     * Fills the featured card from topVideo. The image loads through the inherited imageLoader,
     * and the description and date line are built from the subtitle, published date and duration.
     */
    public final void bindTopVideo() {

        topVideoImage.setImageUrl(trendVideoListResponse.topVideo.imageUrl, imageLoader);
        topVideoTitle.setText(trendVideoListResponse.topVideo.title);


        String subtitle = trendVideoListResponse.topVideo.videoSubTitle;
        if (!Helper.isEmptyString(subtitle)) {
            // Bold from the dash onwards, or the whole subtitle if there is no dash
            int textStartIndex = subtitle.indexOf("-");
            if (textStartIndex < 0) textStartIndex = 0;

            SpannableStringBuilder builder = new SpannableStringBuilder(subtitle);

            // Worked example: for subtitle "Yoga - Live" the dash is at index 5, so characters 5
            // to 11 ("- Live") are bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over
            // the text appended next, so the now-live label stays in normal weight.
            builder.setSpan(new StyleSpan(Typeface.BOLD), textStartIndex, subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // subtitle is reused to hold the label; the builder already holds its own copy of the
            // original text.
            subtitle = getString(R.string.title_now_live);
            builder.append(" " + subtitle);

            topVideoDescription.setText(builder);
        } else {
            topVideoDescription.setText("");
        }

        GetBlogListResponse.BlogData content = trendVideoListResponse.topVideo;
        // A null duration becomes an empty string, so the line reads "date | " instead of ending
        // in "null".
        String durationText = content.videoDuration != null ? content.videoDuration : "";
        topVideoDate.setText(String.format("%s | %s",
                DateHelper.getDateAsShortString(DateHelper.getDate(content.publishedDate)),
                durationText));
    }

    /**
     * Adapter for the horizontal theme strip. It holds the themeList reference from the response
     * and binds each theme's name, month and image.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
        public List<GetTrendVideoListResponse.ThemeData> themes;

        public ThemeAdapter(List<GetTrendVideoListResponse.ThemeData> themes) {
            this.themes = themes;
        }

        @Override
        public ThemeAdapter.ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video_theme, parent, false);

            return new ThemeViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ThemeViewHolder holder, int position) {
            // The badge is reset on every bind because holders are recycled; without the reset, a
            // holder reused from position 0 would keep showing it at other positions.
            holder.thisMonthBadge.setVisibility(View.GONE);
            if(position == 0)
                holder.thisMonthBadge.setVisibility(View.VISIBLE);
            GetTrendVideoListResponse.ThemeData theme = themes.get(position);
            holder.themeName.setText(theme.name);
            holder.themeMonth.setText(theme.monthName);
            holder.themeImage.setImageUrl(theme.imageUrl, imageLoader);
        }


        @Override
        public int getItemCount() {
            return themes.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public NetworkImageView themeImage;
            public TextView themeName;
            public TextView themeMonth;
            public LinearLayout thisMonthBadge;

            /**
             * Views are found once when the holder is created and are then reused by every
             * onBindViewHolder call.
             */
            public ThemeViewHolder(View itemView) {
                super(itemView);

                themeImage = itemView.findViewById(R.id.imageview_theme_video);
                themeName = itemView.findViewById(R.id.tv_theme_name);
                themeMonth = itemView.findViewById(R.id.tv_theme_mounth);
                thisMonthBadge = itemView.findViewById(R.id.ll_this_month_badge);
            }
        }
    }

    /**
     * Taps on the strip are caught by a touch listener on the recycler, not on item views. The
     * tapped position goes to openThemeDetail as a themeList index.
     */
    public final void bindThemeList() {
        final ThemeAdapter adapter = new ThemeAdapter(trendVideoListResponse.themeList);
        themesRecycler.setAdapter(adapter);

        themesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openThemeDetail(position);
            }
        }));

    }

    public final void bindThemeVideoLists() {
        // Each row is filled only if its theme exists. With one theme only the second see-all link
        // is hidden, and with none both are; the row titles and recyclers keep their laid-out
        // state.
        if (trendVideoListResponse.themeList.size() > 0) {
            final GetTrendVideoListResponse.ThemeData themeData = trendVideoListResponse.themeList.get(0);
            firstThemeTitle.setText(themeData.name);

            final VideoAdapter adapter = new VideoAdapter(getApplicationContext(), themeData.themeVideoList);
            firstVideoListRecycler.setAdapter(adapter);

            firstVideoListRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Locked videos are ignored on tap. The BlogData is read from the captured
                    // theme at the tapped position, the same list the VideoAdapter was given.
                    if (!themeData.themeVideoList.get(position).videoIsLocked) {
                        openTrendDetail(themeData.themeVideoList.get(position));
                    }
                }
            }));
        } else {
            firstSeeAllLayout.setVisibility(View.GONE);
        }

        if (trendVideoListResponse.themeList.size() > 1) {

            final GetTrendVideoListResponse.ThemeData themeData = trendVideoListResponse.themeList.get(1);
            secondThemeTitle.setText(themeData.name);

            VideoAdapter adapter = new VideoAdapter(getApplicationContext(), themeData.themeVideoList);
            secondVideoListRecycler.setAdapter(adapter);

            secondVideoListRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (!themeData.themeVideoList.get(position).videoIsLocked) {
                        openTrendDetail(themeData.themeVideoList.get(position));
                    }
                }
            }));
        } else {
            secondSeeAllLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType serviceType) {
        // A failure with no exception details falls back to the generic crash alert.
        hideProgress();
        if (exception != null) {
            showExceptionAlert(exception);
        } else {
            showCrashAlert();
        }
    }
}
