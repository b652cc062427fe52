/*
 * Collects what a replacement-car request needs (phone number, city, province, gearbox choice and
 * damage date) and sends it to the service layer together with the device location. Startup loads
 * the city list. Once it arrives, a city popup menu is built and the current location is fetched
 * and reverse-geocoded to preselect a city, which in turn requests that city's province list.
 * Picking a city clears the province and reloads provinces. The province reply builds its own menu
 * and preselects a province whose name matches the geocoded sub-admin area. On submit the form is
 * validated, the insert request and a log entry are sent, and a successful insert opens the result
 * screen.
 */
package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.core.shared.ui.dialog.LocationPermissionDialog;
import app.navigation.AppState;
import app.navigation.NavigationHelper;
import androidx.appcompat.widget.PopupMenu;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ContactInfoField;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GeoLocationField;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GetProvinceListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.InsertLocationField;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.IpaInsertToWingAndRentACarRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.PolicyInfoField;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.RentACarVehicleConfigureField;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.RepairShopField;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetCityListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetProvinceListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.IpaInsertToWingAndRentACarResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both click listener for its own views and service delegate, so replies to the
 * ServiceFactory calls made with this activity come back into the two onServiceComplete methods,
 * told apart by ServiceType.
 */
public class CreateSubstitutionActivity extends AxaBaseController implements View.OnClickListener,
        ServiceBase.ServiceDelegate {

    public TextInputEditText phoneInput;
    public FrameLayout cityLayout, provinceLayout, damagedDateLayout;
    public RadioButton manualRadio, automaticRadio;
    public ProgressBar progressBar;
    public TextView cityNameView, provinceNameView;
    public Button requestCarButton;
    public TextInputEditText damagedDateInput;
    public ServiceFactory serviceFactory;
    public String customerId, fileNumber;
    /**
     * Each menu is created only when its list reply succeeds, so it is null before that; onClick
     * checks the matching list before calling show.
     */
    public PopupMenu provinenceMenu, citiesMenu;

    /**
     * An empty code means nothing is chosen, and validateForm rejects it. Choosing a city resets
     * provinenceCode to empty, so a province from the previous city cannot be submitted.
     */
    public String cityCode = "", provinenceCode = "", policyId;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Filled from the last-known-location lookup in fetchCurrentLocation and read for latitude and
     * longitude in submitInsertRequest.
     */
    public Location location;
    public List<GetCityListResponse.CityItem> cities;
    public List<GetProvinceListResponse.ProvinceItem> provinces;
    /**
     * Filled from the first geocoded address. subAdminAreaName is compared with province names
     * when the province list arrives.
     */
    public String cityName, subAdminAreaName;

    @Override
    protected void onDestroy() {
        // A fix still awaited when the screen closes is no longer wanted, so its updates stop.
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_substitution);
        // Created before any service call, because fetchCurrentLocation uses it as soon as the
        // city list has loaded.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        AppState appState = AppState.getInstance();
        policyId = appState.getSelectedText();
        customerId = Helper.getStringPreference("customerId");
        Bundle bundle = getIntent().getExtras();
        // The file number arrives as a string under "dosyaNo". It is later parsed as an int for
        // the insert request and passed on to the result screen.
        fileNumber = bundle.getString("dosyaNo");
        initViews();
        // The progress shown here is hidden by whichever service reply comes first, normally the
        // city list.
        showProgress();
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getCityList();
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.tv_cancel:
                case R.id.iv_btn_back:
                    goBack();
                    break;
                case R.id.fl_city:
                    // Tapping the city field before the list has loaded, or when it is empty, does
                    // nothing.
                    if (cities != null && cities.size() > 0)
                        citiesMenu.show();
                    break;
                case R.id.fl_province:
                    if (provinces != null && provinces.size() > 0)
                        provinenceMenu.show();
                    break;
                case R.id.btn_request_car:
                    // After a valid form, the insert request goes out first and then a log entry.
                    if (validateForm()) {
                        submitInsertRequest();
                        String androidId = Helper.getStringPreference("androidId");
                        JSONObject warning = null;
                        try {
                            // The code is written without quotes, so a numeric code such as 34
                            // becomes the JSON number in {"selectedCityCode":34}.
                            warning = new JSONObject("{\"selectedCityCode\":" + cityCode + "}");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showProgress();
                        ServiceFactory serviceFactory = new ServiceFactory(this);
                        AddLogRequest addLogRequest = new AddLogRequest(9,
                                customerId, androidId, policyId, warning.toString(), "");
                        serviceFactory.addLog(addLogRequest);
                    }
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType serviceType) {
        // Both the general progress and the small province spinner are hidden on every reply,
        // because requestProvinceList shows the spinner and relies on the reply to clear it.
        hideProgress();
        progressBar.setVisibility(View.GONE);
        // A null payload counts as a failure for every service type.
        if (object == null) {
            showCrashAlert();
            return;
        }
        if (serviceType == ServiceType.GetCityList) {
            GetCityListResponse response = (GetCityListResponse) object;
            if (response.isSuccessful) {
                cities = response.data;
                citiesMenu = new PopupMenu(this, cityLayout);
                int size = cities.size();
                for (int i = 0; i < size; i++) {
                    GetCityListResponse.CityItem item = cities.get(i);
                    Menu menuNameMain = citiesMenu.getMenu();
                    // Menu item ids are the list index plus 2, so the first city gets id 2. The
                    // click listener subtracts 2 to get back to the index (id 4 maps to
                    // cities.get(2)), so both offsets must change together.
                    menuNameMain.add(1, i + 2, i + 2, item.cityName);
                }

                citiesMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // A new city stores its code, clears the province text, code and list, and
                        // then asks for the provinces of the new code.
                        cityCode = cities.get(menuItem.getItemId() - 2).cityCode;
                        cityNameView.setText(menuItem.getTitle());
                        provinceNameView.setText("");
                        provinenceCode = "";
                        // provinces is null until the first GetProvinceList success.
                        if (provinces != null)
                            provinces.clear();
                        requestProvinceList();
                        return true;
                    }
                });
                // Location is looked up only after cities is set, because applyAddresses searches
                // it for the geocoded city name.
                fetchCurrentLocation();
            }
        } else if (serviceType == ServiceType.GetProvinceList) {
            GetProvinceListResponse response = (GetProvinceListResponse) object;
            if (response.isSuccessful) {
                provinces = response.data;
                provinenceMenu = new PopupMenu(this, provinceLayout);
                int size = provinces.size();
                for (int i = 0; i < size; i++) {
                    GetProvinceListResponse.ProvinceItem item = provinces.get(i);
                    Menu menuNameMain = provinenceMenu.getMenu();
                    menuNameMain.add(1, i + 2, i + 2, item.provinceName);
                    // The province name is compared with the geocoded sub-admin area, ignoring
                    // case. If several names match, the last one wins. If subAdminAreaName is null
                    // nothing matches, so no province is preselected.
                    if (item.provinceName.equalsIgnoreCase(subAdminAreaName)) {
                        provinenceCode = item.provinceCode;
                        provinceNameView.setText(subAdminAreaName);
                    }
                }

                provinenceMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Uses the same index-plus-2 id scheme as the city menu.
                        provinenceCode = provinces.get(menuItem.getItemId() - 2).provinceCode;
                        provinceNameView.setText(menuItem.getTitle());
                        return true;
                    }
                });
            }
        } else if (serviceType == ServiceType.IpaInsertToWingAndRentACar) {
            IpaInsertToWingAndRentACarResponse response = (IpaInsertToWingAndRentACarResponse) object;
            if (response.isSuccessful) {
                // The result screen opens only when the reply is successful and carries data.
                // Otherwise the form stays open with progress hidden.
                if (response.dataField != null) {
                    openSubstitutionCarRequest();
                }
            }
        }

    }

    /**
     * Records the step from the substitute-vehicle screen to its result screen, then opens
     * SubstitutionCarRequestActivity with the file number.
     */
    public final void openSubstitutionCarRequest() {
        JourneyType beforeJourneyType = JourneyType.IclaimSubstituteVehicle;
        JourneyType currentJourneyType = JourneyType.IclaimSubstituteVehicleResult;/*Ikame araç talep sonuç ekranı*/

        Helper.callJourneyService(beforeJourneyType, currentJourneyType);
        Intent intent =
                new Intent(this, SubstitutionCarRequestActivity.class);
        intent.putExtra("dosyaNo", fileNumber);
        startActivity(intent);
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // A failure of any call, including the city list, the province list and the insert, ends
        // in the same crash alert.
        hideProgress();
        showCrashAlert();
    }

    /**
     * Binds the views and registers this activity as click listener for the back icon, the cancel
     * text, both location fields, the date field and the submit button.
     */
    public final void initViews() {
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvCancel.setVisibility(View.VISIBLE);
        TextView headerTitleTextView = (TextView) findViewById(R.id.tv_header_title);
        headerTitleTextView.setText(getString(R.string.title_create_substitution));
        manualRadio = (RadioButton) findViewById(R.id.rb_manuel);
        automaticRadio = (RadioButton) findViewById(R.id.rb_oto);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_provinence);
        phoneInput = (TextInputEditText) findViewById(R.id.input_phone);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        cityLayout = findViewById(R.id.fl_city);
        cityLayout.setOnClickListener(this);
        provinceLayout = findViewById(R.id.fl_province);
        provinceLayout.setOnClickListener(this);
        cityNameView = findViewById(R.id.tv_city_name);
        provinceNameView = findViewById(R.id.tv_province_name);
        requestCarButton = findViewById(R.id.btn_request_car);
        requestCarButton.setOnClickListener(this);
        damagedDateLayout = findViewById(R.id.fl_damaged_date);
        damagedDateInput = (TextInputEditText) findViewById(R.id.input_damaged_date);
        damagedDateLayout.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        // The damage date is prefilled with today as day/month/four-digit year, the text form that
        // submitInsertRequest hands to DateHelper.getDate.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        damagedDateInput.setText(currentDate);
    }

    /**
     * Leaving goes to the settings tab through NavigationHelper instead of finishing this
     * activity.
     */
    public final void goBack() {
        NavigationHelper.openSettingsTab(this);
    }

    public final boolean validateForm() {
        // All four must hold: non-empty phone text, a city code, a province code and one gearbox
        // radio checked. Phone text made only of formatting characters still passes.
        if (phoneInput.getText().toString().equalsIgnoreCase("") ||
                cityCode.equalsIgnoreCase("")
                || provinenceCode.equalsIgnoreCase("")
                || (!manualRadio.isChecked() && !automaticRadio.isChecked())) {
            String message = getString(R.string.warning_fill_required_fields);
            showToast(message);
            return false;
        }
        return true;
    }

    /**
     * Formats the phone number while it is typed. Each setText call re-enters this watcher, so one
     * keystroke can trigger two insertions. Typing 5551234567 gives "0 (5", then "0 (5551" becomes
     * "0 (555)1" and, on re-entry at length 8, "0 (555) 1". Later "0 (555) 123 4" and "0 (555) 123
     * 45 6" follow, ending as "0 (555) 123 45 67".
     */
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int index, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int index, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String a = phoneInput.getText().toString();
            String b = phoneInput.getText().toString();
            int length = phoneInput.getText().length();
            // Text ending in a space or hyphen is left alone. Deleting back to "0 (555) 123 "
            // (length 12) therefore does not insert a second space.
            if (a.endsWith("-") || b.endsWith(" "))
                return;
            if (length == 1) {
                if (!a.contains("(")) {
                    // Each insertion goes just before the last typed character. setSelection then
                    // puts the cursor back at the end, because setText resets it.
                    phoneInput.setText(new StringBuilder(a).insert(a.length() - 1, "0 (").toString());
                    phoneInput.setSelection(phoneInput.getText().length());
                }
            } else if (length == 7) {
                if (!a.contains(")")) {
                    phoneInput.setText(new StringBuilder(a).insert(a.length() - 1, ")").toString());
                    phoneInput.setSelection(phoneInput.getText().length());
                }
            } else if (length == 8) {
                phoneInput.setText(new StringBuilder(a).insert(a.length() - 1, " ").toString());
                phoneInput.setSelection(phoneInput.getText().length());
            } else if (length == 12) {
                phoneInput.setText(new StringBuilder(a).insert(a.length() - 1, " ").toString());
                phoneInput.setSelection(phoneInput.getText().length());
            } else if (length == 15) {
                phoneInput.setText(new StringBuilder(a).insert(a.length() - 1, " ").toString());
                phoneInput.setSelection(phoneInput.getText().length());
            }
        }
    };

    //------------------------------LOCATION CALL BACK------------------------------
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            Location lastLocation = locationResult.getLastLocation();

        }
    };

    /**
     * Returns true when either the GPS or the network provider is enabled.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        } else {
            return false;


        }
    }

    public final boolean hasLocationPermission() {
        // Both coarse and fine location must be granted. Coarse alone counts as no permission and
        // leads to the permission dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Has three outcomes. Without permission it shows LocationPermissionDialog. With providers off
     * it logs a LocationAccess journey step and opens the system location settings. Otherwise it
     * reads the last known location and geocodes it.
     */
    public final void fetchCurrentLocation() {
        if (hasLocationPermission() == true) {
            if (isLocationEnabled()) {
                fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        // The last known location can be null, for example on a fresh device, or
                        // the lookup can fail. In that case a single live update is requested.
                        Location result = task.isSuccessful() ? task.getResult() : null;
                        location = result;
                        if (location == null) {
                            requestLocationUpdates();
                        } else {
                            Geocoder geoCoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                            List<Address> address = null;
                            try {
                                // Asks for at most one address. If getFromLocation throws
                                // IOException, the stack trace is printed and nothing is
                                // preselected.
                                address = geoCoder.getFromLocation(
                                        location.getLatitude(),
                                        location.getLongitude(),
                                        1);
                                applyAddresses(address);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                });
            } else {
                JourneyType beforeJourneyType = JourneyType.IclaimSubstituteVehicle;
                JourneyType currentJourneyType = JourneyType.IclaimSubstituteVehicle;

                Helper.callJourneyService(beforeJourneyType, currentJourneyType, JourneyActionType.LocationAccess);
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        } else {
            LocationPermissionDialog dialog = new LocationPermissionDialog();
            dialog.show(getSupportFragmentManager(), "tag");
        }
    }

    /**
     * The lint check is suppressed because the only caller, fetchCurrentLocation, reaches here
     * after hasLocationPermission returned true. Exactly one update is asked for, delivered to
     * locationCallback on the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();

        locationRequest.setPriority(100);
        // The interval is in milliseconds.
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        // The field is replaced with a fresh client, and onDestroy removes updates from this
        // client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * An empty list, which the geocoder can return, skips preselection.
     */
    public final void applyAddresses(List<Address> address) {
        if (address.isEmpty())
            return;
        // The admin area of the first address is shown as the city name even when no city in the
        // list matches it.
        cityName = address.get(0).getAdminArea();
        subAdminAreaName = address.get(0).getSubAdminArea();
        cityNameView.setText(cityName);

        // The first city whose name matches, ignoring case, supplies the code. If none matches,
        // cityCode keeps its previous value, which is empty at first, and provinces are still
        // requested with it.
        if (cities.size() > 0) {
            for (GetCityListResponse.CityItem item : cities) {
                if (item.cityName.toLowerCase().equalsIgnoreCase(cityName.toLowerCase())) {
                    cityCode = item.cityCode;
                    break;
                }
            }
        }
        requestProvinceList();
    }

    public final void requestProvinceList() {
        // The spinner stays visible until the next service reply hides it.
        progressBar.setVisibility(View.VISIBLE);
        GetProvinceListRequest request = new GetProvinceListRequest(cityCode);
        serviceFactory.getProvinceList(request);
    }

    /**
     * Builds the nested insert request from the chosen codes, the fetched location, the gearbox
     * choice, the parsed damage date and the bare phone digits, then sends it.
     */
    public final void submitInsertRequest() {
        showProgress();
        InsertLocationField locationField = new InsertLocationField(cityCode, provinenceCode,
                new GeoLocationField(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
        PolicyInfoField policyInfoField = new PolicyInfoField(policyId, "N");
        RentACarVehicleConfigureField rentACarVehicleConfigureField = new RentACarVehicleConfigureField("",
                manualRadio.isChecked() ? "MANUEL" : "OTOMATİK");
        RepairShopField repairShopField = new RepairShopField("", "",
                new ContactInfoField("", ""));
        String damagedDate = DateHelper.getDateAsShortJson(DateHelper.getDate(damagedDateInput.getText().toString()));
        String myNumberSted = phoneInput.getText().toString();
        // Parentheses and spaces are removed, so "0 (555) 123 45 67" is sent as "05551234567".
        String myNumberDigitExtracted = myNumberSted.replace("(", "");
        myNumberDigitExtracted = myNumberDigitExtracted.replace(")", "");
        myNumberDigitExtracted = myNumberDigitExtracted.replace(" ", "");
        ContactInfoField contactInfoField = new ContactInfoField("", myNumberDigitExtracted);
        // A file number that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException here.
        IpaInsertToWingAndRentACarRequest request = new IpaInsertToWingAndRentACarRequest("", Integer.parseInt(fileNumber), 1, 0,
                1, 0, 1, locationField, policyInfoField, 2,
                1, rentACarVehicleConfigureField, repairShopField, damagedDate, 1, contactInfoField, "");
        serviceFactory.insertToWingAndRentACar(request);
    }
}
