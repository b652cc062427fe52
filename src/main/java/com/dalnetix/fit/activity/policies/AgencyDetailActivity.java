/*
 * Shows one agency passed in through the launching intent: its name, address and phone fill text
 * views, and its coordinates become a pin on an embedded map. onCreate binds the views first, then
 * reads the serialized item, then requests the map and fills the text, because both of those later
 * steps read agencyItem. The map arrives asynchronously, and only when it is ready is googleMap
 * stored and the marker drawn. Tapping the phone opens the dialer with a cleaned-up number, and
 * tapping the road view opens the Google Maps app at the coordinates, each after logging a journey
 * event.
 */
package com.dalnetix.fit.activity.policies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class AgencyDetailActivity extends AxaBaseController {
    /**
     * Read from the intent extra "agencyDetailData"; every method below dereferences it, so it
     * must be set before any of them runs.
     */
    public GetAgencyResponse.AgencyItem agencyItem;
    public TextView agencyNameView;
    public TextView agencyAddressView;
    public TextView agencyPhoneView;
    public TextView agencyRoadView;
    /**
     * Null until the onMapReady callback stores the map.
     */
    public GoogleMap googleMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_detail);

        initViews();

        // The extra is cast to AgencyItem, so the caller must put a serializable of that type
        // under this key.
        agencyItem =
                (GetAgencyResponse.AgencyItem) getIntent().getExtras()
                        .getSerializable("agencyDetailData");

        initMap();
        fillAgencyDetails();
    }

    public final void showAgencyLocation() {
        // Latitude and longitude are narrowed to float before the LatLng is built, so precision
        // beyond float's range of about seven significant digits is dropped.
        LatLng latLng =
                new LatLng(agencyItem.agencyLatitude.floatValue(), agencyItem.agencyLongitude.floatValue());

        googleMap.addMarker(new MarkerOptions().position(latLng).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_agency)));
        // The camera jumps to the pin at zoom level 11, with no animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11);
        googleMap.moveCamera(cameraUpdate);
    }

    public final void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_agency_detail));

        agencyNameView = (TextView) findViewById(R.id.tv_agency_name);
        agencyAddressView = (TextView) findViewById(R.id.tv_agency_address);
        agencyPhoneView = (TextView) findViewById(R.id.tv_agency_phone);
        agencyRoadView = (TextView) findViewById(R.id.tv_agency_road);

        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgencyDetailActivity.this.finish();
            }
        });

        agencyPhoneView.setOnClickListener(v -> {
            dialPhone();
        });

        agencyRoadView.setOnClickListener(v -> {
            openMapApp();
        });
    }

    public final void dialPhone() {
        Helper.callJourneyService(JourneyType.AxaAgencyDetailMap,
                JourneyType.CustomerServices, JourneyActionType.PhoneCall);
        // Only parentheses and spaces are stripped, so "(212) 555 12 34" becomes "2125551234";
        // dashes or other characters stay.
        String agencyPhone =
                agencyItem.agencyPhone.replace("(", "").replace(")", "").replaceAll(" ", "");

        // A number shorter than 11 characters gets a leading zero, so the 10-digit "2125551234" is
        // dialled as "02125551234", while an 11-digit number is left unchanged.
        if (agencyPhone.length() < 11) {
            agencyPhone = "0" + agencyPhone;
        }

        // ACTION_DIAL only fills in the dialer, and the user still has to press call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + agencyPhone));
        startActivity(phoneIntent);
    }

    public final void openMapApp() {
        Helper.callJourneyService(JourneyType.AxaAgencyDetailMap,
                JourneyType.CustomerServices, JourneyActionType.OpenMap);
        final String url = "http://maps.google.com/maps?q=loc:"
                + agencyItem.agencyLatitude + "," + agencyItem.agencyLongitude;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Setting the package sends the view intent only to the Google Maps app, not to a chooser.
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
    }

    public final void fillAgencyDetails() {
        agencyNameView.setText(agencyItem.agencyName);
        agencyAddressView.setText(agencyItem.agencyAddress);
        agencyPhoneView.setText(agencyItem.agencyPhone);
    }

    public final void initMap() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map_agency);
        // If the layout has no fragment with this id, no map callback is registered and no marker
        // appears, but the text details are still filled.
        if (mapFragment != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Stored before showAgencyLocation runs, because that method reads the field
                    // and not this parameter.
                    AgencyDetailActivity.this.googleMap = googleMap;
                    showAgencyLocation();
                }
            });
        }
    }
}
