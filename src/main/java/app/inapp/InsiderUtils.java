package app.inapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Device, resource and validation helpers of Utils under the names the user profile, tracker
 * and notifier use.
 */
public class InsiderUtils extends Utils {

    /**
     * Each wrapper only renames a Utils helper, and behaviour, including null handling, is that of
     * Utils.
     */
    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static int getViewId(Context context, String name) {
        return getIdResource(context, name);
    }

    public static boolean isLocationPermissionGranted(Context context) {
        return hasLocationPermission(context);
    }

    public static boolean isPushPermissionGranted(Context context) {
        return isPushAllowed(context);
    }

    public static boolean isValidKey(String key) {
        return isValidName(key);
    }

    public static String convertArray(String[] array) {
        return joinStrings(array);
    }

    public static String[] sanitizeArray(String[] array) {
        return removeNulls(array);
    }

    public static HashMap<String, String> toMap(JSONObject object) {
        return jsonToMap(object);
    }

    public static String formatBirthDate(Date date) {
        return formatDate(date);
    }

    public static Provider getProvider(Context context) {
        // getPushProvider gives an AdIdProvider, and any value that is neither GOOGLE nor HUAWEI
        // becomes OTHER.
        switch (getPushProvider(context)) {
            case GOOGLE:
                return Provider.GOOGLE;
            case HUAWEI:
                return Provider.HUAWEI;
            default:
                return Provider.OTHER;
        }
    }

    /**
     * A string meta-data entry of the application; "" when it is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A value of any type becomes its string; for example, integer meta-data 5 gives "5".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            // A failed lookup is logged, and "" is still returned.
            Insider.instance.logException(e);
        }
        return "";
    }
}
