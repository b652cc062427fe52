package app.agent;

import app.agent.session.Session;
import app.agent.util.Log;

/**
 * An event report of a session, written into a beacon as "&amp;key=value" parameters by
 * {@link #toParams()}.
 */
public abstract class Report {

    public final String name;
    /** The numeric event type written as "et=". */
    public final int eventTypeId;
    public final String typeTag;
    public final String errorName;
    public final String reason;
    public final String stackTrace;
    public final long startTime;
    public final Session session;
    public final int serverId;
    public final String applicationId;
    /** Position of this report in the process-wide event sequence. */
    public final int startSequence;
    /** The action this report belongs to; 0 for none. */
    public long parentId;

    /**
     * Constructing a report has side effects: it takes a sequence number and sets the process-wide
     * current event type.
     */
    public Report(String name, int eventTypeId, String typeTag, String errorName, String reason, String stackTrace,
                  long startTime, Session session, int serverId, String applicationId) {
        this.name = name;
        this.eventTypeId = eventTypeId;
        this.typeTag = typeTag;
        this.errorName = errorName;
        this.reason = reason;
        this.stackTrace = stackTrace;
        this.startTime = startTime;
        this.session = session;
        this.serverId = serverId;
        this.applicationId = applicationId;
        // The counter is atomic, so each report gets a distinct number even when reports are built
        // on several threads.
        this.startSequence = Log.nextSequence();
        // This overwrites the shared value. DeviceInfo.currentEventType() shows the most recently
        // constructed report, which need not be the one being written.
        DeviceInfo.setCurrentEventType(eventTypeId);
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public long getStartTime() {
        return startTime;
    }

    /** Appends key and value, unless the value is null. */
    public void appendParam(StringBuilder sb, String key, String value) {
        // Key and value are appended as given. The key carries its own separators, e.g. "&et="
        // plus "5" gives "&et=5". The value is not encoded here; Log.encode does that.
        if (value != null) {
            sb.append(key).append(value);
        }
    }

    public abstract StringBuilder toParams();
}
