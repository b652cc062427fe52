// Stand-in for com.google.android.gms.fitness.Fitness (play-services-fitness, not served by the
// registry). Members the app calls: getHistoryClient(Activity, GoogleSignInAccount) and
// getHistoryClient(Context, GoogleSignInAccount).
package com.google.android.gms.fitness;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Entry point to the fitness history. There is no Fit platform behind this stand-in: the history
 * is what StepRecorder counts from the device's own step counter, and asking for a client also
 * starts that recording for the process.
 */
public final class Fitness {

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Activity activity, GoogleSignInAccount account) {
        return getHistoryClient((Context) activity, account);
    }

    /**
     * The account only says whose data is read; the local recording belongs to this device's user,
     * so a null account (nobody signed in yet) reads the same history.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(StepRecorder.get(context));
    }
}
