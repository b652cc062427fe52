// Stand-in for com.huawei.hms.location.GeofenceService (Huawei Location Kit, not served by any
// registry): keeps the registered geofences, with the PendingIntent each reports to, for the
// life of the process. Deleting ids of which none is registered fails with ARGUMENTS_EMPTY.
package com.huawei.hms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.huawei.hmf.tasks.Task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeofenceService {
    public static final Map<String, Geofence> GEOFENCES = new ConcurrentHashMap<>();
    public static final Map<String, PendingIntent> TARGETS = new ConcurrentHashMap<>();

    private final Context context;

    public GeofenceService(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> createGeofenceList(GeofenceRequest request, PendingIntent pendingIntent) {
        if (request == null || request.getGeofences().isEmpty() || pendingIntent == null) {
            return Task.fromException(new IllegalArgumentException("ARGUMENTS_EMPTY"));
        }
        for (Geofence geofence : request.getGeofences()) {
            GEOFENCES.put(geofence.getUniqueId(), geofence);
            TARGETS.put(geofence.getUniqueId(), pendingIntent);
        }
        return Task.fromResult(null);
    }

    public Task<Void> deleteGeofenceList(List<String> uniqueIds) {
        boolean removed = false;
        if (uniqueIds != null) {
            for (String id : uniqueIds) {
                removed |= GEOFENCES.remove(id) != null;
                TARGETS.remove(id);
            }
        }
        return removed ? Task.<Void>fromResult(null) : Task.<Void>fromException(new IllegalArgumentException("ARGUMENTS_EMPTY"));
    }
}
