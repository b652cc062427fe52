/*
 * Lets the user pick tag filters and an only-video switch, then returns the choice to the screen
 * that started it. onCreate restores the previous choice from the intent, copies the blog list
 * from AppState and requests the filter catalogue; the answer fills FilterTagAdapter with either
 * the full or the only-video list. selectedTags is shared by the chip click handler, the adapter's
 * highlighting and the button label, so each change to it in the tap handler and on reset is
 * followed by a rebind and a recount. The show button sends the flag and tag codes back with
 * RESULT_OK, while the close icon finishes without setting a result.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogFilterResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Model.Enum.AlertAction;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import app.navigation.AppState;
import net.rentarex.state.ClickTracker;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

public class TrendFilterActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public RecyclerView filterList;
    public ProgressBar progressBar;
    public FilterTagAdapter filterAdapter;
    /**
     * Codes of the chosen filters in the order picked; replaced by the intent's list in onCreate
     * and by a new empty list on reset.
     */
    public ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Last filter catalogue received; null until the answer arrives, so until then a switch flip
     * or reset only changes state.
     */
    public GetBlogFilterResponse filterResponse;
    public boolean onlyVideo = false;
    public Switch onlyVideoSwitch;
    public Button showButton;
    /**
     * Snapshot copied from AppState at start, used only to count matching items for the button
     * label.
     */
    public List<GetBlogListResponse.BlogData> blogs = new ArrayList<>();

    public final void initViews() {
        filterList = findViewById(R.id.recyclerview_filter_tags);
        filterAdapter = new FilterTagAdapter();
        filterList.setAdapter(filterAdapter);

        ChipsLayoutManager.Builder chipsLayoutBuilder = ChipsLayoutManager.newBuilder(getApplicationContext());
        chipsLayoutBuilder.setChildGravity(Gravity.TOP);
        chipsLayoutBuilder.setScrollingEnabled(true);
        // Chips here wrap at three per row.
        chipsLayoutBuilder.setMaxViewsInRow(3);
        chipsLayoutBuilder.setGravityResolver(new IChildGravityResolver() {
            @Override
            public int getItemGravity(int position) {
                return Gravity.CENTER;
            }
        });

        ChipsLayoutManager chipsLayoutManager = chipsLayoutBuilder.build();
        filterList.setLayoutManager(chipsLayoutManager);
        filterList.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the adapter's own list, which is the one currently
                        // shown.
                        GetBlogFilterResponse.BlogFilterList filter = filterAdapter.getFilters().get(position);
                        // Tapping toggles: a chosen code is removed and any other is added, so no
                        // code is held twice.
                        if (selectedTags.contains(filter.code)) {
                            selectedTags.remove(filter.code);
                        } else {
                            selectedTags.add(filter.code);
                        }
                        // The whole list is rebound, since a toggle changes that chip's highlight
                        // and the label's count.
                        filterAdapter.notifyDataSetChanged();
                        updateShowButtonText(filterAdapter.getFilters(), false);
                    }
                })
        );

        progressBar = findViewById(R.id.pb_loading);

        showButton = findViewById(R.id.btn_show_content);
        showButton.setOnClickListener(this);

        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        onlyVideoSwitch = findViewById(R.id.switch_only_video);
        onlyVideoSwitch.setChecked(onlyVideo);
        onlyVideoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Switching modes drops every selection and shows the list for the new mode, but
                // only if the catalogue has arrived.
                selectedTags.clear();
                onlyVideo = b;
                if (filterResponse != null) {
                    showFilters(onlyVideo ? filterResponse.blogFilterOnlyVideoList : filterResponse.blogFilterList);
                }
            }
        });
    }

    public final void showFilters(List<GetBlogFilterResponse.BlogFilterList> blogFilterList) {
        filterAdapter.replaceFilters(blogFilterList);
        updateShowButtonText(blogFilterList, false);
    }

    /**
     * Counts the distinct blogs having at least one tag whose code matches any selected code,
     * ignoring case; the id check stops a blog being counted twice. For example, with selections
     * "run" and "yoga", one blog tagged RUN and YOGA plus one tagged yoga give two ids, so the
     * label gets "2". Zero matches, or clear set to true, pass an empty string to the label
     * format.
     */
    public final void updateShowButtonText(List<GetBlogFilterResponse.BlogFilterList> blogFilterList, boolean clear) {
        List<Object> blogIds = new ArrayList<>();

        for (String selectedTag : selectedTags) {
            for (GetBlogListResponse.BlogData blogContent : blogs) {
                for (GetBlogListResponse.TagItem tagItem : blogContent.tagItem) {
                    if (tagItem.code.equalsIgnoreCase(selectedTag)) {
                        if (!blogIds.contains(blogContent.id)) {
                            blogIds.add(blogContent.id);
                        }
                    }
                }
            }
        }

        if (clear) {
            showButton.setText(getString(R.string.action_show_content, ""));
        } else {
            showButton.setText(getString(R.string.action_show_content, blogIds.size() == 0 ? "" : String.valueOf(blogIds.size())));
        }
    }

    /**
     * The answer comes back in onServiceCompleteSuccessfully as ServiceType.GetBlogFilter.
     */
    public final void requestFilter() {
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.getBlogFilter();
    }

    public final void resetFilter() {
        selectedTags = new ArrayList<>();
        onlyVideo = false;
        // setChecked fires the switch listener only when the state actually changes; if the switch
        // was on, the listener clears selections and shows the full list, and the lines below then
        // redo that and blank the count.
        onlyVideoSwitch.setChecked(false);

        if (filterResponse != null) {
            filterAdapter.replaceFilters(filterResponse.blogFilterList);
            updateShowButtonText(filterResponse.blogFilterList, true);
        }
    }

    public final void submitFilter() {
        Intent intent = new Intent();
        intent.putExtra("filterOnlyVideo", onlyVideo);
        // These keys are the same ones onCreate reads, so reopening the screen with the result
        // restores the choice.
        intent.putStringArrayListExtra("tagList", selectedTags);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try{
            switch (v.getId()) {
                case R.id.btn_show_content:
                    submitFilter();
                    break;
                case R.id.tv_clear:
                    resetFilter();
                    break;
                case R.id.iv_close:
                    finish();
                    break;
            }
        }finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_fllter);

        Bundle bundle = getIntent().getExtras();
        onlyVideo = bundle.getBoolean("filterOnlyVideo", false);
        // The previous choice arrives under the keys that submitFilter writes.
        selectedTags = bundle.getStringArrayList("tagList");

        // A new list is taken from AppState's blogs, so later changes to that list do not affect
        // the counts here.
        blogs.addAll(new ArrayList<>(AppState.getInstance().getBlogs()));

        // initViews runs after the intent values are read, so the switch starts in the passed
        // state.
        initViews();
        requestFilter();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        progressBar.setVisibility(View.GONE);
        // A failure shows the server's exception alert when there is one, otherwise a generic
        // alert whose action returns back.
        if (exceptionInfo != null) {
            logger.warn("GetBlogFilter onServiceCompleteFailure");
            showExceptionAlert(exceptionInfo);
        } else {
            showCrashAlertWithAction(AlertAction.ReturnBack);
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object dataTransferObject, ServiceType serviceType) {
        progressBar.setVisibility(View.GONE);
        if (dataTransferObject == null) {
            showCrashAlertWithAction(AlertAction.ReturnBack);
            logger.warn("GetBlogList onServiceCompleteSuccessfully response null");
            return;
        }

        if (serviceType == ServiceType.GetBlogFilter) {
            filterResponse = (GetBlogFilterResponse) dataTransferObject;
            // An unsuccessful answer is still stored in filterResponse, though only its exception
            // info is shown.
            if (!filterResponse.isSuccessful) {
                showExceptionAlert(filterResponse.exceptionInfo);
                return;
            }
            showFilters(onlyVideo ? filterResponse.blogFilterOnlyVideoList : filterResponse.blogFilterList);
        }
    }

    public class FilterTagAdapter extends RecyclerView.Adapter<FilterTagAdapter.FilterTagViewHolder> {

        /**
         * Owned by the adapter: replaceFilters copies entries into it, so the response's own lists
         * are never modified here.
         */
        public List<GetBlogFilterResponse.BlogFilterList> filters = new ArrayList<>();

        public class FilterTagViewHolder extends RecyclerView.ViewHolder {
            public TextView tagView;
            public TextView nameView;
            public LinearLayout backgroundLayout;

            public FilterTagViewHolder(View itemView) {
                super(itemView);
                this.backgroundLayout = itemView.findViewById(R.id.ll_bg_view);
                this.tagView = itemView.findViewById(R.id.tv_trend_tag);
                this.nameView = itemView.findViewById(R.id.tv_trend_tag_name);
            }
        }

        @Override
        public void onBindViewHolder(FilterTagViewHolder holder, int position) {
            GetBlogFilterResponse.BlogFilterList filter = filters.get(position);
            // Selected chips get the white raised background and the filter's own tag color; the
            // others are flat with grey background and grey text.
            if (selectedTags.contains(filter.code)) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.frame_rectangle_bg_white_25);
                holder.backgroundLayout.setElevation(10.0f);
                holder.backgroundLayout.setTranslationZ(20.0f);

                holder.tagView.setTextColor(Color.parseColor(filter.color));
                holder.nameView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_purple));
            } else {
                holder.backgroundLayout.setElevation(0.0f);
                holder.backgroundLayout.setTranslationZ(0.0f);
                holder.backgroundLayout.setBackgroundResource(R.drawable.frame_rectangle_bg_grey_25);

                holder.tagView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));
                holder.nameView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));
            }
            // Labels read as name then count in parentheses, for example "Yoga (12)".
            holder.nameView.setText(String.format("%s (%s)", filter.name, filter.count));
        }

        @Override
        public FilterTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            View trendTagView = inflater.inflate(R.layout.listitem_trend_filter_tags, parent, false);
            return new FilterTagViewHolder(trendTagView);
        }

        /**
         * Returns the live list, so the click handler indexes exactly what is on screen.
         */
        public List<GetBlogFilterResponse.BlogFilterList> getFilters() {
            return filters;
        }

        public void replaceFilters(List<GetBlogFilterResponse.BlogFilterList> filters) {
            this.filters.clear();
            this.filters.addAll(filters);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }
    }
}
