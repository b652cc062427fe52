package app.inapp;

/**
 * The services provider reported with the device attributes.
 */
public enum Provider {
    GOOGLE("google"), HUAWEI("huawei"), OTHER("other");

    /**
     * This value, not the constant name, is reported; for example, HUAWEI gives "huawei".
     */
    public final String value;

    Provider(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
