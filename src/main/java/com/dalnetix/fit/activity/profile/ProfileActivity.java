/*
 * Runs the profile screen: a greeting with the stored user name, a profile-completion percentage,
 * a notification badge, and links to personal info, settings, notifications and sign-in or
 * sign-out. onCreate builds the views and starts a personal-information request through
 * ServiceFactory, with this activity as the delegate. Results come back in
 * onServiceCompleteSuccessfully or onServiceCompleteFailure, which tell them apart by ServiceType.
 * The "userIsLogin" preference decides whether the sign-in link signs out or opens the sign-in
 * screen. A completed sign-out clears that preference and reloads the profile data.
 */
package com.dalnetix.fit.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetPersonalInformationResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import com.dalnetix.fit.activity.setting.SettingActivity;

import net.rentarex.state.ClickTracker;
import app.navigation.AppState;

public class ProfileActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * tvDoEnter serves as both the sign-in and the sign-out link. Its text is switched in
     * initViews for a logged-in user and back again after a sign-out completes.
     */
    public TextView txtWelcome, tvPercent, tvNotificationCount, tvDoEnter;
    public ServiceFactory serviceFactory;
    /**
     * Holds the last personal-information response. It stays null until the first request returns,
     * and it is passed on unchanged to the personal info summary screen.
     */
    public GetPersonalInformationResponse profileData;

    /**
     * Must run after setContentView, because every view is looked up in the inflated layout. The
     * login-state branch only adjusts views for a logged-in user; the logged-out look comes from
     * the layout itself.
     */
    public final void initViews() {
        String nameofuser = Helper.getStringPreference("nameofuser");
        tvNotificationCount = (TextView) findViewById(R.id.tv_notification_count);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        txtWelcome = (TextView) findViewById(R.id.txt_welcome);
        // Builds the greeting from a string resource, a space, the stored name and an exclamation
        // mark, then hands it to Helper for coloring.
        txtWelcome.setText(Helper.getGreenGradientColor(txtWelcome, getResources().getString(R.string.title_welcome2) + " " + nameofuser + "!"));
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_profil));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.tv_settings_about).setOnClickListener(this);
        findViewById(R.id.ll_personal_information).setOnClickListener(this);
        findViewById(R.id.fl_notification).setOnClickListener(this);
        tvDoEnter = findViewById(R.id.tv_do_enter);
        tvDoEnter.setOnClickListener(this);
        if (Helper.getBooleanPreference("userIsLogin")) {
            findViewById(R.id.tv_profile_axa).setVisibility(View.GONE);
            tvDoEnter.setText(getString(R.string.profile_sign_out));
        }
    }


    @Override
    public void onClick(View v) {
        // The ClickTracker enter and exit calls bracket every click. The finally block keeps the
        // exit call even if a case throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back: {
                    finish();
                    break;
                }
                // When logged in, this starts the sign-out request and clears the agencies at
                // once, before any response arrives; the rest of the cleanup waits for the SignOut
                // callback. When logged out, it records the journey step and opens the sign-in
                // screen.
                case R.id.tv_do_enter:
                    if (Helper.getBooleanPreference("userIsLogin")) {
                        showProgress();
                        serviceFactory = new ServiceFactory(this);
                        serviceFactory.signOut();
                        AppState.getInstance().setAgencies(null);
                    } else {
                        Helper.callJourneyService(JourneyType.ProfileWellcome, JourneyType.AxaDoEnter);
                        startActivity(new Intent(this, DoEnterActivity.class));
                    }
                    break;
                case R.id.ll_personal_information: {
                    Helper.callJourneyService(JourneyType.ProfileWellcome, JourneyType.ProfilePersonalInformation);
                    Intent intent = new Intent(this, PersonalInfoSummaryActivity.class);
                    // profileData may still be null here if the personal-information request has
                    // not returned yet.
                    intent.putExtra("profileData", profileData);
                    startActivity(intent);
                    break;
                }
                case R.id.tv_settings_about: {
                    Helper.callJourneyService(JourneyType.ProfileWellcome, JourneyType.ProfileSettings);
                    startActivity(new Intent(this, SettingActivity.class));
                    break;
                }
                case R.id.fl_notification: {
                    Helper.callJourneyService(JourneyType.ProfileWellcome, JourneyType.ProfileNotifications);
                    startActivity(new Intent(this, NotificationListActivity.class));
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
        setContentView(R.layout.activity_profile);
        initViews();
        Helper.sendInsiderLogGeneralBasicForMainCategory("profil", JourneyType.ProfileWellcome);
        // The progress indicator stays visible until the GetPersonalInformation callback or a
        // failure callback hides it.
        showProgress();
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getPersonalInformation();
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to this screen, so the badge shows the AppState
        // value at that moment. A count of zero or less hides the badge.
        super.onResume();
        int count = AppState.getInstance().getPageIndex();
        if (count > 0) {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(count));
        } else {
            tvNotificationCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse responseDto, ServiceType serviceType) {
        hideProgress();
        showCrashAlert();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseDto, ServiceType serviceType) {
        // A null response shows the crash alert and skips both branches below.
        if (responseDto == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetPersonalInformation) {
            hideProgress();
            // With five of the eight fields filled, the sum is 62.5, ceil makes it 63 and the
            // label reads "%63". All eight give 100. A response that is not successful leaves 0,
            // so the label reads "%0".
            double successCount = 0;
            profileData = (GetPersonalInformationResponse) responseDto;
            // each filled field adds 12.5 percent to the profile completion
            if (profileData.isSuccessful) {
                if (!Helper.isEmptyString(profileData.eMail))
                    successCount += 12.5;
                if (!Helper.isEmptyString(profileData.name))
                    successCount += 12.5;
                if (!Helper.isEmptyString(profileData.nickName))
                    successCount += 12.5;
                if (!Helper.isEmptyString(profileData.phone))
                    successCount += 12.5;
                if (!Helper.isEmptyString(profileData.birthDate))
                    successCount += 12.5;
                if (!Helper.isEmptyString(profileData.gender))
                    successCount += 12.5;
                if (!Helper.isEmptyString(profileData.height))
                    successCount += 12.5;
                if (!Helper.isEmptyString(profileData.weight))
                    successCount += 12.5;
            }
            String result = "%" + (int) Math.ceil(successCount);
            tvPercent.setText(result);
        } else if (serviceType == ServiceType.SignOut) {
            // A completed sign-out restores the logged-out look, clears the login flag and the
            // cached policies and claims, then reloads personal information. The progress shown
            // when sign-out began is hidden only when that reload's GetPersonalInformation
            // callback runs.
            findViewById(R.id.tv_profile_axa).setVisibility(View.VISIBLE);
            tvDoEnter.setText(getString(R.string.action_login));
            Helper.setBooleanPreference("userIsLogin", false);
            AppState.getInstance().setPolicies(null);
            AppState.getInstance().setClaims(null);
            serviceFactory = new ServiceFactory(this);
            serviceFactory.getPersonalInformation();
            Helper.sendInsiderLogGeneralBasicForSubCategory("logout", null);
        }
    }


}
