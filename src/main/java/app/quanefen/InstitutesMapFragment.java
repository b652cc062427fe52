/*
 * Shows institutions as markers on a Google map, with an info panel for the tapped one and a
 * button that recenters on a reference location. The panel offers dialing, directions and a detail
 * screen. The constructor stores the location, list, focus mode and six type filters.
 * onViewCreated requests the map and binds the panel, and mapReadyCallback later adds markers,
 * places the camera and may open the panel. A tapped marker is matched to a record by its
 * coordinates and becomes selectedInstitution, which the dial, route and detail actions read. An
 * offline list response is filtered by type and redrawn.
 */
package app.quanefen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.institutes.InstitutesDetailActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.rentarex.state.ClickTracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.List;

public class InstitutesMapFragment extends BaseFragment implements ServiceBase.ServiceDelegate {

    /**
     * These type filters are read only by filterInstitutions, and they are final, set once by the
     * constructor.
     */
    public final boolean showHospitals;
    public final boolean showDoctors;
    public final boolean showDentists;
    public final boolean showPharmacies;
    public final boolean showNonEmergencyPharmacies;
    public final boolean showMedicalCenters;
    /**
     * Null until mapReadyCallback runs, and moveCamera returns early while it is null.
     */
    public GoogleMap googleMap;
    public RelativeLayout pointInfoLayout;
    public FloatingActionButton locationButton;
    // Info window items
    public ImageView closeButton, iconView, phoneLogoView;
    public TextView titleView, distanceView, addressView, statusView, phoneView;
    public LinearLayout routeView;
    /**
     * The reference point. It gets its own marker, it is the camera target when institution
     * coordinates are not used, and the location button returns the camera to it.
     */
    public LatLng location;
    /**
     * filterInstitutions replaces this with the filtered list. showInstitutionAt searches this
     * list, so after filtering only records of shown types can be selected.
     */
    public List<GetInstitutionListResponse.InstitutionData> institutions;
    /**
     * Set by showInstitutionAt and read by openDetails, dialPhone and openDirections. Closing the
     * panel does not clear it.
     */
    public GetInstitutionListResponse.InstitutionData selectedInstitution = null;
    /**
     * When true, the camera goes to the first record that has coordinates, and the panel opens for
     * the first list entry.
     */
    public boolean focusOnInstitution;
    /**
     * When false, the camera also targets a record's coordinates instead of location. The map's
     * own location layer stays disabled either way.
     */
    public boolean showUserLocation;

    /**
     * Arguments are kept only in fields, not in a Bundle; a fragment rebuilt by the system through
     * the no-argument constructor shows an empty map until the screen shows a new one.
     */
    public InstitutesMapFragment() {
        // The defaults are the origin as location, an empty list, showUserLocation true and every
        // filter off. With every filter off, filterInstitutions leaves the markers and list
        // unchanged.
        this(new LatLng(0, 0), new ArrayList<>(), false, true, false, false, false, false, false,
                false);
    }

    public InstitutesMapFragment(LatLng location,
            List<GetInstitutionListResponse.InstitutionData> institutions, boolean focusOnInstitution,
            boolean showUserLocation, boolean showHospitals, boolean showDoctors, boolean showDentists,
            boolean showPharmacies, boolean showNonEmergencyPharmacies, boolean showMedicalCenters) {
        this.location = location;
        this.institutions = institutions;
        this.focusOnInstitution = focusOnInstitution;
        this.showUserLocation = showUserLocation;
        this.showHospitals = showHospitals;
        this.showDoctors = showDoctors;
        this.showDentists = showDentists;
        this.showPharmacies = showPharmacies;
        this.showNonEmergencyPharmacies = showNonEmergencyPharmacies;
        this.showMedicalCenters = showMedicalCenters;
    }

