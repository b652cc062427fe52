/*
 * Trends screen that lists blog and video content and can be sorted and filtered. onViewCreated
 * binds the views, takes any filter tags left in AppState and starts two ServiceFactory requests:
 * the blog list and the header trend image. Both results come back to this fragment as the service
 * delegate and are told apart by ServiceType. The sort picker and the filter activity change the
 * shared sortType, onlyVideo and filterTags fields and then call loadBlogs again. blogs feeds the
 * adapter and also serves item clicks and deep links.
 */
package com.dalnetix.fit.fragments;

import net.rentarex.state.ClickTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetBlogListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetTrendImageResponse;
import com.dalnetix.fit.Model.Enum.DeepLink;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.trends.TrendDetailActivity;
import com.dalnetix.fit.activity.trends.TrendFilterActivity;
import com.dalnetix.fit.activity.trends.TrendVideoListActivity;

import app.navigation.AppState;
import app.quanefen.BaseFragment;
import app.ui.adapter.BlogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Trends screen
 */
public class TrendsFragment extends BaseFragment implements View.OnClickListener,
        ServiceBase.ServiceDelegate {


    /**
     * the list of blogs and videos
     */
    public List<GetBlogListResponse.BlogData> blogs;
    /**
     * relative layout for sorting selection
     */
    public RelativeLayout sortingView;
    /**
     * relative layout for filtering selection
     */
    public RelativeLayout filterView;
    /**
     * Frame layout for other trend videos
     */
    public FrameLayout topVideoView;
    /**
     * picker options view for sorting type selection options
     */
    public MyOptionsPickerView sortPicker;
    /**
     * the type of sorting
     * 0:default / 1:by date
     */
    public int sortType = 0;
    /**
     * the list of selected filter tags
     */
    public ArrayList<String> filterTags = new ArrayList<String>();
    /**
     * whether to show only videos
     */
    public boolean onlyVideo = false;

    /**
     * Assigned in bindViews, so all the view fields are null until onViewCreated has run.
     */
    public ImageView sortingIcon, filterIcon;
    public TextView sortingText, filterText, sortingTypeText, filterTypeText, contentCountText, videoTitleText, videoSubtitleText;
    public NetworkImageView otherVideosImage;
    public RecyclerView contentList;
    /**
     * A new adapter replaces this one on every refreshContentList call.
     */
    public BlogAdapter contentAdapter;

    /**
     * Constructor
     */
    public TrendsFragment() {

    }

    /**
     * to load the trend image shown at the top of the screen
     */
    public final void loadTrendImage() {
        // The response is handled in the GetTrendImage branch of onServiceCompleteSuccessfully.
        new ServiceFactory(this).getTrendImage();
    }

    /**
     * to bind to UI elements in XML
     *
     * @param view the main view object corresponding to placeholder
     */
    public final void bindViews(View view) {
        // Three of these views register this fragment as their click listener, and onClick tells
        // them apart by view id.
        topVideoView = view.findViewById(R.id.fl_view_top_video);
        filterView = view.findViewById(R.id.rl_filter_view);
        filterView.setOnClickListener(this);
        otherVideosImage = view.findViewById(R.id.iv_other_trend_videos);
        otherVideosImage.setOnClickListener(this);
        sortingView = view.findViewById(R.id.rl_sorting_view);
        sortingView.setOnClickListener(this);
        videoTitleText = view.findViewById(R.id.tv_trend_video_title);
        videoSubtitleText = view.findViewById(R.id.tv_trend_video_title2);
        sortingIcon = view.findViewById(R.id.img_trend_sorting);
        filterIcon = view.findViewById(R.id.img_trend_filter);
        sortingText = view.findViewById(R.id.tv_trend_sorting);
        filterText = view.findViewById(R.id.tv_trend_filter);
        sortingTypeText = view.findViewById(R.id.tv_sorting_type);
        filterTypeText = view.findViewById(R.id.tv_filter_type);
        contentCountText = view.findViewById(R.id.tv_trend_content_count);
        contentList = view.findViewById(R.id.recylerview_trends_content);

        // The click position indexes blogs directly. This works because refreshContentList builds
        // the adapter from the same list that blogs points to.
        contentList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Video items and article items log different journey and Insider sub-categories,
                // but both open the same detail screen.
                if (blogs.get(position).isVideo) {
                    Helper.callJourneyService(JourneyType.TrendsHomepage, JourneyType.TrendsVideoDetail);
                    Helper.sendInsiderLogGeneralBasicForSubCategory("icerik_detay", JourneyType.TrendsVideoDetail);
                } else {
                    Helper.callJourneyService(JourneyType.TrendsHomepage, JourneyType.TrendsContentDetail);
                    Helper.sendInsiderLogGeneralBasicForSubCategory("icerik_detay", JourneyType.TrendsContentDetail);
                }
                Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                // The BlogData object is passed as an intent extra, so it must be one of the types
                // putExtra accepts.
                intent.putExtra("trendDetail", blogs.get(position));
                startActivity(intent);
            }
        }));
    }

    /**
     * to refresh list view show the main items
     */
    public final void refreshContentList() {
        // The count line appears only when at least one filter tag is active. For example, 3 blogs
        // give a bold "3" followed by the msg_trend_count text.
        if (filterTags.size() > 0) {
            contentCountText.setVisibility(View.VISIBLE);
            contentCountText.setText(Html.fromHtml("<b>" + String.valueOf(blogs.size()) + "</b> " + getString(R.string.msg_trend_count)));
        } else
            contentCountText.setVisibility(View.GONE);
        // Builds a new adapter from the current blogs and sets it, so the list is fully replaced.
        contentAdapter = new BlogAdapter(getActivity().getApplicationContext(), blogs);
        contentList.setAdapter(contentAdapter);
    }

    /**
     * to update the display of filtering view according to status
     *
     * @param defaultStatus whether defualt status or active status
     */
    public final void updateFilterView(boolean defaultStatus) {
        // true gives the outlined "nothing selected" look and hides the count text; false gives
        // the filled look and shows how many tags are selected.
        if (defaultStatus) {
            filterTypeText.setVisibility(View.GONE);
            filterView.setBackgroundResource(R.drawable.frame_big_corner_bg_purple);
            filterIcon.setImageResource(R.drawable.ic_filter_purple);
            filterText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_purple));

        } else {
            filterTypeText.setVisibility(View.VISIBLE);
            // With 2 tags, title_selected_filter is formatted with the argument "2".
            filterTypeText.setText(getString(R.string.title_selected_filter, String.valueOf(filterTags.size())));
            filterView.setBackgroundResource(R.drawable.frame_corner_bg_full_purple);
            filterIcon.setImageResource(R.drawable.ic_filter_white);
            filterText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }

    /**
     * to update the display of sorting view according to status
     *
     * @param defaultStatus whether defualt status or active status
     */
    public final void updateSortingView(boolean defaultStatus) {
        // Works like updateFilterView, except the type text is only shown or hidden and never
        // filled in here.
        if (defaultStatus) {
            sortingTypeText.setVisibility(View.GONE);
            sortingView.setBackgroundResource(R.drawable.frame_big_corner_bg_purple);
            sortingIcon.setImageResource(R.drawable.ic_sort_purple);
            sortingText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_purple));

        } else {
            sortingTypeText.setVisibility(View.VISIBLE);
            sortingView.setBackgroundResource(R.drawable.frame_corner_bg_full_purple);
            sortingIcon.setImageResource(R.drawable.ic_sort_white);
            sortingText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }

    /**
     * to display the options picker for sorting order
     */
    public final void showSortPicker() {
        // Each call builds a new picker; the field keeps the latest one so onStop can dismiss it.
        sortPicker = new MyOptionsPickerView(getActivity());

        ArrayList<String> typeList = new ArrayList<>();
        typeList.add(getString(R.string.title_default));
        typeList.add(getString(R.string.title_by_date));

        sortPicker.setPicker(typeList);

        Typeface font = ResourcesCompat.getFont(getActivity(), R.font.source_sans_pro);
        if (font != null)
            sortPicker.setCustomFont(font);

        sortPicker.setTitle(getString(R.string.title_sorting));
        sortPicker.setCyclic(false);
        // The picker always opens on the first option, whatever sortType currently is.
        sortPicker.setSelectOptions(0);
        sortPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {

                //返回的分别是三个级别的选中位置

                sortType = options1;
                // Only the first-level index is used, and it becomes the sort type directly: 0 is
                // the default order and 1 is by date. Index 0 puts the sort button back in its
                // default look. The list is reloaded with the current video and tag filters.
                updateSortingView(sortType == 0);
                loadBlogs(onlyVideo, filterTags);
            }
        });

        //点击弹出选项选择器
        sortPicker.show();
    }

    /**
     * to open the another activity to show trend videos collection
     */
    public final void openTrendVideos() {

        // The journey and Insider events are logged before the video list activity starts.
        Helper.callJourneyService(JourneyType.TrendsHomepage, JourneyType.TrendVideos);
        Helper.sendInsiderLogGeneralBasicForSubCategory("trend_videolar", JourneyType.TrendVideos);
        Intent intent = new Intent(getContext(), TrendVideoListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one the filter button uses in onClick; other codes are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode != Activity.RESULT_OK) {
                    return; // Result not OK
                }
                Bundle bundle = data.getExtras();
                // If the extra is missing, onlyVideo keeps its current value.
                onlyVideo = bundle.getBoolean("filterOnlyVideo", onlyVideo);
                filterTags = bundle.getStringArrayList("tagList");
                // An empty tag list puts the filter button back in its default look.
                updateFilterView(filterTags.size() == 0);
                loadBlogs(onlyVideo, filterTags);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the handler, and the finally block runs the exit even
        // when a case throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.rl_filter_view:
                    Helper.callJourneyService(JourneyType.TrendsHomepage, JourneyType.TrendsFilter);
                    Intent intent = new Intent(getContext(), TrendFilterActivity.class);
                    intent.putExtra("filterOnlyVideo", onlyVideo);
                    intent.putStringArrayListExtra("tagList", filterTags);
                    // Result code 1 is picked up in onActivityResult, which applies the returned
                    // filters and reloads.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.rl_sorting_view:
                    showSortPicker();
                    break;
                case R.id.iv_other_trend_videos:
                    openTrendVideos();
                    break;
                default:
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trends, container, false);
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType type) {

        // Loading is hidden for both request types before the outcome is checked.
        hideLoading();

        if (exceptionInfoResponse != null) {
            SessionManager.log.warn("TrendsFragment onServiceCompleteFailure exceptionInfo");

            showExceptionInfo(exceptionInfoResponse);
        } else {
            showGenericError();
        }

    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType type) {

        hideLoading();

        // A null response counts as an error for both request types.
        if (response == null) {
            showGenericError();
            SessionManager.log.warn("GetBlogList onServiceCompleteSuccessfully response null");
            return;
        }

        if (type == ServiceType.GetBlogList) {
            GetBlogListResponse getBlogListResponse = (GetBlogListResponse) response;
            if (!getBlogListResponse.isSuccessful) {

                showExceptionInfo(getBlogListResponse.exceptionInfo);
                return;
            }

            // blogs is swapped for the new list before refreshContentList rebuilds the adapter
            // around it.
            blogs = getBlogListResponse.blogList;

            // Only the unfiltered list is saved in AppState, so a filtered result never replaces
            // it there.
            if (filterTags == null || filterTags.size() == 0)
                AppState.getInstance().setBlogs(blogs);
            refreshContentList();

            // Both deep-link preferences are read and then cleared at once, so a pending link is
            // acted on by at most one blog-list response, even when no blog matches.
            String trendDeepLinkType = Helper.getStringPreference("TrendDeepLinkType");
            String trendDeepLinkDetailId = Helper.getStringPreference("TrendDeepLinkDetailId");
            Helper.setStringPreference("TrendDeepLinkType", null);
            Helper.setStringPreference("TrendDeepLinkDetailId", null);
            if (!Helper.isEmptyString(trendDeepLinkType) && trendDeepLinkType.equals(DeepLink.TrendContentDetail.toString())) {
                if (!Helper.isEmptyString(trendDeepLinkDetailId)) {
                    // The saved id is parsed as an integer, so a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException here.
                    Integer blogId = Integer.valueOf(trendDeepLinkDetailId);
                    for (GetBlogListResponse.BlogData blog : blogs) {
                        // Integer equals compares values. The loop does not stop at the first
                        // match, so every blog with that id starts a detail activity.
                        if (blog.id.equals(blogId)) {
                            Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                            intent.putExtra("trendDetail", blog);
                            startActivity(intent);
                        }
                    }
                }
            }
        } else if (type == ServiceType.GetTrendImage) {
            GetTrendImageResponse getTrendImageResponse = (GetTrendImageResponse) response;
            // If the image response fails, the header view is left as it was.
            if (getTrendImageResponse.isSuccessful) {
                topVideoView.setVisibility(View.VISIBLE);

                videoTitleText.setText(getTrendImageResponse.firstTitle);
                videoSubtitleText.setText(getTrendImageResponse.secondTitle);
                // The image is loaded from the returned URL through the fragment's inherited
                // imageLoader.
                otherVideosImage.setImageUrl(getTrendImageResponse.fileUrl, imageLoader);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismisses a picker that is still open when the fragment stops.
        if (sortPicker != null && sortPicker.isShowing()) {
            sortPicker.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        Helper.sendInsiderLogGeneralBasicForMainCategory("trendler", JourneyType.TrendsHomepage);

        /**** sending Journey Progression */
        int curPagePos = AppState.getInstance().getPageSize();

        // A journey step is logged from the previous screen's fragment name to this screen only
        // when the recorded page position is not already 1. The position is then set to 1.
        if (curPagePos != 1)
            Helper.callJourneyService(SessionManager.getInstance().fragmentNames.get(curPagePos), JourneyType.TrendsHomepage, JourneyActionType.None, true);

        AppState.getInstance().setPageSize(1);


        // Looks up the activity's nested scroll view, runs a zero-distance nested scroll through
        // it and then scrolls to its bottom coordinate. The activity layout must contain that id,
        // because the result is used without a null check.
        NestedScrollView scrollview = (NestedScrollView) getActivity().findViewById(R.id.nested_scroll_view);
        scrollview.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        scrollview.dispatchNestedPreScroll(0, 0, null, null);
        scrollview.dispatchNestedScroll(0, 0, 0, 0, new int[]{0, 0});
        scrollview.scrollTo(0, scrollview.getBottom());


        // The layout manager is set before the first load, so the list can lay out the adapter
        // that refreshContentList installs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contentList.setLayoutManager(layoutManager);

        // Tags handed over through AppState are used once: a non-empty list is taken and AppState
        // is reset to an empty list. A null or empty list starts with no filter.
        filterTags = AppState.getInstance().getStringList();
        if (filterTags == null || filterTags.size() == 0) {
            filterTags = new ArrayList<>();
        } else {
            AppState.getInstance().setStringList(new ArrayList<String>());
            updateFilterView(false);
        }
        // Starts the blog-list and trend-image requests one after the other; each result arrives
        // separately through the delegate callbacks.
        loadBlogs(onlyVideo, filterTags);

        loadTrendImage();

    }

    /**
     * to load from Services; call methods of Service class
     *
     * @param onlyVideo  to show only videos
     * @param filterTags	the list of tags to filter
     */
    public final void loadBlogs(boolean onlyVideo, List<String> filterTags) {
        // The loading indicator shown here is hidden by whichever delegate callback handles the
        // response.
        showLoading();

        //type = 0 default, 1 date

        GetBlogListRequest getBlogListRequest = new GetBlogListRequest(this.sortType, onlyVideo, filterTags);
        // The request uses the sortType field and the filters passed in. Callers pass the
        // fragment's own onlyVideo and filterTags, so the field values are what get sent.
        new ServiceFactory(this).getBlogList(getBlogListRequest);
    }

}
