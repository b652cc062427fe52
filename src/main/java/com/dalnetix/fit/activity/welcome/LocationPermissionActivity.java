/*
 * Asks the user for fine and coarse location access before moving on to the welcome screen. A
 * read-only checkbox mirrors whether both permissions are granted. onPostResume and
 * onRequestPermissionsResult keep that checkbox and the explore button's label in sync with the
 * real grant state. Tapping the privacy row starts handleLocationAccess, which either requests the
 * permissions or, when no location provider is on, opens system location settings and closes this
 * screen. The explore button always continues to WelcomeActivity, whatever was granted.
 */
package com.dalnetix.fit.activity.welcome;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

public class LocationPermissionActivity extends AppCompatActivity {

    // Location permissions
    public String[] locationPermissions = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};

    // UI
    public CheckBox checkBoxAxa;
    public RelativeLayout privacyLayout;
    public Button exploreButton;

    /**
     * Static accessors wrapping instance members. isLocationServiceEnabled is the one the
     * privacy-row listener calls.
     */
    public static CheckBox getCheckBoxAxa(LocationPermissionActivity locationPermissionActivity){ return locationPermissionActivity.checkBoxAxa; }
    public static void handleLocationClick(LocationPermissionActivity locationPermissionActivity) { locationPermissionActivity.handleLocationAccess(); }
    public static boolean isLocationServiceEnabled(LocationPermissionActivity locationPermissionActivity) {return locationPermissionActivity.isGpsOrNetworkEnabled(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_permission);

        checkBoxAxa = findViewById(R.id.cb_axa);
        // The checkbox is not clickable, so the user cannot toggle it directly. Only the
        // permission checks further down set its state.
        checkBoxAxa.setClickable(false);

        privacyLayout = findViewById(R.id.layout_name_privacy);
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    // An unchecked box means at least one permission is missing, so the tap starts
                    // the access flow.
                    if(!checkBoxAxa.isChecked()){
                        handleLocationAccess();
                    }
                    else{
                        // Check location services state
                        if (isLocationServiceEnabled(LocationPermissionActivity.this)) {
                            // With both permissions already granted, this screen cannot withdraw
                            // them. The alert only informs, and both of its buttons just dismiss
                            // it. If location services are off, the tap does nothing.
                            new AlertDialog.Builder(LocationPermissionActivity.this)
                                    .setTitle("Konum iznini kaldırma")
                                    .setMessage("Konum iznini ancak ayarlar ekranında kaldırabilirsiniz")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }
                    }
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

        exploreButton = findViewById(R.id.btn_explore);
        exploreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    // Moving on does not depend on the permission outcome. finish removes this
                    // screen from the back stack.
                    Intent welcomeIntent = new Intent(LocationPermissionActivity.this, WelcomeActivity.class);
                    startActivity(welcomeIntent);
                    finish();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    /**
     * Either provider being enabled is enough; a device with only network location switched on
     * counts as enabled.
     */
    public final boolean isGpsOrNetworkEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER );
    }

    /**
     * The system permission dialog is only requested once a location provider is on.
     */
    public final void handleLocationAccess(){

        // Check location services state
        if (isGpsOrNetworkEnabled()) {
            // Location services enabled
            requestLocationPermission();
        }
        else{
            // Location services disabled
            Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.AxaContractedServices, JourneyActionType.LocationAccess);
            // With no provider on, the user is sent to the system location settings screen, after
            // a journey event is logged.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Because this screen is finished, returning from settings does not come back to it.
            finish();
        }
    }

    /**
     * Both permissions must be granted to skip the request; otherwise both are requested together
     * with request code 1. The result handler below does not distinguish request codes.
     */
    public final void requestLocationPermission() {
        // Check permission
        if (ContextCompat.checkSelfPermission(LocationPermissionActivity.this,locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(LocationPermissionActivity.this,locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            // Permission enabled
            System.out.println("");
        }
        else{
            // Permission disabled
            ActivityCompat.requestPermissions(LocationPermissionActivity.this, locationPermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty array means the permission request was interrupted, and the UI is then left as
        // it was.
        if (permissions.length > 0){
            // The current grant state is re-queried rather than read from grantResults, and both
            // permissions must be granted for the checked state.
            if (ContextCompat.checkSelfPermission(LocationPermissionActivity.this,permissions[0]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(LocationPermissionActivity.this,permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                // Only the button's label follows the outcome; its click behaviour stays the same.
                exploreButton.setText("Devam");
                checkBoxAxa.setChecked(true);
            } else {
                exploreButton.setText("Daha sonra karar ver");
                checkBoxAxa.setChecked(false);
            }
        }
    }

    /**
     * Runs every time the screen returns to the foreground, for example after the permission
     * dialog. The checkbox and label therefore track changes the user made elsewhere.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        // Permission check
        if (ContextCompat.checkSelfPermission(LocationPermissionActivity.this,locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(LocationPermissionActivity.this,locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            exploreButton.setText("Devam");
            checkBoxAxa.setChecked(true);
        } else {
            exploreButton.setText("Daha sonra karar ver");
            checkBoxAxa.setChecked(false);
        }
    }
}
