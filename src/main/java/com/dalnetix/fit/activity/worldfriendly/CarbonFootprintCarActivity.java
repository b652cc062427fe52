/*
 * Collects car travel data for a carbon footprint calculation: the carRange and carbonOxide
 * fields, fuel type, and how many people share the car (1 to 5). From these it shows a per-person
 * total, then saves everything into the shared AppState car record and opens the motorcycle
 * screen. The chosen person count lives in the "personCountCar" string preference, which both text
 * watchers, the list tap handler, updateTotal and onClick read. initViews resets that preference
 * to "0" and attaches the watchers before it restores saved values. So restoring the field texts
 * fires the watchers against the reset or restored count.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import app.navigation.AppState;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick switch on the view id serves every button and tappable text that initViews
 * registers with this activity as the listener.
 */
public class CarbonFootprintCarActivity extends AxaBaseController implements View.OnClickListener {

    public TextView headerTitle;
    public Button skipButton;
    public Button continueButton;
    public Button saveButton;
    public TextView cancelView;
    public AppCompatEditText carRangeEdit, carbonOxideEdit;
    public TextView totalCo2Text;
    public TextView carRangeLabel;
    public TextView carbonOxideLabel;
    public View carRangeBorder;
    public View carbonOxideBorder;
    public TextView infoText, infoTextContent;
    public RelativeLayout rootLayout;
    public TextView dieselText;
    public TextView gasolineText;
    /**
     * Read from the "carPage" intent extra. When true, the skip button is hidden and the save
     * button gets the save-changes label.
     */
    public Boolean carPage = false;

