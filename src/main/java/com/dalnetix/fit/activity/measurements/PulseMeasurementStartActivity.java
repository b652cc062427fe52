package com.dalnetix.fit.activity.measurements;

import net.rentarex.state.ClickTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Utility.Helper;

/**
 * Instruction screen shown before a pulse measurement (and, through BloodOxygenStartActivity, a
 * blood-oxygen one). The checkbox stores pulseStartCheckbox, which lets the history screen skip
 * these instructions next time. The pulseMeasurementMoment extra marks the variant opened from the
 * measuring screen: it only offers the close button, which starts a new measurement.
 */
public class PulseMeasurementStartActivity extends AxaBaseController implements View.OnClickListener {
    /**
     * Stays false when the extra is absent.
     */
    public Boolean pulseMoment = false;

    public ImageView closeImage, backImage;
    public CheckBox paidCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_measurement_start);

        initViews();
    }

    public int getTitleResource() {
        return R.string.title_pulse;
    }

    /**
     * Preference key, also read by the history screen to skip these instructions. Subclasses
     * override this and the three getters around it.
     */
    public String getCheckboxPreference() {
        return "pulseStartCheckbox";
    }

    public int getContentResource() {
        return R.string.msg_how_pulse_measurement_content;
    }

    public Class<?> getMomentActivity() {
        return PulseMeasurementMomentActivity.class;
    }

    public final void initViews() {
        TextView headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(getTitleResource()));
        paidCheckBox = findViewById(R.id.checkbox_paid);
        closeImage = findViewById(R.id.iv_page_close);
        backImage = findViewById(R.id.iv_btn_back);

        closeImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        findViewById(R.id.btn_do_measurement).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBoolean gives false when the key is missing.
            pulseMoment = extras.getBoolean("pulseMeasurementMoment");
        }

        // The variant opened from the measuring screen hides the checkbox and offers close instead
        // of back.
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
                // Every change is stored at once, including the one caused by the stored check
                // below.
                Helper.setBooleanPreference(getCheckboxPreference(), isChecked);
            }
        });
        // the listener is set first, so a stored check also gets its checked style
        paidCheckBox.setChecked(Helper.getBooleanPreference(getCheckboxPreference()));

        TextView contentText = findViewById(R.id.tv_completed_detail);
        // Only the variant opened from the measuring screen shows this measurement's own text;
        // otherwise the general text is shown.
        contentText.setText(getString(pulseMoment ? getContentResource() : R.string.msg_how_general_measurement_content_update));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                // In the first-visit variant back and close only leave the screen.
                case R.id.iv_page_close:
                    // the measuring screen finished itself on the way here, so it is started again
                    if (pulseMoment) {
                        startActivity(new Intent(this, getMomentActivity()));
                    }
                    finish();
                    break;
                case R.id.btn_do_measurement:
                    startActivity(new Intent(this, getMomentActivity()));
                    // Not kept below the measuring screen, which opens history when it ends.
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
