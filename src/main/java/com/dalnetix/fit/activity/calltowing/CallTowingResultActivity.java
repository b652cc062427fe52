/*
 * Confirmation screen shown after a successful towing request. Its single button records the
 * journey step from AxaCallTowingResult to AxaMyPolicies and opens the settings tab through
 * NavigationHelper.
 */
package com.dalnetix.fit.activity.calltowing;

import android.os.Bundle;
import android.view.View;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

public class CallTowingResultActivity extends AxaBaseController implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_towing_result);
        findViewById(R.id.btn_save_plan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClickExit sits in the finally block, so it runs even if navigation throws.
        ClickTracker.onClickEnter(v);
        try {
            if (v.getId() == R.id.btn_save_plan) {
                Helper.callJourneyService(JourneyType.AxaCallTowingResult, JourneyType.AxaMyPolicies);
                NavigationHelper.openSettingsTab(this);
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
