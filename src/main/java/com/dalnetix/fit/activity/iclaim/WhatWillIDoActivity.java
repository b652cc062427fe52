package com.dalnetix.fit.activity.iclaim;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

/**
 * The "what will I do" claim guide opened from ClaimActivity: the numbered steps to follow after
 * an accident or a damage, from making the place safe to following the repair in the app, and the
 * way on to a call-back request (WeCallYouActivity, which tags its result as coming from here).
 */
public class WhatWillIDoActivity extends AxaBaseController implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_will_i_do);

        TextView titleView = findViewById(R.id.tv_header_title);
        titleView.setText(getString(R.string.title_what_will_i_do));
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_we_call_you).setOnClickListener(this);
        // The steps come in array order from the resource, so reordering the array renumbers the
        // guide.
        showSteps(getResources().getStringArray(R.array.claim_guide_steps));
    }

    /**
     * Adds one numbered row per step, in the order of the guide.
     */
    public final void showSteps(String[] steps) {
        ViewGroup container = findViewById(R.id.ll_steps);
        LayoutInflater inflater = getLayoutInflater();
        // Each call appends to ll_steps without clearing it, so a second call would list the steps
        // twice.
        for (int i = 0; i < steps.length; i++) {
            // Inflated with attachToRoot false so the container's layout params apply; addView
            // below then attaches the row once.
            View row = inflater.inflate(R.layout.listitem_claim_guide_step, container, false);
            TextView numberText = row.findViewById(R.id.tv_step_number);
            TextView stepText = row.findViewById(R.id.tv_step_text);
            // Step numbers start at 1: index 0 shows "1".
            numberText.setText(String.valueOf(i + 1));
            stepText.setText(steps[i]);
            container.addView(row);
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            if (view.getId() == R.id.iv_btn_back) {
                finish();
            } else if (view.getId() == R.id.btn_we_call_you) {
                // The journey event is sent before the next screen opens.
                Helper.callJourneyService(JourneyType.IclaimWhatWillIDo, JourneyType.IclaimLetsCallYou);
                startActivity(new Intent(this, WeCallYouActivity.class));
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
