/*
 * Shows a water-intake screen with the daily target, the drunk and remaining amounts, a list of
 * entries for the chosen day, and bar charts for one day by hour, one week and one month. onCreate
 * calls initViews, which wires the views and starts the target and day requests. Tab buttons and
 * arrows change the offset fields and call the load methods, and each of those builds requests
 * through a new ServiceFactory. Replies come back to onServiceCompleteSuccessfully, which routes
 * them by ServiceType to handlers that fill text or pad lists and set new adapters. The adapters
 * read shared fields (targetAmount and the peak indexes) while binding, so those must be set
 * before an adapter is attached.
 */
package com.dalnetix.fit.activity.feelgood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.GetWaterReminderDetailDateRangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.GetWaterReminderDetailDayRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderDetailDateRangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderDetailDayResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the activity, the click listener for every button and arrow, and the delegate that
 * receives every ServiceFactory reply, so all network results land in the two callbacks below.
 */
public class WaterDetailActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public RecyclerView savesRecycler, weekRecycler, monthRecycler, dayRecycler;
    public WaterSavesAdapter savesAdapter;
    public TextView targetText, remainingText, currentAmountText, entryTitleText;
    public ImageView dayLeftArrow, dayRightArrow, weekLeftArrow, weekRightArrow,monthLeftArrow,monthRightArrow;
    public Button leftPeriodButton, centerPeriodButton, rightPeriodButton;
    /**
     * Both request codes are checked in onActivityResult, and either one with RESULT_OK leads to
     * the same reload. The edit button in the entry list also uses addRequestCode.
     */
    public int addRequestCode = 1;
    public int settingsRequestCode = 2;
    /**
     * targetAmount comes from the GetWaterReminder reply, and currentAmount is the sum of the day
     * list taken on the first day reply. Their difference is the remaining amount, so the two can
     * arrive in either order.
     */
    public int targetAmount, currentAmount;
    public String selectedPeriod = "btnleft";
    public LinearLayout weekView, dayView, monthView;
    /**
     * Overwritten by each of the three show methods with the size of the list before padding, so
     * it only holds the count from the most recent chart.
     */
    public int itemCount;
    /**
     * Indexed directly by bar position in the week chart, which starts on Monday to match the
     * Monday-to-Sunday range built in loadWeekData.
     */
    public List<String> weekdayLabels = Arrays.asList("Pzt", "Sal", "Çar", "Per", "Cum", "Cmt","Paz");
    /**
     * Each is set by its show method before the matching adapter is created, and is read during
     * binding to choose which bar gets the purple background.
     */
    public  int dayPeakIndex, weekPeakIndex, monthPeakIndex;
    public ServiceFactory serviceFactory;
    public TextView dayTitle, weekTitle, monthTitle;
    public View dayTargetLine, weekTargetLine, monthTargetLine;

    /**
     * Zero means the current day, week or month. Left arrows subtract one and right arrows add
     * one, and each load method turns its offset into a date range.
     */
    public int dayOffset = 0;
    public int weekOffset = 0;
    public int monthOffset = 0;
    /**
     * Only the first successful day-detail response after the screen opens, or after a return from
     * adding water or setting the target, fills the current and remaining amounts.
     */
    public Boolean firstLoad = true;


    /**
     * Only changes button selection, text colours and which of the three chart containers is
     * visible. It loads no data, and a type string other than the three handled ones changes
     * nothing.
     */
    public final void selectPeriodTab(String type) {
        if (type.equals("btnleft")) {
            leftPeriodButton.setSelected(true);
            leftPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.white));

            centerPeriodButton.setSelected(false);
            centerPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.disable_text_color));

            rightPeriodButton.setSelected(false);
            rightPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.disable_text_color));
            dayView.setVisibility(View.VISIBLE);
            weekView.setVisibility(View.GONE);
            monthView.setVisibility(View.GONE);
        } else if (type.equals("btncenter")) {

            centerPeriodButton.setSelected(true);
            centerPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.white));

            leftPeriodButton.setSelected(false);
            leftPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.disable_text_color));

            rightPeriodButton.setSelected(false);
            rightPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.disable_text_color));
            dayView.setVisibility(View.GONE);
            weekView.setVisibility(View.VISIBLE);
            monthView.setVisibility(View.GONE);

        } else if (type.equals("btnright")) {

            rightPeriodButton.setSelected(true);
            rightPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.white));

            centerPeriodButton.setSelected(false);
            centerPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.disable_text_color));

            leftPeriodButton.setSelected(false);
            leftPeriodButton.setTextColor(getApplication().getResources().getColor(R.color.disable_text_color));

            dayView.setVisibility(View.GONE);
            weekView.setVisibility(View.GONE);
            monthView.setVisibility(View.VISIBLE);

        }
    }


    /**
     * The reply arrives in onServiceCompleteSuccessfully as GetWaterReminder, where it sets
     * targetAmount, the target text and the target lines.
     */
    public final void requestWaterTarget() {
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getWaterReminder();
    }

    /**
     * Must run after setContentView, because every field here comes from findViewById. It ends by
     * firing the first data requests.
     */
    public final void initViews() {

        TextView headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_water));

        targetText = findViewById(R.id.tv_target_water);
        entryTitleText = findViewById(R.id.tv_water_entry_title);
        remainingText = findViewById(R.id.tv_remaining_amount);
        currentAmountText = findViewById(R.id.tv_current_amount);

        leftPeriodButton = findViewById(R.id.btn_period_left);
        centerPeriodButton = findViewById(R.id.btn_period_center);
        rightPeriodButton = findViewById(R.id.btn_period_right);

        weekView = findViewById(R.id.ll_water_week_view);
        dayView = findViewById(R.id.ll_water_day_view);
        monthView = findViewById(R.id.ll_water_month_view);

        dayLeftArrow = findViewById(R.id.iv_day_left_arrow);
        dayRightArrow = findViewById(R.id.iv_day_right_arrow);
        dayTitle = findViewById(R.id.iv_day_title);

        weekLeftArrow = findViewById(R.id.iv_week_left_arrow);
        weekRightArrow = findViewById(R.id.iv_week_right_arrow);
        weekTitle = findViewById(R.id.iv_week_title);

        monthTitle = findViewById(R.id.tv_month_title);

        monthLeftArrow = findViewById(R.id.iv_month_left_arrow);
        monthRightArrow = findViewById(R.id.iv_month_right_arrow);


        dayTargetLine = findViewById(R.id.view_target_day);
        weekTargetLine = findViewById(R.id.view_target_week);
        monthTargetLine = findViewById(R.id.view_target_month);


        savesRecycler = findViewById(R.id.recyclerview_water_saves);
        // The entry list scrolls vertically, while the three chart recyclers below use horizontal
        // layouts so that each bar is one item in a row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        savesRecycler.setLayoutManager(layoutManager);

        findViewById(R.id.iv_btn_settings).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_add_new_water).setOnClickListener(this);
        findViewById(R.id.btn_period_left).setOnClickListener(this);
        findViewById(R.id.btn_period_center).setOnClickListener(this);
        findViewById(R.id.btn_period_right).setOnClickListener(this);

        dayLeftArrow.setOnClickListener(this);
        dayRightArrow.setOnClickListener(this);
        weekLeftArrow.setOnClickListener(this);
        weekRightArrow.setOnClickListener(this);
        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);

        weekRecycler = findViewById(R.id.recyclerview_daily_steps);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        weekRecycler.setLayoutManager(layoutManager2);

        monthRecycler = findViewById(R.id.recyclerview_water_month);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        monthRecycler.setLayoutManager(layoutManager3);

        dayRecycler = findViewById(R.id.recyclerview_water_day);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dayRecycler.setLayoutManager(layoutManager4);

        // Both requests start together and may answer in either order; whichever comes second
        // sets the remaining amount from both.
        requestWaterTarget();
        loadDayData();
    }

    /**
     * Builds the hourly chart for the day reply's per-hour list. The list is copied, padded with
     * placeholder items up to 24, the peak index is chosen from the real items only, and a fresh
     * adapter is attached.
     */
    public final void showDayDetail(GetWaterReminderDetailDayResponse response) {
        Date now = new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE");
        String currentDay = simpleDateformat.format(now);
        int targetIndex = 0;
        int max = 0;
        List<GetWaterReminderDetailDayResponse.WaterReminderDetailDayItem>  items = new ArrayList<>();

        items.addAll(response.waterReminderDetailDayPerHourList);
        itemCount = items.size();
        // Placeholders come from the no-argument constructor. For example, 10 real hours add 14
        // placeholders for 24 bars; with 24 or more real items the loop does not run.
        for (int i = 0; i < (24 - itemCount); i++) {
            items.add(new GetWaterReminderDetailDayResponse.WaterReminderDetailDayItem());
        }

        // highlights the last entry that has any water
        for (int i = 0; i < itemCount; i++) {
            if (items.get(i).drinkingWater > max) {
                // Because max stays 0, every positive entry overwrites the index, so the last one
                // wins. If no real entry is positive, dayPeakIndex keeps whatever value it had
                // before.
                dayPeakIndex = targetIndex;
            }
            targetIndex = targetIndex + 1;
        }
        // dayPeakIndex and targetAmount must already be set, because the adapter reads them during
        // binding rather than copying them.
        DayGraphAdapter adapter = new DayGraphAdapter(items);
        dayRecycler.setAdapter(adapter);
    }

    /**
     * Same padding as the day chart, but to 31 slots for a month. The week chart pads its own
     * list to 7.
     */
    public final void showMonthDetail(GetWaterReminderDetailDateRangeResponse response) {
        Date now = new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE");
        String currentDay = simpleDateformat.format(now);
        int targetIndex = 0;
        int max = 0;
        List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem>  items = new ArrayList<>();

        items.addAll(response.waterReminderDetailDateRangePerDayList);
        itemCount = items.size();
        for (int i = 0; i < (31 - itemCount); i++) {
            items.add(new GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem());
        }

        // Same peak rule as the day chart: the last real day with a positive amount becomes
        // monthPeakIndex. Padded days are not examined.
        for (int i = 0; i < itemCount; i++) {
            if (items.get(i).drinkingWater > max) {
                monthPeakIndex = targetIndex;
            }
            targetIndex = targetIndex + 1;
        }

        MonthGraphAdapter adapter = new MonthGraphAdapter(items);
        monthRecycler.setAdapter(adapter);
    }

    /**
     * Pads the week's per-day list to 7 so there is one bar per label in weekdayLabels, then picks
     * weekPeakIndex and attaches a new WeekGraphAdapter.
     */
    public final void showWeekDetail(GetWaterReminderDetailDateRangeResponse response) {
        Date now = new Date();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE");
        String currentDay = simpleDateformat.format(now);
        int targetIndex = 0;
        int max = 0;
        List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem>  items = new ArrayList<>();

        items.addAll(response.waterReminderDetailDateRangePerDayList);
        itemCount = items.size();
        for (int i = 0; i < (7 - itemCount); i++) {
            items.add(new GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem());
        }

        for (int i = 0; i < itemCount; i++) {
            if (items.get(i).drinkingWater > max) {
                weekPeakIndex = targetIndex;
            }
            targetIndex = targetIndex + 1;
        }

        WeekGraphAdapter adapter = new WeekGraphAdapter(items);
        weekRecycler.setAdapter(adapter);
    }

    /**
     * Passes the view and the text to Helper.getPurpleGradientColor and shows whatever it returns.
     */
    public final void showCurrentAmount(String amount) {
        currentAmountText.setText(Helper.getPurpleGradientColor(currentAmountText, amount));
    }

    /**
     * Moves the target line in all three charts down from the top by 492 minus targetAmount /
     * 10.2. For example, a target of 2000 gives 196.08, so the margin is 295.92, cast to 295.
     * Targets above 5018.4 give a negative margin.
     */
    public void updateTargetLines() {
        double max = 492;
        double targetBase = targetAmount / 10.2;
        double margin = max - targetBase;

        ViewGroup.MarginLayoutParams dayParams = (ViewGroup.MarginLayoutParams) dayTargetLine.getLayoutParams();
        // setMargins takes pixels, and the cast truncates toward zero. The same margin is used for
        // day, week and month, so all three lines share one scale.
        dayParams.setMargins(0, (int) margin, 0, 0);
        dayTargetLine.setLayoutParams(dayParams);

        ViewGroup.MarginLayoutParams weekParams = (ViewGroup.MarginLayoutParams) weekTargetLine.getLayoutParams();
        weekParams.setMargins(0, (int) margin, 0, 0);
        weekTargetLine.setLayoutParams(weekParams);

        ViewGroup.MarginLayoutParams monthParams = (ViewGroup.MarginLayoutParams) monthTargetLine.getLayoutParams();
        monthParams.setMargins(0, (int) margin, 0, 0);
        monthTargetLine.setLayoutParams(monthParams);
    }

    /**
     * Fetches data for the day that lies dayOffset days from today. It sends a day-detail request
     * for the charts and a range request from midnight to 23:59:59 of that date for the entry
     * list.
     */
    public void loadDayData() {

        serviceFactory = new ServiceFactory(this);

        String startDateConfigJson, endDateConfigJson;
        String[] split;

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.add handles rolling back across month and year edges. For example, an offset of
        // -3 on the 2nd of a month lands on the last days of the previous month.
        cal.add(Calendar.DATE, dayOffset);
        Date date = cal.getTime();

        String literalDate = DateHelper.getDateAsJson(date);

        // At offset 0 the right arrow is made unclickable, so the user cannot step into future
        // days. Offset -1 turns it back on. Other offsets leave clickability as the last of those
        // two cases set it.
        if (dayOffset == 0) {
            dayTitle.setText("Bugün");
            dayRightArrow.setClickable(false);
        } else if (dayOffset == -1) {
            dayTitle.setText("Dün");
            dayRightArrow.setClickable(true);
        } else {
            dayTitle.setText(DateHelper.getDateAsShortString(date));
        }
        literalDate = DateHelper.getDateAsJson(date);
        // Keeps only the date part before "T" from the JSON form. This lets the range cover the
        // whole day no matter what time getDateAsJson wrote.
        split = literalDate.split("T");

        startDateConfigJson = split[0] + "T00:00:00";
        endDateConfigJson = split[0] + "T23:59:59";

        // The two replies are handled separately, so their order does not matter. The day reply
        // fills the hourly chart and possibly the totals, and the range reply fills the entry
        // list.
        serviceFactory.getWaterReminderDetailDay(new GetWaterReminderDetailDayRequest(literalDate));
        serviceFactory.getWaterReminderDetailDateRange(new GetWaterReminderDetailDateRangeRequest(startDateConfigJson, endDateConfigJson));
    }

    /**
     * Requests per-day data for the month that lies monthOffset months from now. The range runs
     * from the 1st at 00:00:00 to the last day at 23:59:59.
     */
    public void loadMonthData() {

        serviceFactory = new ServiceFactory(this);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        // After adding months the day is set to 1.
        cal.add(Calendar.MONTH, monthOffset);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date());
        // cal2 moves one month further, goes to day 1, then steps back one day. In a 30-day month,
        // the 1st of the next month minus one day gives day 30.
        cal2.add(Calendar.MONTH, monthOffset + 1);
        cal2.set(Calendar.DAY_OF_MONTH, 1);
        cal2.add(Calendar.DATE, -1); // ayin son gunu

        Date dates = cal.getTime();
        Date end = cal2.getTime();

        // Only the date part of each JSON string is kept and new start-of-day or end-of-day times
        // are added, so the times from new Date() do not leak into the range.
        String startDate = DateHelper.getDateAsJson(dates).split("T")[0] + "T00:00:00";
        String endDate = DateHelper.getDateAsJson(end).split("T")[0] + "T23:59:59";

        // Same arrow rule as the day view: it is blocked at the current month and re-enabled at
        // one month back.
        if (monthOffset == 0) {
            monthRightArrow.setClickable(false);
        } else if (monthOffset == -1) {
            monthRightArrow.setClickable(true);
        }

        int getyear = Integer.valueOf(DateHelper.getDateAsyyyyString(dates));
        if (getyear == 2020) {
            monthTitle.setText(DateHelper.GetMonthDate(dates));
        } else {
            monthTitle.setText(DateHelper.GetMonthDate(dates) + " " + DateHelper.getDateAsyyyyString(dates));
        }

        serviceFactory.getWaterReminderDetailDateRangeMonth(new GetWaterReminderDetailDateRangeRequest(startDate, endDate));
    }

    /**
     * Logs a journey event, then opens the target screen. It uses settingsRequestCode so that a
     * RESULT_OK return reloads the target and the day data.
     */
    public final void openWaterTarget() {
        Helper.callJourneyService(JourneyType.FeelGoodWater, JourneyType.FeelGoodWaterSettings);
        Intent openTarget = new Intent(getApplicationContext(), WaterTargetActivity.class);
        openTarget.putExtra("isCalledFromHome", true);
        startActivityForResult(openTarget, settingsRequestCode);
    }

    /**
     * Finds the Monday and the Sunday of today's week, shifts both by weekOffset times 7 days, and
     * requests that range for the week chart. The title shows both dates.
     */
    public void loadWeekData() {
        serviceFactory = new ServiceFactory(this);

        String startDate;
        String endDate;
        int nextTime = 6;
        int previousTime = 0;

        Calendar calendar2 = Calendar.getInstance();
        int dow = calendar2.get(Calendar.DAY_OF_WEEK);

        // Calendar numbers the week starting on Sunday, so this switch converts it to a
        // Monday-first week. Each case's two values always add up to 6.
        switch (dow) {
            case (Calendar.MONDAY):
                previousTime = 0;
                nextTime = 6;
                break;
            case (Calendar.TUESDAY):
                previousTime = 1;
                nextTime = 5;
                break;
            case (Calendar.WEDNESDAY):
                previousTime = 2;
                nextTime = 4;
                break;
            case (Calendar.THURSDAY):
                previousTime = 3;
                nextTime = 3;
                break;
            case (Calendar.FRIDAY):
                previousTime = 4;
                nextTime = 2;
                break;
            case (Calendar.SATURDAY):
                previousTime = 5;
                nextTime = 1;
                break;
            case (Calendar.SUNDAY):
                previousTime = 6;
                nextTime = 0;
                break;
        }
        // previousTime: days back to Monday, nextTime: days ahead to Sunday

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // On a Wednesday with weekOffset -1, the start is today minus 9 days (the Monday before
        // last week's Wednesday) and the end is today minus 3 days (that week's Sunday).
        cal.add(Calendar.DATE, weekOffset * 7 - previousTime);//Monday

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date());
        cal2.add(Calendar.DATE, weekOffset * 7 + nextTime);

        Date date = cal.getTime();
        Date date2 = cal2.getTime();

        startDate = DateHelper.getDateAsJson(date).split("T")[0] + "T00:00:00";
        endDate = DateHelper.getDateAsJson(date2).split("T")[0] + "T23:59:59";

        if (weekOffset == 0) {
            weekRightArrow.setClickable(false);
        } else if (weekOffset == -1) {
            weekRightArrow.setClickable(true);
        }
        // Uses both Monday and Sunday of the shifted week, so the title follows weekOffset and not
        // only the current date.
        weekTitle.setText(DateHelper.GetWeekDateFormat(date, date2) + " Haftası");
        serviceFactory.getWaterReminderDetailDateRangeWeek(new GetWaterReminderDetailDateRangeRequest(startDate, endDate));
    }

    /**
     * Either child screen returning RESULT_OK resets firstLoad so the next day reply recomputes
     * the totals. The target and day data are refetched; the current dayOffset is kept and week or
     * month charts are not reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addRequestCode && resultCode == Activity.RESULT_OK) {
            firstLoad = true;
            requestWaterTarget();
            loadDayData();
        }
        if (requestCode == settingsRequestCode && resultCode == Activity.RESULT_OK) {
            firstLoad = true;
            requestWaterTarget();
            loadDayData();
        }
    }

    @Override
    public void onClick(View v) {
        // The try/finally pairs every onClickEnter with onClickExit, even if a handler throws or
        // calls finish().
        ClickTracker.onClickEnter(v);
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.iv_btn_settings:
                    openWaterTarget();
                    break;
                case R.id.btn_add_new_water:

                    Helper.callJourneyService(JourneyType.FeelGoodWater, JourneyType.FeelGoodEnterWater);
                    intent = new Intent(getApplicationContext(), AddNewWaterActivity.class);
                    startActivityForResult(intent, addRequestCode);
                    break;
                case R.id.btn_period_left:
                    // Each tab keeps its own offset, so switching back to a tab reloads the same
                    // day, week or month the user last looked at.
                    selectedPeriod = "btnleft";
                    selectPeriodTab("btnleft");
                    loadDayData();
                    break;
                case R.id.btn_period_center:
                    selectedPeriod = "btncenter";
                    selectPeriodTab("btncenter");
                    loadWeekData();
                    break;
                case R.id.btn_period_right:
                    selectedPeriod = "btnright";
                    selectPeriodTab("btnright");
                    loadMonthData();
                    break;
                case R.id.iv_day_left_arrow:
                    // The arrow changes the offset first, and the load method then builds its
                    // range from the new value.
                    dayOffset = dayOffset - 1;
                    loadDayData();
                    break;
                case R.id.iv_day_right_arrow:
                    dayOffset = dayOffset + 1;
                    loadDayData();
                    break;
                case R.id.iv_week_left_arrow:
                    weekOffset = weekOffset - 1;
                    loadWeekData();
                    break;
                case R.id.iv_week_right_arrow:
                    weekOffset = weekOffset + 1;
                    loadWeekData();
                    break;
                case R.id.iv_month_left_arrow:
                    monthOffset = monthOffset - 1;
                    loadMonthData();
                    break;
                case R.id.iv_month_right_arrow:
                    monthOffset = monthOffset + 1;
                    loadMonthData();
                    break;

                default:
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * setContentView must come before initViews, which looks up every view by id from this layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_detail);
        initViews();
    }


    /**
     * A null reply shows the alert and nothing else. Otherwise the ServiceType decides which cast
     * and handler apply, and a reply whose isSuccessful is false is ignored without a message.
     */
    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        if (response == null) {
            showNullResponseAlert();
        } else if (serviceType == ServiceType.GetWaterReminderDetailDateRange) {
            GetWaterReminderDetailDateRangeResponse responseNew = (GetWaterReminderDetailDateRangeResponse) response;
            if (responseNew.isSuccessful) {

                savesAdapter = new WaterSavesAdapter(responseNew.waterReminderDetailDateRangeList);
                // An empty list for the chosen day hides the heading above the entry list. The
                // adapter is still set, so old rows are replaced by none.
                if (responseNew.waterReminderDetailDateRangeList.size() == 0) {
                    entryTitleText.setVisibility(View.GONE);
                }
                savesRecycler.setAdapter(savesAdapter);
            }
        } else if (serviceType == ServiceType.GetWaterReminderDetailDateRangeWeek) {
            GetWaterReminderDetailDateRangeResponse responseNew = (GetWaterReminderDetailDateRangeResponse) response;
            if (responseNew.isSuccessful) {
                showWeekDetail(responseNew);
            }
        } else if (serviceType == ServiceType.GetWaterReminderDetailDateRangeMonth) {
            GetWaterReminderDetailDateRangeResponse responseNew = (GetWaterReminderDetailDateRangeResponse) response;
            if (responseNew.isSuccessful) {
                showMonthDetail(responseNew);
            }
        } else if (serviceType == ServiceType.GetWaterReminderDetailDay) {
            GetWaterReminderDetailDayResponse responseNew = (GetWaterReminderDetailDayResponse) response;
            if (responseNew.isSuccessful) {

                // The remaining amount is targetAmount minus the day total and goes negative once
                // the target is passed. A target that answers later sets it again.
                if (firstLoad){
                    firstLoad = false;
                    currentAmount = 0;
                    // The total sums the day reply's waterReminderDetailDayList, not the per-hour
                    // list used for the chart. For example, entries of 250 and 400 give 650.
                    List<GetWaterReminderDetailDayResponse.WaterReminderDetailDayItem> list = responseNew.waterReminderDetailDayList;
                    for(GetWaterReminderDetailDayResponse.WaterReminderDetailDayItem item: list){
                        currentAmount = currentAmount + item.drinkingWater;
                    }
                    showCurrentAmount(String.format("%s %s", currentAmount, getString(R.string.title_ml)));
                    remainingText.setText(String.format("%s %s", targetAmount - currentAmount, getString(R.string.title_ml)));

                }
                showDayDetail(responseNew);
            }
        } else if (serviceType == ServiceType.GetWaterReminder) {
            GetWaterReminderResponse responseNew = (GetWaterReminderResponse) response;
            if (responseNew.isSuccessful) {
                // Stored before updateTargetLines and before any later chart binding, since both
                // read targetAmount.
                targetAmount = responseNew.target;
                targetText.setText(getString(R.string.title_water_target_ml, String.valueOf(targetAmount)));
                updateTargetLines();
                // When firstLoad is false, currentAmount already holds the day total. The
                // remaining amount is then refreshed with the new target; otherwise the later day
                // reply will set it.
                if (!firstLoad) {
                    remainingText.setText(String.format("%s %s", targetAmount - currentAmount, getString(R.string.title_ml)));
                }
            }
        }
    }

    /**
     * Every failure, whatever the service type, shows the same alert and leaves the current screen
     * contents unchanged.
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        showNullResponseAlert();
    }

    /**
     * Lists the chosen day's water entries with hour, amount and date. The edit icon on each row
     * opens the add screen with that entry.
     */
    public class WaterSavesAdapter extends RecyclerView.Adapter<WaterSavesAdapter.WaterSaveViewHolder> {
        public List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem> entries;

        public WaterSavesAdapter(List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem> entries) {
            this.entries = entries;
        }

        @NonNull
        @Override
        public WaterSaveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_water_saves, parent, false);
            return new WaterSaveViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WaterSaveViewHolder holder, final int position) {
            final GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem item = entries.get(position);

            // Rows whose detailDate is null are left as inflated, with no text and no edit
            // listener.
            if (item.detailDate != null) {
                holder.hourText.setText(DateHelper.getHourString(DateHelper.getDate(item.detailDate)));
                holder.amountText.setText(item.drinkingWater + " ml");
                holder.dateText.setText(DateHelper.getLongMonthString(DateHelper.getDate(item.detailDate)));
                holder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickEnter(v);
                        try {
                            Helper.callJourneyService(JourneyType.FeelGoodWater, JourneyType.FeelGoodEnterWater);
                            Intent intent = new Intent(getApplication().getApplicationContext(), AddNewWaterActivity.class);
                            // The item goes in the Intent as the "waterItem" extra. Using
                            // addRequestCode means a saved edit reloads the screen the same way a
                            // new entry does.
                            intent.putExtra("waterItem", item);
                            startActivityForResult(intent, addRequestCode);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        /*
          ------------------------------------- ViewHolder -------------------------------------
         */

        public class WaterSaveViewHolder extends RecyclerView.ViewHolder {
            public TextView hourText, amountText, dateText;
            public ImageView editButton;

            public WaterSaveViewHolder(@NonNull View itemView) {
                super(itemView);
                dateText = itemView.findViewById(R.id.tv_water_entry_date);
                hourText = itemView.findViewById(R.id.tv_water_entry_hour);
                amountText = itemView.findViewById(R.id.tv_entered_amount);
                editButton = itemView.findViewById(R.id.iv_water_entry_edit);
            }
        }
    }

    /**
     * Draws one bar per hour from the padded 24-item list. The colour depends on dayPeakIndex and
     * targetAmount, and the height depends on the amount.
     */
    public class DayGraphAdapter extends RecyclerView.Adapter<WaterDetailActivity.DayGraphAdapter.DayGraphViewHolder> {
        public List<GetWaterReminderDetailDayResponse.WaterReminderDetailDayItem> entries;

        public DayGraphAdapter(List<GetWaterReminderDetailDayResponse.WaterReminderDetailDayItem> entries){
            this.entries = entries;
        }

        @NonNull
        @Override
        public WaterDetailActivity.DayGraphAdapter.DayGraphViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_water_day_detail_graph, parent, false);
            return new WaterDetailActivity.DayGraphAdapter.DayGraphViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WaterDetailActivity.DayGraphAdapter.DayGraphViewHolder holder, final int position) {
            final GetWaterReminderDetailDayResponse.WaterReminderDetailDayItem item = entries.get(position);

            // Labels are written only at every third position, so most bars have no hour label.
            if (position == 3) {
                holder.dayLabel.setText(String.valueOf(3));
            } else if (position == 6) {
                holder.dayLabel.setText(String.valueOf(6));
            }else if (position == 9) {
                holder.dayLabel.setText(String.valueOf(9));
            }else if (position == 12) {
                holder.dayLabel.setText(String.valueOf(12));
            }else if (position == 15) {
                holder.dayLabel.setText(String.valueOf(15));
            }else if (position == 18) {
                holder.dayLabel.setText(String.valueOf(18));
            }else if (position == 21) {
                holder.dayLabel.setText(String.valueOf(21));
            }else if (position == 24) {
                holder.dayLabel.setText(String.valueOf(24));
            }

            //target color
            if (dayPeakIndex == position) {
                // The peak check runs first, so the peak bar is purple even if it is also above
                // the target. Other bars are green only when strictly above targetAmount, and grey
                // otherwise.
                holder.barView.setBackgroundResource(R.drawable.gradient_purple_vertical_radius);
            } else if (item.drinkingWater  > targetAmount) {
                holder.barView.setBackgroundResource(R.drawable.gradient_green_vertical_radius);
            } else {
                holder.barView.setBackgroundResource(R.drawable.gradient_grey_vertical_radius);
            }

            // The height is amount / 36 in dp, clamped to 0 to 120. For example, 900 ml gives 25
            // dp, and 5000 ml gives 138.9, which is clamped to 120 dp.
            float percent = ((float) item.drinkingWater / 36);

            if (percent > 120) {
                percent = 120;
            } else if (percent < 0) {
                percent = 0;
            }

            // The height is written into the existing layout params during binding, so it is
            // recomputed each time a recycled holder is bound.
            holder.barView.getLayoutParams().height = DeviceUtils.dpToPx((int) percent);
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        public class DayGraphViewHolder extends RecyclerView.ViewHolder {
            public View barView;
            public TextView dayLabel;

            public DayGraphViewHolder(@NonNull View itemView) {
                super(itemView);
                barView = itemView.findViewById(R.id.view_day_graph);
                dayLabel = itemView.findViewById(R.id.tv_day_title);
            }
        }
    }

    /**
     * Draws one bar per day from the month list padded to 31, using the same colour and height
     * rules as the day chart.
     */
    public class MonthGraphAdapter extends RecyclerView.Adapter<WaterDetailActivity.MonthGraphAdapter.MonthGraphViewHolder> {
        public List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem> entries;

        public MonthGraphAdapter(List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem> entries){
            this.entries = entries;
        }

        @NonNull
        @Override
        public WaterDetailActivity.MonthGraphAdapter.MonthGraphViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_water_month_detail_graph, parent, false);
            return new WaterDetailActivity.MonthGraphAdapter.MonthGraphViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WaterDetailActivity.MonthGraphAdapter.MonthGraphViewHolder holder, final int position) {
            final GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem item = entries.get(position);

            // Each label shows the position plus one, so the text is a day-of-month number. Labels
            // start at position 1 and repeat every 7 days.
            if (position == 1) {
                holder.dayLabel.setText(String.valueOf(2));
            } else if (position == 8) {
                holder.dayLabel.setText(String.valueOf(9));
            }else if (position == 15) {
                holder.dayLabel.setText(String.valueOf(16));
            }else if (position == 22) {
                holder.dayLabel.setText(String.valueOf(23));
            }else if (position == 29) {
                holder.dayLabel.setText(String.valueOf(30));
            }

            if (monthPeakIndex == position) {
                holder.barView.setBackgroundResource(R.drawable.gradient_purple_vertical_radius);
            } else if (item.drinkingWater  > targetAmount) {
                holder.barView.setBackgroundResource(R.drawable.gradient_green_vertical_radius);
            } else {
                holder.barView.setBackgroundResource(R.drawable.gradient_grey_vertical_radius);
            }

            // Uses the same divisor and clamp as the day and week charts, so bar heights can be
            // compared across the three views.
            float percent = ((float) item.drinkingWater / 36);

            if (percent > 120) {
                percent = 120;
            } else if (percent < 0) {
                percent = 0;
            }
            holder.barView.getLayoutParams().height = DeviceUtils.dpToPx((int) percent);
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        public class MonthGraphViewHolder extends RecyclerView.ViewHolder {

            public View barView;
            public TextView dayLabel;

            public MonthGraphViewHolder(@NonNull View itemView) {
                super(itemView);
                barView = itemView.findViewById(R.id.view_day_graph);
                dayLabel = itemView.findViewById(R.id.tv_day_title);
            }
        }
    }

    /**
     * Draws seven bars, Monday to Sunday, labelled from weekdayLabels, with the same colour and
     * height rules as the other charts.
     */
    public class WeekGraphAdapter extends RecyclerView.Adapter<WeekGraphAdapter.WeekGraphViewHolder> {


        public List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem> entries;

        public WeekGraphAdapter(List<GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem> entries) {
            this.entries = entries;
        }

        @NonNull
        @Override
        public WeekGraphViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_water_detail_graph, parent, false);
            return new WeekGraphViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WeekGraphViewHolder holder, int position) {
            final GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem item = entries.get(position);
            // The position indexes the seven-label list directly, which lines up because
            // showWeekDetail pads the list to exactly 7 when fewer days come back.
            holder.dayLabel.setText(String.valueOf(weekdayLabels.get(position)));

            // weekPeakIndex picks the purple bar. Among the others, only amounts strictly above
            // targetAmount turn green.
            if (weekPeakIndex == position) {
                holder.barView.setBackgroundResource(R.drawable.gradient_purple_vertical_radius);
            } else if (item.drinkingWater > targetAmount) {
                holder.barView.setBackgroundResource(R.drawable.gradient_green_vertical_radius);
            } else {
                holder.barView.setBackgroundResource(R.drawable.gradient_grey_vertical_radius);
            }

            // For example, 1800 ml gives 50, shown as 50 dp. Amounts above 4320 ml all reach the
            // 120 dp cap.
            float percent = ((float) item.drinkingWater / 36);

            if (percent > 120) {
                percent = 120;
            } else if (percent < 0) {
                percent = 0;
            }

            holder.barView.getLayoutParams().height = DeviceUtils.dpToPx((int) (percent));

        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        public class WeekGraphViewHolder extends RecyclerView.ViewHolder {
            public View barView;
            public TextView dayLabel;

            public WeekGraphViewHolder(@NonNull View itemView) {
                super(itemView);
                barView = itemView.findViewById(R.id.view_day_graph);
                dayLabel = itemView.findViewById(R.id.tv_day_title);
            }
        }
    }
}
