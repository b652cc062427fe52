package app.agent.session;

/**
 * How visits are split: by the server (V1, tags carry only the visit id) or by the agent (V2,
 * tags carry visit id and server index).
 */
public enum VisitStoreVersion {

    /**
     * Session stores serverIndex -1 for this version.
     */
    V1_SERVER_SPLITTING,

    /**
     * Session keeps the given serverIndex.
     */
    V2_AGENT_SPLITTING

}
