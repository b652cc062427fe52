/*
 * Confirmation screen with two buttons: one returns home and the other opens the settings tab.
 * Each click runs inside ClickTracker enter and exit calls, with the exit call in finally. Back
 * presses are swallowed, so the buttons are the only way out shown here.
 */
package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.NavigationHelper;

public class MessageSentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_sent);

        // Both buttons report the same pair of journey steps, IclaimSentMessageResult to
        // AxaMyPolicies, and differ only in where they navigate.
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);

                try {
                    Helper.callJourneyService(JourneyType.IclaimSentMessageResult, JourneyType.AxaMyPolicies);

                    NavigationHelper.openHomeClearStack(MessageSentActivity.this);
                } finally {ClickTracker.onClickExit();}
            }
        });

        findViewById(R.id.btn_policies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);

                try {
                    Helper.callJourneyService(JourneyType.IclaimSentMessageResult, JourneyType.AxaMyPolicies);

                    NavigationHelper.openSettingsTab(MessageSentActivity.this);
                } finally {ClickTracker.onClickExit();}
            }
        });
    }

    /**
     * The empty body does not call super, so the system back action does nothing and the user has
     * to leave through one of the two buttons.
     */
    @Override
    public void onBackPressed() {

    }
}
