/*
 * Collects a damage notice for the contract held in AppState and hands it on to
 * ClaimReasonActivity. The damageType intent extra picks one of two modes. Home mode fetches the
 * risk address from the service and fills city, province and open address from it. The other mode
 * loads the city and minute-type lists, prefills city and province from the device location
 * through the geocoder, and lets the user pick from popup menus. Every service reply comes back
 * through onServiceCompleteSuccessfully, dispatched by ServiceType. Choices are written straight
 * onto the shared selected claim in AppState, which the continue button checks before moving on.
 */
package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.PopupMenu;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimRizikoAddressRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GetMinuteTypeListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GetProvinceListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetCityListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimRizikoAddressResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetMinuteTypeListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetProvinceListResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.AlertAction;
import com.dalnetix.fit.Model.Enum.AlertType;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomClaimSelectedModel;
import com.dalnetix.fit.Utility.Helper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputEditText;

import app.navigation.AppState;
import app.core.shared.ui.dialog.LocationPermissionDialog;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, service and dialog-dismiss listener, so view taps, service replies and
 * dialog closes reported to it all land in the methods below.
 */
public class CreateDamageNoticeActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate, DialogInterface.OnDismissListener {
    private Button continueButton;
    /**
     * Replaced with a fresh client each time requestLocationUpdates runs; onDestroy removes the
     * callback from whichever client is held at that moment.
     */
    private FusedLocationProviderClient locationClient;
    private FrameLayout damagedDateLayout;
    private FrameLayout provinceLayout;
    private FrameLayout cityLayout;
    private FrameLayout minuteTypeLayout;
    private TextInputEditText damagedDateInput;
    private EditText shortDescriptionInput;
    private TextInputEditText damagedHourInput;
    private ImageView cityArrow, districtArrow;
    private TextView cityNameView, provinceNameView, minuteTypeNameView;
    private ImageView microphoneButton;
    private RelativeLayout damageAddressLayout;
    private RelativeLayout minuteTypeRow;
    private ProgressBar provinceProgressBar;
    private TextView shortDescriptionTitle, openAddressView;
    /**
     * Taken from AppState's selected text in onCreate; sent with the risk-address request and with
     * each log entry.
     */
    private String contractId;
    private ServiceFactory serviceFactory;
    /**
     * Filled only by a successful city-list reply; each menu item id is the list index plus two.
     */
    private List<GetCityListResponse.CityItem> cityList;
    private List<GetProvinceListResponse.ProvinceItem> provinceList;
    private List<GetMinuteTypeListResponse.MinuteItem> minuteTypeList;
    private PopupMenu cityMenu;
    private PopupMenu provinceMenu;
    private PopupMenu minuteTypeMenu;
    /**
     * Empty until a city is picked, matched from the geocoder or taken from the risk address; sent
     * as the city key of the province request and of the log JSON.
     */
    private String selectedCityCode = "";
    private String customerId;
    /**
     * Admin and sub-admin area of the last geocoded address. The second is matched against
     * province names when the province list arrives, and it stays null when no location was
     * geocoded.
     */
    private String adminArea;
    private String subAdminArea;
    /**
     * Empty unless the intent carries it; compared with the string form of DamageType.DAMAGE_HOME
     * to pick the mode.
     */
    private String damageType = "";

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult aLocationResult) {
            aLocationResult.getLastLocation();
        }
    };
    /**
     * Both start at zero, so the first time picker opens on 00:00; after that it reopens on the
     * last pick.
     */
    private int selectedHour;
    private int selectedMinute;
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            selectedHour = i;
            selectedMinute = i1;
            // A pick of exactly 00:00 is stored but not written to the hour field, so a field left
            // empty still fails the hour check.
            if (!(selectedHour == 0 && selectedMinute == 0)) {
                updateTimeText();
            }
        }
    };
    /**
     * A selectedYear of zero marks that no date has been picked or defaulted yet; showDatePicker
     * then fills all three values from today.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The month arrives zero-based from DatePicker, hence the plus one when the text is
            // built.
            selectedMonth = month;
            selectedYear = year;
            selectedDay = day;
            String _date = String.format("%s/%s/%s", String.valueOf(day), String.valueOf(month + 1), String.valueOf(year));

            // The round trip through two formats pads only the day. Day 5, month index 2 and year
            // Y give 5/3/Y, which is written as 05/3/Y.
            SimpleDateFormat originalFormat = new SimpleDateFormat("d/M/yyyy", Locale.getDefault());
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd/M/yyyy", Locale.getDefault());
            Date date = null;
            try {
                date = originalFormat.parse(_date);
                String _formattedDate = targetFormat.format(date);
                damagedDateInput.setText(_formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // A fix still awaited when the screen closes is no longer wanted, so its updates stop.
        if (locationClient != null && locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    /**
     * Order matters here. Views are bound before configureForMode touches them, and the damageType
     * extra is read before the mode is chosen. After that only one of the two loading paths
     * starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_damage_notice);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        this.contractId = AppState.getInstance().getSelectedText();
        this.customerId = Helper.getStringPreference("customerId");
        serviceFactory = new ServiceFactory(this);
        initViews();
        Helper.sendInsiderLogGeneralBasicForSubCategory("hasar_ihbari_olustur", JourneyType.IclaimDamageNotice);
        readDamageTypeExtra();
        configureForMode();
        if (isDamageHome()) {
            startRiskAddressFlow();
        } else {
            loadCityAndMinuteTypes();
        }
    }

    /**
     * getIntentString is wrapped so that any exception leaves damageType empty, which falls
     * through to the non-home mode.
     */
    private void readDamageTypeExtra() {
        try {
            damageType = getIntentString("damageType");
        } catch (Exception e) {
            damageType = "";
        }
    }

    /**
     * Checked again wherever the mode matters, always against the same string form that
     * openClaimReason forwards.
     */
    private boolean isDamageHome() {
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    private void startRiskAddressFlow() {
        loadClaimRiziko();
    }

    /**
     * The risk address for the current contract fills city, province and open address through
     * applyClaimAddress once the reply arrives.
     */
    private void loadClaimRiziko() {
        showProgress();
        serviceFactory.getClaimRiziko(new ClaimRizikoAddressRequest(contractId, "0"));
    }

    /**
     * Both requests go out together. Each reply builds its own popup menu independently, and the
     * city reply also starts the location prefill.
     */
    private void loadCityAndMinuteTypes() {
        loadCityList();
        loadMinuteTypeList();
    }

    private void loadCityList() {
        showProgress();
        serviceFactory.getCityList();
    }

    private void loadMinuteTypeList() {
        showProgress();
        GetMinuteTypeListRequest request = new GetMinuteTypeListRequest();
        serviceFactory.getMinuteTypeList(request);
    }

    /**
     * Home mode hides the city and province arrows and the minute-type row, shows the address
     * block, and dims continue until description, date and hour are all filled. The other mode
     * keeps the picker rows and needs no watcher, because its checks run on submit.
     */
    private void configureForMode() {
        if (isDamageHome()) {
            setCityArrowVisible(false);
            setMinuteTypeVisible(false);
            setDamageAddressVisible(true);
            shortDescriptionTitle.setText(R.string.damage_desc);
            shortDescriptionInput.setHint(R.string.msg_damage_desc);
            setContinueButtonEnabled(false);
            attachDescriptionWatcher();
        } else {
            setCityArrowVisible(true);
            setMinuteTypeVisible(true);
            setDamageAddressVisible(false);
            shortDescriptionTitle.setText(R.string.clash_desc);
            shortDescriptionInput.setHint(R.string.msg_clash_desc);
        }
    }

    private void setCityArrowVisible(boolean visible) {
        cityArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        districtArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setMinuteTypeVisible(boolean visible) {
        minuteTypeRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setDamageAddressVisible(boolean visible) {
        damageAddressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the alpha changes. The button stays clickable and submitDamageNotice repeats the field
     * checks, so a press on a dimmed button still shows the missing-field message.
     */
    private void setContinueButtonEnabled(boolean enabled) {
        continueButton.setAlpha(enabled ? 1.0f : 0.6f);
    }

    private void attachDescriptionWatcher() {
        shortDescriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reruns on every edit of the description, including text set by speech input. It
                // does not rerun when only the date or hour changes, since those fields have no
                // watcher here.
                boolean canContinue = hasShortDescription() && hasDamageDate() && hasHour();
                setContinueButtonEnabled(canContinue);
            }
        });
    }

    /**
     * Date, hour and the three picker frames all route their taps to onClick; the cancel text is
     * made visible here for this screen.
     */
    private void initViews() {
        TextView cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        cancelText.setVisibility(View.VISIBLE);

        TextView headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_create_damage_notice));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        provinceProgressBar = findViewById(R.id.progressBar_provinence);
        microphoneButton = findViewById(R.id.iv_microphone);
        cityNameView = findViewById(R.id.tv_city_name);
        cityArrow = findViewById(R.id.iv_arrow_city);
        provinceNameView = findViewById(R.id.tv_province_name);
        districtArrow = findViewById(R.id.iv_arrow_district);
        minuteTypeNameView = findViewById(R.id.tv_minute_type_name);
        damagedDateInput = findViewById(R.id.input_damaged_date);
        damagedHourInput = findViewById(R.id.input_damaged_hour);
        shortDescriptionInput = findViewById(R.id.input_damage_short_description);
        damagedDateLayout = findViewById(R.id.fl_damaged_date);
        cityLayout = findViewById(R.id.fl_city);
        provinceLayout = findViewById(R.id.fl_province);
        minuteTypeLayout = findViewById(R.id.fl_minutes_type);
        damagedDateLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        minuteTypeLayout.setOnClickListener(this);
        microphoneButton.setOnClickListener(this);
        minuteTypeRow = findViewById(R.id.rl_minute_type);
        damageAddressLayout = findViewById(R.id.rl_damage_address_part);
        shortDescriptionTitle = findViewById(R.id.input_damage_short_description_title);
        openAddressView = findViewById(R.id.input_damage_open_adress);
        damagedHourInput.setOnClickListener(this);
        damagedDateInput.setOnClickListener(this);
    }

    /**
     * Records the journey step for the current mode. In home mode only, it forwards the damageType
     * extra so the next screen keeps the mode.
     */
    private void openClaimReason() {
        Intent intent = new Intent(this, ClaimReasonActivity.class);
        if (isDamageHome()) {
            Helper.callJourneyService(JourneyType.HomeIclaimDamageNotice, JourneyType.HomeIclaimReason);
            intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        } else {
            Helper.callJourneyService(JourneyType.IclaimDamageNotice, JourneyType.IclaimReason);
        }
        startActivity(intent);
    }

    /**
     * This check and the two below trim first, so input made only of whitespace counts as empty.
     */
    private boolean hasDamageDate() {
        return damagedDateInput.getText().toString().trim().length() > 0;
    }

    private boolean hasShortDescription() {
        return shortDescriptionInput.getText().toString().trim().length() > 0;
    }

    private boolean hasHour() {
        return damagedHourInput.getText().toString().trim().length() > 0;
    }

    /**
     * Both coarse and fine permissions are required; holding only coarse counts as missing.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either the GPS or the network provider being on counts as enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Clears the minute-type code on the shared claim, since home mode offers no minute-type
     * choice. It then copies city and province names and codes from the reply and joins the five
     * address parts with single spaces; Java string joining shows any null part as the word null.
     */
    private void applyClaimAddress(GetClaimRizikoAddressResponse.ResultItem result) {
        AppState.getInstance().getSelectedClaim().setTutanakTipiCode("");
        applyCityFromClaim(result.ilAdi, result.ilKod);
        applyProvinceFromClaim(result.ilceAdi, result.ilceKod);
        String fullAddress = result.mahalle + " " + result.cadde + " " + result.sokak + " " + result.binaNo + " " + result.daireNo;
        showOpenAddress(fullAddress);
    }

    /**
     * Also sets selectedCityCode, so later log entries carry the city from the risk address.
     */
    private void applyCityFromClaim(String cityName, String cityCode) {
        cityNameView.setText(cityName);
        saveCity(cityCode, cityName);
        selectedCityCode = cityCode;
    }

    private void applyProvinceFromClaim(String provinceName, String provinceCode) {
        provinceNameView.setText(provinceName);
        saveProvince(provinceCode, provinceName);
    }

    private void showOpenAddress(String address) {
        openAddressView.setText(address);
    }

    private void showTimePicker() {
        // Opens in 24-hour mode on the last stored hour and minute.
        new TimePickerDialog(this, timeSetListener, selectedHour, selectedMinute, true).show();
    }

    private void updateTimeText() {
        // Builds HH:mm text; for example, hour 9 and minute 5 give 09:05.
        String format = String.format("%s:%s", padTwoDigits(selectedHour), padTwoDigits(selectedMinute));
        damagedHourInput.setText(format);
    }

    private static String padTwoDigits(int value) {
        // Values below ten get a leading zero: 7 becomes 07, while 12 stays 12.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private void showDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The first open defaults to today; later opens show the last picked date.
        if (selectedYear == 0) {
            selectedYear = c.get(Calendar.YEAR);
            selectedMonth = c.get(Calendar.MONTH);
            selectedDay = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(this, dateSetListener, selectedYear, selectedMonth, selectedDay);
        dialog.setTitle(getString(R.string.title_select_date));
        // The maximum is the current moment, so future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    /**
     * Asks for a single high-accuracy fix, delivered on the calling thread's looper. The lint
     * check can be suppressed because this is reached only from fetchCurrentLocation, after
     * hasLocationPermission has passed.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5L);
        locationRequest.setFastestInterval(0L);
        // setNumUpdates(1) ends the request after the first fix, so the short intervals above do
        // not keep it running.
        locationRequest.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Sends a log entry with the given action type, the customer id, the device id from
     * preferences, the contract id and the selected-city JSON, and shows the progress indicator
     * like any other request.
     */
    private void logAction(int actionType) {
        showProgress();
        AddLogRequest request = new AddLogRequest(actionType,
                customerId,
                getAndroidId(),
                contractId,
                buildSelectedCityJson(),
                "");
        serviceFactory.addLog(request);
    }

    private String getAndroidId() {
        return Helper.getStringPreference("androidId");
    }

    /**
     * Takes the first address, shows its admin area as the city, and picks the first city whose
     * name equals it ignoring case. When none matches, selectedCityCode keeps its previous value.
     * The province list is requested either way, and its reply can preselect the province from
     * subAdminArea.
     */
    private void applyGeocodedAddresses(List<Address> addresses) {
        // The geocoder returns no entries when nothing matches the location
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        adminArea = addresses.get(0).getAdminArea();
        subAdminArea = addresses.get(0).getSubAdminArea();
        cityNameView.setText(adminArea);

        if (cityList.size() > 0) {
            for (GetCityListResponse.CityItem city : cityList) {
                if (city.cityName.toLowerCase().equals(adminArea.toLowerCase())) {
                    selectedCityCode = city.cityCode;
                    saveCity(selectedCityCode, city.cityName);
                    break;
                }
            }
        }
        loadProvinceList();
    }

    private void loadProvinceList() {
        // Shows the small progress bar beside the province field rather than the full-screen one;
        // onServiceCompleteSuccessfully hides it on any successful reply.
        provinceProgressBar.setVisibility(View.VISIBLE);
        GetProvinceListRequest request = new GetProvinceListRequest(selectedCityCode);
        serviceFactory.getProvinceList(request);
    }

    private String buildSelectedCityJson() {
        JSONObject jsonObject = null;
        try {
            // The code is inserted unquoted, so a code of 34 yields {"selectedCityCode":34} with a
            // numeric value.
            jsonObject = new JSONObject("{\"selectedCityCode\":" + selectedCityCode + "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No city selected yet leaves the JSON unparsable
        return jsonObject != null ? jsonObject.toString() : "";
    }

    /**
     * Writes straight onto the shared claim in AppState, which validateClaimSelection reads.
     */
    private void saveCity(String cityCode, String cityName) {
        CustomClaimSelectedModel claim = AppState.getInstance().getSelectedClaim();
        claim.setCityCode(cityCode);
        claim.setCityName(cityName);
    }

    private void saveProvince(String provinceCode, String provinceName) {
        CustomClaimSelectedModel claim = AppState.getInstance().getSelectedClaim();
        claim.setProvinenceCode(provinceCode);
        claim.setProvinenceName(provinceName);
    }

    /**
     * City and province codes are checked first. The minute-type code is required only outside
     * home mode. Description, date and hour are not checked here.
     */
    private boolean validateClaimSelection() {
        CustomClaimSelectedModel claim = AppState.getInstance().getSelectedClaim();
        String cityCode = claim.getCityCode();
        if (Helper.isEmptyString(cityCode) || Helper.isEmptyString(claim.getProvinenceCode())) {
            showToast(getString(R.string.warning_claim_select_city_provinence));
            return false;
        } else if (Helper.isEmptyString(claim.getTutanakTipiCode())) {
            if (!isDamageHome()) {
                showToast(getString(R.string.warning_claim_select_tutanak_tipi));
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the trimmed texts onto the shared claim just before ClaimReasonActivity opens. On the
     * non-home path they may still be empty.
     */
    private void saveDamageDetails() {
        CustomClaimSelectedModel selectedClaim = AppState.getInstance().getSelectedClaim();
        selectedClaim.setDamageDescription(shortDescriptionInput.getText().toString().trim());
        selectedClaim.setDamageDate(damagedDateInput.getText().toString().trim());
        selectedClaim.setDamageTime(damagedHourInput.getText().toString().trim());
    }

    /**
     * Request code 100 ties this launch to the case handled in onActivityResult. The journey step
     * is recorded before the launch attempt, and if no speech recognizer is installed,
     * startActivityForResult throws ActivityNotFoundException and a toast is shown instead.
     */
    private void startSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Need to speak");
        try {
            Helper.callJourneyService(JourneyType.IclaimDamageNotice, JourneyType.IclaimDamageNotice, JourneyActionType.SpeechToText);
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), "Sorry your device not supported",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Receiving speech input
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100: {
                // Only a successful result with data is used. The first, top-ranked match replaces
                // the description, and in home mode this also reruns the continue check through
                // the text watcher.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result.size() > 0) {
                        shortDescriptionInput.setText(result.get(0).toString());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Enter and exit are paired by try/finally, so the tracker is closed even if a handler
        // throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                case R.id.tv_cancel:
                    finish();
                    break;
                case R.id.input_damaged_date: {
                    showDatePicker();
                    break;
                }
                case R.id.fl_city: {
                    // City and province menus stay closed in home mode because those values come
                    // from the risk address. Each menu is built in the same step that sets its
                    // list, so the size checks also guard against a null menu.
                    if (cityList != null && cityList.size() > 0 && !isDamageHome()) {
                        cityMenu.show();
                    }
                    break;
                }
                case R.id.fl_minutes_type:
                    // The minute-type row is hidden in home mode, so no mode check is needed here.
                    if (minuteTypeList != null && minuteTypeList.size() > 0) {
                        minuteTypeMenu.show();
                    }
                    break;
                case R.id.fl_province: {
                    if (provinceList != null && provinceList.size() > 0 && !isDamageHome()) {
                        provinceMenu.show();
                    }
                    break;
                }
                case R.id.input_damaged_hour: {
                    showTimePicker();
                    break;
                }
                case R.id.iv_microphone: {
                    startSpeechInput();
                    break;
                }
                case R.id.btn_continue: {
                    submitDamageNotice();
                    break;
                }
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void submitDamageNotice() {
        // A log with action type 4 is sent on every press, before any field check, so failed
        // attempts are logged too.
        logAction(4);
        if (isDamageHome()) {
            // Home mode checks description, date and hour in that order and shows the message for
            // the first one missing.
            if (hasShortDescription() && hasDamageDate() && hasHour()) {
                saveDamageDetails();
                openClaimReason();
            } else if (!hasShortDescription()) {
                showToast(getString(R.string.warning_not_exist_short_detail));
            } else if (!hasDamageDate()) {
                showToast(getString(R.string.title_select_date));
            } else if (!hasHour()) {
                showToast(getString(R.string.title_hour_select));
            }
        } else {
            if (validateClaimSelection()) {
                saveDamageDetails();
                openClaimReason();
            }
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object result, ServiceType serviceType) {
        // Both progress indicators are hidden on any successful reply. A null result shows the
        // crash alert instead of any list handling.
        hideProgress();
        provinceProgressBar.setVisibility(View.GONE);
        if(result == null) {
            showCrashAlert();
        }else if (serviceType == ServiceType.GetCityList) {
            GetCityListResponse item = (GetCityListResponse) result;
            if (item.isSuccessful) {
                cityList = item.data;
                cityMenu = new PopupMenu(this, cityLayout);
                for (int i = 0; i < cityList.size(); i++) {
                    GetCityListResponse.CityItem city = cityList.get(i);
                    Menu menu = cityMenu.getMenu();
                    // Ids start at two for index zero, so an item id minus two is the list index;
                    // the third city gets id 4 and maps back to index 2.
                    menu.add(1, i + 2, i + 2, city.cityName);
                }
                cityMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int position = item.getItemId() - 2;
                        GetCityListResponse.CityItem selectedCity = cityList.get(position);
                        selectedCityCode = selectedCity.cityCode;
                        saveCity(selectedCityCode, selectedCity.cityName);

                        cityNameView.setText(item.getTitle());

                        // A new city invalidates the chosen province, so its name and saved codes
                        // are cleared and the old list is emptied. The province frame then shows
                        // no menu until the new list arrives.
                        provinceNameView.setText("");
                        saveProvince("", "");

                        // clean provinces for reloading
                        if (provinceList != null) {
                            provinceList.clear();
                        }
                        loadProvinceList();
                        return true;
                    }
                });
                // The location prefill starts only now, because applyGeocodedAddresses matches
                // against cityList.
                fetchCurrentLocation();
            }
        } else if (serviceType == ServiceType.GetProvinceList) {
            GetProvinceListResponse item = (GetProvinceListResponse) result;
            if (item.isSuccessful && item.data != null) {
                provinceList = item.data;
                provinceMenu = new PopupMenu(this, provinceLayout);
                for (int i = 0; i < provinceList.size(); i++) {
                    GetProvinceListResponse.ProvinceItem province = provinceList.get(i);
                    Menu menu = provinceMenu.getMenu();
                    menu.add(1, i + 2, i + 2, province.provinceName);

                    // Each name equal to the geocoded sub-admin area, ignoring case, is selected
                    // as it is met, so with repeated names the last one wins. With no geocoded
                    // area, equalsIgnoreCase(null) is false and nothing is preselected.
                    if (province.provinceName.equalsIgnoreCase(subAdminArea)) {
                        saveProvince(province.provinceCode, province.provinceName);
                        provinceNameView.setText(subAdminArea);
                    }
                }

                provinceMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int position = item.getItemId() - 2;
                        GetProvinceListResponse.ProvinceItem selectedProvince = provinceList.get(position);
                        saveProvince(selectedProvince.provinceCode, selectedProvince.provinceName);

                        provinceNameView.setText(item.getTitle());

                        return true;
                    }
                });
            }

        } else if (serviceType == ServiceType.GetMinuteTypeList) {
            GetMinuteTypeListResponse item = (GetMinuteTypeListResponse) result;
            if (item.isSuccessful) {
                minuteTypeList = item.data;
                minuteTypeMenu = new PopupMenu(this, minuteTypeLayout);
                for (int i = 0; i < minuteTypeList.size(); i++) {
                    GetMinuteTypeListResponse.MinuteItem minuteItem = minuteTypeList.get(i);
                    Menu menu = minuteTypeMenu.getMenu();
                    menu.add(1, i + 2, i + 2, minuteItem.minuteName);
                }

                minuteTypeMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int position = item.getItemId() - 2;
                        GetMinuteTypeListResponse.MinuteItem selectedMinute = minuteTypeList.get(position);
                        // Stores the minute-type code that validateClaimSelection requires outside
                        // home mode, and turns the label dark grey to mark a real choice.
                        AppState.getInstance().getSelectedClaim().setTutanakTipiCode(selectedMinute.code);

                        minuteTypeNameView.setText(item.getTitle());
                        minuteTypeNameView.setTextColor(ContextCompat.getColor(getApplicationContext(),
                                R.color.dark_grey));

                        return true;
                    }
                });
            }
        } else if (serviceType == ServiceType.GetClaimRiziko) {
            GetClaimRizikoAddressResponse item = (GetClaimRizikoAddressResponse) result;
            // An unsuccessful reply, or one flagged with errors, shows the first listed error with
            // an alert action that returns back.
            if (item.isSuccessful && !item.hasAnyError) {
                applyClaimAddress(item.result);
            }else{
                 showAlertWithAction(item.errorList.get(0), AlertType.Error, AlertAction.ReturnBack);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse responseInfo, ServiceType serviceType) {
        // Hides only the full-screen progress and shows the crash alert, whatever the service
        // type.
        hideProgress();
        showCrashAlert();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Outside home mode, closing a dialog that reports to this listener retries the location
        // prefill.
        if (!isDamageHome()) {
            fetchCurrentLocation();
        }
    }

    /**
     * Runs in three stages. Without both permissions it shows the permission dialog. With the GPS
     * and network providers both off, it opens the system location settings. Otherwise it reads
     * the last known location and geocodes at most one address from it.
     */
    private void fetchCurrentLocation() {
        if (!hasLocationPermission()) {
            new LocationPermissionDialog().show(getSupportFragmentManager(), "tag");
            return;
        }
        if (!isLocationEnabled()) {
            Helper.callJourneyService(JourneyType.IclaimDamageNotice, JourneyType.IclaimDamageNotice, JourneyActionType.LocationAccess);
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        locationClient.getLastLocation()
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        Location location = task.isSuccessful() ? task.getResult() : null;
                        // With no last known location, or a failed lookup, fresh updates are
                        // requested instead. Their callback does not feed the geocoder.
                        if (location == null) {
                            requestLocationUpdates();
                        } else {
                            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                            try {
                                // Asks for at most one address. An IOException from the geocoder
                                // only prints the stack trace, leaving city and province as they
                                // were.
                                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                applyGeocodedAddresses(addresses);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


}
