package app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.permission.PermissionUtil;

import net.rentarex.state.ClickTracker;

/**
 * Asks whether to call the customer service (or the ambulance line) and dials the call center
 * with ACTION_CALL, asking for CALL_PHONE first, the same way the insurer-world page's ambulance
 * dialog does. A blurred root view given by the caller is cleared when the dialog goes away.
 */
public class CallCustomerServiceDialog extends DialogFragment {

    private static final String ARG_CUSTOMER_SERVICE = "isCustomerService";
    private static final int CALL_PERMISSION_REQUEST_CODE = 2;

    /** The caller's blurred view; not kept across recreation, when the caller clears it itself. */
    private View blurRoot;

    /** Needed by the fragment manager to recreate the dialog; shows the customer service title. */
    public CallCustomerServiceDialog() {
        // The default is true, matching the fallback read in onViewCreated.
        this(true);
    }

    /**
     * @param isCustomerService true for the customer service call, false for the ambulance call;
     *                          both dial the call center
     */
    public CallCustomerServiceDialog(boolean isCustomerService) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_CUSTOMER_SERVICE, isCustomerService);
        setArguments(args);
    }

    public CallCustomerServiceDialog(boolean isCustomerService, View blurRoot) {
        this(isCustomerService);
        this.blurRoot = blurRoot;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_call_center, container, false);
    }

    /** The window's features are set before the dialog gets its content view. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This removes the dialog's own title bar, since the layout brings its own title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default true matches the no-argument constructor if the argument is missing.
        boolean isCustomerService = requireArguments().getBoolean(ARG_CUSTOMER_SERVICE, true);
        TextView title = view.findViewById(R.id.tv_dialog_title);
        title.setText(getString(isCustomerService ? R.string.call_customer_service : R.string.call_ambulance));

        ImageView close = view.findViewById(R.id.iv_close);
        Button call = view.findViewById(R.id.btn_call);
        close.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                dismiss();
            } finally {
                ClickTracker.onClickExit();
            }
        });
        call.setOnClickListener(v -> {
            ClickTracker.onClickEnter(v);
            try {
                callWithPermission();
            } finally {
                ClickTracker.onClickExit();
            }
        });
    }

    /**
     * Granted: dials at once. Rationale due or first request: the system prompt, and the result
     * dials. Otherwise the prompt would not appear any more, so the user is sent to app settings.
     */
    private void callWithPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            dialCallCenter();
            // The dialog closes only after the call intent has been sent.
            dismiss();
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)
                || PermissionUtil.isFirstTimeAskingPermission(requireContext(), Manifest.permission.CALL_PHONE)) {
            // This marks the permission as asked. After a later denial with "don't ask again", the
            // next tap falls through to the settings branch.
            PermissionUtil.firstTimeAskingPermission(requireContext(), Manifest.permission.CALL_PHONE, false);
            // This is the fragment's own request, so the result comes to
            // onRequestPermissionsResult here. The dialog stays open until then.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        } else {
            // The alert outlives this dialog, so it works on the activity.
            final FragmentActivity activity = requireActivity();
            new AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.warning_permission_phone))
                    .setPositiveButton(getString(R.string.title_ok), (dialog, which) -> {
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settings.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // Returning from settings does not retry the call by itself.
                        activity.startActivity(settings);
                    })
                    .setNegativeButton(getString(R.string.action_cancel), null)
                    .create()
                    .show();
            // The dialog closes at once, while the alert stays because it belongs to the activity.
            dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // On denial the dialog closes without calling. The next tap either prompts again or
            // sends the user to settings.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                dialCallCenter();
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every way out, including after a call. After recreation blurRoot is null
        // here.
        Helper.deleteBlurBackground(blurRoot);
    }

    private void dialCallCenter() {
        // ACTION_CALL dials without confirmation, so it needs CALL_PHONE granted first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The same call center number is dialed for both titles.
        intent.setData(Uri.parse("tel:" + getString(R.string.call_center_phone)));
        startActivity(intent);
    }
}
