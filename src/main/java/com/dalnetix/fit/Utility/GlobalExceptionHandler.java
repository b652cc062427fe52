/*
 * Installed as an uncaught-exception handler, it turns any crash into a launch of
 * CrashMessageController. It passes the full stack trace as text and the session id given at
 * construction, then ends the process with System.exit(0).
 */
package com.dalnetix.fit.Utility;

import android.content.Context;
import android.content.Intent;

import com.dalnetix.fit.Controller.CrashMessageController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context myContext;
    private final String mySessionId;

    public GlobalExceptionHandler(Context context, String sessionId) {
        myContext = context;
        mySessionId = sessionId;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        exception.printStackTrace(printWriter);
        Intent intent = new Intent(myContext, CrashMessageController.class);
        intent.putExtra("stacktrace", result.toString());
        // The activityName extra carries the package name of the stored context, not an activity
        // name.
        intent.putExtra("activityName", myContext.getPackageName());
        intent.putExtra("sessionId", mySessionId);

        myContext.startActivity(intent);
        System.exit(0);
    }

}
