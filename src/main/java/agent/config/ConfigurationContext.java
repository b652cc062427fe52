package agent.config;

/**
 * Context in which an agent configuration is created.
 */
@Deprecated
public enum ConfigurationContext {

    APP_MON,
    /**
     * MobileBeaconConfig and the deprecated preset always pass SAAS.
     */
    SAAS

}
