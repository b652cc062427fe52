/*
 * Holds the fragment, the dialog, its close icon, its two buttons and the message type for one
 * not-logged-in dialog. When the dialog shows, it attaches the close, offer and login handlers,
 * and each handler reads these fields back.
 */
package com.dalnetix.fit.fragments;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

public class LoginDialogShowListener implements DialogInterface.OnShowListener {

    public final AxaFragment fragment;
    public final ImageView closeView;
    public final AlertDialog dialog;
    public final Button offerButton;
    public final int type;
    public final Button loginButton;

    public LoginDialogShowListener(AxaFragment fragment, ImageView closeView, AlertDialog dialog, Button offerButton, int type, Button loginButton) {
        this.fragment = fragment;
        this.closeView = closeView;
        this.dialog = dialog;
        this.offerButton = offerButton;
        this.type = type;
        this.loginButton = loginButton;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // Wiring happens once the dialog exists, so each handler can dismiss this same dialog.
        closeView.setOnClickListener(new LoginDialogCloseListener(this));

        offerButton.setOnClickListener(new LoginDialogOfferListener(this));

        loginButton.setOnClickListener(new LoginDialogLoginListener(this));
    }
}
