/*
 * Shows a filterable list of training videos and routes the user to video detail or training-plan
 * screens. onCreate requests levels and targets. The level response builds the level popup. The
 * target response builds the target popup and requests types for the current target. The type
 * response puts an "All" entry first in the horizontal filter and then requests videos, whose
 * response fills the vertical list. The fields levelCode, selectedTargetId and selectedTypeId hold
 * the active filters and are read by every filtered video request. A one-shot notification flag
 * can make the first video request fetch by id and open that video's detail page straight away.
 */
package com.dalnetix.fit.activity.feelgood;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTypeListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTypeListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingVideoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingVideoListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and service delegate: every ServiceFactory built here gets this
 * activity, and its results come back through onServiceCompleteSuccessfully or
 * onServiceCompleteFailure, which branch on ServiceType.
 */
public class AllTrainingActivity extends AxaBaseController implements View.OnClickListener,
        ServiceBase.ServiceDelegate {

    private RelativeLayout levelSelectLayout, targetSelectLayout;
    private TextView selectedLevelText, selectedTargetText, trainingCountText, createTrainingPlanButton;
    private RecyclerView trainingList, typeFilterList;
    private TrainingTypeAdapter typeAdapter;
    /**
     * Spinner shared by the type and video requests; it is separate from the
     * showProgress/hideProgress pair used for the first load in onCreate.
     */
    private ProgressBar loadingProgress;

    /**
     * Replaced on each successful video response; the video adapter and the list's click listener
     * both index into it by adapter position.
     */
    private List<GetTrainingVideoListResponse.TrainingVideoItem> videoItems;
    private List<GetTrainingLevelListResponse.TrainingLevelItem> levelItems;
    private List<GetTrainingTargetListResponse.TrainingTargetItem> targetItems;
    /**
     * After populateTypeFilter runs, index 0 holds the synthetic "All" item, so filter-list
     * positions map directly onto indices here.
     */
    private List<GetTrainingTypeListResponse.TrainingTypeItem> typeItems;

    /**
     * Both menus stay null until their list responses arrive; onClick only shows one when its
     * backing list is non-empty.
     */
    private PopupMenu levelMenu, targetMenu;
    /**
     * Zero means "no filter" for both ids, matching the id given to the "All" type item and the
     * "All" menu choices.
     */
    private int selectedTargetId = 0, selectedTypeId  = 0;
    /**
     * Empty string means all levels; it is set back to empty when "All" is picked in the level
     * menu.
     */
    private String levelCode = "";
    /**
     * Read once in onCreate; it picks the button label and which screen the button opens.
     */
    private boolean hasTrainingPlan;
    /**
     * Set from a stored preference in onCreate and cleared after the first video response, so it
     * affects only the first video request.
     */
    private boolean notifyOpenTrainingDetail;
    private int notifyTrainingDetailId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_all_training);

        // Initialize and find views
        initViews();

        // Show loading until the lists arrive
        showProgress();

        // Get training levels
        requestTrainingLevels();

        // Get targets data
        requestTrainingTargets();

        // Check the user has training plan, then update button text
        hasTrainingPlan = AppState.loadUserData().isExistTrainingPlan();
        // The same flag later decides in onClick whether the button opens the plan list or level
        // selection.
        createTrainingPlanButton.setText(hasTrainingPlan ?
                getString(R.string.action_show_training_plan) :
                getString(R.string.action_create_training_plan));


        // The values are read first and then reset in storage, so a later launch of this screen
        // without a new notification does not reopen the same video.
        notifyOpenTrainingDetail = Helper.getBooleanPreference("NotifyOpenTrainingDetail");
        notifyTrainingDetailId = Helper.getIntegerPreference("NotifyOpenTrainingDetailId");
        Helper.setBooleanPreference("NotifyOpenTrainingDetail", false);
        Helper.setIntegerPreference("NotifyOpenTrainingDetailId", 0);
    }

    private void initViews() {
        TextView headerText = findViewById(R.id.tv_header_title);
        headerText.setText(getString(R.string.title_trainings));

        loadingProgress = findViewById(R.id.pb_loading_types);

        selectedLevelText = findViewById(R.id.tv_selected_level);
        selectedTargetText = findViewById(R.id.tv_selected_target);

        trainingCountText = findViewById(R.id.tv_training_count);

        createTrainingPlanButton = findViewById(R.id.tv_create_training_plan);
        createTrainingPlanButton.setOnClickListener(this);

        levelSelectLayout = findViewById(R.id.rl_select_level);
        levelSelectLayout.setOnClickListener(this);

        targetSelectLayout = findViewById(R.id.rl_select_target);
        targetSelectLayout.setOnClickListener(this);

        View backButton = findViewById(R.id.iv_btn_back);
        backButton.setOnClickListener(this);

        // trainingList has to be assigned here before any response arrives, since
        // requestTrainingTypes and requestTrainingVideos change its visibility.
        initTypeFilter();

        initTrainingList();
    }

    private void initTypeFilter() {
        typeFilterList = findViewById(R.id.recyclerview_filter_types);
        typeAdapter = new TrainingTypeAdapter();
        typeFilterList.setAdapter(typeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        typeFilterList.setLayoutManager(layoutManager);

        // Type filter click listener
        typeFilterList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the "All" item that populateTypeFilter inserts with id 0, so
                // selecting it clears the type filter.
                if (position == 0) {
                    selectedTypeId = 0;
                } else {
                    // typeItems already contains "All" at index 0, so the adapter position is used
                    // as the index directly.
                    GetTrainingTypeListResponse.TrainingTypeItem typeItem = typeItems.get(position);
                    selectedTypeId = typeItem.id;
                }

                // Reload adapter
                typeAdapter.notifyDataSetChanged();

                // Load selected type videos
                requestTrainingVideos();
            }
        }));
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the handler in try/finally, so onClickExit runs even when a
        // branch throws.
        ClickTracker.onClickEnter(view);
        try{
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.rl_select_level:
                    // The menu is built only after levels load; checking the list also covers the
                    // time before the response, when levelMenu is still null.
                    if (levelItems != null && levelItems.size() > 0) {
                        levelMenu.show();
                    }
                    break;
                case R.id.rl_select_target:
                    if (targetItems != null && targetItems.size() > 0) {
                        targetMenu.show();
                    }
                    break;
                case R.id.tv_create_training_plan:
                    //Check the user's plan and go to related pages
                    if (hasTrainingPlan) {
                        // Inside this branch hasTrainingPlan is true, so FeelGoodExercises is the
                        // source journey passed along.
                        JourneyType journeyRelatedType = hasTrainingPlan ? JourneyType.FeelGoodExercises
                                : JourneyType.FeelGoodTrainingPlanCreate;
                        Helper.callJourneyService(journeyRelatedType, JourneyType.FeelGoodTrainingPlan);

                        Intent allTrainingPlansIntent = new Intent(getApplicationContext(), AllTrainingPlanActivity.class);
                        startActivity(allTrainingPlansIntent);
                    } else {
                        // With no plan, the user is sent to pick a level before a plan is created.
                        openLevelSelection();
                    }
                    break;
                default:
            }
        }finally {
            ClickTracker.onClickExit();
        }
    }

    private void setupLevelMenu() {
        // Build levels menu
        levelMenu = new PopupMenu(AllTrainingActivity.this, levelSelectLayout);

        // Menu ids double as indices: "All" gets id 1 and the level at list index i gets id i+2;
        // for example, with three levels the ids are 1, 2, 3 and 4, and id 3 maps back to
        // levelItems.get(1).
        int levelItemIndex = 1;
        levelMenu.getMenu().add(1, levelItemIndex, levelItemIndex, getString(R.string.title_all));

        for (int itemPosition = 0; itemPosition < levelItems.size(); itemPosition++) {
            GetTrainingLevelListResponse.TrainingLevelItem levelItem = levelItems.get(itemPosition);

            levelMenu.getMenu().add(1, itemPosition + 2, itemPosition + 2, levelItem.value);
        }

        levelMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    levelCode = "";
                    selectedLevelText.setText(getString(R.string.title_all));
                } else {
                    // Subtracting 2 undoes the id offset set when the menu was built.
                    GetTrainingLevelListResponse.TrainingLevelItem selectedLevel = levelItems.get(item.getItemId() - 2);
                    levelCode = selectedLevel.code;
                    selectedLevelText.setText(item.getTitle());
                }

                // Refresh videos list
                requestTrainingVideos();
                return true;
            }
        });
    }

    private void openLevelSelection() {
        // This is reached from onClick only when there is no plan, so FeelGoodTrainingPlanCreate
        // is the value sent from there.
        JourneyType journeyRelatedType = hasTrainingPlan ? JourneyType.FeelGoodExercises
                : JourneyType.FeelGoodTrainingPlanCreate;
        Helper.callJourneyService(journeyRelatedType, JourneyType.FeelGoodTrainingPlanLevel);

        // Marks planning as done and hides the offer in shared app state before opening the level
        // screen.
        AppState.getInstance().setPlanningDone(true);
        AppState.getInstance().setOfferVisible(false);

        // Open training level screen
        Intent levelIntent = new Intent(getApplicationContext(), TrainingLevelActivity.class);
        startActivity(levelIntent);
    }

    private void setupTargetMenu() {
        // Build targets menu
        targetMenu = new PopupMenu(AllTrainingActivity.this, targetSelectLayout);

        // Uses the same id scheme as the level menu: 1 for "All" and i+2 for the target at index
        // i.
        int targetItemIndex = 1;
        targetMenu.getMenu().add(1, targetItemIndex, targetItemIndex, getString(R.string.title_all));

        for (int itemPosition = 0; itemPosition < targetItems.size(); itemPosition++) {
            GetTrainingTargetListResponse.TrainingTargetItem targetItem = targetItems.get(itemPosition);

            targetMenu.getMenu().add(1, itemPosition + 2, itemPosition + 2, targetItem.name);
        }

        // Load types for sub filter
        requestTrainingTypes(selectedTargetId);

        targetMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A new target brings a new type list, so the type filter goes back to "All"
                // whatever was picked before.
                selectedTypeId = 0;
                if (item.getItemId() == 1) {
                    selectedTargetId = 0;
                    selectedTargetText.setText(getString(R.string.title_all));
                } else {
                    selectedTargetText.setText(item.getTitle());
                    GetTrainingTargetListResponse.TrainingTargetItem selectedTarget = targetItems.get(item.getItemId() - 2);
                    selectedTargetId = selectedTarget.id;
                    // The filter strip is hidden until the new target's types arrive;
                    // populateTypeFilter shows it again. Choosing "All" leaves it visible.
                    typeFilterList.setVisibility(View.GONE);
                }

                // Load types for sub filter
                requestTrainingTypes(selectedTargetId);
                return true;
            }
        });
    }

    ////// Services
    private void requestTrainingLevels() {
        // Each request builds a new ServiceFactory with this activity as delegate; the result is
        // matched back by ServiceType.
        ServiceFactory factory = new ServiceFactory(this);
        factory.getTrainingLevelList();
    }

    private void requestTrainingTargets() {
        ServiceFactory factory = new ServiceFactory(this);
        factory.getTrainingTargetList();
    }

    private void requestTrainingTypes(int targetId) {
        // The spinner is hidden again when the type response arrives, but the list becomes visible
        // only after the video response that follows.
        loadingProgress.setVisibility(View.VISIBLE);
        trainingList.setVisibility(View.GONE);

        ServiceFactory factory = new ServiceFactory(this);

        factory.getTrainingTypeList(new GetTrainingTypeListRequest(targetId));
    }

    private void requestTrainingVideos() {
        // The count is cleared so a stale number is not shown while the new list loads.
        trainingCountText.setText("");
        loadingProgress.setVisibility(View.VISIBLE);
        trainingList.setVisibility(View.GONE);

        ServiceFactory factory = new ServiceFactory(this);

        // The notification path fetches by the stored id and ignores the level, target and type
        // filters; it applies only until showTrainingVideos clears the flag.
        if (notifyOpenTrainingDetail) {
            factory.getTrainingVideoList(new GetTrainingVideoListRequest(notifyTrainingDetailId));
        } else {
            factory.getTrainingVideoList(new GetTrainingVideoListRequest(levelCode, selectedTargetId, selectedTypeId));
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObject, ServiceType serviceType) {
        // A null payload counts as a crash, whichever service sent it.
        if (responseObject == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetTrainingLevelList) {
            GetTrainingLevelListResponse response = (GetTrainingLevelListResponse) responseObject;
            // When isSuccessful is false nothing happens, so the level menu stays unbuilt and the
            // level selector does nothing when tapped.
            if (response.isSuccessful) {
                levelItems = response.trainingLevelList;
                setupLevelMenu();
            }
        } else if (serviceType == ServiceType.GetTrainingTargetList) {
            // The full-screen progress shown in onCreate is ended by the target response, not by
            // the level response.
            hideProgress();

            GetTrainingTargetListResponse response = (GetTrainingTargetListResponse) responseObject;
            if (response.isSuccessful) {
                targetItems = response.trainingTargetList;
                setupTargetMenu();
            }
        } else if (serviceType == ServiceType.GetTrainingTypeList) {
            loadingProgress.setVisibility(View.GONE);

            GetTrainingTypeListResponse response = (GetTrainingTypeListResponse) responseObject;
            if (response.isSuccessful) {
                // The response's own list is kept; populateTypeFilter then inserts "All" into this
                // same list.
                typeItems = response.trainingTypeList;
                populateTypeFilter();
            }
        } else if (serviceType == ServiceType.GetTrainingVideoList) {
            // The list is made visible again only in showTrainingVideos, so it stays hidden after
            // an unsuccessful video response.
            loadingProgress.setVisibility(View.GONE);

            GetTrainingVideoListResponse response = (GetTrainingVideoListResponse) responseObject;
            if (response.isSuccessful) {
                videoItems = response.trainingVideoList;
                showTrainingVideos();
            }
        }
    }

    /**
     * For any service type, both loading indicators are cleared before the alert so the screen is
     * not left spinning.
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();
        loadingProgress.setVisibility(View.GONE);

        if (exceptionInfo != null) {
            showExceptionAlert(exceptionInfo);
        } else {
            showCrashAlert();
        }
    }

    /**
     * No adapter is attached here; showTrainingVideos attaches a new one each time videos arrive.
     */
    private void initTrainingList() {
        trainingList = findViewById(R.id.recyclerview_training_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        trainingList.setLayoutManager(layoutManager);

        // Video item click listener
        trainingList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Helper.callJourneyService(JourneyType.FeelGoodExercises, JourneyType.FeelGoodTrainingDetail);

                Intent trainingDetailIntent = new Intent(getApplicationContext(), TrainingDetailActivity.class);
                // The tapped item is taken from videoItems by position, together with the current
                // level code, for the detail screen.
                trainingDetailIntent.putExtra("trainingDetail", videoItems.get(position));
                trainingDetailIntent.putExtra("myTraningVideo", false);
                trainingDetailIntent.putExtra("levelCode", levelCode);
                startActivity(trainingDetailIntent);
            }
        }));
    }

    private void populateTypeFilter() {
        // TrainingTypeItem is an inner class, so it needs an outer GetTrainingTypeListResponse
        // instance; this placeholder response exists only to create the "All" item.
        GetTrainingTypeListResponse selectDefaultType = new GetTrainingTypeListResponse(null, false, null);

        // Its id of 0 equals the default selectedTypeId, so "All" is highlighted when no type is
        // picked.
        GetTrainingTypeListResponse.TrainingTypeItem allItem = selectDefaultType.new
                TrainingTypeItem(0, getString(R.string.title_all), "", "", "");
        // Inserting at index 0 of typeItems keeps filter-list positions equal to typeItems
        // indices, which the click listener relies on.
        typeItems.add(0, allItem);

        // The adapter copies the items into its own list, so later changes to typeItems are not
        // seen until setItems is called again.
        typeAdapter.setItems(typeItems);
        typeFilterList.setVisibility(View.VISIBLE);

        // Load selected type videos
        requestTrainingVideos();
    }

    private void showTrainingVideos() {
        trainingList.setVisibility(View.VISIBLE);

        // A new adapter on each response makes the list read the newly assigned videoItems from
        // the start.
        TrainingVideoAdapter adapter = new TrainingVideoAdapter();
        trainingList.setAdapter(adapter);

        // Before this line videoItems.size() is called without a null check, unlike the
        // notification check below.
        trainingCountText.setText(getString(R.string.msg_training_video_count, videoItems.size()));

        // Open the detail page from notification, if a video exists
        if (notifyOpenTrainingDetail && videoItems != null && videoItems.size() > 0) {
            Helper.callJourneyService(JourneyType.FeelGoodExercises, JourneyType.FeelGoodTrainingDetail);

            Intent trainingDetailIntent = new Intent(getApplicationContext(), TrainingDetailActivity.class);
            trainingDetailIntent.putExtra("trainingDetail", videoItems.get(0));
            trainingDetailIntent.putExtra("myTraningVideo", false);
            trainingDetailIntent.putExtra("levelCode", levelCode);
            startActivity(trainingDetailIntent);
        }
        // Cleared even when no video came back, so every later request uses the normal filters.
        notifyOpenTrainingDetail = false;
    }

    /**
     * Reads the outer videoItems directly instead of keeping its own copy; this works because a
     * new adapter is attached each time that list is replaced.
     */
    private class TrainingVideoAdapter extends RecyclerView.Adapter<TrainingVideoAdapter.TrainingVideoViewHolder> {
        @Override
        public void onBindViewHolder(TrainingVideoViewHolder holder, int position) {
            GetTrainingVideoListResponse.TrainingVideoItem item = videoItems.get(position);

            holder.titleView.setText(item.title);
            holder.descriptionView.setText(item.description);

            // Shows the video duration followed by a unit string from resources.
            holder.dateView.setText(String.format("%s %s", item.videoDuration, getString(R.string.title_dk)));
            RequestCreator videoImageRequester = Picasso.get().load(item.imageUrl);
            // Both the memory and network caches are skipped, so the image is requested again on
            // every bind.
            videoImageRequester.memoryPolicy(MemoryPolicy.NO_CACHE);
            videoImageRequester.networkPolicy(NetworkPolicy.NO_CACHE);
            videoImageRequester.into(holder.imageView);
        }

        @Override
        public TrainingVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_trend_video_theme, parent, false);
            return new TrainingVideoViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return videoItems.size();
        }

        private class TrainingVideoViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView imageView;
            private TextView titleView, descriptionView, dateView;

            TrainingVideoViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview_trend);
                titleView = itemView.findViewById(R.id.tv_video_title);
                descriptionView = itemView.findViewById(R.id.tv_video_description);
                dateView = itemView.findViewById(R.id.tv_video_date);
            }
        }
    }

    /**
     * Keeps its own copy of the type items, filled only through setItems, and takes the highlight
     * state from the outer selectedTypeId.
     */
    private class TrainingTypeAdapter extends RecyclerView.Adapter<TrainingTypeAdapter.TrainingTypeViewHolder> {
        private List<GetTrainingTypeListResponse.TrainingTypeItem> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(TrainingTypeAdapter.TrainingTypeViewHolder holder, int position) {
            GetTrainingTypeListResponse.TrainingTypeItem item = items.get(position);

            // Selection is matched by id, not by position, so "All" (id 0) is highlighted whenever
            // selectedTypeId is 0.
            if (selectedTypeId == item.id) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.frame_rectangle_bg_white_25);
                holder.nameText.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_purple));
            } else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.frame_rectangle_bg_grey_25);
                holder.nameText.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_grey));
            }

            holder.nameText.setText(item.name);
        }

        @Override
        public TrainingTypeAdapter.TrainingTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_training_filter_types, parent, false);
            return new TrainingTypeAdapter.TrainingTypeViewHolder(itemView);
        }

        /**
         * The list is cleared and then refilled, so repeated calls do not pile up items, and the
         * view is rebound afterwards.
         */
        void setItems(List<GetTrainingTypeListResponse.TrainingTypeItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private class TrainingTypeViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private LinearLayout backgroundLayout;

            TrainingTypeViewHolder(View itemView) {
                super(itemView);

                backgroundLayout = itemView.findViewById(R.id.ll_bg_view);
                nameText = itemView.findViewById(R.id.tv_trend_tag_name);
            }
        }
    }
}
