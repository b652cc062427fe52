/*
 * Holds agent-wide settings: a debug flag that gates error logging, a log-tag prefix, and network
 * permissions.
 */
package app.agent;

import android.Manifest;

public class Keys {

    public static boolean debug = false;

    public static String agentName = "dtxAgent";

    public static final String[] permissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
}
