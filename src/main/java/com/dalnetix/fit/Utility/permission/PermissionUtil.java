package com.dalnetix.fit.Utility.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Runtime-permission helpers: whether a permission is asked for the first time (remembered per
 * permission), and whether every requested permission was granted.
 */
public class PermissionUtil {
    private static final String PREFS_NAME = "permission_requests";

    /** True until firstTimeAskingPermission(context, permission, false) has been called. */
    public static boolean isFirstTimeAskingPermission(Context context, String permission) {
        return prefs(context).getBoolean(permission, true);
    }

    public static void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime) {
        prefs(context).edit().putBoolean(permission, isFirstTime).apply();
    }

    /** True when there is at least one result and all of them are granted. */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
