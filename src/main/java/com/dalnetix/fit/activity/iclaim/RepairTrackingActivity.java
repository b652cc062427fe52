/*
 * Shows the repair progress of one claim file and lets the user upload missing documents for it.
 * onCreate reads fileNo and display flags from the intent extras, then sends three requests
 * through ServiceFactory, and every reply comes back to onServiceCompleteSuccessfully, which
 * branches on its ServiceType. The steps reply sorts the steps, records the highest step code and
 * takes asuCode from the first step. It then starts a location lookup, and once coordinates exist
 * it requests the suggested service, whose reply fills the organization, phone, address and
 * distance views. Uploads go either to a separate photo screen for home damage or through camera
 * or gallery results, which onActivityResult encodes into missingDocuments before sending the
 * whole list. State passes between callbacks through the public fields, so the suggested-service
 * request relies on asuCode and the user coordinates set earlier in the chain.
 */
package com.dalnetix.fit.activity.iclaim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.LastStatusRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.RentACarDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SuggestedServiceByAsuCodeRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.UploadMissingDocumentItem;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.UploadMissingDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetLastStatusResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetRentACarDetailResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetStepsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetSuggestedServiceResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.UploadMissingDocumentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.DamageType;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.images.FileCompressor;
import com.dalnetix.fit.Utility.images.ImageUtil;
import com.dalnetix.fit.Utility.permission.PermissionUtil;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.dalnetix.fit.activity.camera.CustomCameraActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.navigation.AppState;
import app.navigation.NavigationHelper;
import app.core.shared.ui.dialog.LocationPermissionDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for every tappable view registered in initViews and as the delegate
 * for every ServiceFactory call, so clicks are dispatched by view id and replies by ServiceType in
 * single methods.
 */
