/*
 * Entry screen of the health-plan flow. The start button logs a journey event and opens
 * StepTargetActivity. The header back arrow and the system back key both log a different journey
 * event and go to the profile tab through NavigationHelper.
 */
package com.dalnetix.fit.activity.feelgood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

public class StartPlanningActivity extends AxaBaseController implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_planning);
        initViews();
    }

    /**
     * Binds only the header title and the two click targets; the screen keeps no state.
     */
    public final void initViews() {
        ((TextView)findViewById(R.id.tv_header_title)).setText(getString(R.string.title_health_plan));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_start_planning).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            int viewId = v.getId();
            if (R.id.iv_btn_back == viewId) {
                returnToHome();
            } else if (R.id.btn_start_planning == viewId) {
                // The journey event is sent before StepTargetActivity starts, and it is opened
                // with isCalledFromHome set to false.
                Helper.callJourneyService(JourneyType.FeelGoodHealthPlanEnter, JourneyType.FeelGoodHealthPlanStepTarget);
                Intent intent = new Intent(getApplicationContext(), StepTargetActivity.class);
                intent.putExtra("isCalledFromHome", false);
                startActivity(intent);

            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public final void returnToHome() {
        Helper.callJourneyService(JourneyType.DoctorMessaging, JourneyType.FeelGoodHomepage);
        NavigationHelper.openProfileTab(this);
    }


    /**
     * Does not call the default back behaviour; it always goes to the profile tab, like the header
     * arrow.
     */
    @Override
    public void onBackPressed() {
        returnToHome();
    }
}
