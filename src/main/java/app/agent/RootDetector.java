/*
 * Guesses whether the device is rooted by running three independent checks: build tags containing
 * test-keys, the presence of a Superuser package file, and whether a which lookup for su prints
 * anything. isRooted combines them with short-circuit OR, so later checks, including the process
 * launch, run only when earlier ones return false. Each check turns exceptions into false and logs
 * them only when the debug flag is set.
 */
package app.agent;

import android.os.Build;

import app.agent.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RootDetector {

    /**
     * Log tag made by appending this class's simple name to the agent name.
     */
    public final static String tag = Keys.agentName + RootDetector.class.getSimpleName();

    public final static File superuserApk = new File("/system/app/Superuser.apk");

    public final static String[] suCommand = new String[] { "/system/xbin/which", "su" };

    public static boolean checkTestKeys() {
        final String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    public static boolean checkSuperuserApk() {
        try {
            return superuserApk.exists();
        } catch (Exception exception) {
            if (Keys.debug) {
                Log.error(tag, superuserApk.toString(), exception);
            }
            return false;
        }
    }

    public static boolean checkWhichSu() {
        Process process = null;
        BufferedReader reader = null;

        try {
            process = Runtime.getRuntime().exec(suCommand);
        } catch (Exception exception) {
            // If the command cannot be launched at all, for example because which does not exist,
            // su is treated as absent.
            return false;
        }

        try {
            List<String> response = new ArrayList<>();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                response.add(line);
            }
            // Any output line, such as a path printed by which, counts as su being found; no
            // output means not found.
            return response.size() > 0;
        } catch (Exception exception) {
            if (Keys.debug) {
                Log.error(tag, "unable to read response from 'which' command", exception);
            }
            // the reader is only closed when reading failed
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeException) {
                    if (Keys.debug) {
                        Log.error(tag, "unable to close stream", closeException);
                    }
                }
            }
            return false;
        }
    }

    public static boolean isRooted() {
        return checkTestKeys() || checkSuperuserApk() || checkWhichSu();
    }

}
