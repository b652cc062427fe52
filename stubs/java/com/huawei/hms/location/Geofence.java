// Stand-in for com.huawei.hms.location.Geofence (Huawei Location Kit, not served by any registry):
// a circular area with an id. Its centre, lifetime and transitions matter only to HMS Core's
// monitoring, which this build does not have; the builder checks what the library checks.
package com.huawei.hms.location;

public class Geofence {
    private final String uniqueId;

    private Geofence(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public static final class Builder {
        private String uniqueId;
        private float radius;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRoundArea(double latitude, double longitude, float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * -1 keeps the geofence until it is deleted.
         */
        public Builder setValidContinueTime(long validContinueTime) {
            return this;
        }

        public Builder setConversions(int conversions) {
            return this;
        }

        public Geofence build() {
            if (uniqueId == null || radius <= 0) {
                throw new IllegalArgumentException("geofence needs a unique id and a positive radius");
            }
            return new Geofence(uniqueId);
        }
    }
}
