// Stand-in for the monitoring agent's com.dynatrace.android.agent.comm.InvalidConfigurationException
// (the agent artifact is not served); the part names it in ServerConfigurationParser's throws clause.
package com.dynatrace.android.agent.comm;

/**
 * Thrown when a server configuration has invalid content.
 */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
