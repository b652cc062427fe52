/*
 * Shows the user's daily medicine report as a dated list and lets them open details or jump to the
 * medicine reminder screen. onCreate builds the list with an empty adapter and requests the
 * report, and a successful, non-empty response is labelled by date and handed to the adapter.
 * Tapping a row opens a detail dialog for today or earlier, with the screen blurred behind it. The
 * report is requested again after a non-silent dialog dismissal and after returning from the
 * reminder screen started with request code 1.
 */
package com.dalnetix.fit.activity.feelgood;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanefen.MedicineDetailDialog;
import app.ui.adapter.MedicineReminderAdapter;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.MedicineReminderDailyReport;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.MedicineReminderDailyReportResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class MedicineCalendarActivity extends AxaBaseController implements View.OnClickListener,
        ServiceBase.ServiceDelegate, MedicineDetailDialog.DismissListener {
    public RecyclerView reportRecyclerView;
    public RelativeLayout rootView;
    public MedicineReminderAdapter reportAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_calendar);
        initViews();
        requestDailyReport();
    }

    /**
     * Shows progress and requests the report; the response arrives in
     * onServiceCompleteSuccessfully or onServiceCompleteFailure, both of which hide the progress.
     */
    public final void requestDailyReport() {
        showProgress();
        new ServiceFactory(this).getMedicineDailyReport();
    }

    public final void initViews() {
        TextView headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_medicine_calender));

        rootView = findViewById(R.id.root_view_medicine_calendar);


        reportRecyclerView = findViewById(R.id.recyclerview_my_medicines);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        reportRecyclerView.setLayoutManager(layoutManager);
        // The tapped position is used as an index into the adapter's current reminder list.
        reportRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                showMedicineDetail(position);
            }
        }));

        // Starts empty so the list can render before the report arrives.
        reportAdapter = new MedicineReminderAdapter(getApplicationContext(), false, new ArrayList<>());
        reportRecyclerView.setAdapter(reportAdapter);

        findViewById(R.id.fl_show_my_medicines).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_add_medicine).setOnClickListener(this);
    }

    public final void openMedicineReminder() {
        Helper.callJourneyService(JourneyType.FeelGoodMedicationCalendar, JourneyType.FeelGoodMyMedication);

        // Started for a result with request code 1, which onActivityResult uses to reload the
        // report.
        Intent intent = new Intent(getApplicationContext(), MedicineReminderActivity.class);
        intent.putExtra("isCalledFromSummary", true);
        intent.putExtra("isExistPlan", true);
        startActivityForResult(intent, 1);
    }

    public final void showMedicineDetail(int position) {
        // The position comes from the touch listener and is resolved against the adapter's current
        // list.
        final MedicineReminderDailyReport selectedMedicine = reportAdapter.getReminder(position);

        // Details are only shown for today and earlier days
        if (DateHelper.dateIsAfterToday(selectedMedicine.date)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedMedicine", selectedMedicine);
        // The blur added here is removed in onDismissed, the dialog's dismiss listener callback.
        Helper.blurBackground(getApplicationContext(), rootView);
        MedicineDetailDialog medicineDetailDialog = new MedicineDetailDialog();

        medicineDetailDialog.setArguments(bundle);
        medicineDetailDialog.show(getSupportFragmentManager(), "DialogMedicineCalendarDetail");
    }

    /**
     * Sets a date title on each report item and marks only the first item of each title to show a
     * header. The items are changed in place before going to the adapter.
     */
    public final void populateReports(List<MedicineReminderDailyReport> reminders) {
        List<String> titleArray = new ArrayList<>();

        for (MedicineReminderDailyReport reminder : reminders) {
            String dateTitle = DateHelper.getCurrentDayTitle(reminder.date);
            reminder.dateTitle = dateTitle;

            // Example: titles Today, Today, Tomorrow give showDateTitle true, false, true. A title
            // that appears again after a different one stays hidden, because titleArray holds
            // every title already seen.
            if (titleArray.contains(dateTitle)) {
                reminder.showDateTitle = false;
            } else {
                reminder.showDateTitle = true;
                titleArray.add(dateTitle);
            }
        }

        reportAdapter.setReminders(reminders);
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse error, ServiceType service) {
        hideProgress();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType service) {
        hideProgress();

        if (response == null) {
            showCrashAlert();
            return;
        }

        if (service == ServiceType.GetDailyReport) {
            MedicineReminderDailyReportResponse result = (MedicineReminderDailyReportResponse) response;
            // A report that is unsuccessful, null or empty clears the list, so entries from an
            // earlier load do not remain.
            if (result.isSuccessful && result.report != null && !result.report.isEmpty()) {
                populateReports(result.report);
                return;
            }

            reportAdapter.setReminders(new ArrayList<>());
        }
    }

    @Override
    public void onDismissed(DialogInterface dialog, boolean silent) {
        Helper.deleteBlurBackground(rootView);
        // A silent dismissal only removes the blur. Any other dismissal reloads the report so
        // changes made in the dialog show up.
        if (!silent) {
            requestDailyReport();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after returning from the reminder screen whatever the result code, since
        // reminders may have changed there.
        if (requestCode == 1)
            requestDailyReport();
    }

    @Override
    public void onClick(View clickedView) {
        ClickTracker.onClickEnter(clickedView);
        try {
            switch (clickedView.getId()) {
                // The "my medicines" area and the add button both open the reminder screen.
                case R.id.fl_show_my_medicines:
                case R.id.btn_add_medicine:
                    openMedicineReminder();
                    break;
                case R.id.iv_btn_back:
                    finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
