/*
 * Shared base activity for the app's screens. In onCreate each screen gets a status bar color, a
 * Volley image loader and a number format, and it registers as the application's connection
 * listener. Every alert helper funnels into showAlertWithAction, which builds a non-cancelable
 * dialog and hands it to styleAlertDialog to be shown and restyled; the AlertAction then decides
 * what the OK button does after closing. showProgress and hideProgress share the progressDialog
 * field and the window's not-touchable flag, so they are used in pairs. onStart and onStop
 * register and unregister a broadcast receiver, and pause, resume and stop are reported to
 * ApplicationStateChecker.
 */
package com.dalnetix.fit.Controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.AlertAction;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.ApplicationStateChecker;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.NetworkStateReceiver;
import com.dalnetix.fit.Utility.Progress.NqDialog;
import com.dalnetix.fit.Utility.Views.CustomControl.CustomVolleyRequestQueue;
import com.dalnetix.fit.application.AxaFitApp;

import app.navigation.NavigationHelper;

import java.text.DecimalFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AxaBaseController extends AppCompatActivity implements NetworkStateReceiver.ConnectionReceiverListener {
    // region Members
    public ImageLoader imageLoader;
    /**
     * Set in onCreate to "##.##", which prints at most two fraction digits and drops trailing
     * zeros, so 3.456 becomes "3.46" and 3.0 becomes "3".
     */
    public DecimalFormat decimalFormat;
    /**
     * getClass() is evaluated per instance, so the logger is named after the concrete subclass
     * rather than this base class.
     */
    public Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Non-null from the moment showProgress creates a dialog until hideProgress dismisses it;
     * showProgress checks it so a second dialog is not stacked on the first.
     */
    public NqDialog progressDialog;
    /**
     * A new receiver is created in every onStart and unregistered in onStop; its onReceive does
     * nothing.
     */
    public BroadcastReceiver notifyReceiver;
    /**
     * Holds the last toast shown so showToast can cancel it before showing the next one.
     */
    public Toast toast;

    // endregion

    public String getIntentString(String parameterName) {
        // Any value that Helper.isEmptyString rejects is replaced by an empty string, so callers
        // get one uniform value for a missing or empty extra.
        String parameterValue = getIntent().getStringExtra(parameterName);
        if (Helper.isEmptyString(parameterValue))
            return "";
        return parameterValue;
    }

    public void closeKeyboardAndGoBack() {
        // The keyboard is hidden while the focused view still exists, then super.onBackPressed
        // runs the framework's back behaviour directly, skipping any subclass override such as the
        // sign-out prompt in HomeController.
        hideSoftKeyboard();
        super.onBackPressed();
    }

    public void returnHome(Context context) {
        hideSoftKeyboard();
        // The context argument is not read here; navigation starts from this activity, which then
        // finishes so it is not left behind the new home screen.
        NavigationHelper.openHomeClearStack(this);
        finish();
    }

    public final void applyStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#788791"));
        }
    }

    public void showAlert(String message, AlertType alertType) {
        showAlertWithAction(message, alertType, AlertAction.None);
    }

    public void showAlertWithAction(String message, AlertType alertType, final AlertAction action) {
        // A dialog needs a live activity window, so an alert requested while the activity is
        // finishing or destroyed is dropped without any message.
        if (isFinishing() || isDestroyed()) { return; }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // Any other AlertType leaves the dialog without a title.
        if (alertType == AlertType.Warning) {
            dialogBuilder.setTitle(getString(R.string.title_warning));
        } else if (alertType == AlertType.Info) {
            dialogBuilder.setTitle(getString(R.string.title_info));
        } else if (alertType == AlertType.Error) {
            dialogBuilder.setTitle(getString(R.string.title_error));
        }

        dialogBuilder.setMessage(message);
        // Not cancelable, so back presses and outside taps cannot dismiss it and the OK button is
        // the only way out, which keeps the chosen action from being skipped.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // AlertAction.None, or any value not listed here, only closes the dialog.
                if (action == AlertAction.ReturnBack)
                    closeKeyboardAndGoBack();
                else if (action == AlertAction.ReturnHome)
                    AxaBaseController.this.returnHome(AxaFitApp.getAppContext());
                else if (action == AlertAction.Shutdown)
                    AxaBaseController.this.finish();
            }
        });

        // styleAlertDialog shows the dialog before styling it, because the message view and
        // buttons exist only after show().
        AlertDialog alertDialog = styleAlertDialog(getResources(), dialogBuilder);
    }

    public void showAlertReturnBack(String message, AlertType alertType) {
        showAlertWithAction(message, alertType, AlertAction.ReturnBack);
    }

    /**
     * Shows and styles through styleAlertDialog, then gives the negative and neutral buttons the
     * same color and size; AlertDialog.getButton returns null for a button the builder did not
     * set, so both must be set before this is called.
     */
    public void styleAlertDialogButtons(Resources resources, AlertDialog.Builder alertDialogBuilder) {
        AlertDialog alertDialog = styleAlertDialog(resources, alertDialogBuilder);
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        neutralButton.setTextColor(resources.getColor(R.color.gr_text_color));
        neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        Button neutralButton2 = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton2.setTextColor(resources.getColor(R.color.gr_text_color));
        neutralButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    public final AlertDialog styleAlertDialog(Resources resources, AlertDialog.Builder alertDialogBuilder) {
        // show() has to come first: findViewById and getButton below return views that are created
        // only when the dialog is first shown.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        final WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();

        TextView messageTextView = (TextView) (alertDialog.findViewById(android.R.id.message));
        // Message and positive button use the same color and a 16dp size; dp units follow screen
        // density but not the user's font-size setting.
        messageTextView.setTextColor(resources.getColor(R.color.gr_text_color));
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        Button mainButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        mainButton.setTextColor(resources.getColor(R.color.gr_text_color));
        mainButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        return alertDialog;
    }

    /**
     * Shows and styles a dialog built elsewhere; only the builder and the given resources are
     * used, so it also works on an instance that is not a started activity.
     */
    public void showDialog(Resources resources, AlertDialog.Builder alertDialogBuilder) {
        styleAlertDialog(resources, alertDialogBuilder);
    }

    public void showNoResultMessage() {
        showAlert(getString(R.string.msg_contracted_services_empty), AlertType.Info);
    }

    /**
     * Shows the same health null-response error as showNullHealthResponseAlert.
     */
    public void showNoInstitutionsAlert() {
        showNullHealthResponseAlert();
    }

    public void showNullPharmaciesResponseAlert() {
        String errorMsg = getString(R.string.msg_general_null_response_Pharmacies);
        showAlertWithAction(errorMsg, AlertType.Error, AlertAction.None);
    }

    /**
     * Shows the server-supplied message under an Error title with no follow-up action;
     * exceptionInfo must not be null because its message field is read directly.
     */
    public void showExceptionAlert(ExceptionInfoResponse exceptionInfo) {
        showAlert(exceptionInfo.message, AlertType.Error);
    }

    public void showCrashAlert() {
        String errorMsg = getString(R.string.msg_general_crash);
        showAlertWithAction(errorMsg, AlertType.Error, AlertAction.None);
    }

    /**
     * Same crash text as showCrashAlert, but the caller chooses what OK does afterwards.
     */
    public void showCrashAlertWithAction(final AlertAction alertAction) {
        String errorMsg = getString(R.string.msg_general_crash);
        showAlertWithAction(errorMsg, AlertType.Error, alertAction);
    }

    public void showCrashAlertReturnBack() {
        String errorMsg = getString(R.string.msg_general_crash);
        showAlertWithAction(errorMsg, AlertType.Error, AlertAction.ReturnBack);
    }

    public void showNullResponseAlert() {
        String errorMsg = getString(R.string.msg_general_null_response);
        showAlertWithAction(errorMsg, AlertType.Error, AlertAction.None);
    }

    public void showNullHealthResponseAlert() {
        String errorMsg = getString(R.string.msg_general_null_response_health);
        showAlertWithAction(errorMsg, AlertType.Error, AlertAction.None);
    }

    public void showPaymentErrorAlert() {
        String errorMsg = getString(R.string.msg_payment_error);
        showAlertWithAction(errorMsg, AlertType.Error, AlertAction.None);
    }

    public void showProgress() {
        // The work is posted to the UI thread, so the call is safe from any thread; on the UI
        // thread it runs at once, keeping its order with hideProgress.
        Runnable t = new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Touches on the whole window are blocked until hideProgress clears this
                        // flag; the flag is set even when a dialog is already showing.
                        AxaBaseController.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        hideSoftKeyboard();
                        // A second call while the dialog is up keeps the existing one, so a single
                        // hideProgress clears both the dialog and the touch block.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            return;
                        }
                        progressDialog = new NqDialog(AxaBaseController.this);
                        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#FFFFFF"));
                        // Not cancelable, so only hideProgress removes the overlay.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
            }
        };
        // run() is called directly on the calling thread; the only thread switch is the
        // runOnUiThread inside it.
        t.run();
    }

    /**
     * showLoading, hideLoading, showProgess and hideProgess only forward to showProgress and
     * hideProgress.
     */
    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void showProgess() {
        showProgress();
    }

    public void hideProgess() {
        hideProgress();
    }

    public void showToast(String toastMessage) {
        // Cancelling the previous toast first means rapid calls replace the message on screen
        // instead of queuing long toasts one after another.
        if (toast != null)
            toast.cancel();

        toast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
        toast.show();
    }

    // region Callback Methods

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first so the window exists before its status bar color is changed;
        // subclasses call setContentView after this returns.
        super.onCreate(bundle);
        applyStatusBarColor();

        imageLoader = CustomVolleyRequestQueue.getInstance(this.getApplicationContext())
                .getImageLoader();

        decimalFormat = new DecimalFormat("##.##");

        // Registers this screen with the application as the receiver of connection changes through
        // onNetworkConnectionChanged.
        AxaFitApp.getInstance().setConnectionListener(this);
    }

    @Override
    public void onPause() {
        // The state checker hears of the pause before super.onPause, and of a resume before
        // super.onResume in onResume below.
        ApplicationStateChecker.view_paused(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        ApplicationStateChecker.view_resumed(this);
        super.onResume();
        AxaFitApp.setCurrentActivity(this);
        // Only a lost connection is reported on resume; the base onNetworkConnectionChanged is
        // empty, so only subclasses that override it react.
        if (!NetworkStateReceiver.isConnected(this))
            onNetworkConnectionChanged(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("current_act", "----------------------------------------------------------");
        Log.i("current_act", getClass().getSimpleName());
        Log.i("current_act", "----------------------------------------------------------");
        // One receiver instance is registered for both filters; the single unregisterReceiver in
        // onStop removes it from both.
        notifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        registerReceiver(
                notifyReceiver,
                new IntentFilter("notify_activity")
        );

        registerReceiver(
                notifyReceiver,
                new IntentFilter("other_notify_activity")
        );
    }

    @Override
    public void onStop() {
        ApplicationStateChecker.view_stopped(this);
        // Must stay paired with the registration in onStart, since unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(notifyReceiver);
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        // Any key, touch or trackball input restarts the session timer; super is not called, and
        // Activity's own implementation is empty.
        SessionManager.getInstance().resetSessionTimer();
    }

    // endregion

    // region Public Methods

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only when the view actually took focus, since showSoftInput
        // works on the focused view.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view; with nothing focused the keyboard is left
        // as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideProgress() {
        // Posted to the UI thread like showProgress, so calls from any thread keep their order;
        // the touch block is cleared even when no dialog exists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AxaBaseController.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Reset to null so the next showProgress builds a fresh dialog instead of
                    // returning early.
                    progressDialog = null;
                }
            }
        });
    }

    // endregion
}
