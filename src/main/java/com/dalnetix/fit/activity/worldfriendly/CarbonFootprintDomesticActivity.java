/*
 * Collects household energy use for a carbon footprint step: five numeric fields plus a household
 * size picked from a list. Each field's text watcher keeps a raw string copy and a filled flag,
 * recomputes the total through updateTotalCo2, and enables the continue button once anything is
 * entered. initViews binds views and wires listeners, then restores earlier answers from the
 * shared AppState model so that those watchers fire on the restored text. Save or continue writes
 * the strings, count and shown total back to AppState and opens the aircraft step; skip and cancel
 * open other screens without saving, and back just finishes.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;

import java.util.ArrayList;

import net.rentarex.state.ClickTracker;
import app.navigation.AppState;

/**
 * Acts as its own click listener, so onClick dispatches on view id for every view that initViews
 * registers with this.
 */
public class CarbonFootprintDomesticActivity extends AxaBaseController implements View.OnClickListener {

    /**
     * The field labels, such as electricLabel and gasTitle, are floating titles shown while their
     * field has focus or text and hidden otherwise; infoText and infoTextContent fill the info
     * overlay.
     */
    public TextView headerTitle, cancelText, personCountText, personCountOptionText, electricLabel, gasTitle, coalTitle, lpgTitle, liquidFuelTitle, infoText, infoTextContent, totalCo2Text;

    public AppCompatEditText electricInput, gasInput, coalInput, lpgInput, liquidFuelInput;
    public RelativeLayout personCountView, rootView;

    /**
     * Border views behind each input, swapped between a highlighted and a grey rounded background
     * as focus moves.
     */
    public View electricBorder, gasBorder, coalBorder, lpgBorder, liquidFuelBorder;
    /**
     * Household size used as the multiplier for every field in updateTotalCo2; it starts at 1 so
     * an unchosen size leaves the sum unscaled, and the picker keeps it in the range 1 to 19.
     */
    public int personCount = 1;
    public Button skipButton, continueButton, saveButton;
    /**
     * Picker entries "1" through "19", built by initPersonCountOptions before initViews; the entry
     * at index i holds the text of i + 1.
     */
    public ArrayList<String> personCountOptions;
    /**
     * Each filled flag tracks whether its field currently has any text; the focus listeners read
     * it to decide whether to hide the field's title on blur.
     */
    public Boolean electricFilled = false;
    public Boolean gasFilled = false;
    public Boolean coalFilled = false;
    public Boolean lpgFilled = false;
    public Boolean liquidFuelFilled = false;

    /**
     * Read from the launching intent; when true, the skip button is hidden and the save button
     * gets the save changes text.
     */
    public Boolean carbonPage = false;

    /**
     * Raw field text as typed, or "0" when the field is empty; onClick stores these strings, not
     * parsed numbers, in AppState.
     */
    public String electricValue = "0";
    public String gasValue = "0";
    public String coalValue = "0";
    public String lpgValue = "0";
    public String liquidFuelValue = "0";


    /**
     * Per-unit multipliers applied to each field amount; totalCo2 holds the last sum computed by
     * updateTotalCo2 and is reset at its start.
     */
    public Double electricFactor = 0.00043, gasFactor = 0.00213, coalFactor = 2.457, lpgFactor = 0.0015, liquidFuelFactor = 0.00267, totalCo2 = 0.000;

    /**
     * Builds the total from scratch on each call, so repeated calls never double count; for each
     * non-empty field it adds amount times factor times personCount. Example: 1000 in the electric
     * field with two people gives 1000 × 0.00043 × 2 = 0.86, shown as "0.860 ton".
     */
    public void updateTotalCo2() {
        totalCo2 = 0.000;

        Double personFactor = Double.parseDouble(String.valueOf(personCount));
        if (electricInput.getText().toString() != null && !electricInput.getText().toString().isEmpty()) {
            // Non-numeric text such as "." or "-" counts as zero.
            // Empty fields are skipped and add nothing.
            totalCo2 = totalCo2 + (Helper.parseAmount(electricInput.getText().toString()) * electricFactor * personFactor);
        }
        if (gasInput.getText().toString() != null && !gasInput.getText().toString().isEmpty()) {
            totalCo2 = totalCo2 + (Helper.parseAmount(gasInput.getText().toString()) * gasFactor * personFactor);
        }
        if (coalInput.getText().toString() != null && !coalInput.getText().toString().isEmpty()) {
            totalCo2 = totalCo2 + (Helper.parseAmount(coalInput.getText().toString()) * coalFactor * personFactor);
        }
        if (lpgInput.getText().toString() != null && !lpgInput.getText().toString().isEmpty()) {
            totalCo2 = totalCo2 + (Helper.parseAmount(lpgInput.getText().toString()) * lpgFactor * personFactor);
        }
        if (liquidFuelInput.getText().toString() != null && !liquidFuelInput.getText().toString().isEmpty()) {
            totalCo2 = totalCo2 + (Helper.parseAmount(liquidFuelInput.getText().toString()) * liquidFuelFactor * personFactor);
        }
        // String.format without a Locale uses the device default, so the decimal separator in this
        // text follows it; this formatted text is also what onClick saves as the domestic total.
        totalCo2Text.setText(String.format("%.3f ton", totalCo2));
    }


