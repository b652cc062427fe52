/*
 * Collects a phone number and the device location and sends them, with the stored customer, plate
 * and policy preferences, as a towing request. onCreate binds the views and installs a watcher
 * that formats the number and enables the submit button once enough digits are typed. It then
 * calls requestLocation, which fills latitude and longitude from a cached fix or a one-shot
 * location listener. Tapping the edit-info button strips the formatting, builds an EtowingRequest
 * and sends it through ServiceFactory. A successful response records a journey step and opens
 * CallTowingResultActivity. Coordinates start at 0 and are sent as they are if no fix has arrived
 * by then.
 */
package com.dalnetix.fit.activity.calltowing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.EtowingRequest;
import com.dalnetix.fit.Model.DataTransferObject.EtowingResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

public class CallTowingActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {
    public AppCompatEditText phoneInput;
    public ImageView backButton;
    public Button editInfoButton;
    public TextView phoneLabel;
    /**
     * 0 means "not yet known", both in requestLocation's check and in the values sent with the
     * request.
     */
    public double latitude = 0, longitude = 0;
    public EtowingResponse towingResponse;
    public ServiceFactory serviceFactory;
    public View phoneBorder;
    /**
     * Kept as a field so onDestroy can unregister it if no update has arrived.
     */
    private LocationListener locationListener;

