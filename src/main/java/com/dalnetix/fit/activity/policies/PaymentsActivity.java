package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyOperationRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetSavingOperationDateRangeListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetSavingOperationsResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.base.AXABaseActivity;

import app.ui.adapters.SavingOperationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All saving operations (payments) of a savings policy (extra "policyId"), newest first, for a
 * date range the user picks from the ranges the server offers. Starts with every operation.
 */
public class PaymentsActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Code sent before a range is picked. When no offered range has it, the picker starts on the
     * first entry.
     */
    public static final String ALL_RANGES = "all";

    public String policyId;
    public String dateRangeCode = ALL_RANGES;
    public List<GetSavingOperationDateRangeListResponse.SavingOperationDateRangeItem> dateRanges = new ArrayList<>();
    public TextView dateRangeText, emptyText;
    public RecyclerView operationsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        policyId = getIntentString("policyId");
        initViews();

        ServiceFactory serviceFactory = new ServiceFactory(this);
        // The range list is fetched alongside the operations and does not show progress, so its
        // answer never hides it.
        serviceFactory.getSavingOperationDateRangeList();
        requestOperations();
    }

    public final void initViews() {
        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_payments));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        dateRangeText = findViewById(R.id.tv_date_range);
        dateRangeText.setOnClickListener(this);
        // Until the ranges arrive only the default range can be shown.
        dateRangeText.setEnabled(false);
        dateRangeText.setText(getString(R.string.title_all_payments));
        emptyText = findViewById(R.id.tv_empty_list);
        operationsList = findViewById(R.id.recyclerview_payments);
        operationsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
    }

    public final void requestOperations() {
        showProgress();
        new ServiceFactory(this).getSavingOperations(new PolicyOperationRequest(policyId, dateRangeCode));
    }

    public final void showDateRangePicker() {
        ArrayList<String> names = new ArrayList<>();
        // Stays 0 when the current code is not in the list, e.g. "all" at start.
        int selected = 0;
        for (int i = 0; i < dateRanges.size(); i++) {
            names.add(dateRanges.get(i).name);
            if (dateRangeCode.equals(dateRanges.get(i).code)) {
                selected = i;
            }
        }
        MyOptionsPickerView picker = new MyOptionsPickerView(this);
        picker.setPicker(names);
        picker.setTitle(getString(R.string.title_select_date_range));
        picker.setCyclic(false);
        picker.setSelectOptions(selected);
        picker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 indexes dateRanges directly, because the names were added in the same
                // order.
                GetSavingOperationDateRangeListResponse.SavingOperationDateRangeItem range = dateRanges.get(option1);
                dateRangeText.setText(range.name);
                // Picking the current range again updates the text but sends no new request.
                if (!range.code.equals(dateRangeCode)) {
                    dateRangeCode = range.code;
                    requestOperations();
                }
            }
        });
        picker.show();
    }

    /**
     * Newest value date first; operations without a date go to the end.
     */
    public final void showOperations(List<GetSavingOperationsResponse.SavingOperation> operations) {
        // Sorting a copy leaves the response list untouched. A null list shows the empty text.
        List<GetSavingOperationsResponse.SavingOperation> shown = operations == null
                ? new ArrayList<>() : new ArrayList<>(operations);
        Collections.sort(shown, (first, second) -> {
            if (first.valueDate == null) {
                return second.valueDate == null ? 0 : 1;
            }
            if (second.valueDate == null) {
                return -1;
            }
            // Reversed compareTo gives descending order, newest first.
            return second.valueDate.compareTo(first.valueDate);
        });
        emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        operationsList.setAdapter(new SavingOperationAdapter(shown));
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // Returns before hideProgress because this request showed no progress.
        if (serviceType == ServiceType.GetSavingOperationDateRangeList) {
            GetSavingOperationDateRangeListResponse rangeResponse = (GetSavingOperationDateRangeListResponse) response;
            if (rangeResponse != null && rangeResponse.isSuccessful && rangeResponse.dateRangeList != null) {
                dateRanges.clear();
                for (GetSavingOperationDateRangeListResponse.SavingOperationDateRangeItem item : rangeResponse.dateRangeList) {
                    // Items without a code or name are dropped: the code is compared with equals
                    // and the name shown.
                    if (item != null && item.code != null && item.name != null) {
                        dateRanges.add(item);
                    }
                }
                // If every item was dropped, the range stays disabled and the picker unreachable.
                dateRangeText.setEnabled(!dateRanges.isEmpty());
            }
            return;
        }
        hideProgress();
        if (response == null) {
            showCrashAlert();
        } else if (serviceType == ServiceType.GetSavingOperations) {
            GetSavingOperationsResponse operationsResponse = (GetSavingOperationsResponse) response;
            if (operationsResponse.isSuccessful) {
                showOperations(operationsResponse.savingOperations);
            } else if (operationsResponse.exceptionInfo != null) {
                showExceptionAlert(operationsResponse.exceptionInfo);
            }
        }
    }

    /**
     * Without the range list the screen still works on all operations, so that failure is silent.
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        if (serviceType == ServiceType.GetSavingOperationDateRangeList) {
            return;
        }
        super.onServiceCompleteFailure(exceptionInfo, serviceType);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            int id = view.getId();
            if (id == R.id.iv_btn_back) {
                finish();
            } else if (id == R.id.tv_date_range && !dateRanges.isEmpty()) {
                showDateRangePicker();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
