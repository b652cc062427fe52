// Stand-in for the monitoring agent's public facade com.dynatrace.android.agent.Dynatrace (the agent
// artifact is not served and its core is not in the repo). Only the member the app calls:
// applyUserPrivacyOptions, which puts the user's privacy settings in force for the monitoring part.
package com.dynatrace.android.agent;

import agent.config.MonitoringSettings;
import net.rentarex.state.ClickTracker;

/**
 * The agent's entry points used by the app.
 */
public final class Dynatrace {

    private Dynatrace() {
    }

    /**
     * Applies the user's privacy options: from now on user actions, web requests and crashes are
     * recorded only as far as these settings allow (through the part's MonitoringPolicy). A null
     * argument is ignored.
     */
    public static void applyUserPrivacyOptions(MonitoringSettings options) {
        if (options == null) {
            return;
        }
        ClickTracker.applyMonitoringSettings(options);
    }
}
