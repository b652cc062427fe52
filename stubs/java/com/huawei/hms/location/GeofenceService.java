// Stand-in for com.huawei.hms.location.GeofenceService (Huawei Location Kit, not served by any
// registry): keeps the ids of the registered geofences for the life of the process; without HMS
// Core no transition is ever reported to the PendingIntent. Deleting ids of which none is
// registered fails with ARGUMENTS_EMPTY.
package com.huawei.hms.location;

import android.app.PendingIntent;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GeofenceService {
    private static final Set<String> GEOFENCE_IDS = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
        if (request == null || request.getGeofences().isEmpty() || pendingIntent == null) {
            return Task.fromException(new IllegalArgumentException("ARGUMENTS_EMPTY"));
        }
        for (Geofence geofence : request.getGeofences()) {
            GEOFENCE_IDS.add(geofence.getUniqueId());
        }
        return Task.fromResult(null);
    }

    public Task<Void> deleteGeofenceList(List<String> uniqueIds) {
        boolean removed = false;
        if (uniqueIds != null) {
            for (String id : uniqueIds) {
                removed |= GEOFENCE_IDS.remove(id);
            }
        }
        return removed ? Task.<Void>fromResult(null) : Task.<Void>fromException(new IllegalArgumentException("ARGUMENTS_EMPTY"));
    }
}
