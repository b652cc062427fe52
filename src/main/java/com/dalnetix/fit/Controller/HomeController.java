/*
 * Home screen that handles sign-out. Pressing back asks for confirmation, and confirming shows the
 * progress overlay that hideProgress in the service callbacks later removes. A successful SignOut
 * response finishes the screen and clears the session, while a null response, a false success flag
 * or a service error shows an alert. Touches are passed to an optional gesture detector and always
 * reported as handled.
 */
package com.dalnetix.fit.Controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.SessionManager;

import androidx.appcompat.app.AlertDialog;

public class HomeController
        extends AxaBaseController
        implements ServiceBase.ServiceDelegate {
    /**
     * Stays null unless assigned from outside this class; onTouchEvent skips it while it is null.
     */
    public GestureDetectorCompat gestureDetector = null;

    // region Callback Methods

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour entirely; the title, message and button texts are
        // literal strings rather than resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("MessageBoxTitle");
        builder.setMessage("SignOutMessage");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                HomeController.this.showProgress();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_view);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // Progress is hidden first so the touch block is lifted before any alert appears.
        this.hideProgress();
        if (exceptionInfo != null) {
            logger.warn("HomeController onServiceCompleteFailure SignOut exceptionInfo null geldi");
            this.showExceptionAlert(exceptionInfo);
        } else {
            this.showCrashAlert();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        this.hideProgress();
        if (response == null) {
            logger.warn("HomeController onServiceCompleteSuccessfully SignOut response null geldi");
            this.showCrashAlert();
        } else if (serviceType == ServiceType.SignOut) {
            BaseResponse signOutResponse = (BaseResponse) response;
            // The screen finishes before the session is cleared, and both happen only when
            // isSuccessful is true; a response for any other service type is ignored.
            if (signOutResponse.isSuccessful) {
                this.finish();
                SessionManager.getInstance().clearSession();
            } else {
                this.showCrashAlert();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureDetector != null)
            this.gestureDetector.onTouchEvent(event);
        // Returning true marks every touch on the activity as handled, whether or not a detector
        // is set.
        return true;
    }

    // endregion
}
