/*
 * Shows a policy's healthy-living discount summary and a list of discount stages, filled from one
 * bonus-data service call. initViews reads the current policy and reimbursements from AppState,
 * shows progress and requests bonus data with this activity as the delegate.
 * onServiceCompleteSuccessfully hands a successful response to showBonusData, which fills the
 * texts, records previousStage, currentStage and bonusStepReached, attaches a StageAdapter and
 * then bolds parts of the message. StageAdapter reads those three fields while binding, so they
 * must be set before the adapter is attached.
 */
package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.navigation.AppState;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.GetBonusRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetBonusResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener and as the service delegate for the bonus request it starts in
 * initViews.
 */
public class HealthyLivingDiscountActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {
    /**
     * Read from AppState in initViews; used only to decide whether the see-all-expenses link is
     * shown.
     */
    public GetHealthcareReimbursementsResponse healthcareReimbursements;
    /**
     * Its first insured's customerId and its policyId form the bonus request, so at least one
     * insured is required.
     */
    public GetPoliciesResponse.PolicyData policyData;

    public ServiceFactory serviceFactory;

    public TextView healthyLivingDiscountText;
    public TextView currentSpendingAmountText;
    public TextView spendingRangeText;
    public TextView spendingRangeForDiscountText;
    public TextView spendingRangeMessageText;
    public TextView currentPolicyPremiumText;
    public TextView seeAllExpensesText;
    public TextView howDoWorkLevelsText;
    public TextView levelsInfoText;
    /**
     * Tracks whether levelsInfoText is open; the how-do-levels click flips it and swaps the arrow
     * icon to match.
     */
    public Boolean levelsExpanded = false;
    public StageAdapter levelAdapter;

