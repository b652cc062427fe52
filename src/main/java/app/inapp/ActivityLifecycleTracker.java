/*
 * Relays activity lifecycle callbacks to the InsiderCore instance given at construction. Start and
 * resume always reach it, stop reaches it for every activity except the in-app one, and each
 * resume of an ordinary app screen also calls Utils.sendInappTest; create, pause, save-state and
 * destroy are ignored.
 */
package app.inapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.useinsider.insider.InsiderCore;

@SuppressLint("NewApi")
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public InsiderCore insider;

    public ActivityLifecycleTracker(InsiderCore insider) {
        this.insider = insider;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        insider.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        insider.onActivityResumed(activity);
        final String activityName = activity.getClass().getSimpleName();
        // Matching is by simple class name, so any app activity sharing a simple name with either
        // SDK activity is skipped too.
        if (!activityName.equals(Constants.insiderActivityName) && !activityName.equals(Constants.inAppActivityName)) {
            if (!InsiderCore.isSplashActivity(activity)) {
                Utils.sendInappTest(insider);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        final String activityName = activity.getClass().getSimpleName();
        // Returning early keeps the in-app activity's stop from InsiderCore, even though its start
        // and resume were forwarded.
        if (activityName.equals(Constants.inAppActivityName)) {
            return;
        }
        insider.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
