// Stand-in for com.huawei.hms.aaid.HmsInstanceId (Huawei Push Kit, not served by any registry):
// push tokens are issued by HMS Core; without it (this build ships no HMS Core binding) getToken
// fails, as the real call does when the service is unavailable.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /**
     * Real HMS throws ApiException here.
     */
    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS Core push service is not available for app " + appId + " (" + scope + ")");
    }
}
