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
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderDateRangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderDateRangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Step history by week (Monday to Sunday) or by month, one bar per day against the daily step
 * target, with the period's total, daily average and CO2 saving. The arrows move one week or month
 * back and forward, never past the current one. The settings button opens the step target screen.
 * Opened for a result by the feel-good tab, which reloads its step card on return.
 */
public class StepDetailActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public RecyclerView weekRecycler, monthRecycler;
    public Button weekPeriodButton, monthPeriodButton;
    public LinearLayout weekView, monthView;
    public ImageView weekLeftArrow, weekRightArrow, monthLeftArrow, monthRightArrow;
    public TextView weekTitle, monthTitle, targetText, totalText, averageText, carbonText;
    public ServiceFactory serviceFactory;
    public List<String> weekdayLabels = Arrays.asList("Pzt", "Sal", "Çar", "Per", "Cum", "Cmt", "Paz");
    public int settingsRequestCode = 1;
    /** Daily target; 10000 until the step reminder answers, as on the world-friendly tab. */
    public int stepTarget = 10000;
    public boolean weekSelected = true;
    /** 0 is the current week or month, -1 the one before. */
    public int weekOffset = 0;
    public int monthOffset = 0;
    /** First day of the period shown; the bar at position i is this day plus i days. */
    public Date weekStart, monthStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_detail);
        initViews();
    }

    public final void initViews() {
        TextView headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_step_detail));

        targetText = findViewById(R.id.tv_step_target);
        totalText = findViewById(R.id.tv_total_steps);
        averageText = findViewById(R.id.tv_average_steps);
        carbonText = findViewById(R.id.tv_carbon_amount);

        weekPeriodButton = findViewById(R.id.btn_period_left);
        monthPeriodButton = findViewById(R.id.btn_period_right);
        weekView = findViewById(R.id.ll_step_week_view);
        monthView = findViewById(R.id.ll_step_month_view);
        weekLeftArrow = findViewById(R.id.iv_week_left_arrow);
        weekRightArrow = findViewById(R.id.iv_week_right_arrow);
        weekTitle = findViewById(R.id.iv_week_title);
        monthLeftArrow = findViewById(R.id.iv_month_left_arrow);
        monthRightArrow = findViewById(R.id.iv_month_right_arrow);
        monthTitle = findViewById(R.id.tv_month_title);

        weekRecycler = findViewById(R.id.recyclerview_daily_steps);
        weekRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        monthRecycler = findViewById(R.id.recyclerview_step_month);
        monthRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.iv_btn_settings).setOnClickListener(this);
        weekPeriodButton.setOnClickListener(this);
        monthPeriodButton.setOnClickListener(this);
        weekLeftArrow.setOnClickListener(this);
        weekRightArrow.setOnClickListener(this);
        monthLeftArrow.setOnClickListener(this);
        monthRightArrow.setOnClickListener(this);

        selectPeriod(true);
        requestStepTarget();
    }

    /** Shows the week or the month view and loads it from its current offset. */
    public final void selectPeriod(boolean week) {
        weekSelected = week;
        weekPeriodButton.setSelected(week);
        monthPeriodButton.setSelected(!week);
        weekPeriodButton.setTextColor(getResources().getColor(week ? R.color.white : R.color.disable_text_color));
        monthPeriodButton.setTextColor(getResources().getColor(week ? R.color.disable_text_color : R.color.white));
        weekView.setVisibility(week ? View.VISIBLE : View.GONE);
        monthView.setVisibility(week ? View.GONE : View.VISIBLE);
        if (week)
            loadWeekData();
        else
            loadMonthData();
    }

    public final void requestStepTarget() {
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getStepReminder();
    }

    /** Requests Monday to Sunday of the week weekOffset weeks away. */
    public final void loadWeekData() {
        Calendar start = startOfToday();
        // Calendar counts Sunday as 1; days back to Monday are 0 on Monday and 6 on Sunday.
        int daysFromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        start.add(Calendar.DATE, weekOffset * 7 - daysFromMonday);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 6);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);

        weekStart = start.getTime();
        weekRightArrow.setClickable(weekOffset < 0);
        weekTitle.setText(getString(R.string.title_step_week, DateHelper.GetWeekDateFormat(start.getTime(), end.getTime())));

        showProgress();
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getStepReminderDetailDateRangeWeek(new GetStepReminderDateRangeRequest(
                DateHelper.getDateAsJson(start.getTime()), DateHelper.getDateAsJson(end.getTime())));
    }

    /** Requests the first to the last day of the month monthOffset months away. */
    public final void loadMonthData() {
        Calendar start = startOfToday();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.MONTH, monthOffset);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);

        monthStart = start.getTime();
        monthRightArrow.setClickable(monthOffset < 0);
        monthTitle.setText(DateHelper.GetMonthDate(start.getTime()) + " " + DateHelper.getDateAsyyyyString(start.getTime()));

        showProgress();
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getStepReminderDetailDateRangeMonth(new GetStepReminderDateRangeRequest(
                DateHelper.getDateAsJson(start.getTime()), DateHelper.getDateAsJson(end.getTime())));
    }

    public static Calendar startOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Puts every returned day on its own position counted from start, whatever order the server
     * uses; days without an entry stay at 0 steps.
     */
    public final int[] toDailySteps(List<GetStepReminderDateRangeResponse.DataObject> list, Date start, int dayCount) {
        int[] steps = new int[dayCount];
        if (list == null)
            return steps;
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < dayCount; i++) {
            day.setTime(start);
            day.add(Calendar.DATE, i);
            int dayKey = DateHelper.getDateAsInt(day.getTime());
            for (GetStepReminderDateRangeResponse.DataObject item : list) {
                Date itemDate = DateHelper.getDate(item.detailDate);
                if (itemDate != null && item.step != null && DateHelper.getDateAsInt(itemDate) == dayKey) {
                    steps[i] += (int) Math.round(item.step);
                }
            }
        }
        return steps;
    }

    /** Total, daily average over the days shown and the CO2 those steps saved. */
    public final void showSummary(int[] steps) {
        int total = 0;
        for (int value : steps) {
            total += value;
        }
        int average = steps.length == 0 ? 0 : total / steps.length;
        totalText.setText(getString(R.string.title_step_total, decimalFormat.format(total)));
        averageText.setText(getString(R.string.title_step_average, decimalFormat.format(average)));
        carbonText.setText(getString(R.string.title_co2_saving, decimalFormat.format(Helper.getCarbonRate(total))));
    }

    /** Position of today in a period starting at start, or -1 when today is not in it. */
    public static int todayIndex(Date start, int dayCount) {
        // rounding covers a daylight-saving change inside the period
        long index = Math.round((startOfToday().getTimeInMillis() - start.getTime()) / (24.0 * 60 * 60 * 1000));
        return index >= 0 && index < dayCount ? (int) index : -1;
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        if (response == null) {
            showNullResponseAlert();
        } else if (serviceType == ServiceType.GetStepReminder) {
            GetStepReminderResponse reminder = (GetStepReminderResponse) response;
            // Only a stored reminder (positive id) replaces the default target.
            if (reminder.isSuccessful && reminder.id != null && reminder.id > 0 && reminder.target > 0) {
                stepTarget = reminder.target;
                targetText.setText(getString(R.string.title_step_target_amount, decimalFormat.format(stepTarget)));
                RecyclerView shown = weekSelected ? weekRecycler : monthRecycler;
                if (shown.getAdapter() != null)
                    shown.getAdapter().notifyDataSetChanged();
            }
        } else if (serviceType == ServiceType.GetStepReminderDetailDateRangeWeek) {
            GetStepReminderDateRangeResponse range = (GetStepReminderDateRangeResponse) response;
            // A week answer that arrives after the user switched to the month is not shown.
            if (range.isSuccessful && weekSelected) {
                int[] steps = toDailySteps(range.list, weekStart, 7);
                showSummary(steps);
                weekRecycler.setAdapter(new StepGraphAdapter(steps, todayIndex(weekStart, 7), true));
            }
        } else if (serviceType == ServiceType.GetStepReminderDetailDateRangeMonth) {
            GetStepReminderDateRangeResponse range = (GetStepReminderDateRangeResponse) response;
            if (range.isSuccessful && !weekSelected) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(monthStart);
                int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                int[] steps = toDailySteps(range.list, monthStart, days);
                showSummary(steps);
                monthRecycler.setAdapter(new StepGraphAdapter(steps, todayIndex(monthStart, days), false));
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();
        if (exceptionInfo != null)
            showExceptionAlert(exceptionInfo);
        else
            showNullResponseAlert();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a changed target recolours the bars
        if (requestCode == settingsRequestCode && resultCode == Activity.RESULT_OK) {
            requestStepTarget();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.iv_btn_settings:
                    Helper.callJourneyService(JourneyType.FeelGoodStep, JourneyType.FeelGoodStepSettings);
                    Intent intent = new Intent(getApplicationContext(), StepTargetActivity.class);
                    intent.putExtra("isCalledFromHome", true);
                    startActivityForResult(intent, settingsRequestCode);
                    break;
                case R.id.btn_period_left:
                    selectPeriod(true);
                    break;
                case R.id.btn_period_right:
                    selectPeriod(false);
                    break;
                case R.id.iv_week_left_arrow:
                    weekOffset--;
                    loadWeekData();
                    break;
                case R.id.iv_week_right_arrow:
                    if (weekOffset < 0) {
                        weekOffset++;
                        loadWeekData();
                    }
                    break;
                case R.id.iv_month_left_arrow:
                    monthOffset--;
                    loadMonthData();
                    break;
                case R.id.iv_month_right_arrow:
                    if (monthOffset < 0) {
                        monthOffset++;
                        loadMonthData();
                    }
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * One bar per day: purple for today, green above the target, grey otherwise. As on the
     * world-friendly tab, the target is 90 dp high and bars stay between 1 and 120 dp. Week bars are
     * labelled with the weekday, month bars with the day number on every seventh day.
     */
    public class StepGraphAdapter extends RecyclerView.Adapter<StepGraphAdapter.StepGraphViewHolder> {
        public int[] steps;
        public int todayIndex;
        public boolean week;

        public StepGraphAdapter(int[] steps, int todayIndex, boolean week) {
            this.steps = steps;
            this.todayIndex = todayIndex;
            this.week = week;
        }

        @NonNull
        @Override
        public StepGraphViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_daily_step_graph, parent, false);
            return new StepGraphViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StepGraphViewHolder holder, int position) {
            if (week) {
                holder.dayLabel.setText(weekdayLabels.get(position));
            } else {
                holder.dayLabel.setText(position % 7 == 0 ? String.valueOf(position + 1) : "");
            }
            if (position == todayIndex) {
                holder.barView.setBackgroundResource(R.drawable.gradient_purple_vertical_radius);
            } else if (steps[position] > stepTarget) {
                holder.barView.setBackgroundResource(R.drawable.gradient_green_vertical_radius);
            } else {
                holder.barView.setBackgroundResource(R.drawable.gradient_grey_vertical_radius);
            }
            float level = ((float) steps[position] / stepTarget) * 90;
            if (level > 120) {
                level = 120;
            } else if (level < 1) {
                level = 1;
            }
            holder.barView.getLayoutParams().height = DeviceUtils.dpToPx((int) level);
        }

        @Override
        public int getItemCount() {
            return steps.length;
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
}
