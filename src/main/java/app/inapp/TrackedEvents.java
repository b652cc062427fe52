/*
 * Holds three event names; the field is final but the set stays mutable.
 */
package app.inapp;

import java.util.HashSet;

public class TrackedEvents {
    public final static HashSet<String> EVENT_NAMES = new HashSet<String>() {{
      add("push_session");
      add("inapp_seen");
      add("confirmation_page_view");
    }};
}
