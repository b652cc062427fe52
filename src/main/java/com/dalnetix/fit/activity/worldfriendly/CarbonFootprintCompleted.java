/*
 * Shows the final screen of the carbon footprint calculation. Its single save-plan button reports
 * the journey step from the calculation result to the world-friendly homepage and then opens the
 * goals tab. ClickTracker enter and exit wrap the handler in try/finally, so exit runs even if
 * reporting or navigation throws.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.os.Bundle;
import android.view.View;

import app.navigation.NavigationHelper;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

public class CarbonFootprintCompleted extends AxaBaseController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carbon_footprint_completed);

        findViewById(R.id.btn_save_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    Helper.callJourneyService(JourneyType.CarbonFootprintCalculationResult, JourneyType.WorldFriendlyHomepage);

                    NavigationHelper.openGoalsTab(CarbonFootprintCompleted.this);
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }
}
