/*
 * Handles the result dialog's button: it removes the blur from the payment screen's root view,
 * dismisses the dialog and, when finishOnDismiss is set, finishes the activity. All state is read
 * from the DialogShowListener it was built with.
 */
package com.dalnetix.fit.activity.fund;

import android.view.View;

import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

public class DialogButtonClickListener implements View.OnClickListener {

    private final DialogShowListener listener;

    public DialogButtonClickListener(DialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            Helper.deleteBlurBackground(AdditionalContributionPaymentActivity.getRootView(listener.activity));
            listener.dialog.dismiss();

            if (listener.finishOnDismiss) {
                listener.activity.finish();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