    public final void initViews() {
        phoneInput = (AppCompatEditText) findViewById(R.id.input_phone);
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        editInfoButton = (Button) findViewById(R.id.btn_edit_info);
        phoneLabel = (TextView) findViewById(R.id.tv_phone);
        phoneBorder = findViewById(R.id.input_field_border_grey_phone);

        phoneInput.setOnClickListener(this);
        editInfoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Formats the typed digits as "0 (XXX) XXX XX XX" while the user types
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            // deleting and selectionFromEnd are set in beforeTextChanged and read in
            // afterTextChanged. formatting marks the nested change that this watcher's own setText
            // causes.
            boolean deleting = false;
            int selectionFromEnd;
            boolean formatting = false;

            // All three callbacks are overridden without calling super, so only this class's
            // formatting applies, not the base watcher's.
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().replaceAll("[^\\d]", "");
                // setText below fires the watcher again; this flag makes that nested pass return
                // at once instead of reformatting.
                if (formatting) {
                    formatting = false;
                    return;
                }
                // For example, the digits "05321234567" become "0 (532) 123 45 67". No
                // reformatting happens while deleting, so the user can erase across separators.
                if (str.length() >= 9 && !deleting) {
                    formatting = true;
                    String data = str.substring(0, 1) + " (" + str.substring(1, 1 + 3) + ") " +
                            str.substring(4, 4 + 3) + " " + str.substring(7, 7 + 2) + " " + str.substring(9);
                    phoneInput.setText(data);
                    // Puts the cursor back the same number of characters from the end as was
                    // recorded in beforeTextChanged.
                    phoneInput.setSelection(phoneInput.getText().length() - selectionFromEnd);
                } else if (str.length() >= 7 && !deleting) {
                    formatting = true;
                    String data = str.substring(0, 1) + " (" + str.substring(1, 1 + 3) + ") " +
                            str.substring(4, 4 + 3) + " " + str.substring(7);
                    phoneInput.setText(data);
                    phoneInput.setSelection(phoneInput.getText().length() - selectionFromEnd);
                } else if (str.length() >= 4 && !deleting) {
                    formatting = true;
                    String data = str.substring(0, 1) + " (" + str.substring(1, 1 + 3) + ") " +
                            str.substring(4);
                    phoneInput.setText(data);
                    phoneInput.setSelection(phoneInput.getText().length() - selectionFromEnd);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int after) {
                // Records how many characters sit after the cursor. A change that removes more
                // than it inserts counts as deleting.
                selectionFromEnd = cs.length() - phoneInput.getSelectionStart();
                if (before > after) {
                    deleting = true;
                } else {
                    deleting = false;
                }

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

                String text = cs.toString();
                text = text.replaceAll(" ", "");
                text = text.replaceAll("\\(", "");
                text = text.replaceAll("\\)", "");

                // After removing spaces and parentheses, for example "0 (532) 123 45 67" becomes
                // "05321234567", which is 11 characters and enables the button. Between 1 and 10
                // characters disables it again. Empty text changes nothing, so the last state
                // stays.
                if (text.length() > 10) {
                    editInfoButton.setEnabled(true);
                    editInfoButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
                    phoneLabel.setVisibility(View.VISIBLE);
                    phoneInput.setHint("");
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                } else if (text.length() > 0) {
                    editInfoButton.setEnabled(false);
                    editInfoButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                }
            }


        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the hint, shows the label and uses the active border.
                // Losing focus switches back to the grey border.
                if (hasFocus) {
                    phoneInput.setHint("");
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                    phoneLabel.setVisibility(View.VISIBLE);
                } else {
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    public final void requestLocation() {
        final LocationManager locationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        // Either fine or coarse permission is enough to go on. Without both, nothing is requested
        // and the coordinates stay 0.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // If GPS is enabled and fine permission is granted it is used even when it has no cached
            // fix; the network provider is tried otherwise.
            String provider = "";
            boolean fineGranted = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // GPS needs fine permission as well as being enabled. Otherwise the network provider
            // is used, and if neither applies, provider stays empty.
            if (fineGranted && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
                Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    latitude = lastKnownLocation.getLatitude();
                    longitude = lastKnownLocation.getLongitude();
                }
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
                Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    latitude = lastKnownLocation.getLatitude();
                    longitude = lastKnownLocation.getLongitude();
                }
            }
            // A coordinate of exactly 0 counts as "no fix". The listener then waits for a single
            // update from the chosen provider and removes itself once it arrives.
            if ((latitude == 0 || longitude == 0) && !provider.isEmpty()) {
                // Updates are requested from the provider chosen above.
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // Removing itself here makes this a single update; later fixes do not
                        // overwrite the coordinates.
                        locationManager.removeUpdates(this);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
                // Zero minimum time and distance ask for the first fix as soon as the provider has
                // one.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_towing);

        initViews();
        requestLocation();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener in case no update arrived before the screen closed.
        if (locationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_edit_info:
                    // Strips the separators that the watcher inserted.
                    String tprane = phoneInput.getText().toString();
                    tprane = tprane.replaceAll(" ", "");
                    tprane = tprane.replaceAll("\\(", "");
                    tprane = tprane.replaceAll("\\)", "");
                    // Joining the pieces gives back the stripped string unchanged, for example
                    // "05321234567". It needs at least 9 characters for substring(9).
                    String tpran = tprane.substring(0, 1) + tprane.substring(1, 1 + 3) + tprane.substring(4, 4 + 3) + tprane.substring(7, 7 + 2) + tprane.substring(9);
                    String clientNo = Helper.getStringPreference("customerId");
                    String plakaKasko = Helper.getStringPreference("plateNo");
                    String poliKasko = Helper.getStringPreference("policyId");
                    showProgress();
                    // A new factory is created for each send.
                    serviceFactory = new ServiceFactory(this);
                    // Latitude and longitude are sent as they are now, which is 0 if no fix has
                    // arrived yet.
                    serviceFactory.sendETowingMessage(new EtowingRequest(clientNo, poliKasko, plakaKasko, tpran, latitude, longitude));
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object dto, ServiceType requestType) {
        hideProgress();
        if (dto == null) {
            showCrashAlert();
            return;
        }

        if (requestType == ServiceType.SendETowingMessage) {
            // Kept in a field. Only isSuccessful is read here.
            towingResponse = (EtowingResponse) dto;

            // On success, the journey step from AxaCallTowing to AxaCallTowingResult is recorded
            // and the result screen is opened. This activity stays on the back stack.
            if (towingResponse.isSuccessful) {
                Helper.callJourneyService(JourneyType.AxaCallTowing, JourneyType.AxaCallTowingResult);
                startActivity(new Intent(getApplicationContext(), CallTowingResultActivity.class));
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorInfo, ServiceType serviceType) {
        hideProgress();
        if (errorInfo != null) {
            showExceptionAlert(errorInfo);
        } else
            showCrashAlert();
    }
}
