/*
 * Collects three flight amounts in edit fields, turns them into a weighted total and saves the
 * result in shared AppState before moving on to the car step. bindViews finds the views and sets
 * up the click handlers. It then attaches a text watcher and a focus listener to each field, and
 * only after that loads the previously stored values, so loading runs the watchers. Each watcher
 * keeps its field's string value and filled flag, recomputes the total with updateTotal, and
 * enables continue only when some field holds non-blank text. Continue or save writes the field
 * strings and the displayed total text into AppState's airplane record, while skip leaves that
 * record untouched.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import app.navigation.AppState;

/**
 * Implements OnClickListener itself, so a single onClick handles back, cancel, skip, save and
 * continue by view id.
 */
public class CarbonFootprintAirPlaneActivity extends AxaBaseController implements View.OnClickListener {

    public View littleBorder, betweenBorder, extraBorder;
    public Button skipButton, continueButton, saveButton;
    public TextView headerTitle;
    public TextView cancelLabel;
    public AppCompatEditText littleEdit, betweenEdit, extraEdit;
    public TextView littleLabel, betweenLabel, extraLabel, totalCo2Label;
    /**
     * Set when the matching field's raw text is non-empty, whitespace included; read on focus loss
     * to decide whether that field's label stays visible.
     */
    public Boolean littleFilled = false;
    public Boolean betweenFilled = false;
    public Boolean extraFilled = false;
    public Boolean isAirplanePage = false;
    /**
     * Raw field text, or "0" once the field is emptied; onClick stores these strings, not parsed
     * numbers, in AppState.
     */
    public String littleValue = "0";
    public String betweenValue = "0";
    public String extraValue = "0";
    /**
     * Applied to every field's product in updateTotal; at its initial 1.0 it leaves the totals
     * unchanged.
     */
    public Double multiplier = 1.0;
    /**
     * Per-field weights that multiply the parsed amount; for example, 2 in the little field
     * contributes 2 × 0.6 = 1.2.
     */
    public Double littleFactor = 0.6;
    public Double betweenFactor = 1.3;
    public Double extraFactor = 3.7;
    /**
     * Rebuilt from zero on each updateTotal call, so no earlier sum carries over.
     */
    public Double totalEmissions = 0.0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;

