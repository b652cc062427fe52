package com.dalnetix.fit.activity.measurements;

import com.dalnetix.axasagligim.tr.R;

/**
 * Instruction screen shown before a blood-oxygen measurement: the pulse one with its own title,
 * text, measuring screen and checkbox (bloodStartCheckbox).
 */
public class BloodOxygenStartActivity extends PulseMeasurementStartActivity {

    @Override
    public int getTitleResource() {
        return R.string.title_blood_oxygen;
    }

    @Override
    public String getCheckboxPreference() {
        // The preference key that keeps this screen's checkbox state apart from other screens.
        return "bloodStartCheckbox";
    }

    @Override
    public int getContentResource() {
        return R.string.msg_how_blood_oxygen_measurement_content;
    }

    @Override
    public Class<?> getMomentActivity() {
        // The measuring screen opened after these instructions.
        return BloodOxygenMomentActivity.class;
    }
}
