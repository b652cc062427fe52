/*
 * Confirms a newly created damage file and sends the user on, based on the "newFlow" and
 * "damageType" intent extras. On creation it clears the cached policies and claims in AppState,
 * sets which buttons show, and sends one log entry whose code depends on whether the damage is
 * home damage. In the new flow, the main button opens photo upload for home damage or
 * damaged-point selection otherwise, and the back icon opens repair tracking. Outside it, the main
 * button opens repair tracking and the back icon finishes. Every navigation records a journey step
 * through Helper before starting the next screen.
 */
package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.AppState;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;

public class CreatedDamagePreFileActivity extends AxaBaseController implements View.OnClickListener,
        ServiceBase.ServiceDelegate {

    public Button callTruckButton, policiesButton, repairTrackingButton;
    public TextView fileNumberLabel, fileNumberCountView;
    public ImageView backButton;
    /**
     * newFlow is compared with String.valueOf(true), so only the exact text "true" selects the new
     * flow.
     */
    public String fileNumber, customerId, policyId, newFlow;
    /**
     * Starts empty so isHomeDamage is false when the extra is absent or cannot be read.
     */
    public String damageType = "";
    public ServiceFactory serviceFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_damage_pre_file);
        Bundle bundle = getIntent().getExtras();
        fileNumber = bundle.getString("dosyaNo");
        newFlow = bundle.getString("newFlow");
        // Must run before initViews, because button visibility and the log code both depend on
        // isHomeDamage.
        readDamageType();
        AppState.getInstance().setPolicies(null);
        AppState.getInstance().setClaims(null);
        initViews();
    }

    /**
     * The back icon handled in onClick is the only way off this screen.
     */
    @Override
    public void onBackPressed() {
        //dont let back press
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.btn_call_truck:
                    openCallTruck();
                    break;
                case R.id.btn_policies:
                    openPolicies();
                    break;
                case R.id.btn_repair_tracking:
                    // In the new flow the main button leads to photo upload or point selection
                    // depending on the damage type. Otherwise it always opens repair tracking.
                    if (newFlow.equals(String.valueOf(true))) {
                        if (isHomeDamage()) {
                            openDamagePhotoUpload();
                        } else {
                            openSelectedDamagedPoints();
                        }
                    } else
                        openRepairTracking();
                    break;
                case R.id.iv_btn_back:
                    if (newFlow.equals(String.valueOf(true))) {
                        openRepairTracking();
                    } else
                        finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType serviceType) {
        // Replies, such as the log call's, only hide progress. Their content is not examined.
        hideProgress();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();
    }

    public final void initViews() {
        callTruckButton = findViewById(R.id.btn_call_truck);
        fileNumberLabel = findViewById(R.id.tv_damage_file_number);
        fileNumberCountView = findViewById(R.id.tv_damage_file_number_count);

        repairTrackingButton = findViewById(R.id.btn_repair_tracking);
        backButton = findViewById(R.id.iv_btn_back);

        callTruckButton.setOnClickListener(this);
        policiesButton = findViewById(R.id.btn_policies);
        policiesButton.setOnClickListener(this);
        repairTrackingButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Order matters here. updateFlowViews runs second and, in the new flow, hides the towing
        // and substitution buttons even for non-home damage.
        updateButtonVisibility();
        updateFlowViews();
        AppState appState = AppState.getInstance();
        policyId = appState.getSelectedText();
        customerId = Helper.getStringPreference("customerId");
        String androidId = Helper.getStringPreference("androidId");
        showProgress();
        serviceFactory = new ServiceFactory(this);
        AddLogRequest addLogRequest;
        // The log code is chosen by damage type. The other fields are customer id, device id and
        // selected policy id.
        if (isHomeDamage())
            addLogRequest = new AddLogRequest(23,
                    customerId, androidId,
                    policyId, "", "");
        else
            addLogRequest = new AddLogRequest(6,
                    customerId, androidId,
                    policyId, "", "");
        serviceFactory.addLog(addLogRequest);

    }

    public final void updateButtonVisibility() {
        if (isHomeDamage()) {
            callTruckButton.setVisibility(View.GONE);
            policiesButton.setVisibility(View.GONE);
        } else {
            callTruckButton.setVisibility(View.VISIBLE);
            policiesButton.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isHomeDamage() {
        // The extra must equal String.valueOf(DamageType.DAMAGE_HOME), the same form
        // openRepairTracking writes into its own damageType extra.
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    public final void updateFlowViews() {
        if (newFlow.equals(String.valueOf(true))) {
            callTruckButton.setVisibility(View.GONE);
            policiesButton.setVisibility(View.GONE);
            fileNumberLabel.setVisibility(View.VISIBLE);
            fileNumberCountView.setVisibility(View.VISIBLE);
            fileNumberCountView.setText(fileNumber);
            // In the new flow the main button is relabelled to lead to photo upload.
            repairTrackingButton.setText("Hasar Fotoğrafları Yükleme");
            backButton.setVisibility(View.VISIBLE);
        } else {
            if (!isHomeDamage()) {
                callTruckButton.setVisibility(View.VISIBLE);
                policiesButton.setVisibility(View.VISIBLE);
            }
            fileNumberLabel.setVisibility(View.GONE);
            fileNumberCountView.setVisibility(View.GONE);
        }
    }

    public final void openDamagePhotoUpload() {
        JourneyType beforeJourneyType = JourneyType.HomeIclaimReason;
        JourneyType currentJourneyType = JourneyType.HomeIclaimDamagePhoto;

        Helper.callJourneyService(beforeJourneyType, currentJourneyType);
        startActivity(new Intent(getApplicationContext(), DamagePhotoUploadWithoutPoints.class));
    }

    /**
     * Opens WeCallYouActivity with isCallTruck set to true.
     */
    public final void openCallTruck() {
        JourneyType beforeJourneyType = JourneyType.IclaimDamageFiles;
        JourneyType currentJourneyType = JourneyType.IclaimFileCreatedCallTowing;
        Helper.callJourneyService(beforeJourneyType, currentJourneyType);
        Intent intent = new Intent(this, WeCallYouActivity.class);
        intent.putExtra("isCallTruck", true);
        startActivity(intent);
    }

    /**
     * Opens CreateSubstitutionActivity, which reads the file number from "dosyaNo".
     */
    public final void openPolicies() {
        JourneyType beforeJourneyType = JourneyType.IclaimDamageFiles;
        JourneyType currentJourneyType = JourneyType.IclaimSubstituteVehicle;/*Ikame araç talep sayfasına yönlendirilir*/
        Helper.callJourneyService(beforeJourneyType, currentJourneyType);
        Intent intent = new Intent(this, CreateSubstitutionActivity.class);
        intent.putExtra("dosyaNo", fileNumber);
        startActivity(intent);
    }

    //open SelectedDamagedPointsActivity

    public final void openSelectedDamagedPoints() {
        JourneyType beforeJourneyType = JourneyType.IclaimDamagedSpotSelection;
        JourneyType currentJourneyType = JourneyType.IclaimDamagePhoto; /*Hasar fotoğrafı yükleme*/
        Helper.callJourneyService(beforeJourneyType, currentJourneyType);
        String androidId = Helper.getStringPreference("androidId");
        showProgress();
        // The log goes out through a separate ServiceFactory built with this activity, before the
        // point-selection screen starts.
        ServiceFactory serviceFactory = new ServiceFactory(this);
        AddLogRequest addLogRequest = new AddLogRequest(7,
                customerId, androidId,
                policyId, "", "");
        serviceFactory.addLog(addLogRequest);
        Intent intent = new Intent(CreatedDamagePreFileActivity.this, SelectedDamagedPointsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dosyaNo", fileNumber);
        intent.putExtras(bundle);
        // SelectedDamagedPointsActivity is started for a result, with the file number in a Bundle
        // under "dosyaNo".
        startActivityForResult(intent, 492);
    }

    /**
     * The journey step pair depends on the damage type, and only home damage adds the damageType
     * extra. Every path adds openAxaTab, the file number under "fileNo" and the policy id read
     * fresh from AppState.
     */
    public final void openRepairTracking() {
        Intent intent = new Intent(getApplicationContext(), RepairTrackingActivity.class);
        if (isHomeDamage()) {
            JourneyType beforeJourneyType = JourneyType.HomeIclaimFileCreated;
            JourneyType currentJourneyType = JourneyType.HomeIclaimFollowRepair;/*Onarım takip sayfasına yönlendiriyor.*/

            Helper.callJourneyService(beforeJourneyType, currentJourneyType);
            intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        } else {
            JourneyType beforeJourneyType = JourneyType.IclaimFileCreatedCallTowing;
            JourneyType currentJourneyType = JourneyType.IclaimFollowRepair;
            Helper.callJourneyService(beforeJourneyType, currentJourneyType);
        }
        intent.putExtra("openAxaTab", true);
        intent.putExtra("fileNo", fileNumber);
        intent.putExtra("policyId", AppState.getInstance().getSelectedText());
        startActivity(intent);
    }

    /**
     * Any exception from getIntentString falls back to empty, which isHomeDamage treats as
     * non-home damage.
     */
    public final void readDamageType() {
        try {
            damageType = getIntentString("damageType");
        } catch (Exception ex) {
            damageType = "";
        }
    }

}
