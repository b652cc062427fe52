package app.agent;

import agent.config.MonitoringLevel;

/**
 * The kinds of events the agent reports, each with the lowest monitoring level that reports it.
 */
public enum EventType {

    /** A crash; reported when crash reporting is on, whatever the level. */
    CRASH(MonitoringLevel.PERFORMANCE),

    /** The action of the app loading; reported only while monitoring is off. */
    ACTION_AUTO_LOADING_APP(MonitoringLevel.OFF),

    /** A user action recorded by the instrumentation (a tap, an item or page choice). */
    ACTION_AUTO(MonitoringLevel.USER_BEHAVIOR),

    /** A timed web request. */
    WEB_REQUEST(MonitoringLevel.PERFORMANCE);

    /**
     * Fixed per constant. CRASH and WEB_REQUEST carry PERFORMANCE, ACTION_AUTO carries
     * USER_BEHAVIOR, and ACTION_AUTO_LOADING_APP carries OFF.
     */
    private final MonitoringLevel monitoringLevel;

    EventType(MonitoringLevel monitoringLevel) {
        this.monitoringLevel = monitoringLevel;
    }

    public MonitoringLevel getMonitoringLevel() {
        return monitoringLevel;
    }
}
