package app.core.shared.ui.dialog;

import net.rentarex.state.ClickTracker;

import android.Manifest;
import android.content.Context;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.permission.PermissionUtil;

import java.util.Map;

/**
 * The app's location permission dialog: explains why the location is needed and asks for it.
 * Once the permission has been refused for good, "allow" opens the app's system settings instead.
 * When the dialog closes after an answer, the host activity is told through its
 * DialogInterface.OnDismissListener (when it implements one), so it can read the location again.
 * "Not now" closes the dialog without telling the host, so a host that re-asks on dismiss does
 * not show the dialog again at once.
 */
public class LocationPermissionDialog extends DialogFragment {

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** False only after "not now"; the host is not told about that dismissal. */
    private boolean notifyHost = true;

    /**
     * Registered at field initialisation, since AndroidX requires registration before the fragment
     * is created.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    /**
     * Public and empty, so the framework can recreate the fragment, e.g. after a configuration
     * change.
     */
    public LocationPermissionDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_permission, container, false);
        view.findViewById(R.id.btn_allow_location).setOnClickListener(this::onAllowClicked);
        view.findViewById(R.id.tv_not_now).setOnClickListener(this::onNotNowClicked);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be null, e.g. when the fragment is not shown as a dialog.
        // The transparent window drops the default dialog background around the layout.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Every permission in the list must be granted. Coarse location alone counts as not permitted.
     */
    public static boolean hasLocationPermission(Context context) {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void onAllowClicked(View view) {
        // The exit call is in finally, so it runs even when the handler throws.
        ClickTracker.onClickEnter(view);
        try {
            Context context = requireContext();
            if (hasLocationPermission(context)) {
                // Already granted, so just close. The host is told and can read the location.
                dismiss();
            } else if (!PermissionUtil.isFirstTimeAskingPermission(context, LOCATION_PERMISSIONS[0])
                    && !shouldShowRequestPermissionRationale(LOCATION_PERMISSIONS[0])) {
                // Asked before and no rationale allowed: the system would refuse without a prompt,
                // so only the settings screen can grant it now.
                openAppSettings(context);
                // The host is told right away, before the user has changed anything in the
                // settings screen.
                dismiss();
            } else {
                // Both the first-time check and the rationale check look only at fine location,
                // LOCATION_PERMISSIONS[0]. The stored state is written before the prompt appears.
                PermissionUtil.firstTimeAskingPermission(context, LOCATION_PERMISSIONS[0], false);
                permissionLauncher.launch(LOCATION_PERMISSIONS);
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onNotNowClicked(View view) {
        ClickTracker.onClickEnter(view);
        try {
            // Must be cleared before dismiss(), because onDismiss reads it.
            notifyHost = false;
            dismiss();
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Closes the dialog whatever the answer; the host checks the permission itself on dismiss.
     */
    private void onPermissionResult(Map<String, Boolean> results) {
        // The result can arrive after the fragment was removed; only a fragment still added is
        // dismissed.
        if (isAdded()) {
            dismiss();
        }
    }

    private void openAppSettings(Context context) {
        // The "package:<name>" URI opens this app's own details page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After detach getActivity() is null, instanceof fails, and the host is not told.
        if (notifyHost && getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
