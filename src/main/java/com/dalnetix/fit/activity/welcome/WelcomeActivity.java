/*
 * Collects a display name and acceptance of the terms, then signs the user in by name and opens
 * the main screen. The explore button is enabled only while the name input holds text and the
 * terms checkbox is checked; a checkbox listener and a text watcher each re-check this. A tap
 * stores the name, sends a VerifyPasswordRequest through a new ServiceFactory and waits for the
 * delegate callback. On success the returned session is stored, a notification-preferences save
 * goes through the same factory, and MainActivity starts. The checkbox label is turned into two
 * tappable links that open the terms and privacy screens.
 */
package com.dalnetix.fit.activity.welcome;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.activity.policies.Logger;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Request.SaveAllowFitNotificationRequest;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.setting.KvkkActivity;
import com.dalnetix.fit.activity.setting.PrivacyPolicyActivity;
import com.google.android.material.textfield.TextInputEditText;
import net.rentarex.state.ClickTracker;

public class WelcomeActivity extends AxaBaseController implements ServiceBase.ServiceDelegate {

    public TextView welcomeText;
    public View inputFrame;
    public TextInputEditText nameInput;
    public Button exploreButton;
    public CheckBox checkBoxAxa;

    /**
     * A new factory is created on each explore tap, and saveNotificationPreferences relies on that
     * tap having set it.
     */
    public ServiceFactory serviceFactory;

    // Getter - Setter
    public static TextInputEditText getNameInput(WelcomeActivity welcomeActivity) { return welcomeActivity.nameInput; }
    /**
     * Static accessors used by the anonymous listeners. setServiceFactory returns the factory it
     * assigned.
     */
    public static CheckBox getCheckBoxAxa(WelcomeActivity welcomeActivity) { return welcomeActivity.checkBoxAxa; }
    public static Button getExploreButton(WelcomeActivity welcomeActivity) { return welcomeActivity.exploreButton; }
    public static View getInputFrame(WelcomeActivity welcomeActivity) { return welcomeActivity.inputFrame; }
    public static ServiceFactory getServiceFactory(WelcomeActivity welcomeActivity){ return welcomeActivity.serviceFactory; }
    public static ServiceFactory setServiceFactory(WelcomeActivity welcomeActivity, ServiceFactory serviceFactory){ return welcomeActivity.serviceFactory = serviceFactory; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // initViews must run before styleTermsLinks, which reads checkBoxAxa to pick the link
        // colours.
        initViews();

        // Styling the checkbox text
        styleTermsLinks();
    }

