/*
 * Shows a list of contracted service centres as map markers around a given location and lets the
 * user inspect one, call it, route to it, open its detail screen or pick it for a damage claim.
 * The map callback adds the markers and positions the camera. Marker clicks fill a bottom info
 * panel and set selectedItem, which the call, route, detail and select actions then read. Picking
 * a centre starts a two-step chain: a claim notice is sent, and its success callback stores the
 * returned file number. One second later the damage photos are uploaded, and that success callback
 * opens the created damage file screen.
 */
package app.quanefen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.HasarIhbarGirisRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.IhbarEden;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SaveAdditionalDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.HasarIhbarGirisResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.CustomAxaLoginModel;
import com.dalnetix.fit.Model.custom.CustomClaimSelectedModel;
import com.dalnetix.fit.Model.custom.CustomDamagePointModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.iclaim.CreatedDamagePreFileActivity;
import com.dalnetix.fit.activity.institutes.InstitutesDetailActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.reflect.TypeToken;

import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContractedServicesMapFragment extends BaseFragment implements ServiceBase.ServiceDelegate {
    public GoogleMap googleMap;
    /**
     * Services shown as markers; an entry is only mappable when both coordinate strings are
     * non-empty, and onMapReady reads element 0 unless the custom-location branch is taken.
     */
    public List<GetContractedServicesResponse.ItemData> contractedServices;
    /**
     * The user's position: it gets its own marker, is the camera target of the location button,
     * and is the initial camera target when useCustomLocation is set and focusFirst is not.
     */
    public LatLng location;
    public TextView searchFilterInfo;
    public RelativeLayout infoLayout;

    public ImageView itemIcon;
    public TextView itemTitle;
    public TextView itemDistance;
    public TextView itemAddress;
    public TextView itemStatus;
    public TextView itemPhone;
    public ImageView phoneLogo;
    public LinearLayout routeButton;
    public View itemLine;

    public Button selectButton;
    public ImageView closeButton;
    /**
     * The service whose panel is showing; it stays null until a marker click matches a service,
     * and the call, route, detail and select actions all dereference it.
     */
    public GetContractedServicesResponse.ItemData selectedItem = null;
    /**
     * When true, the select button and divider are hidden, so no claim can be started from this
     * screen.
     */
    public boolean filtersHidden;
    public FloatingActionButton locationButton;
    /**
     * Number of active search filters; a positive count shows the edit-filters link with the count
     * appended, and zero hides it.
     */
    public int filterCount = 0;

    /**
     * File number returned by the claim notice call, stored before the photo upload and later
     * parsed as an integer and passed to the damage file screen.
     */
    public String claimFileNo;
    public ServiceFactory serviceFactory;


    /**
     * The lint suppression covers onMapReady, which calls setMyLocationEnabled, a call lint flags
     * for the location permission check.
     */
    @SuppressLint("MissingPermission")
    public OnMapReadyCallback mapReadyCallback = this::onMapReady;
    /**
     * When true, the camera starts on the first service and its panel opens at once.
     */
    public boolean focusFirst;
    public boolean useCustomLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {

        View v = inflater.inflate(R.layout.fragment_maps, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        // The map is looked up as a child fragment of the inflated layout; if it is absent, no map
        // callback is registered and no markers are ever drawn.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null)
            mapFragment.getMapAsync(mapReadyCallback);

        // Created before any click can call sendClaimNotice; this fragment is the delegate that
        // receives both service results.
        serviceFactory = new ServiceFactory(this);

        bindViews(view);
    }

    public ContractedServicesMapFragment(LatLng location, List<GetContractedServicesResponse.ItemData> contractedServices, boolean focusFirst, boolean useCustomLocation, int filterCount, boolean filtersHidden) {
        this.location = location;
        this.contractedServices = contractedServices;
        this.focusFirst = focusFirst;
        this.useCustomLocation = useCustomLocation;
        this.filterCount = filterCount;
        this.filtersHidden = filtersHidden;
    }

    /**
     * Used when the system recreates the fragment: an empty map until the screen shows a new one.
     */
    public ContractedServicesMapFragment() {
        // With an empty list, useCustomLocation true and focusFirst false, onMapReady takes the
        // custom-location branch and never reads the first list element, so recreation does not
        // index an empty list.
        this(new LatLng(0, 0), new ArrayList<>(), false, true, 0, false);
    }

    public final void bindViews(View view) {
        searchFilterInfo = view.findViewById(R.id.services_search_filter_info);
        // For example, filterCount 3 gives the label ending in "(3)"; clicking it leaves this
        // screen through the activity's back handling.
        if (this.filterCount > 0) {
            searchFilterInfo.setText("Arama Seçeneklerini Düzenle (" + this.filterCount + ")");
            searchFilterInfo.setOnClickListener(this::onFilterInfoClick);
            searchFilterInfo.setVisibility(View.VISIBLE);
        } else {
            searchFilterInfo.setVisibility(View.GONE);
        }

        infoLayout = view.findViewById(R.id.map_point_info_contracted_service);
        itemIcon = infoLayout.findViewById(R.id.list_item_icon);
        itemTitle = infoLayout.findViewById(R.id.list_item_title);
        itemDistance = infoLayout.findViewById(R.id.list_item_distance);
        itemAddress = infoLayout.findViewById(R.id.list_item_address);
        itemStatus = infoLayout.findViewById(R.id.list_item_status);
        itemPhone = infoLayout.findViewById(R.id.list_item_phone);
        phoneLogo = infoLayout.findViewById(R.id.list_item_phone_logo);
        routeButton = infoLayout.findViewById(R.id.list_item_route);
        itemLine = infoLayout.findViewById(R.id.list_item_line);

        selectButton = infoLayout.findViewById(R.id.list_item_select);
        closeButton = infoLayout.findViewById(R.id.list_item_close);

        locationButton = view.findViewById(R.id.map_location);

        // Must run after itemLine and selectButton are bound above, since it changes their
        // visibility.
        setFilterVisibility(this.filtersHidden);

        bindClickListeners();
    }

    private void onMapReady(GoogleMap googleMap) {
        LatLng defaultLocation;

        // Uses the user position only when it is asked for and no service should be focused; every
        // other case reads the first service, so the list must then be non-empty with parseable
        // coordinates.
        if (useCustomLocation && !focusFirst) {
            defaultLocation = new LatLng(location.latitude, location.longitude);
        } else {
            defaultLocation = new LatLng(Double.parseDouble(this.contractedServices.get(0).latitude) , Double.parseDouble(this.contractedServices.get(0).longitude));
        }

        this.googleMap = googleMap;
        // Service markers are added first, then the user marker with a different icon; the user
        // marker is added even when the camera starts elsewhere.
        addServiceMarkers(googleMap);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(this.location);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_radio_checked));
        googleMap.addMarker(markerOptions);


        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Zoom 10 is also used by moveCameraTo, so the location button returns to the same zoom
        // level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation , 10));
        googleMap.setMyLocationEnabled(false);

        googleMap.setOnMarkerClickListener(this::onMarkerClick);

        // The panel is looked up by the first service's coordinates, exactly as a click on its
        // marker would be.
        if (focusFirst) {
            showInfoPanel(true , new LatLng(Double.parseDouble(this.contractedServices.get(0).latitude) , Double.parseDouble(this.contractedServices.get(0).longitude)));
        }
    }

    private boolean onMarkerClick(Marker marker) {
        //fill info with marker content
        //show info panel
        showInfoPanel(true, marker.getPosition());
        // Returning false lets the map also run its default marker handling after the panel is
        // shown.
        return false;
    }

    public final void bindClickListeners() {
        infoLayout.setOnClickListener(this::onInfoClick);
        locationButton.setOnClickListener(this::onLocationButtonClick);
        closeButton.setOnClickListener(this::onCloseClick);
        selectButton.setOnClickListener(this::onSelectClick);
    }


    //region Callbacks
    private void onInfoClick(View view) {
        // Enter and exit are paired through finally, so the exit call runs even if the handler
        // throws; every click handler below uses the same wrapping.
        ClickTracker.onClickEnter(view);
        try {
            handleClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onLocationButtonClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onCloseClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onSelectClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onFilterInfoClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            // go back to search filter
            getActivity().onBackPressed();
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onPhoneClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onPhoneLogoClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onRouteClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Routes every wrapped click by view id; the phone number and the phone icon share one action,
     * and unknown ids are ignored.
     */
    public final void handleClick(int id) {
        switch (id) {
            case R.id.map_point_info_contracted_service:
                openInstituteDetail();
                break;
            case R.id.map_location:
                moveCameraTo(this.location);
                break;
            case R.id.list_item_close:
                // close listitem
                showInfoPanel(false, null);
                break;
            case R.id.list_item_select:
                sendClaimNotice();
                break;
            case R.id.list_item_route:
                openRoute();
                break;
            case R.id.list_item_phone:
            case R.id.list_item_phone_logo:
                callServiceCenter();
                break;
            default:
                break;
        }
    }
    //endregion

    public final void addServiceMarkers(GoogleMap googleMap) {
        for (int i = 0; i < this.contractedServices.size(); i++) {
            // Entries with an empty coordinate string are skipped, so they get no marker and can
            // never be selected through findAndShowService, which applies the same check.
            if (!this.contractedServices.get(i).latitude.isEmpty() && !this.contractedServices.get(i).longitude.isEmpty()) {
                LatLng location = new LatLng(Double.parseDouble(this.contractedServices.get(i).latitude), Double.parseDouble(this.contractedServices.get(i).longitude));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(location);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_service));
                googleMap.addMarker(markerOptions);
            }
        }
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the panel layout collapses the freed space.
     */
    public final void setFilterVisibility(boolean hidden) {
        if (hidden) {
            itemLine.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
        } else {
            itemLine.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing depends on the lookup: if no service has ever matched, the panel stays hidden and
     * the location button stays visible.
     */
    public final void showInfoPanel(boolean show, LatLng location) {
        if (show) {
            findAndShowService(location);
            if (selectedItem == null)
                return;
            infoLayout.setVisibility(View.VISIBLE);
            setLocationButtonVisible(false);
        } else {
            infoLayout.setVisibility(View.GONE);
            setLocationButtonVisible(true);
        }
    }

    public final void setLocationButtonVisible(boolean visible) {
        if (visible)
            locationButton.setVisibility(View.VISIBLE);
        else
            locationButton.setVisibility(View.GONE);
    }

    public final void callServiceCenter() {
        Helper.callJourneyService(JourneyType.AxaContractedServicesMap,JourneyType.AxaContractedServicesMap, JourneyActionType.CallCenter);
        // Strips parentheses and spaces, then prefixes a zero for numbers under 11 characters; for
        // example "(212) 555 00 00" becomes "2125550000" (10 characters) and then "02125550000".
        // Longer numbers are dialled as they are.
        String filteredPhoneNo = selectedItem.phoneNumber.replace("(", "").replace(")", "").replaceAll(" ", "");
        if (filteredPhoneNo.length() < 11)
            filteredPhoneNo = "0" + filteredPhoneNo;

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + filteredPhoneNo));
        startActivity(intent);
    }

    public final int getCarIconResource() {
        return R.drawable.ic_car;
    }

    public final void openRoute() {
        Helper.callJourneyService(JourneyType.AxaContractedServicesMap, JourneyType.AxaContractedServicesMap, JourneyActionType.OpenMap);
        String google_maps_link = "http://maps.google.com/maps?q=loc:" + selectedItem.latitude + "," + selectedItem.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(google_maps_link));
        // Restricting the intent to the Google Maps package means the route opens only in that app
        // rather than in any map handler.
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    public final void setAgreementText(TextView txtValue, String value) {
        // Any of these placeholder values hides the view; otherwise the prefix string and the
        // value are joined and the first 16 characters are bolded, which needs the joined text to
        // be at least 16 characters long.
        if (value.equals("") || value.equals("-") || value.equals("- ") || value.equals(" -") || value.isEmpty()) {
            txtValue.setVisibility(View.GONE);
        } else {
            String agreementText = getString(R.string.activity_institutes_detail_agreement) + value;
            SpannableString spannable = new SpannableString(agreementText);
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            txtValue.setText(spannable);
            txtValue.setVisibility(View.VISIBLE);
        }
    }

    public final void findAndShowService(LatLng location) {

        GetContractedServicesResponse.ItemData sevice = null;

        for ( int i = 0; i < contractedServices.size(); i ++) {
            if (!contractedServices.get(i).latitude.isEmpty() && !contractedServices.get(i).longitude.isEmpty())
                if (new LatLng(Double.parseDouble(contractedServices.get(i).latitude), Double.parseDouble(contractedServices.get(i).longitude)).equals(location)) {
                    sevice = contractedServices.get(i);
                    break;
                }
        }

        // On no match, selectedItem and the panel fields keep their previous values.
        if (sevice != null) {
            selectedItem = sevice;
            itemIcon.setImageResource(getCarIconResource());
            itemTitle.setText(sevice.serviceName);
            itemDistance.setText(String.valueOf(sevice.distance));
            itemAddress.setText(sevice.address);
            String status = "";
            // The status passed is always empty, so setAgreementText always hides the status line
            // here.
            setAgreementText(itemStatus, status);
            itemPhone.setText(sevice.phoneNumber);

            // Phone and route listeners are set on each successful match, replacing the earlier
            // ones; they read selectedItem when clicked.
            itemPhone.setOnClickListener(this::onPhoneClick);
            phoneLogo.setOnClickListener(this::onPhoneLogoClick);
            routeButton.setOnClickListener(this::onRouteClick);
        }
    }

    public final void openInstituteDetail() {
        Helper.callJourneyService(JourneyType.AxaContractedServicesMap, JourneyType.AxaInstitutionDetail);
        // The selected service itself is passed as the extra, so it must be non-null, which holds
        // because the panel is only clickable once a service has matched.
        Intent intent = new Intent(getActivity(), InstitutesDetailActivity.class)
                .putExtra("institutionData", selectedItem);
        startActivity(intent);
    }

    public final void moveCameraTo(LatLng location) {
        // googleMap is assigned only in onMapReady, so this needs the map to be ready first.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location , 10));
    }

    /**
     * Forwards every argument to the full constructor unchanged.
     */
    public  static ContractedServicesMapFragment newInstance(LatLng location, List<GetContractedServicesResponse.ItemData> contractedServices, boolean focusFirst, boolean useCustomLocation, int filterCount, boolean filtersHidden) {
        ContractedServicesMapFragment f = new ContractedServicesMapFragment(location, contractedServices, focusFirst, useCustomLocation, filterCount, filtersHidden);
        return f;
    }


    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType serviceType) {
        hideLoading();

        // The result is cast by service type, so each branch assumes the factory delivers the
        // matching response class.
        if (serviceType == ServiceType.HasarIhbarGiris) {
            HasarIhbarGirisResponse response = (HasarIhbarGirisResponse) object;

            if (response.isSuccessful) {
                if (response.hasAnyError) {
                    // Only the first entry of the error list is shown.
                    showError(new ExceptionInfoResponse(response.errorList.get(0), 0));
                } else {
                    // A successful response with a null result ends the chain here with the
                    // loading indicator already hidden.
                    if (response.result != null) {
                        claimFileNo = response.result.dosyaNo;

                        // Loading is shown again straight after hideLoading above, so the
                        // indicator stays up through the one-second delay and the upload.
                        showLoading();

                        // The upload runs one second later on the timer's own background thread,
                        // not the main thread, and only after claimFileNo has been stored.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                sendAdditionalDocuments();
                            }
                        }, 1000);
                    }
                }
            } else {
                showError(new ExceptionInfoResponse(getString(R.string.error_damage_enter), 0));
            }
        } else if (serviceType == ServiceType.SaveAdditionalDocuments) {
            // An unsuccessful upload response hides the loading indicator and shows nothing
            // further.
            BaseResponse response = (BaseResponse) object;
            if (response.isSuccessful) {
                openDamageFiles();
            }
        }
    }

    public final void sendClaimNotice() {
        showLoading();

        // Claim details come from shared app state filled on earlier screens, and the damage place
        // is the app state's selected text.
        CustomClaimSelectedModel selectedClaim = AppState.getInstance().getSelectedClaim();

        String plaka1 = selectedClaim.getCityCode();
        String plaka2 = selectedClaim.getProvinenceCode();
        String aciklama = selectedClaim.getDamageDescription();
        String kazaVerenAracPlaka = selectedClaim.getClaimCode();
        // The date and time are joined with one space and parsed by DateHelper, so both parts must
        // match the format it expects.
        String eventDate = selectedClaim.getDamageDate() + " " + selectedClaim.getDamageTime();
        String tutanakID = selectedClaim.getTutanakTipiCode();
        String hasarYeri = AppState.getInstance().getSelectedText();
        String ihbarNo = selectedClaim.getIhbarGirisGuid();

        Date claimEvent = DateHelper.getDate(eventDate);
        Integer agent = 1;
        Integer carIsWorking = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(claimEvent);
        // The expertise date is the event date plus one calendar day, so an event on the 31st of a
        // month rolls over to the 1st of the next.
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        String expertiseDate = DateHelper.getDateWithTimeFormat(tomorrow);

        // Reporter details are read from the login model stored under the key "axaLoginModel"; the
        // customer id serves both as the reporter id and as the person filing the notice.
        CustomAxaLoginModel axaLoginModel = (CustomAxaLoginModel) Helper.getStoredModelData(new TypeToken<CustomAxaLoginModel>(){}.getType(), "axaLoginModel");
        String ihbarEden_adi = axaLoginModel.getfName();
        String ihbarEden_sayad = "";
        String ihbarEden_soyadi = axaLoginModel.getlName();
        String ihbarEden_tckn = axaLoginModel.getCustomerId();
        String ihbarEden_tel = axaLoginModel.getGsm();

        IhbarEden ihbarEden = new IhbarEden(ihbarEden_adi, ihbarEden_soyadi, ihbarEden_tckn, ihbarEden_tel, ihbarEden_sayad);
        // The chosen service's id goes into the notice's note field, which requires a selected
        // service; the select button is reachable only from a visible panel.
        String ihbarNot = selectedItem.id.toString();
        Integer ihbarYeriID = 0;
        String ihbariDuzenleyen = axaLoginModel.getCustomerId();
        String kazaIhbarTipi = "2";
        Integer ihbarinDegerlendirilmesi = 1;

        HasarIhbarGirisRequest request = new HasarIhbarGirisRequest(ihbarNo, ihbarNot, aciklama, plaka1, plaka2,
                kazaVerenAracPlaka, eventDate, agent, ihbarEden, carIsWorking, expertiseDate, ihbarinDegerlendirilmesi,
                hasarYeri, ihbariDuzenleyen, tutanakID, ihbarYeriID, kazaIhbarTipi);

        // The result arrives in onServiceCompleteSuccessfully or onServiceCompleteFailure with the
        // claim notice service type.
        this.serviceFactory.hasarIhbarGiris(request);
    }

    public final void sendAdditionalDocuments() {
        showLoading();
        List<CustomDamagePointModel> damagePoints =  AppState.getInstance().getDamagePoints();
        List<SaveAdditionalDocumentsRequest.ParcaFotograflar> parcaFotograflar = new ArrayList<>();

        // Photos from every damage point are flattened into one list, skipping any without encoded
        // image data and copying each kept one into a fresh request object.
        for(CustomDamagePointModel model : damagePoints) {
            for(SaveAdditionalDocumentsRequest.ParcaFotograflar pf : model.getParcaFotograflar()) {
                if (!Helper.isEmptyString(pf.base64)){
                    parcaFotograflar.add(new SaveAdditionalDocumentsRequest.ParcaFotograflar(pf.adi, pf.base64, pf.hasarTipi));
                }
            }
        }

        CustomClaimSelectedModel selectedClaim = AppState.getInstance().getSelectedClaim();

        // claimFileNo must hold a numeric string here, since it is parsed with Integer.parseInt;
        // the last argument is an empty list.
        SaveAdditionalDocumentsRequest request = new SaveAdditionalDocumentsRequest(Integer.parseInt(this.claimFileNo),
                selectedClaim.getSigortaliAracTipiID(), parcaFotograflar, new ArrayList<>());

        this.serviceFactory.saveAdditionalDocuments(request);

    }

    public final void openDamageFiles() {
        Helper.callJourneyService(JourneyType.AxaContractedServices, JourneyType.IclaimDamageFiles);
        Intent intent = new Intent(getActivity(), CreatedDamagePreFileActivity.class);
        // The file number is passed on as the original string rather than the parsed integer.
        intent.putExtra("dosyaNo", this.claimFileNo);
        startActivity(intent);
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        hideLoading();
        // Every failure, from either the claim notice or the photo upload, shows the same
        // damage-entry error message and ignores the details passed in.
        showError(new ExceptionInfoResponse(getString(R.string.error_damage_enter), 0));
    }
}
