package app.inapp;

/**
 * The mobile services found on the device, which decide where push tokens, advertising ids and
 * locations come from.
 */
public enum AdIdProvider {
    /**
     * InsiderUtils.getProvider maps each of these to the Provider with the same name.
     */
    GOOGLE, HUAWEI, OTHER
}
