/*
 * Serves as the entry screen for doctor services: a phone talk, a video talk, a second-opinion web
 * form and writing to a doctor. On creation, a logged-in user's health policies are fetched, and
 * whether any exist is stored in hasHealthPolicy, which gates the phone, video and second-opinion
 * options. Logged-out users get a login dialog, and users without a policy get an offer dialog.
 * For phone and video, an action log is sent first; a successful reply leads to the
 * call-permission check and then a direct phone call. Dialog buttons are wired when each dialog
 * shows, through static wrappers that wrap every click with ClickTracker.
 */
package com.dalnetix.fit.activity.doctor;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.navigation.NavigationHelper;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesHealthProductResponse;
import com.dalnetix.fit.Model.DataTransferObject.SetActionLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.SetActionLogResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.login.GetPasswordActivity;

import net.rentarex.state.ClickTracker;

import java.util.List;

public class SeeDoctorActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Starts false and changes only when a successful policy reply arrives, so a tap before that
     * reply treats the user as having no policy.
     */
    public boolean hasHealthPolicy = false;
    /**
     * Holds the service code "4" for the phone talk or "5" for the video talk, set on tap before
     * the login and policy checks.
     */
    public String selectedActionType;
    /**
     * The same code is checked in onRequestPermissionsResult to recognise the call-permission
     * reply.
     */
    public static int callPermissionRequestCode = 2;
    /**
     * Keeps the last action-log reply; only its isSuccessful flag is read.
     */
    public SetActionLogResponse setActionLogResponse;
    public ServiceFactory serviceFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_doctor);

        // Must be created before loadPolicies, which uses it.
        serviceFactory = new ServiceFactory(this);
        setupViews();

        if (isUserLoggedIn()) {
            // Policies load only here, so a user who logs in later through the dialog keeps
            // hasHealthPolicy false until this activity is created again.
            loadPolicies();
        }
    }

    public final void setupViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_axa_write_doctor));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.ll_ask_now).setOnClickListener(this);
        findViewById(R.id.ll_video_talk).setOnClickListener(this);
        findViewById(R.id.ll_write_doctor).setOnClickListener(this);
        findViewById(R.id.ll_second_opinion).setOnClickListener(this);
    }

    public final boolean isUserLoggedIn() {
        // Reads the stored login flag on every call, so each tap sees the current value.
        return Helper.getBooleanPreference("userIsLogin");
    }

    public final void loadPolicies() {
        showProgress();
        serviceFactory.getPoliciesHealthProduct();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.ll_ask_now:
                    Helper.sendInsiderLogGeneralBasicForSubCategory("doktorla_konus", JourneyType.SeeDoctor);
                    // This code selects the phone message in showPolicyRequiredDialog and goes
                    // into the action log request.
                    selectedActionType = "4";
                    if (isUserLoggedIn()) {
                        if (hasHealthPolicy) {
                            sendActionLog(selectedActionType);
                        } else {
                            showPolicyRequiredDialog("4");
                        }
                    } else {
                        showLoginRequiredDialog();
                    }
                    break;

                case R.id.ll_video_talk:
                    Helper.sendInsiderLogGeneralBasicForSubCategory("doktorla_goruntulu_gorus", JourneyType.SeeDoctor);
                    selectedActionType = "5";
                    if (isUserLoggedIn()) {
                        if (hasHealthPolicy) {
                            sendActionLog(selectedActionType);
                        } else {
                            showPolicyRequiredDialog("5");
                        }
                    } else {
                        showLoginRequiredDialog();
                    }
                    break;


                case R.id.ll_second_opinion:
                    if (isUserLoggedIn()) {
                        if (hasHealthPolicy) {
                            // Opens the second-opinion form in a web view with the stored customer
                            // id appended to the path; this option sends no action log and asks
                            // for no call permission.
                            NavigationHelper.openWebView(SeeDoctorActivity.this, "https://askdr.netrisk.com.tr/SecondOpinion/Form/TR/" + Helper.getStringPreference("customerId"), "Nordhaven", false);
                        } else {
                            showPolicyRequiredDialog("6");
                        }
                    } else {
                        showLoginRequiredDialog();
                    }
                    break;

                case R.id.ll_write_doctor:
                    // Writing to a doctor needs only a login, not a health policy; a segmentIndex
                    // of 0 opens the experts tab.
                    Helper.sendInsiderLogGeneralBasicForSubCategory("doktora_yaz", JourneyType.WriteDoctor);
                    if (isUserLoggedIn()) {
                        Helper.callJourneyService(JourneyType.SeeDoctor, JourneyType.WriteDoctor);
                        Intent intent = new Intent(this, DoctorListActivity.class);
                        intent.putExtra("segmentIndex", 0);
                        startActivity(intent);
                    } else {
                        showLoginRequiredDialog();
                    }
                    break;

                case R.id.iv_btn_back:
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObject, ServiceType serviceType) {
        // Progress is hidden first for both the policy and action-log replies.
        hideProgress();

        if (responseObject == null) {
            showCrashAlert();
        } else if (serviceType == ServiceType.SetActionLog) {
            setActionLogResponse = (SetActionLogResponse) responseObject;
            if (setActionLogResponse.isSuccessful) {
                // Only a successful log leads on to the call; an unsuccessful reply shows nothing.
                requestCallPermission();
            }
        } else if (responseObject != null) {
            if (serviceType == ServiceType.GetPoliciesHealthProduct) {
                GetPoliciesHealthProductResponse response = (GetPoliciesHealthProductResponse) responseObject;
                if (response.isSuccessful) {
                    updateHasPolicy(response.policiesHealthProductList);
                }
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType serviceType) {
        hideProgress();

        if (exception != null) {
            showExceptionAlert(exception);
        } else {
            showCrashAlert();
        }
    }

    public final void updateHasPolicy(List<GetPoliciesHealthProductResponse.PolicyData> list) {
        // A null or empty list gives false, and a list with one policy gives true.
        hasHealthPolicy = list != null && list.size() > 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denied or cancelled request, or one with a different code, leaves the call unplaced.
        if (requestCode == callPermissionRequestCode && PermissionUtil.verifyPermissions(grantResults)) {
            callDoctor();
        }
    }

    public final void callDoctor() {
        Helper.callJourneyService(JourneyType.SeeDoctor, JourneyType.SeeDoctor, JourneyActionType.CallDoctor);

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL dials at once without the dialer screen, and needs the CALL_PHONE permission
        // that requestCallPermission checks first.
        callIntent.setData(Uri.parse("tel:08500000000,;00"));
        startActivity(callIntent);
    }

    public final void requestCallPermission() {
        // Already granted leads straight to the call. If Android suggests a rationale, or this is
        // the first ask, the permission is requested. Otherwise, after a lasting denial, a dialog
        // offers the app's settings screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, callPermissionRequestCode);
            } else {
                if (PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.CALL_PHONE)) {
                    // The first-time flag is cleared before requesting, so a later denial without
                    // rationale leads to the settings dialog instead of another silent request.
                    PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.CALL_PHONE, false);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, callPermissionRequestCode);
                } else {
                    showPermissionRationaleDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Helper.callJourneyService(JourneyType.SeeDoctor, JourneyType.SeeDoctor, JourneyActionType.SettingsOpen);

                            Intent intentSettings = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intentSettings.setData(uri);
                            // Returning from settings does not place the call by itself; the user
                            // must tap the option again.
                            startActivityForResult(intentSettings, 2);
                        }
                    });
                }
            }
        } else {
            callDoctor();
        }
    }

    public void sendActionLog(String selectedActionType) {
        // Customer id and source phone number come from stored preferences and go into the log
        // request with the service code.
        String customerId = Helper.getStringPreference("customerId");
        String phoneNumber = Helper.getStringPreference("sourcePhoneNumber");

        showProgress();
        serviceFactory.setActionLog(new SetActionLogRequest(customerId, selectedActionType, phoneNumber));
    }

    public final void showPermissionRationaleDialog(DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.warning_permission_phone));

        builder.setPositiveButton(getString(R.string.title_ok), onClickListener);

        // A null listener lets the cancel button just dismiss the dialog.
        builder.setNegativeButton(getString(R.string.action_cancel), null);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public final void openOfferPage(String destinationUrl) {
        NavigationHelper.openWebView(this, destinationUrl, getString(R.string.action_get_offer), false);
    }

    public final void showPolicyRequiredDialog(String typeOfService) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Uses the same layout as the login dialog; a code other than "4", "5" or "6" leaves the
        // layout's own message text.
        View dialogLayout = inflater.inflate(R.layout.dialog_login_ddk, null);
        builder.setView(dialogLayout);

        TextView messageView = (TextView) dialogLayout.findViewById(R.id.tv_message);
        if (typeOfService.equals("4"))
            messageView.setText(R.string.msg_need_health_policy_to_talk_doctor);
        else if(typeOfService.equals("5"))
            messageView.setText(R.string.msg_need_health_policy_to_video_doctor);
        else if(typeOfService.equals("6"))
            messageView.setText(R.string.msg_need_health_policy_to_Second_Opinion);
        ImageView closeView = (ImageView) dialogLayout.findViewById(R.id.iv_close);
        closeView.setVisibility(View.VISIBLE);

        Button allowAccessButton = (Button) dialogLayout.findViewById(R.id.btn_allow_access);
        // Relabels the layout's button for the offer; the login dialog keeps the label from the
        // layout.
        allowAccessButton.setText(R.string.action_get_offer);

        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // Not cancelable, so back presses and outside touches are ignored; the close icon made
        // visible above is the way out.
        alertDialog.setCancelable(false);
        // Click listeners are attached once the dialog shows, each holding the dialog so its
        // handler can dismiss it.
        alertDialog.setOnShowListener(d -> bindPolicyDialogListeners(closeView, alertDialog, allowAccessButton, d));
        alertDialog.show();
    }

    public final void showLoginRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_login_ddk, null);
        builder.setView(dialogLayout);

        ImageView closeView = (ImageView) dialogLayout.findViewById(R.id.iv_close);
        closeView.setVisibility(View.VISIBLE);

        Button allowAccessButton = (Button) dialogLayout.findViewById(R.id.btn_allow_access);

        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        alertDialog.setCancelable(false);
        // Same wiring as the policy dialog, but the button leads to the login screen.
        alertDialog.setOnShowListener(d -> bindLoginDialogListeners(closeView, alertDialog, allowAccessButton, d));
        alertDialog.show();
    }

    private void bindPolicyDialogListeners(ImageView closeView, AlertDialog alertDialog, Button allowAccessButton, DialogInterface d) {
        closeView.setOnClickListener(v -> onPolicyDialogCloseClick(alertDialog, v));
        allowAccessButton.setOnClickListener(v -> onPolicyDialogOfferClick(SeeDoctorActivity.this, alertDialog, v));
    }

    private void bindLoginDialogListeners(ImageView closeView, AlertDialog alertDialog, Button allowAccessButton, DialogInterface d) {
        closeView.setOnClickListener(v -> onLoginDialogCloseClick(alertDialog, v));
        allowAccessButton.setOnClickListener(v -> onLoginDialogLoginClick(SeeDoctorActivity.this, alertDialog, v));
    }

    /**
     * Static wrappers wrap each dialog click in ClickTracker enter and exit, with exit in finally.
     */
    public static void onPolicyDialogCloseClick(AlertDialog alertDialog, View v) {
        ClickTracker.onClickEnter(v);
        try {
            dismissPolicyDialog(alertDialog, v);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void onLoginDialogCloseClick(AlertDialog alertDialog, View v) {
        ClickTracker.onClickEnter(v);
        try {
            dismissLoginDialog(alertDialog, v);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * The activity is passed in explicitly because the static wrapper has no this.
     */
    public static void onPolicyDialogOfferClick(SeeDoctorActivity self, AlertDialog alertDialog, View v) {
        ClickTracker.onClickEnter(v);
        try {
            self.openHealthOfferFromDialog(alertDialog, v);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void onLoginDialogLoginClick(SeeDoctorActivity self, AlertDialog alertDialog, View v) {
        ClickTracker.onClickEnter(v);
        try {
            self.openLoginFromDialog(alertDialog, v);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void dismissPolicyDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    public static void dismissLoginDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    private void openHealthOfferFromDialog(AlertDialog alertDialog, View v) {
        // The dialog is dismissed before the journey call and navigation, so it does not stay over
        // the web view.
        alertDialog.dismiss();

        Helper.callJourneyService(JourneyType.SeeDoctor, JourneyType.AxaHealthGetOffer);

        openOfferPage(getString(R.string.url_get_offer_health));
    }

    private void openLoginFromDialog(AlertDialog alertDialog, View v) {
        // The dialog is dismissed before the login screen starts.
        alertDialog.dismiss();

        Helper.callJourneyService(JourneyType.SeeDoctor, JourneyType.AxaDoEnter);

        // The login screen is launched with the origin value "DDK" under the
        // "GetPasswordActivityComeFrom" extra.
        startActivity(new Intent(this, GetPasswordActivity.class).putExtra("GetPasswordActivityComeFrom", "DDK"));
    }
}
