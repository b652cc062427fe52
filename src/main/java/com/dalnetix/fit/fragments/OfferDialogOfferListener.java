/*
 * Handles the get-offer button of the need-policy dialog: it dismisses the dialog, removes the
 * blur and calls openOffer with the dialog's type, so type 5 opens the home quote.
 */
package com.dalnetix.fit.fragments;

import android.view.View;

import net.rentarex.state.ClickTracker;

public class OfferDialogOfferListener implements View.OnClickListener {

    public final OfferDialogShowListener listener;

    public OfferDialogOfferListener(OfferDialogShowListener listener) {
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
