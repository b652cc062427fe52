// Stand-in for com.huawei.hms.location.FusedLocationProviderClient (Huawei Location Kit, not
// served by any registry): the last known location is the newest fix any of the platform's
// location providers holds; the task fails without location permission.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return Task.fromResult(newest);
        } catch (SecurityException e) {
            return Task.fromException(e);
        }
    }
}
