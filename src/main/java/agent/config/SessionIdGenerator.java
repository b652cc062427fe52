package agent.config;

import app.agent.util.RandomSource;

/**
 * Generator for session IDs.
 */
public class SessionIdGenerator {

	public static RandomSource random = new RandomSource();

	/**
	 * Generates a session ID depending on the Load Balancing settings in the
	 * given agent config.
	 * 
	 * @param agentConfig
	 *            the agent config to consider
	 * @return the session ID
	 */
	public int sessionIdFor(AgentConfig agentConfig) {
		// A null config is treated like load balancing switched off.
		if (agentConfig == null || !agentConfig.startupLoadBalancing) {
			return 1;
		} else {
			// nextInt(Short.MAX_VALUE) + 1 yields 1..32767, so the returned ID lies in -32768..-2
			// and never equals 1.
			int randomSessionId = random.getRandom().nextInt(Short.MAX_VALUE) + 1;
			return -randomSessionId - 1;
		}
	}
}
