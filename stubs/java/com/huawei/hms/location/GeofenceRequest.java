// Stand-in for com.huawei.hms.location.GeofenceRequest (Huawei Location Kit, not served by any
// registry): the geofences to monitor. The transition to report right after adding them matters
// only to HMS Core's monitoring, which this build does not have.
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeofenceRequest {
    private final List<Geofence> geofences;

    public GeofenceRequest() {
        this(Collections.<Geofence>emptyList());
    }

    private GeofenceRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        public Builder setInitConversions(int initConversions) {
            return this;
        }

        public Builder createGeofenceList(List<Geofence> list) {
            if (list != null) {
                geofences.addAll(list);
            }
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest(new ArrayList<>(geofences));
        }
    }
}
