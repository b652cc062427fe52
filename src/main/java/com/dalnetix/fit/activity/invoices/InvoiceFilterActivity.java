/*
 * Lets the user narrow the manual health invoice list by treatment type and by paid or pending
 * status, then hands the filtered list back to the screen that started it. onCreate restores the
 * status checkboxes and any earlier filter items from the intent extras. When no items come in, it
 * builds them from the distinct treatment type names of the shared invoice list. The screen
 * switches between a status view and a treatment type list drawn by FilterAdapter, which writes
 * selections straight into filterItems. Status changes and confirming the list rebuild invoices
 * from the shared list, and the action button shows the resulting count until submitResult returns
 * it with RESULT_OK.
 */
package com.dalnetix.fit.activity.invoices;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Utility.Helper;
import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on close, clear, the action button and the selected-title row, and owns the state
 * that the inner adapter edits.
 */
public class InvoiceFilterActivity extends AxaBaseController implements View.OnClickListener {
    //<editor-fold desc="***VIEW***">
    public CheckBox paidCheckBox;
    public CheckBox pendingCheckBox;
    public TextView selectedCountText;
    public TextView selectedCollateralsText;
    public LinearLayout filterListLayout;
    public LinearLayout filterView;
    public Button showContentButton;
    public RecyclerView titleRecycler;
    public RelativeLayout warningLayout;
    //</editor-fold>

    //<editor-fold desc="***VARIABLE***">
    public List<GetHealthcareReimbursementsResponse.PolicyFilterData> filterItems;

    /**
     * Comma-joined names and count of the selected filter items, both rebuilt from scratch each
     * time updateSelectedSummary runs.
     */
    public String selectedNames = "";
    public int selectedCount = 0;

