/*
 * Shows the substitute-car request screen for a claim file and offers a single action, opening
 * repair tracking. The file number is read from the "dosyaNo" extra at creation. It is forwarded
 * as "fileNo", with AppState's selected text as "policyId" and a flag that makes the tracking
 * screen open a particular tab.
 */
package com.dalnetix.fit.activity.iclaim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.AppState;

public class SubstitutionCarRequestActivity extends AxaBaseController implements View.OnClickListener {

    public String dosyaNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_substitution_car_request);

        dosyaNo = getIntent().getExtras().getString("dosyaNo");

        findViewById(R.id.btn_repair_tracking).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_repair_tracking) {
            openRepairTracking();
        }

    }

    /**
     * Logs the step from the substitute-vehicle result to repair follow-up before starting the
     * tracking screen. This screen is not finished, so it stays on the back stack.
     */
    public final void openRepairTracking() {
        Helper.callJourneyService(JourneyType.IclaimSubstituteVehicleResult, JourneyType.IclaimFollowRepair);
        Intent intent = new Intent(this, RepairTrackingActivity.class);
        intent.putExtra("openAxaTab", true);
        intent.putExtra("fileNo", dosyaNo);
        intent.putExtra("policyId",
                AppState.getInstance().getSelectedText());
        startActivity(intent);
    }

}
