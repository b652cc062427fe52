/*
 * Holds the fragment, dialog, close icon, offer button and type of one need-policy dialog. When
 * the dialog shows, it attaches the close and offer handlers, which read these fields back.
 */
package com.dalnetix.fit.fragments;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

public class OfferDialogShowListener implements DialogInterface.OnShowListener {

    public final AxaFragment fragment;
    public final ImageView closeView;
    public final AlertDialog dialog;
    public final Button offerButton;
    public final int type;

    public OfferDialogShowListener(AxaFragment fragment, ImageView closeView, AlertDialog dialog, Button offerButton, int type) {
        this.fragment = fragment;
        this.closeView = closeView;
        this.dialog = dialog;
        this.offerButton = offerButton;
        this.type = type;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // Only two handlers are needed here, because the skip button of this dialog stays hidden.
        closeView.setOnClickListener(new OfferDialogCloseListener(this));

        offerButton.setOnClickListener(new OfferDialogOfferListener(this));
    }
}
