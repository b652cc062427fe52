/*
 * Confirmation screen whose text and buttons depend on the "isCallTruck" extra passed by
 * WeCallYouActivity after a successful request. With the flag set, it shows the towing completion
 * text and a button for starting a damage notice. Otherwise it shows the will-call-you text and
 * hides that button. Each button logs a journey step from the call-you result and navigates away,
 * and back presses are ignored.
 */
package com.dalnetix.fit.activity.iclaim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.NavigationHelper;

public class SuccessClaimCallbackActivity extends AxaBaseController implements View.OnClickListener {

    public Button homeButton, policiesButton, startClaimButton;
    public TextView descriptionText;
    public boolean isCallTruck;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_claim_callback);

        // getBoolean gives false for a missing key, but getExtras() itself must not be null, so
        // the screen must be started with extras.
        isCallTruck = getIntent().getExtras().getBoolean("isCallTruck");

        // Views must be bound before the branch below, which writes to descriptionText and
        // startClaimButton.
        initViews();

        if (isCallTruck) {
            descriptionText.setText(getString(R.string.msg_completed_description_call_truck));
            startClaimButton.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setText(getString(R.string.msg_will_call_you_asap));
            startClaimButton.setVisibility(View.GONE);
        }

    }

    public final void initViews() {

        descriptionText = (TextView) findViewById(R.id.tv_description);

        homeButton = (Button) findViewById(R.id.btn_home);
        homeButton.setOnClickListener(this);

        policiesButton = (Button) findViewById(R.id.btn_policies);
        policiesButton.setOnClickListener(this);

        startClaimButton = (Button) findViewById(R.id.btn_start_claim);
        startClaimButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_home:
                // Home and policies log the same target step and differ only in where the
                // navigation helper goes.
                Helper.callJourneyService(JourneyType.IclaimLetsCallYouResult, JourneyType.AxaMyPolicies);
                NavigationHelper.openHomeClearStack(this);
                break;

            case R.id.btn_policies:
                Helper.callJourneyService(JourneyType.IclaimLetsCallYouResult, JourneyType.AxaMyPolicies);
                NavigationHelper.openSettingsTab(this);
                break;

            case R.id.btn_start_claim:
                Helper.callJourneyService(JourneyType.IclaimLetsCallYouResult, JourneyType.IclaimDamageNotice);
                startActivity(new Intent(this, CreateDamageNoticeActivity.class));
                break;
        }

    }

    /**
     * Overridden without calling super, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

        // DO NOTHING.
    }

}
