/*
 * Shows a list of blood-oxygen readings fetched from a service. onCreate builds the layout, bolds
 * part of an intro text, binds the views and starts the request, and the success callback fills a
 * headline card and a RecyclerView. Readings above 93 are rated normal and colored green; all
 * others are rated low and colored red, both in the headline and in each list row. The measurement
 * button opens one of two follow-up screens, depending on a preference read once in initViews. The
 * inner adapter reuses the activity's formatting and rating methods, so both places rate values
 * the same way.
 */
package com.dalnetix.fit.activity.measurements;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetBreathMeasurementResponse.MeasurementData;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetOxygenMeasurementResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BloodOxygenActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public ServiceFactory serviceFactory;
    public NestedScrollView contentScrollView;
    public TextView emptyMessageView;
    public TextView titleView;
    public CardView agenciesCardView;
    public RecyclerView pulseRecyclerView;
    /**
     * Headline card views, filled from index 0 of the reversed measurement list in
     * showMeasurements.
     */
    public TextView dateView, pulseValueView, pulseLevelView;
    public Button doMeasurementButton;
    /**
     * Assigned only in initViews from the "bloodStartCheckbox" preference; it decides which screen
     * the measurement button opens.
     */
    public Boolean startChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupPulseText and initViews, because both look up views
        // by id.
        setContentView(R.layout.activity_blood_oxygen);
        serviceFactory = new ServiceFactory(this);
        setupPulseText();
        // initViews ends by calling loadMeasurements, so the request starts only after every view
        // field has been assigned, which showMeasurements depends on.
        initViews();
    }

    /**
     * Exactly one of the scroll content and the empty message is visible after each call.
     */
    public final void showContent(boolean isContentVisible) {
        if (isContentVisible) {
            contentScrollView.setVisibility(View.VISIBLE);
            emptyMessageView.setVisibility(View.GONE);
        } else {
            contentScrollView.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
        contentScrollView = findViewById(R.id.nested_scroll_view);
        emptyMessageView = findViewById(R.id.tv_message_empty);
        titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_blood_oxygen));
        agenciesCardView = findViewById(R.id.cardview_my_agencies);
        pulseRecyclerView = findViewById(R.id.recyclerview_pulse);
        pulseValueView = findViewById(R.id.tv_bpm);
        pulseLevelView = findViewById(R.id.tv_minute);
        doMeasurementButton = findViewById(R.id.btn_do_measurement);
        dateView = findViewById(R.id.tv_date);
        doMeasurementButton.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_do_measurement).setOnClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        pulseRecyclerView.setLayoutManager(mLayoutManager);
        // Read once here, so a change to the preference is not seen while this screen stays open.
        startChecked = Helper.getBooleanPreference("bloodStartCheckbox");
        loadMeasurements();
    }

    public final void setShadowColorByState(boolean isNormal) {
        // setOutlineSpotShadowColor exists only from API 28, so on older devices the card keeps
        // its default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isNormal) {
                agenciesCardView.setOutlineSpotShadowColor(resolveColor(R.color.color_green));
            } else {
                agenciesCardView.setOutlineSpotShadowColor(resolveColor(R.color.red));
            }
        }
    }

    public final int resolveColor(int colorID) {
        return ContextCompat.getColor(this, colorID);
    }

    /**
     * Formats the parsed date, then keeps only the text before the first '/'; a formatted string
     * with no '/' is returned whole.
     */
    public final String formatDate(String measurementDateString) {
        String formattedDate;
        formattedDate = DateHelper.GetAxaDateFormat(DateHelper.getDate(measurementDateString));
        formattedDate = formattedDate.split("/")[0];
        return formattedDate;
    }

    public final String formatHour(String measurementDateString) {
        return DateHelper.getHourString(DateHelper.getDate(measurementDateString));
    }

    public final void loadMeasurements() {
        showProgress();
        serviceFactory.getOxygenMeasurement();
    }

    /**
     * Any id other than value_low or value_high counts as normal, so value_normal gives true and
     * value_low gives false.
     */
    public final boolean isNormal(int levelString) {
        return (levelString != R.string.value_low && levelString != R.string.value_high);
    }

    /**
     * The threshold is strict: "94" gives value_normal, "93" gives value_low. Integer.parseInt
     * throws NumberFormatException on text that is not a whole number.
     */
    public final int getLevelString(String value) {
        if (Integer.parseInt(value) > 93) {
            return R.string.value_normal;
        } else {
            return R.string.value_low;
        }
    }

    public final void showMeasurements(GetOxygenMeasurementResponse getOxygenMeasurementResponse) {
        int levelString;
        String value;
        String dateString;
        PulseAdapter adapter;
        // Copies the list before reversing it, so the response's own list keeps its order. After
        // the reverse, index 0 holds the response's last entry.
        List<GetBreathMeasurementResponse.MeasurementData> orderedMeasurements = new ArrayList<>(getOxygenMeasurementResponse.oxygenMeasurementList);
        Collections.reverse(orderedMeasurements);
        if (!orderedMeasurements.isEmpty()) {
            showContent(true);
            // For example, a value of 97 is shown as "% 97", with its level text and colors taken
            // from getLevelString.
            value = String.valueOf(orderedMeasurements.get(0).measurementValue);
            dateString = orderedMeasurements.get(0).measurementDate;
            pulseValueView.setText("% " + value);
            dateView.setText(formatDate(dateString));
            pulseLevelView.setText(getString(getLevelString(value)));
            levelString = getLevelString(value);
            if (isNormal(levelString)) {
                pulseLevelView.setTextColor(ContextCompat.getColor(this, R.color.color_green));
            } else {
                pulseLevelView.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
            setShadowColorByState(isNormal(levelString));
            // The adapter gets the same reversed list, so the first row matches the headline card.
            adapter = new PulseAdapter(orderedMeasurements);
            pulseRecyclerView.setAdapter(adapter);
        } else {
            // An empty response list hides the content and shows the empty message instead.
            showContent(false);
        }
    }

    public void setupPulseText() {
        TextView pulseContentTextView = findViewById(R.id.tv_pulse_content);
        String pulseContent = pulseContentTextView.getText().toString();
        // The span offsets are fixed, so the text must be at least 65 characters long, or setSpan
        // throws IndexOutOfBoundsException. Editing the text also moves which characters turn
        // bold.
        SpannableString spannableString = new SpannableString(pulseContent);
        // Bold a fixed character range of the pulse content text
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 49, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pulseContentTextView.setText(spannableString);
        // LinkMovementMethod lets clickable spans in this text respond to taps.
        pulseContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Click instrumentation wraps the whole handler
        ClickTracker.onClickEnter(view);
        // The finally block pairs onClickExit with onClickEnter even if a branch throws, for
        // example if startActivity fails.
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_do_measurement:
                    // The journey event is reported before navigating, whichever screen is chosen
                    // next.
                    Helper.callJourneyService(JourneyType.FeelGoodBloodOxygen, JourneyType.FeelGoodBloodOxygenMoment);
                    // A true preference goes straight to the moment screen; false goes to the
                    // start screen.
                    if (startChecked) {
                        intent = new Intent(this, BloodOxygenMomentActivity.class);
                    } else {
                        intent = new Intent(this, BloodOxygenStartActivity.class);
                    }
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // next screen does not return here.
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        hideProgress();
        // Only the oxygen response is handled. A response whose isSuccessful is false just hides
        // the progress indicator and leaves the views as inflated.
        if (serviceType == ServiceType.GetOxygenMeasurement) {
            GetOxygenMeasurementResponse getOxygenMeasurementResponse = (GetOxygenMeasurementResponse) result;
            if (getOxygenMeasurementResponse.isSuccessful) {
                showMeasurements(getOxygenMeasurementResponse);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType serviceType) {
        // A failure only hides the progress indicator; no message is shown and content visibility
        // is unchanged.
        hideProgress();
    }

    /**
     * Binds each reading to a row. It uses the outer activity's formatDate, formatHour,
     * getLevelString and isNormal, so rows and headline follow the same rules.
     */
    public class PulseAdapter extends RecyclerView.Adapter<PulseAdapter.PulseViewHolder> {
        /**
         * Holds the list passed in by showMeasurements. getItemCount reports its size, so the row
         * count always follows this list.
         */
        public List<MeasurementData> measurements;

        public PulseAdapter(List<MeasurementData> measurements) {
            this.measurements = measurements;
        }

        @Override
        public PulseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_pulse_measurement, parent, false);
            return new PulseViewHolder(root);
        }

        @Override
        public void onBindViewHolder(PulseViewHolder holder, int position) {
            // position indexes the reversed list, so row 0 is the same reading as the headline.
            MeasurementData measurement = measurements.get(position);
            holder.dateView.setText(formatDate(measurement.measurementDate));
            holder.hourView.setText(formatHour(measurement.measurementDate));
            holder.pulseView.setText("% " + measurement.measurementValue);
            // All three drawables are fetched again on every bind, although only one circle is
            // used per row.
            Drawable bgCircleRed = getResources().getDrawable(R.drawable.bg_circle_red);
            Drawable bgCircleGreen = getResources().getDrawable(R.drawable.bg_circle_green);
            Drawable bgIconSmall = getResources().getDrawable(R.drawable.oksijen_small);
            // Same threshold as the headline: a value of 92 gives value_low, so the row gets the
            // red circle and the low label.
            int levelString = getLevelString(String.valueOf(measurement.measurementValue));
            if (isNormal(levelString)) {
                holder.circleColorView.setBackground(bgCircleGreen);
            } else {
                holder.circleColorView.setBackground(bgCircleRed);
            }
            holder.levelView.setText(getString(levelString));
            holder.iconView.setBackground(bgIconSmall);
        }

        @Override
        public int getItemCount() {
            return measurements.size();
        }

        /**
         * Caches the row's views so binding does not repeat the findViewById lookups.
         */
        public class PulseViewHolder extends RecyclerView.ViewHolder {
            public TextView dateView, hourView, pulseView, levelView;
            public View circleColorView, iconView, largeIconView;

            public PulseViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.tv_date);
                hourView = itemView.findViewById(R.id.tv_hour);
                pulseView = itemView.findViewById(R.id.tv_pulse);
                levelView = itemView.findViewById(R.id.tv_level);
                circleColorView = itemView.findViewById(R.id.view_circle_color);
                iconView = itemView.findViewById(R.id.view_icon);
                // The row layout holds both a small and a large icon; this screen shows only the
                // small one, whose drawable is set at bind time.
                iconView.setVisibility(View.VISIBLE);
                largeIconView = itemView.findViewById(R.id.view_icon_large);
                largeIconView.setVisibility(View.GONE);
            }
        }
    }
}
