package agent.config;

/**
 * This class creates the default BeaconConfig.
 */
public final class BeaconConfigProvider {

	/**
	 * Creates the BeaconConfig that is set by default.
	 */
	public static AgentConfig defaultConfig() {
		// The environment ID is the last path segment of the beacon URL, on port 443.
		return new MobileBeaconConfig(
				"APP_ID_PLACEHOLDER", "https://beacon.example:443/mbeacon/ENVIRONMENT_ID_PLACEHOLDER")
				.build();
	}
}
