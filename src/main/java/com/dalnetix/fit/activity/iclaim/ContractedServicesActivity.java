/*
 * Lets the user pick a contracted service for a damage claim, or browse nearby services without a
 * claim, and then drives the claim filing. With a claim, onCreate asks for services by the claim's
 * city and province names. Without one, it walks through location settings, permission and a
 * single location fix, then asks for services near the user. Both replies reach
 * showSuggestedServices, which fills ServicesAdapter collapsed to one row; a row click sets
 * organizationCode. Continue (which needs that code) or skip starts a chain in
 * onServiceCompleteSuccessfully: the damage notice returns dosyaNo, the photo upload follows, and
 * its success opens the created-file screen.
 */
package com.dalnetix.fit.activity.iclaim;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppState;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GetServicesRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.HasarIhbarGirisRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.IhbarEden;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SaveAdditionalDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SuggestedServiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetServicesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetSuggestedServiceResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.HasarIhbarGirisResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Model.custom.CustomClaimSelectedModel;
import com.dalnetix.fit.Model.custom.CustomDamagePointModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractedServicesActivity extends AXABaseActivity implements View.OnClickListener {

    /**
     * Its adapter is set only when a non-empty service list arrives.
     */
    public RecyclerView servicesList;
    public Button continueButton, skipButton;
    /**
     * Sends the service, damage notice, photo and suggestion requests; the log request in onClick
     * uses its own local instance instead.
     */
    public ServiceFactory serviceFactory;
    /**
     * Hidden in initViews when there is no claim, shown otherwise.
     */
    public LinearLayout bottomView;
    public TextView allServicesView, moreServicesView;
    /**
     * Stays null until showSuggestedServices receives a non-empty list.
     */
    public ServicesAdapter adapter;
    /**
     * policyId comes from AppState's selected text. dosyaNo is filled from the damage notice reply
     * and read by the photo upload. organizationCode is set by a row click and must be non-empty
     * before continue will file.
     */
    public String policyId, dosyaNo, organizationCode;
    /**
     * Read from the intent extra. True means there is no claim: suggestions are based on location
     * and the bottom bar is hidden.
     */
    public boolean withoutClaim = false;
    /**
     * The claim selected in AppState; its fields fill the service request and the damage notice.
     */
    public CustomClaimSelectedModel claimModel;
    /**
     * checkLocationPermission needs both entries granted; they are checked one by one by index.
     */
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Created in onCreate before any path that can reach startLocationUpdates.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Built in startLocationUpdates and null until then, which is why onDestroy checks it before
     * removing updates.
     */
    public LocationCallback locationCallback;
    /**
     * Coordinates of the last accepted fix, sent with the suggested-service request and written
     * into the continue log.
     */
    public double userLatitude, userLongitude;
    /**
     * False until the first more-services tap expands the list; after that, the same tap opens the
     * filter instead.
     */
    public boolean showingAll = false;
    /**
     * Read from preferences in onCreate and sent with the log request on continue.
     */
    public String customerId;

    /**
     * A cached last location is used directly. Without one, or when the lookup fails, fresh
     * updates are requested on the current thread's looper and delivered to locationCallback.
     */
    private void handleLastLocation(Task<Location> locationTask) {
        // The success check comes first, so getResult is reached only for a successful task, as
        // the Task API throws on a failed one.
        if (!locationTask.isSuccessful() || locationTask.getResult() == null) {
            // Request new location
            locationClient.requestLocationUpdates(createLocationRequest(), locationCallback,
                    Looper.myLooper());
        } else {
            // Retrieve previous location
            updateLocation(locationTask.getResult().getLatitude(), locationTask.getResult().getLongitude());
        }
    }

    /**
     * Only the claim's city and province names vary; the remaining arguments are fixed zeros and
     * empty strings. claimModel must already be set.
     */
    public final void requestServices() {
        showProgress();
        GetServicesRequest servicesRequest = new GetServicesRequest(policyId,
                claimModel.getCityName(), 0, claimModel.getProvinenceName(),
                0, "", "");
        serviceFactory.wsHealthGetServices(servicesRequest);
    }

    /**
     * Builds the damage notice from the claim, the stored login model and, when usingServices is
     * true, the chosen organizationCode. Skip passes false, which sends an empty organization
     * code.
     */
    public final void sendDamageRequest(boolean usingServices) {
        showProgress();
        String damageProvenceCode = claimModel.getCityCode();
        String damageCityCode = claimModel.getProvinenceCode();//il ilçenin anahtarı;
        String damageDescription = claimModel.getDamageDescription();
        String claimCode = claimModel.getClaimCode();
        // getDamageDate must hold at least three '/'-separated parts, or reading index 1 or 2
        // throws.
        String damageDateArray[] = claimModel.getDamageDate().split("/");
        String damageDate;
        // Only the middle part is zero-padded: "12/7/YYYY" becomes "12/07/YYYY", while a one-digit
        // first part is left as it is. Both branches rejoin the parts in the same way.
        if (damageDateArray[1].length() == 1) {
            damageDateArray[1] = "0" + damageDateArray[1];
            damageDate = damageDateArray[0] + "/" + damageDateArray[1] + "/" + damageDateArray[2];
        } else {
            damageDate = damageDateArray[0] + "/" + damageDateArray[1] + "/" + damageDateArray[2];
        }
        String damageTime = claimModel.getDamageTime();
        // Date and time are joined by a single space; this string is both parsed for the deadline
        // and sent as is.
        String damageDateAndTime = damageDate + " " + damageTime;
        String tutanakTipiCode = claimModel.getTutanakTipiCode();
        String policeNo = policyId;
        String ihbarGirisGUID = claimModel.getIhbarGirisGuid();
        // The reporting deadline is one calendar day after the parsed damage moment. Calendar.add
        // rolls over month and year ends, so the last day of a month moves to the first day of the
        // next.
        Date date = DateHelper.getDate(damageDateAndTime);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 1);
        date = c.getTime();
        String reportingDeadline = DateHelper.getDateWithTimeFormat(date);
        // Kullanıcı bilgileri
        java.lang.reflect.Type validatedCustomerType = new TypeToken<CustomAxaLoginModel>() {
        }.getType();
        // User details come from the login model stored under "axaLoginModel". The customer id
        // fills both the reporter's id and a separate request argument.
        CustomAxaLoginModel loginModel = (CustomAxaLoginModel) Helper.getStoredModelData(validatedCustomerType, "axaLoginModel");
        String adi = loginModel.getfName();
        String soyadi = loginModel.getlName();
        String vatandasTCKN = loginModel.getCustomerId();
        String telefonNo = loginModel.getGsm();
        String email = "";

        final IhbarEden ihbarEden = new IhbarEden(adi, soyadi, vatandasTCKN, telefonNo, email);
        HasarIhbarGirisRequest damageRequest;
        String urlKodu = "2";

        // When usingServices is false, the organization code is sent as an empty string, so the
        // notice is filed without a chosen service even if a row is selected.
        damageRequest = new HasarIhbarGirisRequest(ihbarGirisGUID, usingServices ? organizationCode : "",
                damageDescription, damageProvenceCode, damageCityCode, claimCode, damageDateAndTime, 1, ihbarEden, 0, reportingDeadline, 1, policeNo, vatandasTCKN, tutanakTipiCode, 0, urlKodu);

        serviceFactory.hasarIhbarGiris(damageRequest);
    }


    /**
     * Needs dosyaNo, which the damage notice reply sets just before calling this.
     */
    public final void sendDamagePhotos() {
        // Upload the damage photos
        serviceFactory.saveAdditionalDocuments(damagePhotosRequest(dosyaNo, claimModel.getSigortaliAracTipiID()));
    }

    /**
     * The photos of the damaged parts (AppState's damage points) for the file; also sent by
     * SelectedDamagedPointsActivity once the photos are taken.
     */
    public static SaveAdditionalDocumentsRequest damagePhotosRequest(String dosyaNo, Integer vehicleTypeId) {
        // Collect photos
        List<CustomDamagePointModel> damagePoints = AppState.getInstance().getDamagePoints();
        // Only photos with non-empty base64 data are kept. Each kept photo is copied into a new
        // item with its name, data and damage type.
        List<SaveAdditionalDocumentsRequest.ParcaFotograflar> photoRequestList = new ArrayList<SaveAdditionalDocumentsRequest.ParcaFotograflar>();
        for (CustomDamagePointModel e : damagePoints) {
            for (SaveAdditionalDocumentsRequest.ParcaFotograflar parcaFotograflar : e.getParcaFotograflar()) {
                if (!Helper.isEmptyString(parcaFotograflar.base64)) {
                    photoRequestList.add(new SaveAdditionalDocumentsRequest.ParcaFotograflar(parcaFotograflar.adi, parcaFotograflar.base64,
                            parcaFotograflar.hasarTipi));
                }
            }
        }

        // Prepare additional document info request
        return new SaveAdditionalDocumentsRequest(Integer.parseInt(dosyaNo),
                vehicleTypeId,
                photoRequestList,
                new ArrayList<>());
    }

    /**
     * Called only from updateLocation, after the coordinates have been stored.
     */
    public final void requestSuggestedServices() {
        showProgress();
        serviceFactory.getSuggestedService(new SuggestedServiceRequest(policyId, userLatitude, userLongitude));
    }

    /**
     * Must run after withoutClaim is read, since it chooses the bottom bar's visibility from that
     * flag. All registered clicks go to onClick.
     */
    public final void initViews() {
        bottomView = (LinearLayout) findViewById(R.id.ll_bottom_view);
        continueButton = (Button) findViewById(R.id.btn_continue);
        skipButton = (Button) findViewById(R.id.btn_skip);
        allServicesView = (TextView) findViewById(R.id.tv_all_services);
        moreServicesView = (TextView) findViewById(R.id.tv_more_services);

        continueButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        moreServicesView.setOnClickListener(this);
        moreServicesView.setClickable(true);
        allServicesView.setOnClickListener(this);
        findViewById(R.id.top_bar_button_back).setOnClickListener(this);

        servicesList = (RecyclerView) findViewById(R.id.rv_contracted_services);
        servicesList.setLayoutManager(new LinearLayoutManager(this));

        // Decide bottom view based on user selection
        if (withoutClaim) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when either the GPS or the network provider is on; one of them is enough.
     */
    public final boolean isLocationEnabled() {
        boolean enabled = false;
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * With location off, it logs the journey, opens the system location settings in a new task and
     * finishes this activity, so nothing here waits for the user to come back.
     */
    public final void checkLocationSettings() {
        if (isLocationEnabled()) {
            checkLocationPermission();
        } else {
            Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.AxaContractedServices, JourneyActionType.LocationAccess);
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();// end activity if there is no location access
        }
    }

    public final void checkLocationPermission() {
        // Check permissions and decide functionality according to result
        if (ContextCompat.checkSelfPermission(this, locationPermissions[0]) != PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(this, locationPermissions[1]) != PackageManager.PERMISSION_DENIED
        ) {
            startLocationUpdates();
        } else {
            ActivityCompat.requestPermissions(this, locationPermissions, 1);
        }
    }

    /**
     * Asks for one high-accuracy fix. setNumUpdates(1) stops delivery after a single result, and
     * the 1 ms interval with a 0 fastest interval asks for it as soon as possible.
     */
    public final LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        return locationRequest;
    }

    public final void startLocationUpdates() {
        // Returns only when neither permission is granted; one granted permission is enough to go
        // on here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission granted
            return;
        }

        // Define callback for location updates
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Each location in the batch with both coordinates non-zero stops updates and is
                // passed to updateLocation; a location with either coordinate exactly zero is
                // skipped.
                for (Location location : locationResult.getLocations()) {
                    if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                        // Stop receiving location updates
                        stopLocationUpdatesNow();

                        // Update location details using retrieved coordinates
                        updateLocation(location.getLatitude(), location.getLongitude());
                    }
                }
            }
        };

        // Use the last known location, or request updates if there is none
        locationClient.getLastLocation().addOnCompleteListener(task -> handleLastLocation(task));
    }

    /**
     * Always logs the filter journey. Only addressFilter true opens the filter screen, and it
     * passes withoutClaim along.
     */
    public final void openFilter(boolean addressFilter, boolean withoutClaim) {
        Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.AxaContractedServicesFilter);
        if (addressFilter) {
            startActivity(new Intent(this, ContractedServicesFilterActivity.class)
                    .putExtra("withoutClaim", withoutClaim));
        }
    }

    /**
     * A fix is accepted unless both coordinates are zero. For (0.0, 0.0), a location-unavailable
     * alert is shown and no request is sent; (0.0, 29.0) is accepted.
     */
    public final void updateLocation(double latitude, double longitude) {
        if (latitude != 0.0 || longitude != 0.0) {
            userLatitude = latitude;
            userLongitude = longitude;
            requestSuggestedServices();
        } else {
            showExceptionAlert(new ExceptionInfoResponse(getString(R.string.msg_location_not_available), 0));
        }
    }

    /**
     * Removal needs the same callback object that was registered, so locationCallback must not be
     * replaced while updates are running.
     */
    public final void stopLocationUpdatesNow() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Reached only after the photo upload succeeds. It passes dosyaNo and newFlow "true" to the
     * created-file screen.
     */
    public final void openCreateDamageFile() {
        // Open successive activity since file has been created successfully
        Helper.callJourneyService(JourneyType.IclaimContractedServices, JourneyType.IclaimFileCreatedCallTowing);
        Intent intent = new Intent(this, CreatedDamagePreFileActivity.class);
        intent.putExtra("dosyaNo", dosyaNo);
        intent.putExtra("newFlow", "true");
        startActivity(intent);
    }

    /**
     * An empty list changes nothing and keeps any earlier adapter. A non-empty list replaces the
     * adapter, starts it collapsed to one row and shows the more-services link.
     */
    public final void showSuggestedServices(List<GetSuggestedServiceResponse.SuggestedServiceItem> services) {
        // Handle suggestion response
        if (!services.isEmpty()) {
            adapter = new ServicesAdapter(services);
            adapter.setCollapsed(true);
            servicesList.setAdapter(adapter);

            moreServicesView.setClickable(true);
            moreServicesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_button_back:
                finish();
                break;
            case R.id.btn_continue:
                // Continue needs a selected row, because organizationCode is set only by
                // ServiceViewHolder.onClick.
                if (!Helper.isEmptyString(organizationCode)) {
                    String aid = Helper.getStringPreference("androidId");

                    JSONObject gObj = null;
                    try {
                        // The JSON is built by joining strings, so it parses only if policyId is
                        // itself a JSON literal, such as a number. Otherwise the fallback builds
                        // it with put, which stores policyId as a string. An empty object is the
                        // last resort, for example when put rejects a NaN coordinate.
                        gObj = new JSONObject(
                                "{\"policyId\":" + policyId + ","
                                        + "\"mUserLatitude\":" + userLatitude + ","
                                        + "\"mUserLongitude\":" + userLongitude + "}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            gObj = new JSONObject().put("policyId", policyId)
                                    .put("mUserLatitude", userLatitude)
                                    .put("mUserLongitude", userLongitude);
                        } catch (JSONException ignored) {
                            gObj = new JSONObject();
                        }
                    }

                    JSONObject dObj = null;
                    try {
                        // Before any file exists dosyaNo is null, which joins into the string as
                        // the JSON literal null.
                        dObj = new JSONObject(
                                "{\"dosyaNo\":" + dosyaNo + "}");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showProgress();
                    // A separate local ServiceFactory sends the log, and the field instance then
                    // sends the damage notice.
                    ServiceFactory serviceFactory = new ServiceFactory(this);
                    AddLogRequest request = new AddLogRequest(5,
                            customerId, aid,
                            policyId, gObj.toString(), dObj.toString());
                    serviceFactory.addLog(request);
                    sendDamageRequest(true);
                } else {
                    showToast(getString(R.string.warning_choose_service));
                }
                break;
            case R.id.btn_skip:
                // Skip files the notice without an organization code, even when a row is selected.
                sendDamageRequest(false);
                break;
            case R.id.tv_more_services:
                // The first tap expands the collapsed list to all rows and relabels the link;
                // later taps open the address filter.
                if (!showingAll) {
                    showingAll = true;
                    adapter.setCollapsed(false);
                    adapter.notifyDataSetChanged();
                    moreServicesView.setText(getString(R.string.action_show_all_services));
                } else {// Open claim filter window for input
                    openFilter(true, withoutClaim);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A fix still awaited when the screen closes is no longer wanted, so its updates stop.
        if (locationClient != null && locationCallback != null)
            stopLocationUpdatesNow();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contracted_services);

        // Initialize fused location provider
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // policyId comes from AppState's selected text. withoutClaim must be set before initViews
        // reads it, and getExtras() must be non-null because the extra is read without a check.
        policyId = AppState.getInstance().getSelectedText();
        customerId = Helper.getStringPreference("customerId");
        withoutClaim = getIntent().getExtras().getBoolean("withoutClaim");
        initViews();
        Helper.sendInsiderLogGeneralBasicForSubCategory("anlasmali_servisler", JourneyType.AxaContractedServices);
        serviceFactory = new ServiceFactory(this);
        // claimModel must be set before requestServices reads it.
        claimModel = AppState.getInstance().getSelectedClaim();
        // With a claim, services come from the claim's place; without one, they come from the
        // user's location after the settings and permission checks.
        if (!withoutClaim) {
            requestServices();
        } else {
            // Request proper permissions
            checkLocationSettings();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The activity closes unless both requested permissions are now granted, so the screen
        // never runs without location. An interrupted request returns empty arrays, so the
        // requested permissions are checked rather than the returned ones.
        if (ContextCompat.checkSelfPermission(this, locationPermissions[0]) == 0 && ContextCompat.checkSelfPermission(this, locationPermissions[1]) == 0) {
            startLocationUpdates();
        } else {
            finish();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType type) {
        // Progress from any request is hidden first; the damage notice branch shows it again
        // before the photo upload.
        hideProgress();
        if (type == ServiceType.GetSuggestedServiceList) {
            GetSuggestedServiceResponse response = (GetSuggestedServiceResponse) object;

            // Null check purposes
            if (response != null && response.isSuccessful && response.data != null) {
                showSuggestedServices(response.data);
            } else {
                moreServicesView.setClickable(false);
            }
        } else if (type == ServiceType.HasarIhbarGiris) {
            HasarIhbarGirisResponse response = (HasarIhbarGirisResponse) object;
            // A failed reply shows a generic damage-entry error. A successful reply that still
            // reports errors shows only the first message in errorList.
            if (response.isSuccessful) {
                // Check for any errors
                if (!response.hasAnyError) {
                    // No errors available, send photos
                    HasarIhbarGirisResponse.HasarIhbarGirisResult result = response.result;
                    // With no result, nothing more happens: no photos are sent and no screen
                    // opens.
                    if (result != null) {
                        dosyaNo = result.dosyaNo;
                        // Send photos request
                        showProgress();
                        sendDamagePhotos();
                    }
                } else {
                    // Errors have been detected, show the first one
                    showExceptionAlert(new ExceptionInfoResponse(response.errorList.get(0), 0));
                }
            } else {
                showExceptionAlert(new ExceptionInfoResponse(getString(R.string.error_damage_enter), 0));
            }
        } else if (type == ServiceType.SaveAdditionalDocuments) {
            BaseResponse response = (BaseResponse) object;
            // A failed upload shows nothing; the created-file screen opens only on success.
            if (response.isSuccessful) {
                openCreateDamageFile();
            }

        } else if (type == ServiceType.WsHealthGetServices) {
            GetServicesResponse response = (GetServicesResponse) object;
            // Null check purposes
            if (response != null && response.isSuccessful && response.getServices != null) {
                showSuggestedServices(response.getServices);
            }
        }
    }

    /**
     * Shows suggested services, limited to the first one while collapsed. Each item view's id is
     * set to its position so a click knows which entry it is. A click marks that entry as the only
     * selected one and copies its organizationCode to the activity.
     */
    public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {

        public List<GetSuggestedServiceResponse.SuggestedServiceItem> services;
        public boolean collapsed;

        public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView selectedIcon;
            public TextView organizationView, distanceView, contactView, routeView;

            public ServiceViewHolder(View view) {
                super(view);
                selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
                organizationView = (TextView) view.findViewById(R.id.tv_organization_name);
                distanceView = (TextView) view.findViewById(R.id.tv_distance);
                contactView = (TextView) view.findViewById(R.id.tv_contact_no);
                routeView = (TextView) view.findViewById(R.id.tv_route);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Exactly one entry ends up selected: the one whose index equals the clicked
                // view's id. For example, clicking the row with id 2 clears entries 0 and 1 and
                // selects entry 2. The refresh then redraws every radio icon.
                Iterator<GetSuggestedServiceResponse.SuggestedServiceItem> iterator = getServices().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    iterator.next().isSelectedService = index == v.getId();
                    index += 1;
                }
                notifyDataSetChanged();
                organizationCode = services.get(v.getId()).organizationCode;
            }
        }

        public ServicesAdapter(List<GetSuggestedServiceResponse.SuggestedServiceItem> services) {
            this.services = services;
        }

        public List<GetSuggestedServiceResponse.SuggestedServiceItem> getServices() {
            return services;
        }

        @Override
        public ServicesAdapter.ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_contracted_services, parent, false);
            return new ServiceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ServicesAdapter.ServiceViewHolder holder, int position) {
            // The position is stored as the view id for the click handler; each bind after
            // recycling writes the new position.
            holder.itemView.setId(position);
            GetSuggestedServiceResponse.SuggestedServiceItem service = services.get(position);
            if (service != null) {
                // Icon and selection state
                holder.selectedIcon.setImageResource(service.isSelectedService ? R.drawable.ic_radio_checked :
                        R.drawable.ic_radio_unchecked);

                // Organization name
                setTextOrEmpty(holder.organizationView, service.organizationFullName);

                // Street address
                setTextOrEmpty(holder.distanceView, service.contactMethods.inPersonContact.geographicAddress.streetAddress);

                // Get phone number from array
                String phoneNumber = service.contactMethods.phoneContacts.isEmpty() ? null
                        : service.contactMethods.phoneContacts.get(0).internationalFullNumber;
                setTextOrEmpty(holder.contactView, phoneNumber);

                // Add on click actions
                // If it has valid coordinates, show route when clicked
                GetSuggestedServiceResponse.SuggestedServiceItem.GlobalPositionAddress address =
                        service.contactMethods.inPersonContact.geographicAddress.globalPositionAddress;
                // Listeners are set or cleared on every bind because holders are reused; without
                // clearing, a reused row could keep another entry's action.
                if (address.latitude != null &&
                        address.longitude != null) {
                    holder.routeView.setOnClickListener(v ->
                            onAddressClick(service, v));
                } else {
                    holder.routeView.setOnClickListener(null);
                }

                // Button for calling
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    holder.contactView.setOnClickListener(v -> onPhoneClick(service, v));
                } else {
                    holder.contactView.setOnClickListener(null);
                }
            }
        }

        /**
         * Both coordinates are non-null here, because the listener is attached only when they are.
         */
        private void onAddressClick(GetSuggestedServiceResponse.SuggestedServiceItem service, View v) {
            GetSuggestedServiceResponse.SuggestedServiceItem.GlobalPositionAddress address =
                    service.contactMethods.inPersonContact.geographicAddress.globalPositionAddress;
            openMap(address.latitude.toString(), address.longitude.toString());
        }

        /**
         * The first phone contact exists here, because the listener is attached only for a
         * non-empty number.
         */
        private void onPhoneClick(GetSuggestedServiceResponse.SuggestedServiceItem service, View v) {
            dialPhone(service.contactMethods.phoneContacts.get(0).internationalFullNumber);
        }

        public final void setTextOrEmpty(TextView textView, String text) {
            if (text != null) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }

        @Override
        public int getItemCount() {
            // Collapsed shows exactly one row, whatever the list size; the adapter is built only
            // for a non-empty list, so that row exists.
            return collapsed ? 1 : services.size();
        }

        public final void openMap(String latitude, String longitude) {
            Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.AxaContractedServices, JourneyActionType.OpenMap);
            // A loc: query centres the map on the coordinates, and setPackage limits the intent to
            // the Google Maps app.
            String query = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(query));
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        }

        public final void dialPhone(String phoneNumber) {
            Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.AxaContractedServices, JourneyActionType.CallCenter);
            // Parentheses and spaces are removed, and a result shorter than 11 characters gets a
            // leading 0. For example, "(212) 555 1234" becomes "2125551234", which has 10
            // characters, and then "02125551234". ACTION_DIAL only fills in the dialer; the user
            // places the call.
            phoneNumber = phoneNumber.replace("(", "");
            phoneNumber = phoneNumber.replace(")", "");
            phoneNumber = phoneNumber.replaceAll(" ", "");
            if (phoneNumber.length() < 11) {
                phoneNumber = "0" + phoneNumber;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }
}
