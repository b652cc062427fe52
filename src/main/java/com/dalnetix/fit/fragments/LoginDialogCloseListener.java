/*
 * Handles the close icon of the not-logged-in dialog: it dismisses the dialog and removes the
 * fragment's background blur, reaching both through the LoginDialogShowListener that created it.
 */
package com.dalnetix.fit.fragments;

import android.view.View;

import net.rentarex.state.ClickTracker;

public class LoginDialogCloseListener implements View.OnClickListener {

    public final LoginDialogShowListener listener;

    public LoginDialogCloseListener(LoginDialogShowListener listener) {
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
