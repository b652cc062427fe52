/*
 * Shows one medicine reminder entry in a dialog and lets the user mark it as taken or not taken on
 * the server. The entry arrives as a serializable argument read in onCreateView, and onViewCreated
 * fills in the hour, name and dose text and wires three controls. The two answer buttons send an
 * update through ServiceFactory with this dialog as delegate, and a successful reply dismisses it.
 * The close icon dismisses at once. On any dismissal the hosting activity and the parent fragment
 * are each told, if they implement DismissListener, along with the confirmed flag.
 */
package app.quanefen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderDailyReportRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.MedicineReminderDailyReport;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;

import net.rentarex.state.ClickTracker;

public class MedicineDetailDialog extends BaseDialogFragment implements ServiceBase.ServiceDelegate{

    /**
     * confirmed is true only when the close icon was the last control tapped before dismissal.
     */
    public interface DismissListener {
        void onDismissed(DialogInterface dialog, boolean confirmed);
    }

    public MedicineReminderDailyReport dailyReport;
    /**
     * False until the close icon sets it; the answer buttons reset it to false.
     */
    public boolean confirmed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_medicine_detail, container);

        // Must run before onViewCreated, which reads dailyReport; the arguments must carry the
        // entry under "selectedMedicine".
        dailyReport = (MedicineReminderDailyReport) getArguments().getSerializable("selectedMedicine");
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity activity = getActivity();
        // Both hosts are notified in the same dismissal when each implements the interface.
        if (activity instanceof DismissListener) {
            ((DismissListener) activity).onDismissed(dialog, confirmed);
        }

        Fragment parent = getParentFragment();
        if (parent instanceof DismissListener) {
            ((DismissListener) parent).onDismissed(dialog, confirmed);
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        dismissProgressDialog();
        // The dialog stays open on failure so the user can answer again; a null error shows
        // nothing.
        if (exceptionInfoResponse != null) {
            showErrorResponse(exceptionInfoResponse);
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object o, ServiceType serviceType) {
        dismissProgressDialog();
        // Assumes a non-null BaseResponse; an unsuccessful reply leaves the dialog open with no
        // message.
        BaseResponse baseResponse = ((BaseResponse) o);
        if(baseResponse.isSuccessful) {
            dismiss();
        }
    }

    /**
     * requestFeature has to run before the window content is set, or Android throws; the dialog
     * gets its content before onViewCreated, so the title is dropped here.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is touched only when the fragment is shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Swaps the default window background for a transparent one, so only the inflated
            // layout draws.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tv_medicine_hour = view.findViewById(R.id.tv_medicine_hour);
        TextView tv_medicine_name = view.findViewById(R.id.tv_medicine_name);
        TextView tv_medicine_info = view.findViewById(R.id.tv_medicine_info);
        tv_medicine_name.setText(dailyReport.medicine);
        tv_medicine_hour.setText(dailyReport.hour);

        // takenAdvice must be non-null because it is unboxed for the comparisons. 1 adds the
        // after-dinner label, 2 the before-dinner label, and anything else nothing. With 2 and
        // piece 1 the text reads "<before dinner> - 1 <piece>".
        Integer takenAdvice = dailyReport.takenAdvice;
        String advise = takenAdvice == 1 ? getString(R.string.title_after_dinner) + " - " :
                takenAdvice == 2 ? getString(R.string.title_before_dinner) + " - "  : "";
        tv_medicine_info.setText(advise + dailyReport.piece + " " + getString(R.string.title_piece));

        ImageView iv_close = view.findViewById(R.id.iv_close);
        Button btn_have_not_got = view.findViewById(R.id.btn_have_not_got);
        Button btn_got_it = view.findViewById(R.id.btn_got_it);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit are paired through try/finally, so exit runs even if the handler
                // throws.
                ClickTracker.onClickEnter(view);
                try {
                    // Closing with the icon sends no update and reports confirmed as true.
                    confirmed = true;
                    MedicineDetailDialog.this.dismiss();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

        btn_have_not_got.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    confirmed = false;
                    // Dismissal waits for a successful reply in onServiceCompleteSuccessfully.
                    updateDailyReport(false);
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

        btn_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    confirmed = false;
                    updateDailyReport(true);
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * The progress dialog shown here is hidden by whichever delegate callback fires.
     */
    public final void updateDailyReport(boolean isTaken) {
        showProgressDialog();
        MedicineReminderDailyReportRequest request = new MedicineReminderDailyReportRequest(dailyReport.id, isTaken);
        ServiceFactory serviceFactory = new ServiceFactory(this);
        serviceFactory.updateMedicineDailyReport(request);
    }
}
