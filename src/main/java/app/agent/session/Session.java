package app.agent.session;

/**
 * The monitoring session that tags and reports belong to.
 */
public class Session {

    /** This device's address as written into request tags; "_" must not occur in it. */
    public static String address = "0";

    public final long sessionId;
    public final long visitId;
    /** The server index of a V2 visit; -1 for V1. */
    public final int serverIndex;
    /**
     * For V1_SERVER_SPLITTING, serverIndex is always -1.
     */
    public final VisitStoreVersion storeVersion;
    /** When the session started, by the agent clock. */
    public final long startTime;

    public Session(long sessionId, long visitId, int serverIndex, VisitStoreVersion storeVersion, long startTime) {
        this.sessionId = sessionId;
        this.visitId = visitId;
        // A V1 session stores -1 whatever index is passed. A V2 session keeps the given index.
        this.serverIndex = storeVersion == VisitStoreVersion.V1_SERVER_SPLITTING ? -1 : serverIndex;
        this.storeVersion = storeVersion;
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "Session{sessionId=" + sessionId + ", visitId=" + visitId + ", serverIndex=" + serverIndex
                + ", storeVersion=" + storeVersion + '}';
    }
}
