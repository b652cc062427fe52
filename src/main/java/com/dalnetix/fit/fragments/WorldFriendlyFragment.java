/*
 * Drives a screen that shows up to three blog posts, a rotating carousel of hints, a carbon
 * footprint breakdown drawn as four rings, and a step-based CO2 saving summary with a bar chart of
 * recent daily steps. onViewCreated binds the views and sends requests for blogs, the step
 * reminder and clues, and also for footprint percentages when a stored flag says the footprint was
 * completed. Every reply comes back through onServiceCompleteSuccessfully, which routes it by
 * ServiceType. The step reminder reply sets stepTarget and redraws the summary; when Google Fit
 * access was allowed before, this leads to a permission check and then to step models taken from
 * the AppState cache or read from Fit. The two inner adapters read the fragment's shared lists and
 * stepTarget each time they bind a row, and a Timer moves the hint carousel until the fragment is
 * destroyed.
 */
package com.dalnetix.fit.fragments;

import net.rentarex.state.ClickTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BlogAdapter;
import app.navigation.AppState;
import app.quanefen.BaseFragment;
import app.quanefen.PortionRingBuilder;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetCarbonFootPrintPercentResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetBlogListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogFilterResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetClueListResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Model.custom.GoogleFitStepModel;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.trends.TrendDetailActivity;
import com.dalnetix.fit.activity.worldfriendly.CarbonFootprintCalculationStartScreenActivity;
import com.dalnetix.fit.activity.worldfriendly.CarbonFootprintSummaryActivity;
import com.dalnetix.fit.activity.worldfriendly.StepSavingsCalculationActivity;
import com.dalnetix.fit.activity.worldfriendly.WorldFriendlyDetailActivityRepo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click handler for the links bound in bindViews and as the delegate that every
 * ServiceFactory it creates calls back, so one object receives replies and failures for all
 * request types.
 */
