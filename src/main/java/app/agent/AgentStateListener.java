package app.agent;

/**
 * Gives the agent a listener for its state changes; the configuration preset gives none.
 */
public interface AgentStateListener {

    /** Called when the agent starts (true) or stops (false) monitoring. */
    void onAgentStateChanged(boolean monitoring);
}
