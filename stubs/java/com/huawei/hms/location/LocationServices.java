// Stand-in for com.huawei.hms.location.LocationServices (Huawei Location Kit, not served by any
// registry): hands out the location client and the geofence service.
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofenceService getGeofenceService(Context context) {
        return new GeofenceService();
    }
}