    /**
     * The current result list. It starts as the full shared manual invoice list and is always
     * replaced by a new or shared list rather than edited in place. submitResult returns it.
     */
    public List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> invoices;
    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_filter);

        // Views must be bound before the extras are applied to the checkboxes below.
        bindViews();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The status checkboxes are restored before setupListeners attaches their listeners, so
        // restoring them does not run applyFilter or restyle them.
        paidCheckBox.setChecked(bundle.getBoolean("isPaid"));
        pendingCheckBox.setChecked(bundle.getBoolean("isPending"));

        // Invoice count from the caller, used only for the first button label.
        int size = bundle.getInt("size");

        // Unchecked cast of the caller's earlier filter items; they keep their isSelected flags,
        // so reopening the screen shows the previous selection.
        filterItems = (List<GetHealthcareReimbursementsResponse.PolicyFilterData>) bundle.getSerializable("filterData");

        // Full list from the shared app state; both applyFilter and clearFilter start again from
        // it.
        invoices = AppState.getInstance().getManualInvoices();
        // The button is enabled here only when a status is checked; otherwise it keeps the state
        // the layout gives it.
        if (paidCheckBox.isChecked() || pendingCheckBox.isChecked()) {
            showContentButton.setEnabled(true);
            showContentButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
        }
        // A count of 0 becomes an empty string, so the label shows no number; a size of 5 shows 5.
        showContentButton.setText(getString(R.string.action_view_usage_detail, String.valueOf((size == 0 ? "" : size))));

        // prepare filter data
        if (filterItems == null || filterItems.size() == 0) {
            // With no items passed in, items are built from the distinct treatment type names in
            // first-seen order. Invoices typed X, Y, X yield two items, X and Y, each using the
            // name for both constructor arguments.
            filterItems = new ArrayList<>();

            List<String> stringList = new ArrayList<>();
            for (ManualHealthInvoiceListResponse.ManualHealthInvoiceItem invoiceItem : invoices) {
                // The contains check keeps each name to a single entry.
                if (!stringList.contains(invoiceItem.selectedTreatmentTypeName)) {
                    stringList.add(invoiceItem.selectedTreatmentTypeName);
                }
            }

            for (String string : stringList) {
                filterItems.add(new GetHealthcareReimbursementsResponse.PolicyFilterData(string, string));
            }
        }
        // Needs filterItems to be non-null, which the block above ensures; it fills the count and
        // names labels.
        updateSelectedSummary(); // calculate current selected info

        // Listeners come last so the restored state above does not trigger them.
        setupListeners();
    }

    @Override
    public void onClick(View v) {
        // Paired with onClickExit in the finally block, so the exit call runs even when a case
        // throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {

                case R.id.iv_close:
                    finish();
                    break;
                case R.id.tv_clear:
                    clearFilter();
                    break;
                case R.id.btn_show_content:
                    // The action button has two roles, told apart by its label. While the
                    // treatment type list is open it reads action_choose and confirms the list;
                    // otherwise it submits the result.
                    if (showContentButton.getText().equals(getString(R.string.action_choose))) {
                        if (!(paidCheckBox.isChecked() || pendingCheckBox.isChecked())) { // disable button if nothing is selected
                            showContentButton.setEnabled(false);
                            showContentButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                        }
                        // Returns to the status view and recounts the selection, which the adapter
                        // may have changed.
                        filterListLayout.setVisibility(View.GONE);
                        filterView.setVisibility(View.VISIBLE);
                        updateSelectedSummary();
                        // With no treatment type selected, the result is emptied without calling
                        // applyFilter, and the label shows no number.
                        if (selectedCount == 0) {
                            invoices = new ArrayList<>();
                            int size = invoices.size(); // get updated count
                            showContentButton.setText(getString(R.string.action_view_usage_detail, String.valueOf((size == 0 ? "" : size))));
                        } else {
                            applyFilter();
                        }
                    } else {
                        submitResult();
                    }
                    break;
                case R.id.ll_selected_title:
                    // Opens the list view. The button is re-enabled and relabelled so the next
                    // press is read as confirming the list.
                    filterListLayout.setVisibility(View.VISIBLE);
                    filterView.setVisibility(View.GONE);
                    showContentButton.setEnabled(true);
                    showContentButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                    showContentButton.setText(getString(R.string.action_choose));

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    titleRecycler.setLayoutManager(layoutManager);

                    // A new adapter is attached on each opening; it reads filterItems directly, so
                    // it shows the current selection.
                    FilterAdapter filterAdapter = new FilterAdapter();
                    titleRecycler.setAdapter(filterAdapter);
                    break;
                default:
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Walks filterItems once to rebuild the selected names and count. It then shows either the
     * warning layout when nothing is selected or the names line.
     */
    public final void updateSelectedSummary() {
        selectedNames = "";
        selectedCount = 0;
        for (GetHealthcareReimbursementsResponse.PolicyFilterData filterData : filterItems) {
            if (filterData.isSelected) {
                selectedNames += filterData.name + ", ";
                selectedCount++;
            }
        }
        if (selectedCount > 0) {
            warningLayout.setVisibility(View.GONE);
            selectedCollateralsText.setVisibility(View.VISIBLE);
        } else {
            warningLayout.setVisibility(View.VISIBLE);
            selectedCollateralsText.setVisibility(View.GONE);
        }
        selectedCountText.setText("(" + selectedCount + ")");
        // Each name is added with a trailing ", ", so the last two characters are cut; "A, B, "
        // becomes "A, B".
        selectedCollateralsText.setText(Helper.isEmptyString(selectedNames) ? "" : selectedNames.substring(0, selectedNames.length() - 2));
    }

    // store the filter selection and return the filtered invoices to the calling screen
    public final void submitResult() {

        // Saves the items with their selections to the shared state before returning.
        AppState.getInstance().setHealthPolicyFiltersAll(filterItems);

        Intent intent = new Intent();
        // isPaid, isPending and filterData use the same keys onCreate reads, so the caller can
        // pass them back when it opens this screen again; invoiceList carries the filtered result.
        intent.putExtra("isPaid", paidCheckBox.isChecked());
        intent.putExtra("isPending", pendingCheckBox.isChecked());
        intent.putExtra("invoiceList", (Serializable) invoices);
        intent.putExtra("filterData", (Serializable) filterItems);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Set filter to default state and reload all invoices.
     */
    public final void clearFilter() {
        // Deselects every item in place, so the next summary or filter pass sees no treatment type
        // selected.
        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.get(i).isSelected = false;
        }
        // Unchecking a box that was checked fires its listener, which runs applyFilter and
        // disables the button. With neither box checked, that leaves invoices empty, so the full
        // list is reloaded after these calls.
        pendingCheckBox.setChecked(false);
        paidCheckBox.setChecked(false);
        selectedCountText.setText("(0)");
        // Overrides the empty result left by the listeners, so the button counts all invoices.
        invoices = AppState.getInstance().getManualInvoices();
        int size = invoices.size();
        showContentButton.setText(getString(R.string.action_view_usage_detail, String.valueOf((size == 0 ? "" : size))));
    }

    /**
     * Filters the invoices by selected treatment type names and then by paid & pending status.
     * Finally, the new size is shown on the show content button.
     */
    public final void applyFilter() {
        // Each pass starts again from the full shared list, so earlier filtering does not
        // accumulate.
        invoices = AppState.getInstance().getManualInvoices();

        //Treatment Type Filter
        List<String> stringList = new ArrayList<>();
        // Collects the selected names; with none selected, no invoice passes and the result is
        // empty.
        for (GetHealthcareReimbursementsResponse.PolicyFilterData filterData : filterItems) {
            if (filterData.isSelected) {
                stringList.add(filterData.name);
            }
        }

        List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> newInvoices = new ArrayList<>();
        // Keeps invoices whose treatment type name is among the selected names.
        for (ManualHealthInvoiceListResponse.ManualHealthInvoiceItem invoiceItem : invoices) {
            if (stringList.contains(invoiceItem.selectedTreatmentTypeName)) {
                newInvoices.add(invoiceItem);
            }
        }

        invoices = new ArrayList<>();
        invoices.addAll(new ArrayList<>(newInvoices));

        //Hem Ödenen hem Onay Beklenen Check edili ise tümünü gösteriyoruz.
        if (paidCheckBox.isChecked() && pendingCheckBox.isChecked()) {
            // With both statuses checked, the type-filtered list is kept unchanged.
            List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> mergedList = new ArrayList<>();
            mergedList.addAll(new ArrayList<>(invoices));
        }

        //Sadece Onay Beklenen'lere Filtrele
        else if (!paidCheckBox.isChecked() && pendingCheckBox.isChecked()) {
            // Pending only: keeps invoices whose payment status differs from the fixed paid status
            // string.
            List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> mergedList = new ArrayList<>();
            for (ManualHealthInvoiceListResponse.ManualHealthInvoiceItem invoiceItem : invoices) {
                if (!invoiceItem.paymentStatus.equals("\u00d6dendi")) {
                    mergedList.add(invoiceItem);
                }
            }
            invoices = new ArrayList<>();
            invoices.addAll(new ArrayList<>(mergedList));
        }

        //Sadece Ödenen'lere Filtrele
        else if (paidCheckBox.isChecked() && !pendingCheckBox.isChecked()) {
            // Paid only: keeps invoices whose status equals that string. For example, of 6
            // type-matched invoices with 4 paid, 4 remain.
            List<ManualHealthInvoiceListResponse.ManualHealthInvoiceItem> mergedList = new ArrayList<>();
            for (ManualHealthInvoiceListResponse.ManualHealthInvoiceItem invoiceItem : invoices) {
                if (invoiceItem.paymentStatus.equals("\u00d6dendi")) {
                    mergedList.add(invoiceItem);
                }
            }
            invoices = new ArrayList<>();
            invoices.addAll(new ArrayList<>(mergedList));
        } else {
            // Neither status checked: nothing is shown.
            invoices = new ArrayList<>();
        }

        // The button label follows the filtered count, with 0 shown as no number.
        int size = invoices.size(); // get updated count
        showContentButton.setText(getString(R.string.action_view_usage_detail, String.valueOf((size == 0 ? "" : size))));
    }

    //    <editor-fold desc="***SETUP***">
    public final void setupListeners() {
        // Restyles the box (purple and bold when checked) and refilters. It then disables the
        // action button once both statuses are unchecked, and enables it otherwise; the pending
        // listener mirrors this.
        paidCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            paidCheckBox.setTextColor(ContextCompat.getColor(getApplicationContext(), isChecked ? R.color.color_purple : R.color.color_tab_text));
            paidCheckBox.setTypeface(Typeface.create(paidCheckBox.getTypeface(), isChecked ? Typeface.BOLD : 0));

            applyFilter();

            if (isChecked == false && !pendingCheckBox.isChecked()) {
                showContentButton.setEnabled(false);
                showContentButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
            } else {
                showContentButton.setEnabled(true);
                showContentButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
            }
        });

        // Same steps as the paid listener, with the roles of the two boxes swapped.
        pendingCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            pendingCheckBox.setTextColor(ContextCompat.getColor(getApplicationContext(), isChecked ? R.color.color_purple : R.color.color_tab_text));
            pendingCheckBox.setTypeface(Typeface.create(pendingCheckBox.getTypeface(), isChecked ? Typeface.BOLD : 0));

            applyFilter();

            if (isChecked == false && !paidCheckBox.isChecked()) {
                showContentButton.setEnabled(false);
                showContentButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
            } else {
                showContentButton.setEnabled(true);
                showContentButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
            }
        });
    }

    /**
     * bind views and do some view operations such as: initializations and some basic styling
     */
    public final void bindViews() {
        // Looks up views by id and routes the four clickable views to onClick.
        pendingCheckBox = (CheckBox) findViewById(R.id.checkbox_pending_approval);
        paidCheckBox = (CheckBox) findViewById(R.id.checkbox_paids);
        selectedCountText = (TextView) findViewById(R.id.tv_selected_count);
        showContentButton = (Button) findViewById(R.id.btn_show_content);
        filterView = (LinearLayout) findViewById(R.id.ll_filter_view);
        LinearLayout selectedView = (LinearLayout) findViewById(R.id.ll_selected_title);
        filterListLayout = (LinearLayout) findViewById(R.id.ll_filter_list);
        titleRecycler = (RecyclerView) findViewById(R.id.recyclerview_title);
        warningLayout = (RelativeLayout) findViewById(R.id.rl_warning);
        selectedCollateralsText = (TextView) findViewById(R.id.tv_selected_collaterals);

        showContentButton.setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_selected_title).setOnClickListener(this);

        // Starts both status boxes at normal weight; the check listeners switch them to bold.
        paidCheckBox.setTypeface(paidCheckBox.getTypeface(), Typeface.NORMAL);
        pendingCheckBox.setTypeface(pendingCheckBox.getTypeface(), Typeface.NORMAL);
    }

    /**
     * Lists the treatment type filters as checkboxes and keeps each item's selection in sync with its checkbox.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from a layout holding the checkbox the holder looks up.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_filter_guarantee, parent, false);
            return new FilterViewHolder(root);
        }

        /**
         * The listener is attached before setChecked, so a recycled holder's old listener, which
         * points at another item, is replaced first. If the state changes, setChecked then runs
         * the new listener, which styles the row and writes the same value back.
         */
        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            final GetHealthcareReimbursementsResponse.PolicyFilterData filterData = filterItems.get(position);

            holder.checkBox.setText(filterData.name);

            // Toggling writes straight into the shared item, so updateSelectedSummary and
            // applyFilter see the selection without any callback.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                holder.checkBox.setTextColor(ContextCompat.getColor(getApplicationContext(), isChecked ? R.color.color_purple : R.color.color_tab_text));
                holder.checkBox.setTypeface(Typeface.create(holder.checkBox.getTypeface(), isChecked ? Typeface.BOLD : 0));
                filterData.isSelected = isChecked;
            });
            holder.checkBox.setChecked(filterData.isSelected);
        }

        @Override
        public int getItemCount() {
            // One row per filter item.
            return filterItems.size();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public FilterViewHolder(View itemView) {
                super(itemView);

                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_selected);
            }
        }
    }
//    </editor-fold>
}
