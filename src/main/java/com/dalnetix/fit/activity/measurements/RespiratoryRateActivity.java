/*
 * Shows a user's breathing-rate history on one screen. On creation it bolds a slice of the
 * description text, looks up the views, reads a saved preference and asks the service factory for
 * breath measurements while a progress indicator shows. The results arrive through the
 * ServiceBase.ServiceDelegate methods. On success the list is reversed, and its first entry fills
 * the summary card with value, day and a low/normal/high label in green or red. The whole list
 * then goes to the nested adapter, which classifies each row the same way. The measure button
 * records a journey event, opens one of two follow-up screens chosen by the preference, and closes
 * this one.
 */
package com.dalnetix.fit.activity.measurements;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetBreathMeasurementResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RespiratoryRateActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public CardView cardView;
    public ServiceFactory serviceFactory;
    public NestedScrollView nestedScrollView;
    public TextView tvMessageEmpty;
    public TextView tvHeaderTitle;
    public RecyclerView recyclerView;
    /**
     * Read once in initViews from the "respiratoryStartCheckbox" preference, and used in onClick
     * to pick which screen the measure button opens.
     */
    public Boolean startCheckbox;
    public TextView tvPulseValue;
    public TextView tvPulseLevel;
    public TextView tvDate;
    public Button btnDoMeasurement;

    /**
     * Exactly one of the scrollable content and the empty-state message is visible after each
     * call.
     */
    public final void showContent(boolean hasItems) {
        if (hasItems) {
            nestedScrollView.setVisibility(View.VISIBLE);
            tvMessageEmpty.setVisibility(View.GONE);
        } else {
            nestedScrollView.setVisibility(View.GONE);
            tvMessageEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the layout already set and serviceFactory already built, because its last step starts
     * the network load.
     */
    public final void initViews() {
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        tvMessageEmpty = findViewById(R.id.tv_message_empty);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText(getString(R.string.title_respiratory));
        cardView = findViewById(R.id.cardview_my_agencies);

        recyclerView = findViewById(R.id.recyclerview_pulse);
        tvPulseValue = findViewById(R.id.tv_bpm);
        tvPulseLevel = findViewById(R.id.tv_minute);

        btnDoMeasurement = findViewById(R.id.btn_do_measurement);
        tvDate = findViewById(R.id.tv_date);

        btnDoMeasurement.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_do_measurement).setOnClickListener(this);

        // Vertical and not reversed, so adapter position 0 is drawn at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);

        // Read only here, so a change to the preference made elsewhere is seen only when this
        // screen is created again.
        startCheckbox = Helper.getBooleanPreference("respiratoryStartCheckbox");

        loadMeasurements();
    }

    /**
     * setOutlineSpotShadowColor exists only from API 28, so on older devices the card keeps its
     * default shadow whatever the level.
     */
    public final void setShadowColor(boolean isNormal) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isNormal) {
                cardView.setOutlineSpotShadowColor(resolveColor(R.color.color_green));
            } else {
                cardView.setOutlineSpotShadowColor(resolveColor(R.color.red));
            }
        }
    }

    public final int resolveColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * Parses the date, formats it with the app's date format and keeps the text before the first
     * '/'. If the formatted text has no '/', split returns the whole string.
     */
    public final String formatDay(String date) {
        String day = DateHelper.GetAxaDateFormat(DateHelper.getDate(date)).split("/")[0];
        return day;
    }

    public final String formatHour(String date) {

        return DateHelper.getHourString(DateHelper.getDate(date));
    }

    /**
     * The progress shown here is hidden in both service callbacks, success or failure.
     */
    public final void loadMeasurements() {

        showProgress();
        serviceFactory.getBreathMeasurement();
    }

    // Below 12 is low, 12 to 19 is normal, 20 and above is high
    public final int getLevelRes(String value) {

        int id;
        // parseInt throws NumberFormatException on non-integer text; callers pass String.valueOf
        // of the measurement value. Traced: "12" fails the first test and passes the second, so
        // normal; "20" is high; "11" and any negative value fall through to low.
        int valueInt = Integer.parseInt(value);


        if (valueInt >= 20) {
            id = R.string.value_high;
        } else if (valueInt >= 12 && valueInt < 20) {
            id = R.string.value_normal;
        } else {
            id = R.string.value_low;
        }
        return id;
    }

    /**
     * Only the low and high string ids count as abnormal; any other id, even one not made by
     * getLevelRes, yields true.
     */
    public final boolean isNormalLevel(int levelRes) {
        boolean isNormal;

        if (levelRes == R.string.value_low) {
            isNormal = false;
        } else if (levelRes == R.string.value_high) {
            isNormal = false;
        } else {
            isNormal = true;
        }

        return isNormal;
    }

    public final void bindMeasurements(GetBreathMeasurementResponse response) {
        // Copies the list so that reversing it does not reorder the list held by the response.
        // After reversal, index 0 is the server list's last element.
        List<GetBreathMeasurementResponse.MeasurementData> measurementList = new ArrayList<>(response.breathMeasurementList);
        Collections.reverse(measurementList);
        if (!measurementList.isEmpty()) {
            showContent(true);
            // Kept as text so getLevelRes can parse it back; the same string feeds the summary
            // label and the colour choice.
            String pulseValue = String.valueOf(measurementList.get(0).measurementValue);
            String date = measurementList.get(0).measurementDate;

            // The " defa" suffix is also appended to each row in onBindViewHolder.
            tvPulseValue.setText(pulseValue + " defa");
            tvDate.setText(formatDay(date));
            tvPulseLevel.setText(getString(getLevelRes(pulseValue)));

            int levelRes = getLevelRes(pulseValue);

            if (isNormalLevel(levelRes)) {
                tvPulseLevel.setTextColor(ContextCompat.getColor(this,
                        R.color.color_green));
            } else {
                tvPulseLevel.setTextColor(ContextCompat.getColor(this,
                        R.color.red));
            }

            // Card shadow follows the same green/red rule as the label colour.
            setShadowColor(isNormalLevel(levelRes));

            // A new adapter is built on each bind, replacing any earlier one. It receives the
            // reversed list, so the rows start with the same entry as the summary.
            MeasurementAdapter adapter = new MeasurementAdapter(measurementList);
            recyclerView.setAdapter(adapter);

        } else {
            showContent(false);
        }
    }

    public void styleContentText() {
        TextView tvPulseContent = findViewById(R.id.tv_pulse_content);

        String largeHtmlString = tvPulseContent.getText().toString();

        // Bold a fixed character range of the description text
        Spannable spanText = new SpannableString(largeHtmlString);
        // The text must be at least 88 characters long, otherwise setSpan throws
        // IndexOutOfBoundsException; the range covers characters 64 to 87.
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 64, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPulseContent.setText(spanText);
        // LinkMovementMethod lets clickable spans in the text react to taps.
        tvPulseContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // Enter and exit are paired; the finally block makes the exit call run even if a branch
        // throws.
        ClickTracker.onClickEnter(view);
        try {
            int id = view.getId();
            switch (id) {
                case R.id.iv_btn_back:
                    this.finish();
                    break;

                case R.id.btn_do_measurement:
                    // The journey call is made before navigating, whichever follow-up screen is
                    // then chosen.
                    Helper.callJourneyService(JourneyType.FeelGoodRespiratoryRate, JourneyType.FeelGoodRespiratoryRateMoment);

                    if (startCheckbox) {
                        startActivity(new Intent(this, RespiratoryRateMomentActivity.class));
                    } else {
                        startActivity(new Intent(this, RespiratoryRateStartActivity.class));
                    }
                    // Closing this screen means going back from the follow-up screen does not
                    // return here.
                    this.finish();

                    break;

            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respiratory_rate);
        // Must precede initViews, which ends by calling loadMeasurements on this factory.
        // styleContentText runs first and works only on the text already in the layout.
        serviceFactory = new ServiceFactory(this);
        styleContentText();
        initViews();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        // Other service types are ignored. An unsuccessful breath response leaves the views as the
        // layout set them.
        if (serviceType == ServiceType.GetBreathMeasurement) {
            GetBreathMeasurementResponse measurementResponse = (GetBreathMeasurementResponse) response;

            if (measurementResponse.isSuccessful)
                bindMeasurements(measurementResponse);
        }

    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // Failure only hides the progress indicator, and the views keep their layout defaults.
        hideProgress();
    }

    /**
     * An inner, non-static class, so rows can use the activity's formatDay, formatHour,
     * getLevelRes, isNormalLevel and resources.
     */
    public class MeasurementAdapter extends RecyclerView.Adapter<MeasurementAdapter.MeasurementViewHolder> {

        public List<GetBreathMeasurementResponse.MeasurementData> measurements;

        public MeasurementAdapter(List<GetBreathMeasurementResponse.MeasurementData> measurements) {

            this.measurements = measurements;
        }

        @Override
        public MeasurementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_pulse_measurement, parent, false);
            return new MeasurementViewHolder(v);

        }

        @Override
        public void onBindViewHolder(MeasurementViewHolder holder, int position) {
            // Each row applies the same date split, " defa" suffix and level thresholds as the
            // summary card.
            GetBreathMeasurementResponse.MeasurementData measuremet = measurements.get(position);
            holder.dateText.setText(formatDay(measuremet.measurementDate));
            holder.hourText.setText(formatHour(measuremet.measurementDate));
            holder.pulseText.setText(String.valueOf(measuremet.measurementValue) + " defa");

            // All three drawables are loaded on every bind: red for low or high, green for normal,
            // plus the large icon.
            Drawable d1 = getResources().getDrawable(R.drawable.bg_circle_red);
            Drawable d2 = getResources().getDrawable(R.drawable.bg_circle_green);
            Drawable d3 = getResources().getDrawable(R.drawable.ic_respiratory);
            int levelRes = getLevelRes(String.valueOf(measuremet.measurementValue));


            if (isNormalLevel(levelRes)) {
                holder.circleColorView.setBackground(d2);

            } else {
                holder.circleColorView.setBackground(d1);
            }

            holder.levelText.setText(getString(levelRes));

            holder.iconLargeView.setBackground(d3);

        }

        @Override
        public int getItemCount() {

            return measurements.size();
        }

        /**
         * Caches the row's child views once per inflated item so binding does not look them up
         * again.
         */
        public class MeasurementViewHolder extends RecyclerView.ViewHolder {
            public TextView dateText;
            public TextView hourText;
            public TextView pulseText;
            public View circleColorView;
            public View iconView;
            public View iconLargeView;
            public TextView levelText;

            public MeasurementViewHolder(View itemView) {
                super(itemView);
                dateText = itemView.findViewById(R.id.tv_date);
                hourText = itemView.findViewById(R.id.tv_hour);
                pulseText = itemView.findViewById(R.id.tv_pulse);
                levelText = itemView.findViewById(R.id.tv_level);
                circleColorView = itemView.findViewById(R.id.view_circle_color);
                iconView = itemView.findViewById(R.id.view_icon);
                iconLargeView = itemView.findViewById(R.id.view_icon_large);
                // Row layout has two icon slots; this screen always hides the small one and shows
                // the large one.
                iconView.setVisibility(View.GONE);
                iconLargeView.setVisibility(View.VISIBLE);
            }
        }

    }
}
