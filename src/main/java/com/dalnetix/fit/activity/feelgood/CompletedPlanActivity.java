/*
 * Shows a plan-completed screen where both exits, the save button and the system back key, go
 * through completePlan. completePlan records the journey step and opens the profile tab.
 */
package com.dalnetix.fit.activity.feelgood;

import android.os.Bundle;
import android.view.View;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

public class CompletedPlanActivity extends AxaBaseController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_plan);
        findViewById(R.id.btn_save_plan)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            completePlan();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        completePlan();
    }

    /**
     * Yolculuk servisi çağrılır ve sonraki ekrana geçilir
     */
    public final void completePlan(){
        // The journey step is recorded before navigation to the profile tab starts.
        Helper.callJourneyService(JourneyType.FeelGoodHealthPlanResult, JourneyType.FeelGoodHomepage);
        NavigationHelper.openProfileTab(this);
    }


}
