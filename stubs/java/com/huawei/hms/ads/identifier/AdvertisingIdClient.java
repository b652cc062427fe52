// Stand-in for com.huawei.hms.ads.identifier.AdvertisingIdClient (Huawei Ads Kit, not served by
// any registry): the OAID comes from the HMS Core service; without it (this build ships no HMS
// Core binding) the lookup fails with an IOException, as the real client does when the service
// is unavailable.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core advertising id service is not available");
    }

    /** What a successful lookup gives; never made here, since the lookup always fails. */
    public abstract static class Info {
        public abstract String getId();
    }
}
