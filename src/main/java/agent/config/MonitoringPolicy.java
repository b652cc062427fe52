/*
 * Answers reporting questions from the MonitoringSettings it wraps, comparing monitoring levels by
 * enum ordinal (OFF 0, PERFORMANCE 1, USER_BEHAVIOR 2). The static block builds two presets.
 * userBehaviorPolicy wraps user-behavior settings with crash reporting on. offPolicy holds bare
 * settings with everything off and is a MonitoringSettings, not a policy.
 */
package agent.config;

import app.agent.EventType;

/**
 * This class centralizes the monitoring decisions into one single place,
 * based on the {@link MonitoringSettings} it is created with.
 */
public class MonitoringPolicy {

    public final MonitoringSettings settings;

    public final static MonitoringPolicy userBehaviorPolicy;

    public final static MonitoringSettings offPolicy;

    static {
        MonitoringSettings.MonitoringSettingsBuilder userBehaviorBuilder = new MonitoringSettings.MonitoringSettingsBuilder();
        userBehaviorBuilder.withMonitoringLevel(MonitoringLevel.USER_BEHAVIOR);
        userBehaviorBuilder.withCrashReporting(true);
        userBehaviorBuilder.withCrashReplay(false);
        userBehaviorPolicy = new MonitoringPolicy(userBehaviorBuilder.build());

        MonitoringSettings.MonitoringSettingsBuilder offBuilder = new MonitoringSettings.MonitoringSettingsBuilder();
        offBuilder.withMonitoringLevel(MonitoringLevel.OFF);
        offBuilder.withCrashReporting(false);
        offBuilder.withCrashReplay(false);
        offPolicy = offBuilder.build();
    }

    public MonitoringPolicy(final MonitoringSettings monitoringSettings) {
        settings = monitoringSettings;
    }

    public boolean isUserBehavior() {
        return settings.getMonitoringLevel() == MonitoringLevel.USER_BEHAVIOR;
    }

    public boolean isPerformanceEnabled() {
        // True for PERFORMANCE and USER_BEHAVIOR; this relies on the enum's declaration order.
        return settings.getMonitoringLevel().ordinal() >= MonitoringLevel.PERFORMANCE.ordinal();
    }

    public MonitoringSettings getSettings() {
        return settings;
    }

    /**
     * Performs the same check as isUserBehavior.
     */
    public boolean isUserBehaviorEnabled() {
        return settings.getMonitoringLevel() == MonitoringLevel.USER_BEHAVIOR;
    }

    public boolean shouldReport(EventType eventType) {
        // Crash events ignore the monitoring level entirely, so crashes are reported even at OFF
        // when crash reporting is set.
        if (eventType == EventType.CRASH) {
            return settings.isCrashReporting();
        } else if (eventType == EventType.ACTION_AUTO_LOADING_APP) {
            // the app loading action is only reported while monitoring is off
            return settings.getMonitoringLevel() != MonitoringLevel.OFF ? false : true;
        }
        // An event is reported when its level does not exceed the configured one. For example, an
        // event at USER_BEHAVIOR (2) under PERFORMANCE settings (1) gives 2 > 1, so the result is
        // false.
        return eventType.getMonitoringLevel().ordinal() > settings.getMonitoringLevel().ordinal() ? false : true;
    }

}
