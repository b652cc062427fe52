/*
 * Mutable holder for an event's text, string attributes, count and ratio, exposed both as public
 * fields and through getters.
 */
package app.inapp;

import java.util.Map;

public class EventData {
    public String text;
    public Map<String, String> attributes;
    public int count;
    public double ratio;

    public EventData(String text, Map<String, String> attributes, int count, double ratio) {
        this.text = text;
        this.attributes = attributes;
        this.count = count;
        this.ratio = ratio;
    }

    /**
     * Leaves attributes null and count and ratio at 0, so getter callers must allow for those
     * defaults.
     */
    public EventData(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public double getRatio() {
        return ratio;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
