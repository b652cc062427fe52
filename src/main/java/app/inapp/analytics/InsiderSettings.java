package app.inapp.analytics;

import android.content.Context;

/**
 * Where and as which app the analytics tracker reports. apply() checks the values; a settings
 * object without an endpoint or app key stays disabled.
 */
public class InsiderSettings {
    public final Context context;
    public String endpoint;
    public final String appKey;
    public boolean enabled;

    public InsiderSettings(Context context, String endpoint, String appKey) {
        this.context = context;
        this.endpoint = endpoint;
        this.appKey = appKey;
    }

    public InsiderSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public InsiderSettings apply() {
        // A missing or empty endpoint or app key forces the tracker off, even after
        // setEnabled(true).
        if (endpoint == null || endpoint.length() == 0 || appKey == null || appKey.length() == 0) {
            enabled = false;
        } else {
            // Strips every trailing slash, so "a/b//" becomes "a/b"; the endpoint is only trimmed
            // when both values are present.
            while (endpoint.endsWith("/")) {
                endpoint = endpoint.substring(0, endpoint.length() - 1);
            }
        }
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
