/*
 * Holds the activity, dialog, button and close flag for the payment result dialog, and once the
 * dialog is shown attaches a DialogButtonClickListener to the button. The fields are
 * package-visible so that listener can read them.
 */
package com.dalnetix.fit.activity.fund;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public class DialogShowListener implements DialogInterface.OnShowListener {

    final Button button;
    final AlertDialog dialog;
    final boolean finishOnDismiss;
    final AdditionalContributionPaymentActivity activity;

    public DialogShowListener(AdditionalContributionPaymentActivity activity, Button button,
                              AlertDialog dialog, boolean finishOnDismiss) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        button.setOnClickListener(new DialogButtonClickListener(this));
    }
}
