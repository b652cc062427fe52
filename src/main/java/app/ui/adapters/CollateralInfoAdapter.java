/*
 * Feeds an ExpandableListView with coverage groups: each group is a title string from groups, and
 * its child rows are the PolicyCoverageData entries stored under that same title in the coverages
 * map. getGroupView draws a header with an up or down arrow. getChildView binds one coverage row.
 * It picks a money-limit layout with a progress bar, or a count layout with an optional bar of
 * RemainingRightAdapter cells, from the type of the coverage's first restriction. Clicks on a row
 * or its info text go to the hosting Context when it implements CollateralActionListener. The
 * constructor keeps the caller's list and map by reference, so later changes to them show up on
 * the next bind, and each group title must have a key in the map.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyCoveragesResponse;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;

import net.rentarex.state.ClickTracker;

import java.util.List;
import java.util.Map;

/**
 * Positions come straight from the groups list, and rows come from the map entry whose key equals
 * that group's title. Neither ids nor view holders survive between binds.
 */
public class CollateralInfoAdapter extends BaseExpandableListAdapter {
    /**
     * Keyed by group title. getChildrenCount does a direct lookup, so every string in groups must
     * be a key here or that call fails on a null list.
     */
    public Map<String, List<GetPolicyCoveragesResponse.PolicyCoverageData>> coverages;
    public Context context;
    /**
     * Order here fixes group positions. Duplicate titles would show the same coverage list twice.
     */
    public List<String> groups;
    /**
     * Width available to the progress and remaining-rights bars, in the same unit as the
     * constructor's width. It is used as a length and as the base for the progress marker offset.
     */
    public float dpWidth;

    public CollateralInfoAdapter(Context context, List<String> landingInfoList, Map<String, List<GetPolicyCoveragesResponse.PolicyCoverageData>> coverages, float width) {
        this.context = context;
        this.groups = landingInfoList;
        this.coverages = coverages;
        // Reserves 50 units of margin; for example, a width of 400 gives a dpWidth of 350, which
        // every bar and marker calculation below then uses.
        this.dpWidth = width - 50;
    }

    /**
     * Static accessor used by the anonymous click listeners to reach the adapter's Context when
     * they fire.
     */
    public static Context getContext(CollateralInfoAdapter adapter) {
        return adapter.context;
    }

    /**
     * Walks every map entry and compares keys with equals instead of calling get, so it costs one
     * pass over the map per call. It returns null when no key matches the group title. An
     * out-of-range childPosition throws from the list's get.
     */
    public GetPolicyCoveragesResponse.PolicyCoverageData getChild(int groupPosition, int childPosition) {
        String groupInfo = groups.get(groupPosition);
        for (Map.Entry<String, List<GetPolicyCoveragesResponse.PolicyCoverageData>> data : coverages.entrySet()) {
            if (groupInfo.equals(data.getKey())) {
                return data.getValue().get(childPosition);
            }
        }
        // Reached only when no map key equals the group title; getChildView checks for this null
        // before binding any fields.
        return null;
    }

