// Stand-in for com.huawei.hms.location.Geofence (Huawei Location Kit, not served by any registry):
// a circular area with an id, the transitions to report and how long it stays valid.
package com.huawei.hms.location;

public class Geofence {
    public final String uniqueId;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final long validContinueTime;
    public final int conversions;

    private Geofence(Builder builder) {
        this.uniqueId = builder.uniqueId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.radius = builder.radius;
        this.validContinueTime = builder.validContinueTime;
        this.conversions = builder.conversions;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public static final class Builder {
        private String uniqueId;
        private double latitude;
        private double longitude;
        private float radius;
        private long validContinueTime = -1L;
        private int conversions;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRoundArea(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /**
         * -1 keeps the geofence until it is deleted.
         */
        public Builder setValidContinueTime(long validContinueTime) {
            this.validContinueTime = validContinueTime;
            return this;
        }

        public Builder setConversions(int conversions) {
            this.conversions = conversions;
            return this;
        }

        public Geofence build() {
            if (uniqueId == null || radius <= 0) {
                throw new IllegalArgumentException("geofence needs a unique id and a positive radius");
            }
            return new Geofence(this);
        }
    }
}
