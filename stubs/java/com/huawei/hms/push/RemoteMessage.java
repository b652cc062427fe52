// Stand-in for com.huawei.hms.push.RemoteMessage (Huawei Push Kit, not served by any registry): a
// received push, built from the message bundle; getDataOfMap gives its data as string pairs.
package com.huawei.hms.push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
