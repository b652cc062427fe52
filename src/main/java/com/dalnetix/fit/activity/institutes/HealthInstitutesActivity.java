/*
 * Finds contracted health institutions and on-duty pharmacies near the user, or in a picked city
 * and town, and filters them by institution type and health policy. onCreate reads the intent
 * flags, binds views and click handlers, and asks for the guest policy list. That reply checks
 * location settings and permissions, and a location fix, either the last known one or a single
 * live update, starts the institution request. Every service reply comes back through
 * onServiceCompleteSuccessfully or onServiceCompleteFailure, which dispatch by ServiceType to
 * handlers that rebuild the city, region, institution or policy lists and redraw the filter bar.
 * The full reply is kept in institutions, applyInstitutionFilters builds the shown subset from the
 * boolean type flags, and displayInstitutions puts it into a fragment. Policy selection lives
 * partly in static fields that are shared across instances.
 */
package com.dalnetix.fit.activity.institutes;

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
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetCityListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionPolicyListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetRegionListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetRegionsListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesHealthProductResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CityRegionModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import app.quanefen.InstitutesListFragment;
import app.quanefen.InstitutesMapFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class HealthInstitutesActivity extends AXABaseActivity implements ServiceBase.ServiceDelegate {

    /**
     * Static, so these values outlive the activity. A new instance reuses the policy list, and
     * handlePolicyListResponse only rebuilds it when it is empty or another customer logged in.
     */
    public static ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> loginPolicyTypes = new ArrayList<>();
    /** The logged-in customer whose health policies loginPolicyTypes holds. */
    public static String loginPolicyTypesCustomerId = "";
    /**
     * Parallel to loginPolicyTypes: entry i holds the isOss flag of health product i.
     * resolvePolicyTypeCode reads it to turn a 1-based policy index into type code 2 (flag set) or
     * 1 (flag clear), so both lists must be rebuilt together, as handlePolicyListResponse does.
     */
    public static ArrayList<Boolean> policyOssFlags = new ArrayList<>();
    /**
     * Policy type code sent with every institution request, where 0 means no policy. Codes 1 and 3
     * hide pharmacies (see isPolicyTypeFirst and isPolicyTypeThird), and setPharmacyDefaults sets
     * 2. Because the field is static, a new instance starts with the last value, and bindViews
     * uses that value to mark the policy header as selected.
     */
    public static int selectedPolicyTypeId = 0;

    /**
     * All view fields are null until bindViews runs in onCreate, so any method that styles or
     * reads them must run after that call.
     */
    public LinearLayout pharmacyInstitutesLayout, policyInstitutesLayout;
    public ImageView backButton, listButton, searchButton, cityFilterImage, instituteFilterImage, policyFilterImage,
            hospitalIcon, pharmacyIcon, doctorIcon, medicalCenterIcon, teethIcon, cityOpt1Arrow, cityOpt2Arrow,
            loginPolicyCardClose;
    public RelativeLayout cityFilterLayout, instituteFilterLayout, policyFilterLayout, cityOpt1Layout, cityOpt2Layout;
    public LinearLayout cityTownLayout, instituteLayout, hospitalLayout, pharmacyLayout, doctorLayout,
            medicalCenterLayout, teethLayout, policyLayout;
    public Switch policyInstitutesSwitch, pharmacySwitch;
    public RadioGroup loginPolicyRadioGroup, guestPolicyRadioGroup, loginPolicyCardRadioGroup;
    public CardView loginPolicyCard;
    public TextView loginPolicyCardSelect;

    public TextView cityFilterText, instituteFilterText, policyFilterText;
    public TextView cityFilterValue, instituteFilterValue, policyFilterValue;
    public TextView hospitalValue, pharmacyValue, doctorValue, medicalCenterValue, teethValue;
    public TextView hospitalText, pharmacyText, doctorText, medicalCenterText, teethText;
    public TextView cityOpt1Title, cityOpt1Text, cityOpt2Title, cityOpt2Text;

    public View pickerBackgroundFirst, pickerBackgroundSecond, cityOpt1Background, cityOpt2Background;

    /**
     * locationCallback is built anew by each requestLocationUpdates call. stopLocationUpdates
     * removes whichever callback is current, and onDestroy calls it only once one exists.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;

    /**
     * View id of the last tapped filter header, 0 before the first tap. A tap on a different
     * header closes all three panels through resetFilterState.
     */
    public int selectedFilterTab = 0;
    public ServiceFactory serviceFactory;
    /**
     * Picker caches. An empty list makes the next tap fetch from the service, and the response
     * then opens the picker. resetRegionSelection empties regions whenever a new city is picked,
     * so towns are fetched again for that city.
     */
    public ArrayList<CityRegionModel> cities = new ArrayList<>(), regions = new ArrayList<>();
    /**
     * The latest full institution reply plus any appended on-duty pharmacies. Filters never change
     * it in place and build new lists from it instead. showPlaceholderInstitution appends a blank
     * row to it after a failure.
     */
    public ArrayList<GetInstitutionListResponse.InstitutionData> institutions = new ArrayList<>();
    /**
     * Filled once from the offline policy reply. Later replies are ignored while it is non-empty,
     * so the guest radio group is built only once.
     */
    public ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> guestPolicyTypes = new ArrayList<>();
    /**
     * isFirstLoad sends the next institution reply through applyPharmacyFilterState instead of
     * applyInstitutionFilters. It starts true and is set true again when the on-duty switch turns
     * on. isPickerShown becomes true once the first picker background has shown, or once a user
     * has at most one policy, and from then on stops further health product fetches. isListMode is
     * flipped by the list button.
     */
    public boolean isOpenSearch, isOpenPharmacies, isCityFilterOpen, isInstituteFilterOpen, isPolicyFilterOpen,
            isListMode = true, isCityPicked, isTownPicked, isDoctorFilter, isHospitalFilter, isPharmacyFilter,
            isTeethFilter, isMedicalCenterFilter, isFirstLoad = true, isPickerShown, isOnDutyPharmacyOn;
    /**
     * When selectedCityId and selectedRegionId are both non-zero, institutions are requested by
     * city and town; otherwise they are requested by coordinates. selectedPolicyIndex is 1-based
     * into loginPolicyTypes. Pharmacy mode sets it to 0, which resolvePolicyTypeCode treats as 1.
     */
    public int selectedCityId = 0, selectedRegionId = 0, selectedPolicyIndex = 1;
    /**
     * Both stay 0 until the first location fix, and openSearchScreen does nothing while either is
     * 0.
     */
    public double userLatitude = 0, userLongitude = 0;
    /**
     * Index 0 is checked as the fine permission and index 1 as the coarse one in the permission
     * checks, so the order matters.
     */
    public String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * customerId is sent only with logged-in institution requests. adminArea and subAdminArea come
     * from reverse geocoding or from the picked city and town names, are sent with every
     * institution request, and are cleared when a new city is picked.
     */
    public String customerId = "", adminArea = "", subAdminArea = "";
    /**
     * Set by populateLoginPolicyRadios, so that in pharmacy mode handlePolicyListResponse builds
     * the login radio group only once.
     */
    public boolean isLoginPolicyListBound;
    public boolean isLocationRequested = false;

    /**
     * Progress is hidden before any branch, so every failed call ends the spinner that
     * beginLoading started.
     */
    @Override public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType type) {
        hideProgress();

        // Only a session-ended message from the login institution call goes to the base handler.
        // Every other failure but the health product call shows a placeholder row and an alert.
        if (type == ServiceType.GetInstitutionListLogin && exception != null &&
                exception.message.contains("Oturumunuz sonlanm\u0131\u015ft\u0131r")) {
            super.onServiceCompleteFailure(exception, type);
        } else {
            // A failed health product call shows no placeholder row and no alert, so a logged-in
            // user without policies still sees institutions as they were.
            if (type != ServiceType.GetPoliciesHealthProduct)
                showPlaceholderInstitution();

            // The health product type is excluded again here, so its failure stays silent. Among
            // the other types, pharmacy mode picks the pharmacy-specific alert.
            if (isOpenPharmacies && type != ServiceType.GetPoliciesHealthProduct) {
                showNullPharmaciesResponseAlert();
            } else if(type != ServiceType.GetPoliciesHealthProduct){
                showNullHealthResponseAlert();
            }
        }
    }

    /**
     * Progress is hidden first, for the same reason as in the failure path.
     */
    @Override public void onServiceCompleteSuccessfully(Object response, ServiceType type) {
        hideProgress();

        // A null health product reply passes this check and is dropped by the guarded last branch.
        // A null reply of any other type shows the crash alert and stops here.
        if (response == null && type != ServiceType.GetPoliciesHealthProduct) {
            showCrashAlert();
            return;
        }

        // The login and offline variants return the same response class, so each pair shares one
        // handler. A reply with isSuccessful false is dropped with no alert; progress has already
        // been hidden.
        if (type == ServiceType.GetCityListOffline || type == ServiceType.GetCityListLogin) {
            GetCityListResponse getCityListResponse = (GetCityListResponse) response;
            if (getCityListResponse.isSuccessful)
                handleCityListResponse(getCityListResponse);
        } else if (type == ServiceType.GetRegionsListOffline || type == ServiceType.GetRegionsListLogin) {
            GetRegionListResponse getRegionListResponse = (GetRegionListResponse) response;
            if (getRegionListResponse.isSuccessful)
                handleRegionListResponse(getRegionListResponse);
        } else if (type == ServiceType.GetInstitutionListOffline || type == ServiceType.GetInstitutionListLogin) {
            GetInstitutionListResponse getInstitutionListResponse = (GetInstitutionListResponse) response;
            if (getInstitutionListResponse.isSuccessful)
                handleInstitutionListResponse(getInstitutionListResponse);
        } else if (type == ServiceType.GetInstitutionPolicyListOffline) {
            GetInstitutionPolicyListResponse policyListResponse = (GetInstitutionPolicyListResponse) response;
            if(policyListResponse.isSuccessful)
                handlePolicyOfflineResponse(policyListResponse);
        }
        else if (response != null && type == ServiceType.GetPoliciesHealthProduct) {
            GetPoliciesHealthProductResponse healthProductResponse = (GetPoliciesHealthProductResponse) response;
            if (healthProductResponse.isSuccessful) {
                handlePolicyListResponse(healthProductResponse.policiesHealthProductList);
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_institutes);
        // The client must exist before requestLocationUpdates or stopLocationUpdates can run.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Takes the customer id from the stored preference. For a logged-in user, setCustomerId
        // also writes it back under the policy key.
        setCustomerId(getCustomerIdPreference());

        serviceFactory = new ServiceFactory(this);

        // requireNonNull makes the screen throw if it is started without extras. The search flag
        // is copied into a field here, while isOpenSearchRequested rereads the extra each time.
        isOpenSearch = Objects.requireNonNull(getIntent().getExtras())
                .getBoolean("tagExtraIsOpenSearch", false);

        // The assignment stores the pharmacy flag and branches on it in one step.
        // setPharmacyDefaults has to run before bindViews, because bindViews reads
        // selectedPolicyTypeId to decide whether the pharmacy sub-filter is visible.
        if (isOpenPharmacies = getIntent().getExtras().getBoolean("tagExtraIsOpenPharmacies", false)) {
            Helper.sendInsiderLogGeneralBasicForSubCategory("nobetci_eczane",
                    JourneyType.AxaHealthInstitutionsMap);

            setPharmacyDefaults();
        } else {
            Helper.sendInsiderLogGeneralBasicForSubCategory("anlasmali_saglik_kurumu",
                    JourneyType.AxaHealthInstitutionsMap);
        }

        // Views are bound before listeners are attached, since bindClickListeners dereferences the
        // view fields.
        bindViews();
        bindClickListeners();
        // Starts the load chain: the offline policy reply calls ensureLocationEnabled, which leads
        // through the permission check and a location fix to the first institution request.
        fetchPolicyListOffline();
    }

    @Override protected void onDestroy() {
        // A fix still awaited when the screen closes is no longer wanted, so its updates stop.
        if (locationCallback != null)
            stopLocationUpdates();
        super.onDestroy();
    }

    public final void bindViews() {
        LinearLayout filterBody = findViewById(R.id.main_filter_body);
        backButton = findViewById(R.id.top_bar_button_back);
        listButton = findViewById(R.id.top_bar_button_list);
        searchButton = findViewById(R.id.top_bar_button_search);

        pickerBackgroundFirst = findViewById(R.id.view_picker_background_first);
        pickerBackgroundSecond = findViewById(R.id.view_picker_background_second);

        cityFilterLayout = findViewById(R.id.rl_filter_view_city);
        cityFilterImage = findViewById(R.id.filter_city_image);
        cityFilterText = findViewById(R.id.filter_city_text);
        cityFilterValue = findViewById(R.id.filter_city_value);

        instituteFilterLayout = findViewById(R.id.rl_filter_view_institute);
        instituteFilterImage = findViewById(R.id.filter_institute_image);
        instituteFilterText = findViewById(R.id.filter_institute_text);
        instituteFilterValue = findViewById(R.id.filter_institute_value);

        policyFilterLayout = findViewById(R.id.rl_filter_view_policy);
        policyFilterImage = findViewById(R.id.filter_policy_image);
        policyFilterText = findViewById(R.id.filter_policy_text);
        policyFilterValue = findViewById(R.id.filter_policy_value);

        cityTownLayout = findViewById(R.id.sub_filter_city_town);
        cityOpt1Layout = findViewById(R.id.sub_filter_city_opt_1);
        cityOpt1Background = findViewById(R.id.sub_filter_city_opt_1_bg);
        cityOpt1Arrow = findViewById(R.id.sub_filter_city_opt_1_arrow);
        cityOpt1Title = findViewById(R.id.sub_filter_city_opt_1_title);
        cityOpt1Text = findViewById(R.id.sub_filter_city_opt_1_text);

        cityOpt2Layout = findViewById(R.id.sub_filter_city_opt_2);
        cityOpt2Background = findViewById(R.id.sub_filter_city_opt_2_bg);
        cityOpt2Arrow = findViewById(R.id.sub_filter_city_opt_2_arrow);
        cityOpt2Title = findViewById(R.id.sub_filter_city_opt_2_title);
        cityOpt2Text = findViewById(R.id.sub_filter_city_opt_2_text);

        instituteLayout = findViewById(R.id.sub_filter_institute);

        hospitalLayout = findViewById(R.id.sub_filter_hospital);
        hospitalIcon = findViewById(R.id.sub_filter_hospital_ic);
        hospitalValue = findViewById(R.id.sub_filter_hospital_value);
        hospitalText = findViewById(R.id.sub_filter_hospital_text);

        pharmacyLayout = findViewById(R.id.sub_filter_pharmacy);
        pharmacyIcon = findViewById(R.id.sub_filter_pharmacy_ic);
        pharmacyValue = findViewById(R.id.sub_filter_pharmacy_value);
        pharmacyText = findViewById(R.id.sub_filter_pharmacy_text);

        doctorLayout = findViewById(R.id.sub_filter_doctor);
        doctorIcon = findViewById(R.id.sub_filter_doctor_ic);
        doctorValue = findViewById(R.id.sub_filter_doctor_value);
        doctorText = findViewById(R.id.sub_filter_doctor_text);

        medicalCenterLayout = findViewById(R.id.sub_filter_medical_center);
        medicalCenterIcon = findViewById(R.id.sub_filter_medical_center_ic);
        medicalCenterValue = findViewById(R.id.sub_filter_medical_center_value);
        medicalCenterText = findViewById(R.id.sub_filter_medical_center_text);

        teethLayout = findViewById(R.id.sub_filter_teeth);
        teethIcon = findViewById(R.id.sub_filter_teeth_ic);
        teethValue = findViewById(R.id.sub_filter_teeth_value);
        teethText = findViewById(R.id.sub_filter_teeth_text);

        policyLayout = findViewById(R.id.sub_filter_policy);
        policyInstitutesLayout = findViewById(R.id.sub_filter_policy_institutes);
        policyInstitutesSwitch = findViewById(R.id.sub_filter_policy_institutes_switch);
        loginPolicyRadioGroup = findViewById(R.id.sub_filter_policy_list_login);
        guestPolicyRadioGroup = findViewById(R.id.sub_filter_policy_list_not_login);

        loginPolicyCard = findViewById(R.id.login_user_policy_card);
        loginPolicyCardClose = findViewById(R.id.login_user_policy_card_close);
        loginPolicyCardRadioGroup = findViewById(R.id.login_user_policy_card_radio_group);
        loginPolicyCardSelect = findViewById(R.id.login_user_policy_card_select);

        pharmacyInstitutesLayout = findViewById(R.id.sub_filter_policy_institutes_pharmacy);
        pharmacySwitch = findViewById(R.id.sub_filter_policy_institutes_switch_pharmacy);

        // selectedPolicyTypeId is already set at this point, either from the static value or from
        // the pharmacy defaults, so the pharmacy sub-filter is hidden right away for types 1 and
        // 3.
        updatePharmacyFilterVisibility();

        // Outside pharmacy mode, a non-zero type kept from an earlier instance marks the policy
        // header as selected.
        if (!isOpenPharmaciesRequested())
            activatePolicyFilterIfSelected();

    }

    /**
     * Every click listener is wrapped by trackedClick. The two switches use checked-change
     * listeners that are not tracked.
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(trackedClick(this::onBackClick));
        listButton.setOnClickListener(trackedClick(this::onListClick));
        searchButton.setOnClickListener(trackedClick(this::onSearchClick));

        cityFilterLayout.setOnClickListener(trackedClick(this::onCityFilterClick));
        instituteFilterLayout.setOnClickListener(trackedClick(this::onInstituteFilterClick));
        policyFilterLayout.setOnClickListener(trackedClick(this::onPolicyFilterClick));

        cityOpt1Layout.setOnClickListener(trackedClick(this::onCityOpt1Click));
        cityOpt2Layout.setOnClickListener(trackedClick(this::onCityOpt2Click));

        doctorLayout.setOnClickListener(trackedClick(this::onDoctorClick));
        pharmacyLayout.setOnClickListener(trackedClick(this::onPharmacyClick));
        medicalCenterLayout.setOnClickListener(trackedClick(this::onMedicalCenterClick));
        teethLayout.setOnClickListener(trackedClick(this::onTeethClick));
        hospitalLayout.setOnClickListener(trackedClick(this::onHospitalClick));

        loginPolicyCardClose.setOnClickListener(trackedClick(this::onCloseCardClick));
        loginPolicyCardSelect.setOnClickListener(trackedClick(this::onSelectPolicyClick));

        bindPolicyInstitutesSwitchListener();
        bindPharmacySwitchListener();
    }

    // Wraps a click handler with the click tracking enter/exit calls.
    private View.OnClickListener trackedClick(View.OnClickListener listener) {
        // The finally block pairs each onClickEnter with an onClickExit, even when the handler
        // throws.
        return view -> {
            ClickTracker.onClickEnter(view);
            try {
                listener.onClick(view);
            } finally {
                ClickTracker.onClickExit();
            }
        };
    }

    /*ON CLICK HANDLES*/

    private void onBackClick(View view) {
        closeKeyboardAndGoBack();
    }

    private void onListClick(View view) {
        handleTopBarClick(view.getId());
    }

    private void onSearchClick(View view) {
        handleTopBarClick(view.getId());
    }

    /**
     * Each header tap passes its own view id, and handleFilterClick switches on that id; the
     * sub-filter rows do the same with handleSubFilterClick.
     */
    private void onCityFilterClick(View view) {
        handleFilterClick(view.getId());
    }

    private void onInstituteFilterClick(View view) {
        handleFilterClick(view.getId());
    }

    private void onPolicyFilterClick(View view) {
        handleFilterClick(view.getId());
    }

    private void onCityOpt1Click(View view) {
        handleSubFilterClick(view.getId());
    }

    private void onCityOpt2Click(View view) {
        handleSubFilterClick(view.getId());
    }

    private void onDoctorClick(View view) {
        handleSubFilterClick(view.getId());
    }

    private void onPharmacyClick(View view) {
        handleSubFilterClick(view.getId());
    }

    private void onMedicalCenterClick(View view) {
        handleSubFilterClick(view.getId());
    }

    private void onTeethClick(View view) {
        handleSubFilterClick(view.getId());
    }

    private void onHospitalClick(View view) {
        handleSubFilterClick(view.getId());
    }

    private void onCloseCardClick(View view) {
        hideLoginPolicyCard();
    }

    /**
     * selectedPolicyIndex is 1-based, so index 2 reads loginPolicyTypes.get(1). The card is hidden
     * and the panel's login radio group is filled before fetching, and updateFiltersAndFetch
     * fetches only when selectedPolicyTypeId is non-zero.
     */
    private void onSelectPolicyClick(View view) {
        setCustomerId(loginPolicyTypes.get(selectedPolicyIndex - 1).institutionPolicyTypeWebName);
        hideLoginPolicyCard();
        populateLoginPolicyRadios(loginPolicyTypes);
        updateFiltersAndFetch(selectedPolicyTypeId);
        activatePolicyFilter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The request code is not checked. In this class requestLocationPermissions is the only
        // caller of requestPermissions, and it uses code 1.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks both requested location permissions, not the returned array, which an
        // interrupted request leaves empty. If either is not granted, the screen closes.
        if (ContextCompat.checkSelfPermission(this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        } else {
            finish();
        }
    }

    /**
     * With no institutions loaded, the list button restarts the location lookup, which ends in a
     * fetch, instead of toggling between list and map. In search mode the search button goes back
     * and finishes the screen instead of opening another search.
     */
    public final void handleTopBarClick(int viewId) {
        switch (viewId) {
            case R.id.top_bar_button_list:
                if (institutions.isEmpty()) {
                    requestLocationUpdates();
                } else {
                    isListMode = !isListMode;
                    displayInstitutions(institutions);
                }
                break;

            case R.id.top_bar_button_search:
                if (!isOpenSearchRequested()) {
                    openSearchScreen();
                } else {
                    onBackPressed();
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The id is always kept in the field, but only a logged-in user has it stored in the
     * preference.
     */
    public final void setCustomerId(String customerIdVal) {
        customerId = customerIdVal;
        if (isUserLoggedIn()) {
            Helper.setStringPreference("customerIdLoginUserFromPolicy", customerId);
        }
    }

    /**
     * setSelectedFilterTab runs first. When the header differs from the last one, it closes every
     * panel, so the flag flipped below starts from false. For example, with the city panel open, a
     * tap on the institute header closes the city panel and opens the institute panel. A second
     * tap on the same header skips the reset and closes the panel.
     */
    public final void handleFilterClick(int viewId) {
        setSelectedFilterTab(viewId);

        switch (viewId) {
            case R.id.rl_filter_view_city:
                isCityFilterOpen = invertFlag(isCityFilterOpen);
                refreshCityFilter();
                break;

            case R.id.rl_filter_view_institute:
                isInstituteFilterOpen = invertFlag(isInstituteFilterOpen);
                refreshInstituteFilter();
                break;

            case R.id.rl_filter_view_policy:
                // If pharmacy, regular or on-duty, is the only active type, it is turned off and
                // the institute header is redrawn before the policy panel toggles. When any other
                // type is also active, the pharmacy flags are left as they are.
                if ((isPharmacyFilter || isOnDutyPharmacyOn) &&
                        !isTeethFilter && !isMedicalCenterFilter && !isHospitalFilter && !isDoctorFilter) {

                    isOnDutyPharmacyOn = isPharmacyFilter = false;
                    applySubFilterStyle(pharmacyLayout, pharmacyValue, pharmacyText, pharmacyIcon,
                            isPharmacyFilter);
                    refreshInstituteFilter();
                }

                isPolicyFilterOpen = invertFlag(isPolicyFilterOpen);
                refreshPolicyFilter();
                break;

            default:
                break;
        }
    }

    public final void handleSubFilterClick(int viewId) {
        switch (viewId) {
            case R.id.sub_filter_city_opt_1:
                requestCityPicker();
                break;

            case R.id.sub_filter_city_opt_2:
                onTownSelectionRequested();
                break;

            case R.id.sub_filter_doctor:
                toggleDoctorFilter();
                break;

            case R.id.sub_filter_hospital:
                toggleHospitalFilter();
                break;

            case R.id.sub_filter_medical_center:
                toggleMedicalCenterFilter();
                break;

            case R.id.sub_filter_pharmacy:
                togglePharmacyFilter();
                break;

            case R.id.sub_filter_teeth:
                toggleTeethFilter();
                break;

            default:
                break;
        }
    }

    public final void requestCityPicker() {
        cityFilterImageTap();
    }

    /**
     * The city field still showing its default label means no city has been picked, so the town
     * picker is refused with a toast.
     */
    public final void onTownSelectionRequested() {
        if (cityOpt1Text.getText().equals(getString(R.string.action_city_opt_1))) {
            Toast.makeText(this, R.string.msg_select_city, Toast.LENGTH_SHORT).show();
        } else {
            cityPickerTap();
        }
    }

    /**
     * Checked shows the login policy group and unchecked shows the guest group; only one of the
     * two is ever visible.
     */
    public final void onPolicyInstitutesToggled(boolean isChecked) {
        if (isChecked) {
            showLoginPolicyList();
        } else {
            showGuestPolicyList();
        }
    }

    public final void bindPolicyInstitutesSwitchListener() {
        policyInstitutesSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onPolicyInstitutesSwitchChanged(buttonView, isChecked));
    }

    private void onPolicyInstitutesSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        onPolicyInstitutesToggled(isChecked);
    }

    public final void bindPharmacySwitchListener() {
        pharmacySwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onPharmacySwitchChanged(buttonView, isChecked));
    }

    /**
     * setChecked called from code also reaches this listener when the state changes, for example
     * from applyPharmacyFilterState and updatePharmacyInstitutesVisibility. Turning the switch on
     * sets isFirstLoad, so the next institution reply goes through applyPharmacyFilterState. The
     * shown list is refiltered at once from the institutions already loaded, without a new
     * request.
     */
    private void onPharmacySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isOnDutyPharmacyOn = true;
            isFirstLoad = true;
        } else {
            isOnDutyPharmacyOn = false;
        }
        applyInstitutionFilters();
    }

    /**
     * Each call starts a new institution request with these coordinates.
     */
    public final void setUserLocation(double latitude, double longitude) {
        userLatitude = latitude;
        userLongitude = longitude;
        fetchInstitutions();
    }

    /**
     * The on-duty row appears only in pharmacy mode, with the pharmacy filter on and the institute
     * panel open. Showing it unchecks the switch, which runs onPharmacySwitchChanged if the switch
     * was on.
     */
    public final void updatePharmacyInstitutesVisibility() {
        if (isOpenPharmaciesRequested() && isPharmacyFilter && isInstituteFilterOpen) {
            pharmacyInstitutesLayout.setVisibility(View.VISIBLE);
            pharmacySwitch.setChecked(false);
        } else {
            pharmacyInstitutesLayout.setVisibility(View.GONE);
        }
    }

    /*HELPER*/

    private void handleTypeVerificationAction(Task<Location> task) {
        // No cached last location, or the lookup failed, so live updates are requested. The
        // callback built in requestLocationUpdates takes the first non-zero fix.
        if (!task.isSuccessful() || task.getResult() == null) {
            fusedLocationClient.requestLocationUpdates(createLocationRequest(),
                    locationCallback, Looper.myLooper());
        } else {
            // Geocoding comes before setUserLocation so that adminArea and subAdminArea are
            // already set when the request is built.
            reverseGeocode(task.getResult());
            setUserLocation(task.getResult().getLatitude(), task.getResult().getLongitude());
        }
    }

    /**
     * Marks the policy panel as open and restyles its header. updateFilterSelection fills the
     * header only when a policy type or index is set.
     */
    public final void activatePolicyFilter() {
        isPolicyFilterOpen = true;
        updateFilterSelection(policyFilterLayout, policyFilterText, policyFilterValue, policyFilterImage);
    }

    public final void activatePolicyFilterIfSelected() {
        if (selectedPolicyTypeId != 0) {
            activatePolicyFilter();
        }
    }

    /**
     * For policy types 1 and 3 the pharmacy sub-filter row is hidden; countActiveFilters and
     * handleInstitutionListResponse skip pharmacies for the same types.
     */
    public final void updatePharmacyFilterVisibility() {
        if (isPolicyTypeFirst() || isPolicyTypeThird()) {
            pharmacyLayout.setVisibility(View.GONE);
        } else {
            pharmacyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search results passed in the intent replace any fetched list, but only on the first
     * display. isOpenSearch is then cleared so later displays use the given list, while
     * isOpenSearchRequested still reads the extra as true.
     */
    public final void loadInstitutionsFromIntent() {
        ArrayList<GetInstitutionListResponse.InstitutionData> instItems =
                (ArrayList<GetInstitutionListResponse.InstitutionData>) getIntent().getSerializableExtra(
                        "tagExtraIsSearchItem");
        showListFragment(instItems);
        isOpenSearch = false;
    }

    /**
     * The endpoint depends on the login state; both replies reach handleCityListResponse, which
     * opens the city picker.
     */
    public final void fetchCityList() {
        if (isUserLoggedIn()) {
            serviceFactory.getCityListLogin();
        } else {
            serviceFactory.getCityListOffline();
        }
    }

    public final void beginLoading() {
        showProgress();
    }

    public final boolean invertFlag(boolean currentValue) {
        return !currentValue;
    }

    /**
     * Only a change of header resets the panels; tapping the same header again keeps the other
     * state.
     */
    public final void setSelectedFilterTab(int selectedTab) {
        if (selectedFilterTab != selectedTab) {
            selectedFilterTab = selectedTab;
            resetFilterState();
        }
    }

    /**
     * The open flags are cleared, and each header is then restyled from its selection state, so a
     * closed header with a chosen value still shows its filled style and badge.
     */
    public final void resetFilterState() {
        isCityFilterOpen = isInstituteFilterOpen = isPolicyFilterOpen = false;

        updateFilterSelection(cityFilterLayout, cityFilterText, cityFilterValue, cityFilterImage);
        updateFilterSelection(instituteFilterLayout, instituteFilterText, instituteFilterValue, instituteFilterImage);
        updateFilterSelection(policyFilterLayout, policyFilterText, policyFilterValue, policyFilterImage);

        setLayoutVisible(cityTownLayout, isCityFilterOpen);
        setLayoutVisible(instituteLayout, isInstituteFilterOpen);
        setLayoutVisible(policyLayout, isPolicyFilterOpen);
    }

    /**
     * An open header gets a white rounded background with purple text and no badge. A closed
     * header goes to updateFilterSelection, which may fill it purple and show a count.
     */
    public final void applyFilterStyle(RelativeLayout layout, TextView headerText, TextView valueText,
                                       ImageView iconView, boolean isSelected) {
        headerText.setTextColor(ContextCompat.getColor(this, R.color.color_purple));
        iconView.setColorFilter(ContextCompat.getColor(this, R.color.color_purple));
        valueText.setVisibility(View.GONE);

        if (isSelected) {
            layout.setBackground(getDrawable(R.drawable.frame_rectangle_bg_white_25));
        } else {
            updateFilterSelection(layout, headerText, valueText, iconView);
        }
    }

    /**
     * Every header starts from the outline style and turns filled only when it has a selection.
     * The policy header fills when either selectedPolicyTypeId or selectedPolicyIndex is non-zero.
     * Since the index starts at 1, it is filled until pharmacy mode sets both to 0.
     */
    public final void updateFilterSelection(RelativeLayout layout, TextView headerText, TextView valueText,
                                            ImageView iconView) {
        int layoutView = layout.getId();
        applyFilterOutlineStyle(layout, headerText, valueText, iconView);

        switch (layoutView) {
            case R.id.rl_filter_view_city:
                // The city badge appears only once both a city and a town are picked, and it
                // always reads 1.
                if (isCityPicked && isTownPicked) {
                    applyFilterFilledStyle(layout, headerText, valueText, iconView);
                    cityFilterValue.setText("1");
                }
                break;

            case R.id.rl_filter_view_institute:
                if (isDoctorFilter || isHospitalFilter || isPharmacyFilter || isTeethFilter || isMedicalCenterFilter) {
                    applyFilterFilledStyle(layout, headerText, valueText, iconView);
                    // The badge text comes from countActiveFilters, which can differ from the
                    // number of set flags.
                    instituteFilterValue.setText(countActiveFilters(isDoctorFilter, isHospitalFilter, isPharmacyFilter,
                            isTeethFilter, isMedicalCenterFilter));
                }
                break;

            case R.id.rl_filter_view_policy:
                if (selectedPolicyTypeId != 0 || selectedPolicyIndex != 0) {
                    applyFilterFilledStyle(layout, headerText, valueText, iconView);
                    policyFilterValue.setText("1");
                }
                break;

            default:
                break;
        }
    }

    public final void applyFilterOutlineStyle(RelativeLayout layout, TextView headerText, TextView valueText,
                                              ImageView iconView) {
        layout.setBackground(getDrawable(R.drawable.frame_big_corner_bg_purple));
        headerText.setTextColor(ContextCompat.getColor(this, R.color.color_purple));
        iconView.setColorFilter(ContextCompat.getColor(this, R.color.color_purple));
        valueText.setVisibility(View.GONE);
    }

    /**
     * The outline and filled styles set the same three properties plus the background, so either
     * one fully overrides the other.
     */
    public final void applyFilterFilledStyle(RelativeLayout layout, TextView headerText, TextView valueText,
                                             ImageView iconView) {
        layout.setBackground(getDrawable(R.drawable.frame_corner_bg_full_purple));
        headerText.setTextColor(ContextCompat.getColor(this, R.color.white));
        iconView.setColorFilter(ContextCompat.getColor(this, R.color.white));
        valueText.setVisibility(View.VISIBLE);
    }

    public final void setLayoutVisible(LinearLayout layout, boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The cache is rebuilt in reply order, and the town picker opens directly, because this fetch
     * is started only by a tap on the town field.
     */
    public final void handleRegionListResponse(GetRegionListResponse response) {
        regions = new ArrayList<>();
        for (int i = 0; i < response.cityRegionList.size(); i++) {
            regions.add(new CityRegionModel(response.cityRegionList.get(i).cityRegionId,
                    response.cityRegionList.get(i).cityRegionName));
        }
        showRegionPicker(regions, false);
    }

    /**
     * Both endpoints take the same request built from the city id; the reply reaches
     * handleRegionListResponse.
     */
    public final void fetchRegions(int cityId) {
        if (isUserLoggedIn()) {
            serviceFactory.getRegionsListLogin(new GetRegionsListRequest(cityId));
        } else {
            serviceFactory.getRegionsListOffline(new GetRegionsListRequest(cityId));
        }
    }

    /**
     * Switches the city or town field to its selected look once a value is picked;
     * resetRegionSelection undoes this for the town field.
     */
    @SuppressLint("ResourceAsColor") public final void setRegionPickerHighlight(boolean isCity) {
        if (isCity) {
            cityOpt1Background.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
            cityOpt1Title.setVisibility(View.VISIBLE);
            cityOpt1Text.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
            cityOpt1Arrow.setColorFilter(R.color.dark_grey);
        } else {
            cityOpt2Background.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
            cityOpt2Title.setVisibility(View.VISIBLE);
            cityOpt2Text.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
            cityOpt2Arrow.setColorFilter(R.color.dark_grey);
        }
    }

    /**
     * The first background layer shows at most once per instance, and only for a logged-in user
     * outside search mode. Later calls show just the second layer, and hiding always hides both.
     * Setting isPickerShown here also stops the health product fetch in
     * handleInstitutionListResponse.
     */
    public final void setPickerBackgroundVisible(boolean isVisible) {
        if (isVisible) {
            if (!isPickerShown && !isOpenSearchRequested() && isUserLoggedIn()) {
                pickerBackgroundFirst.setVisibility(View.VISIBLE);
                isPickerShown = true;
            }
            pickerBackgroundSecond.setVisibility(View.VISIBLE);
        } else {
            pickerBackgroundFirst.setVisibility(View.GONE);
            pickerBackgroundSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the set flags, subtracts one for pharmacy when the policy type is 1 or 3 (the row is
     * hidden then), and never returns less than 1. For example, doctor and pharmacy under type 1
     * give 2 - 1 = 1, and pharmacy alone under type 3 gives 0, which is raised to 1. The
     * subtraction reads the field isPharmacyFilter, and every caller passes that same field.
     */
    public final String countActiveFilters(boolean isDoctor, boolean isHospital, boolean isPharmacy, boolean isTeeth,
                                           boolean isMedicalCenter) {
        ArrayList<Boolean> filters = new ArrayList<>();
        filters.add(isDoctor);
        filters.add(isHospital);
        filters.add(isPharmacy);
        filters.add(isTeeth);
        filters.add(isMedicalCenter);

        int count = 0;
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i)) {
                count++;
            }
        }

        if ((isPolicyTypeFirst() || isPolicyTypeThird()) && isPharmacyFilter) {
            count--;
        }

        if (count == 0) {
            count = 1;
        }

        return String.valueOf(count);
    }

    /**
     * Only the names go to the picker. The chosen position comes back to onRegionPicked, which
     * indexes cities or regions with it, so data must be the same list in the same order. The
     * first entry is preselected, and dismissing the picker hides the background layers.
     */
    public final void showRegionPicker(ArrayList<CityRegionModel> data, boolean isCity) {
        ArrayList<String> mData = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            mData.add(data.get(i).getName());
        }

        setPickerBackgroundVisible(true);
        MyOptionsPickerView<String> myOptionsPickerView = new MyOptionsPickerView<>(this);
        myOptionsPickerView.setPicker(mData);

        if (isCity)
            myOptionsPickerView.setTitle(getString(R.string.action_choose_city));
        else
            myOptionsPickerView.setTitle(getString(R.string.action_choose_town));

        myOptionsPickerView.setCyclic(false);
        myOptionsPickerView.setSelectOptions(0);
        myOptionsPickerView.setOnoptionsSelectListener((options1, options2, options3) -> {
            onRegionPicked(isCity, options1);
        });
        myOptionsPickerView.setOnDismissListener(o -> {

            setPickerBackgroundVisible(false);
        });
        myOptionsPickerView.show();
    }

    public final void showNoPharmacyDutyMessage() {
        Toast.makeText(this, R.string.msg_pharmacy_duty_null, Toast.LENGTH_LONG).show();
    }

    public final void handlePolicyListResponse(
            List<GetPoliciesHealthProductResponse.PolicyData> policiesHealthProductList) {
        // Rebuilt only when empty or when the stored customer id differs from the one the lists
        // were built for. Otherwise the static lists from an earlier screen are reused.
        if (loginPolicyTypes.isEmpty() || !loginPolicyTypesCustomerId.equals(getCustomerIdPreference())) {
            // The owner is recorded before the lists are rebuilt, so the next reply for the same
            // customer reuses them.
            loginPolicyTypesCustomerId = getCustomerIdPreference();
            loginPolicyTypes = new ArrayList<>();
            policyOssFlags = new ArrayList<>();
            for (int i = 0; i < policiesHealthProductList.size(); i++) {
                // Each product becomes one entry, built from its public id, its 1-based position
                // as a string, and the customer id of its first insured. The isOss flag at the
                // same position goes into policyOssFlags.
                loginPolicyTypes.add(new GetInstitutionPolicyListResponse.PolicyTypeData(
                        policiesHealthProductList.get(i).commercialData.publicId, String.valueOf(i + 1),
                        policiesHealthProductList.get(i).insureds.get(0).customerId));
                policyOssFlags.add(policiesHealthProductList.get(i).isOss);
            }
        }

        // The card's radio group is filled on every reply; in pharmacy mode the panel's login
        // group is filled only the first time.
        populateCardPolicyRadios(loginPolicyTypes);

        if (isOpenPharmaciesRequested() && !isLoginPolicyListBound) {
            populateLoginPolicyRadios(loginPolicyTypes);
        }

        // Outside pharmacy mode, the policy card opens only when there is more than one policy.
        if (!isOpenPharmaciesRequested()) {
            showLoginPolicyCardIfMany();
        }
    }

    /**
     * Reads the launch extra on every call, so the result follows the intent and not any field,
     * and requireNonNull throws when there are no extras.
     */
    public final boolean isOpenPharmaciesRequested() {
        return Objects.requireNonNull(getIntent().getExtras())
                .getBoolean("tagExtraIsOpenPharmacies", false);
    }

    /**
     * The first radio is prechecked, whatever selectedPolicyIndex is at that point.
     */
    public final void populateCardPolicyRadios(ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> items) {
        for (int index = 0; index < items.size(); index++) {
            RadioButton button = index == 0 ? createPolicyRadioButton(items.get(index), true)
                    : createPolicyRadioButton(items.get(index), false);
            loginPolicyCardRadioGroup.addView(button);
        }

        // Derives the policy type from the isOss flag of the current index: 2 if set, otherwise 1.
        // With no policies the type stays as it was.
        if (!policyOssFlags.isEmpty())
            selectedPolicyTypeId = resolvePolicyTypeCode(selectedPolicyIndex);

        // A pick in the card only updates the selection; nothing is fetched until
        // onSelectPolicyClick runs.
        loginPolicyCardRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onCardPolicySelected(items, group, checkedId));
    }

    /**
     * The radio id is parsed from institutionPolicyTypeCode, so codes must be numeric and unique
     * within a group, and a non-numeric code makes parseInt throw NumberFormatException. The
     * margins and padding are raw pixel values.
     */
    public final RadioButton createPolicyRadioButton(GetInstitutionPolicyListResponse.PolicyTypeData item,
                                                     boolean isChecked) {
        RadioButton button = new RadioButton(this);
        button.setText(item.institutionPolicyTypeName);
        button.setTextSize(12);
        button.setTextColor(ContextCompat.getColorStateList(this, R.color.color_tab_text));
        button.setId(Integer.parseInt(item.institutionPolicyTypeCode));

        RadioGroup.LayoutParams layoutParams =
                new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 24, 0, 0);
        button.setLayoutParams(layoutParams);
        button.setPadding(24, 0, 0, 0);

        if (isChecked) {
            button.setChecked(true);
            button.setTextColor(ContextCompat.getColorStateList(button.getContext(), R.color.color_purple));
        }

        return button;
    }

    /**
     * checkedId is the radio id, which is the parsed code, and it is stored as the 1-based index.
     * For example, with ids 1 and 2 and flags [false, true], picking id 2 gives index 2 and type
     * 2.
     */
    private void onCardPolicySelected(ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> items,
                                      RadioGroup group, int checkedId) {
        selectedPolicyIndex = checkedId;
        selectedPolicyTypeId = resolvePolicyTypeCode(checkedId);
        updateRadioSelection(group, group.getCheckedRadioButtonId(), items);
    }

    /**
     * The radio whose id matches checkedId is checked and colored purple, and every other radio is
     * unchecked and grey; ids are found by parsing each item's code.
     */
    public final void updateRadioSelection(RadioGroup group, int checkedId,
                                           ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> items) {
        for (int i = 0; i < items.size(); i++) {
            try {
                if (checkedId == Integer.parseInt(items.get(i).institutionPolicyTypeCode)) {
                    RadioButton button = group.findViewById(checkedId);
                    button.setTextColor(ContextCompat.getColorStateList(this, R.color.color_purple));
                    button.setChecked(true);
                } else {
                    RadioButton button = group.findViewById(Integer.parseInt(items.get(i).institutionPolicyTypeCode));
                    button.setTextColor(ContextCompat.getColorStateList(this, R.color.color_tab_text));
                    button.setChecked(false);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public final String getCustomerIdPreference() {
        return Helper.getStringPreference("customerId");
    }

    /**
     * With more than one policy, the card opens over the background and the toolbar is locked
     * until hideLoginPolicyCard runs. With one policy or none, isPickerShown is set so the health
     * products are not fetched again.
     */
    public final void showLoginPolicyCardIfMany() {
        if (loginPolicyTypes.size() > 1) {
            setPickerBackgroundVisible(true);
            loginPolicyCard.setVisibility(View.VISIBLE);
            disableToolbarButtons();
        } else {
            isPickerShown = true;
        }
    }

    /**
     * The fetch runs only after a city or town list has been loaded, meaning the user has used the
     * pickers.
     */
    public final void refreshInstitutionsIfLoaded() {
        if (!cities.isEmpty() || !regions.isEmpty()) {
            fetchInstitutions();
        }
    }

    /**
     * Picking a new city clears the town id, its label and the cached regions, so the town picker
     * fetches the new city's towns and the city filter counts as incomplete.
     */
    public final void resetRegionSelection() {
        isTownPicked = false;
        selectedRegionId = 0;
        regions = new ArrayList<>();

        cityOpt2Background.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
        cityOpt2Title.setVisibility(View.GONE);
        cityOpt2Text.setText(R.string.action_city_opt_2);
        cityOpt2Text.setTextColor(ContextCompat.getColor(this, R.color.color_tab_text));
        cityOpt2Arrow.setColorFilter(R.color.color_tab_text);
    }

    /**
     * Undoes showLoginPolicyCardIfMany by hiding the background layers and the card and making the
     * toolbar clickable again.
     */
    public final void hideLoginPolicyCard() {
        setPickerBackgroundVisible(false);
        loginPolicyCard.setVisibility(View.GONE);
        enableToolbarButtons();
    }

    /**
     * Builds the list in two steps. Under policy types 1 and 3, items with code "E" are dropped;
     * every other type keeps all items. On-duty pharmacies are then appended with code "NE", but
     * only in pharmacy mode and outside types 1 and 3. pharmacyCount stays 0 unless they are
     * appended.
     */
    public final void handleInstitutionListResponse(GetInstitutionListResponse response) {
        institutions = new ArrayList<>();
        int pharmacyCount = 0;

        for (int index = 0; index < response.institutionItemList.size(); index++) {
            if (!isPolicyTypeFirst() && !isPolicyTypeThird()) {
                institutions.add(response.institutionItemList.get(index));
                continue;
            }

            if (!response.institutionItemList.get(index).institutionTypeCode.equals("E")) {
                institutions.add(response.institutionItemList.get(index));
            }
        }

        if (!(isPolicyTypeFirst() || isPolicyTypeThird()) &&
                isOpenPharmaciesRequested() &&
                response.pharmaciesOnDuty.pharmacies != null && !response.pharmaciesOnDuty.pharmacies.isEmpty()) {
            pharmacyCount = response.pharmaciesOnDuty.pharmacies.size();

            for (int i = 0; i < response.pharmaciesOnDuty.pharmacies.size(); i++) {
                // Each on-duty pharmacy becomes an institution with code "NE", which the filters
                // and counts recognise. Its coordinates are converted with toString, and fields
                // the reply lacks are left empty or 0.
                institutions.add(new GetInstitutionListResponse.InstitutionData(0,
                        response.pharmaciesOnDuty.pharmacies.get(i).name, "N\u00d6BET\u00c7\u0130 EZCANE", "NE",
                        response.pharmaciesOnDuty.pharmacies.get(i).address,
                        response.pharmaciesOnDuty.pharmacies.get(i).phone, "", "", "",
                        response.pharmaciesOnDuty.pharmacies.get(i).latitude.toString(),
                        response.pharmaciesOnDuty.pharmacies.get(i).longitude.toString(), "",
                        response.pharmaciesOnDuty.pharmacies.get(i).district, "",
                        0, 0, ""));
            }
        }

        // The badge counts come from the new list before any filtering, so they show how many
        // items of each type the reply held.
        updateInstitutionCounts();

        // Health products are fetched after every institution reply while no picker background has
        // shown, for a logged-in user outside search mode.
        if (isUserLoggedIn() && !isOpenSearchRequested() && !isPickerShown) {
            fetchPoliciesHealthProduct();
        }

        // The first reply, or the first one after the on-duty switch turns on, sets up the
        // pharmacy state; later replies only reapply the current filters.
        if (isFirstLoad) {
            applyPharmacyFilterState(pharmacyCount);
        } else {
            applyInstitutionFilters();
        }
    }

    public final boolean isOpenSearchRequested() {
        return Objects.requireNonNull(getIntent().getExtras())
                .getBoolean("tagExtraIsOpenSearch", false);
    }

    /**
     * The reply reaches handlePolicyListResponse; a failure is silent apart from hiding progress.
     */
    public final void fetchPoliciesHealthProduct() {
        beginLoading();
        serviceFactory.getPoliciesHealthProduct();
    }

    /**
     * Picking a city resets the town and clears both area names, and nothing is fetched until a
     * town is picked. Picking a town takes the city label as adminArea and the town name as
     * subAdminArea, then fetches, since regions is non-empty at that point.
     */
    public final void onRegionPicked(boolean isCity, int selectedIndex) {
        setPickerBackgroundVisible(false);
        setRegionPickerHighlight(isCity);

        if (isCity) {
            resetRegionSelection();
            isCityPicked = true;
            selectedCityId = cities.get(selectedIndex).getId();
            cityOpt1Text.setText(cities.get(selectedIndex).getName());
            adminArea = "";
            subAdminArea = "";
        } else {
            isTownPicked = true;
            selectedRegionId = regions.get(selectedIndex).getId();
            cityOpt2Text.setText(regions.get(selectedIndex).getName());
            adminArea = (String) cityOpt1Text.getText();
            subAdminArea = regions.get(selectedIndex).getName();
            refreshInstitutionsIfLoaded();
        }
    }

    public final void handlePolicyOfflineResponse(GetInstitutionPolicyListResponse response) {

        // The guest radios are built only from the first reply, so a repeated reply does not add
        // radios to the group.
        if (guestPolicyTypes.isEmpty()) {
            guestPolicyTypes = new ArrayList<>(response.policyTypeDataList);
            populateGuestPolicyRadios(guestPolicyTypes);
        }

        // Runs on every reply, because this step starts location handling for the whole screen.
        ensureLocationEnabled();
    }

    /**
     * Prechecks the radio at position selectedPolicyTypeId - 1, so type 2 checks the second radio
     * and type 0 checks none. The group gets onLoginPolicySelected as its listener.
     */
    public final void populateGuestPolicyRadios(ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> items) {
        for (int i = 0; i < items.size(); i++) {
            RadioButton button = i == selectedPolicyTypeId - 1 ? createPolicyRadioButton(items.get(i), true)
                    : createPolicyRadioButton(items.get(i), false);
            guestPolicyRadioGroup.addView(button);
        }

        guestPolicyRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onLoginPolicySelected(items, group, checkedId));
    }

    /**
     * Prechecks the radio at position selectedPolicyIndex - 1 and attaches onGuestPolicySelected.
     * Setting the bound flag first stops handlePolicyListResponse from calling this again in
     * pharmacy mode.
     */
    public final void populateLoginPolicyRadios(ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> items) {
        isLoginPolicyListBound = true;
        for (int i = 0; i < items.size(); i++) {
            RadioButton button = i == selectedPolicyIndex - 1 ? createPolicyRadioButton(items.get(i), true)
                    : createPolicyRadioButton(items.get(i), false);
            loginPolicyRadioGroup.addView(button);
        }

        loginPolicyRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> onGuestPolicySelected(items, group, checkedId));
    }

    /**
     * Used by the guest group: the radio id is taken directly as the policy type code, and
     * institutions are fetched with it when it is non-zero.
     */
    private void onLoginPolicySelected(ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> items,
                                       RadioGroup group, int checkedId) {
        selectedPolicyTypeId = checkedId;
        updateRadioSelection(group, group.getCheckedRadioButtonId(), items);
        updateFiltersAndFetch(selectedPolicyTypeId);
    }

    /**
     * Used by the login group: the radio id is a 1-based index whose type comes from the isOss
     * flags. refreshGuestPolicyRadios then mirrors that type into the guest group before the
     * fetch.
     */
    private void onGuestPolicySelected(ArrayList<GetInstitutionPolicyListResponse.PolicyTypeData> items,
                                       RadioGroup group, int checkedId) {
        selectedPolicyIndex = checkedId;
        selectedPolicyTypeId = resolvePolicyTypeCode(checkedId);
        updateRadioSelection(group, group.getCheckedRadioButtonId(), items);
        refreshGuestPolicyRadios();
        updateFiltersAndFetch(selectedPolicyIndex);
    }

    public final void showGuestPolicyList() {
        guestPolicyRadioGroup.setVisibility(View.VISIBLE);
        loginPolicyRadioGroup.setVisibility(View.GONE);
    }

    public final void showLoginPolicyList() {
        loginPolicyRadioGroup.setVisibility(View.VISIBLE);
        guestPolicyRadioGroup.setVisibility(View.GONE);
    }

    /**
     * Runs before bindViews. Type 2 keeps the pharmacy sub-filter visible and is the type sent
     * with the first request. applyPharmacyFilterState later resets the type and the index to 0.
     */
    public final void setPharmacyDefaults() {
        selectedPolicyTypeId = 2;
        selectedPolicyIndex = 0;
        isOnDutyPharmacyOn = true;
        isPharmacyFilter = isDoctorFilter = isHospitalFilter = isMedicalCenterFilter = isTeethFilter = false;
    }

    /**
     * A policyIndex of 0 means no selection, so only the pharmacy row's visibility changes and
     * nothing is fetched.
     */
    public final void updateFiltersAndFetch(int policyIndex) {
        updatePharmacyFilterVisibility();


        if (policyIndex != 0)
            fetchInstitutions();
    }

    /**
     * Index 0 is treated as 1. For example, with flags [true, false], index 0 or 1 reads true and
     * gives 2, and index 2 reads false and gives 1. An index above the number of flags throws
     * IndexOutOfBoundsException.
     */
    public final int resolvePolicyTypeCode(int policyTypeIndex) {
        int index = policyTypeIndex == 0 ? 1 : policyTypeIndex;
        return policyOssFlags.get(index - 1) ? 2 : 1;
    }

    /**
     * A logged-in user gets the switch on and the login list; a guest gets the guest list.
     * setChecked(true) also runs the switch listener when the state changes.
     */
    public final void initPolicyInstitutesState() {
        setPolicyInstitutesVisibility();
        onPolicyInstitutesToggled(isUserLoggedIn());
    }

    public final void fetchInstitutions() {
        beginLoading();
        fetchInstitutionsRequest();
    }

    /**
     * When both a city and a town are chosen, the request goes by their ids with zero coordinates;
     * otherwise it goes by coordinates with zero ids. A guest sends an empty customer id. The area
     * names and the policy type are sent in every case, and the 2000 stays the same in all four
     * requests.
     */
    public final void fetchInstitutionsRequest() {
        if (isUserLoggedIn()) {
            if (selectedCityId != 0 && selectedRegionId != 0) {
                serviceFactory.getInstitutionListLogin(
                        new GetInstitutionListRequest(customerId, "", 0, 0, 2000, selectedCityId,
                                selectedRegionId, selectedPolicyTypeId, adminArea, subAdminArea));
            } else {
                serviceFactory.getInstitutionListLogin(
                        new GetInstitutionListRequest(customerId, "", userLatitude, userLongitude, 2000, 0, 0,
                                selectedPolicyTypeId, adminArea, subAdminArea));
            }
        } else {
            if (selectedCityId != 0 && selectedRegionId != 0) {
                serviceFactory.getInstitutionListOffline(
                        new GetInstitutionListRequest("", "", 0, 0, 2000, selectedCityId,
                                selectedRegionId, selectedPolicyTypeId, adminArea, subAdminArea));
            } else {
                serviceFactory.getInstitutionListOffline(
                        new GetInstitutionListRequest("", "", userLatitude, userLongitude, 2000, 0, 0,
                                selectedPolicyTypeId, adminArea, subAdminArea));
            }
        }
    }

    /**
     * checkSelfPermission returns only GRANTED or DENIED, so "not DENIED" means granted. If either
     * permission is denied, both are requested with code 1, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, locationPermissions[0]) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(this, locationPermissions[1]) != PackageManager.PERMISSION_DENIED) {
            requestLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this, locationPermissions, 1);
        }
    }

    /**
     * When both providers are off, the journey is logged, the system location settings open in a
     * new task, and this screen finishes, so the user has to open it again.
     */
    public final void ensureLocationEnabled() {
        if (isLocationEnabled()) {
            requestLocationPermissions();
        } else {
            JourneyType servicePage = JourneyType.AxaHealthInstitutions;
            Helper.callJourneyService(servicePage, servicePage, JourneyActionType.LocationAccess);
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(locationIntent);
            finish();
        }
    }

    public final void refreshCityFilter() {
        applyFilterStyle(cityFilterLayout, cityFilterText, cityFilterValue, cityFilterImage,
                isCityFilterOpen);
        setLayoutVisible(cityTownLayout, isCityFilterOpen);
    }

    /**
     * Also updates the on-duty row, since that row depends on whether the institute panel is open.
     */
    public final void refreshInstituteFilter() {
        applyFilterStyle(instituteFilterLayout, instituteFilterText, instituteFilterValue,
                instituteFilterImage, isInstituteFilterOpen);
        setLayoutVisible(instituteLayout, isInstituteFilterOpen);
        updatePharmacyInstitutesVisibility();
    }

    /**
     * Also resets the policy switch and its list each time the panel toggles.
     */
    public final void refreshPolicyFilter() {
        applyFilterStyle(policyFilterLayout, policyFilterText, policyFilterValue, policyFilterImage,
                isPolicyFilterOpen);
        setLayoutVisible(policyLayout, isPolicyFilterOpen);
        initPolicyInstitutesState();
    }

    public final boolean isUserLoggedIn() {
        return Helper.getBooleanPreference("userIsLogin");
    }

    /**
     * Each toggle flips one flag, restyles its row and refilters the loaded list without a new
     * request.
     */
    public final void toggleDoctorFilter() {
        isDoctorFilter = invertFlag(isDoctorFilter);
        applySubFilterStyle(doctorLayout, doctorValue, doctorText, doctorIcon, isDoctorFilter);
        applyInstitutionFilters();
    }

    public final void toggleHospitalFilter() {
        isHospitalFilter = invertFlag(isHospitalFilter);
        applySubFilterStyle(hospitalLayout, hospitalValue, hospitalText, hospitalIcon, isHospitalFilter);
        applyInstitutionFilters();
    }

    /**
     * The on-duty row is updated before restyling and filtering, so unchecking the switch there
     * takes effect before applyInstitutionFilters runs.
     */
    public final void togglePharmacyFilter() {
        isPharmacyFilter = invertFlag(isPharmacyFilter);
        updatePharmacyInstitutesVisibility();
        applySubFilterStyle(pharmacyLayout, pharmacyValue, pharmacyText, pharmacyIcon, isPharmacyFilter);
        applyInstitutionFilters();
    }

    public final void toggleMedicalCenterFilter() {
        isMedicalCenterFilter = invertFlag(isMedicalCenterFilter);
        applySubFilterStyle(medicalCenterLayout, medicalCenterValue, medicalCenterText, medicalCenterIcon,
                isMedicalCenterFilter);
        applyInstitutionFilters();
    }

    public final void toggleTeethFilter() {
        isTeethFilter = invertFlag(isTeethFilter);
        applySubFilterStyle(teethLayout, teethValue, teethText, teethIcon, isTeethFilter);
        applyInstitutionFilters();
    }

    /**
     * Only a logged-in user sees the switch row, and it is forced on each time the row is shown.
     */
    public final void setPolicyInstitutesVisibility() {
        if (isUserLoggedIn()) {
            policyInstitutesSwitch.setChecked(true);
            policyInstitutesLayout.setVisibility(View.VISIBLE);
        } else {
            policyInstitutesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asked for every user, logged in or not, because its reply starts the location step.
     */
    public final void fetchPolicyListOffline() {
        beginLoading();
        serviceFactory.getInstitutionPolicyListOffline();
    }

    /**
     * Nothing happens until a location fix has set both coordinates, and they are passed to the
     * search screen as extras.
     */
    public final void openSearchScreen() {
        if (userLatitude != 0 && userLongitude != 0) {
            Helper.callJourneyService(JourneyType.AxaHealthInstitutions,
                    JourneyType.AxaHealthInstitutionsSearch);
            startActivity(new Intent(this, SearchActivity.class).putExtra("lat", userLatitude)
                    .putExtra("lon", userLongitude));
        }
    }

    public final boolean isPolicyTypeFirst() {
        return selectedPolicyTypeId == 1;
    }

    public final boolean isPolicyTypeThird() {
        return selectedPolicyTypeId == 3;
    }

    public final void applySubFilterStyle(LinearLayout layout, TextView valueText, TextView titleText,
                                          ImageView iconView, boolean isSelected) {
        if (isSelected) {
            layout.setBackground(getDrawable(R.drawable.frame_rectangle_bg_white_25));
            valueText.setTextColor(ContextCompat.getColor(this, R.color.color_purple));
            titleText.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
            iconView.setColorFilter(ContextCompat.getColor(this, R.color.color_purple));
        } else {
            layout.setBackground(getDrawable(R.drawable.frame_rectangle_bg_grey_25));
            valueText.setTextColor(ContextCompat.getColor(this, R.color.color_grey));
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_grey));
            iconView.setColorFilter(ContextCompat.getColor(this, R.color.color_grey));
        }
    }

    /**
     * Paired with disableToolbarButtons: while the login policy card is up, the top bar and the
     * filter headers ignore taps.
     */
    public final void enableToolbarButtons() {
        backButton.setClickable(true);
        listButton.setClickable(true);
        searchButton.setClickable(true);

        cityFilterLayout.setClickable(true);
        instituteFilterLayout.setClickable(true);
        policyFilterLayout.setClickable(true);
    }

    public final void disableToolbarButtons() {
        backButton.setClickable(false);
        listButton.setClickable(false);
        searchButton.setClickable(false);

        cityFilterLayout.setClickable(false);
        instituteFilterLayout.setClickable(false);
        policyFilterLayout.setClickable(false);
    }

    /**
     * Returns quietly only when neither permission is granted, since either one is enough. The
     * callback is built before getLastLocation, so that handleTypeVerificationAction can register
     * it when no cached fix exists. In the callback, fixes with a zero coordinate are skipped, and
     * each usable fix stops updates, geocodes and starts a fetch.
     */
    public final void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (Location location : locationResult.getLocations()) {
                    if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                        stopLocationUpdates();
                        reverseGeocode(location);
                        setUserLocation(location.getLatitude(), location.getLongitude());
                    }
                }
            }
        };

        fusedLocationClient.getLastLocation()
                .addOnCompleteListener(this::handleTypeVerificationAction);
    }

    /**
     * Only the first address is used. An IOException, or an empty result, leaves the earlier area
     * names in place. getAdminArea and getSubAdminArea can return null, and that value is stored
     * as is.
     */
    public final void reverseGeocode(Location location) {
        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(),
                    1);
            if (addresses != null && !addresses.isEmpty()) {
                adminArea = addresses.get(0).getAdminArea();
                subAdminArea = addresses.get(0).getSubAdminArea();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Either GPS or the network provider being on is enough to go ahead.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER);
    }

    public final void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * setNumUpdates(1) ends the request after one delivered fix, and the callback also removes
     * itself after its first usable fix.
     */
    public final LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        request.setPriority(100);
        request.setInterval(1L);
        request.setFastestInterval(0L);
        request.setNumUpdates(1);
        return request;
    }

    /**
     * Uses the cached towns when present; otherwise it fetches the towns of selectedCityId, and
     * the reply opens the picker.
     */
    public final void cityPickerTap() {
        if (regions.isEmpty()) {
            beginLoading();
            fetchRegions(selectedCityId);
        } else {
            showRegionPicker(regions, false);
        }
    }

    /**
     * Same pattern for cities: the cache is used when present, otherwise the list is fetched and
     * the reply opens the picker.
     */
    public final void cityFilterImageTap() {
        if (cities.isEmpty()) {
            beginLoading();
            fetchCityList();
        } else {
            showRegionPicker(cities, true);
        }
    }

    /**
     * In search mode the list passed in is ignored once in favour of the intent results; after
     * that, isListMode picks the fragment.
     */
    public final void displayInstitutions(ArrayList<GetInstitutionListResponse.InstitutionData> institutions) {
        if (isOpenSearch) {
            loadInstitutionsFromIntent();
        } else {
            if (isListMode) {
                showListFragment(institutions);
            } else {
                showMapFragment(institutions);
            }
        }
    }

    /**
     * Adds an all-blank row to institutions and shows it. Its empty type code falls into the
     * default case, so the filters and counts treat it as a hospital.
     */
    public final void showPlaceholderInstitution() {
        institutions.add(new GetInstitutionListResponse.InstitutionData(0,
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", 0, 0, ""));
        showListFragment(institutions);
    }

    /**
     * With no type flag set, the full list is shown; filteredList is always empty in that branch.
     * Otherwise each item is kept by code: "D" for doctor, "E" for pharmacy only while on-duty
     * mode is off, "F", "R", "P" and "M" for medical center, "I" for teeth, "NE" for on-duty, and
     * any other code for hospital. For example, codes [D, E, NE, X] with doctor and on-duty on
     * keep D and NE. An empty institutions list displays nothing.
     */
    public final void applyInstitutionFilters() {
        ArrayList<GetInstitutionListResponse.InstitutionData> filteredList = new ArrayList<>();

        if (!institutions.isEmpty()) {
            if (isDoctorFilter || isTeethFilter || isPharmacyFilter || isMedicalCenterFilter ||
                    isHospitalFilter || isOnDutyPharmacyOn) {

                for (int i = 0; i < institutions.size(); i++) {
                    switch (institutions.get(i).institutionTypeCode) {
                        case "D":
                            if (isDoctorFilter) {
                                filteredList.add(institutions.get(i));
                            }
                            break;

                        case "E":
                            if (isPharmacyFilter && !isOnDutyPharmacyOn) {
                                filteredList.add(institutions.get(i));
                            }
                            break;

                        case "F":
                        case "R":
                        case "P":
                        case "M":
                            if (isMedicalCenterFilter) {
                                filteredList.add(institutions.get(i));
                            }
                            break;

                        case "I":
                            if (isTeethFilter) {
                                filteredList.add(institutions.get(i));
                            }
                            break;

                        case "NE":
                            if (isOnDutyPharmacyOn) {
                                filteredList.add(institutions.get(i));
                            }
                            break;

                        default:
                            if (isHospitalFilter) {
                                filteredList.add(institutions.get(i));
                            }
                            break;
                    }
                }

                // If on-duty mode finds no pharmacies, a toast says so and the unfiltered list is
                // shown instead of an empty one.
                if (filteredList.isEmpty() && isOnDutyPharmacyOn) {
                    showNoPharmacyDutyMessage();
                    displayInstitutions(institutions);
                    return;
                }

                displayInstitutions(filteredList);

            } else {
                if (filteredList.isEmpty()) {
                    displayInstitutions(institutions);
                } else {
                    displayInstitutions(filteredList);
                }
            }
        }
    }

    /**
     * In pharmacy mode, the first reply clears the policy type and index and closes both panels,
     * and then togglePharmacyFilter flips the flag that was just set. With on-duty pharmacies, for
     * example 3 of them, the flag goes false and then true and the switch turns on. With none, it
     * goes true and then false and the switch turns off.
     */
    public final void applyPharmacyFilterState(int pharmacyCount) {
        if (isOpenPharmaciesRequested()) {
            selectedPolicyTypeId = selectedPolicyIndex = 0;
            isPolicyFilterOpen = isInstituteFilterOpen = false;

            if (pharmacyCount != 0) {
                isPharmacyFilter = false;
                pharmacySwitch.setChecked(true);
                applyFilterStyle(instituteFilterLayout, instituteFilterText, instituteFilterValue,
                        instituteFilterImage, isInstituteFilterOpen);
            } else {
                isPharmacyFilter = true;
                pharmacySwitch.setChecked(false);
            }
            togglePharmacyFilter();
        } else {
            applyInstitutionFilters();
        }
        // This is cleared last because setChecked(true) above runs onPharmacySwitchChanged, which
        // sets isFirstLoad back to true.
        isFirstLoad = false;
    }

    /**
     * The cache is rebuilt in reply order and the city picker opens right away; onRegionPicked
     * relies on that order.
     */
    public final void handleCityListResponse(GetCityListResponse getCityListResponse) {
        cities = new ArrayList<>();
        for (int i = 0; i < getCityListResponse.cityList.size(); i++) {
            cities.add(new CityRegionModel(getCityListResponse.cityList.get(i).cityId,
                    getCityListResponse.cityList.get(i).cityName));
        }
        showRegionPicker(cities, true);
    }

    /**
     * An empty list leaves the old badge numbers in place. Otherwise each type code is counted the
     * same way applyInstitutionFilters groups it.
     */
    public final void updateInstitutionCounts() {
        if (!institutions.isEmpty()) {
            int hospital = 0, doctor = 0, pharmacy = 0, medical = 0, teeth = 0;
            for (int i = 0; i < institutions.size(); i++) {
                switch (institutions.get(i).institutionTypeCode) {
                    case "D":
                        doctor++;
                        break;

                    case "E":
                        pharmacy++;
                        break;

                    case "F":
                    case "R":
                    case "P":
                    case "M":
                        medical++;
                        break;

                    case "I":
                        teeth++;
                        break;

                    case "NE":
                        // On-duty pharmacies have no badge of their own; the on-duty switch shows
                        // them.
                        break;

                    default:
                        hospital++;
                        break;
                }
            }

            hospitalValue.setText(String.valueOf(hospital));
            doctorValue.setText(String.valueOf(doctor));
            medicalCenterValue.setText(String.valueOf(medical));
            pharmacyValue.setText(String.valueOf(pharmacy));
            teethValue.setText(String.valueOf(teeth));
        }
    }

    /**
     * The selected type id is used as the radio id in the guest group, which matches because guest
     * radios are built with their type codes as ids.
     */
    public final void refreshGuestPolicyRadios() {
        updateRadioSelection(guestPolicyRadioGroup, selectedPolicyTypeId, guestPolicyTypes);
    }

    /**
     * An empty list shows the no-institutions alert and keeps whatever fragment is already in the
     * container.
     */
    public final void showMapFragment(List<GetInstitutionListResponse.InstitutionData> institutions) {
        if (institutions.isEmpty()) {
            showNoInstitutionsAlert();
        } else {
            listButton.setImageResource(R.drawable.ic_map);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                            InstitutesListFragment.newInstance(institutions))
                    .commit();
        }
    }

    /**
     * The new fragment gets the user coordinates and every filter flag as they are at this moment,
     * so the flags must be updated before this call; an empty list only shows the alert.
     */
    public final void showListFragment(List<GetInstitutionListResponse.InstitutionData> institutions) {
        if (institutions.isEmpty()) {
            showNoInstitutionsAlert();
        } else {
            listButton.setImageResource(R.drawable.ic_list);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            InstitutesMapFragment.newInstance(
                                    new LatLng(userLatitude, userLongitude), institutions,
                                    isOpenSearch, isFirstLoad, isHospitalFilter, isDoctorFilter,
                                    isTeethFilter, isPharmacyFilter, isOnDutyPharmacyOn,
                                    isMedicalCenterFilter)).commit();
        }
    }
}