    /**
     * Child ids are just positions inside the group, so two groups share ids 0, 1, 2 and so on.
     * hasStableIds returning false keeps the list view from relying on them.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Fails if the group title has no key in coverages, because get then returns null.
     */
    public int getChildrenCount(int groupPosition) {
        return coverages.get(groups.get(groupPosition)).size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Ids are positions, not identities, so they change whenever the data is reordered.
     */
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds one coverage row. It looks up all row views, wires two click listeners, sets the
     * shadows and separator from the row's place in the group, then fills either the MAXLIMIT or
     * the COUNT layout. Views are recycled, so each visibility it depends on is reset before the
     * branches decide it.
     */
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View itemView;
        // A new holder is filled on every call, whether or not the view is recycled, because none
        // is kept as the view's tag. The findViewById lookups below therefore run on every bind.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            itemView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.listitem_collateral_info, null);
        } else {
            itemView = view;
        }
        // Captured by both listeners below, so a click reports the coverage bound at this moment,
        // not whatever the recycled view shows later.
        final GetPolicyCoveragesResponse.PolicyCoverageData data = getChild(groupPosition, childPosition);
        ViewHolder.setCollateralTitle(holder, (TextView) itemView.findViewById(R.id.tv_collateral_title));
        ViewHolder.setInfo(holder, (TextView) itemView.findViewById(R.id.tv_info));
        ViewHolder.setTotalAnnualTreatmentRights(holder, (TextView) itemView.findViewById(R.id.tv_total_annual_treatment_rights));
        ViewHolder.setRightToTreatmentUsed(holder, (TextView) itemView.findViewById(R.id.tv_title_right_to_treatment_used));
        ViewHolder.setRemainingTreatmentRight(holder, (TextView) itemView.findViewById(R.id.tv_remaining_treatment_right));
        ViewHolder.setTotalAnnualTreatmentTitle(holder, (TextView) itemView.findViewById(R.id.tv_total_annual_treatment_title));
        ViewHolder.setRightToTreatmentUsedTitle(holder, (TextView) itemView.findViewById(R.id.tv_title_right_to_treatment_used_title));
        ViewHolder.setMainView(holder, (LinearLayout) itemView.findViewById(R.id.ll_main_view));
        ViewHolder.setTopShadow(holder, (ImageView) itemView.findViewById(R.id.iv_top_shadow));
        ViewHolder.setBottomShadow(holder, (ImageView) itemView.findViewById(R.id.iv_bottom_shadow));
        ViewHolder.setSeparatorLine(holder, itemView.findViewById(R.id.view_line));
        ViewHolder.setRemainingRecyclerView(holder, (RecyclerView) itemView.findViewById(R.id.recyclerview_remaining_right));
        ViewHolder.setBarView(holder, (LinearLayout) itemView.findViewById(R.id.ll_bar_view));
        ViewHolder.setRemainingRight(holder, (TextView) itemView.findViewById(R.id.tv_remaining_right));
        ViewHolder.setTotalRightCount(holder, (TextView) itemView.findViewById(R.id.tv_total_right_count));
        ViewHolder.setRemainingRightCount(holder, (TextView) itemView.findViewById(R.id.tv_remaining_right_count));
        ViewHolder.setProgressBarLayout(holder, (LinearLayout) itemView.findViewById(R.id.ll_progress_bar));
        ViewHolder.setProgressBar(holder, (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar));
        ViewHolder.setMaxLimitText(holder, (TextView) itemView.findViewById(R.id.tv_maxLimit));
        ViewHolder.setRemainingLimitText(holder, (TextView) itemView.findViewById(R.id.tv_remaining_limit));
        ViewHolder.setProgressLine(holder, itemView.findViewById(R.id.view_progress_line));
        ViewHolder.setLimitLayout(holder, (LinearLayout) itemView.findViewById(R.id.ll_limit_view));

        // Clicking the info text asks the host for coverage details. The id is parsed with
        // Integer.valueOf, so data.id must be a decimal integer string or the click throws
        // NumberFormatException.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickExit sits in finally, so every onClickEnter is matched even if the host's
                // callback throws.
                ClickTracker.onClickEnter(v);
                try {
                    // If the Context does not implement CollateralActionListener, the click is
                    // tracked but nothing else happens.
                    if (getContext(CollateralInfoAdapter.this) instanceof CollateralActionListener) {
                        ((CollateralActionListener) getContext(CollateralInfoAdapter.this)).onCoverageDetailRequested(data.name, Integer.valueOf(data.id));
                    }
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        };
        ViewHolder.getInfo(holder).setOnClickListener(listener);

