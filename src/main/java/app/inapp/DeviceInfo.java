/*
 * Wraps a Context and reads the app's version name, package name and network operator name from
 * it, returning fixed fallbacks when a lookup fails.
 */
package app.inapp;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo{
    public Context context;

    public DeviceInfo(Context context){
        this.context = context;
    }

    public String getAppVersion(){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored){}
        // Reached only when the lookup throws; the exception is dropped and callers get "1.0".
        return "1.0";
    }

    public String getPackageName(){
        return this.context.getPackageName();
    }

    public String getCarrierName(){
        try {
            TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager or a null or empty operator name yields the empty string.
            String carrier = manager != null ? manager.getNetworkOperatorName() : "";
            return carrier != null && carrier.length() != 0 ? carrier : "";
        } catch (Exception e){
            Insider.error(e);
        }
        return "";
    }

    public Context getContext(){
        return this.context;
    }
}