    public static InstitutesMapFragment newInstance(LatLng location,
            List<GetInstitutionListResponse.InstitutionData> institutions, boolean focusOnInstitution,
            boolean showUserLocation, boolean showHospitals, boolean showDoctors, boolean showDentists,
            boolean showPharmacies, boolean showNonEmergencyPharmacies, boolean showMedicalCenters) {
        return new InstitutesMapFragment(location, institutions, focusOnInstitution, showUserLocation,
                showHospitals, showDoctors, showDentists, showPharmacies, showNonEmergencyPharmacies,
                showMedicalCenters);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map lives in a child fragment found by id in the inflated layout. If that fragment
        // is absent, no map callback is requested and no markers are ever added.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(mapReadyCallback);
        }
        new ServiceFactory(this);
        // Binds the panel views and wires their listeners. setInfoVisible and showInstitutionAt
        // depend on these fields.
        bindViews(view);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType requestType) {
        // The progress dialog is dismissed on success and failure alike, before the response is
        // inspected.
        dismissProgressDialog();
        // Only the offline institution list is handled. Other request types and unsuccessful
        // responses just close the progress dialog.
        if (requestType == ServiceType.GetInstitutionListOffline) {
            GetInstitutionListResponse getInstitutionListResponse =
                    (GetInstitutionListResponse) response;
            if (getInstitutionListResponse.isSuccessful)
                onInstitutionsLoaded(getInstitutionListResponse);
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exception, ServiceType requestType) {
        dismissProgressDialog();
    }

    /**
     * This field lambda is created during construction, but it reads location, institutions and
     * the flags only when the map invokes it, so it sees their values at that moment. The
     * missing-permission lint warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    public final OnMapReadyCallback mapReadyCallback = googleMap -> {
        // Default zoom location
        LatLng institutionLoc = new LatLng(location.latitude, location.longitude);
        // Only showUserLocation true with focusOnInstitution false keeps location as the camera
        // target. Every other combination looks for institution coordinates.
        if (!showUserLocation || focusOnInstitution) {
            String latitude = "", longitude = "";
            // Setting i to the list size ends the loop at the first record that has both
            // coordinates. If no record has both, the last record's values remain, and an empty
            // list leaves both strings empty.
            for (int i = 0; i < institutions.size(); i++) {
                latitude = institutions.get(i).latitude;
                longitude = institutions.get(i).longitude;
                if (!latitude.isEmpty() && !longitude.isEmpty())
                    i = institutions.size();
            }
            if (!latitude.isEmpty() && !longitude.isEmpty()) {

                // Appending ".0" turns an integer string such as "41" into "41.0". A non-numeric
                // string makes parseDouble throw NumberFormatException.
                if (!latitude.contains("."))
                    latitude = latitude + ".0";
                if (!longitude.contains("."))
                    longitude = longitude + ".0";
                Double.parseDouble(latitude);
                Double.parseDouble(longitude);
                institutionLoc = new LatLng(Double.parseDouble(latitude),
                        Double.parseDouble(longitude));
            } else {
                // When no record has usable coordinates, the camera falls back to the reference
                // location.
                institutionLoc = new LatLng(location.latitude, location.longitude);
            }
        }
        // The map is stored so that later calls to moveCamera and filterInstitutions can reach it.
        InstitutesMapFragment.this.googleMap = googleMap;
        // Markers come from the current list, which stays unfiltered until a service response
        // arrives.
        addMarkers(googleMap, institutions);
        // The reference location gets its own marker with a distinct icon, added after the
        // institution markers.
        MarkerOptions locationMarker = new MarkerOptions();
        locationMarker.position(location);
        locationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_radio_checked));
        googleMap.addMarker(locationMarker);
        googleMap.setMapType(1);
        // Jumps without animation to the chosen target at zoom level 12.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(institutionLoc, 12));
        googleMap.setMyLocationEnabled(false);
        // Setup map listeners
        googleMap.setOnMarkerClickListener(this::onMarkerClick);
        googleMap.setOnMapLoadedCallback(() -> { });
        // Show info for the first institution
        if (focusOnInstitution && !institutions.isEmpty() && !institutions.get(0).latitude.isEmpty()
                && !institutions.get(0).longitude.isEmpty()) {
            // This reads the first list entry, and only when it has both coordinates.
            LatLng markerPos = new LatLng(Double.parseDouble(institutions.get(0).latitude),
                    Double.parseDouble(institutions.get(0).longitude));
            setInfoVisible(true, markerPos);
        }
    };

    /**
     * Opens the panel for the record at the marker's position, and if no record matches, the panel
     * opens still showing its previous contents. Returning false keeps the map library's default
     * marker behaviour.
     */
    private boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        setInfoVisible(true, marker.getPosition());
        return false;
    }

    /**
     * Uses the map icon set, which parallels getFilterIcon's table. Records missing either
     * coordinate get no marker, and a null type code throws in the switch.
     */
    public final void addMarkers(GoogleMap googleMap,
                            List<GetInstitutionListResponse.InstitutionData> items) {
        int icon_id;
        for (int i = 0; i < items.size(); i++) {
            switch (items.get(i).institutionTypeCode) {
                case "D":
                    icon_id = R.drawable.ic_map_doctor;
                    break;
                case "I":
                    icon_id = R.drawable.ic_map_teeth;
                    break;
                case "E":
                case "NE":
                    icon_id = R.drawable.ic_map_pharmacy;
                    break;
                case "F":
                case "M":
                case "P":
                case "R":
                    icon_id = R.drawable.ic_map_madical_center;
                    break;
                default:
                    icon_id = R.drawable.ic_map_hospital;
                    break;
            }
            if (!items.get(i).latitude.isEmpty() && !items.get(i).longitude.isEmpty()) {
                MarkerOptions myMarker = new MarkerOptions();
                myMarker.position(new LatLng(Double.parseDouble(items.get(i).latitude),
                        Double.parseDouble(items.get(i).longitude)));
                myMarker.icon(BitmapDescriptorFactory.fromResource(icon_id));
                googleMap.addMarker(myMarker);
            }
        }

    }

    /**
     * Uses the same code-to-icon table as the list screen and returns the filter icons used in the
     * panel.
     */
    public final int getFilterIcon(String type) {
        int icon_id;
        switch (type) {
            case "D":
                icon_id = R.drawable.ic_filter_doc;
                break;
            case "I":
                icon_id = R.drawable.ic_filter_teeth;
                break;
            case "E":
            case "NE":
                icon_id = R.drawable.ic_filter_pharmacy;
                break;
            case "F":
            case "M":
            case "P":
            case "R":
                icon_id = R.drawable.ic_filter_medical_center;
                break;
            default:
                icon_id = R.drawable.ic_filter_hospital;
                break;
        }
        return icon_id;
    }

    /**
     * Sends selectedInstitution, which is still null if no marker has been matched yet.
     */
    public final void openDetails() {
        Helper.callJourneyService(JourneyType.AxaHealthInstitutionsMap,
                JourneyType.AxaInstitutionDetail);
        startActivity(new Intent(getActivity(), InstitutesDetailActivity.class).putExtra(
                "institutionData", selectedInstitution));
    }

    /**
     * Used by the location button, and does nothing until the map is ready.
     */
    public final void moveCamera(LatLng place) {
        if (googleMap == null)
            return;
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(place, 12f));
    }

    /**
     * Routes panel and button taps by view id and ignores any other id. The phone text and the
     * phone icon both lead to dialing.
     */
    public final void handleItemClick(int id) {
        switch (id) {
            case R.id.map_point_info:
                openDetails();
                break;
            case R.id.list_item_phone:
            case R.id.list_item_phone_logo:
                dialPhone();
                break;
            case R.id.map_location:
                moveCamera(location);
                break;
            case R.id.list_item_close:
                setInfoVisible(false, null);
                break;
            case R.id.list_item_route:
                openDirections();
                break;
        }
    }

    /**
     * Each handler wraps dispatch in ClickTracker.onClickEnter and ClickTracker.onClickExit; the finally block makes onClickExit run even if
     * dispatch throws.
     */
    private void onPointInfoClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleItemClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onPhoneClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleItemClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onPhoneLogoClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleItemClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onLocationButtonClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleItemClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onCloseClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleItemClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    private void onRouteClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            handleItemClick(view.getId());
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * The response list is copied into a new ArrayList, so filtering never alters the response's
     * own list.
     */
    public final void onInstitutionsLoaded(GetInstitutionListResponse response) {
        filterInstitutions(new ArrayList<>(response.institutionItemList));
    }

    /**
     * Does a linear search for the first record whose parsed coordinates equal place exactly.
     * Records are parsed the same way as the markers, and records sharing coordinates resolve to
     * the earliest one.
     */
    public final void showInstitutionAt(LatLng place) {
        GetInstitutionListResponse.InstitutionData institution = null;
        for (int i = 0; i < institutions.size(); i++) {
            if (!institutions.get(i).latitude.isEmpty() && !institutions.get(i).longitude
                    .isEmpty())
                if (new LatLng(Double.parseDouble(institutions.get(i).latitude),
                        Double.parseDouble(institutions.get(i).longitude)).equals(place)) {
                    institution = institutions.get(i);
                    break;
                }
        }
        // When nothing matches, selectedInstitution and the panel views keep their previous
        // values.
        if (institution != null) {
            selectedInstitution = institution;
            int icon_id;
            icon_id = getFilterIcon(institution.institutionTypeCode);

            iconView.setImageResource(icon_id);

            titleView.setText(institution.institutionName);

            distanceView.setText(String.valueOf(institution.distance));

            addressView.setText(institution.address);

            setContractText(statusView, institution.contractType);

            phoneView.setText(institution.phone);
            // The phone and route listeners are set again on each selection. The panel, location
            // button and close button are wired once in initListeners.
            phoneView.setOnClickListener(this::onPhoneClick);
            phoneLogoView.setOnClickListener(InstitutesMapFragment.this::onPhoneLogoClick);
            routeView.setOnClickListener(this::onRouteClick);
        }
    }

    public final void initListeners() {
        pointInfoLayout.setOnClickListener(this::onPointInfoClick);
        locationButton.setOnClickListener(this::onLocationButtonClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Unlike the list screen, this method also sets visibility: an empty or lone-dash value hides
     * the line. For example, "-" hides it, while "A" shows the label followed by "A".
     */
    public final void setContractText(TextView statusView, String contractStatus) {
        if (!contractStatus.equals("") && !contractStatus.equals("-") &&
                !contractStatus.equals("- ") && !contractStatus.equals(" -") &&
                !contractStatus.isEmpty()) {
            String contractText =
                    getString(R.string.activity_institutes_detail_agreement) + contractStatus;
            Spannable spannable = new SpannableString(contractText);
            // Bolds characters 0 to 16 of the combined text, so that text must be at least 16
            // characters long or setSpan throws.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 16,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusView.setText(spannable);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    public final void openDirections() {
        // The coordinates of the current selection are inserted as raw strings, so an institution
        // must have been selected before this runs.
        String uriAddress = "http://maps.google.com/maps?q=loc:" +
                selectedInstitution.latitude + "," + selectedInstitution.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriAddress));
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    /**
     * The panel and the location button are shown alternately: opening the panel hides the button,
     * and closing it brings the button back. marker may be null only when visible is false.
     */
    public final void setInfoVisible(boolean visible, LatLng marker) {
        if (visible) {
            showInstitutionAt(marker);
            pointInfoLayout.setVisibility(View.VISIBLE);
            setButtonVisible(false);
        } else {
            pointInfoLayout.setVisibility(View.GONE);
            setButtonVisible(true);
        }
    }

    public final void setButtonVisible(boolean visible) {
        if (visible) {
            locationButton.setVisibility(View.VISIBLE);
        } else {
            locationButton.setVisibility(View.GONE);
        }
    }

    public final void dialPhone() {
        String phone = selectedInstitution.phone;
        phone = phone.replace("(", "").replace(")", "").replaceAll(" ", "");
        // Uses the same normalising as the list screen. For example, "(212) 555 12 34" becomes
        // "2125551234", then "02125551234".
        phone = phone.length() < 11 ? "0".concat(phone) : phone;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Example: with showPharmacies true and showNonEmergencyPharmacies false, "E" records are
     * kept. Once showNonEmergencyPharmacies is true, "E" records are dropped and only "NE" records
     * remain.
     */
    public final void filterInstitutions(
            ArrayList<GetInstitutionListResponse.InstitutionData> updatedItems) {
        ArrayList<GetInstitutionListResponse.InstitutionData> selectedItem = new ArrayList<>();
        // An empty response leaves the current markers and list as they are.
        if (updatedItems.isEmpty()) {
            return;
        }
        // With every flag off, nothing is filtered and the map is not touched.
        if (showDoctors || showDentists || showPharmacies || showMedicalCenters ||
                showHospitals || showNonEmergencyPharmacies) {
            for (int i = 0; i < updatedItems.size(); i++) {
                switch (updatedItems.get(i).institutionTypeCode) {
                    case "D":
                        if (showDoctors)
                            selectedItem.add(updatedItems.get(i));
                        break;
                    case "I":
                        if (showDentists)
                            selectedItem.add(updatedItems.get(i));
                        break;
                    case "E":
                        if (showPharmacies && !showNonEmergencyPharmacies)
                            selectedItem.add(updatedItems.get(i));
                        break;
                    case "NE":
                        if (showNonEmergencyPharmacies)
                            selectedItem.add(updatedItems.get(i));
                        break;
                    case "F":
                    case "M":
                    case "P":
                    case "R":
                        if (showMedicalCenters)
                            selectedItem.add(updatedItems.get(i));
                        break;
                    default:
                        if (showHospitals)
                            selectedItem.add(updatedItems.get(i));
                        break;
                }
            }
            // Clearing removes all markers, the reference-location marker included. Only the
            // filtered institution markers are added back.
            googleMap.clear();
            // Set the filtered locations on the googleMap
            addMarkers(googleMap, selectedItem);
            // From here on, marker lookup in showInstitutionAt sees only the filtered records.
            institutions = selectedItem;
        }
    }
    /**
     * Panel children are looked up inside pointInfoLayout, while the close and location buttons
     * are looked up in the whole view.
     */
    public final void bindViews(View view) {
        pointInfoLayout = view.findViewById(R.id.map_point_info);
        iconView = pointInfoLayout.findViewById(R.id.list_item_icon);
        titleView = pointInfoLayout.findViewById(R.id.list_item_title);
        distanceView = pointInfoLayout.findViewById(R.id.list_item_distance);
        addressView = pointInfoLayout.findViewById(R.id.list_item_address);
        statusView = pointInfoLayout.findViewById(R.id.list_item_status);
        phoneView = pointInfoLayout.findViewById(R.id.list_item_phone);
        phoneLogoView = pointInfoLayout.findViewById(R.id.list_item_phone_logo);
        routeView = pointInfoLayout.findViewById(R.id.list_item_route);
        closeButton = view.findViewById(R.id.list_item_close);
        locationButton = view.findViewById(R.id.map_location);
        // This call must follow the lookups, because initListeners dereferences pointInfoLayout,
        // locationButton and closeButton.
        initListeners();
    }
}
