/*
 * Keeps one static flag for whether the app counts as backgrounded. view_resumed clears it,
 * view_paused records the pause, and view_stopped sets it again only after a pause. The flag
 * starts true, and the Activity arguments are never read.
 */
package com.dalnetix.fit.Utility;

import android.app.Activity;

public class ApplicationStateChecker {

    private static final String _resume_string = "resumed";
    private static final String _pause_string = "paused";

    private static boolean _from_background = true;

    private static String _view_lastState;

    public static boolean getAppIsBackground(){
        return _from_background;
    }

    public static void view_paused(Activity _activity){
        _view_lastState = _pause_string;
    }

    public static void view_resumed(Activity _activity){
        _from_background = false;
        _view_lastState = _resume_string;
    }

    public static void view_stopped(Activity _activity){
        // _view_lastState is null until view_paused or view_resumed has run once, so one of them
        // must be called before view_stopped.
        if(_view_lastState.equals(_pause_string) == true) {
            _from_background = true;
        }
    }

}
