package agent.config;

/**
 * Beacon configuration that always uses the SAAS context. The app ID and URL are handed to
 * BeaconConfigBase as given.
 */
public class MobileBeaconConfig extends BeaconConfigBase {
    
	/**
	 * Initialize the beacon configuration
	 * 
	 * @param appId
	 *            The application UUID for this agent
	 * @param beaconUrl
	 *            The beacon URL
	 */
    public MobileBeaconConfig(String appId, String beaconUrl) {
        super(ConfigurationContext.SAAS, appId, beaconUrl);
    }
        
}
