/*
 * Shows the entry screen of a claim flow, switching between a home-damage layout and an accident
 * layout and opening the matching next screen for each tapped row. onCreate reads the selected
 * user id from AppState and the customer id from preferences. It then loads damageType before
 * initViews and updateLayoutVisibility, because both read it through isHomeDamage. Each tap
 * records journey steps through Helper.callJourneyService before starting an activity. The
 * damage-notice tap also sends an AddLog request, and the reply to it comes back through the two
 * service delegate callbacks, which hide the progress indicator.
 */
package com.dalnetix.fit.activity.iclaim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.AddLogResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;
import app.navigation.AppState;

public class ClaimActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public ConstraintLayout whatWillIDoLayout, createDamageNoticeLayout, callTruckLayout, contractedServicesLayout;
    public CardView homeDamageCard;
    /**
     * Starts as "" so that isHomeDamage can call equals before loadDamageType runs; any value
     * other than the DAMAGE_HOME string selects the accident layout and title.
     */
    public String damageType = "";
    public String userId, customerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim);
        userId = AppState.getInstance().getSelectedText();
        customerId = Helper.getStringPreference("customerId");
        // Must come before initViews and updateLayoutVisibility, since the title and the visible
        // rows both depend on damageType.
        loadDamageType();
        initViews();
        // Runs after initViews because it uses the layout fields assigned there; calling it
        // earlier would dereference null fields.
        updateLayoutVisibility();
    }

    /**
     * Home mode shows only the home card, while accident mode shows the towing,
     * contracted-services and what-will-I-do rows; createDamageNoticeLayout is not touched here,
     * so it keeps its inflated visibility in both modes.
     */
    public final void updateLayoutVisibility() {
        if (isHomeDamage()) {
            homeDamageCard.setVisibility(View.VISIBLE);
            callTruckLayout.setVisibility(View.GONE);
            contractedServicesLayout.setVisibility(View.GONE);
            whatWillIDoLayout.setVisibility(View.GONE);
        }else{
            homeDamageCard.setVisibility(View.GONE);
            callTruckLayout.setVisibility(View.VISIBLE);
            contractedServicesLayout.setVisibility(View.VISIBLE);
            whatWillIDoLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Any exception while reading the extra falls back to "", which makes the screen behave as the
     * accident flow.
     */
    public final void loadDamageType() {
        try {
            damageType = getIntentString("damageType");
        } catch (Exception e) {
            damageType = "";
        }
    }

    public final void initViews() {
        TextView title = findViewById(R.id.tv_header_title);
        String titleText = isHomeDamage() ? getString(R.string.title_had_damage) : getString(R.string.call_had_accident);
        title.setText(titleText);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        whatWillIDoLayout = findViewById(R.id.cl_what_will_i_do);
        whatWillIDoLayout.setOnClickListener(this);
        createDamageNoticeLayout = findViewById(R.id.cl_create_damage_notice);
        createDamageNoticeLayout.setOnClickListener(this);
        callTruckLayout = findViewById(R.id.cl_call_truck);
        callTruckLayout.setOnClickListener(this);
        contractedServicesLayout = findViewById(R.id.cl_contracted_services);
        contractedServicesLayout.setOnClickListener(this);
        homeDamageCard = findViewById(R.id.cv_what_will_i_do_home);
        // The click listener goes on the inner layout of the home card, while homeDamageCard
        // itself is only used to toggle visibility.
        findViewById(R.id.cl_what_will_i_do_home).setOnClickListener(this);
    }

    public final boolean isHomeDamage() {
        // Compares against the constant's string form, which is the same form that intents in this
        // flow write with String.valueOf(DamageType.DAMAGE_HOME).
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket every click, and the finally block runs exit even if a branch
        // throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;

                case R.id.cl_what_will_i_do:
                    Helper.callJourneyService(JourneyType.IclaimIHadAnAccident, JourneyType.IclaimWhatWillIDo);
                    startActivity(new Intent(ClaimActivity.this, WhatWillIDoActivity.class));
                    break;
                case R.id.cl_what_will_i_do_home:
                    Helper.callJourneyService(JourneyType.IclaimHaveDamage, JourneyType.HomeIclaimWhatWillIDo);
                    startActivity(new Intent(ClaimActivity.this, WhatWillIDoActivity.class));
                    break;

                case R.id.cl_create_damage_notice:
                    // In home mode this records HomeIclaimWhatWillIDo, and the block below also
                    // records HomeIclaimDamageNotice, so one home tap sends two journey steps;
                    // accident mode sends one.
                    if(isHomeDamage()){
                        Helper.callJourneyService(JourneyType.IclaimHaveDamage, JourneyType.HomeIclaimWhatWillIDo);
                    }else {
                        Helper.callJourneyService(JourneyType.IclaimIHadAnAccident, JourneyType.IclaimDamageNotice);

                    }
                    String androidId = Helper.getStringPreference("androidId");
                    showProgress();
                    // Uses log code 1 with the ids captured in onCreate; the next screen opens
                    // right away without waiting for the log reply.
                    AddLogRequest addLogRequest = new AddLogRequest(1, customerId, androidId, userId, "", "");
                    ServiceFactory serviceFactory = new ServiceFactory(this);
                    serviceFactory.addLog(addLogRequest);

                    Intent intent = new Intent(ClaimActivity.this, CreateDamageNoticeActivity.class);
                    // Only home mode forwards damageType; in accident mode the next screen gets no
                    // damageType extra.
                    if (isHomeDamage()) {
                        Helper.callJourneyService(JourneyType.IclaimHaveDamage, JourneyType.HomeIclaimDamageNotice);
                        intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
                    }
                    startActivity(intent);
                    break;
                case R.id.cl_contracted_services:
                    Helper.callJourneyService(JourneyType.IclaimIHadAnAccident, JourneyType.IclaimContractedServices);
                    // Reuses the intent variable declared in the damage-notice case, since all
                    // cases of a switch share one scope.
                    intent = new Intent(ClaimActivity.this, ContractedServicesActivity.class);
                    intent.putExtra("withoutClaim",true);
                    startActivity(intent);
                    break;

                case R.id.cl_call_truck:
                    Helper.callJourneyService(JourneyType.IclaimIHadAnAccident, JourneyType.IclaimCallTowing);
                    intent = new Intent(ClaimActivity.this, WeCallYouActivity.class);
                    intent.putExtra("isCallTruck", true);
                    startActivity(intent);
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        hideProgress();
        // A null result shows the crash alert for any service type, before the type is checked.
        if (result == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.AddLog) {
            AddLogResponse addLogResponse = (AddLogResponse) result;
            // A successful AddLog reply is only written to the log; the screen does not change.
            if (addLogResponse.isSuccessful) {
                Log.wtf("deneme", addLogResponse.toString());
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        // A failure only dismisses the progress indicator and shows no alert.
        hideProgress();
    }
}
