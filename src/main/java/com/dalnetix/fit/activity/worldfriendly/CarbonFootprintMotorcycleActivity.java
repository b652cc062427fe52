/*
 * Shows one step of a carbon footprint flow for motorcycle travel: the user enters a motorcycle
 * range, a carbon oxide value and picks a person count of 1 or 2, and the screen shows each
 * person's share in tons. The two text watchers and the count list's tap handler all run the same
 * gate, and if any input is present they call updateTotal, which reads the count back from the
 * "personCountMotorcycle" preference and the two values from the string fields. Continue or save
 * copies those fields, the stored count and the shown total text into the motorcycle part of
 * AppState and opens the public transport screen. On creation the preference is reset to 0 first,
 * and only then are any stored values restored, so the watchers fire against the restored count.
 */
package com.dalnetix.fit.activity.worldfriendly;

import android.animation.ObjectAnimator;
import android.content.Intent;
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

import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CarbonFootprintMotorcycleActivity extends AxaBaseController implements View.OnClickListener {
    private Button skipButton;
    private TextView cancelView;
    private RelativeLayout rootLayout;
    private TextView infoText;
    private TextView infoTextContent;
    private TextView headerTitleView;
    private AppCompatEditText motorcycleRangeInput;
    private AppCompatEditText carbonOxideInput;
    private TextView motorcycleRangeView;
    private TextView carbonOxideView;
    private View motorcycleRangeBorder;
    private View carbonOxideBorder;
    /**
     * Reset to zero at the start of each updateTotal call, so it only ever holds the latest
     * per-person result.
     */
    private Double totalCo2 = 0.;
    private TextView totalCo2View;
    private RecyclerView recyclerView;
    private ReminderAdapter adapter;
    private List<ReminderCountModel> reminderCounts;
    private Button continueButton;
    private Button saveChangesButton;
    /**
     * These two flags decide whether a field's floating label stays visible after the field loses
     * focus.
     */
    private Boolean rangeHasText = false;
    private Boolean carbonOxideHasText = false;
    /**
     * Comes from the "motorcyclePage" intent extra and stays false when there are no extras.
     */
    private Boolean isMotorcyclePage = false;

    /**
     * Set only by a tap on a count item; restoring a stored count updates the preference but not
     * this field.
     */
    private int personCount = 1;
    /**
     * Hold the raw field text, or "0" while a field is empty, so an empty field makes the product
     * in updateTotal zero.
     */
    private String motorcycleRange = "0";
    private String carbonOxide = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon_footprint_motorcycle);
        initViews();
    }

    private void initViews() {
        headerTitleView = findViewById(R.id.tv_header_title);
        headerTitleView.setText(getString(R.string.title_carbon_footprint_calculation));
        rootLayout = findViewById(R.id.rl_root_view_water_target);
        infoText = findViewById(R.id.info_text);
        infoTextContent = findViewById(R.id.info_text_content);
        motorcycleRangeInput = findViewById(R.id.edit_motorcycle_range);
        carbonOxideInput = findViewById(R.id.edit_carbon_oxide);
        motorcycleRangeView = findViewById(R.id.tv_motorcycle_range);
        carbonOxideView = findViewById(R.id.tv_carbon_oxide);
        motorcycleRangeBorder = findViewById(R.id.input_field_border_grey_motorcycle_range);
        carbonOxideBorder = findViewById(R.id.input_field_border_grey_carbon_oxide);
        skipButton = findViewById(R.id.btn_skip);
        continueButton = findViewById(R.id.btn_continue);
        saveChangesButton = findViewById(R.id.btn_save_changes);
        totalCo2View = findViewById(R.id.totalCO2);
        findViewById(R.id.tv_training_times_motorcycle).setOnClickListener(this);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        findViewById(R.id.btn_dialog_okay_waste).setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        saveChangesButton.setOnClickListener(this);

        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        cancelView.setVisibility(View.VISIBLE);
        final ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);

        // Animates the bar from its current progress up to 37, slowing down as it nears the end.
        final ObjectAnimator animation = ObjectAnimator.ofInt(mProgressBar, "progress", mProgressBar.getProgress(), 37);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Bundle.getBoolean returns false when the key is absent.
            isMotorcyclePage = extras.getBoolean("motorcyclePage");
        }
        // In this mode skip is hidden and the save button gets the save-changes label.
        if (isMotorcyclePage) {
            findViewById(R.id.btn_skip).setVisibility(View.GONE);
            saveChangesButton.setText(R.string.action_save_changes);
        }
        // Clears the person count on every creation. Until an item is tapped or a stored count is
        // restored, updateTotal skips the total and the continue gate treats the count as missing.
        Helper.setStringPreference("personCountMotorcycle", String.valueOf(0));

        // The inputs and the list must exist before the restore below, because the restore reads
        // reminderCounts and adapter, and setText fires the watchers.
        initMotorcycleRangeInput();
        initCarbonOxideInput();
        initRecyclerView();
        if (AppState.getInstance().getCarbonMotorcycle().getPersonCount() != null)
        {
            // the stored value is the selected item's count, which starts at 1
            int selectedIndex = AppState.getInstance().getCarbonMotorcycle().getPersonCount() - 1;
            // Guards against a stored count of 0 or one past the two items; in that case nothing
            // is selected and the preference stays "0".
            if (selectedIndex >= 0 && selectedIndex < reminderCounts.size()) {
                reminderCounts.get(selectedIndex).setSelected(true);
                Helper.setStringPreference("personCountMotorcycle", reminderCounts.get(selectedIndex).getText());
            }
            adapter.notifyDataSetChanged();
        }
        // setText triggers onTextChanged, which copies the text into motorcycleRange and
        // carbonOxide and may recompute the total.
        motorcycleRangeInput.setText(AppState.getInstance().getCarbonMotorcycle().getMotorcycleRange());
        carbonOxideInput.setText(AppState.getInstance().getCarbonMotorcycle().getCarbonOxide());
        // Runs last, so the stored total text replaces anything the watchers just computed.
        totalCo2View.setText(AppState.getInstance().getCarbonMotorcycle().getTotalMotorcycle());
    }

    public void initRecyclerView() {
        populateReminderCounts();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_how_many_times);
        // Lays the count items out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every item before marking the tapped one, so at most one count is
                // selected at a time.
                for (ReminderCountModel model : reminderCounts)
                    model.setSelected(false);

                reminderCounts.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                // Item text is always a digit string built by populateReminderCounts, so this
                // parse yields 1 or 2.
                personCount = Integer.parseInt(reminderCounts.get(position).getText());
                Helper.setStringPreference("personCountMotorcycle", String.valueOf(personCount));

                // The button is disabled only when both fields are blank and no count is stored;
                // after a tap the count just stored is positive, so the else branch runs.
                if (motorcycleRangeInput.getText().toString().trim().length() <= 0 && carbonOxideInput.getText().toString().trim().length() <= 0 && Integer.parseInt(Helper.getStringPreference("personCountMotorcycle")) <= 0) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
                else {
                    updateTotal();
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }
        }));

        // The tap handler looks up adapter only when a tap happens, so creating it after
        // registering the listener works.
        adapter = new ReminderAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void populateReminderCounts() {
        reminderCounts = new ArrayList<>();

        int minCount = 1;
        int maxCount = 3;
        // The upper bound is exclusive, so exactly two items are built, labelled "1" and "2".
        for (int i = minCount; i < maxCount; i++) {
            ReminderCountModel model = new ReminderCountModel();
            model.setText(String.valueOf(i));
            reminderCounts.add(model);
        }
    }

    public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

        @Override
        public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_reminder_count, parent, false);

            return new ReminderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ReminderViewHolder holder, int position) {
            ReminderCountModel model = reminderCounts.get(position);

            holder.countView.setText(model.getText());

            // The selected item gets the white background and a raised elevation of 10; all others
            // are grey and flat.
            holder.countView.setBackgroundResource(model.isSelected() ? R.drawable.frame_rectangle_bg_white_12 : R.drawable.frame_rectangle_bg_grey_12);
            holder.countView.setTranslationZ(model.isSelected() ? 10 : 0);
        }

        @Override
        public int getItemCount() {
            return reminderCounts.size();
        }

        public class ReminderViewHolder extends RecyclerView.ViewHolder {
            TextView countView;

            public ReminderViewHolder(View itemView) {
                super(itemView);
                countView = itemView.findViewById(R.id.tv_count);
            }
        }
    }

    public void initMotorcycleRangeInput() {
        // Turns off text selection in the range field.
        motorcycleRangeInput.setTextIsSelectable(false);

        motorcycleRangeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field keeps its raw text. updateTotal skips the total while parseDouble
                // can't read it.
                if (s.length() > 0) {
                    // Stores the untrimmed text; updateTotal parses it later, and unreadable text
                    // simply skips the update.
                    motorcycleRange = s.toString();
                    rangeHasText = true;
                    motorcycleRangeView.setVisibility(View.VISIBLE);
                } else {
                    motorcycleRange = "0";
                    rangeHasText = false;
                }
                // Same gate as in the tap handler: any single non-empty field or a positive stored
                // count enables continue and recomputes the total.
                if (motorcycleRangeInput.getText().toString().trim().length() <= 0 && carbonOxideInput.getText().toString().trim().length() <= 0 && Integer.parseInt(Helper.getStringPreference("personCountMotorcycle")) <= 0) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
                else {
                    updateTotal();
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        motorcycleRangeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard is shown on focus only when the field is empty.
                    if (motorcycleRangeInput.getText().toString().length() == 0)
                        showSoftKeyboard(v);

                    motorcycleRangeView.setVisibility(View.VISIBLE);
                    motorcycleRangeBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    // The label hides on focus loss only when the field is empty, so a filled
                    // field keeps its label.
                    if (!rangeHasText)
                        motorcycleRangeView.setVisibility(View.GONE);
                    motorcycleRangeBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    public void initCarbonOxideInput() {
        carbonOxideInput.setTextIsSelectable(false);

        carbonOxideInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the range watcher: text is stored raw, and empty text maps to "0" and
                // clears the label flag.
                if (s.length() > 0) {
                    carbonOxide = s.toString();
                    carbonOxideHasText = true;
                    carbonOxideView.setVisibility(View.VISIBLE);
                } else {
                    carbonOxide = "0";
                    carbonOxideHasText = false;
                }
                // Repeats the shared gate, so typing in either field recomputes with the current
                // count.
                if (motorcycleRangeInput.getText().toString().trim().length() <= 0 && carbonOxideInput.getText().toString().trim().length() <= 0 && Integer.parseInt(Helper.getStringPreference("personCountMotorcycle")) <= 0) {
                    continueButton.setEnabled(false);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
                else {
                    updateTotal();
                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Same focus behaviour as the range field: border colour follows focus, and the label
        // hides only for an empty field.
        carbonOxideInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (carbonOxideInput.getText().toString().length() == 0)
                        showSoftKeyboard(v);

                    carbonOxideView.setVisibility(View.VISIBLE);
                    carbonOxideBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else {
                    if (!carbonOxideHasText)
                        carbonOxideView.setVisibility(View.GONE);
                    carbonOxideBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
                }
            }
        });
    }

    public void updateTotal() {
        // On either early return below, the shown text keeps its previous value while this field
        // stays 0; continue saves the shown text.
        totalCo2 = 0.;
        Double ssCo2 = 0.0;
        Double _personCount = 0.0;

        _personCount = Double.parseDouble(Helper.getStringPreference("personCountMotorcycle"));
        // Without a chosen count there is no per-person total yet.
        if (_personCount <= 0) {
            return;
        }
        double range;
        double co2;
        try {
            // Both values must parse; a half-typed value such as "." fails here and leaves the
            // display unchanged.
            range = Double.parseDouble(motorcycleRange);
            co2 = Double.parseDouble(carbonOxide);
        } catch (NumberFormatException e) {
            return;
        }
        // per-person emission, divided by 1,000,000 to be shown in tons
        ssCo2 = (range * co2) / _personCount / (1000000);

        // Adding to a total that was just reset to zero leaves it equal to this one share.
        totalCo2 += ssCo2;

        // Three decimals, so 0.01 shows as "0.010 ton"; String.format without a locale uses the
        // default locale's decimal separator.
        totalCo2View.setText(String.format("%.3f ton", totalCo2));
    }

    @Override
    public void onClick(View v) {
        // Paired with onClickExit in the finally block, so the exit call runs even when a branch
        // throws.
        ClickTracker.onClickEnter(v);
        try {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.tv_cancel:
                    // Cancel goes back to the start screen without storing anything from this
                    // page.
                    Helper.callJourneyService(JourneyType.TransportEmissionsMotorcycle, JourneyType.WorldFriendlyCarbonFootprintCalculation);
                    intent = new Intent(this, CarbonFootprintCalculationStartScreenActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_skip:
                    Helper.callJourneyService(JourneyType.TransportEmissionsMotorcycle, JourneyType.TransportEmissionsPublicTransport);
                    intent = new Intent(getApplicationContext(), CarbonFootprintPublicTransportActivity.class);
                    startActivity(intent);
                    break;
                // Save and continue share one path: both record the same journey step, store the
                // values and open the next screen.
                case R.id.btn_save_changes:
                case R.id.btn_continue:
                    Helper.callJourneyService(JourneyType.TransportEmissionsMotorcycle, JourneyType.TransportEmissionsPublicTransport);
                    // The count saved is the preference value, so it is 0 unless an item was
                    // tapped on this visit or a stored count was restored.
                    String _personCount = Helper.getStringPreference("personCountMotorcycle");
                    // Integer.parseInt throws if the preference holds something other than a whole
                    // number.
                    AppState.getInstance().getCarbonMotorcycle().setPersonCount(Integer.parseInt(_personCount));
                    // The string fields are saved, not the on-screen text, so an empty field is
                    // stored as "0".
                    AppState.getInstance().getCarbonMotorcycle().setMotorcycleRange(motorcycleRange);
                    AppState.getInstance().getCarbonMotorcycle().setCarbonOxide(carbonOxide);
                    // Saves the displayed text, including its " ton" suffix, and not the numeric
                    // field.
                    AppState.getInstance().getCarbonMotorcycle().setTotalMotorcycle(totalCo2View.getText().toString());
                    Intent intent2 = new Intent(getApplicationContext(), CarbonFootprintPublicTransportActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tv_training_times_motorcycle:
                    // Hides the keyboard, then shows the info overlay over a blurred root layout.
                    hideSoftKeyboard();
                    infoText.setText("CO2");
                    infoTextContent.setText("CO2");

                    Helper.blurBackground(getApplicationContext(), rootLayout);

                    findViewById(R.id.ll_show_waste).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_dialog_okay_waste:
                case R.id.iv_dialog_close:
                    // Both dialog buttons remove the blur and hide the two overlay layouts that
                    // the info tap showed.
                    Helper.deleteBlurBackground(rootLayout);

                    findViewById(R.id.ll_show_waste).setVisibility(View.GONE);
                    findViewById(R.id.ll_show_card_waste).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
