package agent.config;

/**
 * Where beacons go (application id and beacon URL) and the agent configuration built from it with
 * the preset defaults.
 */
public abstract class BeaconConfigBase {

    public final ConfigurationContext configurationContext;
    public final String appId;
    public final String beaconUrl;

    protected BeaconConfigBase(ConfigurationContext configurationContext, String appId, String beaconUrl) {
        this.configurationContext = configurationContext;
        // appId may be null after this. The constructor accepts that, and build() is where it is
        // rejected.
        this.appId = UrlUtils.trimOrNull(appId);
        // A null beaconUrl is likewise accepted here and only rejected by build().
        this.beaconUrl = UrlUtils.normalizeUrl(beaconUrl, true);
    }

    /**
     * The agent configuration for this beacon target with the preset defaults.
     *
     * @throws IllegalArgumentException when the application id or the beacon URL is invalid
     */
    public AgentConfig build() {
        if (appId == null) {
            throw new IllegalArgumentException("invalid application id");
        }
        if (beaconUrl == null) {
            throw new IllegalArgumentException("invalid beacon URL");
        }
        // A fresh preset is made on each call, so every build returns a new AgentConfig with the
        // preset's current defaults.
        ConfigurationPreset preset = new ConfigurationPreset();
        // Key store, key managers and communication headers are always null in a config built
        // here.
        return new AgentConfig(appId, beaconUrl, configurationContext, preset.isCertificateValidation(), null, null,
                preset.getGraceTime(), preset.getWaitTime(), preset.isSendEmptyActions(), preset.isApplicationMonitoring(),
                preset.isActivityMonitoring(), preset.isCrashReporting(), preset.isWebRequestTiming(),
                preset.getMonitoredDomains(), preset.isNoSendInBg(), preset.isHybridApp(), preset.isDebugLogging(),
                preset.isAutoStart(), null, preset.isUserOptIn(), preset.isStartupLoadBalancing(),
                preset.getInstrumentationFlavor(), preset.getAgentStateListenerFactory());
    }
}
