package net.rentarex.state;

/**
 * How a monitored request was run.
 */
public enum RequestContext {

    /** Run on the calling thread. */
    EXECUTE,

    /** Queued and run on a client thread. */
    ENQUEUE

}
