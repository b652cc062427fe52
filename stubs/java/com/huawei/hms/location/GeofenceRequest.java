// Stand-in for com.huawei.hms.location.GeofenceRequest (Huawei Location Kit, not served by any
// registry): the geofences to monitor and the transition reported right after adding them.
package com.huawei.hms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeofenceRequest {
    private final List<Geofence> geofences;
    private final int initConversions;

    public GeofenceRequest() {
        this(Collections.<Geofence>emptyList(), 0);
    }

    private GeofenceRequest(List<Geofence> geofences, int initConversions) {
        this.geofences = geofences;
        this.initConversions = initConversions;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public int getInitConversions() {
        return initConversions;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();
        private int initConversions;

        public Builder setInitConversions(int initConversions) {
            this.initConversions = initConversions;
            return this;
        }

        public Builder createGeofenceList(List<Geofence> list) {
            if (list != null) {
                geofences.addAll(list);
            }
            return this;
        }

        public GeofenceRequest build() {
            return new GeofenceRequest(new ArrayList<>(geofences), initConversions);
        }
    }
}
