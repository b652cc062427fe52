package net.rentarex.state;

/**
 * The stage a monitored web request is in when its state is recorded.
 */
public enum RequestStage {

    /** Before the request is sent. */
    PRE_EXEC,

    /** After a response arrived. */
    POST_EXEC_OK,

    /** After the request failed. */
    POST_EXEC_ERR

}
