/*
 * Builds crash reports on top of Report and serializes them as an '&'-joined query string,
 * encoding text fields with Log.encode; the nested sanitizer sets that string's "pa" value to 0.
 */
package app.agent;

import app.agent.session.Session;
import app.agent.util.Log;

public class CrashReport extends Report {

    public CrashReport(String errorName, String name, String details, long time, Session session, int serverId, String applicationId) {
        // Every crash report fixes the values 11 and Constants.CRASH and passes errorName twice.
        super(errorName, 11, Constants.CRASH, errorName, name, details, time, session, serverId, applicationId);
    }

    @Override
    public StringBuilder toParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("et=");
        sb.append(DeviceInfo.currentEventType());
        sb.append("&na=");
        sb.append(Log.encode(this.getName()));
        sb.append("&it=");
        // This is the id of the thread calling toParams, not necessarily the one that crashed.
        sb.append(Thread.currentThread().getId());
        sb.append("&pa=");
        sb.append(this.getParentId());
        sb.append("&s0=");
        sb.append(this.startSequence);
        sb.append("&t0=");
        sb.append(this.getStartTime());
        this.appendParam(sb, "&rs=", Log.encode(this.reason));
        this.appendParam(sb, "&st=", Log.encode(this.stackTrace));
        sb.append("&tt=");
        sb.append(this.typeTag);
        return sb;
    }

    public static class UrlSanitizer {

        // Replaces the value of the "pa" parameter with 0.
        public String stripPageParam(String url) {
            final int pageIndex = url.indexOf("&pa=");
            if (pageIndex < 0) return url;
            // Starting past pageIndex skips the match's own '&'; with no later '&', the value runs
            // to the end.
            final int next = url.indexOf('&', pageIndex + 1);
            final String pagePart = url.substring(pageIndex, next >= 0 ? next : url.length());

            // For example, "a=1&pa=7&b=2" gives pagePart "&pa=7" and returns "a=1&pa=0&b=2".
            return url.replace(pagePart, "&pa=" + 0);
        }
    }
}
