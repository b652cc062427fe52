/*
 * Holds process-wide session state in one eagerly created instance: the session id and its
 * RSA-encrypted copy, the logged-in user, the user name, the client time and cached parameter
 * lists. Static fields drive an inactivity timer: resetSessionTimer reschedules a sign-out
 * runnable on a lazily made Handler. Either that timer firing or an overlong idle gap calls
 * finishSession, which checks whether the app is in the foreground, may ask the user through a
 * dialog, and then clears the session id, the login flag and the timer. The session id and user
 * name fall back to stored preferences when their fields are empty.
 */
package com.dalnetix.fit.Model;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordResponse;
import com.dalnetix.fit.Model.DataTransferObject.Parameter.ParameterResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.ForegroundCheckTask;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Security.Security;
import com.dalnetix.fit.application.AxaFitApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionManager implements Serializable {
    /**
     * Created when the class loads; the public constructor at the end of the class can replace it.
     */
    private static SessionManager ourInstance = new SessionManager();
    public final static String baseApiAddressTest = "https://test.vendor.example/api/";

    public final static String baseApiAddressPreProd = "https://mdw.insurer.example/FitApiPreProd/api/";
    public final static String baseApiAddressProd = "https://mdw.insurer.example/FitApi/api/";

    public static Logger log = LoggerFactory.getLogger("global");

    public String pSessionId = "";
    public int selectedLastBottomIndex = 0;
    /**
     * Arrays.asList gives a fixed-size list: elements can be replaced with set, but add or remove
     * throw UnsupportedOperationException.
     */
    public List<JourneyType> fragmentNames = Arrays.asList(JourneyType.Homepage, JourneyType.TrendsHomepage, JourneyType.WorldFriendlyHomepage, JourneyType.FeelGoodHomepage, JourneyType.AxaHomePage);

    public List<ParameterResponse> parameterResponses;
    /**
     * Copied into every PayloadRequest as messageTime; it stays empty until some caller assigns
     * it.
     */
    public String clientDateTime = "";
    /**
     * Read through getUserName, which falls back to the username preference while this is empty.
     */
    public String userName = "";

    private VerifyPasswordResponse user;

    /**
     * Updated only by setSessionId, which keeps it in step with pSessionId.
     */
    private String pEncryptedSessionId = "";

    /**
     * Idle limit in milliseconds: 900000 ms is 15 minutes, used both for the idle check and as the
     * Handler delay.
     */
    public static long sessionTimeout = 900000;
    /**
     * While false, resetSessionTimer does nothing; goToWelcomeScreenAsClean sets it back to false.
     */
    public static boolean userLoggedIn = false;
    /**
     * Epoch millis of the last accepted interaction. It must be set, e.g. at login, before the
     * first resetSessionTimer, because at its default of 0 the idle gap exceeds the limit at once
     * and the session ends.
     */
    public static long lastInteractTime;
    private static Handler signOutHandler;

    /**
     * Result of the latest foreground check in finishSession; null until the first check.
     */
    private Boolean isAppForeground;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return ourInstance;
    }

    /**
     * Creates the shared Handler on first use. The no-argument Handler constructor binds it to the
     * Looper of the calling thread and throws if that thread has none, so the first call needs a
     * Looper thread such as the main thread.
     */
    private Handler getSignOutHandler() {
        if (signOutHandler != null) {
            return signOutHandler;
        }

        return (signOutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //needs for timer
            }
        });
    }

    /**
     * Creates the list on first add; an item is appended even if an equal one is already present.
     */
    public void addParameterResponses(ParameterResponse item) {

        if (parameterResponses == null) {
            parameterResponses = new ArrayList<>();
        }
        parameterResponses.add(item);
    }

    /**
     * Empties the held list in place, so any other reference to the same list sees it empty too.
     */
    public void clearParameters() {
        if (parameterResponses != null) {
            parameterResponses.clear();
        }
    }

    /**
     * Assigns the field directly rather than through setSessionId, so the encrypted copy keeps its
     * old value, and getSessionId may still return the stored preference afterwards.
     */
    public void clearSession() {
        pSessionId = "";
        setUser(null);
    }

    /**
     * Ends the session for the current activity with the message SessionInvalidCode455;
     * showMessage may still be switched off if the app is in the background.
     */
    public void finishSession(boolean showMessage) {
        //finish session
        finishSession(AxaFitApp.getCurrentActivity(), "SessionInvalidCode455", showMessage);
    }

    public String getEncryptedSessionId() {
        return pEncryptedSessionId;
    }

    /**
     * Returns a new list, never null, of the items whose group equals pGroup ignoring case; e.g.
     * pGroup city matches the groups City and CITY.
     */
    public List<ParameterResponse> getParameterSameGroup(String pGroup) {

        List<ParameterResponse> result = new ArrayList<>();
        if (parameterResponses == null) return result;
        if (parameterResponses.size() == 0) return result;

        for (ParameterResponse item : parameterResponses) {
            if (item.group.equalsIgnoreCase(pGroup)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Falls back to the sessionid preference when Helper.isEmptyString reports the field empty.
     */
    public String getSessionId() {
        return Helper.isEmptyString(pSessionId) ? Helper.getStringPreference("sessionid") : pSessionId;
    }

    public VerifyPasswordResponse getUser() {
        return user;
    }

    public String getUserName() {
        return Helper.isEmptyString(userName) ? Helper.getStringPreference("username") : userName;
    }

    public void resetSessionTimer() {
        if (!userLoggedIn) {
            return;
        }
        // Cancelling before the check keeps at most one sign-out runnable pending from this
        // method.
        getSignOutHandler().removeCallbacks(sessionTimeoutThread);
        // E.g. lastInteractTime 1000000 and now 1960000 give an idleTime of 960000, above 900000,
        // so the session ends instead of being extended.
        long idleTime = System.currentTimeMillis() - lastInteractTime;
        if (idleTime > sessionTimeout) {
            //finish session
            finishSession(AxaFitApp.getCurrentActivity(), "SessionTimeOutInvalid", true);
            return;
        }
        // Reached only within the limit: the interaction time is refreshed and a new sign-out is
        // posted a full sessionTimeout later.
        lastInteractTime = System.currentTimeMillis();
        getSignOutHandler().postDelayed(sessionTimeoutThread, sessionTimeout);
    }

    /**
     * Runs on the Handler's thread when sessionTimeout passes with no reset in between.
     */
    private Runnable sessionTimeoutThread = new Runnable() {
        @Override
        public void run() {
            finishSession(AxaFitApp.getCurrentActivity(), "SessionTimeOutInvalid", true);
        }
    };

    /**
     * A null argument installs a fresh empty list. Otherwise the old list is emptied before the
     * reference is replaced, so passing the list already held leaves it empty.
     */
    public void setParameterResponses(List<ParameterResponse> parameterResponses) {
        if (parameterResponses == null) {
            this.parameterResponses = new ArrayList<>();

        } else {
            clearParameters();
            this.parameterResponses = parameterResponses;
        }
    }

    /**
     * A null id clears both the id and its encrypted copy; any other value, the empty string
     * included, is stored and passed to Security.encryptRSAToString.
     */
    public void setSessionId(String pSessionId) {
        if (pSessionId == null) {
            this.pSessionId = "";
            pEncryptedSessionId = "";
            return;
        }
        this.pSessionId = pSessionId;
        pEncryptedSessionId = Security.encryptRSAToString(this.pSessionId);
    }

    public void setUser(VerifyPasswordResponse user) {
        this.user = user;
    }

    /**
     * Cancels a pending sign-out without changing userLoggedIn or lastInteractTime.
     */
    public void stopSessionTimer() {
        getSignOutHandler().removeCallbacks(sessionTimeoutThread);
    }

    /**
     * Both the timer path and the public overload end up here; it chooses between a silent cleanup
     * and a dialog before cleanup.
     */
    private void finishSession(AppCompatActivity activity, String message, boolean showMessage) {
        try {
            // execute(...).get() blocks the calling thread until the foreground check finishes;
            // without an activity, the application context is checked instead.
            isAppForeground = new ForegroundCheckTask().execute(activity == null ? AxaFitApp.getAppContext() : activity).get();
            // In the background no dialog is shown; if the check throws, showMessage keeps the
            // caller's value.
            if (!isAppForeground) {
                showMessage = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // With no session to end, it cleans up at once and skips any dialog.
        if (getSessionId().equals("")) {
            goToWelcomeScreenAsClean(activity);
            return;
        }

        // instanceof is false for a null activity, so without an activity the session is cleaned
        // up silently.
        if (showMessage && activity instanceof AppCompatActivity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("MessageBoxTitle");
            builder.setMessage(message);

            // A timeout gives a non-cancelable dialog with only Ok, so the session always ends;
            // other messages offer Yes to end it or Cancel to keep it.
            if (message.equals("SessionTimeOutInvalid")) {
                builder.setCancelable(false);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToWelcomeScreenAsClean(activity);
                    }
                });
            } else {
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToWelcomeScreenAsClean(activity);
                    }
                });

                //setNegativeButton
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the session id, the login flag and the
                        // timer stay as they were.
                        dialog.cancel();
                    }
                });
            }
            AxaBaseController controller = new AxaBaseController();
            controller.showDialog(activity.getResources(), builder);

        } else {
            goToWelcomeScreenAsClean(activity);
        }
    }

    /**
     * Ends the local session: empties pSessionId through setSessionId, drops the login flag so
     * resetSessionTimer stops doing anything, and cancels the pending sign-out.
     */
    private void goToWelcomeScreenAsClean(AppCompatActivity activity) {

        setSessionId("");
        userLoggedIn = false;
        stopSessionTimer();
    }

    // Replaces the shared instance returned by getInstance()
    public SessionManager(SessionManager ourInstance) {
        // The object under construction does not become the instance; only the argument does, and
        // a null argument makes getInstance return null until it is replaced again.
        SessionManager.ourInstance = ourInstance;
    }
}
