package app.agent;

/**
 * HTTP headers the agent uses.
 */
public final class Headers {

    /** The request header that carries a request's tag. */
    public static final String TAG_HEADER = "x-dynatrace";

    private Headers() {
    }

    /**
     * Returns TAG_HEADER itself, so both give the same lowercase name. HTTP header names are
     * case-insensitive.
     */
    public static String getHeaderName() {
        return TAG_HEADER;
    }
}
