/*
 * Handles the close icon of the need-policy dialog: it dismisses the dialog and removes the
 * fragment's background blur, reaching both through the OfferDialogShowListener that created it.
 */
package com.dalnetix.fit.fragments;

import android.view.View;

import net.rentarex.state.ClickTracker;

public class OfferDialogCloseListener implements View.OnClickListener {

    public final OfferDialogShowListener listener;

    public OfferDialogCloseListener(OfferDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            listener.dialog.dismiss();
            listener.fragment.removeBlur();
            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;

        }
    }
}
