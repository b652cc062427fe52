/*
 * Handles the get-offer button of the not-logged-in dialog: it dismisses the dialog, removes the
 * blur and passes the dialog's type to openOffer, so type 0 opens the health quote.
 */
package com.dalnetix.fit.fragments;

import android.view.View;

import net.rentarex.state.ClickTracker;

public class LoginDialogOfferListener implements View.OnClickListener {

    public final LoginDialogShowListener listener;

    public LoginDialogOfferListener(LoginDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            listener.dialog.dismiss();
            listener.fragment.removeBlur();
            listener.fragment.openOffer(listener.type);
            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;

        }
    }
}
