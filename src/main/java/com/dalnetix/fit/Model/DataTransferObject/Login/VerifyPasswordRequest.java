/*
 * Pairs the caller's name and userName with a client snapshot (app version, device, time, screen
 * size, language, OS and messaging token) gathered once in the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

import android.os.Build;

import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.Constant;
import com.dalnetix.fit.Utility.DateHelper;
import com.google.firebase.iid.FirebaseInstanceId;

public class VerifyPasswordRequest {

    public final String name;
    public final String userName;
    public final String clientVersion;
    public final String clientDevice;
    public final String clientDateTime;
    public final String clientResolution;
    public final String language;
    public final String operatingSystem;
    public final String messagingRegistrationToken;

    public VerifyPasswordRequest(String name, String userName) {
        this.name = name;
        this.userName = userName;
        this.clientVersion = Constant.clientAppVersion;
        this.clientDevice = "Manufacturer:" + Build.MANUFACTURER + ";Brand:" + Build.BRAND + "; Model:" + Build.MODEL;
        this.clientDateTime = DateHelper.getTodayAsJson2();
        // Also writes this timestamp to SessionManager.getInstance().clientDateTime, overwriting
        // any earlier value.
        SessionManager.getInstance().clientDateTime = this.clientDateTime;
        // For example, a width of 1080 and a height of 1920 give "1080x1920".
        this.clientResolution = Constant.screenWidth + "x" + Constant.screenHeight;
        this.language = "tr";
        this.operatingSystem = "Android v" + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
        // FirebaseInstanceId.getToken() may return null before a token exists, and then this field
        // is null.
        this.messagingRegistrationToken = FirebaseInstanceId.getInstance().getToken();
    }
}
