package app.agent;

/**
 * Facts the agent writes into reports.
 */
public final class DeviceInfo {

    /**
     * volatile, so a type set on one thread is seen by readers on others. Only the latest value is
     * kept, and the last writer wins.
     */
    private static volatile int eventType;

    private DeviceInfo() {
    }

    /** The numeric event type ("et=") of the report being built. */
    public static int currentEventType() {
        return eventType;
    }

    static void setCurrentEventType(int type) {
        eventType = type;
    }
}