    /**
     * Stage numbers are 1-based while adapter positions are 0-based, so StageAdapter compares
     * positions with these values minus 1 or minus 2.
     */
    public Integer previousStage;
    public Integer currentStage = 0;
    /**
     * False when the response's bM_BASAMAGI is below 1; it decides whether the current-stage row
     * shows its label.
     */
    public Boolean bonusStepReached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_living_discount);

        // The views and the bonus request are set up here; showBonusData runs later, from the
        // service callback.
        initViews();
    }

    /**
     * Fills the summary texts and the stage list from one bonus response. A null
     * currentStageDiscountRate leaves the rate and interval texts empty.
     */
    public void showBonusData(GetBonusResponse.GetBonusData data) {
        String discountRate = data.viewModel.currentStageDiscountRate != null
                ? data.viewModel.currentStageDiscountRate.discontRate.toString() : "";
        String spendingRate = data.viewModel.currentStageDiscountRate != null
                ? data.viewModel.currentStageDiscountRate.spendingInterval : "";

        // The same discountRate string, prefixed with "%", feeds this text and both formatted
        // resource strings below.
        healthyLivingDiscountText.setText("%" + discountRate);
        currentSpendingAmountText.setText(data.viewModel.healthyLivingDiscount.suT_HARIC_ODENEN_TL + "TL");
        spendingRangeText.setText(getString(R.string.title_spending_range_for_discount, "%" + discountRate));
        // Every space is removed from the interval here, while the detail message below keeps
        // spendingRate unchanged.
        spendingRangeForDiscountText.setText(spendingRate.replaceAll(" ", ""));
        spendingRangeMessageText.setText(getString(R.string.msg_spending_range_for_discount_detail, "%" + discountRate, spendingRate));

        Locale tr = new Locale("tr", "TR");
        // The premium goes through floatValue before formatting, so it carries float precision and
        // not the source's exact digits.
        BigDecimal bigDecimal = new BigDecimal(data.viewModel.healthyLivingDiscount.neT_PRIM_TRL.floatValue());
        String moneyString = NumberFormat.getCurrencyInstance(tr).format(bigDecimal);
        // Drops the first character of the locale-formatted currency string, then " TL" is
        // appended.
        String moneyStringWithoutCurreny = moneyString.substring(1);
        currentPolicyPremiumText.setText(moneyStringWithoutCurreny + " TL");

        // Must be set before the adapter is attached, because onBindViewHolder subtracts 1 from
        // it.
        previousStage = data.viewModel.healthyLivingDiscount.gecmiS_BM_BASAMAGI;
        if (data.viewModel.healthyLivingDiscount.bM_BASAMAGI < 1) {
            bonusStepReached = false;
        } else {
            bonusStepReached = true;
        }

        // Each call sets a new layout manager and adapter on the same RecyclerView and adds one
        // more divider decoration.
        RecyclerView recyclerView = findViewById(R.id.recyclerview_levels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        levelAdapter = new StageAdapter(data.viewModel.stageDiscountRateList);
        recyclerView.setAdapter(levelAdapter);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                layoutManager.getOrientation()
        );
        recyclerView.addItemDecoration(mDividerItemDecoration);

        // When there is no current stage, currentStage keeps its earlier value, 0 at first, which
        // marks no row.
        if (data.viewModel.currentStageDiscountRate != null)
            currentStage = data.viewModel.currentStageDiscountRate.stage;

        // Runs after the detail message is set, because it rebuilds that text as spans.
        highlightMessageSpans();
    }

    /**
     * Reads the current policy and reimbursement data from AppState, wires the clicks and starts
     * the bonus request.
     */
    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_healthy_living_discount));
        healthyLivingDiscountText = (TextView) findViewById(R.id.tv_healthy_living_discount);
        currentSpendingAmountText = (TextView) findViewById(R.id.tv_current_spending_amount);
        spendingRangeForDiscountText = (TextView) findViewById(R.id.tv_spending_range_for_discount);
        spendingRangeMessageText = (TextView) findViewById(R.id.tv_msg_spending_range_for_discount);
        currentPolicyPremiumText = (TextView) findViewById(R.id.tv_current_policy_premium);
        howDoWorkLevelsText = (TextView) findViewById(R.id.tv_how_do_work_levels);
        levelsInfoText = (TextView) findViewById(R.id.tv_levels_info);
        RelativeLayout blurView = (RelativeLayout) findViewById(R.id.rl_blur_view);
        seeAllExpensesText = (TextView) findViewById(R.id.tv_see_all_expenses);
        spendingRangeText = (TextView) findViewById(R.id.tv_spending_range);
        seeAllExpensesText.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        howDoWorkLevelsText.setOnClickListener(this);

        healthcareReimbursements = AppState.getInstance().getHealthcareReimbursements();
        policyData = AppState.getInstance().getPolicy();

        // The link shows only when the reimbursement response exists and its list has at least one
        // entry; otherwise it is hidden.
        if (healthcareReimbursements != null) {
            if (healthcareReimbursements.healthcareReimbursements.size() > 0) {
                seeAllExpensesText.setVisibility(View.VISIBLE);
            } else {
                seeAllExpensesText.setVisibility(View.GONE);
            }
        } else {
            seeAllExpensesText.setVisibility(View.GONE);
        }

        // Progress stays on screen until onServiceCompleteSuccessfully hides it.
        showProgress();

        serviceFactory = new ServiceFactory(this);
        // The request uses the first insured's customerId, so a policy with no insureds cannot be
        // requested.
        serviceFactory.getBonusData(new GetBonusRequest(policyData.insureds.get(0).customerId, policyData.policyId));
    }

    /**
     * Binds one row for each stage in the bonus response, using the activity's currentStage,
     * previousStage and bonusStepReached fields.
     */
    public class StageAdapter extends RecyclerView.Adapter<StageAdapter.LevelViewHolder> {
        public List<GetBonusResponse.StageDiscountRateList> stageDiscountRates;

        public class LevelViewHolder extends RecyclerView.ViewHolder {
            public TextView tvLevel;
            public TextView discountAmountText;
            public TextView healthSpendingRangeText;
            public TextView healthPremiumText;
            public TextView newLevelText;
            public ImageView blurView;

            public LevelViewHolder(View v) {
                super(v);
                tvLevel = (TextView) v.findViewById(R.id.tv_level);
                discountAmountText = (TextView) v.findViewById(R.id.tv_discount_amount);
                healthSpendingRangeText = (TextView) v.findViewById(R.id.tv_health_spending_range);
                healthPremiumText = (TextView) v.findViewById(R.id.tv_health_premium);
                newLevelText = (TextView) v.findViewById(R.id.tv_new_level);
                blurView = (ImageView) v.findViewById(R.id.iv_blur_view);
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public StageAdapter(List<GetBonusResponse.StageDiscountRateList> stageDiscountRates) {
            this.stageDiscountRates = stageDiscountRates;
        }

        @Override
        public StageAdapter.LevelViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {

            View cv = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_healthy_living_discount, parent, false);

            return new LevelViewHolder(cv);
        }

        @Override
        public void onBindViewHolder(StageAdapter.LevelViewHolder holder, final int position) {
            // Each bind follows these rules in order. Example with currentStage 3, previousStage 2
            // and every stageStatus set: position 1 turns dark grey and shows the fixed label,
            // position 2 turns green and shows its label only if bonusStepReached is true, and
            // position 0's label is hidden.
            GetBonusResponse.StageDiscountRateList stageDiscountRate = stageDiscountRates.get(position);

            //Stage
            holder.tvLevel.setText(String.valueOf(stageDiscountRate.stage));
            //Discount Rate
            holder.discountAmountText.setText("%" + stageDiscountRate.discontRate);
            //range Value
            if (stageDiscountRate.spendingInterval != null)
                holder.healthSpendingRangeText.setText(stageDiscountRate.spendingInterval.replaceAll(" ", ""));
            //Stage Value
            holder.healthPremiumText.setText(stageDiscountRate.spendingIntervalRate);
            // Colours the row one before the current stage; with currentStage 0 this is position
            // -2, so no row matches.
            if (position == currentStage-2) {
                holder.tvLevel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.discount_blue));
                holder.discountAmountText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
                holder.healthSpendingRangeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
                holder.healthPremiumText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
            }
            // Sets the fixed label on the row of the previous stage. The checks further down can
            // hide it again unless that row is the current stage or the one before it.
            if (position == previousStage-1) {
                holder.newLevelText.setVisibility(View.VISIBLE);
                holder.newLevelText.setText("Mevcut Kademe");
            }
            // A row with stageStatus gets no blur overlay. Only such a row can get the green
            // current-stage colours.
            if (stageDiscountRate.stageStatus != null) {
                if (position == currentStage - 1) {
                    holder.tvLevel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.discount_blue));
                    holder.discountAmountText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_green));
                    holder.healthSpendingRangeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_green));
                    holder.healthPremiumText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_green));
                    // Whether the label shows on the current-stage row depends on
                    // bonusStepReached.
                    if (bonusStepReached) {
                        holder.newLevelText.setVisibility(View.VISIBLE);
                    } else {
                        holder.newLevelText.setVisibility(View.GONE);
                    }
                }
                holder.blurView.setVisibility(View.GONE);
            } else {
                holder.blurView.setVisibility(View.VISIBLE);
            }
            // Hides the label on every row except the current stage and the one before it, and
            // hides it always when stageStatus is null.
            if (stageDiscountRate.stageStatus != null) {
                if (position != currentStage - 1 && position != currentStage - 2) {
                    holder.newLevelText.setVisibility(View.GONE);
                }
            } else {
                holder.newLevelText.setVisibility(View.GONE);
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return stageDiscountRates.size();
        }
    }

    /**
     * Rebuilds the discount detail message with two bold, coloured ranges found by searching the
     * displayed text for fixed words.
     */
    public void highlightMessageSpans() {
        TextView tv = findViewById(R.id.tv_msg_spending_range_for_discount);
        String string = tv.getText().toString();
        // indexOf returns -1 for a missing word, so all three words must appear in the resource
        // message text.
        int startIndex = string.indexOf("indirime");
        int startIndex2 = string.indexOf("tutarınının");
        int startIndex3 = string.indexOf("arasında");

        SpannableString spannableString = new SpannableString(string);
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan boldSpan2 = new StyleSpan(android.graphics.Typeface.BOLD);
        // The first range runs from the start of the text up to the word "indirime".
        spannableString.setSpan(boldSpan, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#4aab82")); // set text color
        spannableString.setSpan(fcs, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second range starts 10 characters after the start of "tutarınının" and ends where
        // "arasında" begins.
        spannableString.setSpan(boldSpan2, startIndex2 + 10, startIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#4aab82")); // set text color
        spannableString.setSpan(fcs2, startIndex2 + 10, startIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
        // LinkMovementMethod makes the TextView pass touches on to any clickable spans in its
        // text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * onClickEnter and onClickExit are paired by finally, so onClickExit also runs when a case
     * throws.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.tv_see_all_expenses:
                    Helper.callJourneyService(JourneyType.AxaHealthyLivingDiscount, JourneyType.AxaUsageDetails);
                    startActivity(new Intent(this, GuaranteeDetailActivity.class));
                    break;
                case R.id.tv_how_do_work_levels:
                    // Each tap toggles the levels explanation and shows the arrow that matches the
                    // new state.
                    if (levelsExpanded) {
                        levelsExpanded = false;
                        levelsInfoText.setVisibility(View.GONE);
                        Drawable img = getDrawable(R.drawable.ic_down_purple);
                        howDoWorkLevelsText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    } else {
                        levelsExpanded = true;
                        levelsInfoText.setVisibility(View.VISIBLE);
                        Drawable img = getDrawable(R.drawable.ic_up_purple);
                        howDoWorkLevelsText.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                    }
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Hides the progress first, so it is hidden whatever the response holds.
     */
    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();

        // A null response shows the crash alert; a response whose isSuccessful is false updates
        // nothing.
        if (response == null) {
            showCrashAlert();
        } else if (serviceType == ServiceType.GetBonusData) {
            GetBonusResponse getBonusResponse = (GetBonusResponse) response;

            if (getBonusResponse.isSuccessful) {
                showBonusData(getBonusResponse.data);
            }
        }
    }

}
