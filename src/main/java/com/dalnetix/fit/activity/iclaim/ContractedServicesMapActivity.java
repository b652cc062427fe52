/*
 * Shows contracted service providers passed in by the launching intent, switching one content slot
 * between a list fragment and a location-centred map fragment, with a search fragment that can be
 * laid over it. On creation it reads the items, request and filter settings from the intent, wires
 * the top bar, then checks that a location provider is on and location permissions are held; a
 * disabled provider or a refused permission closes the screen. Once both hold it takes the last
 * known location, or asks the fused provider for a single fresh fix, and the coordinates open the
 * map fragment. isListShown and isSearchShown track what is showing and steer the list button and
 * back handling.
 */
package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.quanefen.ContractedServicesListFragment;
import app.quanefen.ContractedServicesMapFragment;
import app.quanefen.ContractedServicesSearchFragment;

import androidx.fragment.app.FragmentTransaction;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicesResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.base.AXABaseActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContractedServicesMapActivity extends AXABaseActivity {
    public ImageView listButton;
    /**
     * Stays 0 until a position arrives; showListFragment hands both coordinates to the map
     * fragment.
     */
    public double latitude=0;
    public double longitude=0;
    public boolean withoutClaim;

    /**
     * Read from the intent in onCreate and passed unchanged, with withoutClaim, to every
     * ContractedServicesMapFragment.
     */
    public int filterCount;
    public GetContractedServiceRequest contractedServiceRequest;
    /**
     * Replaced in onCreate by the list from the intent; toggles and location updates show this
     * full list, while showFilteredList passes its own.
     */
    public ArrayList<GetContractedServicesResponse.ItemData> itemList=new ArrayList<>();
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    /**
     * True while the location-centred map fragment fills the content slot; the list button uses it
     * to pick the next fragment.
     */
    public boolean isListShown=true;
    /**
     * Lets onBackPressed close the search overlay instead of the activity.
     */
    public boolean isSearchShown=false;

    /**
     * Index 0 is fine and index 1 is coarse location; the permission checks read them by index.
     */
    public String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};



    public final void setupTopBar()
    {
        listButton=findViewById(R.id.top_bar_button_list);
        listButton.setOnClickListener(view -> handleListButtonClick(this, view));
        findViewById(R.id.top_bar_button_search).
                setOnClickListener(view -> handleSearchButtonClick(this, view));
        findViewById(R.id.top_bar_button_back).
                setOnClickListener(view -> handleBackButtonClick(this, view));
    }
    /**
     * Toggles the content slot: with isListShown true it shows the ContractedServicesListFragment,
     * otherwise the map fragment. Showing search sets isListShown false, so the next click after a
     * search opens the map fragment.
     */
    private void onListButtonClick(View v)
    {
        if(isListShown)
            showMapFragment(itemList);
        else
            showListFragment(itemList,false);
    }
    private void onSearchButtonClick(View v)
    {
        showSearchFragment();
    }
    private void onBackButtonClick(View v)
    {
        onBackPressed();
    }
    public final void showMapFragment(List<GetContractedServicesResponse.ItemData> list)
    {
        // An empty list only shows a message; the current fragment, isListShown and the icon stay
        // as they were.
        if(list.isEmpty())
            showNoResultMessage();
        else {
            isListShown=false;
            // The icon shows where the next click leads.
            listButton.setImageResource(R.drawable.ic_map);
            showContentFragment(ContractedServicesListFragment.newInstance(list));
        }
    }

    public final void showListFragment(List<GetContractedServicesResponse.ItemData> list, boolean isFiltered)
    {
        if(list.isEmpty())
            showNoResultMessage();
        else {
            isListShown=true;
            listButton.setImageResource(R.drawable.ic_list);
            // Coordinates come from the fields, so a call before any fix passes 0,0.
            showContentFragment(ContractedServicesMapFragment.newInstance(new LatLng(latitude,longitude),list,isFiltered,true, filterCount, withoutClaim));
        }
    }
    /**
     * Keeps one content fragment under one tag: the old one is removed and the new one added in
     * the same transaction, so two never share the container. The search fragment has its own tag
     * and is left in place.
     */
    private void showContentFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_CONTENT");
        if(current!=null)
            transaction.remove(current);
        transaction.add(R.id.fragment_container, fragment, "TAG_FRAGMENT_CONTENT");
        transaction.commit();
    }
    public final void showSearchFragment()
    {
        Helper.callJourneyService(JourneyType.AxaContractedServicesMap, JourneyType.AxaContractedServicesSearch);
        isSearchShown=true;
        isListShown=false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added over the content fragment without removing it, so closing search reveals the same
        // content again.
        transaction.add(R.id.fragment_container, ContractedServicesSearchFragment.newInstance(contractedServiceRequest),"TAG_FRAGMENT_SEARCH");
        transaction.commit();
    }
    public void removeSearchFragment()
    {
        isSearchShown=false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SEARCH");
        // Throws NullPointerException when no fragment carries the search tag, before any
        // transaction is committed.
        Objects.requireNonNull(fragment);
        transaction.remove(fragment);
        transaction.commit();
    }
    public final void ensureLocationEnabled()
    {
        if(isLocationEnabled())
            checkLocationPermissions();
        else
        {
            Helper.callJourneyService(JourneyType.AxaHealthInstitutions,JourneyType.AxaHealthInstitutions,JourneyActionType.LocationAccess);
            // With neither GPS nor network provider on, the user is sent to the system location
            // settings and this screen finishes; it has to be opened again afterwards.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

    }
    public final boolean isLocationEnabled()
    {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public final void checkLocationPermissions()
    {
        // -1 is PackageManager.PERMISSION_DENIED; if either permission is missing both are
        // requested with request code 1, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, locationPermissions[0]) == -1 || ContextCompat.checkSelfPermission(this, locationPermissions[1]) == -1) {
            ActivityCompat.requestPermissions(this, locationPermissions, 1);
        }
        else
        {
            startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the actual grant state of the two requested permissions instead of
        // grantResults; any denial closes the screen.
        if (ContextCompat.checkSelfPermission(this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
        else
            finish();
    }
    public final LocationRequest createLocationRequest()
    {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // A 1 ms interval, no minimum gap and one update: the request ends after the first fix it
        // delivers.
        locationRequest.setInterval(1);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        return locationRequest;
    }
    public final void startLocationUpdates()
    {
        // Returns silently only when both fine and coarse are denied; one granted permission is
        // enough to go on.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        // Built before the last-location lookup because onLastLocation may register this callback
        // for a fresh fix.
        locationCallback=new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult result) {
                for(Location location: result.getLocations())
                {
                    // Stop listening as soon as a usable position arrives
                    if(location.getLatitude()!=0&&location.getLongitude()!=0)
                    {
                        removeLocationUpdates();
                        updateLocation(location.getLatitude(),location.getLongitude());
                    }
                }
            }
        };
        // The completion listener runs on the main thread, so Looper.myLooper() in onLastLocation
        // gives the main looper for the callback.
        locationClient.getLastLocation().addOnCompleteListener(this::onLastLocation);
    }
    private void onLastLocation(Task task)
    {
        // No last known location or the lookup failed: request a fresh one
        if(!task.isSuccessful() || task.getResult()==null)
            locationClient.requestLocationUpdates(createLocationRequest(),locationCallback, Looper.myLooper());
        else
            updateLocation(((Location) task.getResult()).getLatitude(),((Location) task.getResult()).getLongitude());
    }
    /**
     * Every fix, last known or fresh, lands here and reopens the map fragment with the full
     * unfiltered itemList, replacing whatever the content slot held.
     */
    public final void updateLocation(double lat,double lng)
    {
        latitude=lat;
        longitude=lng;
        showListFragment(itemList,false);
    }
    public final void removeLocationUpdates()
    {
        locationClient.removeLocationUpdates(locationCallback);
    }
    @Override
    protected void onDestroy() {
        // A fix still awaited when the screen closes is no longer wanted, so its updates stop.
        if (locationClient != null && locationCallback != null)
            removeLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contracted_services_map);
        // Must exist before ensureLocationEnabled, which can go on to read the last location.
        locationClient= LocationServices.getFusedLocationProviderClient(this);
        // The cast assumes the extra holds an ArrayList of ItemData.
        itemList= (ArrayList<GetContractedServicesResponse.ItemData>) getIntent().getSerializableExtra("ContractedServiceList");
        contractedServiceRequest= (GetContractedServiceRequest) getIntent().getSerializableExtra("ContractedServiceModel");
        // requireNonNull throws when the intent carries no extras; missing keys fall back to 0 and
        // false.
        filterCount = Objects.requireNonNull(getIntent().getExtras()).getInt("ContractedServiceFilterCount",0);
        withoutClaim = Objects.requireNonNull(getIntent().getExtras()).getBoolean("withoutClaim",false);
        // listButton has to be assigned here, before any location result reaches showListFragment
        // and sets its icon.
        setupTopBar();
        ensureLocationEnabled();

    }

    @Override
    public void onServiceCompleteSuccessfully(Object object, ServiceType serviceType) {}

    @Override
    public void onBackPressed() {
        // With search open, back only removes the search fragment; the content below stays.
        if(isSearchShown)
            removeSearchFragment();
        else
            super.onBackPressed();
    }
    public void showFilteredList(List<GetContractedServicesResponse.ItemData> list)
    {
        // Marks the list as filtered for the map fragment, which also receives filterCount.
        showListFragment(list,true);
    }

    public static void handleListButtonClick(ContractedServicesMapActivity activity, View view)
    {
        // Each click is wrapped so that onClickExit() runs after onClickEnter() whether the handler returns or throws;
        // the exception is rethrown unchanged.
        ClickTracker.onClickEnter(view);
        try {
            activity.onListButtonClick(view);
            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;
        }
    }

    public static void handleSearchButtonClick(ContractedServicesMapActivity activity, View view)
    {
        ClickTracker.onClickEnter(view);
        try {
            activity.onSearchButtonClick(view);
            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;
        }
    }

    /**
     * Back clicks go through onBackPressed, so an open search closes before the activity does.
     */
    public static void handleBackButtonClick(ContractedServicesMapActivity activity, View view)
    {
        ClickTracker.onClickEnter(view);
        try {
            activity.onBackButtonClick(view);
            ClickTracker.onClickExit();
        } catch (Throwable e) {
            ClickTracker.onClickExit();
            throw e;
        }
    }
}
