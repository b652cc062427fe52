// Stand-in for com.huawei.hms.push.RemoteMessage (Huawei Push Kit, not served by any registry): a
// received push, made only by HMS Core's delivery, which this build does not have; getDataOfMap
// gives its data as string pairs.
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
