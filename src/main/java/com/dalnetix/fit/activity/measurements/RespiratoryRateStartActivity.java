/*
 * Explains the respiratory-rate measurement before it starts and then opens the camera screen. The
 * pulseMeasurementMoment extra switches between two layouts. When it is true (the camera screen
 * sent the user here), only a close button shows and the back action returns to the camera screen.
 * When it is false, a back button and a checkbox show, and the checkbox's state is saved as a
 * boolean preference and changes its colour and weight.
 */
package com.dalnetix.fit.activity.measurements;

import net.rentarex.state.ClickTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Utility.Helper;

public class RespiratoryRateStartActivity extends AxaBaseController implements View.OnClickListener {
    /**
     * Stays false when the activity starts without extras; Bundle.getBoolean also gives false when
     * the key is missing.
     */
    public Boolean pulseMoment = false;

    public ImageView closeImage, backImage;
    public CheckBox paidCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respiratory_rate_start);

        initViews();
    }

    public final void initViews() {
        Button measurementButton = findViewById(R.id.btn_do_measurement);
        paidCheckBox = findViewById(R.id.checkbox_paid);
        closeImage = findViewById(R.id.iv_page_close);
        backImage = findViewById(R.id.iv_btn_back);

        closeImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        findViewById(R.id.btn_do_measurement).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pulseMoment = extras.getBoolean("pulseMeasurementMoment");
        }

        // The two branches show either the close button or the back button, never both, and the
        // checkbox appears only on the back-button layout.
        if (pulseMoment) {
            paidCheckBox.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        } else {
            paidCheckBox.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
        }

        paidCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                paidCheckBox.setTextColor(ContextCompat.getColor(getApplicationContext(), isChecked ? R.color.color_purple : R.color.color_tab_text));
                paidCheckBox.setTypeface(Typeface.create(paidCheckBox.getTypeface(), isChecked ? Typeface.BOLD : Typeface.NORMAL));

                if (isChecked) {
                    // The preference is rewritten on every toggle, so it always matches the
                    // checkbox's current state.
                    Helper.setBooleanPreference("respiratoryStartCheckbox", true);
                } else {
                    Helper.setBooleanPreference("respiratoryStartCheckbox", false);
                }
            }
        });

        TextView contentText = findViewById(R.id.tv_completed_detail);
        contentText.setText(getString(pulseMoment ? R.string.msg_how_respiration_measurement_content : R.string.msg_how_general_measurement_content_update));

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                case R.id.iv_page_close:
                    // When the screen came from the camera screen, that screen is restarted before
                    // this one finishes; otherwise finish alone returns to the previous screen.
                    if (pulseMoment) {
                        startActivity(new Intent(RespiratoryRateStartActivity.this, RespiratoryRateMomentActivity.class));
                    }
                    finish();
                    break;
                case R.id.btn_do_measurement:
                    Intent i = new Intent(this, RespiratoryRateMomentActivity.class);
                    startActivity(i);
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
