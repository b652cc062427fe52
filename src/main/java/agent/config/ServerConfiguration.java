/*
 * Holds a set of limits, flags and nested settings in final fields, built only through
 * ServerConfigurationBuilder, whose no-argument constructor supplies a default for every field. To
 * change settings, callers take toBuilder or toBuilderWithReset, adjust values through the chained
 * setters or the public builder fields, and call build, which copies the builder's current values
 * into a new instance. The reset variant restores multiplicity, server id, switch flag and status
 * to their defaults and keeps the rest, including the timestamp. The nested session split, rage
 * tap and replay configurations take part in equals and hashCode, so they must be non-null.
 */
package agent.config;

import app.agent.session.VisitStoreVersion;

public class ServerConfiguration {

    public static final VisitStoreVersion DEFAULT_VISIT_STORE_VERSION = VisitStoreVersion.V1_SERVER_SPLITTING;
    /**
     * Returned by getDefaultStatus, which both builder constructors use when status falls back to
     * its default.
     */
    public static final ServerStatus DEFAULT_STATUS = ServerStatus.OK;

    public final int maxBeaconSizeKb;
    public final boolean selfmonitoring;
    public final SessionSplitConfiguration sessionSplitConfiguration;
    public final int sendIntervalSec;
    public final VisitStoreVersion visitStoreVersion;
    public final int maxCachedCrashesCount;
    public final RageTapConfiguration rageTapConfiguration;
    public final int capture;
    /**
     * Defaults to 100 in a fresh builder; neither the setter nor the constructor limits it to the
     * range 0 to 100.
     */
    public final int trafficControlPercentage;
    public final ReplayConfiguration replayConfiguration;
    public final int multiplicity;
    public final int serverId;
    public final boolean switchServer;
    public final ServerConfiguration.ServerStatus status;
    /**
     * Copied unchanged by both builder modes and compared in equals, so two otherwise equal
     * configurations with different timestamps are not equal.
     */
    public final long timestamp;


