package app.inapp;

import java.util.Map;

/**
 * Event builder returned by Insider.tagEvent: parameters are added with the same filtering as
 * Event, and build() stamps and records the event.
 */
public class InsiderEvent extends Event {

    public InsiderEvent(String name) {
        super(name);
    }

    /**
     * The return type is narrowed so chained calls keep InsiderEvent and can end with build().
     */
    @Override
    public InsiderEvent addParameters(Map<String, ?> parameters) {
        // A null map is skipped here instead of being passed to Event.
        if (parameters != null) {
            super.addParameters(parameters);
        }
        return this;
    }

    public void build() {
        send();
    }
}