public class RepairTrackingActivity extends AXABaseActivity implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public RecyclerView stepsRecyclerView;
    /**
     * Stays null until a successful, non-empty steps reply arrives; StepsAdapter reads this field
     * directly, so the adapter is only attached after it is assigned and sorted.
     */
    public List<GetStepsResponse.GetStepItem> steps;
    public String previousStepCode = null;
    /**
     * Holds the highest eventstepcode, parsed as an int, among the loaded steps; it starts at 0,
     * and codes "1", "2", "3" leave it at 3. The adapter marks the row with this code as the
     * current step.
     */
    public int currentStepCode = 0;
    public TextView lastUpdateView, provinceView, organizationNameView, distanceView, contactNoView, routeView;
    public TextView carNameView, deliveryDateView, returnDateView, channelDayCountView;
    public String fileNo;
    public String contactPhoneNumber;
    /**
     * These stay 0.0 until a location fix or a suggested-service reply sets them, so openMap and
     * the distance calculation use whatever values are present at the time.
     */
    public double userLatitude, userLongitude, destinationLatitude, destinationLongitude;
    /**
     * Taken from the asu field of the first step after sorting and sent with the user coordinates
     * in requestSuggestedService.
     */
    public String asuCode;
    /**
     * Created in onCreate for the first requests and replaced with a new instance in
     * submitMissingDocuments.
     */
    public ServiceFactory serviceFactory;
    public CardView rentACarCard;
    public Button sendMessageButton;
    /**
     * When true, back navigation opens the settings tab instead of finishing this screen.
     */
    public boolean openAxaTab;
    public LinearLayout bottomButtons;

    /**
     * addDocumentFromFile appends to this list and nothing here removes entries, so each submit
     * sends every image added on this screen so far.
     */
    public List<UploadMissingDocumentItem> missingDocuments = new ArrayList<>();
    /**
     * Filled by readDamageType from the intent and compared in isHomeDamage; "" means no damage
     * type was read.
     */
    public String damageType = "";
    public FileCompressor fileCompressor;
    /**
     * Compared against "TRUE" to show or hide the bottom buttons; any other value, including
     * "true", hides them.
     */
    public String openIndicator = "TRUE";

    @Override
    protected void onDestroy() {
        // A fix still awaited when the screen closes is no longer wanted, so its updates stop.
        if (locationClient != null && locationCallback != null)
            locationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_repair_tracking);

        // Runs before the click handlers are registered, so isHomeDamage already has its value
        // when the upload button is first tapped.
        readDamageType();

        // initViews must run before the extras are applied, because bottomButtons, which is used a
        // few lines below, is only looked up there.
        initViews();

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the launching intent has no extras, so this screen expects
        // to be started with at least fileNo; every request below is keyed by it.
        fileNo = bundle.getString("fileNo");
        bundle.getString("policyId");
        openAxaTab = bundle.getBoolean("openAxaTab", false);
        // If openIndicator is missing, it stays "TRUE" and the bottom buttons remain visible.
        openIndicator = bundle.getString("openIndicator", "TRUE");
        bottomButtons.setVisibility(openIndicator.equals("TRUE") ? View.VISIBLE : View.GONE);

        // This client must exist before the steps reply triggers fetchCurrentLocation, which calls
        // getLastLocation on it.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        fileCompressor = new FileCompressor(this);

        // The three requests are sent back to back, and each reply is routed by its ServiceType in
        // onServiceCompleteSuccessfully; the steps request reuses LastStatusRequest with the same
        // fileNo.
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getRentACarDetail(new RentACarDetailRequest(fileNo));
        serviceFactory.getLastStatus(new LastStatusRequest(fileNo));
        serviceFactory.getSteps(new LastStatusRequest(fileNo));
    }

    /**
     * Sorts the list in place by eventstepcode using String.compareTo, so the codes are ordered as
     * text: "1" comes before "3" because '1' precedes '3'. When either code is null, compare
     * returns -1.
     */
    public final void sortSteps(List<GetStepsResponse.GetStepItem> steps) {

        Collections.sort(steps, new Comparator<GetStepsResponse.GetStepItem>() {
            @Override
            public int compare(GetStepsResponse.GetStepItem first, GetStepsResponse.GetStepItem second) {
                if (first.eventstepcode == null || second.eventstepcode == null) {
                    return -1;
                }
                return first.eventstepcode.compareTo(second.eventstepcode);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // A screen opened with openAxaTab is left through NavigationHelper to the settings tab
        // rather than by the default back behaviour.
        if (openAxaTab) {
            NavigationHelper.openSettingsTab(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                onBackPressed();
                break;
            case R.id.tv_contact_no:
                handleCallPermission();
                break;
            case R.id.tv_route:
                openMap();
                break;
            case R.id.btn_send_message:
                openSendMessage();
                break;
            case R.id.btn_upload_missing_files:
                // The journey event is sent only when the HomeIclaim preference is set, while the
                // upload route below depends only on the damage type from the intent; the two
                // checks are independent.
                if(Helper.getBooleanPreference("HomeIclaim")){
                    Helper.callJourneyService(JourneyType.HomeIclaimFollowRepair, JourneyType.HomeIclaimDamagePhoto);
                }
                // Home damage uses the dedicated photo upload screen; every other damage type gets
                // the camera, gallery or cancel choice.
                if(isHomeDamage()){
                    openDamagePhotoUpload();
                }else{
                    showUploadOptions();
                }
                break;
        }
    }

    public final void openMap() {
        Helper.callJourneyService(JourneyType.IclaimFollowRepair, JourneyType.IclaimFollowRepair, JourneyActionType.OpenMap);

        String uri = "http://maps.google.com/maps?q=loc:" + destinationLatitude + "," + destinationLongitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricting the intent to the Google Maps package means startActivity throws
        // ActivityNotFoundException when that app is not installed, and nothing here catches it.
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    public final void openSendMessage() {
        // The journey type follows the HomeIclaim preference, and the message screen is opened
        // with the same fileNo either way.
        if(Helper.getBooleanPreference("HomeIclaim")){
            Helper.callJourneyService(JourneyType.HomeIclaimFollowRepair, JourneyType.HomeIclaimSentMessage);
        }else {

            Helper.callJourneyService(JourneyType.IclaimFollowRepair, JourneyType.IclaimSentMessage);
        }
        Intent Homeintent = new Intent(RepairTrackingActivity.this, SendMessageActivity.class);
        Homeintent.putExtra("fileNo", fileNo);
        startActivity(Homeintent);
    }

    public final void initViews() {
        // Finds all views, applies the underline, registers this activity as the listener for the
        // back, phone, route, message and upload views, and attaches a vertical layout manager so
        // the steps list can show an adapter later.
        TextView titleTextView = findViewById(R.id.tv_header_title);
        titleTextView.setText(getString(R.string.title_repair_tracking));

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        stepsRecyclerView = findViewById(R.id.recyclerview_repair_process);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        stepsRecyclerView.setLayoutManager(linearLayoutManager);

        rentACarCard = findViewById(R.id.cardView_rentaCar);
        lastUpdateView = findViewById(R.id.tv_last_update_msg);
        provinceView = findViewById(R.id.tv_province);
        organizationNameView = findViewById(R.id.tv_organization_name);
        distanceView = findViewById(R.id.tv_distance);
        contactNoView = findViewById(R.id.tv_contact_no);
        routeView = findViewById(R.id.tv_route);
        // underline the phone number and the route link
        contactNoView.setPaintFlags(contactNoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        routeView.setPaintFlags(routeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        carNameView = findViewById(R.id.tv_car_name);
        deliveryDateView = findViewById(R.id.tv_delivery_date);
        returnDateView = findViewById(R.id.tv_return_date);
        channelDayCountView = findViewById(R.id.tv_channel_day_count);

        sendMessageButton = findViewById(R.id.btn_send_message);
        sendMessageButton.setOnClickListener(this);
        contactNoView.setOnClickListener(this);
        routeView.setOnClickListener(this);

        findViewById(R.id.btn_upload_missing_files).setOnClickListener(this);

        bottomButtons = findViewById(R.id.ll_bottom_buttons);

        // initViews is called from onCreate before the extras are read, so openIndicator still
        // holds its initial "TRUE" here; onCreate applies the value from the intent afterwards.
        if(openIndicator.equals("TRUE"))
        {
            bottomButtons.setVisibility(View.VISIBLE);
        }
        else
        {
            bottomButtons.setVisibility(View.GONE);
        }
    }

    /**
     * Places the call directly when CALL_PHONE is granted. Otherwise it requests the permission
     * with code 1, either when a rationale should be shown or on the first ask. After an earlier
     * refusal with no rationale, it shows a dialog that leads to the app's system settings page.
     */
    public final void handleCallPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is true after an earlier denial that did not
            // block further prompts, so the system dialog can still be shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

            } else if (PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.CALL_PHONE)) {
                // permission not yet requested
                PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.CALL_PHONE, false);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                showPhonePermissionDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only when the user confirms the dialog; the journey event is logged
                        // before the app details settings page opens.
                        Helper.callJourneyService(JourneyType.IclaimFollowRepair, JourneyType.IclaimFollowRepair, JourneyActionType.SettingsOpen);

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 2);
                    }
                });
            }
        } else {
            dialContactNumber();
        }
    }

    public final void showUploadOptions() {
        // The position of each label is the index passed to the click lambda: 0 is camera, 1 is
        // gallery and 2 is cancel.
        final CharSequence[] items = {getString(R.string.title_take_photo), getString(R.string.title_choose_from_gallery), getString(R.string.action_cancel2)};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.action_upload_missing_file));
        builder.setItems(items, (dialog, which) -> {
            if (which == 0) {
                // The chosen index goes through the permission check in startPhotoSource and
                // reaches launchPhotoSource only when the permission check passes.
                startPhotoSource(0);
            } else if (which == 1) {
                startPhotoSource(1);
            } else if (which == 2) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Requests storage and camera permissions with code 3 when they are not granted and a
     * rationale applies or the camera has not been asked for before. Otherwise it sends the user
     * to settings, and when the check passes it launches the chosen source at once.
     */
    public final void startPhotoSource(int selectedIndex) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        3);

            } else if (PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.CAMERA)) {
                // Records that the camera permission has now been asked for, so a later refusal
                // falls through to the settings dialog instead of asking again.
                PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.CAMERA, false);
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        3);
            } else {
                showPermissionSettingsDialog();
            }
        } else {
            launchPhotoSource(selectedIndex);
        }
    }

    public final void showPermissionSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_need_permissions));
        builder.setMessage(getString(R.string.warning_need_permission));
        // Cancels the dialog before leaving for settings; the negative button only cancels it.
        builder.setPositiveButton(getString(R.string.action_goto_settings), (dialog, which) -> {
            dialog.cancel();
            openAppSettings();
        });
        builder.setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    public final void openAppSettings() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        // Code 101 matches no branch in onActivityResult, so returning from settings does not
        // change anything on this screen.
        startActivityForResult(i, 101);
    }


    /**
     * Index 0 opens the camera and 1 opens the gallery; any other index does nothing.
     */
    public final void launchPhotoSource(int selectedIndex) {
        if (selectedIndex == 0) {
            takePhotoWithCamera();
        } else if (selectedIndex == 1) {
            pickPhotoFromGallery();
        }
    }

    public final void takePhotoWithCamera() {

        boolean status = Helper.getBooleanPreference("HomeIclaim");

        if(status){
            Helper.callJourneyService(JourneyType.HomeIclaimFollowRepair, JourneyType.HomeIclaimFollowRepair, JourneyActionType.TakePhoto);
        }else{
            Helper.callJourneyService(JourneyType.IclaimFollowRepair, JourneyType.IclaimFollowRepair, JourneyActionType.TakePhoto);
        }
        // Clears the shared cache file before launching, so the code 4 branch of onActivityResult
        // only sees a file the camera screen stored during this launch.
        AppState appState = AppState.getInstance();
        appState.setCacheFile(null);

        Intent intent = new Intent(getApplicationContext(), CustomCameraActivity.class);
        // The damage type is passed as the same String.valueOf(DamageType.DAMAGE_HOME) form that
        // isHomeDamage compares against.
        intent.putExtra("damageType", String.valueOf(DamageType.DAMAGE_HOME));
        startActivityForResult(intent, 4);
    }

    public final void pickPhotoFromGallery() {
        boolean status = Helper.getBooleanPreference("HomeIclaim");

        if(status){
            Helper.callJourneyService(JourneyType.HomeIclaimFollowRepair, JourneyType.HomeIclaimFollowRepair, JourneyActionType.SelectGallery);
        }else{
            Helper.callJourneyService(JourneyType.IclaimFollowRepair, JourneyType.IclaimFollowRepair, JourneyActionType.SelectGallery);
        }
        // Picks one image from external media; onActivityResult turns the returned content URI
        // into a file path for code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivityForResult(intent, 2);
    }

    public final void dialContactNumber() {
        Helper.callJourneyService(JourneyType.IclaimFollowRepair, JourneyType.CustomerServices,
                JourneyActionType.PhoneCall);
        // ACTION_CALL places the call without a dialer confirmation and needs CALL_PHONE. Until a
        // suggested-service reply sets contactPhoneNumber, the URI is built from a null value.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + contactPhoneNumber));
        startActivity(callIntent);
    }

    public final void requestSuggestedService() {
        // The progress indicator is hidden in whichever completion callback ServiceFactory
        // invokes, success or failure.
        showProgress();

        SuggestedServiceByAsuCodeRequest request = new SuggestedServiceByAsuCodeRequest(asuCode, userLatitude, userLongitude);
        serviceFactory.getSuggestedServiceByAsuCode(request);
    }

    public final void showPhonePermissionDialog(DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.warning_permission_phone));
        builder.setPositiveButton(getString(R.string.title_ok), listener);
        // A null listener on the negative button just dismisses the dialog.
        builder.setNegativeButton(getString(R.string.action_cancel), null);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage and camera request (code 3) is handled, and only when
        // PermissionUtil.verifyPermissions accepts every result; the gallery is then opened.
        if (requestCode == 3 && PermissionUtil.verifyPermissions(grantResults)) {
            pickPhotoFromGallery();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseObject, ServiceType serviceType) {
        // Progress is hidden first for every reply type, including the null case that shows the
        // crash alert.
        hideProgress();

        if (responseObject == null) {
            showCrashAlertReturnBack();
        } else if (serviceType == ServiceType.GetRentACarDetail) {
            GetRentACarDetailResponse response = (GetRentACarDetailResponse) responseObject;

            // Only the first rent-a-car entry is shown, and the card stays hidden when the list is
            // empty.
            if (response.data.size() > 0) {
                rentACarCard.setVisibility(View.VISIBLE);

                GetRentACarDetailResponse.RentACarDetailItem item = response.data.get(0);
                carNameView.setText(item.araCMARKA + " " + item.araCMODEL + " " + item.araCMODELYIL);
                deliveryDateView.setText(DateHelper.getDateAsFilterString(DateHelper.getDate(item.hizmetiNSAGLAMATAR)));
                returnDateView.setText(DateHelper.getDateAsFilterString(DateHelper.getDate(item.hizmetiNBITISTAR)));
                // The cast drops any fraction, so a tutaRBIRIMADET of 3.0 with a tutaRBIRIM unit
                // shows "3" followed by that unit.
                channelDayCountView.setText(String.valueOf((int) item.tutaRBIRIMADET) + " " + item.tutaRBIRIM);
            }

        } else if (serviceType == ServiceType.GetSteps) {
            GetStepsResponse response = (GetStepsResponse) responseObject;

            if (response.isSuccessful) {
                if (response.getSteps.size() > 0) {
                    steps = response.getSteps;
                    // Sorting has to come before the loop and before reading index 0, because
                    // asuCode is taken from the first step in sorted order.
                    sortSteps(steps);

                    for (GetStepsResponse.GetStepItem item : steps) {
                        // Integer.valueOf throws NumberFormatException for a null or non-numeric
                        // eventstepcode, so every step code is expected to hold digits.
                        if (Integer.valueOf(item.eventstepcode) > currentStepCode) {
                            currentStepCode = Integer.valueOf(item.eventstepcode);
                        }
                    }
                    asuCode = response.getSteps.get(0).asu;
                    // Starts the chain that ends in requestSuggestedService once coordinates
                    // exist; without location permission or with location off, no service request
                    // is sent.
                    fetchCurrentLocation();

                    // Created only after steps is assigned, because the adapter reads the
                    // activity's steps field for both binding and item count.
                    StepsAdapter stepsAdapter = new StepsAdapter();
                    stepsRecyclerView.setAdapter(stepsAdapter);
                    findViewById(R.id.recyclerview_repair_process).setVisibility(View.VISIBLE);
                    findViewById(R.id.service_information_title).setVisibility(View.VISIBLE);
                    findViewById(R.id.service_information_address).setVisibility(View.VISIBLE);
                    findViewById(R.id.service_information_phone).setVisibility(View.VISIBLE);
                } else {
                    // An empty steps list shows a fixed status text and hides the process list and
                    // all three service information blocks.
                    lastUpdateView.setText("Onarım süreci devam ediyor.");
                    findViewById(R.id.recyclerview_repair_process).setVisibility(View.GONE);
                    findViewById(R.id.service_information_title).setVisibility(View.GONE);
                    findViewById(R.id.service_information_address).setVisibility(View.GONE);
                    findViewById(R.id.service_information_phone).setVisibility(View.GONE);
                }
            }
        } else if (serviceType == ServiceType.GetLastStatus) {
            GetLastStatusResponse response = (GetLastStatusResponse) responseObject;
            // An unsuccessful reply or a missing getLastStatus leaves the last update text
            // unchanged.
            if (response.isSuccessful && response.getLastStatus != null) {
                lastUpdateView.setText(response.getLastStatus.eventdescritionlines);
            }
        } else if (serviceType == ServiceType.GetSuggestedServiceByAsuCodeList) {
            GetSuggestedServiceResponse response = (GetSuggestedServiceResponse) responseObject;

            if (response.isSuccessful) {
                if (response.data.size() > 0) {
                    // Only the first suggested service is used, and its first phone contact
                    // becomes the number dialled by dialContactNumber.
                    GetSuggestedServiceResponse.SuggestedServiceItem item = response.data.get(0);
                    organizationNameView.setText(item.organizationFullName);
                    contactPhoneNumber = item.contactMethods.phoneContacts.get(0).localNumber;
                    contactNoView.setText(contactPhoneNumber);

                    // These coordinates feed both the distance shown below and the map query in
                    // openMap.
                    destinationLatitude = item.contactMethods.inPersonContact.geographicAddress.globalPositionAddress.latitude;
                    destinationLongitude = item.contactMethods.inPersonContact.geographicAddress.globalPositionAddress.longitude;

                    // Computed from the user fix and the service location, then formatted and
                    // shown with a " km" suffix.
                    double distance = Helper.twoLocationDistance(userLatitude, userLongitude, destinationLatitude, destinationLongitude);
                    distanceView.setText(decimalFormat.format(distance) + " km");

                    provinceView.setText(item.contactMethods.inPersonContact.geographicAddress.streetAddress);

                    findViewById(R.id.service_information_title).setVisibility(View.VISIBLE);
                    findViewById(R.id.service_information_address).setVisibility(View.VISIBLE);
                    findViewById(R.id.service_information_phone).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.service_information_title).setVisibility(View.GONE);
                    findViewById(R.id.service_information_address).setVisibility(View.GONE);
                    findViewById(R.id.service_information_phone).setVisibility(View.GONE);
                }
            }
        } else if (serviceType == ServiceType.UploadMissingDocuments) {
            UploadMissingDocumentsResponse response = (UploadMissingDocumentsResponse) responseObject;

            if (response.isSuccessful) {
                // The reply data is shown in a dialog only when the upload succeeds.
                showMessageDialog(response.data);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse responseObject, ServiceType serviceType) {
        // A failed call only hides progress; views keep their earlier state and no message is
        // shown here.
        hideProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result is read from the shared cache file rather than from the intent, and
        // resultCode is not checked; a null file, such as after cancelling, means nothing is
        // uploaded.
        if(requestCode == 4){
            AppState appState = AppState.getInstance();
            File createdFile = appState.getCacheFile();

            if (createdFile != null) {
                addDocumentFromFile(createdFile);
                submitMissingDocuments();
            }
        }else {
            // The gallery branch also needs RESULT_OK; the URI is resolved to a real path,
            // compressed, added to the list and sent.
            if (requestCode == 2 && resultCode == RESULT_OK) {
                Uri uri = data.getData();

                try {
                    File selectedImageFile = new File(Helper.getRealPathFromUri(getApplicationContext(), uri));
                    selectedImageFile = fileCompressor.compressToFile(selectedImageFile);
                    addDocumentFromFile(selectedImageFile);
                    submitMissingDocuments();
                } catch (IOException e) {
                    // A compression or file failure is only logged, and no document is added or
                    // sent.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the image bytes, encodes them with flag 0 (Base64.DEFAULT, which wraps lines at 76
     * characters), and adds an item with a fixed "jpg" type and the file's name. Every 3 input
     * bytes become 4 output characters.
     */
    public final void addDocumentFromFile(File file) {
        byte[] bytes = ImageUtil.imageToByteArray(file.getPath());

        String encodedString = Base64.encodeToString(bytes, 0);

        UploadMissingDocumentItem documentItem = new UploadMissingDocumentItem("jpg", file.getName(), encodedString);
        missingDocuments.add(documentItem);
    }

    public final void submitMissingDocuments() {
        showProgress();

        // The identifier comes from the "customerId" preference and is sent with fileNo and the
        // full document list.
        String tckn = Helper.getStringPreference("customerId");

        UploadMissingDocumentsRequest request = new UploadMissingDocumentsRequest(fileNo, tckn, missingDocuments);
        // A new ServiceFactory replaces the field, so the upload reply comes back to this activity
        // through the same delegate method.
        serviceFactory = new ServiceFactory(this);
        serviceFactory.uploadMissingDocuments(request);
    }

    /**
     * Binds one row per entry in the activity's steps list, with a green column segment, a tick on
     * the current step and grouping of rows that share a step code.
     */
    public class StepsAdapter extends RecyclerView.Adapter<StepsAdapter.StepViewHolder> {

        @Override
        public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated from listitem_repair_process without being attached to the
            // parent; RecyclerView attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_repair_process, parent, false);
            return new StepViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StepViewHolder holder, int i) {
            GetStepsResponse.GetStepItem item = steps.get(i);
            // The title shows the code and the event title, so code "2" with title T reads "2. T".
            holder.nameView.setText(String.format("%s. %s", item.eventstepcode, item.eventtitle));
            holder.dateView.setText(item.tarih);
            holder.descriptionView.setText(item.eventdescritionlines);
            holder.nameView.setVisibility(View.VISIBLE);
            // Holders are recycled, so the tick visibility and emptyView are reset to their
            // defaults before the conditions below change them.
            holder.tickView.setVisibility(holder.tickDefaultVisibility);
            holder.emptyView.setVisibility(View.VISIBLE);

            // parseInt throws NumberFormatException for a non-numeric code, the same rule the
            // highest-code loop relies on.
            int localCode = Integer.parseInt(item.eventstepcode);

            // the first step's column starts below a top margin
            if(i==0)
            {
                // The column is 15dp wide and fills the row height, with a 10dp left and top
                // margin.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DeviceUtils.dpToPx(15), RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(DeviceUtils.dpToPx(10), DeviceUtils.dpToPx(10), 0, 0);
                holder.greenColumnView.setLayoutParams(params);
            }

            // The current step row gets a column only 10dp tall and a visible tick, which marks
            // where progress stops.
            if (localCode == currentStepCode) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(10));
                params.setMargins(DeviceUtils.dpToPx(10), 0, 0, 0);
                holder.greenColumnView.setLayoutParams(params);
                holder.tickView.setVisibility(View.VISIBLE);
            } else if (i + 1 < steps.size()) {
                int nextLocalCode = Integer.parseInt(steps.get(i + 1).eventstepcode);
                // When the next row repeats this code, emptyView is hidden so the two rows join;
                // with codes 1, 1, 2, row 0 hides its spacer.
                if (localCode == nextLocalCode) {
                    holder.emptyView.setVisibility(View.GONE);
                }
            }

            // When this row's eventstepcode matches the previous row in the list, the title and
            // tick are hidden so a repeated step shows only its date and description.
            if (i > 0 && item.eventstepcode.equals(steps.get(i - 1).eventstepcode)) {
                holder.nameView.setVisibility(View.GONE);
                holder.tickView.setVisibility(View.GONE);
            }

            // previousStepCode keeps the eventstepcode of the last row bound.
            previousStepCode = item.eventstepcode;
        }

        @Override
        public int getItemCount() {
            // Sized from the activity's steps field, which is non-null whenever this adapter is
            // attached.
            return steps.size();
        }

        public class StepViewHolder extends RecyclerView.ViewHolder {
            public ImageView greenColumnView, tickView;
            public TextView nameView;
            public TextView dateView;
            public TextView descriptionView;
            public View emptyView;
            public int tickDefaultVisibility;

            /**
             * Looks up the row views once per holder so binding only sets text, visibility and
             * layout parameters.
             */
            public StepViewHolder(@NonNull View itemView) {
                super(itemView);

                greenColumnView = itemView.findViewById(R.id.iv_green_column);
                tickView = itemView.findViewById(R.id.iv_tick);
                // Records the tick visibility from the inflated layout, so binding can restore it
                // on recycled rows.
                tickDefaultVisibility = tickView.getVisibility();
                nameView = itemView.findViewById(R.id.tv_name);
                dateView = itemView.findViewById(R.id.tv_date);
                descriptionView = itemView.findViewById(R.id.tv_description);
                emptyView = itemView.findViewById(R.id.view_empty);
            }
        }
    }

    public final void openDamagePhotoUpload(){

        // The selected claim in AppState gets this fileNo before the upload screen opens, and the
        // fileNo is also passed as the "dosyaNo" extra.
        AppState.getInstance().getSelectedClaim().setFileNo(fileNo);

        Intent intent = new Intent(RepairTrackingActivity.this, DamagePhotoUploadWithoutPoints.class);
        intent.putExtra("dosyaNo", fileNo);
        startActivity(intent);
    }

    public final boolean isHomeDamage() {
        // Matches only the exact String.valueOf form of DAMAGE_HOME; an empty damageType is never
        // home damage.
        return damageType.equals(String.valueOf(DamageType.DAMAGE_HOME));
    }

    public final void readDamageType() {

        try {
            // Any exception while reading the extra leaves damageType as "", which sends uploads
            // through the camera and gallery choice.
            damageType = getIntentString("damageType");

        } catch (Exception ignored) {
            damageType = "";
        }
    }

    // location

    public FusedLocationProviderClient locationClient;
    /**
     * The same callback instance is passed to requestLocationUpdates and to removeLocationUpdates
     * in onDestroy; a different instance would not stop the updates.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            locationResult.getLastLocation();
        }
    };

    /**
     * Both coarse and fine location are required; granting only one of them counts as no
     * permission here.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With permission and location enabled, it reads the last known location or falls back to a
     * single active update. With location off, it opens the location settings. Without permission,
     * it shows a non-cancelable permission dialog.
     */
    public final void fetchCurrentLocation() {
        if (hasLocationPermission()) {
            if (isLocationEnabled()) {
                // The last known location can be null, for example right after the device has
                // booted, or the lookup can fail, and that case falls back to active updates.
                locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        Location location = task.isSuccessful() ? task.getResult() : null;
                        if (location == null) {
                            startLocationUpdates();
                        } else {
                            // Coordinates are stored before the request because
                            // requestSuggestedService reads them from these fields.
                            userLatitude = location.getLatitude();
                            userLongitude = location.getLongitude();

                            requestSuggestedService();
                        }
                    }
                });
            } else {
                // This path sends no service request, so the service information stays empty after
                // the user returns from settings.
                Helper.callJourneyService(JourneyType.IclaimFollowRepair, JourneyType.IclaimFollowRepair, JourneyActionType.LocationAccess);
                Intent gpsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(gpsIntent);
            }

        } else {
            LocationPermissionDialog dialog = new LocationPermissionDialog();
            // setCancelable(false) keeps the dialog from closing on back press or an outside tap,
            // so the user has to answer it.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "tag");
        }
    }

    public final boolean isLocationEnabled() {
        // Either the GPS or the network provider being enabled counts as location on.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The lint check is suppressed because the only caller reaches this method after
     * hasLocationPermission has returned true.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The interval is in milliseconds, and setNumUpdates(1) ends the request after the first
        // fix.
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);

        // A fresh client replaces the field, and onDestroy removes updates through whichever
        // client is stored last.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }
}
