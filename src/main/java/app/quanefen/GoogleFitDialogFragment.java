package app.quanefen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;

/**
 * Shown when step data needs Google Fit: offers to install the Fit app from the Play Store, or to
 * open it when it is already installed. Step access itself is requested by the caller once Fit is
 * there.
 */
public class GoogleFitDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_google_fit_install, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is touched only when the fragment is shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Read once when the view is built: the label and the click action both use this value, so
        // a Fit install made while the dialog is open is only seen when the dialog is rebuilt.
        final boolean installed = Helper.isGoogleFitInstalled(requireContext().getPackageManager());

        ImageView close = view.findViewById(R.id.iv_close);
        Button actionButton = view.findViewById(R.id.btn_google_fit_action);
        actionButton.setText(installed ? R.string.google_fit_open : R.string.google_fit_install);

        // The tracker's enter and exit are paired, with exit in finally, so the exit runs even
        // when dismiss throws.
        close.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                dismiss();
            } finally {
                ClickTracker.onClickExit();
            }
        });

        actionButton.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                if (installed) {
                    openGoogleFit();
                } else {
                    installGoogleFit();
                }
                // The dialog closes after either action. If startActivity throws, dismiss is
                // skipped.
                dismiss();
            } finally {
                ClickTracker.onClickExit();
            }
        });
    }

    public final void openGoogleFit() {
        // A null launch intent means Fit has no launcher entry or was removed after the check, so
        // the store page is shown instead.
        Intent launch = requireContext().getPackageManager().getLaunchIntentForPackage(Helper.GOOGLE_FIT_PACKAGE);
        if (launch != null) {
            startActivity(launch);
        } else {
            installGoogleFit();
        }
    }

    /** Opens Fit's page in the Play Store app, or in the browser when there is none. */
    public final void installGoogleFit() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Helper.GOOGLE_FIT_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + Helper.GOOGLE_FIT_PACKAGE)));
        }
    }
}
