/*
 * Shows a world-friendly summary. It reads the stored Google Fit step count from preferences,
 * turns it into a carbon rate through Helper.getCarbonRate, and shows that rate with its final
 * character at half size. It also lists the per-day step models held by AppState in a vertical
 * RecyclerView through the inner StepListAdapter. The adapter uses the activity's own stepList,
 * and per-day carbon values go through the same minimum of 0.01 as the headline figure.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.custom.GoogleFitStepModel;
import com.dalnetix.fit.Utility.Helper;
import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class WorldFriendlyDetailActivityRepo extends AxaBaseController implements
                        View.OnClickListener {

    public TextView carbonRateText,
                    stepCountText;

    public List<GoogleFitStepModel> stepList;

    public RecyclerView recyclerView;
    /**
     * The list exists before onCreate, so addAll below always has a target.
     */
    public  WorldFriendlyDetailActivityRepo() {
        stepList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worldfriendly_detail_repo);

        initViews();

         /* Calculate carbon rate */
        int stepCount = Helper.getIntegerPreference("googleFitStep");

        /* At least show 0.01 */
        double carbonRateKG = Helper.getCarbonRate(stepCount);
        // Keeps the shown figure from dropping below 0.01, so a tiny or zero step count still
        // shows 0.01.
        carbonRateKG = Math.max(carbonRateKG, 0.01);

        String carbonText = getString(R.string.title_co2_2, decimalFormat.format(carbonRateKG));

        stepCountText.setText(decimalFormat.format(stepCount));
        

        final Spannable spannable = new SpannableString(carbonText);
        // Halves the size of only the last character of the formatted string, from length - 1 to
        // length.
        spannable.setSpan(new RelativeSizeSpan(0.5f), carbonText.length() - 1, carbonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbonRateText.setText(spannable, TextView.BufferType.SPANNABLE);

        List<GoogleFitStepModel> glfitSteps = AppState.getInstance().getGoogleFitSteps();
        // When AppState holds no list, no adapter is set and the RecyclerView stays empty.
        if(glfitSteps != null) {
            stepList.addAll(glfitSteps);
            bindAdapter();
        }

    }



    public final void initViews() {

        TextView headerText = findViewById(R.id.tv_header_title);
        headerText.setText(getString(R.string.title_world_friendly));

        carbonRateText = findViewById(R.id.tv_current_carbon_rate);
        stepCountText = findViewById(R.id.tv_current_step_count);

        recyclerView = findViewById(R.id.recylerview_world_friendly);
        LinearLayoutManager llm = new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    /**
     * Sets the step list adapter on the recycler view
     */
    public final void bindAdapter() {
        // The adapter keeps a reference to stepList rather than a copy, so it shows whatever that
        // list holds.
        StepListAdapter adapter = new StepListAdapter(stepList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back :
                    finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public class StepListAdapter extends RecyclerView.Adapter<StepListAdapter.StepViewHolder> {

        public List<GoogleFitStepModel> stepModels;

        public StepListAdapter(List<GoogleFitStepModel> stepModels) {
            this.stepModels = stepModels;
        }

        /* Receive double values as string and format them for display */
        public final String formatCarbonRate(String l_carbonRate) {
            String carbonRate = l_carbonRate;
            if(Helper.isEmptyString(carbonRate))
                return carbonRate;
            if(carbonRate.contains("CO2")) {
                String[] carbonRates = carbonRate.split(" CO2 ");
                double carbonRateDouble = Double.parseDouble(carbonRates[0]);
                /* At least show 0.01 */
                carbonRateDouble = Math.max(carbonRateDouble, 0.01);

                carbonRate = carbonRateDouble + " CO2 " + carbonRates[1];
            }

            return carbonRate;
        }

        @Override
        public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {

            final GoogleFitStepModel model = stepModels.get(position);
            holder.dateText.setText(model.getTime());
            holder.dayText.setText(model.getLongDay());
            /* Format carbon rate string accordingly */
            String carbonRate = formatCarbonRate(model.getCarbonRateKg());
            holder.carbonRateText.setText(carbonRate);
            // Joins time and long day name with a single space, for example "<time> <day>".
            holder.fullDateText.setText(String.format("%s %s", model.getTime(), model.getLongDay()));
        }

        @NonNull
        @Override
        public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passes false for attachToRoot because the RecyclerView attaches the item view
            // itself, while the parent is still used for the layout params.
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_worldfriendly, parent, false);

            return new StepViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // One row per model, read from the shared list at call time.
            return stepModels.size();
        }

        public class StepViewHolder extends RecyclerView.ViewHolder {

            public TextView dateText,
                     fullDateText,
                     dayText,
                     carbonRateText;

            public StepViewHolder(View v) {
                super(v);
                // Looks up the four text views once per holder, so binding a row only sets their
                // text.
                dateText = v.findViewById(R.id.tv_date);
                dayText = v.findViewById(R.id.tv_day);
                carbonRateText = v.findViewById(R.id.tv_carbon_rate);
                fullDateText = v.findViewById(R.id.tv_carbon_full_date);
            }
        }
    }
}
