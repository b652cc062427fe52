package agent.config;

/**
 * How the app was instrumented for the agent.
 */
public enum InstrumentationFlavor {

    /** Calls placed in the app's own code, without a build plugin. */
    PLAIN

}
