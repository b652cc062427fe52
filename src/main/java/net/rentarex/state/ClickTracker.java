package net.rentarex.state;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;

import agent.config.MonitoringPolicy;
import agent.config.MonitoringSettings;
import app.agent.EventType;
import app.agent.Keys;
import app.agent.TimeSync;
import app.agent.util.Log;

/**
 * The instrumentation callback the app calls around clicks, list-item clicks, page changes, the
 * application start and URL connections. Each click becomes a user action named after the view
 * ("Touch on ..."), timed with the agent clock, and kept only when the monitoring policy in force
 * reports user actions; URL hooks pass straight through to the connection and time the request.
 */
public final class ClickTracker {
    private static final String TAG = Keys.agentName + "ClickTracker";

    /** The policy applied by the privacy options; user behaviour until the app says otherwise. */
    private static volatile MonitoringPolicy policy = MonitoringPolicy.userBehaviorPolicy;

    private static UserAction currentAction;
    /** Nested enter calls (a click inside a click) belong to the outer action. */
    private static int depth;
    private static UserAction lastAction;

    private static final Map<URLConnection, Long> requestStarts = new WeakHashMap<>();

    private ClickTracker() {
    }

    /** A timed user action. */
    public static final class UserAction {
        public final String name;
        public final EventType eventType;
        public final long startTime;
        public long endTime = -1;

        UserAction(String name, EventType eventType, long startTime) {
            this.name = name;
            this.eventType = eventType;
            this.startTime = startTime;
        }

        /** Milliseconds from enter to exit, or -1 while the action is open. */
        public long getDuration() {
            return endTime < 0 ? -1 : endTime - startTime;
        }

        @Override
        public String toString() {
            return name + " (" + getDuration() + " ms)";
        }
    }

    /** Puts the settings in force for every action and request that starts afterwards. */
    public static void applyMonitoringSettings(MonitoringSettings settings) {
        policy = new MonitoringPolicy(settings);
    }

    /** The last finished action, or null. */
    public static synchronized UserAction getLastAction() {
        return lastAction;
    }

    /**
     * The agent starts with the application's process: user behaviour is monitored until the app
     * applies its privacy options, and no action is open or recorded yet.
     */
    public static synchronized void onCreate(Application app) {
        policy = MonitoringPolicy.userBehaviorPolicy;
        currentAction = null;
        depth = 0;
        lastAction = null;
    }

    public static void onClickEnter(View view) {
        enterAction("Touch on " + nameOf(view), EventType.ACTION_AUTO);
    }

    public static void onClickExit() {
        exitAction();
    }

    public static void onItemClickEnter(View view, int position) {
        enterAction("Touch on " + nameOf(view) + " #" + position, EventType.ACTION_AUTO);
    }

    public static void onItemClickExit() {
        exitAction();
    }

    public static void onPageSelectedEnter(int position) {
        enterAction("Select page #" + position, EventType.ACTION_AUTO);
    }

    public static void onPageSelectedExit() {
        exitAction();
    }

    private static synchronized void enterAction(String name, EventType eventType) {
        if (depth++ > 0) {
            return;
        }
        currentAction = policy.shouldReport(eventType) ? new UserAction(name, eventType, TimeSync.now()) : null;
    }

    private static synchronized void exitAction() {
        if (depth == 0 || --depth > 0) {
            return;
        }
        if (currentAction != null) {
            currentAction.endTime = TimeSync.now();
            lastAction = currentAction;
            currentAction = null;
            if (Keys.debug) {
                Log.debug(TAG, "action " + lastAction);
            }
        }
    }

    /**
     * The view's name as a user would call it: its text (never what was typed into a field), else
     * its content description, else its id name, else its class.
     */
    static String nameOf(View view) {
        if (view == null) {
            return "null";
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                return text.toString();
            }
        }
        CharSequence description = view.getContentDescription();
        if (description != null && description.length() > 0) {
            return description.toString();
        }
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // generated id without a name
            }
        }
        return view.getClass().getSimpleName();
    }

    /** Notes when the request starts, if web requests are monitored. */
    public static void prepareConnection(URLConnection connection) {
        if (connection != null && policy.shouldReport(EventType.WEB_REQUEST)) {
            synchronized (requestStarts) {
                requestStarts.put(connection, TimeSync.now());
            }
        }
    }

    public static InputStream openInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static OutputStream openOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    /** The connection's response code; a prepared request's timing is taken here. */
    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        Long start;
        synchronized (requestStarts) {
            start = requestStarts.remove(connection);
        }
        if (start != null && Keys.debug) {
            Log.debug(TAG, "request " + Log.formatUrl(String.valueOf(connection.getURL())) + " " + code + " in " + (TimeSync.now() - start) + " ms");
        }
        return code;
    }
}
