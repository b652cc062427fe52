/*
 * Shows the status history of one hospitalization provision passed in through the launching
 * intent, and opens documents attached to its entries. onCreate fills the header from the
 * provision and sends a detail request. The reply comes back through
 * onServiceCompleteSuccessfully, which sorts the history entries, filters and labels them against
 * the known states, pads them with states not yet reached, and then attaches a HistoryAdapter. The
 * adapter reads the activity's historyItems list directly, so that list must be complete before
 * the adapter is set. Tapping a document icon calls requestDocument, whose reply arrives through
 * the same callback and is handed to an ACTION_VIEW intent.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.ProvisionDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.ProvisionDocumentRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetProvisionDetailResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetProvisionDocumentResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetProvisionsResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class HospitalizationProvisionDetailActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Provision read from the launching intent; its policy id and provision id are reused by both
     * the detail request and the document request.
     */
    public GetProvisionsResponse.ProvisionItem provisionItem;
    public TextView lastStatusText, statusTitleText;
    public RecyclerView historyList;
    /**
     * Holds the same list object as detailResponse.histories.items, so the sorting, removal and
     * appends in the success callback also change the response's own list. Backs every row of the
     * adapter.
     */
    public List<GetProvisionDetailResponse.ProvisionHistoryItem> historyItems;
    /**
     * Order number of the most recently bound row. Starts at -1 before any row is bound.
     */
    public Float lastBoundOrderNo = -1f;
    /**
     * Last successful detail response; its states.items is read while the rows are built.
     */
    public GetProvisionDetailResponse detailResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_provision_detail);
        // Assumes the intent has extras holding a serializable provision under "provisionItem". It
        // must be read before initViews, which uses its state name and id.
        provisionItem = (GetProvisionsResponse.ProvisionItem)this.getIntent().getExtras().getSerializable("provisionItem");
        initViews();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);

        // The progress stays visible until onServiceCompleteSuccessfully hides it.
        showProgress();
        ServiceFactory factory = new ServiceFactory(this);
        // The provision id is rounded and sent as text, e.g. 1234.0 becomes "1234"; the title and
        // the document request use the same conversion.
        factory.getProvisionDetail(new ProvisionDetailRequest(provisionItem.policyId, String.valueOf(Math.round(provisionItem.inpatientProvisionsId))));
    }

    /**
     * Binds the header views and fills the last status and title from provisionItem, so
     * provisionItem must already be set.
     */
    public final void initViews() {
        TextView titleText = findViewById(R.id.tv_header_title);
        titleText.setText(getString(R.string.action_hospitalization_provisions));
        lastStatusText = findViewById(R.id.tv_provision_last_status);
        statusTitleText = findViewById(R.id.tv_provision_status_title);
        historyList = findViewById(R.id.rv_hospitalization_provisions);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        lastStatusText.setText(provisionItem.stateName);
        statusTitleText.setText(getString(R.string.title_provision_status, String.valueOf(Math.round(provisionItem.inpatientProvisionsId))));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                this.finish();
                break;
        }
    }

    /**
     * If no installed activity can handle the intent, startActivity throws
     * ActivityNotFoundException.
     */
    public final void openUrl(String url){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Handles both request types sent from this screen, told apart by serviceType.
     */
    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        // Progress is hidden before any branch, so a null result, a failed response or an unknown
        // type all leave the screen without a spinner.
        hideProgress();
        if (result == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetProvisionDetail) {
            GetProvisionDetailResponse response = (GetProvisionDetailResponse) result;
            // An unsuccessful detail response sets no adapter, so the history list stays empty.
            if (response.isSuccessful) {
                detailResponse = response;
                historyItems = detailResponse.histories.items;
                // Sorting first keeps entries of one state next to each other and puts the highest
                // order number last, which the padding step below relies on.
                sortHistory(historyItems);

                // Order numbers are rounded here and in the filter, so 2.0 and 2.4 both count as
                // state 2.
                List<Integer> orderNoList = new ArrayList<>();
                for (GetProvisionDetailResponse.ProvisionStateItem stateItem : detailResponse.states.items) {
                    orderNoList.add(Math.round(stateItem.orderNo));
                }

                // Drop history entries whose order number matches no known state
                Iterator<GetProvisionDetailResponse.ProvisionHistoryItem> iterator = historyItems.iterator();
                while (iterator.hasNext())
                {
                    GetProvisionDetailResponse.ProvisionHistoryItem element = iterator.next();
                    if (!orderNoList.contains(Math.round(element.orderNo))) {
                        iterator.remove();
                    }
                }

                // Copies the status and state names of the matching state onto each kept entry.
                // Unlike the filter, this match calls equals on the boxed order numbers, so an
                // entry numbered 2.4 survives the filter but keeps its own names when the state is
                // numbered 2.0. The break takes the first match.
                for (GetProvisionDetailResponse.ProvisionHistoryItem item : historyItems) {
                    for (GetProvisionDetailResponse.ProvisionStateItem stateItem : detailResponse.states.items) {
                        if (stateItem.orderNo.equals(item.orderNo)) {
                            item.statusName = stateItem.statusName;
                            item.stateName = stateItem.stateName;
                            break;
                        }
                    }
                }

                // Append the states following the last reached one, up to the fifth
                if (!historyItems.isEmpty()) {
                    // After the sort the last entry has the highest order number. For a last order
                    // of 3, the loop appends states.items at indexes 3 and 4; for 5 or more it
                    // appends nothing. The states list needs at least five items for this loop.
                    int lastOrderNumber = Math.round(historyItems.get(historyItems.size() - 1).orderNo);
                    for (int i = lastOrderNumber; i < 5; i++) {
                        historyItems.add(new GetProvisionDetailResponse.ProvisionHistoryItem(
                                detailResponse.states.items.get(i).statusName,
                                detailResponse.states.items.get(i).stateName, detailResponse.states.items.get(i).orderNo));
                    }
                }

                // The adapter is built only once historyItems is complete, because it reads that
                // list for every count and bind.
                HistoryAdapter adapter = new HistoryAdapter();
                historyList.setAdapter(adapter);
            }
        } else if (serviceType == ServiceType.GetProvisionsDocument) {
            // Only a successful reply with a non-null URL opens anything; otherwise the only
            // visible effect is the hidden progress.
            GetProvisionDocumentResponse response = (GetProvisionDocumentResponse)result;
            if (response.isSuccessful) {
                if (response.fileUrl != null) {
                    openUrl(response.fileUrl);
                }
            }
        }
    }

    /**
     * Sends the same policy and provision ids as the detail request plus the entry's file guid.
     * The reply arrives in onServiceCompleteSuccessfully as GetProvisionsDocument.
     */
    public final void requestDocument(String fileGuid) {
        showProgress();
        ProvisionDocumentRequest request = new ProvisionDocumentRequest(provisionItem.policyId, String.valueOf(Math.round(provisionItem.inpatientProvisionsId)), fileGuid);
        ServiceFactory factory = new ServiceFactory(this);
        factory.getProvisionsDocument(request);
    }

    // Sorts by order number, then by insert date
    public final void sortHistory(List<GetProvisionDetailResponse.ProvisionHistoryItem> items) {
        // Sorts the list in place with a raw Comparator that casts each element. Collections.sort
        // is stable, so entries equal in both order number and insert date keep the order they
        // were received in.
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                GetProvisionDetailResponse.ProvisionHistoryItem first = (GetProvisionDetailResponse.ProvisionHistoryItem)o1;
                GetProvisionDetailResponse.ProvisionHistoryItem second = (GetProvisionDetailResponse.ProvisionHistoryItem)o2;
                int comp = first.orderNo.compareTo(second.orderNo);
                if (comp != 0) {
                    return comp;
                }
                // Ties on order number fall back to the insert date's own compareTo.
                return  first.insertDate.compareTo(second.insertDate);
            }
        });
    }

    //region HistoryAdapter
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        /**
         * Shared by every row of this adapter. It is set once the first InProgress row away from
         * position 0 is bound; after that every later InProgress bind keeps the default column
         * params, including a rebind of the same row after scrolling.
         */
        public boolean marginApplied = false;

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder historyHolder, int position) {
            GetProvisionDetailResponse.ProvisionHistoryItem item = historyItems.get(position);

            int round = Math.round(item.orderNo);
            // Shows the rounded order number and the state name, e.g. order 3.0 and state "Review"
            // give "3. Review".
            historyHolder.getNameText().setText(String.format("%s. %s", round, item.stateName));
            historyHolder.getDateText().setText(String.format("%s. %s", item.insertDate, item.insertHour));
            historyHolder.getDescriptionText().setText(item.historyActionsName);
            historyHolder.getGreenColumn().setVisibility(View.VISIBLE);
            historyHolder.getGreenColumn().setLayoutParams(historyHolder.defaultColumnParams);
            historyHolder.getTickIcon().setImageDrawable(historyHolder.defaultTickDrawable);
            historyHolder.getNameText().setVisibility(View.VISIBLE);
            historyHolder.getTickIcon().setVisibility(View.VISIBLE);
            historyHolder.getDescriptionText().setVisibility(View.VISIBLE);
            historyHolder.getDateText().setVisibility(View.VISIBLE);
            historyHolder.getEmptyView().setVisibility(View.VISIBLE);
            historyHolder.getSeparatorView().setVisibility(View.VISIBLE);

            // Rows without an action name keep only the state name and icon.
            if (Helper.isEmptyString(item.historyActionsName)) {
                historyHolder.getDescriptionText().setVisibility(View.GONE);
                historyHolder.getDateText().setVisibility(View.GONE);
                historyHolder.getEmptyView().setVisibility(View.GONE);
                historyHolder.getSeparatorView().setVisibility(View.GONE);
            }

            // statusName must not be null, because equals is called on it.
            if (item.statusName.equals("Completed")) {
                // At position 0 a completed row gets a full-height column 15dp wide, shifted 10dp
                // down and 12dp right; completed rows at other positions keep the default params.
                if (position == 0) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(15), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(10), 0, 0);
                    historyHolder.getGreenColumn().setLayoutParams(params);
                }
            } else if (item.statusName.equals("InProgress")) {
                // InProgress rows show the waiting icon. At position 0 the column is hidden;
                // otherwise the first such row bound gets a 10dp-tall column stub with a 12dp left
                // margin.
                historyHolder.getTickIcon().setImageDrawable(getDrawable(R.drawable.ic_waiting2));
                if (position == 0)
                    historyHolder.getGreenColumn().setVisibility(View.GONE);
                else if (!marginApplied) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(10));
                    params.setMargins(DeviceUtils.dpToPx(12), 0, 0, 0);
                    historyHolder.getGreenColumn().setLayoutParams(params);
                    marginApplied = true;
                }
            } else {
                // Any other status shows the attention icon with no column.
                historyHolder.getTickIcon().setImageDrawable(getDrawable(R.drawable.ic_attention));
                historyHolder.getGreenColumn().setVisibility(View.GONE);
            }

            // Hides the empty spacer when the next row has the same order number. The int is
            // compared numerically with the unboxed next value, so round 3 matches 3.0 but not
            // 3.4.
            if (position + 1 < historyItems.size()) {
                if (round == historyItems.get(position + 1).orderNo)
                    historyHolder.getEmptyView().setVisibility(View.GONE);
            }

            // Entries sharing the previous entry's order number hide the repeated name and icon
            if (position > 0 && item.orderNo.equals(historyItems.get(position - 1).orderNo)) {
                historyHolder.getNameText().setVisibility(View.GONE);
                historyHolder.getTickIcon().setVisibility(View.GONE);
            }

            // The document icon appears only for rows with a file guid, and a new listener is set
            // on each bind.
            if (Helper.isEmptyString(item.fileGuid)) {
                historyHolder.getDocumentIcon().setVisibility(View.GONE);
            } else {
                historyHolder.getDocumentIcon().setVisibility(View.VISIBLE);
                historyHolder.getDocumentIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time is used on tap to read the guid from
                        // historyItems at click time.
                        requestDocument(historyItems.get(position).fileGuid);
                    }
                });
            }

            // This records the order number of the most recently bound row.
            lastBoundOrderNo = item.orderNo;
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            // Each row inflates listitem_repair_process, which must contain every id the holder
            // looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_repair_process, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Counts the complete historyItems list, including the appended states not yet
            // reached.
            return historyItems.size();
        }

        /**
         * Caches the row views and keeps the column's layout params and tick drawable as first
         * inflated. onBindViewHolder restores these before applying its per-status changes.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public TextView dateText;
            public TextView descriptionText;
            public ImageView tickIcon;
            public ImageView greenColumn;
            public View emptyView;
            public View separatorView;
            public ImageView documentIcon;
            private final ViewGroup.LayoutParams defaultColumnParams;
            private final Drawable defaultTickDrawable;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                documentIcon = itemView.findViewById(R.id.iv_document);
                greenColumn = itemView.findViewById(R.id.iv_green_column);
                tickIcon = itemView.findViewById(R.id.iv_tick);
                nameText = itemView.findViewById(R.id.tv_name);
                dateText = itemView.findViewById(R.id.tv_date);
                descriptionText = itemView.findViewById(R.id.tv_description);
                emptyView = itemView.findViewById(R.id.view_empty);
                separatorView = itemView.findViewById(R.id.view_separator);
                // Saved before any bind runs. Binds swap in new params objects through
                // setLayoutParams rather than editing this one, so the saved reference keeps the
                // layout's original values.
                defaultColumnParams = greenColumn.getLayoutParams();
                defaultTickDrawable = tickIcon.getDrawable();
            }

            public TextView getDateText() {
                return dateText;
            }

            public TextView getNameText() {
                return nameText;
            }

            public TextView getDescriptionText() {
                return descriptionText;
            }

            public ImageView getDocumentIcon() {
                return documentIcon;
            }

            public ImageView getGreenColumn() {
                return greenColumn;
            }

            public View getEmptyView() {
                return emptyView;
            }

            public View getSeparatorView() {
                return separatorView;
            }

            public ImageView getTickIcon() {
                return tickIcon;
            }
        }
    }
    //endregion
}