    /**
     * Holds five entries with texts "1" to "5", built by initReminderCounts. Each entry's selected
     * flag decides how the adapter draws it, and at most one is selected after a tap.
     */
    public List<ReminderCountModel> reminderCounts;
    public ReminderCountAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * These flags follow whether each field has any text. The focus listeners use them to keep a
     * field's label visible after focus is lost.
     */
    public Boolean hasCarRange = false;
    public Boolean hasCarbonOxide = false;
    /**
     * Raw field text, reset to "0" when the field empties. updateTotal and the save path read
     * these rather than the EditText contents.
     */
    public String carRange = "0";
    public String carbonOxide = "0";
    /**
     * Updated on a tap or restore, but updateTotal and onClick read the preference instead.
     * onClick also shadows this name with a local String.
     */
    public int  personCount = 1;
    /**
     * Defaults to false, so saving without picking a fuel type stores false, the same as gasoline.
     */
    public boolean isDiesel;
    public Double totalCarbon = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carbon_footprint_car);

        initViews();
    }

    public final void initViews() {

        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_carbon_footprint_calculation));

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        cancelView.setVisibility(View.VISIBLE);

        carRangeEdit = (AppCompatEditText) findViewById(R.id.edit_car_range);
        carbonOxideEdit = (AppCompatEditText) findViewById(R.id.edit_carbon_oxide);

        carRangeLabel = (TextView) findViewById(R.id.tv_car_range);
        carbonOxideLabel = (TextView) findViewById(R.id.tv_carbon_oxide);

        carRangeBorder = findViewById(R.id.input_field_border_grey_car_range);
        carbonOxideBorder = findViewById(R.id.input_field_border_grey_carbon_oxide);

        infoText = (TextView) findViewById(R.id.info_text);
        infoTextContent = (TextView) findViewById(R.id.info_text_content);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_view_water_target);
        dieselText = (TextView) findViewById(R.id.tv_car_diesel);
        gasolineText = (TextView) findViewById(R.id.tv_car_gasoline);

        skipButton = (Button) findViewById(R.id.btn_skip);
        continueButton = (Button) findViewById(R.id.btn_continue);
        saveButton = (Button) findViewById(R.id.btn_save_changes);
        totalCo2Text = (TextView) findViewById(R.id.totalCO2);

        findViewById(R.id.tv_training_times_msg_car).setOnClickListener(this);
        findViewById(R.id.btn_dialog_okay_waste).setOnClickListener(this);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        findViewById(R.id.tv_car_diesel).setOnClickListener(this);
        findViewById(R.id.tv_car_gasoline).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        // Animates the step progress bar from its current value up to 31 with a decelerating
        // curve.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), 31);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getBoolean returns false when the key is absent, so a missing extra behaves
            // like a normal step in the flow.
            carPage = extras.getBoolean("carPage");
        }

        if(carPage) {
            findViewById(R.id.btn_skip).setVisibility(View.GONE);
            saveButton.setText(getString(R.string.action_save_changes));
        }
        // No person count is chosen yet
        Helper.setStringPreference("personCountCar", String.valueOf(0));
        initRecyclerView();
        initCarRangeInput();
        initCarbonOxideInput();

        // A null diesel value means no fuel type was saved. Neither radio is then drawn checked,
        // and isDiesel keeps its default false.
        if(AppState.getInstance().getCarbonCar().getDiesel() != null) {
            if(AppState.getInstance().getCarbonCar().getDiesel()) {
                selectDiesel();
            } else {
                selectGasoline();
            }
        }

        if(AppState.getInstance().getCarbonCar().getPersonCount() != null) {
            int savedPersonCount = AppState.getInstance().getCarbonCar().getPersonCount();
            // The saved value is the chosen count, list positions start at 0
            if (savedPersonCount > 0 && savedPersonCount <= reminderCounts.size()) {
                reminderCounts.get(savedPersonCount - 1).setSelected(true);
                personCount = savedPersonCount;
                Helper.setStringPreference("personCountCar", String.valueOf(savedPersonCount));
            }
            // The adapter is refreshed even when the saved count is out of range, in which case no
            // tile is selected.
            adapter.notifyDataSetChanged();
        }
        // The text watchers are already attached, so this call runs onTextChanged. That sets
        // carRange, hasCarRange and the label visibility from the restored text.
        carRangeEdit.setText(AppState.getInstance().getCarbonCar().getCarRange());
        carbonOxideEdit.setText(AppState.getInstance().getCarbonCar().getCarbonOxide());
        // The saved total is shown as stored. The watchers fired by the two setText calls above
        // skip updateTotal when no saved person count was restored.
        totalCo2Text.setText(AppState.getInstance().getCarbonCar().getTotalCar());
    }

    public void initCarRangeInput() {

        // Turns off text selection on the input, leaving plain typing.
        carRangeEdit.setTextIsSelectable(false);

        carRangeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // This checks the raw length, while the enable rule below trims. Input of only
                // spaces sets hasCarRange and carRange but keeps Continue disabled.
                if (sequence.length() > 0) {
                    carRange = sequence.toString();
                    hasCarRange = true;
                    carRangeLabel.setVisibility(View.VISIBLE);
                } else {
                    carRange = "0";
                    hasCarRange = false;
                }
                // Continue is enabled only when both fields hold non-blank text and the stored
                // count is above 0. Every shown path writes the preference with String.valueOf of
                // an int, so parseInt gets a number here.
                if (carRangeEdit.getText().toString().trim().length() <= 0 || carbonOxideEdit.getText().toString().trim().length() <= 0 || Integer.parseInt(Helper.getStringPreference("personCountCar")) <= 0){
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));

                }else{
                    // The total is recomputed before the button is enabled, so the saved total
                    // matches the current inputs once Continue is reachable.
                    updateTotal();
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        carRangeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard is forced open only for an empty field. A filled field relies
                    // on the normal focus behaviour.
                    if(carRangeEdit.getText().toString().length() == 0) {
                        showSoftKeyboard(view);
                    }
                    carRangeLabel.setVisibility(View.VISIBLE);
                    carRangeBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.bg_rounded_input_field));
                } else {
                    // On blur the floating label disappears only if the field is empty, so a
                    // filled field keeps its caption.
                    if(!hasCarRange) {
                        carRangeLabel.setVisibility(View.GONE);
                    }

                    carRangeBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    /**
     * Mirrors initCarRangeInput for the second field. It shares the same enable rule and
     * updateTotal call, so editing either field re-evaluates both.
     */
    public void initCarbonOxideInput() {

        carbonOxideEdit.setTextIsSelectable(false);

        carbonOxideEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                // Same raw-length versus trimmed-length split as the carRange watcher.
                if (sequence.length() > 0) {
                    carbonOxide = sequence.toString();
                    hasCarbonOxide = true;
                    carbonOxideLabel.setVisibility(View.VISIBLE);
                } else {
                    carbonOxide = "0";
                    hasCarbonOxide = false;
                }
                if (carRangeEdit.getText().toString().trim().length() <= 0 || carbonOxideEdit.getText().toString().trim().length() <= 0 || Integer.parseInt(Helper.getStringPreference("personCountCar")) <= 0){
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));

                }else{
                    updateTotal();
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        carbonOxideEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if(carbonOxideEdit.getText().toString().length() == 0) {
                        showSoftKeyboard(view);
                    }
                    carbonOxideLabel.setVisibility(View.VISIBLE);
                    carbonOxideBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.bg_rounded_input_field));
                } else {
                    if(!hasCarbonOxide) {
                        carbonOxideLabel.setVisibility(View.GONE);
                    }
                    carbonOxideBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    public final void initRecyclerView() {

        initReminderCounts();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_how_many_times);
        // Lays the five count tiles out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every entry first, so exactly one tile is selected after the tap.
                for (ReminderCountModel reminderCount : reminderCounts) {
                    reminderCount.setSelected(false);
                }
                reminderCounts.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                // The tile text is parsed back to the count. For example, position 0 has text "1"
                // and gives personCount 1.
                personCount = Integer.parseInt(reminderCounts.get(position).getText());
                Helper.setStringPreference("personCountCar", String.valueOf(personCount));

                // The rule matches the text watchers, and the total is recomputed here too, so
                // changing the person count after both fields are filled updates the shown total.
                if (carRangeEdit.getText().toString().trim().length() <= 0|| carbonOxideEdit.getText().toString().trim().length() <= 0 || Integer.parseInt(Helper.getStringPreference("personCountCar")) <= 0){
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }else{
                    updateTotal();
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }

            }
        }));
        // The adapter is an inner class and reads reminderCounts directly. The list must therefore
        // exist before the adapter binds, which initReminderCounts ensures.
        adapter = new ReminderCountAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void initReminderCounts() {
        reminderCounts = new ArrayList<>();

        // Runs for i = 1 to 5 and produces five tiles. A count n sits at position n - 1, which the
        // restore in initViews relies on.
        for (int i = 1; i < 6; i++) {
            ReminderCountModel reminderCount = new ReminderCountModel();
            reminderCount.setText(String.valueOf(i));
            reminderCounts.add(reminderCount);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit wrap the whole switch in try/finally, so onClickExit runs on every return
        // path and also if a case throws.
        ClickTracker.onClickEnter(v);
        try {
            int id = v.getId();
            switch (id) {
                case R.id.tv_cancel:
                    // Reports leaving the car step for the calculation start and opens that
                    // screen. This activity is not finished.
                    Helper.callJourneyService(JourneyType.TransportEmissionsCar, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                    startActivity(new Intent(this, CarbonFootprintCalculationStartScreenActivity.class));
                    return;
                case R.id.btn_skip:
                    Helper.callJourneyService(JourneyType.TransportEmissionsCar, JourneyType.TransportEmissionsMotorcycle);
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintMotorcycleActivity.class));
                    return;
                // Save and Continue fall through to the same branch. They differ only in the label
                // and skip visibility set in initViews.
                case R.id.btn_save_changes:
                case R.id.btn_continue:
                    Helper.callJourneyService(JourneyType.TransportEmissionsCar, JourneyType.TransportEmissionsMotorcycle);
                    // This local String hides the personCount field for the rest of the case.
                    String personCount = Helper.getStringPreference("personCountCar");

                    AppState.getInstance().getCarbonCar().setDiesel(isDiesel);
                    // The preference must already hold a number here, since Continue is enabled
                    // only after a list tap or a restored saved count stores one.
                    AppState.getInstance().getCarbonCar().setPersonCount(Integer.parseInt(personCount));
                    AppState.getInstance().getCarbonCar().setCarRange(carRange);
                    AppState.getInstance().getCarbonCar().setCarbonOxide(carbonOxide);
                    // Stores the displayed text, including the formatted number and " ton" suffix.
                    // initViews later puts it back into totalCo2Text unchanged.
                    AppState.getInstance().getCarbonCar().setTotalCar(totalCo2Text.getText().toString());
                    startActivity(new Intent(getApplicationContext(), CarbonFootprintMotorcycleActivity.class));
                    return;
                case R.id.tv_car_diesel:
                    selectDiesel();
                    return;

                case R.id.tv_car_gasoline:
                    selectGasoline();
                    return;
                case R.id.iv_btn_back:
                    finish();
                    return;
                case R.id.tv_training_times_msg_car:
                    hideSoftKeyboard();
                    // Both the dialog title and body are set to the same text before the overlay
                    // is shown.
                    infoText.setText("CO2");
                    infoTextContent.setText("CO2");
                    // Blurs the root view and shows the info overlay. The okay and close cases
                    // undo both steps.
                    Helper.blurBackground(getApplicationContext(), rootLayout);
                    findViewById(R.id.ll_show_waste).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.VISIBLE);
                    return;
                case R.id.btn_dialog_okay_waste:
                case R.id.iv_dialog_close:
                    Helper.deleteBlurBackground(rootLayout);
                    findViewById(R.id.ll_show_waste).setVisibility(View.GONE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Marks diesel as chosen: it sets isDiesel, swaps the radio icons, and styles diesel bold
     * purple and gasoline grey. API 23 and later use the single-argument setTextAppearance, and
     * older versions use the Context overload.
     */
    public final void selectDiesel() {
        isDiesel = true;
        dieselText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
        gasolineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dieselText.setTextAppearance(R.style.B2OrtaPurple2Bold);
            gasolineText.setTextAppearance(R.style.B2SolGrey2);
        } else {
            dieselText.setTextAppearance(getApplicationContext(),R.style.B2OrtaPurple2Bold);
            gasolineText.setTextAppearance(getApplicationContext(),R.style.B2SolGrey2);
        }
    }

    /**
     * The mirror of selectDiesel with the roles swapped, leaving isDiesel false.
     */
    public final void selectGasoline() {
        isDiesel = false;
        dieselText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
        gasolineText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gasolineText.setTextAppearance(R.style.B2OrtaPurple2Bold);
            dieselText.setTextAppearance(R.style.B2SolGrey2);
        } else {
            gasolineText.setTextAppearance(getApplicationContext(), R.style.B2OrtaPurple2Bold);
            dieselText.setTextAppearance(getApplicationContext(), R.style.B2SolGrey2);
        }
    }

    /**
     * Recomputes totalCarbon from scratch on each call, so repeated calls never accumulate.
     */
    public void updateTotal(){
        totalCarbon = 0.0;

        // The person count is read back from the stored preference, not from the personCount
        // field. The preference is reset to "0" in initViews and is only changed by a tap on the
        // list or by restoring a saved count.
        Double personCountDouble = Double.parseDouble(Helper.getStringPreference("personCountCar"));
        // The result is carRange times carbonOxide, split across the chosen people and divided by
        // 1,000,000 so it can be shown in tons. For example, 15000 and 120 with 2 people gives
        // 15000 * 120 / 2 / 1000000 = 0.900. The callers only reach here once both fields are
        // non-empty and the stored person count is above 0, so the divisor is never zero on those
        // paths. Text that is not a number, such as ".", counts as zero.
        totalCarbon += (Helper.parseAmount(carRange) * Helper.parseAmount(carbonOxide) / personCountDouble) / 1000000;
        // String.format uses the default locale, so 0.9 may show as "0.900 ton" or "0,900 ton"
        // depending on the device.
        totalCo2Text.setText(String.format("%.3f" + " ton", totalCarbon));

    }

    /**
     * Draws each count entry as a tile. A selected entry gets the white background and a Z
     * translation of 10, and the others get grey and 0.
     */
    public class ReminderCountAdapter extends RecyclerView.Adapter<ReminderCountAdapter.ReminderCountViewHolder> {

        @Override
        public ReminderCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_reminder_count, parent, false);

            return new ReminderCountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReminderCountViewHolder holder, int position) {
            // Reads the model by position on every bind. notifyDataSetChanged after a selection
            // change therefore redraws all tiles with the new flags.
            ReminderCountModel reminderCount = reminderCounts.get(position);

            holder.countText.setText(reminderCount.getText());
            holder.countText.setBackgroundResource(reminderCount.isSelected() ?
                    R.drawable.frame_rectangle_bg_white_12 :
                    R.drawable.frame_rectangle_bg_grey_12);

            holder.countText.setTranslationZ(reminderCount.isSelected() ? 10f : 0f);
        }

        @Override
        public int getItemCount() {
            return reminderCounts.size();
        }

        public class ReminderCountViewHolder extends RecyclerView.ViewHolder {
            public TextView countText;

            public ReminderCountViewHolder(View view) {
                super(view);
                countText = (TextView) view.findViewById(R.id.tv_count);
            }
        }
    }
}
