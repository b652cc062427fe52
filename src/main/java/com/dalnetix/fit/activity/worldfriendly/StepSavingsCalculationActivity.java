/*
 * Shows what walking saves over a year, based on a typed daily step count and a number of walking
 * days per week picked from a list of one to seven. Both inputs are kept in the stepCount and
 * dayCount fields. Every text change in the step field and every day selection calls updateSavings
 * with both fields, which rewrites all four result views at once. Both fields start at zero, so
 * every figure stays zero until a step count and a day count are both set. The focus listener on
 * the step field makes the day row unclickable while the user is typing.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Utility.StringUtils;
import com.dalnetix.fit.Utility.Views.CustomControl.NumberTextWatcher;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.google.android.material.textfield.TextInputEditText;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;

public class StepSavingsCalculationActivity extends AxaBaseController
                       implements View.OnClickListener {

    public TextView       headerTitle,
                          inputTargetLabel,
                          notificationText,
                          dayTitle,
                          emissionYear,
                          emissionYearBus,
                          cashYear,
                          maintenanceYear;

    public View           inputFrame;
    public TextInputEditText stepInput;
    public RelativeLayout notificationTimeView;

    /* Helpers */
    public ArrayList<String> dayOptions;
    /**
     * Null until the first text change, so it is read with Boolean.TRUE.equals, which treats null
     * as no input.
     */
    public Boolean           hasInput;
    public double            stepCount = 0, dayCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_savings_calculation);

        initDayOptions();
        initViews();
    }

    /**
     * Turns steps per day and days per week into yearly figures; for example, 8,000 steps on 5
     * days gives 40,000 weekly and 2,080,000 yearly steps. All results are formatted with the
     * inherited decimalFormat.
     */
    public final void updateSavings(double dailySteps, double dailyDay)
    {
        /* Calculate weekly steps */
        double weeklySteps = (dailySteps * dailyDay);
        /* Calculate yearly steps by multiplying weekly steps with 52 weeks */
        double yearlySteps = (weeklySteps * 52);

        /* Car */
        final double KG_EMISSION_PER_CAR = 0.6;
        // For 2,080,000 yearly steps this gives 2,080,000 × 0.6 / 10000 = 124.8.
        double emissionCar = (( yearlySteps * KG_EMISSION_PER_CAR ) / 10000);
        String emissionString = getString(R.string.title_ton_saving, decimalFormat.format(emissionCar));
        emissionYear.setText(emissionString);

        /* Bus */
        final double KG_EMISSION_PER_BUS = 8;
        double busEmissionBase = (yearlySteps * KG_EMISSION_PER_BUS) / 10000;

        // The base is already divided by 10000 and is only scaled by 0.89; 2,080,000 steps give a
        // base of 1664, then 0.89 × 1664 ≈ 1480.96.
        double emissionBus = 0.89 * busEmissionBase;
        String emissionBusString = getString(R.string.title_ton_saving, decimalFormat.format(emissionBus));
        emissionYearBus.setText(emissionBusString);

        /* Cash */
        final double KG_PRICE = 6.5;
        // Uses the bus base, not the scaled bus figure; a base of 1664 gives 1664 × 5
        // × 6.5 = 54,080.
        double cashSaving = busEmissionBase * 5 * KG_PRICE;
        cashYear.setText(getString(R.string.title_money_saving, decimalFormat.format(cashSaving)));

        /* Maintenance */
        double maintenanceSaving = yearlySteps / 1312 * 0.075;
        maintenanceYear.setText(getString(R.string.title_money_saving, decimalFormat.format(maintenanceSaving)));
    }


    public final void initViews() {

        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_step_savings_calculation));

        stepInput    = findViewById(R.id.input_step_target);
        inputFrame   = findViewById(R.id.view_input_frame);
        inputTargetLabel = findViewById(R.id.tv_input_step_target);

        /* Day */
        notificationText = findViewById(R.id.tv_time_notification);
        notificationTimeView = findViewById(R.id.rl_notification_time_view);

        dayTitle = findViewById(R.id.tv_day_title);
        emissionYear    = findViewById(R.id.tv_emission_year);
        emissionYearBus = findViewById(R.id.tv_emission_year_bus);
        cashYear        = findViewById(R.id.tv_cash_year);
        maintenanceYear = findViewById(R.id.tv_maintenance_year);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        // This listener is replaced by the one set further down in this method, because a View
        // keeps a single OnClickListener, so the day row's taps never reach this activity's
        // onClick.
        notificationTimeView.setOnClickListener(this);

        /* Step Input field */

        /* Set OnKeyboardDone button action */
        stepInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    /* Reset input frame background */
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                    /* Hide softinput */
                    hideSoftKeyboard();
                    /* Remove focus */
                    stepInput.clearFocus();
                    return true;
                }
                return false;
            }
        });

        stepInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    /* Input check to change label colour */
                    inputTargetLabel.setVisibility(View.VISIBLE);
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                    // Keeps the day picker from opening while the step field is being edited; the
                    // listener re-enables it when the field loses focus.
                    notificationTimeView.setClickable(false);
                }
                else {
        /* Input check to change label colour */
        if(Boolean.TRUE.equals(hasInput))
          inputTargetLabel.setVisibility(View.VISIBLE);
        else
          inputTargetLabel.setVisibility(View.GONE);

        // Whether the label stays visible depends on hasInput, which the text watcher keeps up to
        // date.
        inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
        notificationTimeView.setClickable(true);
      }
      }
      });
        stepInput.addTextChangedListener(new NumberTextWatcher(stepInput) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the NumberTextWatcher's own handling before the savings are recomputed.
                super.onTextChanged(s, start, before, count);

                    /* Input check to change label colour */
                if(s.length() > 0) {
                    hasInput = true;

                    String stepCountStr = s.toString();
                    // The text goes through StringUtils.removeNumberFormats before it is parsed as
                    // an int.
                    stepCountStr = StringUtils.removeNumberFormats(stepCountStr);
                    stepCount = Integer.parseInt(stepCountStr);
                }
                else
                    hasInput = false;


                updateSavings(stepCount, dayCount);
            }
        });

        // Shows the day title and opens the picker; ClickTracker enter and exit are paired in
        // try/finally so the exit call runs even if the picker throws.
        notificationTimeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
          dayTitle.setVisibility(View.VISIBLE);
          stepInput.didTouchFocusSelect();
          showDayPicker();
        } finally {
          ClickTracker.onClickExit();
        }
      }
    });

    }

    public final void initDayOptions() {
        // Option strings are "1" to "7", so picker index i stands for i + 1 days.
        dayOptions = new ArrayList<>();
        /* Days per week, from 1 to 7 */
        for (int i = 1; i < 8; i++)
            dayOptions.add(String.format("%s", String.valueOf(i)));
    }

    public final void showDayPicker() {
        MyOptionsPickerView dayPicker = new MyOptionsPickerView(this);
        dayPicker.setPicker(dayOptions);
        dayPicker.setTitle(getString(R.string.action_choose_day));
        dayPicker.setCyclic(false);
        // The picker always opens on the first option, one day, whatever was chosen before.
        dayPicker.setSelectOptions(0);

        dayPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                //返回的分别是三个级别的选中位置
                String dayStr = dayOptions.get(options1);
                notificationText.setText(dayStr);

                // Turns the zero-based index back into a day count; index 4 gives 5 days.
                dayCount = options1 + 1;
                updateSavings(stepCount, dayCount);
            }
        });
        dayPicker.show();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            // Only the back button is handled; any other id falls through and does nothing.
            switch (v.getId()) {
                case R.id.iv_btn_back :
                    finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
