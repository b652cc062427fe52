/*
 * Date selection screen that starts on today, or on the year, month and day passed as extras, and
 * limits picking to the range from now up to two years ahead. The month stays 0-based as in
 * Calendar, both in the extras read and in the month returned. The public selected fields mirror
 * the picker through its change listener and are read back from the picker when OK is pressed,
 * which returns year, month and day with result code 1.
 */
package com.dalnetix.fit.Controller;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dalnetix.axasagligim.tr.R;

import java.util.Calendar;

public class DateSelectActivity extends AxaBaseController {
    // region Members

    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    // endregion

    // region Callback Methods

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.date_select_view);

        Calendar calendar = Calendar.getInstance();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("selectedYear")) {
                selectedYear = extras.getInt("selectedYear");
                // A year or day of 0 means "not set" and keeps today's; months are 0-based, so
                // a given month is always set.
                if (selectedYear != 0)
                    calendar.set(Calendar.YEAR, selectedYear);
            }

            if (extras.containsKey("selectedMonth")) {
                selectedMonth = extras.getInt("selectedMonth");
                calendar.set(Calendar.MONTH, selectedMonth);
            }

            if (extras.containsKey("selectedDay")) {
                selectedDay = extras.getInt("selectedDay");
                if (selectedDay != 0)
                    calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
            }
        }

        final DatePicker pickerView = (DatePicker) findViewById(R.id.pickerView);

        // The picker starts on the calendar's fields, and Calendar is lenient by default: if today
        // is 31 March and only selectedMonth 1 is passed, 31 February rolls over to 3 March, or 2
        // March in a leap year.
        pickerView.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int yearOfMonth, int monthOfYear, int dayOfMonth) {
                        selectedDay = dayOfMonth;
                        selectedMonth = monthOfYear;
                        selectedYear = yearOfMonth;
                    }
                });

        if (Build.VERSION.SDK_INT >= 21)
            pickerView.setFirstDayOfWeek(2);

        Calendar maxCalendar = Calendar.getInstance();
        // The upper bound is the same calendar day two years from now at 23:59:59, so that last
        // day itself can still be selected.
        maxCalendar.add(Calendar.YEAR, 2);
        maxCalendar.set(Calendar.HOUR_OF_DAY, 23);
        maxCalendar.set(Calendar.MINUTE, 59);
        maxCalendar.set(Calendar.SECOND, 59);
        pickerView.setMaxDate(maxCalendar.getTimeInMillis());
        // The lower bound is the current moment, so days before today cannot be picked.
        pickerView.setMinDate(Calendar.getInstance().getTimeInMillis());

        View btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // The date currently shown by the picker is returned, even if it was never touched.
                selectedYear = pickerView.getYear();
                selectedMonth = pickerView.getMonth();
                selectedDay = pickerView.getDayOfMonth();
                returnIntent.putExtra("year", selectedYear);
                returnIntent.putExtra("day", selectedDay);
                returnIntent.putExtra("month", selectedMonth);
                // Result code 1 is the value the caller has to check for; the keys written are
                // "year", "month" and "day", not the "selected..." keys read on entry.
                setResult(1, returnIntent);
                finish();
            }
        });
    }

    // endregion
}
