/*
 * Shows the entry screen of the carbon footprint calculation. Its start button moves to the
 * domestic emissions step and its back button closes the screen; the single onClick handles both
 * by view id.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

/**
 * Calculation start page
 */
public class CarbonFootprintCalculationStartScreenActivity extends AxaBaseController implements View.OnClickListener {
    /**
     * Header
     */
    public TextView headerTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon_footprint_calculation_start_screen);
        bindViews();
    }

    /**
     * Sets the header text and registers this activity as the click listener for start and back.
     */
    public final void bindViews() {

        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_carbon_footprint_calculation));
        findViewById(R.id.btn_save_plan_start).setOnClickListener(this);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Start passes the overall-calculation and domestic-emissions journey types to the
            // helper, then opens the domestic step.
            case R.id.btn_save_plan_start:
                // Save Journey Type
                Helper.callJourneyService(JourneyType.WorldFriendlyCarbonFootprintCalculation, JourneyType.DomesticEmissions);
                startActivity(new Intent(getApplicationContext(), CarbonFootprintDomesticActivity.class));
                break;

            case R.id.iv_btn_back:
                // Back simply finishes, returning to the screen below this one.
                finish();
                break;


        }
    }


}