    public ServerConfiguration(ServerConfiguration.ServerConfigurationBuilder builder) {
        this.maxBeaconSizeKb = builder.maxBeaconSizeKb;
        this.selfmonitoring = builder.selfmonitoring;
        this.sessionSplitConfiguration = builder.sessionSplitConfiguration;
        this.sendIntervalSec = builder.sendIntervalSec;
        this.visitStoreVersion = builder.visitStoreVersion;
        this.maxCachedCrashesCount = builder.maxCachedCrashesCount;
        this.rageTapConfiguration = builder.rageTapConfiguration;
        this.capture = builder.capture;
        this.trafficControlPercentage = builder.trafficControlPercentage;
        this.replayConfiguration = builder.replayConfiguration;
        this.multiplicity = builder.multiplicity;
        this.serverId = builder.serverId;
        this.switchServer = builder.switchServer;
        this.timestamp = builder.timestamp;
        this.status = builder.status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getTrafficControlPercentage() {
        return this.trafficControlPercentage;
    }

    public VisitStoreVersion getVisitStoreVersion() {
        return this.visitStoreVersion;
    }

    public boolean hasCachedCrashes() {
        // A count of zero or below means no crashes are cached.
        return this.maxCachedCrashesCount > 0;
    }

    public boolean isCapture() {
        // Only the exact value 1 enables capture; 0, as set by disableCapture, and any other value
        // such as 2 read as disabled.
        return this.capture == 1;
    }

    public boolean isSelfmonitoring() {
        return this.selfmonitoring;
    }

    public boolean isSwitchServer() {
        return this.switchServer;
    }

    public long getMaxBeaconSizeBytes() {
        // The multiplication is done in long, so large kilobyte values don't overflow int; with
        // the default 150 KB the result is 150 * 1024 - 5 = 153595 bytes.
        return maxBeaconSizeKb * 1024L - 5;
    }

    public ServerConfiguration.ServerConfigurationBuilder toBuilder() {
        // Keeps every field, including multiplicity, server id, switch flag and status.
        return this.toBuilderWithReset(false);
    }

    public ServerConfiguration.ServerConfigurationBuilder toBuilderWithReset(boolean shouldResetToDefaults) {
        // With shouldResetToDefaults true, the builder keeps the other settings but puts
        // multiplicity, server id, switch flag and status back to 1, 1, false and OK.
        return new ServerConfigurationBuilder(this, shouldResetToDefaults);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match means an instance of a subclass never equals a ServerConfiguration,
        // which keeps equals symmetric because this class is not final.
        if (o == null || ServerConfiguration.class != o.getClass()) {
            return false;
        }

        final ServerConfiguration that = (ServerConfiguration)o;

        if (maxBeaconSizeKb != that.maxBeaconSizeKb) {
            return false;
        }
        if (selfmonitoring != that.selfmonitoring) {
            return false;
        }
        // Nested configurations are compared by value, so a null sessionSplitConfiguration,
        // rageTapConfiguration or replayConfiguration on this side throws NullPointerException.
        if (!sessionSplitConfiguration.equals(that.sessionSplitConfiguration)) {
            return false;
        }
        if (sendIntervalSec != that.sendIntervalSec) {
            return false;
        }
        // Both enum-valued fields are compared by reference, which is exact for enum constants.
        if (visitStoreVersion != that.visitStoreVersion) {
            return false;
        }
        if (maxCachedCrashesCount != that.maxCachedCrashesCount) {
            return false;
        }
        if (!rageTapConfiguration.equals(that.rageTapConfiguration)) {
            return false;
        }
        if (capture != that.capture) {
            return false;
        }
        if (trafficControlPercentage != that.trafficControlPercentage) {
            return false;
        }
        if (!replayConfiguration.equals(that.replayConfiguration)) {
            return false;
        }
        if (multiplicity != that.multiplicity) {
            return false;
        }
        if (serverId != that.serverId) {
            return false;
        }
        if (switchServer != that.switchServer) {
            return false;
        }
        if (timestamp != that.timestamp) {
            return false;
        }
        return status == that.status;
    }

    @Override
    public int hashCode() {
        // Combines every field that equals compares, so equal configurations hash alike; the visit
        // store version contributes its ordinal, which is stable across runs, while
        // status.hashCode() is Enum's identity-based hash and can differ between processes.
        int result = maxBeaconSizeKb;
        result = 31 * result + (selfmonitoring ? 1 : 0);
        result = 31 * result + sessionSplitConfiguration.hashCode();
        result = 31 * result + sendIntervalSec;
        result = 31 * result + visitStoreVersion.ordinal();
        result = 31 * result + maxCachedCrashesCount;
        result = 31 * result + rageTapConfiguration.hashCode();
        result = 31 * result + capture;
        result = 31 * result + trafficControlPercentage;
        result = 31 * result + replayConfiguration.hashCode();
        result = 31 * result + multiplicity;
        result = 31 * result + serverId;
        result = 31 * result + (switchServer ? 1 : 0);
        result = 31 * result + status.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XORing its high half onto its low half, e.g.
        // 0x1_0000_0001 gives 0x1_0000_0000, which truncates to 0.
        result = 31 * result + (int)(timestamp ^ (timestamp >>> 32));
        return result;
    }

    public int getMaxBeaconSizeKb() {
        return maxBeaconSizeKb;
    }

    public int getMaxCachedCrashesCount() {
        return maxCachedCrashesCount;
    }

    public int getMultiplicity() {
        return multiplicity;
    }

    public RageTapConfiguration getRageTapConfiguration() {
        return rageTapConfiguration;
    }

    public ReplayConfiguration getReplayConfiguration() {
        return replayConfiguration;
    }

    public int getSendIntervalSec() {
        return sendIntervalSec;
    }

    public int getServerId() {
        return serverId;
    }

    public SessionSplitConfiguration getSessionSplitConfiguration() {
        return sessionSplitConfiguration;
    }

    public ServerStatus getStatus() {
        return status;
    }

    public static ServerStatus getDefaultStatus() {
        return DEFAULT_STATUS;
    }

    @Override
    public String toString() {
        return "ServerConfiguration{" +
                "maxBeaconSizeKb=" + maxBeaconSizeKb +
                ", selfmonitoring=" + selfmonitoring +
                ", sessionSplitConfiguration=" + sessionSplitConfiguration +
                ", sendIntervalSec=" + sendIntervalSec +
                ", visitStoreVersion=" + visitStoreVersion +
                ", maxCachedCrashesCount=" + maxCachedCrashesCount +
                ", rageTapConfiguration=" + rageTapConfiguration +
                ", capture=" + capture +
                ", trafficControlPercentage=" + trafficControlPercentage +
                ", replayConfiguration=" + replayConfiguration +
                ", multiplicity=" + multiplicity +
                ", serverId=" + serverId +
                ", switchServer=" + switchServer +
                ", status=" + status +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Only OK and ERROR exist; OK is the default for fresh and reset builders.
     */
    public enum ServerStatus {
        OK,
        ERROR,
    }


    public static ServerConfiguration.ServerConfigurationBuilder newBuilder() {
        // Starts from the defaults listed in the builder's no-argument constructor.
        return new ServerConfiguration.ServerConfigurationBuilder();
    }

    /**
     * Fields are public and mutable, so callers may set them directly as well as through the
     * chained setters, none of which validate their arguments or reject null.
     */
    public static class ServerConfigurationBuilder {

        public int maxBeaconSizeKb;
        public boolean selfmonitoring;
        public SessionSplitConfiguration sessionSplitConfiguration;
        public int sendIntervalSec;
        public VisitStoreVersion visitStoreVersion;
        public int maxCachedCrashesCount;
        public RageTapConfiguration rageTapConfiguration;
        public int capture;
        public int trafficControlPercentage;
        public ReplayConfiguration replayConfiguration;
        public int multiplicity;
        public int serverId;
        public boolean switchServer;
        public ServerConfiguration.ServerStatus status;
        public long timestamp;

        /**
         * Instantiates a new instance and sets default values for all parameters.
         */
        public ServerConfigurationBuilder() {
            // These values must stay in step with the reset branch of the copy constructor, which
            // repeats the defaults for multiplicity, serverId, switchServer and status.
            this.maxBeaconSizeKb = 150;
            this.selfmonitoring = true;
            this.sessionSplitConfiguration = SessionSplitConfiguration.DEFAULT;
            this.sendIntervalSec = 120;
            this.visitStoreVersion = DEFAULT_VISIT_STORE_VERSION;
            // Zero here makes hasCachedCrashes false until a count above zero is set.
            this.maxCachedCrashesCount = 0;
            this.rageTapConfiguration = RageTapConfiguration.DEFAULT_DISABLED;
            this.capture = 1;
            this.trafficControlPercentage = 100;
            this.replayConfiguration = ReplayConfiguration.DEFAULT;
            this.multiplicity = 1;
            this.serverId = 1;
            this.switchServer = false;
            // Taken from getDefaultStatus, so changing DEFAULT_STATUS changes both fresh and reset
            // builders.
            this.status = ServerConfiguration.getDefaultStatus();
            this.timestamp = 0;
        }

        /**
         * Copies r field by field; the nested session split and rage tap objects are shared with
         * r, while the replay configuration is rebuilt as a new instance with the same values.
         */
        public ServerConfigurationBuilder(ServerConfiguration r, boolean resetToDefaults) {
            maxBeaconSizeKb = r.maxBeaconSizeKb;
            selfmonitoring = r.selfmonitoring;
            sessionSplitConfiguration = r.sessionSplitConfiguration;
            sendIntervalSec = r.sendIntervalSec;
            visitStoreVersion = r.visitStoreVersion;
            maxCachedCrashesCount = r.maxCachedCrashesCount;
            rageTapConfiguration = r.rageTapConfiguration;
            capture = r.capture;
            trafficControlPercentage = r.trafficControlPercentage;
            // Requires a non-null replay configuration in r, because toBuilder is called on it.
            replayConfiguration = r.replayConfiguration.toBuilder().build();
            timestamp = r.timestamp;
            // Only these four fields are reset; the timestamp copied above is kept in both modes.
            if (resetToDefaults) {
                multiplicity = 1;
                serverId = 1;
                switchServer = false;
                status = ServerConfiguration.getDefaultStatus();
            } else {
                multiplicity = r.multiplicity;
                serverId = r.serverId;
                switchServer = r.switchServer;
                status = r.status;
            }
        }

        public ServerConfigurationBuilder setSessionSplitConfiguration(SessionSplitConfiguration sessionSplitConfiguration) {
            this.sessionSplitConfiguration = sessionSplitConfiguration;
            return this;
        }

        public ServerConfigurationBuilder setStatus(ServerStatus status) {
            this.status = status;
            return this;
        }

        public ServerConfigurationBuilder setSwitchServer(boolean switchServer) {
            this.switchServer = switchServer;
            return this;
        }

        public ServerConfigurationBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ServerConfigurationBuilder setTrafficControlPercentage(int trafficControlPercentage) {
            this.trafficControlPercentage = trafficControlPercentage;
            return this;
        }

        public ServerConfigurationBuilder setVisitStoreVersion(VisitStoreVersion visitStoreVersion) {
            this.visitStoreVersion = visitStoreVersion;
            return this;
        }

        public ServerConfiguration build() {
            // The new instance reads the builder's fields at this moment, so the builder can be
            // changed and built again without affecting earlier results.
            return new ServerConfiguration(this);
        }

        public ServerConfigurationBuilder setCapture(int capture) {
            this.capture = capture;
            return this;
        }

        public ServerConfigurationBuilder disableCapture() {
            // Zero is one of the values isCapture reports as disabled.
            this.capture = 0;
            return this;
        }

        public ServerConfigurationBuilder setMaxBeaconSizeKb(int maxBeaconSizeKb) {
            // Given in kilobytes; getMaxBeaconSizeBytes converts it to bytes and subtracts 5.
            this.maxBeaconSizeKb = maxBeaconSizeKb;
            return this;
        }

        public ServerConfigurationBuilder setMaxCachedCrashesCount(int maxCachedCrashesCount) {
            this.maxCachedCrashesCount = maxCachedCrashesCount;
            return this;
        }

        public ServerConfigurationBuilder setMultiplicity(int multiplicity) {
            this.multiplicity = multiplicity;
            return this;
        }

        public ServerConfigurationBuilder setRageTapConfiguration(RageTapConfiguration rageTapConfiguration) {
            this.rageTapConfiguration = rageTapConfiguration;
            return this;
        }

        public ServerConfigurationBuilder setReplayConfiguration(ReplayConfiguration replayConfiguration) {
            this.replayConfiguration = replayConfiguration;
            // Stored as given, unlike the copy constructor, which rebuilds the replay
            // configuration.
            return this;
        }

        public ServerConfigurationBuilder setSelfmonitoring(boolean selfmonitoring) {
            this.selfmonitoring = selfmonitoring;
            return this;
        }

        public ServerConfigurationBuilder setSendIntervalSec(int sendIntervalSec) {
            this.sendIntervalSec = sendIntervalSec;
            return this;
        }

        public ServerConfigurationBuilder setServerId(int serverId) {
            this.serverId = serverId;
            return this;
        }
    }
}
