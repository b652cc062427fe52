package app.inapp;

/**
 * The kinds of action handed to the registered InsiderCallback. The ordinal is sent as the
 * action's "type", so new kinds go at the end.
 */
public enum EventCode {
    /**
     * Reordering or removing a constant changes every later ordinal.
     */
    NOTIFICATION_OPEN,
    INAPP_BUTTON_CLICK,
    TEMP_STORE_PURCHASE,
    TEMP_STORE_ADDED_TO_CART,
    TEMP_STORE_CUSTOM_ACTION
}