            case R.id.tv_cancel:
                // Cancel passes the aircraft and overall-calculation journey types to the helper
                // and opens the start screen.
                Helper.callJourneyService(JourneyType.TransportEmissionsAircraft, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                startActivity(new Intent(this, CarbonFootprintCalculationStartScreenActivity.class));
                break;

            case R.id.btn_skip:
                // Skip moves to the car step without writing to AppState, so any stored airplane
                // values stay as they were.
                Helper.callJourneyService(JourneyType.TransportEmissionsAircraft, JourneyType.TransportEmissionsCar);
                startActivity(new Intent(getApplicationContext(), CarbonFootprintCarActivity.class));
                break;

            // Save (shown in edit mode) and continue share one path: store the field strings and
            // the displayed total, then open the car step.
            case R.id.btn_save_changes:
            case R.id.btn_continue:
                Helper.callJourneyService(JourneyType.TransportEmissionsAircraft, JourneyType.TransportEmissionsCar);

                AppState.getInstance().getCarbonAirplane().setFlightLittle(littleValue);
                AppState.getInstance().getCarbonAirplane().setFlightBetween(betweenValue);
                AppState.getInstance().getCarbonAirplane().setFlightExtra(extraValue);
                // Stores the label's text, so the saved total is the formatted string, such as
                // "2.500 ton", not a number.
                AppState.getInstance().getCarbonAirplane().setTotalAirplane(totalCo2Label.getText().toString());

                startActivity(new Intent(getApplicationContext(), CarbonFootprintCarActivity.class));
                break;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon_footprint_air_plane);
        bindViews();
    }

    /**
     * Finds and configures every view, reads the edit-mode extra, and binds the three fields
     * before loading stored values. The order matters for how the fields get filled in.
     */
    public final void bindViews() {

        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_carbon_footprint_calculation));

        cancelLabel = (TextView) findViewById(R.id.tv_cancel);
        cancelLabel.setOnClickListener(this);
        cancelLabel.setVisibility(View.VISIBLE);

        littleEdit = (AppCompatEditText) findViewById(R.id.edit_little);
        betweenEdit = (AppCompatEditText) findViewById(R.id.edit_between);
        extraEdit = (AppCompatEditText) findViewById(R.id.edit_extra);

        littleLabel = (TextView) findViewById(R.id.tv_little);
        betweenLabel = (TextView) findViewById(R.id.tv_between);
        extraLabel = (TextView) findViewById(R.id.tv_extra);

        littleBorder = findViewById(R.id.input_field_border_grey_little);
        betweenBorder = findViewById(R.id.input_field_border_grey_between);
        extraBorder = findViewById(R.id.input_field_border_grey_extra);

        skipButton = (Button) findViewById(R.id.btn_skip);

        continueButton = (Button) findViewById(R.id.btn_continue);
        saveButton = (Button) findViewById(R.id.btn_save_changes);

        totalCo2Label = (TextView) findViewById(R.id.totalCO2);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        final ProgressBar animation = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        // Animates the progress bar from its current value up to 25, slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(animation, "progress", animation.getProgress(), 25);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

        // Without extras or without the key, isAirplanePage stays false and the normal skip and
        // continue layout is kept.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isAirplanePage = extras.getBoolean("airplanePage");
        }
        if (isAirplanePage) {
            findViewById(R.id.btn_skip).setVisibility(View.GONE);
            saveButton.setText(getString(R.string.action_save_changes));
        }

        // The watchers must be attached before the stored values are loaded below. That way,
        // loading them runs onTextChanged, which sets the values, flags, labels, button state and
        // total.
        bindLittleField();
        bindBetweenField();
        bindExtraField();

        // The fields are still empty at this point, so the label shows "0.000 ton" until the
        // stored values are loaded.
        updateTotal();

        littleEdit.setText(AppState.getInstance().getCarbonAirplane().getFlightLittle());
        betweenEdit.setText(AppState.getInstance().getCarbonAirplane().getFlightBetween());
        extraEdit.setText(AppState.getInstance().getCarbonAirplane().getFlightExtra());
        // Runs last, so the stored total text replaces whatever the watchers computed from the
        // loaded fields.
        totalCo2Label.setText(AppState.getInstance().getCarbonAirplane().getTotalAirplane());
    }


    /**
     * Wires the little field. The text watcher keeps littleValue, littleFilled and the total
     * current, and the focus listener swaps the border drawable and the label's visibility.
     */
    public void bindLittleField() {
        littleEdit.setTextIsSelectable(false); // text can't be selected
        littleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw length, not a trimmed one, so a single space marks the field as
                // filled and is stored as its value.
                if (s.length() > 0) {
                    littleValue = s.toString();
                    littleFilled = true;
                    littleLabel.setVisibility(View.VISIBLE);
                } else {
                    // The label is not hidden here; it is hidden only when focus leaves a field
                    // with no text.
                    littleValue = "0";
                    littleFilled = false;
                }
                updateTotal();

                // Checks all three trimmed fields, so the button reflects the whole form whichever
                // field changed; whitespace-only text keeps it disabled.
                if (littleEdit.getText().toString().trim().length() <= 0 && betweenEdit.getText().toString().trim().length() <= 0 && extraEdit.getText().toString().trim().length() <= 0) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                } else {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        littleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                if (focused) {
                    // Requests the keyboard on focus gain only when the field is empty.
                    if (littleEdit.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    littleLabel.setVisibility(View.VISIBLE);
                    littleBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));

                } else {
                    // On blur the label is hidden only if the field holds no text.
                    if (!littleFilled) {
                        littleLabel.setVisibility(View.GONE);
                    }
                    littleBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));

                }
            }
        });
    }

    /**
     * Same pattern as bindLittleField, applied to the between field with its own value, flag,
     * label and border.
     */
    public void bindBetweenField() {

        betweenEdit.setTextIsSelectable(false); // text can't be selected
        betweenEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    betweenValue = s.toString();
                    betweenFilled = true;
                    betweenLabel.setVisibility(View.VISIBLE);
                } else {
                    betweenValue = "0";
                    betweenFilled = false;
                }
                updateTotal();

                // The same whole-form check as in the little watcher, so editing any field updates
                // the continue button.
                if (littleEdit.getText().toString().trim().length() <= 0 && betweenEdit.getText().toString().trim().length() <= 0 && extraEdit.getText().toString().trim().length() <= 0) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                } else {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        betweenEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                if (focused) {
                    if (betweenEdit.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    betweenLabel.setVisibility(View.VISIBLE);
                    betweenBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));

                } else {
                    if (!betweenFilled) {
                        betweenLabel.setVisibility(View.GONE);
                    }
                    betweenBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));

                }
            }
        });
    }

    /**
     * Same pattern as the other two binders, applied to the extra field.
     */
    public void bindExtraField() {

        // Turns off text selection, as for the other two fields.
        extraEdit.setTextIsSelectable(false);

        extraEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    extraValue = s.toString();
                    extraFilled = true;
                    extraLabel.setVisibility(View.VISIBLE);
                } else {
                    extraValue = "0";
                    extraFilled = false;
                }
                // Recomputes from all three fields' current text, not just this one.
                updateTotal();

                if (littleEdit.getText().toString().trim().length() <= 0 && betweenEdit.getText().toString().trim().length() <= 0 && extraEdit.getText().toString().trim().length() <= 0) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                } else {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        extraEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focused) {
                if (focused) {
                    if (extraEdit.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    extraLabel.setVisibility(View.VISIBLE);
                    extraBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));

                } else {
                    if (!extraFilled) {
                        extraLabel.setVisibility(View.GONE);
                    }
                    extraBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));

                }
            }
        });
    }

    /**
     * Sums parsed amount × factor × multiplier for each non-empty field and writes the result to
     * totalCo2Label. For example, little "2" and between "1" with extra empty gives 2 × 0.6 + 1 ×
     * 1.3 = 2.5, shown as "2.500 ton".
     */
    public void updateTotal() {
        // Reset on each call so the sum reflects only the current text.
        totalEmissions = 0.0;
        // An empty field adds nothing. Non-numeric text such as "." or "-" counts as zero.
        if (littleEdit.getText().toString() != null && !littleEdit.getText().toString().isEmpty()) {
            totalEmissions += (Helper.parseAmount(littleEdit.getText().toString()) * littleFactor * multiplier);
        }

        if (betweenEdit.getText().toString() != null && !betweenEdit.getText().toString().isEmpty()) {
            totalEmissions += (Helper.parseAmount(betweenEdit.getText().toString()) * betweenFactor * multiplier);
        }

        if (extraEdit.getText().toString() != null && !extraEdit.getText().toString().isEmpty()) {
            totalEmissions += (Helper.parseAmount(extraEdit.getText().toString()) * extraFactor * multiplier);
        }
        // Three decimal places, formatted with the default locale, followed by the unit suffix.
        totalCo2Label.setText(String.format("%.3f ton", totalEmissions));
    }
}
