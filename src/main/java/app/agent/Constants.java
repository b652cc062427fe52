package app.agent;

/**
 * Type tags written into reports ("tt=").
 */
public final class Constants {

    /** Tag of a crash report. */
    public static final String CRASH = "c";

    /**
     * Private, so the class holds only constants and is never instantiated.
     */
    private Constants() {
    }
}
