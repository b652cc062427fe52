/*
 * Supplies a fixed set of default agent settings through getters that return constants, and
 * createAgentConfig turns them into an AgentConfig. The getters are non-final instance methods,
 * but createAgentConfig reads them from a plain ConfigurationPreset it creates itself, so it
 * always uses the values shown here. toString also reads through the getters.
 */
package agent.config;

import app.agent.AgentStateListener;

import java.util.Arrays;

public class ConfigurationPreset {
	/**
	 * Shared by every instance; getInstrumentationFlavor returns it unchanged.
	 */
	private final static InstrumentationFlavor instrumentationFlavor = InstrumentationFlavor.PLAIN;

	@Deprecated
	public static AgentConfig createAgentConfig() {
		ConfigurationPreset preset = new ConfigurationPreset();
		// The arguments are positional and many are adjacent booleans, so their order must match
		// the AgentConfig constructor exactly. The two leading strings are empty, the context is
		// fixed to SAAS, and three slots are passed as null.
		return new AgentConfig("", "", ConfigurationContext.SAAS, preset.isCertificateValidation(), null, null,
				preset.getGraceTime(), preset.getWaitTime(), preset.isSendEmptyActions(), preset.isApplicationMonitoring(),
				preset.isActivityMonitoring(), preset.isCrashReporting(), preset.isWebRequestTiming(),
				preset.getMonitoredDomains(), preset.isNoSendInBg(), preset.isHybridApp(), preset.isDebugLogging(),
				preset.isAutoStart(), null, preset.isUserOptIn(), preset.isStartupLoadBalancing(),
				preset.getInstrumentationFlavor(), preset.getAgentStateListenerFactory());
	}

	public int getGraceTime() {
		return 500;
	}

	public int getWaitTime() {
		return 60000;
	}

	public boolean isSendEmptyActions() {
		return true;
	}

	public boolean isApplicationMonitoring() {
		return true;
	}

	public boolean isCertificateValidation() {
		return true;
	}
	
	public boolean isActivityMonitoring() {
		return true;
	}

	public boolean isCrashReporting() {
		return true;
	}
	
	public boolean isWebRequestTiming() {
		return true;
	}
	
	/**
	 * Returns a new empty array on each call, so callers get an empty domain list rather than
	 * null.
	 */
	public String[] getMonitoredDomains() {
		return new String[0];
	}
	
	public boolean isNoSendInBg() {
		return false;
	}
	
	public boolean isHybridApp() {
		return false;
	}
	
	public boolean isDebugLogging() {
		return false;
	}
	
	public boolean isAutoStart() {
		return true;
	}
	
	public boolean isUserOptIn() {
		return false;
	}
	
	public boolean isStartupLoadBalancing() {
		return false;
	}

	public InstrumentationFlavor getInstrumentationFlavor() {
		return instrumentationFlavor;
	}

	/**
	 * Returns null, and createAgentConfig passes that null on as the listener argument.
	 */
	public AgentStateListener getAgentStateListenerFactory() {
		return null;
	}


	@Override
	public String toString() {
		return "ConfigurationPreset{" + ", graceTime=" + getGraceTime() +
				", waitTime=" + getWaitTime() +
				", applicationMonitoring=" + isApplicationMonitoring() +
				", activityMonitoring=" + isActivityMonitoring() +
				", certificateValidation=" + isCertificateValidation() +
				", sendEmptyActions=" + isSendEmptyActions() +
				", crashReporting=" + isCrashReporting() +
				", webRequestTiming=" + isWebRequestTiming() +
				", monitoredDomains=" + Arrays.toString(getMonitoredDomains()) +
				", noSendInBg=" + isNoSendInBg() +
				", hybridApp=" + isHybridApp() +
				", debugLogLevel=" + isDebugLogging() +
				", autoStart=" + isAutoStart() +
				", userOptIn=" + isUserOptIn() +
				", startupLoadBalancing=" + isStartupLoadBalancing() +
				", instrumentationFlavor=" + getInstrumentationFlavor() +
				", agentStateListenerFactory=" + getAgentStateListenerFactory() + '}';
	}

}
