/*
 * Abstract base for service-driven screens that adds shared dialogs and a common failure handler.
 * onServiceCompleteFailure hides progress and then routes the error. Messages that contain either
 * of two fixed texts clear the stored policies, claims and login flag and show a dialog that
 * offers to log in again. GetRentACarDetail failures are dropped silently, other errors go to
 * showExceptionAlert, and a null error shows the crash alert. sessionDialogShown limits the login
 * dialog and the state clearing to once per activity instance, even if several requests fail.
 */
package com.dalnetix.fit.activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.login.DoEnterActivity;
import app.navigation.AppState;
import app.navigation.NavigationHelper;

public abstract class AXABaseActivity extends AxaBaseController implements ServiceBase.ServiceDelegate {
    /**
     * Set on the first session failure and not reset anywhere in this class.
     */
    public boolean sessionDialogShown = false;

    /**
     * The dialog cannot be cancelled, so the user must choose. OK opens the login screen and
     * finishes this activity; the negative button goes home with the back stack cleared.
     */
    public final void showLoginRequiredDialog(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_warning));
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(AXABaseActivity.this, DoEnterActivity.class));
                finish();
            }
        });

        builder.setNegativeButton(getString(R.string.action_title_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NavigationHelper.openHomeClearStack(AXABaseActivity.this);
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Generic non-cancellable message box whose only button dismisses it.
     */
    public void showMessageDialog(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse error, ServiceType requestType) {
        hideProgress();

        if (error != null) {
            // Session expiry or an already registered account sends the user back to login
            if (error.message.contains("Oturumunuz sonlanm\u0131\u015ft\u0131r")
                    || error.message.contains("AXAFit\u2019e kay\u0131tl\u0131s\u0131n\u0131z. \u015eifrenizi hat\u0131rlam\u0131yorsan\u0131z l\u00fctfen \u015eifremi Unuttum ad\u0131m\u0131ndan \u015fifre al\u0131n\u0131z")) {
                // Later matching failures on this instance skip the clearing and the dialog, so
                // only one dialog is stacked.
                if (!sessionDialogShown) {
                    sessionDialogShown = true;
                    // Stored state is cleared before the dialog appears, so it is gone whichever
                    // button the user picks.
                    AppState.getInstance().setPolicies(null);
                    Helper.setBooleanPreference("userIsLogin", false);
                    AppState.getInstance().setClaims(null);
                    showLoginRequiredDialog(error.message);
                }
            } else if (requestType == ServiceType.GetRentACarDetail) {
                return;
            } else {
                {
                    showExceptionAlert(error);
                }
            }
        } else {
            showCrashAlert();
        }
    }

}
