/*
 * Shows the user's pulse measurement history and links to the screen where a new measurement is
 * taken. onCreate creates the ServiceFactory, styles the info text and calls initViews, which
 * binds the views and reads the "pulseStartCheckbox" preference before requesting measurements
 * through loadPulseMeasurement. The result comes back through the ServiceDelegate callbacks, and a
 * successful GetPulseMeasurement response goes to showMeasurements. showMeasurements reverses the
 * list, puts its first entry in the header card with a high/normal/low label and colour, and hands
 * the same list to PulseAdapter for the rows. The measurement button then opens one of two
 * screens, chosen by that preference, and closes this one.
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
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetPulseMeasurementResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PulseMeasurementActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public ServiceFactory serviceFactory;
    public RecyclerView recyclerView;

    public Button btnMeasurement;
    public TextView tvMessageEmpty;
    public TextView tvHeaderTitle;
    public NestedScrollView nestedScrollView;
    public TextView tvBpm;
    public TextView tvUnit;
    public TextView tvDate;
    public CardView cardviewMyAgencies;

    /**
     * Read once in initViews. True sends the measurement button straight to
     * PulseMeasurementMomentActivity; any other value opens PulseMeasurementStartActivity first.
     */
    public Boolean startCheckboxChecked;

    /**
     * Toggles between the measurement content and the empty-state message so exactly one of the
     * two is visible.
     */
    public final void showContent(boolean show){
        if (show){
            nestedScrollView.setVisibility(View.VISIBLE);
            tvMessageEmpty.setVisibility(View.GONE);
        }
        else{
            nestedScrollView.setVisibility(View.GONE);
            tvMessageEmpty.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews(){
        nestedScrollView = findViewById(R.id.nested_scroll_view);
        tvMessageEmpty = findViewById(R.id.tv_message_empty);


        tvHeaderTitle = findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText(getString(R.string.title_pulse));

        cardviewMyAgencies = findViewById(R.id.cardview_my_agencies);

        recyclerView = findViewById(R.id.recyclerview_pulse);

        tvBpm = findViewById(R.id.tv_bpm);
        tvUnit = findViewById(R.id.tv_minute);
        btnMeasurement = findViewById(R.id.btn_do_measurement);
        tvDate = findViewById(R.id.tv_date);

        btnMeasurement.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_do_measurement).setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        // Read here, before any click can happen, so onClick can rely on it.
        startCheckboxChecked = Helper.getBooleanPreference("pulseStartCheckbox");

        // Must run after serviceFactory is assigned in onCreate, because this call uses it to
        // start the request.
        loadPulseMeasurement();
    }

    /**
     * The card shadow tint is green for a normal reading and red otherwise. It is applied only on
     * API 28 (P) and later, where setOutlineSpotShadowColor exists, so older devices keep the
     * default shadow.
     */
    public final void tintCardShadows(boolean isNormal){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isNormal) {
                cardviewMyAgencies.setOutlineSpotShadowColor(resolveColor(R.color.color_green));
            } else {
                cardviewMyAgencies.setOutlineSpotShadowColor(resolveColor(R.color.red));
            }
        }
    }

    public final int resolveColor(int colorId){
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * Parses the raw date string, formats it with GetAxaDateFormat and keeps only the text before
     * the first "/". For a formatted value "a/b/c" it returns "a".
     */
    public final String formatDay(String date){
        Date measurementDate = DateHelper.getDate(date);

        String axaDate = DateHelper.GetAxaDateFormat(measurementDate);

        String measurementDay = axaDate.split("/")[0];

        return measurementDay;
    }

    public final String formatHour(String date){
        Date measurementDate = DateHelper.getDate(date);

        return DateHelper.getHourString(measurementDate);
    }

    /**
     * Shows the progress indicator until either service callback hides it again.
     */
    public final void loadPulseMeasurement() {
        showProgress();
        serviceFactory.getPulseMeasurement();
    }

    /**
     * Maps a bpm string to a label resource. 90 or more is high, 60 to 89 is normal and anything
     * below 60 is low. So 59 gives low, 60 and 89 give normal, and 90 gives high.
     */
    public final int getLevelLabelFor(String measurementValue){
        int bpm = Integer.parseInt(measurementValue);

        if (bpm >= 90) {
            return R.string.value_high;
        } else if (bpm >= 60 && bpm < 90) {
            return R.string.value_normal;
        } else {
            return R.string.value_low;
        }
    }

    /**
     * Works on a reversed copy, so response.pulseMeasurementList keeps its order. After reversing,
     * index 0 holds the last entry of the response. That entry fills the header, and the adapter
     * receives the same reversed list, so it is also the first row.
     */
    public final void showMeasurements(GetPulseMeasurementResponse response) {
        ArrayList<GetBreathMeasurementResponse.MeasurementData> measurement = new ArrayList<>(response.pulseMeasurementList);

        Collections.reverse(measurement);

        if (!measurement.isEmpty()) {
            showContent(true);

            String data = String.valueOf(measurement.get(0).measurementValue);
            String date = measurement.get(0).measurementDate;
            tvBpm.setText(data + " bpm");
            tvDate.setText(formatDay(date));

            // The label resource both sets the text and decides the colour through isNormal, so
            // the header and the rows classify a value the same way.
            int levelLabel = getLevelLabelFor(data);
            tvUnit.setText(getString(levelLabel));

            if (isNormal(levelLabel)){
                tvUnit.setTextColor(ContextCompat.getColor(this, R.color.color_green));
            }
            else{
                tvUnit.setTextColor(ContextCompat.getColor(this, R.color.red));
            }

            tintCardShadows(isNormal(levelLabel));

            PulseAdapter adapter = new PulseAdapter(measurement);
            recyclerView.setAdapter(adapter);
        }
        else{
            // An empty list shows the empty-state message and leaves the adapter untouched.
            showContent(false);
        }
    }

    /**
     * Any label other than the low or high resource counts as normal, which decides green versus
     * red in the header and in each row.
     */
    public final boolean isNormal(int levelLabel){
        return !(levelLabel == R.string.value_low || levelLabel == R.string.value_high);
    }

    /**
     * Runs on the text already set in the layout, before initViews. It replaces that text with a
     * span-styled copy and enables link handling through LinkMovementMethod.
     */
    public void styleContentText() {
        TextView contentText = findViewById(R.id.tv_pulse_content);

        String text = contentText.getText().toString();
        SpannableString contentSpannableString = new SpannableString(text);
        // Bold a fixed character range of the content text
        contentSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 62, 91, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(contentSpannableString);

        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do_measurement:
                // Reports the journey event before leaving, on both navigation paths.
                Helper.callJourneyService(JourneyType.FeelGoodPulse, JourneyType.FeelGoodMeasuringPulse);
                if (startCheckboxChecked)
                    startActivity(new Intent(PulseMeasurementActivity.this, PulseMeasurementMomentActivity.class));
                else
                    startActivity(new Intent(PulseMeasurementActivity.this, PulseMeasurementStartActivity.class));
                // Closes this screen after starting the next one, so going back does not return
                // here.
                finish();
                break;
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulse_measurement);

        // Created before initViews because initViews ends by calling loadPulseMeasurement, which
        // uses this factory.
        serviceFactory = new ServiceFactory(this);

        styleContentText();

        initViews();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object body, ServiceType serviceType) {
        // Progress is hidden for every completed call. The views change only for a
        // GetPulseMeasurement response marked successful; otherwise they stay as they are.
        hideProgress();
        if (serviceType == ServiceType.GetPulseMeasurement){
            GetPulseMeasurementResponse response = (GetPulseMeasurementResponse) body;
            if (response.isSuccessful) {
                showMeasurements(response);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        // On failure only the progress indicator is hidden. Content and empty-message visibility
        // keep whatever state they had.
        hideProgress();
    }

    /**
     * Binds each measurement to a row showing day, hour, bpm, level text and a coloured circle.
     */
    public class PulseAdapter extends RecyclerView.Adapter<PulseAdapter.PulseViewHolder> {

        public class PulseViewHolder extends RecyclerView.ViewHolder {

            public TextView dateView;
            public TextView hourView;
            public TextView pulseView;
            public TextView levelView;
            public View circleColorView;
            public View iconView;
            public View iconLargeView;

            /**
             * Each row forces the small icon visible and hides the large one, whatever the
             * inflated layout declares.
             */
            public PulseViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.tv_date);
                hourView = itemView.findViewById(R.id.tv_hour);
                pulseView = itemView.findViewById(R.id.tv_pulse);
                levelView = itemView.findViewById(R.id.tv_level);
                circleColorView = itemView.findViewById(R.id.view_circle_color);
                iconView = itemView.findViewById(R.id.view_icon);
                iconView.setVisibility(View.VISIBLE);
                iconLargeView = itemView.findViewById(R.id.view_icon_large);
                iconLargeView.setVisibility(View.GONE);
            }
        }

        public List<GetBreathMeasurementResponse.MeasurementData> measurements;

        /**
         * Keeps the list reference it is given, which is the reversed list built in
         * showMeasurements.
         */
        public PulseAdapter(List<GetBreathMeasurementResponse.MeasurementData> measurements) {
            this.measurements = measurements;
        }

        @Override
        public PulseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_pulse_measurement, parent, false);
            PulseViewHolder pulseViewHolder = new PulseViewHolder(v);
            return pulseViewHolder;
        }

        @Override
        public void onBindViewHolder(PulseViewHolder holder, int position) {
            GetBreathMeasurementResponse.MeasurementData curData = measurements.get(position);

            holder.dateView.setText(formatDay(curData.measurementDate));
            holder.hourView.setText(formatHour(curData.measurementDate));
            holder.pulseView.setText(curData.measurementValue + " bpm");

            final Drawable redCircle = getResources().getDrawable(R.drawable.bg_circle_red);
            final Drawable greenCircle = getResources().getDrawable(R.drawable.bg_circle_green);

            final Drawable pulseSmall = getResources().getDrawable(R.drawable.ic_pulse_small);

            int levelLabelResId = getLevelLabelFor(String.valueOf(curData.measurementValue));

            if (isNormal(levelLabelResId)){
                holder.circleColorView.setBackground(greenCircle);
            }
            else{
                holder.circleColorView.setBackground(redCircle);
            }

            holder.levelView.setText(getString(levelLabelResId));
            holder.iconView.setBackground(pulseSmall);
        }

        @Override
        public int getItemCount() {
            // Row count comes straight from the list passed to the constructor.
            return measurements.size();
        }
    }
}
