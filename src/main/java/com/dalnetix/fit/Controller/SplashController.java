/*
 * Launch screen that resets app state, checks the device, then either signs the remembered user in
 * or moves to onboarding. onCreate reports a first-install event, subscribes to push messages and
 * clears policies and page size; emulators and rooted devices get a dialog whose OK kills the
 * process. Otherwise autoLoginOrOnboard starts a password verification for a stored username, and
 * its result arrives in the ServiceDelegate callbacks: a session id opens MainActivity, code 468
 * forces an update and other failures show alerts. A deep-link type and detail id in the launch
 * extras are copied into preferences.
 */
package com.dalnetix.fit.Controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.onboarding.OnBoardingActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AlertDialog;

import app.navigation.AppState;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SplashController extends AxaBaseController implements ServiceBase.ServiceDelegate {
    /**
     * Cleared only when the emulator check matches; read once in onCreate to choose between the
     * device checks and the emulator warning.
     */
    public boolean deviceSupported = true;

    /**
     * Reports the install event to Adjust once.
     */
    public final void trackFirstInstall() {
        // The flag is written only after the event is sent, and only while Adjust is enabled, so a
        // launch with tracking turned off leaves it unset and a later launch can still report the
        // install.
        if (!Helper.getBooleanPreference("INSTALLED_BEFORE") && Adjust.isEnabled()) {
            AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
            Adjust.trackEvent(adjustEvent);
            Helper.setBooleanPreference("INSTALLED_BEFORE", true);
        }
    }

    public final void autoLoginOrOnboard()
    {
        String username = Helper.getStringPreference("username");
        // A non-empty stored username means the user signed in before; the stored session id is
        // blanked before a new verification starts.
        if (username != null && !username.isEmpty()) {
            Helper.setStringPreference("sessionid", "");
            VerifyPasswordRequest request = new VerifyPasswordRequest("", username);
            // This screen is passed to the factory and implements the delegate callbacks, so the
            // verification result comes back through onServiceCompleteSuccessfully or
            // onServiceCompleteFailure.
            ServiceFactory serviceFactory = new ServiceFactory(SplashController.this);
            serviceFactory.verifyPassword(request);
        } else {
            // With no stored user, onboarding opens after a one-second delay and the splash
            // finishes so back does not return to it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(SplashController.this, OnBoardingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    }

    public void showEmulatorWarning(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_warning));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // The process is killed rather than the activity finished, so no screen of the app
                // is left running.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // Skipped while the activity is finishing, because a dialog needs a live activity window.
        if (!isFinishing()) {
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public final void showRootedDeviceWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_warning));
        builder.setMessage(getString(R.string.warning_rooted_device));
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        if (!isFinishing()) {
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public final void showForceUpdate(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_force_update));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Not cancelable, so the only way on is OK, which opens the store page and
                // finishes the splash.
                Helper.gotoGooglePlay(SplashController.this);
                finish();
            }
        });
        if (!isFinishing()) {
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    // region Callback Methods

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash_view);

        // Runs before the device checks, so the install is reported even on devices that are
        // refused afterwards.
        trackFirstInstall();

        // App-wide state is reset on every launch: policies cleared here and page size set to zero
        // below.
        AppState.getInstance().setPolicies(null);
        // The call's result is not checked. isSuccessful() is called but its value is not read.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().subscribeToTopic("axaFitGeneral").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                task.isSuccessful();
            }
        });

        AppState.getInstance().setPageSize(0);

        if (DeviceUtils.isEmulator())
            deviceSupported = false;

        // The rooted check runs only on a supported device, and autoLoginOrOnboard runs only when
        // neither check matches.
        if (deviceSupported) {
            if (DeviceUtils.isRootedDevice(getApplicationContext()))
                showRootedDeviceWarning();
            else
                autoLoginOrOnboard();
        } else {
            String warningMessage = getString(R.string.warning_does_not_work_on_emulator);
            showEmulatorWarning(warningMessage);
        }

        // Deep-link preferences are cleared on every launch and refilled only when the extras
        // carry a non-empty type; e.g. a push with a type but no detailId stores the type and a
        // null detail id.
        Helper.setStringPreference("DeepLinkType", null);
        Helper.setStringPreference("DeepLinkDetailId", null);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            String detailId = extras.getString("detailId");

            if (!Helper.isEmptyString(type)) {
                Helper.setStringPreference("DeepLinkType", type);
                Helper.setStringPreference("DeepLinkDetailId", detailId);

                // The extras are removed so a later getIntent() on this screen does not find the
                // same deep link again.
                getIntent().removeExtra("type");
                getIntent().removeExtra("detailId");
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();
        if (exceptionInfo != null) {
            // Code 468 shows the forced-update dialog with the server's message; any other code
            // shows the message as a plain error alert.
            if (exceptionInfo.code == 468) {
                showForceUpdate(exceptionInfo.message);
            } else {
                logger.warn("SplashController onServiceCompleteFailure exceptionInfo null geldi");
                showExceptionAlert(exceptionInfo);
            }
        } else {
            showCrashAlert();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();

        // A null response shows the crash alert; a response for any service type other than
        // VerifyPassword is ignored.
        if (response == null) {
            showCrashAlert();
            logger.warn("SplashController onServiceCompleteSuccessfully service response null geldi");
        } else if (serviceType == ServiceType.VerifyPassword) {
            VerifyPasswordResponse passwordResponse = (VerifyPasswordResponse) response;
            // A non-null session id is the success signal: it is stored in SessionManager and
            // preferences along with the user name, then MainActivity opens and the splash
            // finishes.
            if (passwordResponse.sessionId != null) {
                SessionManager.getInstance().pSessionId = passwordResponse.sessionId;
                SessionManager.getInstance().userName = passwordResponse.userName;
                Helper.setStringPreference("sessionid", passwordResponse.sessionId);

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                showCrashAlert();
            }
        }
    }

    // endregion
}
