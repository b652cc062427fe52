/*
 * Crash report screen: it reads the stack trace, activity name and session id from its intent
 * extras and logs them, restoring the session id into SessionManager when one is given. Its close
 * button opens home with the back stack cleared.
 */
package com.dalnetix.fit.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.SessionManager;

import app.navigation.NavigationHelper;

public class CrashMessageController extends AxaBaseController {
    // region Callback Methods

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.crash_message_view);

        Intent intent = getIntent();
        String stacktrace = intent.getStringExtra("stacktrace");
        String activityname = intent.getStringExtra("activityName");
        String sessionid = intent.getStringExtra("sessionId");

        // length() is called on the stacktrace extra, so it must be present; a longer trace is cut
        // to its first 4000 characters, e.g. a 6000-character trace logs characters 0 to 3999.
        if (stacktrace.length() > 4000) {
            stacktrace = stacktrace.substring(0, 4000);
        }

        logger.info(stacktrace);
        logger.info(activityname);

        if (sessionid != null) {
            SessionManager.getInstance().setSessionId(sessionid);
            logger.info("sessionId:" + SessionManager.getInstance().getEncryptedSessionId());
        }

        logger.error(stacktrace);

        View btnClose = findViewById(R.id.btn_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openHomeClearStack(CrashMessageController.this);
            }
        });
    }

    // endregion
}
