package agent.config;

/**
 * The <code>MonitoringLevel</code> describes the granularity
 * of the data the agent reports.
 *
 */
public enum MonitoringLevel {

	/**
	 * Declaration order matters, because MonitoringPolicy compares levels by ordinal and not by
	 * the int value.
	 */
	OFF(0),

	PERFORMANCE(1),
	
	USER_BEHAVIOR(2);

	MonitoringLevel(int value) {
	}

}