    /**
     * Wires the electric field; the other four setup methods repeat this pattern with their own
     * field, flag, value string, title and border.
     */
    public void setupElectricInput()
    {
        electricInput.setTextIsSelectable(false);
        electricInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field resets its stored value to "0" and clears the flag but leaves the
                // title as it is; only losing focus hides it.
                if (s.length() > 0) {
                    electricValue = s.toString();
                    electricFilled = true;
                    electricLabel.setVisibility(View.VISIBLE);
                } else {
                    electricValue = "0";
                    electricFilled = false;
                }
                // The total is recomputed before the button state is set, so the shown total is
                // current whichever branch runs below.
                updateTotalCo2();
                // Continue is enabled when this field, any other field or the household size text
                // has non-blank content; because the size text is checked, once a size is shown
                // the button stays enabled even with every field empty.
                if (s.length() > 0 || gasInput.getText().toString().trim().length() > 0 || coalInput.getText().toString().trim().length() > 0 || lpgInput.getText().toString().trim().length() > 0 || liquidFuelInput.getText().toString().trim().length() > 0|| personCountOptionText.getText().toString().trim().length() > 0) {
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

        // Handles only appearance and the keyboard; focus changes do not touch the stored values
        // or the total.
        electricInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard is shown by this code only when the field is empty at the
                    // moment it gains focus.
                    if (electricInput.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    electricLabel.setVisibility(View.VISIBLE);
                    electricBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    // A field with text keeps its title on blur, so filled fields stay labelled.
                    if (!electricFilled)
                        electricLabel.setVisibility(View.GONE);
                    electricBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * Same pattern as setupElectricInput, for the gas field with gasValue, gasFilled and gasTitle.
     */
    public void setupGasInput()
    {
        gasInput.setTextIsSelectable(false);
        gasInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    gasValue = s.toString();
                    gasFilled = true;
                    gasTitle.setVisibility(View.VISIBLE);
                } else {
                    gasValue = "0";
                    gasFilled = false;
                }
                updateTotalCo2();
                // Same enabling rule, with the gas text read through s and the other fields
                // through their views.
                if (s.length() > 0 || electricInput.getText().toString().trim().length() > 0 || coalInput.getText().toString().trim().length() > 0 || lpgInput.getText().toString().trim().length() > 0 || liquidFuelInput.getText().toString().trim().length() > 0|| personCountOptionText.getText().toString().trim().length() > 0) {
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

        gasInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (gasInput.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    gasTitle.setVisibility(View.VISIBLE);
                    gasBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    if (!gasFilled)
                        gasTitle.setVisibility(View.GONE);
                    gasBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * Coal variant of the same wiring; coalFactor is far larger than the others, so one coal unit
     * weighs as much as about 5,700 electric units in the total.
     */
    public void setupCoalInput()
    {
        coalInput.setTextIsSelectable(false);
        coalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    coalValue = s.toString();
                    coalFilled = true;
                    coalTitle.setVisibility(View.VISIBLE);
                } else {
                    coalValue = "0";
                    coalFilled = false;
                }
                updateTotalCo2();
                if (s.length() > 0 || electricInput.getText().toString().trim().length() > 0 || gasInput.getText().toString().trim().length() > 0 || lpgInput.getText().toString().trim().length() > 0 || liquidFuelInput.getText().toString().trim().length() > 0|| personCountOptionText.getText().toString().trim().length() > 0) {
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
        coalInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (coalInput.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    coalTitle.setVisibility(View.VISIBLE);
                    coalBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    if (!coalFilled)
                        coalTitle.setVisibility(View.GONE);
                    coalBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * LPG variant of the same wiring, using lpgValue, lpgFilled and lpgTitle.
     */
    public void setupLpgInput()
    {
        lpgInput.setTextIsSelectable(false);
        lpgInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    lpgValue = s.toString();
                    lpgFilled = true;
                    lpgTitle.setVisibility(View.VISIBLE);
                } else {
                    lpgValue = "0";
                    lpgFilled = false;
                }
                updateTotalCo2();
                if (s.length() > 0 || electricInput.getText().toString().trim().length() > 0 || coalInput.getText().toString().trim().length() > 0 || gasInput.getText().toString().trim().length() > 0 || liquidFuelInput.getText().toString().trim().length() > 0|| personCountOptionText.getText().toString().trim().length() > 0) {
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
        lpgInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (lpgInput.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    lpgTitle.setVisibility(View.VISIBLE);
                    lpgBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    if (!lpgFilled)
                        lpgTitle.setVisibility(View.GONE);
                    lpgBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * Liquid fuel variant of the same wiring, using liquidFuelValue, liquidFuelFilled and
     * liquidFuelTitle.
     */
    public void setupLiquidFuelInput()
    {
        liquidFuelInput.setTextIsSelectable(false);
        liquidFuelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    liquidFuelValue = s.toString();
                    liquidFuelFilled = true;
                    liquidFuelTitle.setVisibility(View.VISIBLE);
                } else {
                    liquidFuelValue = "0";
                    liquidFuelFilled = false;
                }
                updateTotalCo2();
                if (s.length() > 0 || electricInput.getText().toString().trim().length() > 0 || gasInput.getText().toString().trim().length() > 0 || coalInput.getText().toString().trim().length() > 0 || lpgInput.getText().toString().trim().length() > 0|| personCountOptionText.getText().toString().trim().length() > 0) {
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
        liquidFuelInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (liquidFuelInput.getText().toString().length() == 0) {
                        showSoftKeyboard(v);
                    }
                    liquidFuelTitle.setVisibility(View.VISIBLE);
                    liquidFuelBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    if (!liquidFuelFilled)
                        liquidFuelTitle.setVisibility(View.GONE);
                    liquidFuelBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * Must run after setContentView so findViewById resolves the layout's views; the picker opened
     * later depends on personCountOptions, which onCreate builds first.
     */
    public final void initViews() {
        headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_carbon_footprint_calculation));
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);
        personCountView = findViewById(R.id.rl_person_count_view);
        personCountText = findViewById(R.id.tv_person_count);
        personCountOptionText = findViewById(R.id.tv_person_count_option);
        electricInput = findViewById(R.id.edit_electric);
        gasInput = findViewById(R.id.edit_gas);
        coalInput = findViewById(R.id.edit_coal);
        lpgInput = findViewById(R.id.edit_lpg);
        liquidFuelInput = findViewById(R.id.edit_liquid_fuel);
        electricLabel = findViewById(R.id.tv_electric);
        gasTitle = findViewById(R.id.tv_gas_title);
        coalTitle = findViewById(R.id.tv_coal_title);
        lpgTitle = findViewById(R.id.tv_lpg_title);
        liquidFuelTitle = findViewById(R.id.tv_liquid_fuel_title);
        electricBorder = findViewById(R.id.input_field_border_grey);
        gasBorder = findViewById(R.id.input_field_border_grey_gas);
        coalBorder = findViewById(R.id.input_field_border_grey_coal);
        lpgBorder = findViewById(R.id.input_field_border_grey_lpg);
        liquidFuelBorder = findViewById(R.id.input_field_border_grey_liquid_fuel);


        rootView = findViewById(R.id.rl_root_view_water_target);
        infoText = findViewById(R.id.info_text);
        infoTextContent = findViewById(R.id.info_text_content);



        skipButton = findViewById(R.id.btn_skip);
        continueButton = findViewById(R.id.btn_continue);
        saveButton = findViewById(R.id.btn_save_changes);


        totalCo2Text = findViewById(R.id.totalCO2);



        // setupPersonCountClick below replaces this listener on the count row, since a view keeps
        // one click listener; onClick has no case for this id.
        findViewById(R.id.rl_person_count_view).setOnClickListener(this);
        findViewById(R.id.tv_training_times_msg_electric).setOnClickListener(this);
        findViewById(R.id.tv_training_times_msg_gas).setOnClickListener(this);
        findViewById(R.id.tv_training_times_msg_coal).setOnClickListener(this);
        findViewById(R.id.tv_training_times_msg_lpg).setOnClickListener(this);
        findViewById(R.id.tv_training_times_msg_fuel).setOnClickListener(this);
        // Both the okay button and the close icon of the info overlay lead to the same branch in
        // onClick.
        findViewById(R.id.btn_dialog_okay_waste).setOnClickListener(this);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);


        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);



        // Missing extras leave carbonPage false, which keeps the skip button visible.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            carbonPage = extras.getBoolean("carbonPage");
        }


        if(carbonPage){
            skipButton.setVisibility(View.GONE);
            saveButton.setText(R.string.action_save_changes);
        }


        // Watchers are attached before the saved values are restored, so each setText below runs
        // its watcher and refills the value strings, filled flags, titles and button state just as
        // typing would.
        setupPersonCountClick();
        setupElectricInput();
        setupGasInput();
        setupCoalInput();
        setupLpgInput();
        setupLiquidFuelInput();
        // Restores the shown count text and, when one was saved, the personCount multiplier that
        // the fields restored below are totalled with.
        if (AppState.getInstance().getCarbonDomestic().getPersonCount() != null)
            personCount = Integer.parseInt(AppState.getInstance().getCarbonDomestic().getPersonCount());
        // Shown count text comes from the saved count; when none was saved, personCount stays at
        // 1.
        personCountOptionText.setText(AppState.getInstance().getCarbonDomestic().getPersonCount());
        electricInput.setText(AppState.getInstance().getCarbonDomestic().getElectric());
        gasInput.setText(AppState.getInstance().getCarbonDomestic().getGas());
        coalInput.setText(AppState.getInstance().getCarbonDomestic().getCoal());
        lpgInput.setText(AppState.getInstance().getCarbonDomestic().getLpg());
        liquidFuelInput.setText(AppState.getInstance().getCarbonDomestic().getLiquidFuel());
        // updateTotalCo2 on the next line replaces this text with a total recomputed from the
        // restored fields and count.
        totalCo2Text.setText(AppState.getInstance().getCarbonDomestic().getTotalDomestic());
        updateTotalCo2();

    }

    /**
     * Each click on the count row shows the count label, opens a fresh picker and attaches a
     * watcher to the count text that recomputes the total and button state when the chosen size
     * changes.
     */
    public void setupPersonCountClick() {
        personCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickTracker enter and exit bracket the handler; the finally makes the exit call
                // run even when the body throws.
                ClickTracker.onClickEnter(view);
                try {
                    personCountText.setVisibility(View.VISIBLE);
                    showPersonCountDialog();
                    personCountOptionText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            updateTotalCo2();
                            // Every picker entry is a non-empty number string, so after any pick
                            // the count text is non-blank and this condition enables continue.
                            if (personCountText.getText().toString().trim().length() > 0 || gasInput.getText().toString().trim().length() > 0 || coalInput.getText().toString().trim().length() > 0 || lpgInput.getText().toString().trim().length() > 0||liquidFuelInput.getText().toString().trim().length() > 0|| personCountOptionText.getText().toString().trim().length() > 0) {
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
                } finally {
                    ClickTracker.onClickExit();
                }
            }
        });

    }


    /**
     * The loop runs i from 1 to 19 because the bound is exclusive, giving 19 entries; the "%s"
     * format yields the plain number string.
     */
    public final void initPersonCountOptions() {
        int maxPerson = 20;
        personCountOptions = new ArrayList<>();
        for (int i = 1; i < maxPerson; i++) {
            String personCount = String.valueOf(i);
            String item = String.format("%s", personCount);
            personCountOptions.add(item);
        }
    }

    /**
     * Builds a new picker on each call; it always opens at index 0, entry "1", rather than at the
     * current count, and does not wrap around at the ends.
     */
    public final void showPersonCountDialog() {
        MyOptionsPickerView personCountPickerView = new MyOptionsPickerView(this);
        personCountPickerView.setPicker(personCountOptions);
        personCountPickerView.setTitle(getString(R.string.action_choose_person_count));
        personCountPickerView.setCyclic(false);
        personCountPickerView.setSelectOptions(0);
        personCountPickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The shown text and the multiplier are set together from the same index. The
                // multiplier comes first: setting the text fires any attached watchers, and those
                // run updateTotalCo2 with it.
                // Index 0 is "1", so the count is the index plus one.
                personCount = options1 + 1;
                personCountOptionText.setText(personCountOptions.get(options1));
            }
        });
        // personCount and the count text keep their old values until the selection listener above
        // fires.
        personCountPickerView.show();

    }

    /**
     * The layout is set before initViews so its findViewById calls resolve, and the option list is
     * built first so any later picker has entries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon_footprint_domestic);
        initPersonCountOptions();
        initViews();


    }

    /**
     * Single dispatcher for the views registered with this; each branch changes the info overlay,
     * opens another screen, or finishes.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClickEnter(v);

        try {
            switch (v.getId()) {
                // Skip records the journey step and opens the aircraft step without writing
                // anything to AppState.
                case R.id.btn_skip:
                    Helper.callJourneyService(JourneyType.DomesticEmissions, JourneyType.TransportEmissionsAircraft);
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintAirPlaneActivity.class));
                    break;
                // Closing the info overlay removes the blur from rootView and hides both overlay
                // layouts, undoing what the info branches below do.
                case R.id.btn_dialog_okay_waste:
                case R.id.iv_dialog_close:
                    Helper.deleteBlurBackground(rootView);
                    findViewById(R.id.ll_show_waste).setVisibility(View.GONE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.GONE);
                    break;
                // Save changes and continue record the journey step, save the raw field strings
                // (with "0" for empty fields) and the household size, then open the aircraft step.
                case R.id.btn_save_changes:
                case R.id.btn_continue:
                    // call journey service
                    Helper.callJourneyService(JourneyType.DomesticEmissions, JourneyType.TransportEmissionsAircraft);
                    //save data to singleton model
                    AppState.getInstance().getCarbonDomestic().setPersonCount(String.valueOf(personCount));
                    // Empty fields were kept as "0", so they are saved as "0" rather than empty;
                    // when initViews later restores them, those fields show "0" and count as
                    // filled.
                    AppState.getInstance().getCarbonDomestic().setElectric(electricValue);
                    AppState.getInstance().getCarbonDomestic().setGas(gasValue);
                    AppState.getInstance().getCarbonDomestic().setCoal(coalValue);
                    AppState.getInstance().getCarbonDomestic().setLpg(lpgValue);
                    AppState.getInstance().getCarbonDomestic().setLiquidFuel(liquidFuelValue);
                    // The displayed formatted text, such as "0.860 ton", is saved rather than the
                    // numeric totalCo2.
                    AppState.getInstance().getCarbonDomestic().setTotalDomestic(totalCo2Text.getText().toString());

                    startActivity(new Intent(getApplicationContext(), CarbonFootprintAirPlaneActivity.class));
                    break;
                // Back closes this screen without saving the entered values.
                case R.id.iv_btn_back:
                    finish();
                    break;
                // Cancel records a journey step back to the calculation start and opens the start
                // screen, again without saving.
                case R.id.tv_cancel:
                    //call Journey service
                    Helper.callJourneyService(JourneyType.DomesticEmissions, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                    startActivity(new Intent(CarbonFootprintDomesticActivity.this, CarbonFootprintCalculationStartScreenActivity.class));
                    break;
                // Each info branch sets the same fixed label as both title and content, blurs
                // rootView and shows the overlay that the okay or close branch hides again.
                case R.id.tv_training_times_msg_coal:
                    infoText.setText("kömür");
                    infoTextContent.setText("kömür");
                    Helper.blurBackground(getApplicationContext(), rootView);
                    findViewById(R.id.ll_show_waste).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_training_times_msg_electric:
                    infoText.setText("elektrik");
                    infoTextContent.setText("elektrik");
                    Helper.blurBackground(getApplicationContext(), rootView);
                    findViewById(R.id.ll_show_waste).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_training_times_msg_gas:
                    infoText.setText("gaz");
                    infoTextContent.setText("gaz");
                    Helper.blurBackground(getApplicationContext(), rootView);
                    findViewById(R.id.ll_show_waste).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_training_times_msg_lpg:
                    infoText.setText("lpg");
                    infoTextContent.setText("lpg");
                    Helper.blurBackground(getApplicationContext(), rootView);
                    findViewById(R.id.ll_show_waste).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_training_times_msg_fuel:
                    infoText.setText("sıvı yakıt");
                    infoTextContent.setText("sıvı yakıt");
                    Helper.blurBackground(getApplicationContext(), rootView);
                    findViewById(R.id.ll_show_waste).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.VISIBLE);
                    break;
            }
        } finally {
            // Runs for every id, including ids with no matching case.
            ClickTracker.onClickExit();
        }
    }
}
