package agent.config;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.KeyManager;

import app.agent.AgentStateListener;

/**
 * The agent's start-up configuration: where beacons go, which features run and how.
 */
public class AgentConfig {

    public final String appId;
    public final String beaconUrl;
    public final ConfigurationContext configurationContext;
    public final boolean certificateValidation;
    public final KeyStore keyStore;
    /**
     * The array is kept as passed, not copied, so later changes by the caller show through.
     * BeaconConfigBase.build always passes null here and for keyStore.
     */
    public final KeyManager[] keyManagers;
    public final int graceTime;
    public final int waitTime;
    public final boolean sendEmptyActions;
    public final boolean applicationMonitoring;
    public final boolean activityMonitoring;
    public final boolean crashReporting;
    public final boolean webRequestTiming;
    /**
     * Kept as passed, not copied. Arrays.toString in toString prints "null" when it is null.
     */
    public final String[] monitoredDomains;
    public final boolean noSendInBg;
    public final boolean hybridApp;
    public final boolean debugLogging;
    public final boolean autoStart;
    /** Extra headers sent with each beacon; may be null. */
    public final Map<String, String> communicationHeaders;
    public final boolean userOptIn;
    public final boolean startupLoadBalancing;
    public final InstrumentationFlavor instrumentationFlavor;
    public final AgentStateListener agentStateListenerFactory;

    /**
     * Every value is stored as given, with no checks, defaults or copies. The arguments are
     * positional and many adjacent ones are booleans, so a caller that swaps two of them still
     * compiles.
     */
    public AgentConfig(String appId, String beaconUrl, ConfigurationContext configurationContext,
                       boolean certificateValidation, KeyStore keyStore, KeyManager[] keyManagers,
                       int graceTime, int waitTime, boolean sendEmptyActions, boolean applicationMonitoring,
                       boolean activityMonitoring, boolean crashReporting, boolean webRequestTiming,
                       String[] monitoredDomains, boolean noSendInBg, boolean hybridApp, boolean debugLogging,
                       boolean autoStart, Map<String, String> communicationHeaders, boolean userOptIn,
                       boolean startupLoadBalancing, InstrumentationFlavor instrumentationFlavor,
                       AgentStateListener agentStateListenerFactory) {
        this.appId = appId;
        this.beaconUrl = beaconUrl;
        this.configurationContext = configurationContext;
        this.certificateValidation = certificateValidation;
        this.keyStore = keyStore;
        this.keyManagers = keyManagers;
        this.graceTime = graceTime;
        this.waitTime = waitTime;
        this.sendEmptyActions = sendEmptyActions;
        this.applicationMonitoring = applicationMonitoring;
        this.activityMonitoring = activityMonitoring;
        this.crashReporting = crashReporting;
        this.webRequestTiming = webRequestTiming;
        this.monitoredDomains = monitoredDomains;
        this.noSendInBg = noSendInBg;
        this.hybridApp = hybridApp;
        this.debugLogging = debugLogging;
        this.autoStart = autoStart;
        // Kept as passed. BeaconConfigBase.build always passes null.
        this.communicationHeaders = communicationHeaders;
        this.userOptIn = userOptIn;
        this.startupLoadBalancing = startupLoadBalancing;
        this.instrumentationFlavor = instrumentationFlavor;
        this.agentStateListenerFactory = agentStateListenerFactory;
    }

    @Override
    public String toString() {
        // keyStore, keyManagers, communicationHeaders and several flags are left out of this text,
        // so printing the config does not show key material or header values.
        return "AgentConfig{appId=" + appId + ", beaconUrl=" + beaconUrl + ", context=" + configurationContext
                + ", certificateValidation=" + certificateValidation + ", graceTime=" + graceTime
                + ", waitTime=" + waitTime + ", crashReporting=" + crashReporting
                + ", webRequestTiming=" + webRequestTiming + ", monitoredDomains=" + Arrays.toString(monitoredDomains)
                + ", autoStart=" + autoStart + ", userOptIn=" + userOptIn
                + ", startupLoadBalancing=" + startupLoadBalancing + ", instrumentationFlavor=" + instrumentationFlavor + '}';
    }
}
