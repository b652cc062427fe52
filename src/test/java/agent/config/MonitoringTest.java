package agent.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.activity.onboarding.OnBoardingActivity;
import com.dynatrace.android.agent.Dynatrace;

import net.rentarex.state.ClickTracker;

import org.junit.Test;

import app.agent.EventType;

/** The monitoring part as the app starts and uses it: privacy options, recorded clicks, gating. */
public class MonitoringTest extends AppHostTest {

    @Test
    public void aClickIsRecordedAsItsActionUnderTheAppsOptionsAndNothingUnderOff() throws Exception {
        Activity splash = AppHost.launch();
        OnBoardingActivity onboarding = AppHost.next(splash, OnBoardingActivity.class, 1);
        View skip = onboarding.findViewById(R.id.tv_skip_intro);

        skip.performClick();
        ClickTracker.UserAction action = ClickTracker.getLastAction();
        assertNotNull(action);
        assertEquals("Touch on Atla", action.name);
        assertEquals(EventType.ACTION_AUTO, action.eventType);
        assertTrue(action.getDuration() >= 0);

        Dynatrace.applyUserPrivacyOptions(MonitoringSettings.builder().withMonitoringLevel(MonitoringLevel.OFF).build());
        skip.performClick();
        assertSame(action, ClickTracker.getLastAction());
    }

    @Test
    public void eachLevelReportsItsOwnEventsAndThoseBelowIt() {
        String expected = "OFF: loading crash | PERFORMANCE: web crash | USER_BEHAVIOR: action web crash";
        StringBuilder reported = new StringBuilder();
        for (MonitoringLevel level : MonitoringLevel.values()) {
            MonitoringPolicy policy = new MonitoringPolicy(
                    MonitoringSettings.builder().withMonitoringLevel(level).withCrashReporting(true).build());
            reported.append(reported.length() > 0 ? " | " : "").append(level).append(':');
            if (policy.shouldReport(EventType.ACTION_AUTO_LOADING_APP)) {
                reported.append(" loading");
            }
            if (policy.shouldReport(EventType.ACTION_AUTO)) {
                reported.append(" action");
            }
            if (policy.shouldReport(EventType.WEB_REQUEST)) {
                reported.append(" web");
            }
            if (policy.shouldReport(EventType.CRASH)) {
                reported.append(" crash");
            }
        }
        assertEquals(expected, reported.toString());

        MonitoringPolicy noCrashes = new MonitoringPolicy(MonitoringSettings.builder()
                .withMonitoringLevel(MonitoringLevel.USER_BEHAVIOR).withCrashReporting(false).build());
        assertFalse(noCrashes.shouldReport(EventType.CRASH));
    }
}
