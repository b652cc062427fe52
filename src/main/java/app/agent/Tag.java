/*
 * Builds and parses correlation tags that identify a request by server, session, visit, device
 * address, time, thread and sequence, and reads them back from a request header. toString produces
 * the underscore-separated form. parse accepts a string only when it has exactly nine tokens and
 * its session id, visit id, index and visit-store version agree with the given Session, so parse
 * only recovers tags made for that same session.
 */
package app.agent;

import java.net.URLConnection;

import app.agent.session.Session;
import app.agent.session.VisitStoreVersion;
import app.agent.util.Log;

public class Tag {

    public static String getPrefix() {
        return "MT_3_";
    }

    /**
     * The header name comes from Headers; a null connection or any exception, such as reading
     * properties after the connection is open, yields null.
     */
    public static String getRequestHeader(URLConnection urlConnection) {
        if (urlConnection == null) {
            return null;
        }

        try {
            return urlConnection.getRequestProperty(Headers.getHeaderName());
        } catch (Exception exception) {
            return null;
        }

    }

    public static Tag parse(String value, Session clSession) {
        if (value == null || value.length() < 1) {
            return null;
        }

        // Splitting MT_3_7_12_34-2_addr_1000_5_9 gives nine tokens; the prefix takes two (MT, 3),
        // so token 2 is the server id, 3 the session id, 4 the visit, 5 the address, 6 the
        // timestamp, 7 the thread id and 8 the sequence.
        String[] tokens = value.split("_");
        if (tokens.length != 9) {
            return null;
        }

        try {

            if (Long.valueOf(tokens[3]).longValue() != clSession.sessionId) {
                return null;
            }

            long visitId = 0;
            int index = -1;

            // A dash in the visit token marks the V2 form visitId-index; the tag's form must agree
            // with the session's storeVersion or the tag is rejected.
            int pos = tokens[4].indexOf('-');
            if (pos >= 0) { // V2

                if (clSession.storeVersion != VisitStoreVersion.V2_AGENT_SPLITTING) {
                    return null;
                }

                visitId = Long.parseLong(tokens[4].substring(0, pos));
                index = Integer.parseInt(tokens[4].substring(pos + 1));

            } else { // V1

                if (clSession.storeVersion != VisitStoreVersion.V1_SERVER_SPLITTING) {
                    return null;
                }

                visitId = Long.parseLong(tokens[4]);
            }

            // In the V1 branch index stays -1, so a V1 tag matches only a session whose
            // serverIndex is -1.
            if (visitId != clSession.visitId || index != clSession.serverIndex) {
                return null;
            }

            int serverId = Integer.valueOf(tokens[2]).intValue();
            long timestamp = Long.valueOf(tokens[6]).longValue();
            long threadId = Long.valueOf(tokens[7]).longValue();
            int sequence = Integer.valueOf(tokens[8]).intValue();

            return new Tag(serverId, clSession, tokens[5], timestamp, threadId, sequence);

        } catch (Exception ex) {
            // malformed values are not a tag
        }
        return null;
    }

    public int serverId;
    public Session session;
    public String address;
    public long timestamp;
    public long threadId;
    public int sequence;

    public Tag(int serverId, Session session, String address, long timestamp, long threadId,
        int sequence) {
        this.serverId = serverId;
        this.session = session;
        this.address = address;
        this.timestamp = timestamp;
        this.threadId = threadId;
        this.sequence = sequence;
    }

    /**
     * Creates a tag for the current call, taking the address from Session, the calling thread's id
     * and the next sequence number from Log.
     */
    public Tag(long timestamp, int serverId, Session session) {
        this(serverId, session, Session.address, timestamp, Thread.currentThread().getId(), Log
                .nextSequence());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSequence() {
        return sequence;
    }

    public int getServerId() {
        return serverId;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Compares against the full rendered string, so every field, including thread id and sequence,
     * must be equal.
     */
    public boolean matches(String tag) {
        if (tag == null) {
            return false;
        }

        return toString().equals(tag);
    }

    // MT_3_<server id>_<session id>_<visit id>[-<index>]_<address>_<timestamp>_<thread id>_<sequence>
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getPrefix()).append(serverId).append("_").append(session.sessionId).append("_")
                .append(session.visitId);
        // The -index suffix is written only for V2 sessions, which mirrors the dash check in
        // parse.
        if (session.storeVersion == VisitStoreVersion.V2_AGENT_SPLITTING) sb.append("-").append(
                session.serverIndex);
        sb.append("_").append(address).append("_").append(timestamp).append("_").append(threadId)
                .append("_").append(sequence);
        return sb.toString();
    }
}
