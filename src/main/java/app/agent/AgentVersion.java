/*
 * Reports the agent's version as a fixed string constant.
 */
package app.agent;

public final class AgentVersion {

    public static String getVersion() {
        return "8.229.1.1003";
    }
}