public class WorldFriendlyFragment extends BaseFragment implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Holds at most three posts, a subList view of the last successful blog list reply; the item
     * click listener indexes it by adapter position, so it is read only after that reply has set
     * it.
     */
    public List<GetBlogListResponse.BlogData> blogs;
    public ServiceFactory serviceFactory;
    public BlogAdapter blogAdapter;
    public RecyclerView blogRecycler;
    public TextView showTrendsLink;
    /**
     * Sent as the only category in the blog list request.
     */
    public String blogCategory = "item8";

    public TextView titleCo2;
    public TextView currentSavingText;
    public TextView cardCurrentSavingText;
    public TextView saveWithStepText;
    public TextView workoutCalendarLink;
    public TextView calcFoodprintLink;
    public TextView annualAverageText;
    public TextView homePercentText;
    public TextView busPercentText;
    public TextView foodPercentText;
    public TextView buyPercentText;

    public TextView targetSavingText;
    public TextView cardTargetAmountText;
    public View carbonRateView;
    /**
     * Daily step goal used for the target CO2 figure and for bar colours and heights; it stays
     * 10000 unless a reminder reply carries a positive id.
     */
    public int stepTarget = 10000;

    public RelativeLayout chartLayout;
    public RelativeLayout chartLayout1;
    public RelativeLayout chartLayout2;
    public RelativeLayout chartLayout3;
    public RecyclerView dailyStepsRecycler;
    /**
     * Rounded values from the footprint reply; drawCarbonCharts unboxes them, so it can run only
     * after showCarbonFootprint has set all four, or it throws NullPointerException.
     */
    public Integer homePercent;
    public Integer busPercent;
    public Integer foodPercent;
    public Integer buyPercent;

    public RecyclerView hintRecycler;
    public LinearLayout carbonInfoLayout;
    /**
     * Static request code shared by every instance; onActivityResult matches it to know that the
     * Fit permission prompt has returned.
     */
    public static int requestCode = 1;
    /**
     * Last step total stored by readTodaySteps under "googleFitStep"; onViewCreated treats a
     * negative stored value as zero.
     */
    public int stepCount;
    public boolean accessGoogleFit;
    public Boolean carbonCompleted = false;
    /**
     * Screen width in dp, used by ClueHintAdapter to size each hint card.
     */
    public float layoutWidth;
    /**
     * Created together with the fragment and cancelled in onDestroy; startCarousel schedules its
     * repeating task on it.
     */
    public Timer carouselTimer = new Timer();
    /**
     * One dot per clue, created only when there are two or more clues; otherwise it stays null and
     * dotCount stays 0.
     */
    public ImageView[] dotViews;
    public LinearLayout dotsContainer;
    public ImageView carbonEditIcon;
    public CardView carbonResultCard;
    public CardView setStepTargetCard;

    /**
     * Short weekday name of the current date, compared with each model's short day so that today's
     * bar gets its own style.
     */
    public String todayShortDay;
    /**
     * Entries follow the order in which they are added: fetched day buckets first, today's total
     * last; loadCachedSteps may replace the list with a copy of the AppState cache.
     */
    public List<GoogleFitStepModel> stepModels = new ArrayList<>();
    public FitnessOptions fitOptions;
    /**
     * Index the carousel timer scrolls to next; it is written only on the timer thread.
     */
    public int carouselPosition = 0;
    public int dotCount;
    /**
     * Filled from the clue list reply; the hint adapter, the dot builder and the carousel timer
     * all read it.
     */
    public List<GetClueListResponse.ClueData> clues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_worldfriendly, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // screenWidthDp is a whole number of dp; it is kept as a float for the card width
        // arithmetic.
        layoutWidth = getResources().getConfiguration().screenWidthDp;
        Helper.sendInsiderLogGeneralBasicForMainCategory("dunya_dostu", JourneyType.WorldFriendlyHomepage);
        // AppState's page size holds the index of the tab shown last; the journey call runs only
        // when arriving from another tab, with that tab's fragment name, and the value is then set
        // to 2 so that returning to this screen from tab 2 logs nothing.
        int currentTab = AppState.getInstance().getPageSize();
        if (currentTab != 2)
            Helper.callJourneyService(SessionManager.getInstance().fragmentNames.get(currentTab), JourneyType.WorldFriendlyHomepage, JourneyActionType.None, true);

        AppState.getInstance().setPageSize(2);
        // The blog list scrolls vertically, whatever the variable is called.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        blogRecycler.setLayoutManager(horizontalLayoutManager);
        // Has to exist before the load calls below, because each of them sends its request through
        // it.
        serviceFactory = new ServiceFactory(this);

        // The requests are sent one after another without waiting; their replies may arrive in any
        // order, and each reply, success or failure, calls hideLoading.
        showLoading();
        loadBlogs();
        loadStepReminder();
        loadClues();

        carbonCompleted = Helper.getBooleanPreference("CarbonFootprintCompleted");
        // Only after a completed footprint flow is the step target card swapped for the result
        // card and the percentages requested.
        if (carbonCompleted) {
            setStepTargetCard.setVisibility(View.GONE);
            carbonResultCard.setVisibility(View.VISIBLE);
            loadCarbonFootprint();
        }
        stepCount = Helper.getIntegerPreference("googleFitStep");
        if (stepCount < 0)
            stepCount = 0;
        accessGoogleFit = Helper.getBooleanPreference("allowAccessGoogleFit");

        if (accessGoogleFit) {
            carbonInfoLayout.setOnClickListener(this);
        }
        carbonInfoLayout.setOnClickListener(this);

        // A click logs a video or a content journey event depending on isVideo, then opens
        // TrendDetailActivity with the clicked post as an extra.
        blogRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (blogs.get(position).isVideo) {
                    Helper.callJourneyService(JourneyType.WorldFriendlyHomepage, JourneyType.TrendsVideoDetail);
                    Helper.sendInsiderLogGeneralBasicForSubCategory("dunya_icin_hareket_et", JourneyType.TrendsVideoDetail);
                } else {
                    Helper.callJourneyService(JourneyType.WorldFriendlyHomepage, JourneyType.TrendsContentDetail);
                    Helper.sendInsiderLogGeneralBasicForSubCategory("dunya_icin_hareket_et", JourneyType.TrendsContentDetail);
                }
                Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                // The cast throws ClassCastException at runtime unless BlogData implements
                // Serializable.
                intent.putExtra("trendDetail", (Serializable) blogs.get(position));
                startActivity(intent);
            }
        }));
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideLoading();
        // A null reply shows the generic error whatever the request type was.
        if (response == null) {
            showGenericError();
            SessionManager.log.warn("GetBlogList onServiceCompleteSuccessfully response null");
        } else {
            if (serviceType == ServiceType.GetBlogList) {

                GetBlogListResponse blogListResponse = (GetBlogListResponse) response;

                if (!blogListResponse.isSuccessful) {
                    showError(blogListResponse.exceptionInfo);
                    return;
                }

                // Keeps at most three posts: with 7 returned, viewCount is 3 and blogs holds
                // elements 0 to 2; with 2 returned, both are kept and an empty list stays empty.
                int responseCount = blogListResponse.blogList.size();
                int viewCount = responseCount > 3 ? 3 : responseCount;
                // subList returns a view backed by the reply's list, not a separate copy.
                blogs = blogListResponse.blogList.subList(0, viewCount);
                setupBlogList();
            } else if (serviceType == ServiceType.GetStepReminder) {
                GetStepReminderResponse reminderResponse = (GetStepReminderResponse) response;
                if (reminderResponse.isSuccessful) {
                    // With an id of 0 or less the current target is kept; the summary is redrawn
                    // either way, which is what first fills the CO2 texts.
                    if (reminderResponse.id > 0)
                        stepTarget = reminderResponse.target;
                    updateStepSummary();
                }
            } else if (serviceType == ServiceType.GetBlogFilter) {
                GetBlogFilterResponse filterResponse = (GetBlogFilterResponse) response;
                if (!filterResponse.isSuccessful) {
                    showError(filterResponse.exceptionInfo);
                    return;
                }
                // Collects the codes of the filters whose names match either of the two names,
                // ignoring case, stores them in AppState and switches to the trends tab; the cast
                // requires the host activity to be MainActivity.
                ArrayList<String> filterCodes = new ArrayList<>();
                for (GetBlogFilterResponse.BlogFilterList blogFilterList : filterResponse.blogFilterList) {

                    if (blogFilterList.name.equalsIgnoreCase("İklim") || blogFilterList.name.equalsIgnoreCase("Aktif Yaşam")) {
                        filterCodes.add(blogFilterList.code);
                    }
                }

                AppState.getInstance().setStringList(filterCodes);
                ((MainActivity) getActivity()).selectTrendsTab();
            } else if (serviceType == ServiceType.GetCarbonFootPrintPercent) {
                GetCarbonFootPrintPercentResponse response1 = (GetCarbonFootPrintPercentResponse) response;
                // A failed footprint reply leaves the result card as it is and shows no error.
                if (response1.isSuccessful) {
                    showCarbonFootprint(response1);
                }
            } else if (serviceType == ServiceType.GetClueList) {
                GetClueListResponse response1 = (GetClueListResponse) response;
                if (response1.isSuccessful) {
                    // Only a non-empty list adds clues and starts the carousel; a null or empty
                    // list leaves the hint list without an adapter.
                    if (response1.clueList != null && response1.clueList.size() > 0) {
                        clues.addAll(response1.clueList);
                        startCarousel();
                    }
                }
            }
        }
    }

    public final void loadBlogs() {
        showLoading();
        GetBlogListRequest request = new GetBlogListRequest(0, false, Arrays.asList(blogCategory));
        serviceFactory.getBlogList(request);
    }

    /**
     * Rounded total from the footprint reply, shown followed by " ton CO₂".
     */
    public Integer totalCarbonPercent;

    public final void loadCarbonFootprint() {
        serviceFactory.getCarbonFootPrintPercentRequest();
    }

    public final void loadStepReminder() {
        serviceFactory.getStepReminder();
    }

    public final void loadClues() {
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getClueList();
    }
    public final void showCarbonFootprint(GetCarbonFootPrintPercentResponse response) {
        // Math.round rounds halves up, so 34.5 becomes 35 and 12.4 becomes 12; each doubleValue
        // call throws NullPointerException if its field is null.
        totalCarbonPercent = (int) Math.round(response.carbonFootPrintPercent.totalCarbon.doubleValue());
        homePercent = (int) Math.round(response.carbonFootPrintPercent.home.doubleValue());
        busPercent = (int) Math.round(response.carbonFootPrintPercent.transport.doubleValue());
        foodPercent = (int) Math.round(response.carbonFootPrintPercent.food.doubleValue());
        buyPercent = (int) Math.round(response.carbonFootPrintPercent.clothing.doubleValue());

        annualAverageText.setText(" " + totalCarbonPercent + " ton CO₂");
        homePercentText.setText("%" + homePercent);
        busPercentText.setText("%" + busPercent);
        foodPercentText.setText("%" + foodPercent);
        buyPercentText.setText("%" + buyPercent);

        drawCarbonCharts();
    }

    public final void drawCarbonCharts() {

        // The angles are cumulative at 3.6 degrees per percent, and each cast truncates: with home
        // 40, transport 25, food 20 and clothing 15, the values are 0 to 144, 144 to 234, 234 to
        // 306, and 306 to 360; a share of 33 gives 118, not 118.8.
        Integer sweepAngleHome = (int) (homePercent * 3.6);
        Integer startAngleTransport = sweepAngleHome;
        Integer sweepAngleTransport = startAngleTransport + (int) (busPercent * 3.6);
        Integer startAngleFood = sweepAngleTransport;
        Integer sweepAngleFood = startAngleFood + (int) (foodPercent * 3.6);
        Integer startAngleClothing = sweepAngleFood;
        Integer sweepAngleClothing = startAngleClothing + (int) (buyPercent * 3.6);

        // Each of the four rings gets the same four portions, and the boolean is true for exactly
        // one portion per ring: home in the first, transport in the second, food in the third,
        // clothing in the fourth; the last portion always ends at 360.
        PortionRingBuilder portionRingBuilder = new PortionRingBuilder(chartLayout);
        portionRingBuilder.createPortion(getContext(), -39322, 0, sweepAngleHome, true);
        portionRingBuilder.createPortion(getContext(), -6702081, startAngleTransport, sweepAngleTransport, false);
        portionRingBuilder.createPortion(getContext(), -26164, startAngleFood, sweepAngleFood, false);
        portionRingBuilder.createPortion(getContext(), -6710785, startAngleClothing, 360, false);

        PortionRingBuilder portionRingBuilder1 = new PortionRingBuilder(chartLayout1);
        portionRingBuilder1.createPortion(getContext(), -39322, 0, sweepAngleHome, false);
        portionRingBuilder1.createPortion(getContext(), -6702081, startAngleTransport, sweepAngleTransport, true);
        portionRingBuilder1.createPortion(getContext(), -26164, startAngleFood, sweepAngleFood, false);
        portionRingBuilder1.createPortion(getContext(), -6710785, startAngleClothing, 360, false);

        PortionRingBuilder portionRingBuilder2 = new PortionRingBuilder(chartLayout2);
        portionRingBuilder2.createPortion(getContext(), -39322, 0, sweepAngleHome, false);
        portionRingBuilder2.createPortion(getContext(), -6702081, startAngleTransport, sweepAngleTransport, false);
        portionRingBuilder2.createPortion(getContext(), -26164, startAngleFood, sweepAngleFood, true);
        portionRingBuilder2.createPortion(getContext(), -6710785, startAngleClothing, 360, false);

        PortionRingBuilder portionRingBuilder3 = new PortionRingBuilder(chartLayout3);
        portionRingBuilder3.createPortion(getContext(), -39322, 0, sweepAngleHome, false);
        portionRingBuilder3.createPortion(getContext(), -6702081, startAngleTransport, sweepAngleTransport, false);
        portionRingBuilder3.createPortion(getContext(), -26164, startAngleFood, sweepAngleFood, false);
        portionRingBuilder3.createPortion(getContext(), -6710785, startAngleClothing, 360, true);
    }

    /**
     * Dots are built only for two or more clues, and the adapter is attached before the layout
     * manager, which the list needs before it can lay out items.
     */
    public final void startCarousel() {
        if (clues.size() > 0) {
            if (clues.size() > 1)
                createDotIndicators();
            setupHintList();
        }
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        hintRecycler.setLayoutManager(horizontalLayoutManager);
        // From 0 the position goes to 1, 2 and so on; when it reaches clues.size() it wraps to 1,
        // not 0, so with three clues the targets run 1, 2, 1, 2.
        carouselTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's background thread every 6 seconds, after an initial 6
                // second delay; only the scroll itself is posted to the main thread.
                carouselPosition++;
                if (carouselPosition == clues.size()) {
                    carouselPosition = 1;
                }

                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(WorldFriendlyFragment.this.getContext()) {
                    @Override
                    public int getVerticalSnapPreference() {
                        // -1 equals LinearSmoothScroller.SNAP_TO_START; this sets only the
                        // vertical preference, and the horizontal one is left to the default
                        // logic.
                        return -1;
                    }
                };
                smoothScroller.setTargetPosition(carouselPosition);
                // Posting runs the scroll on the UI thread, where views may be touched; the
                // position and clue count are still read on the timer thread.
                hintRecycler.post(() -> hintRecycler.getLayoutManager().startSmoothScroll(smoothScroller));
            }
        }, 6000, 6000);

        // When scrolling comes to rest, every dot is reset and the dot for the first visible item
        // is selected; with one clue dotCount is 0, so the loop does nothing and the null check
        // skips the selection.
        hintRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int firstVisibleItemPosition = ((LinearLayoutManager) hintRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition > -1) {
                            for (int i = 0; i < dotCount; i++) {
                                dotViews[i].setImageResource(R.drawable.nonselected_item_dot);
                            }

                            if (dotViews != null)
                                dotViews[firstVisibleItemPosition].setImageResource(R.drawable.selected_item_dot);
                        }

                        break;
                }
            }
        });
    }

    /**
     * Has to run before any load call or reply, because every handler writes into the views found
     * here.
     */
    public final void bindViews(View view) {

        carbonRateView = view.findViewById(R.id.view_carbon_rate);
        saveWithStepText = view.findViewById(R.id.tv_save_with_step);
        titleCo2 = view.findViewById(R.id.tv_title_co2);
        targetSavingText = view.findViewById(R.id.tv_target_saving);
        cardTargetAmountText = view.findViewById(R.id.tv_card_target_amount);

        cardCurrentSavingText = view.findViewById(R.id.tv_card_current_saving_co2);
        currentSavingText = view.findViewById(R.id.tv_current_saving_co2);
        showTrendsLink = view.findViewById(R.id.tv_show_trends);
        showTrendsLink.setOnClickListener(this);
        blogRecycler = view.findViewById(R.id.recylerview_world_friendly);

        workoutCalendarLink = view.findViewById(R.id.tv_view_workout_calendar);
        calcFoodprintLink = view.findViewById(R.id.tv_calc_foodprint);
        carbonEditIcon = view.findViewById(R.id.iv_carbon_edit);
        annualAverageText = view.findViewById(R.id.tv_annual_average_value);
        homePercentText = view.findViewById(R.id.tv_home_percent);
        busPercentText = view.findViewById(R.id.tv_bus_percent);
        foodPercentText = view.findViewById(R.id.tv_food_percent);
        buyPercentText = view.findViewById(R.id.tv_buy_percent);
        chartLayout = view.findViewById(R.id.interior);
        chartLayout1 = view.findViewById(R.id.interior1);
        chartLayout2 = view.findViewById(R.id.interior2);
        chartLayout3 = view.findViewById(R.id.interior3);
        carbonResultCard = view.findViewById(R.id.cardview_carbon_result);
        setStepTargetCard = view.findViewById(R.id.cardview_set_step_target);
        hintRecycler = view.findViewById(R.id.recyclerview_hint);
        dotsContainer = view.findViewById(R.id.viewPagerCountDotsHint);
        workoutCalendarLink.setOnClickListener(this);
        calcFoodprintLink.setOnClickListener(this);
        carbonEditIcon.setOnClickListener(this);

        // Helper applies a gradient span to the title, and then the single character at index 11
        // is drawn at half size; setSpan throws IndexOutOfBoundsException if the string has fewer
        // than 12 characters.
        SpannableStringBuilder builder = Helper.getPurpleGradientColor(titleCo2,
                getString(R.string.title_saving_co2_with_step));
        SpannableString spannableString = new SpannableString(builder);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleCo2.setText(spannableString, TextView.BufferType.SPANNABLE);

        carbonInfoLayout = view.findViewById(R.id.ll_carbon_info_view);
        dailyStepsRecycler = view.findViewById(R.id.recyclerview_daily_steps);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dailyStepsRecycler.setLayoutManager(horizontalLayoutManager);
    }

    public final void setupBlogList() {
        // A new adapter is created on each successful blog reply, using the application context.
        blogAdapter = new BlogAdapter(getActivity().getApplicationContext(), blogs);
        blogRecycler.setAdapter(blogAdapter);
    }

    public final void setupHintList() {
        // The adapter reads clues directly, so clues added later need a notify call or a new
        // adapter before they show.
        ClueHintAdapter hintAdapter = new ClueHintAdapter();
        hintRecycler.setAdapter(hintAdapter);
    }

    public final void setupDailyStepsList() {
        // This label uses the default locale and the device time zone, while the models are
        // formatted in UTC; today's bar is styled only when both give the same weekday name.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE");
        todayShortDay = sdf.format(new Date());

        StepGraphAdapter adapter = new StepGraphAdapter();
        dailyStepsRecycler.setAdapter(adapter);
    }


    public final void updateStepSummary() {
        // With 8000 steps the saving is 8000 * 65.52 / 1000000 = 0.52416; the shown value is at
        // least 0.01, so 0 steps reads as 0.01.
        double co2saving = ((double) stepCount * 65.52) / 1000000;
        String v = decimalFormat.format(Math.max(co2saving, 0.01));
        String savingText = getString(R.string.title_co2_saving, v);

        // For the default target of 10000, 10000 * 65.52 / 1000000 = 0.6552, which Helper.round is
        // asked to round to 2 places.
        double targetSaving = Helper.round(((double) stepTarget * 65.52) / 1000000, 2);
        targetSavingText.setText(String.format("%s %s", targetSaving, getString(R.string.title_ton)));

        // The unrounded saving is divided by the rounded target and truncated: 0.52416 / 0.66 *
        // 100 gives 79, capped at 100. A target of 0 gives 100 when there are steps and 0 when
        // there are none.
        int ratio = (int) (co2saving / targetSaving * 100);
        if (ratio > 100)
            ratio = 100;
        // Drawable levels run from 0 to 10000, so a ratio of 79 becomes level 7900.
        carbonRateView.getBackground().setLevel(ratio * 100);
        String starredText = savingText + "*";
        SpannableStringBuilder builder = Helper.getGreenGradientColor(currentSavingText, starredText);
        SpannableString spannableTitle = new SpannableString(builder);
        // Indices length - 2 to length - 1 cover the character just before the added asterisk,
        // which is the last character of savingText.
        spannableTitle.setSpan(new RelativeSizeSpan(0.5f), starredText.length() - 2, starredText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentSavingText.setText(spannableTitle, TextView.BufferType.SPANNABLE);

        // The card shows the text without the trailing asterisk
        SpannableString spannableString = new SpannableString(savingText);
        // savingText is one character shorter than starredText, so the same indices again mark its
        // last character.
        spannableString.setSpan(new RelativeSizeSpan(0.5f), starredText.length() - 2, starredText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cardCurrentSavingText.setText(spannableString, TextView.BufferType.SPANNABLE);
        saveWithStepText.setText(getString(R.string.msg_step, "" + decimalFormat.format(stepCount)) + " ");
        cardTargetAmountText.setText("/ " + targetSaving);
        // Fit is consulted only when access was allowed before, and only after the reminder reply
        // has led here, not when the view is created.
        if (accessGoogleFit) {
            requestGoogleFitPermission();
        }
    }

    public final void fetchWeeklySteps() {
        // Formatting the current time as a UTC date and parsing it back gives today's UTC
        // midnight; if parsing fails, the calendar keeps the current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();

        try {
            Date now = new Date();
            String dateStr = dateFormat.format(now);
            Date today = dateFormat.parse(dateStr);
            cal.setTime(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long endTime = cal.getTimeInMillis();
        // The range ends at that midnight and starts four days earlier, so with one-day buckets
        // the history read covers the four days before today, and readTodaySteps adds today.
        cal.add(Calendar.DATE, -4);
        long startTime = cal.getTimeInMillis();

        DataReadRequest.Builder readRequest = new DataReadRequest
                .Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .bucketByTime(1, TimeUnit.DAYS);

        DataReadRequest dataReadRequest = readRequest.build();

        Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getContext()))
                .readData(dataReadRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        // Each bucket's data sets are added in bucket order; readTodaySteps runs
                        // only on success, so after a failed read the chart is not built.
                        if (dataReadResponse != null && dataReadResponse.getBuckets() != null) {
                            for (Bucket dataBucket : dataReadResponse.getBuckets()) {
                                List<DataSet> dataSets = dataBucket.getDataSets();
                                if (dataSets != null) {
                                    for (DataSet dataSet : dataSets) {
                                        addStepsFromDataSet(dataSet);
                                    }
                                }
                            }
                        }
                        readTodaySteps();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<DataReadResponse> task) {

                    }
                });
    }

    public final void addStepsFromDataSet(DataSet dataSet) {
        List<DataPoint> points = dataSet.getDataPoints();
        for (DataPoint point : points) {
            // The step count is read from the first field of the point's data type.
            int steps = point.getValue(point.getDataType().getFields().get(0)).asInt();

            // A bucket ends at the next day's midnight, so its start names its day.
            long startTime = point.getStartTime(TimeUnit.MILLISECONDS);
            addStepModel(steps, startTime);
        }
    }

    /**
     * The time names the day: a bucket's start for history, or the day total's end for today; all
     * three formatters use UTC, so the labels follow that instant's UTC date.
     */
    public final void addStepModel(int stepValue, long endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat longSdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        longSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat shortSdf = new SimpleDateFormat("EEE", Locale.getDefault());
        shortSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        GoogleFitStepModel googleFitStepModel = new GoogleFitStepModel();

        googleFitStepModel.setStepValue(stepValue);

        double carbonRate = Helper.getCarbonRate(stepValue);
        String carbonKg = getString(R.string.title_co2_2, decimalFormat
                .format(carbonRate));
        SpannableString spannableString = new SpannableString(carbonKg);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), carbonKg.length() - 1, carbonKg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // toString returns only the characters, so the model stores the kg text without the
        // half-size span.
        googleFitStepModel.setCarbonRateKg(String.format("%s %s /", spannableString.toString(), getString(R.string.title_kg)));
        googleFitStepModel.setLongDay(longSdf.format(endTime));
        googleFitStepModel.setTime(sdf.format(endTime));
        googleFitStepModel.setShortDay(shortSdf.format(endTime));
        stepModels.add(googleFitStepModel);
    }

    public final void readTodaySteps() {

        // Uses the account tied to fitOptions, so requestGoogleFitPermission must have built
        // fitOptions before this runs.
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(getContext(), fitOptions);

        Fitness.getHistoryClient(getContext(), account)
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(dataSet -> {

                    int total = 0;
                    // With no data point, no model is added for today and 0 is stored as the step
                    // count.
                    if (dataSet != null && dataSet.getDataPoints() != null && !dataSet.getDataPoints().isEmpty()) {
                        DataPoint point = dataSet.getDataPoints().get(0);
                        total = point.getValue(point.getDataType().getFields().get(0)).asInt();
                        addStepModel(total, point.getEndTime(TimeUnit.MILLISECONDS));
                    }
                    // Stores the count for the next summary, marks Fit access as allowed, and puts
                    // the list in AppState for loadCachedSteps to reuse; only then is the chart
                    // adapter attached.
                    Helper.setIntegerPreference("googleFitStep", total);
                    Helper.setBooleanPreference("allowAccessGoogleFit", true);
                    AppState.getInstance().setGoogleFitSteps(stepModels);
                    setupDailyStepsList();
                })
                .addOnFailureListener(e -> {

                });
    }


    @Override
    public void onActivityResult(int i, int resultCode, Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        // Steps load only when the Fit permission prompt returns RESULT_OK; any other result
        // leaves the chart empty.
        if (i == requestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                loadCachedSteps();
            }
        }
    }

    public final void requestGoogleFitPermission() {

        // Asks for read access to the raw and the aggregate step types; without it the user is
        // prompted and the answer arrives in onActivityResult, otherwise the steps load at once.
        FitnessOptions.Builder optionsBuilder = FitnessOptions.builder();
        optionsBuilder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        optionsBuilder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        fitOptions = optionsBuilder.build();
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(getContext(), fitOptions);
        if (!GoogleSignIn.hasPermissions(account, fitOptions)) {
            GoogleSignIn.requestPermissions(
                    this,
                    requestCode,
                    account,
                    fitOptions);
        } else {
            loadCachedSteps();
        }
    }

    public final void loadCachedSteps() {
        Helper.setBooleanPreference("allowAccessGoogleFit", true);
        List<GoogleFitStepModel> cachedSteps = AppState.getInstance().getGoogleFitSteps();
        // If there is no cache, the steps are read from Google Fit. Otherwise this fragment's list
        // becomes a copy of the cached models, which may be this same list.
        if (cachedSteps == null || cachedSteps.isEmpty())
            fetchWeeklySteps();
        else {
            stepModels = new ArrayList<>(cachedSteps);
            setupDailyStepsList();
        }
    }


    @Override
    public void onClick(View view) {
        // ClickTracker's enter and exit calls bracket every click; the catch runs the exit call
        // when a handler throws and then rethrows the error.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.tv_view_workout_calendar:
                    Helper.callJourneyService(JourneyType.WorldFriendlyHomepage, JourneyType.WorldFriendlyStepCalculation);
                    startActivity(new Intent(getContext(), StepSavingsCalculationActivity.class));
                    break;
                case R.id.tv_calc_foodprint:
                    Helper.callJourneyService(JourneyType.WorldFriendlyHomepage, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                    startActivity(new Intent(getContext(), CarbonFootprintCalculationStartScreenActivity.class));
                    break;
                case R.id.iv_carbon_edit:
                    Helper.callJourneyService(JourneyType.WorldFriendlyHomepage, JourneyType.CarbonFootprintCalculationSummary);
                    startActivity(new Intent(getContext(), CarbonFootprintSummaryActivity.class));
                    break;
                // Opening trends takes two steps: the filter list is requested here, and the tab
                // switches when the GetBlogFilter reply arrives.
                case R.id.tv_show_trends:
                    showLoading();
                    serviceFactory = new ServiceFactory(this);
                    serviceFactory.getBlogFilter();
                    break;
                case R.id.ll_carbon_info_view:
                    Helper.callJourneyService(JourneyType.WorldFriendlyHomepage, JourneyType.WorldFriendlyGraphicDetail);
                    Helper.sendInsiderLogGeneralBasicForSubCategory("grafik", JourneyType.WorldFriendlyGraphicDetail);
                    startActivity(new Intent(getContext(), WorldFriendlyDetailActivityRepo.class));
                    break;
            }
            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;
        }
    }

    /**
     * Reads stepModels, stepTarget and todayShortDay from the fragment each time a row is bound.
     */
    public class StepGraphAdapter extends RecyclerView.Adapter<StepGraphAdapter.StepGraphViewHolder> {

        @Override
        public void onBindViewHolder(StepGraphViewHolder holder, int position) {
            GoogleFitStepModel stepModel = stepModels.get(position);

            holder.dayLabel.setText(stepModel.getShortDay());
            // Today's bar always gets its own drawable; other days get one drawable above
            // stepTarget and another otherwise, so exactly meeting the target counts as not above
            // it.
            if (todayShortDay.equals(stepModel.getShortDay())) {
                holder.barView.setBackgroundResource(R.drawable.gradient_purple_vertical_radius);
            } else {
                if (stepModel.getStepValue() > stepTarget)
                    holder.barView.setBackgroundResource(R.drawable.gradient_green_vertical_radius);
                else
                    holder.barView.setBackgroundResource(R.drawable.gradient_grey_vertical_radius);
            }
            // Height in dp is steps / target * 90, limited to 1 through 120: with a target of
            // 10000, 5000 steps give 45, 20000 give 180 which is capped at 120, and 0 gives 1.
            float level = ((float) stepModel.getStepValue() / stepTarget) * 90;

            if (level > 120) {
                level = 120;
            } else if (level < 1) {
                level = 1;
            }
            holder.barView.getLayoutParams().height = DeviceUtils.dpToPx((int) level);
        }

        @Override
        public StepGraphViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_daily_step_graph, parent, false);
            return new StepGraphViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return stepModels.size();
        }

        public class StepGraphViewHolder extends RecyclerView.ViewHolder {
            public View barView;
            public TextView dayLabel;

            public StepGraphViewHolder(@NonNull View itemView) {
                super(itemView);
                barView = itemView.findViewById(R.id.view_day_graph);
                dayLabel = itemView.findViewById(R.id.tv_day_title);
            }
        }
    }

    public class ClueHintAdapter extends RecyclerView.Adapter<ClueHintAdapter.ClueHintViewHolder> {

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(ClueHintViewHolder holder, int position) {


            CardView v = holder.cardView;
            // Every card gets the same width, chosen by the clue count.
            v.setLayoutParams(buildLayoutParams(clues.size()));
            // Long hints are cut off with an ellipsis
            GetClueListResponse.ClueData clue = clues.get(position);
            // Titles longer than 145 characters keep their first 146 characters plus "...", so a
            // 200-character title shows 149 characters.
            if (clue.title.length() > 145)
                holder.titleText.setText(clue.title.substring(0, 146) + "...");
            else
                holder.titleText.setText(clue.title);
        }

        public final LinearLayout.LayoutParams buildLayoutParams(int listSize) {
            // One clue gives a card layoutWidth dp wide; more give layoutWidth - 50, for example
            // 310 dp on a 360 dp screen.
            float v = listSize == 1 ? layoutWidth :  layoutWidth - 50;
            return new LinearLayout.LayoutParams(DeviceUtils.dpToPx(v), LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public ClueHintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_hint, parent, false);
            return new ClueHintAdapter.ClueHintViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return clues.size();
        }

        public class ClueHintViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public TextView titleText;

            public ClueHintViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView_promo_root);
                titleText = itemView.findViewById(R.id.tv_hint);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // Every request type fails through here alike, although the log text names only the blog
        // list.
        hideLoading();
        if (exceptionInfo != null) {
            SessionManager.log.warn("GetBlogList onServiceCompleteFailure exceptionInfo");
            showError(exceptionInfo);
        } else
            showGenericError();
    }

    public final void createDotIndicators() {
        // Adds one dot per clue to dotsContainer and marks the first one selected; setMargins
        // takes pixels, so the 4 is not scaled for screen density.
        dotCount = clues.size();
        dotViews = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {

            dotViews[i] = new ImageView(getContext());
            dotViews[i].setImageResource(R.drawable.nonselected_item_dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(4, 0, 4, 0);

            dotsContainer.addView(dotViews[i], params);

        }

        dotViews[0].setImageResource(R.drawable.selected_item_dot);
    }

    @Override
    public void onDestroy() {
        // A cancelled Timer cannot be reused. Scheduling on it again would throw
        // IllegalStateException, so the carousel runs on while another screen covers the tab and
        // stops only with the fragment.
        carouselTimer.cancel();
        super.onDestroy();
    }
}