    public final void initViews() {
        welcomeText = findViewById(R.id.txt_welcome);
        welcomeText.setText(Helper.getGreenGradientColor(welcomeText, this.getResources().getString(R.string.title_welcome)));

        inputFrame = findViewById(R.id.view_input_frame);
        nameInput = findViewById(R.id.input_name);

        checkBoxAxa = findViewById(R.id.cb_axa);
        // Re-checks the button on each tick or untick. A name with at least one non-space
        // character plus a checked box enables the button.
        checkBoxAxa.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(getNameInput(WelcomeActivity.this).getText().toString().trim().length() > 0 && getCheckBoxAxa(WelcomeActivity.this).isChecked()) {
                    getExploreButton(WelcomeActivity.this).setEnabled(true);
                    getExploreButton(WelcomeActivity.this).setBackground(WelcomeActivity.this.getDrawable(R.drawable.selector_frame_purple));
                } else {
                    getExploreButton(WelcomeActivity.this).setEnabled(false);
                    getExploreButton(WelcomeActivity.this).setBackground(WelcomeActivity.this.getDrawable(R.drawable.frame_purple_disable));
                }
            }
        });

        nameInput.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The raw length, spaces included, picks the input frame's background, so a name
                // made only of spaces still switches to the filled-field background.
                int textLength = s.toString().length();
                getInputFrame(WelcomeActivity.this).setBackground(textLength > 0 ? getDrawable(R.drawable.bg_rounded_input_field_grey) : getDrawable(R.drawable.bg_rounded_input_field));

                // The trimmed length decides the button. For example, "abc" (length 3) with the
                // box checked enables it, while "ab" (length 2) leaves it disabled.
                textLength = s.toString().trim().length();

                if(textLength > 2 && getCheckBoxAxa(WelcomeActivity.this).isChecked()) {
                    getExploreButton(WelcomeActivity.this).setBackground(WelcomeActivity.this.getDrawable(R.drawable.selector_frame_purple));
                    getExploreButton(WelcomeActivity.this).setEnabled(true);
                } else {
                    getExploreButton(WelcomeActivity.this).setBackground(WelcomeActivity.this.getDrawable(R.drawable.frame_purple_disable));
                    getExploreButton(WelcomeActivity.this).setEnabled(false);
                }
            }
        });

        exploreButton = findViewById(R.id.btn_explore);
        exploreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClickEnter(v);
                try {
                    // The untrimmed text is both stored and sent, so surrounding spaces are kept.
                    final String nameofuser = nameInput.getText().toString();

                    // UI
                    showProgress();

                    // Save user name
                    Helper.setStringPreference("nameofuser", nameofuser);

                    // Logic
                    VerifyPasswordRequest verifyPasswordRequest = new VerifyPasswordRequest(nameofuser, "");

                    // This activity is the delegate, so the result arrives in
                    // onServiceCompleteSuccessfully or onServiceCompleteFailure.
                    serviceFactory = new ServiceFactory(WelcomeActivity.this);
                    serviceFactory.verifyPassword(verifyPasswordRequest);
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides any progress indicator left by a pending request when the screen leaves the
        // foreground.
        hideProgress();
    }

    public final void saveNotificationPreferences() {
        showProgress();

        // All six notification options are sent as true.
        SaveAllowFitNotificationRequest notificationRequest = new SaveAllowFitNotificationRequest(true, true,
                                                                                          true, true,
                                                                                          true, true);

        // Uses the factory created by the most recent explore tap, so this must only run after
        // that tap has set serviceFactory.
        serviceFactory.saveAllowFitNotification(notificationRequest);
    }

    // Start mainactivity
    public final void openMainActivity() {
        // Logs the move from the welcome flow to the home page as a journey event before
        // navigating.
        Helper.callJourneyService(JourneyType.Welcome, JourneyType.Homepage);

        // Main activity
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // finish drops this screen, so pressing back from the main screen does not return here.
        finish();
    }

    public void styleTermsLinks() {

        // Styling the checkbox text
        TextView checkboxTextview = findViewById(R.id.cb_axa);
        // The spans below use fixed character offsets into this text, so they must match the
        // string resource. setSpan throws if the text is shorter than 287 characters.
        String text = checkboxTextview.getText().toString();


        SpannableString spanString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
        // Tapping the first link logs a journey event and opens the terms screen. This activity
        // stays underneath on the stack.
        ClickableSpan kvkkSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Helper.callJourneyService(JourneyType.AxaDoEnter, JourneyType.ProfileTermsOfUse);

                Intent intent = new Intent(WelcomeActivity.this, KvkkActivity.class);
                startActivity(intent);
            }
        };

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Helper.callJourneyService(JourneyType.AxaDoEnter, JourneyType.ProfilePrivacyPolicy);

                Intent intent = new Intent(WelcomeActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        };

        // Span ends are exclusive, so the range 1 to 41 covers characters 1 through 40, and 45 to
        // 66 covers characters 45 through 65.
        spanString.setSpan(kvkkSpan, 1, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(policySpan, 45, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Style
        spanString.setSpan(boldSpan, 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(boldSpan2, 45, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new UnderlineSpan(), 0, 41, 0);
        spanString.setSpan(new UnderlineSpan(), 45, 66, 0);

        // Both link colours are chosen once, from the checkbox state at the moment styling runs,
        // which in onCreate is the layout's initial state. Checking the box later does not
        // recolour the links.
        int colorKvkk = checkBoxAxa.isChecked() ? 0xFF895bdb : 0xFF747c81;
        int colorPolicy = checkBoxAxa.isChecked() ? 0xFF895bdb : 0xFF747c81;

        spanString.setSpan(new ForegroundColorSpan(colorKvkk), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(colorPolicy), 45, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 42 and 43 between the two links, and characters 68 to 286 after them, get the
        // neutral colour.
        spanString.setSpan(new ForegroundColorSpan(0xFF747c81), 42, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ForegroundColorSpan(0xFF747c81), 68, 287, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        checkboxTextview.setText(spanString);
        // LinkMovementMethod is what delivers taps to ClickableSpans; without it the links are
        // drawn but do nothing.
        checkboxTextview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * ServiceBase delegate implementation
     */
    @Override
    public void onServiceCompleteSuccessfully(Object service_response, ServiceType serviceType) {

        // Progress is hidden first, so every outcome, including the early returns, clears it.
        hideProgress();

        // A null response is treated as a crash, and nothing is stored.
        if (service_response == null){
            showCrashAlert();
            Logger.log("LoginController onServiceCompleteSuccessfully service response null geldi");
            return;
        }

        // Only a VerifyPassword response is acted on. Any other service type, such as the later
        // notification save, only hides progress here.
        if(serviceType == ServiceType.VerifyPassword) {

            VerifyPasswordResponse verifyPasswordResponse = (VerifyPasswordResponse)service_response;

            // Without a session id the user is not signed in and stays on this screen.
            if(verifyPasswordResponse.sessionId == null) {
                showCrashAlert();
                return;
            }

            // Set UserName and SessionId
            SessionManager.getInstance().pSessionId = verifyPasswordResponse.sessionId;
            // The session is kept both in the in-memory SessionManager and in preferences.
            SessionManager.getInstance().userName = verifyPasswordResponse.userName;

            // Set the SessionId
            Helper.setStringPreference("sessionid", verifyPasswordResponse.sessionId);
            Helper.setStringPreference("username", verifyPasswordResponse.userName);
            Helper.setBooleanPreference("axaLoggedInBefore", false);

            // The save is sent and the main screen started straight away, without waiting for the
            // save's result.
            saveNotificationPreferences();
            openMainActivity();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        hideProgress();

        // A null exception info is shown as a crash alert; otherwise its details are shown through
        // showExceptionAlert.
        if (exceptionInfo == null){
            showCrashAlert();
            return;
        }

        Logger.log("LoginController onServiceCompleteFailure exceptionInfo null geldi");
        showExceptionAlert(exceptionInfo);
    } // END SERVICE DELEGATE IMPLEMENTATION
}
