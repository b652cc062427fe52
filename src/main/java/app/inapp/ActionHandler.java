package app.inapp;

public interface ActionHandler {
    /**
     * Single callback for an in-app action, given the dismiss type, the action type and its value.
     */
    void onAction(int dismissType, int actionType, String actionValue);

    /**
     * A tap on an in-app button or link: the button position is reported as the dismiss type.
     */
    default void handleAction(int position, int actionType, String actionValue) {
        onAction(position, actionType, actionValue);
    }
}
