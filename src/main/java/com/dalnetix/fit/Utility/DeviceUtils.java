package com.dalnetix.fit.Utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.dalnetix.fit.application.AxaFitApp;

import java.io.File;

/**
 * Device facts: unit conversion, the app id, and the emulator and root checks that the launch
 * screen enforces.
 */
public class DeviceUtils {

    /** Where su binaries are found on rooted devices. */
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/su/bin",
            "/system/xbin/daemonsu", "/system/bin/.ext/su", "/system/usr/we-need-root/su",
            "/cache/su", "/data/su", "/dev/su", "/magisk/.core/bin/su", "/sbin/.magisk"};

    /** Packages of root managers and root-cloaking tools. */
    private static final String[] ROOT_PACKAGES = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root", "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global", "com.alephzain.framaroot", "me.phh.superuser",
            "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer",
            "com.saurik.substrate", "com.amphoras.hidemyroot", "com.formyhm.hideroot"};

    /** Converts density-independent pixels to pixels of this screen. */
    public static int dpToPx(float dp) {
        // Uses the system's display metrics, not the app's own resources, and rounds to the
        // nearest pixel.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The application id (package name); FileProvider authorities start with it. */
    public static String getAppId() {
        // Needs the application context to be set before the first call.
        return AxaFitApp.getAppContext().getPackageName();
    }

    /** True when the build properties are those of an emulator image. */
    public static boolean isEmulator() {
        // Null build fields become "", so the string checks below never throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String device = Build.DEVICE == null ? "" : Build.DEVICE;
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        String board = Build.BOARD == null ? "" : Build.BOARD;
        // One match is enough. A "generic" brand counts only together with a "generic" device.
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || fingerprint.contains("/sdk_gphone")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || model.toLowerCase().contains("sdk_gphone")
                || manufacturer.contains("Genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("google_sdk")
                || product.contains("sdk_google")
                || product.contains("sdk_gphone")
                || product.contains("vbox86p")
                || product.contains("emulator")
                || product.contains("simulator")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || hardware.contains("vbox86")
                || board.toLowerCase().contains("nox")
                || hardware.toLowerCase().contains("nox");
    }

    /**
     * True when the device is rooted: a test-keys build, an su binary on a usual path, or a root
     * manager installed.
     */
    public static boolean isRootedDevice(Context context) {
        return hasTestKeys() || hasSuBinary() || hasRootPackage(context);
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        // A null TAGS value counts as not rooted.
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            // The path is only checked for existence; nothing is executed.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRootPackage(Context context) {
        // Without a context, only the package check is skipped; the other checks still run.
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the return means a match.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
