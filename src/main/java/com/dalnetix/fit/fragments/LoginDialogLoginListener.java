/*
 * Handles the login button of the not-logged-in dialog: it dismisses the dialog, removes the blur,
 * then opens the login screen through openDoEnter, reaching all of them through
 * LoginDialogShowListener.
 */
package com.dalnetix.fit.fragments;

import android.view.View;

import net.rentarex.state.ClickTracker;

public class LoginDialogLoginListener implements View.OnClickListener {

    public final LoginDialogShowListener listener;

    public LoginDialogLoginListener(LoginDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            listener.dialog.dismiss();
            listener.fragment.removeBlur();
            listener.fragment.openDoEnter();
            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;
        }
    }
}
