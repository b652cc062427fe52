package com.dalnetix.fit.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

/**
 * Closing screen shown after the personal information was saved. It reuses the completed-plan
 * layout with its own texts; the button and back both return to the profile screen, closing the
 * summary and edit screens above it. CLEAR_TOP without SINGLE_TOP recreates the profile screen, so
 * it loads the saved data again.
 */
public class CompletedPersonalnfoActivity extends AxaBaseController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The completed-plan layout is reused, so btn_save_plan here is the confirm button. Its
        // texts are replaced below.
        setContentView(R.layout.activity_completed_plan);
        ((TextView) findViewById(R.id.tv_completed_title)).setText(getString(R.string.personal_info_saved_title));
        ((TextView) findViewById(R.id.tv_completed_detail)).setText(getString(R.string.personal_info_saved_detail));

        Button confirmButton = findViewById(R.id.btn_save_plan);
        confirmButton.setText(getString(R.string.personal_info_saved_action));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClickEnter(view);
                try {
                    returnToProfile();
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        returnToProfile();
    }

    public final void returnToProfile() {
        // Logs the step from the result screen back to the profile before leaving.
        Helper.callJourneyService(JourneyType.ProfilePersonalInformationResult, JourneyType.ProfilePersonalInformation);
        startActivity(new Intent(getApplicationContext(), ProfileActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // This screen also finishes itself, so it closes even if no profile screen is in the stack
        // for CLEAR_TOP to clear down to.
        finish();
    }
}
