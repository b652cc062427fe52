/*
 * Fills each coverage-list row from one PolicyCoverageData and picks the layout from the type of
 * the coverage's first restriction. A MAXLIMIT coverage shows money amounts and, when it has a
 * limit, a sized progress bar with a marker. A COUNT coverage shows used and remaining counts, and
 * for prepaid policies or limits of 10 or 15 it fills a nested horizontal list driven by
 * RemainingRightAdapter. The policy field is reloaded from AppState on each COUNT bind. Both click
 * listeners forward to the Context, which must implement CoverageListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyCoveragesResponse;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;
import net.rentarex.state.ClickTracker;

import java.util.List;

public class CoverageAdapter extends RecyclerView.Adapter<CoverageAdapter.CoverageViewHolder> {
    public Context context;
    public List<GetPolicyCoveragesResponse.PolicyCoverageData> coverages;
    /**
     * Overwritten from AppState on every COUNT bind and read right after, so it holds the last
     * policy read rather than one policy per row.
     */
    public GetPoliciesResponse.PolicyData policy;
    public float barWidth;

    /**
     * The list is held by reference, so getItemCount and binding follow later changes to it; the
     * caller must then notify the adapter.
     */
    public CoverageAdapter(Context context, List<GetPolicyCoveragesResponse.PolicyCoverageData> data,float proBarWidthData) {

        this.context = context;
        this.coverages = data;
        // The bar width is stored 40 less than passed, so 340 becomes 300; it is later fed to
        // DeviceUtils.dpToPx for the bar and the marker positions.
        this.barWidth = proBarWidthData - 40 ;
    }
    @Override
    public void onBindViewHolder(CoverageViewHolder holder, int position) {

        GetPolicyCoveragesResponse.PolicyCoverageData coverage = coverages.get(position);

        holder.getCollateralTitle().setText(coverage.name.trim());

        // A zero limit hides the card bar up front; the prepaid COUNT branch below can show it
        // again.
        if(coverage.maxLimit == 0) {
            holder.getBarView().setVisibility(View.GONE);
        }

        float usage = coverage.usageAmount;
        float max = (float) coverage.maxLimit;

        // Only the first restriction decides the layout, so restrictions must hold at least one
        // entry or get(0) throws. A type that is neither MAXLIMIT nor COUNT skips both branches,
        // and only the title, listeners and separator are set.
        boolean isMaxLimit = coverage.restrictions.get(0).type.equals("MAXLIMIT");
        boolean isCount = coverage.restrictions.get(0).type.equals("COUNT");

        if (isMaxLimit) {
            // Money limits hide the card bar in both sub-cases.
            holder.getBarView().setVisibility(View.GONE);
            // A zero limit is shown as limitless: the remaining amount, its label and the progress
            // bar are hidden, and the used amount is given as raw float text, so 250.5 shows as
            // 250.5.
            if(max == 0) {
                holder.getRemainingTreatmentRight().setVisibility(View.GONE);
                holder.getProgressBarLayout().setVisibility(View.GONE);
                holder.getRemainingRight().setVisibility(View.GONE);
                holder.getAnnualRights().setText(this.context.getString(R.string.title_limitless));
                holder.getRightUsed().setText(this.context.getString(R.string.title_tl_amount,String.valueOf(usage)));
                holder.getAnnualTitle().setText(this.context.getString(R.string.title_total_annual_treatment_limit));
                holder.getRightUsedTitle().setText(this.context.getString(R.string.title_right_to_treatment_used_limit));
            }
            else {
                holder.getProgressBarLayout().setVisibility(View.VISIBLE);
                holder.getRemainingTreatmentRight().setVisibility(View.VISIBLE);
                // Amounts go through formatAmount, which drops any fraction; a limit of 1000 with
                // usage 250.75 gives used 250, remaining 749 and annual 1000.
                holder.getRightUsed().setText(this.context.getString(R.string.title_tl_amount, formatAmount(coverage.usageAmount)));
                holder.getRemainingTreatmentRight().setText(this.context.getString(R.string.title_tl_amount, formatAmount(coverage.maxLimit - coverage.usageAmount)));
                holder.getAnnualRights().setText(this.context.getString(R.string.title_tl_amount, formatAmount(coverage.maxLimit)));
                holder.getAnnualTitle().setText(this.context.getString(R.string.title_total_annual_treatment_limit));
                holder.getRightUsedTitle().setText(this.context.getString(R.string.title_right_to_treatment_used_limit));
                holder.getRemainingRight().setVisibility(View.VISIBLE);
                holder.getRemainingRight().setText(this.context.getString(R.string.title_remaining_treatment_limit));
                // The two bar-end labels cast to int before formatting, which is the same
                // truncation formatAmount applies.
                holder.getMaxLimitText().setText(String.format("%s TL", StringUtils.replaceDecimalFormat((int) max)));
                double remaining = coverage.maxLimit - coverage.usageAmount;
                holder.getRemainingLimitText().setText(String.format("%s TL",StringUtils.replaceDecimalFormat((int) remaining)));
                // The bar gets an explicit width from barWidth so that the marker offsets computed
                // below line up with it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(barWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.getProgressBar().setLayoutParams(params);
                // The bar shows the share still left, not the share used: limit 1000 and usage 250
                // give remaining 750 and progress 75, and the int cast turns 33.3 into 33.
                int _progress = (int) (remaining / (double) max * 100);
                holder.getProgressBar().setProgress(_progress);
                // The marker line sits at the same share of barWidth; with barWidth 300 and
                // progress 75 it lands at 225 before dpToPx.
                float pixelValForOneTime = barWidth * _progress / 100.0f;
                holder.getProgressLine().setX(DeviceUtils.dpToPx(pixelValForOneTime));
                // The limit box moves only when the marker is past the start, and it sits left of
                // the marker: at 225 it goes to 225 − 225/4.5 = 175. At zero progress its X is not
                // set.
                if(pixelValForOneTime > 0)
                    holder.getLimitView().setX(DeviceUtils.dpToPx((float) (pixelValForOneTime - (pixelValForOneTime / 4.5))));
            }
        }
        else if (isCount) {
            // Reads the current policy on each bind; policy.isPrepaid below needs it to be
            // non-null.
            policy = AppState.getInstance().getPolicy();

            // Counts use the times string with formatAmount truncation, so limit 10 and usage 3
            // give 10 total, 7 remaining and 3 used.
            holder.getAnnualRights().setText(context.getString(R.string.title_times, formatAmount(coverage.maxLimit)));
            holder.getRemainingTreatmentRight().setText(this.context.getString(R.string.title_times, formatAmount(coverage.maxLimit - coverage.usageAmount)));
            holder.getRightUsed().setText(context.getString(R.string.title_times, formatAmount(coverage.usageAmount)));
            holder.getAnnualTitle().setText(this.context.getString(R.string.title_total_annual_treatment_rights));
            holder.getRightUsedTitle().setText(this.context.getString(R.string.title_right_to_treatment_used));
            holder.getRemainingRight().setText(this.context.getString(R.string.title_remaining_treatment_right));
            holder.getRemainingTreatmentRight().setVisibility(View.VISIBLE);
            // Count coverages hide the money progress bar; the card list or the plain counters
            // take its place.
            holder.getProgressBarLayout().setVisibility(View.GONE);
            holder.getRemainingRight().setVisibility(View.VISIBLE);

            // Prepaid policies get the card list whatever the limit.
            if(policy.isPrepaid) {

                LinearLayoutManager layoutManager;

                layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
                holder.getRemainingRightList().setLayoutManager(layoutManager);

                // The nested list is given 300 dp, converted by Helper.getPixelsFromDPs, as the
                // total width to split across its cards.
                int viewSize = Helper.getPixelsFromDPs(300);
                float remaining = max - usage;
                // Here the selected cards are max − remaining, which is the used count: limit 10
                // and usage 3 give remaining 7 and 3 selected cards, while the counter shows 7.
                RemainingRightAdapter remainingRightAdapter  = new RemainingRightAdapter(Math.round(max), Math.round(max - remaining), viewSize);
                holder.getRemainingRightList().setAdapter(remainingRightAdapter);
                holder.getBarView().setVisibility(View.VISIBLE);

                holder.getRemainingRightCount().setText(String.valueOf((int) remaining));
                holder.getTotalRightCount().setText(String.valueOf(Math.round(max)));
            }

            else if (max == 10F || max == 15F) {
                // Non-prepaid policies get cards only for limits of exactly 10 or 15. Here the
                // selected count is max − usage, the remaining count, so limit 10 and usage 3
                // select 7 cards.
                LinearLayoutManager layoutManager;

                layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
                holder.getRemainingRightList().setLayoutManager(layoutManager);

                int viewSize = Helper.getPixelsFromDPs(300);
                RemainingRightAdapter remainingRightAdapter = new RemainingRightAdapter(Math.round(max), Math.round(max - usage), viewSize);
                holder.getRemainingRightList().setAdapter(remainingRightAdapter);
                holder.getBarView().setVisibility(View.VISIBLE);

                int counter = (int) (max - usage);
                holder.getRemainingRightCount().setText(String.valueOf(counter));
                holder.getTotalRightCount().setText(String.valueOf(Math.round(max)));
            }
            else {
                // Other limits show only the two counters; the int cast truncates, so limit 5 and
                // usage 1.5 show 3 remaining.
                int counter = (int) (max - usage);
                holder.getRemainingRightCount().setText(String.valueOf(counter));
                holder.getTotalRightCount().setText(String.valueOf(Math.round(max)));
            }
        }

        // The primary action parses the string id to Integer, so a non-numeric id throws
        // NumberFormatException; the Context must implement CoverageListener or the cast throws.
        holder.getInfoText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    ((CoverageListener) context).onPrimaryActionSelected(coverage.name, Integer.valueOf(coverage.id));
                } finally {
                    // onClickExit runs in finally, so each onClickEnter is paired even when the
                    // callback throws.
                    ClickTracker.onClickExit();
                }
            }

        });

        // Tapping the whole row sends the raw string id, with id and name in the reverse order of
        // the primary call.
        holder.getMainView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    ((CoverageListener) context).onSecondaryActionSelected(coverage.id, coverage.name);
                } finally {
                    ClickTracker.onClickExit();
                }
            }

        });

        // Only the last position hides the separator line.
        if(position == (coverages.size() - 1)){
            holder.getLineView().setVisibility(View.GONE);
        }
    }

    @Override
    public CoverageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.listitem_collateral_info, parent, false);

        return new CoverageViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return coverages.size();
    }

    /**
     * Looks up every row view once per holder, so binding does not repeat findViewById.
     */
    public class CoverageViewHolder extends RecyclerView.ViewHolder {
        public TextView collateralTitle;
        public TextView rightUsedTitle;
        public TextView annualRights;
        public TextView rightUsed;
        public TextView remainingTreatmentRight;
        public TextView infoText;
        public TextView remainingRight;
        public View lineView, progressLine;
        public LinearLayout limitView, mainView, barView, progressBarLayout ;
        public TextView remainingRightCount, maxLimitText, remainingLimitText, totalRightCount, collateralTitleText;
        public RecyclerView remainingRightList;
        public ProgressBar progressBar;

        public CoverageViewHolder(View itemView) {
            super(itemView);
            // Field names and getters do not match: collateralTitle holds the annual-limit heading
            // and is returned by getAnnualTitle, while getCollateralTitle returns
            // collateralTitleText.
            this.collateralTitle = itemView.findViewById(R.id.tv_total_annual_treatment_title);
            this.rightUsedTitle = itemView.findViewById(R.id.tv_title_right_to_treatment_used_title);
            this.annualRights = itemView.findViewById(R.id.tv_total_annual_treatment_rights);
            this.rightUsed = itemView.findViewById(R.id.tv_title_right_to_treatment_used);
            this.remainingTreatmentRight = itemView.findViewById(R.id.tv_remaining_treatment_right);
            this.infoText = itemView.findViewById(R.id.tv_info);
            this.remainingRight= itemView.findViewById(R.id.tv_remaining_right);
            this.lineView = itemView.findViewById(R.id.view_line);
            this.progressLine = itemView.findViewById(R.id.view_progress_line);
            this.limitView = itemView.findViewById(R.id.ll_limit_view);
            this.remainingRightCount = itemView.findViewById(R.id.tv_remaining_right_count);
            this.barView = itemView.findViewById(R.id.ll_bar_view);
            this.remainingRightList = itemView.findViewById(R.id.recyclerview_remaining_right);
            this.collateralTitleText = itemView.findViewById(R.id.tv_collateral_title);
            this.progressBar = itemView.findViewById(R.id.horizontal_progressBar);
            this.totalRightCount = itemView.findViewById(R.id.tv_total_right_count);
            this.mainView = itemView.findViewById(R.id.ll_main_view);
            this.maxLimitText = itemView.findViewById(R.id.tv_maxLimit);
            this.remainingLimitText = itemView.findViewById(R.id.tv_remaining_limit);
            this.progressBarLayout = itemView.findViewById(R.id.ll_progress_bar);
        }

        public TextView getRightUsed() {
            return this.rightUsed;
        }

        public TextView getAnnualRights() {
            return this.annualRights;
        }

        public TextView getInfoText() {
            return this.infoText;

        }
        public TextView getCollateralTitle() {
            return this.collateralTitleText;

        }
        public TextView getAnnualTitle() {
            return this.collateralTitle;

        }
        public TextView getRightUsedTitle() {
            return this.rightUsedTitle;

        }
        public TextView getRemainingTreatmentRight() {
            return this.remainingTreatmentRight;

        }

        public TextView getRemainingRight() {
            return this.remainingRight;
        }

        public TextView getRemainingRightCount() {
            return this.remainingRightCount;
        }

        public View getLineView() {
            return this.lineView;
        }

        public View getProgressLine() {
            return this.progressLine;
        }

        public LinearLayout getMainView() {
            return this.mainView;
        }

        public LinearLayout getLimitView() {
            return this.limitView;
        }

        public RecyclerView getRemainingRightList() {
            return this.remainingRightList;
        }

        public LinearLayout getBarView() {
            return this.barView;
        }

        public ProgressBar getProgressBar() {
            return this.progressBar;
        }
        public TextView getTotalRightCount() {
            return this.totalRightCount;
        }

        public TextView getMaxLimitText() {
            return this.maxLimitText;
        }

        public TextView getRemainingLimitText() {
            return this.remainingLimitText;
        }

        public LinearLayout getProgressBarLayout() {
            return this.progressBarLayout;
        }
    }

    /**
     * Casts to int before formatting, so fractions are dropped toward zero: 749.9 becomes 749.
     */
    public final String formatAmount(float num) {
        return StringUtils.replaceDecimalFormat((int) num);
    }

    /**
     * Implemented by the Context passed to the constructor, since both row click listeners cast
     * that Context to this interface.
     */
    public interface CoverageListener {
        void onPrimaryActionSelected(String coverageName, Integer coverageId);
        void onSecondaryActionSelected(String coverageId, String coverageName);
    }
}
