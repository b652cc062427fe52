/*
 * Shows the signed-in customer's manual health invoices in a list that can be sorted and filtered.
 * onResume requests the list from the service layer, and onServiceCompleteSuccessfully stores it
 * twice: invoices is the list the adapter draws and reorders, and allInvoices is a copy kept in
 * server order. The sort picker goes through applySort, while the filter button passes the current
 * flags to InvoiceFilterActivity and onActivityResult swaps in the filtered list it returns.
 * filtersApplied links the two paths: once a filter result arrives, onResume stops reloading until
 * onNewIntent clears it.
 */
package com.dalnetix.fit.activity.invoices;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.HealthInvoiceCustomerRequest;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own click listener and service delegate, so view clicks land in onClick and
 * network results land in onServiceCompleteSuccessfully.
 */
public class MyInvoicesActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public InvoiceAdapter adapter;
    /**
     * The list currently shown; the adapter reads this field on every call, so reassigning it and
     * then notifying or attaching a new adapter is enough to change the screen.
     */
    public List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> invoices;
    public String customerId;

    public RecyclerView recyclerView;
    public LinearLayout sortFilterLayout;
    public ImageView filterIcon, sortingIcon;
    public TextView filterText, filterCountText;
    public TextView sortingText, sortingTypeText;
    public RelativeLayout filterLayout, sortingLayout;
    /**
     * Copy of the last server response in its received order, which the default sort uses to
     * rebuild order after invoices has been sorted in place or filtered.
     */
    public List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> allInvoices;
    public List<GetHealthcareReimbursementsResponse.PolicyFilterData> filterData;
    /**
     * Filter flags that are sent to InvoiceFilterActivity and read back from its result, so the
     * filter screen reopens with the previous choices.
     */
    public boolean isPaid = false;
    public boolean isPending = false;
    /**
     * Set when a filter result arrives; while it is true, onResume skips the reload that would
     * otherwise overwrite the filtered list when the activity returns to the foreground.
     */
    public boolean filtersApplied = false;
    /**
     * Last sort index and label chosen; sortName stays null until a choice is made, and a non-null
     * value makes each fresh load re-apply the sort.
     */
    private int sortType = 0;
    private String sortName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoices);
        initViews();

        // Read here because onResume, which runs after onCreate, sends it in the list request.
        customerId = Helper.getStringPreference("customerId");
        // Starts empty so the first trip to the filter screen carries a list rather than null.
        filterData = new ArrayList<>();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing the flag makes the onResume that follows a new intent fetch a fresh list, which
        // drops any filtered view.
        filtersApplied = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (filtersApplied) {
            return;
        }
        // The progress indicator is hidden again in onServiceCompleteSuccessfully when the
        // response to this request arrives.
        showProgress();
        new ServiceFactory(this).getManualHealthInvoiceList(new HealthInvoiceCustomerRequest(customerId));
    }

    public final void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_my_invoices));
        findViewById(R.id.rl_sorting_view).setOnClickListener(this);
        findViewById(R.id.rl_filter_view).setOnClickListener(this);

        filterLayout = findViewById(R.id.rl_filter_view);
        filterText = findViewById(R.id.tv_view_filter);
        filterCountText = findViewById(R.id.tv_view_type);
        filterIcon = findViewById(R.id.img_trend_filter);

        sortingLayout = findViewById(R.id.rl_sorting_view);
        sortingText = findViewById(R.id.tv_trend_sorting);
        sortingTypeText = findViewById(R.id.tv_sorting_type);
        sortingIcon = findViewById(R.id.img_trend_sorting);

        sortFilterLayout = findViewById(R.id.ll_view_sort_filter);
        // The sort and filter controls stay hidden until a successful response that contains a
        // list arrives.
        sortFilterLayout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerview_my_invoices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                DividerItemDecoration.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Helper.callJourneyService(JourneyType.AxaMyBills, JourneyType.AxaBillDetail);
                        Intent intent = new Intent(getApplicationContext(), InvoiceDetailActivity.class);
                        // position indexes the list as currently displayed, so it follows the
                        // current sort and filter, not server order.
                        intent.putExtra("invoiceDetail", (Serializable) invoices.get(position));
                        startActivity(intent);
                    }
                }));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_add_new_invoice).setOnClickListener(this);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object model, ServiceType serviceType) {
        hideProgress();
        // A null model is treated as a failure and shown as a crash alert before any cast is
        // attempted.
        if (model == null) {
            showCrashAlert();
            return;
        }

        if (serviceType == ServiceType.GetManualHealthInvoiceList) {
            ManualHealthInvoiceListResponse response = (ManualHealthInvoiceListResponse) model;
            // An unsuccessful response leaves the previous list and views as they were, and the
            // user sees no message.
            if (!response.isSuccessful) return;
            // allInvoices is reset even when the response has no list; in that case invoices and
            // the adapter keep their previous content.
            allInvoices = new ArrayList<>();
            if (response.manualHealthInvoiceList != null) {
                invoices = response.manualHealthInvoiceList;
                // A separate copy, so sorting invoices in place does not reorder allInvoices.
                allInvoices.addAll(new ArrayList<>(invoices));

                sortFilterLayout.setVisibility(View.VISIBLE);
                AppState.getInstance().setManualInvoices(invoices);
                setupAdapter();
                // Re-applies the last sort to the fresh list; this must come after setupAdapter
                // because applySort calls notifyDataSetChanged on adapter.
                if (sortName != null) {
                    applySort(sortType, sortName);
                }
            }
        }
    }

    /**
     * Each call replaces any earlier adapter; the adapter keeps no list of its own and draws from
     * the invoices field.
     */
    public final void setupAdapter() {
        adapter = new InvoiceAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // ClickTracker.onClickExit() runs in finally, so it is paired with this call even when a branch throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.rl_sorting_view:
                    showSortPicker();
                    break;
                case R.id.rl_filter_view:
                    Helper.callJourneyService(JourneyType.AxaMyBills, JourneyType.AxaBillFilter);
                    Intent intent = new Intent(this, InvoiceFilterActivity.class);
                    intent.putExtra("isPaid", isPaid);
                    intent.putExtra("isPending", isPending);
                    // Needs invoices to be loaded; the count of shown invoices and the current
                    // filter selection go with the request.
                    intent.putExtra("size", invoices.size());
                    intent.putExtra("filterData", (Serializable) filterData);
                    // Request code 1 is the code onActivityResult checks for the filtered result.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.btn_add_new_invoice:
                    Helper.callJourneyService(JourneyType.AxaMyBills, JourneyType.AxaNewBillEntry);
                    startActivity(new Intent(getApplicationContext(), InvoiceAddNewActivity.class));
                    break;
                case R.id.iv_btn_back:
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public final void showSortPicker() {
        final MyOptionsPickerView pickerView = new MyOptionsPickerView<String>(this);
        final ArrayList<String> options = new ArrayList<>();
        // Each label's position is the sort type passed to applySort: 0 is the default order, and
        // 1 and 2 are the natural and reversed orders.
        options.add(getString(R.string.title_default));
        options.add(getString(R.string.title_decreasing_date));
        options.add(getString(R.string.title_increasing_date));
        pickerView.setPicker(options);
        pickerView.setCustomFont(ResourcesCompat.getFont(this, R.font.source_sans_pro));
        pickerView.setCyclic(false);
        // The picker always opens on the first option, not on the last applied sort.
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                applySort(option1, options.get(option1));
            }
        });
        pickerView.show();
    }

    /**
     * Reorders invoices for the chosen index and records it so later loads repeat it; indexes
     * other than 0, 1 and 2 leave the order unchanged but still update the label. adapter must
     * already exist.
     */
    public final void applySort(int type, String name) {
        sortType = type;
        sortName = name;

        if (type == 0) {
            // Restore the original order of the invoices that are currently shown
            List<Integer> refNo = new ArrayList<>();
            // Example: if allInvoices holds seqInvoiceNo 5, 3, 9 and the shown list is 9, 5, then
            // refNo is 9, 5 and the rebuilt list is 5, 9, which keeps only the shown items, in
            // server order.
            for (ManualHealthInvoiceListResponse.ManualHealthInvoiceItem filteredData : invoices) {
                refNo.add(filteredData.seqInvoiceNo);
            }

            List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> sortedData = new ArrayList<>();
            for (ManualHealthInvoiceListResponse.ManualHealthInvoiceItem items : allInvoices) {
                if (refNo.contains(items.seqInvoiceNo)) {
                    sortedData.add(items);
                }
            }
            // A new list is assigned instead of reordering in place; the adapter picks it up
            // because it reads the field.
            invoices = new ArrayList<>();
            invoices.addAll(new ArrayList<>(sortedData));
        } else if (type == 1) {
            // Uses the items' own compareTo, so the resulting order depends on how
            // ManualHealthInvoiceItem implements Comparable.
            Collections.sort(invoices);
        } else if (type == 2) {
            Collections.sort(invoices);
            // The reverse comparator inverts that same natural order, so option 2 gives the
            // opposite sequence to option 1.
            Collections.sort(invoices, Collections.reverseOrder());
        }

        // Every choice, including the default, marks the sort button as active with the chosen
        // label, a purple background, and a white icon and text.
        sortingTypeText.setVisibility(View.VISIBLE);
        sortingTypeText.setText(name);

        sortingLayout.setBackgroundResource(R.drawable.frame_corner_bg_full_purple);
        sortingIcon.setImageResource(R.drawable.ic_sort_white);
        sortingText.setTextColor(ContextCompat.getColor(this, R.color.white));

        adapter.notifyDataSetChanged();
    }

    public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {

        @NonNull
        @Override
        public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View listItemView = layoutInflater.inflate(R.layout.listitem_my_invoice, parent, false);
            return new InvoiceViewHolder(listItemView);
        }

        @Override
        public void onBindViewHolder(@NonNull InvoiceViewHolder holder, int position) {
            ManualHealthInvoiceListResponse.ManualHealthInvoiceItem invoiceItem = invoices.get(position);
            String dateAndType = "";

            // A null date leaves the prefix empty, so the text begins with the two spaces and then
            // the treatment type name.
            if (invoiceItem.invoiceDate != null) {
                dateAndType = DateHelper.getDateAsShortString(DateHelper.getDate(invoiceItem.invoiceDate));
            }

            dateAndType = dateAndType + "  " + invoiceItem.selectedTreatmentTypeName;
            holder.dateText.setText(dateAndType);
            holder.refNoText.setText(invoiceItem.refNo);

            String status = invoiceItem.paymentStatus;
            holder.statusText.setText(status);

            // paymentStatus must be non-null here because equalsIgnoreCase is called on it; a
            // case-insensitive match with the fixed status text gets the tick icon and green, and
            // anything else gets the waiting icon and purple.
            int drawable = status.equalsIgnoreCase("\u00f6dendi") ? R.drawable.ic_tick_green : R.drawable.ic_waiting;
            int color = status.equalsIgnoreCase("\u00f6dendi") ? R.color.color_green : R.color.color_purple;
            // The drawable goes in the end position; the zeros leave the other three sides empty.
            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            holder.statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), color));

            holder.nameText.setText("Sigortal\u0131 Ki\u015fi: " + invoiceItem.insuredName);
        }

        @Override
        public int getItemCount() {
            // The count comes from the same field that onBindViewHolder reads, so both stay in
            // step when the list is replaced.
            return invoices.size();
        }

        /**
         * Looks up the four text views once per inflated row, so binding does not search the
         * layout again.
         */
        public class InvoiceViewHolder extends RecyclerView.ViewHolder {
            public TextView dateText, refNoText, nameText, statusText;

            public InvoiceViewHolder(@NonNull View itemView) {
                super(itemView);

                dateText = itemView.findViewById(R.id.tv_invoice_date);
                refNoText = itemView.findViewById(R.id.tv_referance_no);
                nameText = itemView.findViewById(R.id.tv_invoice_name);
                statusText = itemView.findViewById(R.id.tv_invoice_status);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result from the filter request is handled, and data with its extras
        // must then be present; a cancelled filter screen leaves the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();

            isPaid = bundle.getBoolean("isPaid");
            isPending = bundle.getBoolean("isPending");
            filterData = (List<GetHealthcareReimbursementsResponse.PolicyFilterData>) bundle.getSerializable("filterData");

            invoices = new ArrayList<>();
            // The filtered list replaces the shown invoices, while allInvoices keeps the full
            // server list for the default sort.
            invoices.addAll((List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem>) bundle.getSerializable("invoiceList"));
            filtersApplied = true;

            // The returned list is shown in the order it arrived, on a fresh adapter.
            adapter = new InvoiceAdapter();
            recyclerView.setAdapter(adapter);

            int size = 0;
            // Counts the selected entries across all policy filters held in AppState, not the
            // returned filterData; for example, with 3 of 5 entries selected the label is
            // formatted with "3".
            for(GetHealthcareReimbursementsResponse.PolicyFilterData filterItem : AppState.getInstance().getHealthPolicyFiltersAll()){
                if(filterItem.isSelected) size = size + 1;
            }

            filterCountText.setVisibility(View.VISIBLE);
            filterCountText.setText(getString(R.string.title_selected_filter, String.valueOf(size)));
            
            // Styles the filter button as active, matching the sort button's look once a sort is
            // chosen.
            filterLayout.setBackgroundResource(R.drawable.frame_corner_bg_full_purple);
            filterIcon.setImageResource(R.drawable.ic_filter_white);
            filterText.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }
}