        // Clicking anywhere on the row's main layout reports the coverage as selected and passes
        // the id as the raw string, unparsed.
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    if (getContext(CollateralInfoAdapter.this) instanceof CollateralActionListener) {
                        ((CollateralActionListener) getContext(CollateralInfoAdapter.this)).onCoverageSelected(data.id, data.name);
                    }
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        };

        // The info text has its own listener, so a tap there goes to the detail callback and not
        // to this one.
        ViewHolder.getMainView(holder).setOnClickListener(listener2);

        // When the group title matches no map key, none of the fields below are rebound and the
        // view is returned as is, with its listeners attached.
        if (getChild(groupPosition, childPosition) != null) {
            ViewHolder.getCollateralTitle(holder).setText(data.name);
            // The top shadow is hidden first and shown again only for child 0, so a recycled view
            // that was once a first row does not keep it.
            ViewHolder.getTopShadow(holder).setVisibility(View.GONE);
            if (childPosition == 0) {
                ViewHolder.getTopShadow(holder).setVisibility(View.VISIBLE);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The -10 top margin pulls the first
                // row up under the group header.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, -10, 0, 0);
                ViewHolder.getMainView(holder).setLayoutParams(layoutParams);
            }
            // Bottom shadow off and separator on by default; only the last child of the group
            // swaps them.
            ViewHolder.getBottomShadow(holder).setVisibility(View.GONE);
            ViewHolder.getSeparatorLine(holder).setVisibility(View.VISIBLE);
            // True only for the last row: for a group of 3 coverages, childPosition 2 equals size
            // 3 - 1 and gets the bottom shadow with no separator line.
            if (!(coverages == null || coverages.size() <= 0 || childPosition != coverages.get(groups.get(groupPosition)).size() - 1)) {
                ViewHolder.getBottomShadow(holder).setVisibility(View.VISIBLE);
                ViewHolder.getSeparatorLine(holder).setVisibility(View.GONE);
            }
            // Math.round rounds half up, so a usage of 2.6 becomes 3 and a limit of 0.4 becomes 0.
            // The rounded limit then counts as no limit below.
            int usageAmountInt = Math.round(data.usageAmount.floatValue());
            int maxLimitInt = Math.round(data.maxLimit.floatValue());
            // Both bars start hidden. Only the branches that need one turn it back on, so a
            // recycled row never shows a stale bar.
            ViewHolder.getBarView(holder).setVisibility(View.GONE);
            ViewHolder.getProgressBarLayout(holder).setVisibility(View.GONE);
            // Only the first restriction decides the layout, so an empty restrictions list throws
            // here. A type other than MAXLIMIT or COUNT leaves the amount fields with whatever
            // text the view already had.
            if (data.restrictions.get(0).type.equals("MAXLIMIT")) {
                // A rounded limit of 0 is shown as limitless. Only the used amount appears, and
                // the remaining fields are hidden.
                if (maxLimitInt == 0) {
                    ViewHolder.getTotalAnnualTreatmentRights(holder).setText(this.context.getString(R.string.title_limitless));
                    ViewHolder.getTotalAnnualTreatmentTitle(holder).setText(this.context.getString(R.string.title_total_annual_treatment_limit));
                    ViewHolder.getRightToTreatmentUsed(holder).setText(this.context.getString(R.string.title_tl_amount, String.valueOf(usageAmountInt)));
                    ViewHolder.getRightToTreatmentUsedTitle(holder).setText(this.context.getString(R.string.title_right_to_treatment_used_limit));
                    ViewHolder.getRemainingTreatmentRight(holder).setVisibility(View.GONE);
                    ViewHolder.getRemainingRight(holder).setVisibility(View.GONE);
                } else {
                    // formatAmount truncates before formatting, so a usage of 1234.9 is shown as
                    // 1234 while the progress maths below uses the unrounded values.
                    ViewHolder.getRightToTreatmentUsed(holder).setText(this.context.getString(R.string.title_tl_amount, formatAmount(data.usageAmount.floatValue())));
                    ViewHolder.getRightToTreatmentUsedTitle(holder).setText(this.context.getString(R.string.title_right_to_treatment_used_limit));
                    // The remaining amount is the float difference between limit and usage,
                    // truncated by formatAmount; a limit of 1000 and usage of 250.7 give 749.3,
                    // shown as 749.
                    ViewHolder.getRemainingTreatmentRight(holder).setText(this.context.getString(R.string.title_tl_amount, formatAmount(data.maxLimit.floatValue() - data.usageAmount.floatValue())));
                    ViewHolder.getRemainingTreatmentRight(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getTotalAnnualTreatmentRights(holder).setText(this.context.getString(R.string.title_tl_amount, formatAmount(data.maxLimit.floatValue())));
                    ViewHolder.getTotalAnnualTreatmentTitle(holder).setText(this.context.getString(R.string.title_total_annual_treatment_limit));
                    ViewHolder.getRemainingRight(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getRemainingRight(holder).setText(this.context.getString(R.string.title_remaining_treatment_limit));
                    ViewHolder.getProgressBarLayout(holder).setVisibility(View.VISIBLE);
                    // The label under the bar uses the rounded limit, unlike the summary text
                    // above, which truncates.
                    ViewHolder.getMaxLimitText(holder).setText(String.format("%s TL", StringUtils.replaceDecimalFormat(maxLimitInt)));
                    // Kept unrounded; it is reused both for the label and as the numerator of the
                    // progress percentage.
                    double remainingLimit = data.maxLimit - data.usageAmount;
                    // The (int) cast truncates toward zero, so 749.3 is labelled 749 and an
                    // overspend of -20.5 is labelled -20.
                    ViewHolder.getRemainingLimitText(holder).setText(String.format("%s TL", StringUtils.replaceDecimalFormat((int) remainingLimit)));
                    // Sets the bar to the full dpWidth through DeviceUtils.dpToPx, at wrap-content
                    // height. It uses the same width as the marker offset so the two line up.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(dpWidth), -2);
                    ViewHolder.getProgressBar(holder).setLayoutParams(layoutParams2);
                    // Shows the remaining share, not the used share: a limit of 1000 and usage of
                    // 250 give 750 / 1000 × 100 = 75. When usage exceeds the limit the result is
                    // negative, and ProgressBar clamps it to its minimum.
                    int progress = (int) ((remainingLimit / ((double) maxLimitInt)) * 100.0d);
                    ViewHolder.getProgressBar(holder).setProgress(progress);
                    // Converts the percentage back to a length along the bar: with dpWidth 350 and
                    // progress 75, the offset is 350 × 75 / 100 = 262.5. The progress line is
                    // placed there.
                    float progressOffset = (dpWidth * ((float) progress)) / 100.0f;
                    ViewHolder.getProgressLine(holder).setX(DeviceUtils.dpToPx(progressOffset));
                    // For zero or negative progress the limit layout keeps its current x, which on
                    // a recycled view can be a previous row's position.
                    if (progressOffset > 0.0f) {
                        // The label is shifted left by a 4.5th of the offset so it sits before the
                        // marker: 262.5 - 262.5 / 4.5 ≈ 204.2 before dpToPx.
                        ViewHolder.getLimitLayout(holder).setX(DeviceUtils.dpToPx((float) (((double) progressOffset) - (((double) progressOffset) / 4.5d))));
                    }
                }
            } else if (data.restrictions.get(0).type.equals("COUNT")) {
                // For COUNT the total comes from the restriction value, not from maxLimit,
                // truncated by formatAmount; a value of 10.0 shows as 10.
                ViewHolder.getTotalAnnualTreatmentRights(holder).setText(this.context.getString(R.string.title_times, formatAmount(data.restrictions.get(0).value.floatValue())));
                ViewHolder.getTotalAnnualTreatmentTitle(holder).setText(this.context.getString(R.string.title_total_annual_treatment_rights));
                // Remaining count is value minus usage, truncated toward zero: 10 - 3 gives 7, and
                // 10 - 2.5 also gives 7.
                ViewHolder.getRemainingTreatmentRight(holder).setText(this.context.getString(R.string.title_times, String.valueOf((int) (data.restrictions.get(0).value - data.usageAmount))));
                ViewHolder.getRemainingTreatmentRight(holder).setVisibility(View.VISIBLE);
                ViewHolder.getRightToTreatmentUsed(holder).setText(this.context.getString(R.string.title_times, formatAmount(data.usageAmount.floatValue())));
                ViewHolder.getRightToTreatmentUsedTitle(holder).setText(this.context.getString(R.string.title_right_to_treatment_used));
                ViewHolder.getRemainingRight(holder).setText(this.context.getString(R.string.title_remaining_treatment_right));
                ViewHolder.getRemainingRight(holder).setVisibility(View.VISIBLE);
                // Truncated total count shared by the non-prepaid branches. It also decides below
                // whether a bar is worth drawing.
                int valueInt = (int) data.restrictions.get(0).value.floatValue();
                // Prepaid policies, read from the AppState singleton's current policy, size the
                // bar from maxLimit and the rounded usage instead of the restriction value.
                if (AppState.getInstance().getPolicy().isPrepaid) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
                    ViewHolder.getRemainingRecyclerView(holder).setLayoutManager(layoutManager);
                    // The second argument reduces to usageAmountInt: with a max of 12 and a usage
                    // of 5 it is 12 - (12 - 5) = 5. The bar is given a fixed 300 through
                    // Helper.getPixelsFromDPs.
                    RemainingRightAdapter adapter = new RemainingRightAdapter(Math.round((float) maxLimitInt), Math.round((float) (maxLimitInt - (maxLimitInt - usageAmountInt))), Helper.getPixelsFromDPs(300));
                    ViewHolder.getRemainingRecyclerView(holder).setAdapter(adapter);
                    ViewHolder.getBarView(holder).setVisibility(View.VISIBLE);
                    ViewHolder.getRemainingRightCount(holder).setText(String.valueOf(maxLimitInt - usageAmountInt));
                    ViewHolder.getTotalRightCount(holder).setText(String.valueOf(Math.round((float) maxLimitInt)));
                } else if (valueInt > 1) {
                    // Bar width is 25 less than dpWidth before Helper.getPixelsFromDPs; a dpWidth
                    // of 350 gives 325.
                    int width = Helper.getPixelsFromDPs(((int) dpWidth) - 25);
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
                    ViewHolder.getRemainingRecyclerView(holder).setLayoutManager(layoutManager2);
                    // Here the second argument is the remaining count, rounded: a value of 5 with
                    // a usage of 2 gives 3, unlike the prepaid call above, which passes the used
                    // count.
                    RemainingRightAdapter adapter2 = new RemainingRightAdapter(valueInt, Math.round(((float) valueInt) - data.usageAmount.floatValue()), width);
                    ViewHolder.getRemainingRecyclerView(holder).setAdapter(adapter2);
                    ViewHolder.getBarView(holder).setVisibility(View.VISIBLE);
                    // Uses the rounded usage, so a value of 5 with a usage of 2.5 shows 5 - 3 = 2
                    // here while the remaining text above shows (int) 2.5 = 2.
                    ViewHolder.getRemainingRightCount(holder).setText(String.valueOf(valueInt - usageAmountInt));
                    ViewHolder.getTotalRightCount(holder).setText(String.valueOf(valueInt));
                } else {
                    // With a total of 0 or 1 no bar is drawn; the bar view stays hidden from the
                    // reset above and only the two counts are filled.
                    ViewHolder.getRemainingRightCount(holder).setText(String.valueOf(valueInt - usageAmountInt));
                    ViewHolder.getTotalRightCount(holder).setText(String.valueOf(valueInt));

                }
            }
        }
        return itemView;
    }

    /**
     * Draws a group header from the group title: an up arrow with no separator when the group is
     * expanded, and a down arrow with a separator when it is collapsed.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        View itemView;
        String headerTitle = getGroup(groupPosition);
        // As with child rows, a fresh holder is filled on every call and never stored on the view.
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            itemView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.expandable_group_collateral_info, null);
        } else {
            itemView = view;
        }
        ViewHolder.setGroupRightIcon(viewHolder, (ImageView) itemView.findViewById(R.id.iv_group_right_icon));
        ViewHolder.setGroupName(viewHolder, (TextView) itemView.findViewById(R.id.tv_group_name));
        ViewHolder.setGroupSeparator(viewHolder, itemView.findViewById(R.id.view_separator));
        ViewHolder.getGroupName(viewHolder).setText(headerTitle);
        // Both the icon and the separator are set in each branch, so a recycled header never keeps
        // the other state.
        if (isExpanded) {
            ViewHolder.getGroupRightIcon(viewHolder).setImageDrawable(this.context.getDrawable(R.drawable.ic_up_purple));
            ViewHolder.getGroupSeparator(viewHolder).setVisibility(View.GONE);
        } else {
            ViewHolder.getGroupRightIcon(viewHolder).setImageDrawable(this.context.getDrawable(R.drawable.ic_down_purple));
            ViewHolder.getGroupSeparator(viewHolder).setVisibility(View.VISIBLE);

        }
        return itemView;
    }

    /**
     * Returning true lets the list view deliver child clicks. The row and info listeners from
     * getChildView handle taps inside a row.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Truncates toward zero before formatting, so 99.9 becomes 99 and -0.5 becomes 0. Any fraction
     * is dropped, not rounded.
     */
    public final String formatAmount(float val) {
        return StringUtils.replaceDecimalFormat((int) val);
    }

    /**
     * Implemented by the Context passed to the constructor; both listeners in getChildView check
     * for it with instanceof at click time.
     */
    public interface CollateralActionListener {
        /**
         * Receives the coverage name and its id parsed to an Integer from the string id.
         */
        void onCoverageDetailRequested(String name, Integer id);

        /**
         * Receives the id as the unparsed string, with the parameter order reversed compared with
         * the detail callback.
         */
        void onCoverageSelected(String id, String name);
    }

    /**
     * Holds the views found for one bind: the group fields are filled only by getGroupView and the
     * rest only by getChildView. The static setters return the view they store, and the static
     * getters read it back.
     */
    public static class ViewHolder {
        public TextView collateralTitle;
        public ImageView groupRightIcon;
        public LinearLayout mainView;
        public ImageView topShadow;
        public TextView groupName;
        public View groupSeparator;
        public ImageView bottomShadow;
        public TextView totalAnnualTreatmentRights;
        public TextView rightToTreatmentUsed;
        public TextView remainingTreatmentRight;
        public TextView totalAnnualTreatmentTitle;
        public TextView rightToTreatmentUsedTitle;
        public View separatorLine;
        public RecyclerView remainingRecyclerView;
        public LinearLayout barView;
        public TextView remainingRight;
        public TextView totalRightCount;
        public TextView remainingRightCount;
        public LinearLayout progressBarLayout;
        public ProgressBar progressBar;
        public TextView maxLimitText;
        public TextView info;
        public TextView remainingLimitText;
        public LinearLayout limitLayout;
        public View progressLine;

        public ViewHolder() {
        }

        public static View getProgressLine(ViewHolder viewHolder) {
            return viewHolder.progressLine;
        }

        /**
         * The static setters all follow this pattern: store the view in the given holder and
         * return that same view.
         */
        public static View setProgressLine(ViewHolder viewHolder, View view) {
            viewHolder.progressLine = view;
            return view;
        }

        public static LinearLayout getLimitLayout(ViewHolder viewHolder) {
            return viewHolder.limitLayout;
        }

        public static LinearLayout setLimitLayout(ViewHolder viewHolder, LinearLayout linearLayout) {
            viewHolder.limitLayout = linearLayout;
            return linearLayout;
        }

        public static ImageView getGroupRightIcon(ViewHolder viewHolder) {
            return viewHolder.groupRightIcon;
        }

        public static ImageView setGroupRightIcon(ViewHolder viewHolder, ImageView imageView) {
            viewHolder.groupRightIcon = imageView;
            return imageView;
        }

        public static TextView getGroupName(ViewHolder viewHolder) {
            return viewHolder.groupName;
        }

        public static TextView setGroupName(ViewHolder viewHolder, TextView textView) {
            viewHolder.groupName = textView;
            return textView;
        }

        public static View getGroupSeparator(ViewHolder viewHolder) {
            return viewHolder.groupSeparator;
        }

        public static View setGroupSeparator(ViewHolder viewHolder, View view) {
            viewHolder.groupSeparator = view;
            return view;
        }

        public static TextView getTotalAnnualTreatmentRights(ViewHolder viewHolder) {
            return viewHolder.totalAnnualTreatmentRights;
        }

        public static TextView setTotalAnnualTreatmentRights(ViewHolder viewHolder, TextView textView) {
            viewHolder.totalAnnualTreatmentRights = textView;
            return textView;
        }

        public static TextView getRightToTreatmentUsed(ViewHolder viewHolder) {
            return viewHolder.rightToTreatmentUsed;
        }

        public static TextView setRightToTreatmentUsed(ViewHolder viewHolder, TextView textView) {
            viewHolder.rightToTreatmentUsed = textView;
            return textView;
        }

        public static TextView getRemainingTreatmentRight(ViewHolder viewHolder) {
            return viewHolder.remainingTreatmentRight;
        }

        public static TextView setRemainingTreatmentRight(ViewHolder viewHolder, TextView textView) {
            viewHolder.remainingTreatmentRight = textView;
            return textView;
        }

        public static TextView getTotalAnnualTreatmentTitle(ViewHolder viewHolder) {
            return viewHolder.totalAnnualTreatmentTitle;
        }

        public static TextView setTotalAnnualTreatmentTitle(ViewHolder viewHolder, TextView textView) {
            viewHolder.totalAnnualTreatmentTitle = textView;
            return textView;
        }

        public static TextView getRightToTreatmentUsedTitle(ViewHolder viewHolder) {
            return viewHolder.rightToTreatmentUsedTitle;
        }

        public static TextView setRightToTreatmentUsedTitle(ViewHolder viewHolder, TextView textView) {
            viewHolder.rightToTreatmentUsedTitle = textView;
            return textView;
        }

        public static LinearLayout getMainView(ViewHolder viewHolder) {
            return viewHolder.mainView;
        }

        public static LinearLayout setMainView(ViewHolder viewHolder, LinearLayout linearLayout) {
            viewHolder.mainView = linearLayout;
            return linearLayout;
        }

        public static ImageView getTopShadow(ViewHolder viewHolder) {
            return viewHolder.topShadow;
        }

        public static ImageView setTopShadow(ViewHolder viewHolder, ImageView imageView) {
            viewHolder.topShadow = imageView;
            return imageView;
        }

        public static TextView getCollateralTitle(ViewHolder viewHolder) {
            return viewHolder.collateralTitle;
        }

        public static ImageView getBottomShadow(ViewHolder viewHolder) {
            return viewHolder.bottomShadow;
        }

        public static ImageView setBottomShadow(ViewHolder viewHolder, ImageView imageView) {
            viewHolder.bottomShadow = imageView;
            return imageView;
        }

        public static TextView setCollateralTitle(ViewHolder viewHolder, TextView textView) {
            viewHolder.collateralTitle = textView;
            return textView;
        }

        public static View getSeparatorLine(ViewHolder viewHolder) {
            return viewHolder.separatorLine;
        }

        public static View setSeparatorLine(ViewHolder viewHolder, View view) {
            viewHolder.separatorLine = view;
            return view;
        }

        public static RecyclerView getRemainingRecyclerView(ViewHolder viewHolder) {
            return viewHolder.remainingRecyclerView;
        }

        public static RecyclerView setRemainingRecyclerView(ViewHolder viewHolder, RecyclerView recyclerView) {
            viewHolder.remainingRecyclerView = recyclerView;
            return recyclerView;
        }

        public static LinearLayout getBarView(ViewHolder viewHolder) {
            return viewHolder.barView;
        }

        public static LinearLayout setBarView(ViewHolder viewHolder, LinearLayout linearLayout) {
            viewHolder.barView = linearLayout;
            return linearLayout;
        }

        public static TextView getRemainingRight(ViewHolder viewHolder) {
            return viewHolder.remainingRight;
        }

        public static TextView setRemainingRight(ViewHolder viewHolder, TextView textView) {
            viewHolder.remainingRight = textView;
            return textView;
        }

        public static TextView getTotalRightCount(ViewHolder viewHolder) {
            return viewHolder.totalRightCount;
        }

        public static TextView setTotalRightCount(ViewHolder viewHolder, TextView textView) {
            viewHolder.totalRightCount = textView;
            return textView;
        }

        public static TextView getRemainingRightCount(ViewHolder viewHolder) {
            return viewHolder.remainingRightCount;
        }

        public static TextView setRemainingRightCount(ViewHolder viewHolder, TextView textView) {
            viewHolder.remainingRightCount = textView;
            return textView;
        }

        public static LinearLayout getProgressBarLayout(ViewHolder viewHolder) {
            return viewHolder.progressBarLayout;
        }

        public static LinearLayout setProgressBarLayout(ViewHolder viewHolder, LinearLayout linearLayout) {
            viewHolder.progressBarLayout = linearLayout;
            return linearLayout;
        }

        public static ProgressBar getProgressBar(ViewHolder viewHolder) {
            return viewHolder.progressBar;
        }

        public static ProgressBar setProgressBar(ViewHolder viewHolder, ProgressBar progressBar) {
            viewHolder.progressBar = progressBar;
            return progressBar;
        }

        public static TextView getMaxLimitText(ViewHolder viewHolder) {
            return viewHolder.maxLimitText;
        }

        public static TextView setMaxLimitText(ViewHolder viewHolder, TextView textView) {
            viewHolder.maxLimitText = textView;
            return textView;
        }

        public static TextView getInfo(ViewHolder viewHolder) {
            return viewHolder.info;
        }

        public static TextView getRemainingLimitText(ViewHolder viewHolder) {
            return viewHolder.remainingLimitText;
        }

        public static TextView setRemainingLimitText(ViewHolder viewHolder, TextView textView) {
            viewHolder.remainingLimitText = textView;
            return textView;
        }

        /**
         * Filled before the listeners are wired, because getChildView attaches the detail listener
         * through getInfo right after the lookups.
         */
        public static TextView setInfo(ViewHolder viewHolder, TextView textView) {
            viewHolder.info = textView;
            return textView;
        }
    }
}
