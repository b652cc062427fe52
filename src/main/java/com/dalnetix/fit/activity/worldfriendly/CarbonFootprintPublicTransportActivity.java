/*
 * Computes a public-transport carbon estimate from three distance fields (bus, train and metro) on
 * one step of a multi-screen carbon footprint flow. Each field's TextWatcher stores its raw text,
 * recomputes the total through updateTotalEmissions and toggles the continue button, while focus
 * listeners swap border and label states. initViews restores earlier entries from the AppState
 * singleton's public-transport record, and a continue or save-changes click writes the current
 * strings back there before opening the food step. When the launching intent carries
 * publicTransportPage as true, the skip button is hidden and the save-changes button gets its
 * save-changes label.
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

import app.navigation.AppState;
import net.rentarex.state.ClickTracker;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;

/**
 * The activity is itself the click listener for back, cancel, skip, continue and save-changes,
 * while each text field gets its own anonymous watcher and focus listener, set up from initViews.
 */
public class CarbonFootprintPublicTransportActivity extends AxaBaseController implements View.OnClickListener {

    public AppCompatEditText busRangeInput, trainRangeInput, metroRangeInput;
    public TextView headerTitle, busRangeLabel, trainRangeLabel, metroRangeLabel,totalCo2;
    public TextView cancelText;
    public View busBorder, trainBorder, metroBorder;
    public Button skipButton, continueButton,saveChangesButton;
    /**
     * A filled flag is true whenever its field holds any text, spaces included; the focus-loss
     * handlers read it to decide whether the floating label stays visible.
     */
    public Boolean busFilled = false, trainFilled = false, metroFilled = false, publicTransportPage = false ;
    /**
     * Raw field text kept for saving into AppState; clearing a field resets its string to "0", so
     * these strings are never empty.
     */
    public String busRange = "0", trainRange = "0", metroRange = "0";
    /**
     * scaleFactor multiplies every term in updateTotalEmissions, and nothing in this class changes
     * it from 1.0.
     */
    public Double scaleFactor = 1.0;
    // Emission per unit of distance, summed into the total shown in tonnes
    public Double busEmissionFactor = 9e-05;
    public Double metroEmissionFactor = 6e-05;
    public Double trainEmissionFactor = 5e-05;
    /**
     * Rebuilt from zero on each recompute; what gets saved on continue is the formatted text of
     * totalCo2, not this double.
     */
    public Double totalEmissions = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before initViews, because every findViewById there looks up
        // views in this layout and would return null otherwise, failing at the first setText.
        setContentView(R.layout.activity_carbon_footprint_public_transport);
        initViews();
    }

    public final void initViews() {
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_carbon_footprint_calculation));
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);
        busRangeInput = findViewById(R.id.edit_bus_range);
        trainRangeInput = findViewById(R.id.edit_train_range);
        metroRangeInput = findViewById(R.id.edit_metro_range);
        busRangeLabel = findViewById(R.id.tv_bus_range);
        trainRangeLabel = findViewById(R.id.tv_train_range);
        metroRangeLabel = findViewById(R.id.tv_metro_range);
        busBorder = findViewById(R.id.input_field_border_grey_bus_range);
        trainBorder = findViewById(R.id.input_field_border_grey_train_range);
        metroBorder = findViewById(R.id.input_field_border_grey_metro_range);
        skipButton = findViewById(R.id.btn_skip);
        continueButton = findViewById(R.id.btn_continue);
        saveChangesButton = findViewById(R.id.btn_save_changes);
        totalCo2 = findViewById(R.id.totalCO2);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        saveChangesButton.setOnClickListener(this);
        final ProgressBar progressBar = findViewById(R.id.horizontal_progressBar);
        // Animates the step progress bar from its current value up to 43 with a decelerating
        // curve, driving the ProgressBar "progress" property through ObjectAnimator.
        ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), 43);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();

        Bundle bundle= getIntent().getExtras();

        if (bundle != null){
            // getBoolean returns false when the key is absent, so a launch without the extra
            // behaves like one with false.
            publicTransportPage = bundle.getBoolean("publicTransportPage");
        }

        if (publicTransportPage){
            // Same view as skipButton, looked up again by id.
            findViewById(R.id.btn_skip).setVisibility(View.GONE);
            saveChangesButton.setText(getString(R.string.action_save_changes));
        }

        // The watchers must be attached before the AppState values are written into the fields
        // below, because setText fires onTextChanged; that is what copies restored values into
        // busRange, trainRange and metroRange and re-enables continue when the screen is reopened.
        initBusInput();
        initTrainInput();
        initMetroInput();

        busRangeInput.setText(AppState.getInstance().getCarbonPublicTransport().getBusRange());
        trainRangeInput.setText(AppState.getInstance().getCarbonPublicTransport().getTrainRange());
        metroRangeInput.setText(AppState.getInstance().getCarbonPublicTransport().getMetroRange());
        // Replaces the total the watchers just recomputed with the saved display string, so the
        // screen shows exactly the text stored at the last continue.
        totalCo2.setText(AppState.getInstance().getCarbonPublicTransport().getTotalPublicTransport());

    }

    /**
     * initTrainInput and initMetroInput repeat this pattern, each with its own string, flag, label
     * and border.
     */
    public void initBusInput() {
        busRangeInput.setTextIsSelectable(false);
        busRangeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text, even spaces, marks the field filled and shows its label;
                // clearing does not hide the label here, only losing focus while unfilled does.
                if (s.length() > 0){
                    busRange = s.toString();
                    busFilled = true;
                    busRangeLabel.setVisibility(View.VISIBLE);
                }
                else
                {
                    busRange = "0";
                    busFilled = false;
                }

                // The total is recomputed from all three fields on every change, not just this
                // one, so the order of edits does not matter.
                updateTotalEmissions();

                // Continue is enabled when at least one field has text left after trim: bus "",
                // train "5", metro "" enables it, while all empty or only spaces disables it and
                // switches to the disabled frame drawable.
                if (busRangeInput.getText().toString().trim().length() > 0 || trainRangeInput.getText().toString().trim().length() > 0 || metroRangeInput.getText().toString().trim().length() > 0) {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        busRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // The keyboard is requested here only when the focused field is empty.
                    if (busRangeInput.getText().toString().length() == 0)
                        showSoftKeyboard(v);
                    busRangeLabel.setVisibility(View.VISIBLE);
                    busBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    // Losing focus hides the label only when the field has no text, so a filled
                    // field keeps its label; the border always returns to grey.
                    if (!busFilled)
                        busRangeLabel.setVisibility(View.GONE);
                    busBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * Declared before initTrainInput, but initViews calls bus, then train, then metro.
     */
    public void initMetroInput() {
        metroRangeInput.setTextIsSelectable(false);
        metroRangeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the bus field: any text counts as filled, and an empty field stores
                // "0".
                if (s.length() > 0){
                    metroRange = s.toString();
                    metroFilled = true;
                    metroRangeLabel.setVisibility(View.VISIBLE);
                }
                else
                {
                    metroRange = "0";
                    metroFilled = false;
                }

                updateTotalEmissions();

                // Identical enable rule to the bus watcher, so whichever field changed last
                // decides the button state from all three fields.
                if (busRangeInput.getText().toString().trim().length() > 0 || trainRangeInput.getText().toString().trim().length() > 0 || metroRangeInput.getText().toString().trim().length() > 0) {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));

                } else {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        metroRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (metroRangeInput.getText().toString().length() == 0)
                        showSoftKeyboard(v);
                    metroRangeLabel.setVisibility(View.VISIBLE);
                    metroBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    // Unlike the other two fields, this if has no braces, but only the label line
                    // is conditional; the border reset below runs either way.
                    if (!metroFilled)
                    metroRangeLabel.setVisibility(View.GONE);
                    metroBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    public void initTrainInput() {
        trainRangeInput.setTextIsSelectable(false);
        trainRangeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same filled and "0" rules as the bus field, applied to trainRange.
                if (s.length() > 0){
                    trainRange = s.toString();
                    trainFilled = true;
                    trainRangeLabel.setVisibility(View.VISIBLE);

                }
                else
                {
                    trainRange = "0";
                    trainFilled = false;
                }

                updateTotalEmissions();

                if (busRangeInput.getText().toString().trim().length() > 0 || trainRangeInput.getText().toString().trim().length() > 0 || metroRangeInput.getText().toString().trim().length() > 0) {
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));

                } else {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        trainRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (trainRangeInput.getText().toString().length() == 0)
                        showSoftKeyboard(v);
                    trainRangeLabel.setVisibility(View.VISIBLE);
                    trainBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    if (!trainFilled)
                        trainRangeLabel.setVisibility(View.GONE);
                    trainBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * Rebuilds the whole total from the current field text each time rather than adjusting by a
     * delta, so an edited or cleared field is reflected right away.
     */
    public void updateTotalEmissions() {
        totalEmissions = 0.0;

        if (busRangeInput.getText().toString() != null && !busRangeInput.getText().toString().isEmpty()) {
            // Each non-empty field adds distance times its factor times scaleFactor, so 100 bus,
            // 50 metro and 200 train give 100*9e-05 + 50*6e-05 + 200*5e-05 = 0.022, shown as
            // "0.022 ton". An empty field adds nothing, non-numeric text such as "." counts as
            // zero, and scaleFactor stays 1.0 unless something else sets it.
            totalEmissions += Helper.parseAmount(busRangeInput.getText().toString())* busEmissionFactor * scaleFactor;
        }

        if (metroRangeInput.getText().toString() != null && !metroRangeInput.getText().toString().isEmpty()) {
            totalEmissions += Helper.parseAmount(metroRangeInput.getText().toString())* metroEmissionFactor * scaleFactor;
        }

        if (trainRangeInput.getText().toString() != null && !trainRangeInput.getText().toString().isEmpty()) {
            totalEmissions += Helper.parseAmount(trainRangeInput.getText().toString())* trainEmissionFactor * scaleFactor;
        }

        // String.format with no locale uses the device default, so the decimal separator follows
        // it; three places means a total below 0.0005, such as 5 train units giving 0.00025, shows
        // as "0.000 ton".
        totalCo2.setText(String.format("%.3f ton", totalEmissions));

    }

    @Override
    public void onClick(View v) {
        // onClickEnter and onClickExit bracket every click, and the finally makes sure exit runs
        // even if a branch throws, for example from startActivity.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    // Back only finishes; nothing typed here is written to AppState.
                    finish();
                    break;
                case R.id.tv_cancel:
                    // Cancel reports the journey back to the calculation start and opens that
                    // screen without finishing this activity or saving anything.
                    Helper.callJourneyService(JourneyType.TransportEmissionsPublicTransport, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                    startActivity(new Intent(CarbonFootprintPublicTransportActivity.this,CarbonFootprintCalculationStartScreenActivity.class));
                    break;
                case R.id.btn_skip:
                    // Skip reports the move to the food step and opens it without writing any
                    // ranges to AppState.
                    Helper.callJourneyService(JourneyType.TransportEmissionsPublicTransport, JourneyType.EmissionsFromFoodConsumption);
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintFoodActivity.class));
                    break;
                case R.id.btn_save_changes:
                // Save changes and continue share one branch: the journey call, then the three raw
                // strings and the displayed total text go into AppState, which initViews reads
                // back on the next visit, then the food step opens while this activity stays on
                // the back stack.
                case R.id.btn_continue:
                    Helper.callJourneyService(JourneyType.TransportEmissionsPublicTransport, JourneyType.EmissionsFromFoodConsumption);
                    AppState.getInstance().getCarbonPublicTransport().setBusRange(busRange);
                    AppState.getInstance().getCarbonPublicTransport().setMetroRange(metroRange);
                    AppState.getInstance().getCarbonPublicTransport().setTrainRange(trainRange);
                    AppState.getInstance().getCarbonPublicTransport().setTotalPublicTransport(totalCo2.getText().toString());
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintFoodActivity.class));
                    break;
                // Any other clicked view does nothing apart from the ClickTracker calls.
                default:
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
