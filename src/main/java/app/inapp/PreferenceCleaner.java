/*
 * Deletes the "push_intent" key from the given preferences with a synchronous commit, skipping
 * absent keys and handing any exception to Insider.error.
 */
package app.inapp;

import android.content.SharedPreferences;

public class PreferenceCleaner {
    public static void clearPushIntent(SharedPreferences prefs) {
        try {
            if (prefs.contains("push_intent")) {
                prefs.edit().remove("push_intent").commit();
            }
        } catch(Exception e){
            Insider.error(e);
        }
    }
}
