/*
 * Lets the user view and change notification and data-access permissions. onCreate sets one switch
 * from a local preference and then requests the server-side settings. The success callback sets
 * the other switches and disables those whose plan does not exist. saveChanges writes the local
 * switch to preferences and sends the six server-backed switch states in one request; the screen
 * closes only when that save reports success. Both requests go through the ServiceFactory created
 * in onCreate, so saveChanges relies on onCreate having run.
 */
package com.dalnetix.fit.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Request.SaveAllowFitNotificationRequest;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetAllowFitNotificationResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;
import app.navigation.NavigationHelper;

public class UserPermissionActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * googleFitSwitch lives only in the "allowAccessGoogleFit" preference. The other six switches
     * mirror fields of the server response.
     */
    public Switch googleFitSwitch, axaAccessSwitch, stepSwitch,
            waterSwitch, medicineSwitch, exerciseSwitch, measurementSwitch;
    /**
     * Holds the last GetAllowFitNotification response, kept after the switches are filled from it.
     */
    public GetAllowFitNotificationResponse permissionResponse;
    public ServiceFactory serviceFactory;

    public final void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_permissions));
        TextView cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        // The cancel text is made visible here, and a tap on it closes the screen just like the
        // back button.
        cancelText.setVisibility(View.VISIBLE);
        axaAccessSwitch = (Switch) findViewById(R.id.switch_allow_access_axa);
        googleFitSwitch = (Switch) findViewById(R.id.switch_allow_access_google_fit);
        stepSwitch = (Switch) findViewById(R.id.switch_step);
        waterSwitch = (Switch) findViewById(R.id.switch_water);
        medicineSwitch = (Switch) findViewById(R.id.switch_medicine);
        exerciseSwitch = (Switch) findViewById(R.id.switch_exercise);
        measurementSwitch = (Switch) findViewById(R.id.switch_measurement);

        findViewById(R.id.btn_save_changes).setOnClickListener(this);
        findViewById(R.id.tv_show_feel_good).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    /**
     * Only delegates to NavigationHelper.openProfileTab with this activity; no dialog is built
     * here.
     */
    public final void openFeelGoodDialog() {
        NavigationHelper.openProfileTab(this);
    }

    public final void saveChanges() {
        showProgress();
        // The preference is written at once, before the request is sent, so it stays changed
        // whatever the server answers.
        Helper.setBooleanPreference("allowAccessGoogleFit", googleFitSwitch.isChecked());
        // The argument order must match the request constructor: AXA access, water, step,
        // medicine, exercise, measurement.
        serviceFactory.saveAllowFitNotification(new SaveAllowFitNotificationRequest(axaAccessSwitch.isChecked(),
                waterSwitch.isChecked(), stepSwitch.isChecked(), medicineSwitch.isChecked(),
                exerciseSwitch.isChecked(), measurementSwitch.isChecked()));
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back: {
                    finish();
                    break;
                }
                case R.id.tv_cancel: {
                    finish();
                    break;
                }
                case R.id.btn_save_changes: {
                    saveChanges();
                    break;
                }
                case R.id.tv_show_feel_good: {
                    openFeelGoodDialog();
                    break;
                }
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_permission);
        initViews();
        // The preference value is applied before the request, so this switch is set even if the
        // server call fails.
        boolean allowAccessGoogleFit = Helper.getBooleanPreference("allowAccessGoogleFit");
        googleFitSwitch.setChecked(allowAccessGoogleFit);
        showProgress();
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getAllowFitNotification();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse responseDto, ServiceType serviceType) {
        hideProgress();
        showCrashAlert();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseDto, ServiceType serviceType) {
        // Progress is hidden before the null check, so a null response and a real response both
        // leave no spinner.
        hideProgress();
        if (responseDto == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetAllowFitNotification) {
            permissionResponse = (GetAllowFitNotificationResponse) responseDto;
            // The general access switch takes the response's data field. Each notification switch
            // takes its own allow flag, and the training flag feeds the exercise switch.
            axaAccessSwitch.setChecked(permissionResponse.data);
            stepSwitch.setChecked(permissionResponse.isStepNotificationAllow);
            waterSwitch.setChecked(permissionResponse.isWaterNotificationAllow);
            medicineSwitch.setChecked(permissionResponse.isMedicineNotificationAllow);
            exerciseSwitch.setChecked(permissionResponse.isTrainingNotificationAllow);
            measurementSwitch.setChecked(permissionResponse.isMeasurementNotificationAllow);
            // A missing plan disables its switch but keeps the checked state taken from the
            // response above.
            if (!permissionResponse.isStepPlanExist) {
                stepSwitch.setEnabled(false);
            }
            if (!permissionResponse.isWaterPlanExist) {
                waterSwitch.setEnabled(false);
            }
            if (!permissionResponse.isMedicinePlanExist) {
                medicineSwitch.setEnabled(false);
            }
            if (!permissionResponse.isTrainingPlanExist) {
                exerciseSwitch.setEnabled(false);
            }
            if (!permissionResponse.isMeasurementPlanExist) {
                measurementSwitch.setEnabled(false);
            }
        } else if (serviceType == ServiceType.SaveAllowFitNotification) {
            // A save that is not successful leaves the screen open with the switches as the user
            // set them.
            BaseResponse baseResponse = (BaseResponse) responseDto;
            if (baseResponse.isSuccessful) {
                finish();
            }
        }
    }
}
