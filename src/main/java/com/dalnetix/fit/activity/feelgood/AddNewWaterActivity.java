/*
 * Records a drink of water, either as a typed amount or as a preset picked from a grid the service
 * returns. onCreate builds the views, starts in typed-amount mode, prefills from an optional
 * "waterItem" extra and requests the preset list, whose response fills amountList and the grid
 * adapter. The two mode labels switch modes through showAmountInput and showOptions, which set
 * amountMode. saveWater reads the typed text or the selected preset, sends a save request and
 * closes with RESULT_OK once the save succeeds. The "deletedMyGlassOption" preference is read in
 * onCreate, set by the grid's delete button and cleared by saveWater; it decides whether the id-0
 * preset can be removed.
 */
package com.dalnetix.fit.activity.feelgood;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderAmountResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderDetailDateRangeResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.google.android.material.textfield.TextInputEditText;

import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.util.Date;
import java.util.List;

/**
 * Both service calls answer through the ServiceDelegate callbacks below, which tell the two
 * replies apart by ServiceType.
 */
public class AddNewWaterActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public TextView tvWantWaterAmount;
    public TextView tvWantWaterOptions;
    public LinearLayout amountView;
    public TextInputEditText targetInput;
    public Button addButton;
    public Button chooseAddButton;
    public RecyclerView optionsRecycler;
    public CheckBox optionsCheckBox;
    public Animation slideOutAnimation;
    /**
     * Null until a successful preset reply arrives. The adapter and saveWater read this same list,
     * and the delete button removes entries from it in place.
     */
    public List<GetWaterReminderAmountResponse.GetWaterReminderAmountItem> amountList;
    public WaterOptionAdapter adapter;
    /**
     * Index into amountList set by grid taps, with -1 meaning nothing chosen; chooseAddButton is
     * enabled when a tap sets it.
     */
    public int selectedIndex = -1;
    /**
     * Set only when the launching intent carries extras; its id becomes the reminderId of the save
     * request, otherwise 0 is sent.
     */
    public GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem existingItem;
    /**
     * True while the typed-amount panel is shown; saveWater uses it to pick the amount source.
     */
    public boolean amountMode;
    /**
     * Read from the preference once in onCreate, so a delete in this session does not change it.
     */
    public boolean myGlassDeleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_water);
        myGlassDeleted = Helper.getBooleanPreference("deletedMyGlassOption");
        // initViews must run first, because showAmountInput uses the views and the animation it
        // loads.
        initViews();
        showAmountInput();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            existingItem = (GetWaterReminderDetailDateRangeResponse.WaterReminderDetailDateItem)
                    extras.getSerializable("waterItem");
            // Prefills the typed amount from the earlier entry, for example drinkingWater 250
            // shows "250"; setText fires the TextWatcher, which enables the add button.
            targetInput.setText(String.valueOf(existingItem.drinkingWater));
        }

        // The spinner stays up until one of the service callbacks calls hideLoading.
        showLoading();
        new ServiceFactory(this).getWaterReminderAmount();
    }

    public final void initViews() {
        TextView title = findViewById(R.id.tv_header_title);
        title.setText(getString(R.string.title_water_home));
        TextView inputHint = findViewById(R.id.tv_input_hint);
        inputHint.setText(getString(R.string.title_amount));

        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_top);

        tvWantWaterAmount = findViewById(R.id.tv_want_water_amount);
        tvWantWaterAmount.setOnClickListener(this);
        tvWantWaterOptions = findViewById(R.id.tv_want_water_options);
        tvWantWaterOptions.setOnClickListener(this);

        addButton = findViewById(R.id.btn_add_water);
        addButton.setOnClickListener(this);
        chooseAddButton = findViewById(R.id.btn_choose_and_add_water);
        chooseAddButton.setOnClickListener(this);
        // Stays disabled until a grid option is tapped, so saveWater cannot read amountList with
        // selectedIndex still at -1 from this button.
        chooseAddButton.setEnabled(false);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        amountView = findViewById(R.id.ll_want_water_amount_view);

        optionsCheckBox = findViewById(R.id.checkbox_water_add_options);
        // Only restyles the checkbox; its checked state is read later by saveWater.
        optionsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            optionsCheckBox.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    isChecked ? R.color.color_purple : R.color.color_tab_text));
            optionsCheckBox.setTypeface(optionsCheckBox.getTypeface(),
                    isChecked ? Typeface.BOLD : Typeface.NORMAL);
        });

        targetInput = findViewById(R.id.input_water_target);
        targetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text enables the add button: "  " keeps it disabled, while " 250"
                // enables it.
                if (s.toString().trim().length() > 0) {
                    addButton.setEnabled(true);
                    addButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
                } else {
                    addButton.setEnabled(false);
                    addButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        optionsRecycler = findViewById(R.id.recyclerview_water_options);
        // Three columns, so six presets fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        optionsRecycler.setLayoutManager(layoutManager);
        optionsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // notifyDataSetChanged rebinds every cell, which clears the previous
                        // highlight and draws the new one.
                        selectedIndex = position;
                        adapter.notifyDataSetChanged();
                        chooseAddButton.setEnabled(true);
                        chooseAddButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
                    }
                }));
    }

    /**
     * The adapter reads amountList directly, so the list must be set before this runs. The loop
     * stops at the first id-0 entry; when the saved glass has not been deleted, it gives the
     * checkbox the "change saved amount" wording, and otherwise the layout's own text remains.
     */
    public final void setupAdapter() {
        adapter = new WaterOptionAdapter();
        optionsRecycler.setAdapter(adapter);
        for (GetWaterReminderAmountResponse.GetWaterReminderAmountItem item : amountList) {
            if (item.id == 0 && !myGlassDeleted) {
                optionsCheckBox.setText(getString(R.string.title_water_change_saved_amount));
                return;
            }
        }
    }

    /**
     * Shows the typed-amount panel with the slide animation and hides the grid and its button.
     * setTextAppearance(int) exists from API 23 (M), so older devices use the Context overload.
     */
    public final void showAmountInput() {
        amountMode = true;
        amountView.setVisibility(View.VISIBLE);
        amountView.startAnimation(slideOutAnimation);
        optionsRecycler.setVisibility(View.GONE);
        chooseAddButton.setVisibility(View.GONE);
        tvWantWaterAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);
        tvWantWaterOptions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvWantWaterAmount.setTextAppearance(R.style.B2OrtaPurple2Bold);
            tvWantWaterOptions.setTextAppearance(R.style.B2SolGrey2);
        } else {
            tvWantWaterAmount.setTextAppearance(getApplicationContext(), R.style.B2OrtaPurple2Bold);
            tvWantWaterOptions.setTextAppearance(getApplicationContext(), R.style.B2SolGrey2);
        }
    }

    /**
     * Mirror of showAmountInput. selectedIndex is kept, so returning to the grid shows the earlier
     * highlight and the choose button in the state it was left.
     */
    public final void showOptions() {
        amountMode = false;
        amountView.setVisibility(View.GONE);
        optionsRecycler.startAnimation(slideOutAnimation);
        optionsRecycler.setVisibility(View.VISIBLE);
        chooseAddButton.setVisibility(View.VISIBLE);
        tvWantWaterAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0, 0, 0);
        tvWantWaterOptions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_checked, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvWantWaterOptions.setTextAppearance(R.style.B2OrtaPurple2Bold);
            tvWantWaterAmount.setTextAppearance(R.style.B2SolGrey2);
        } else {
            tvWantWaterOptions.setTextAppearance(getApplicationContext(), R.style.B2OrtaPurple2Bold);
            tvWantWaterAmount.setTextAppearance(getApplicationContext(), R.style.B2SolGrey2);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket each click, and finally runs the exit even if a handler throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;

                case R.id.tv_want_water_amount:
                    showAmountInput();
                    break;

                case R.id.tv_want_water_options:
                    showOptions();
                    break;

                // Both buttons share one save path; amountMode decides whether the typed or the
                // preset amount is sent.
                case R.id.btn_choose_and_add_water:
                case R.id.btn_add_water:
                    saveWater();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Shows loading, which the service callbacks later hide. reminderId is 0 for a new entry, and
     * the date is now in DateHelper's JSON form.
     */
    public final void saveWater() {
        showLoading();
        int reminderId = existingItem != null ? existingItem.id : 0;
        String date = DateHelper.getDateAsJson(new Date());
        int amount;
        if (amountMode) {
            // The text is parsed as an int, so typed "300" sends 300.
            amount = Integer.parseInt(targetInput.getText().toString());
        } else {
            // The preset amount is truncated to an int, so 200.0 becomes 200.
            amount = (int) amountList.get(selectedIndex).amount;
        }
        // Ticking the box clears the deleted flag, so the saved glass can be offered again; the
        // request also carries the tick state.
        if (optionsCheckBox.isChecked()) {
            Helper.setBooleanPreference("deletedMyGlassOption", false);
        }
        SaveWaterReminderDetailRequest saveRequest =
                new SaveWaterReminderDetailRequest(reminderId, date, amount, optionsCheckBox.isChecked());
        new ServiceFactory(this).saveWaterReminderDetail(saveRequest);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        // Hiding first ends the spinner on every path, including unsuccessful replies that leave
        // the screen open.
        hideLoading();
        if (response == null) {
            showNullResponseAlert();
            return;
        }
        if (serviceType == ServiceType.GetWaterReminderAmount) {
            GetWaterReminderAmountResponse amountResponse =
                    (GetWaterReminderAmountResponse) response;
            if (amountResponse.isSuccessful) {
                amountList = amountResponse.waterReminderAmountList;
                // The list is stored even when empty, but the adapter is built only for a
                // non-empty list, so the grid stays blank otherwise.
                if (amountList != null && !amountList.isEmpty()) {
                    setupAdapter();
                }
            }
        } else if (serviceType == ServiceType.SaveWaterReminderDetail) {
            BaseResponse baseResponse = (BaseResponse) response;
            if (baseResponse.isSuccessful) {
                // A successful save marks reminders enabled, returns RESULT_OK with an empty
                // intent to the caller and closes the screen.
                AppState.getInstance().setReminderEnabled(true);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse failureResponse
            , ServiceType serviceType) {
        // Only a null failure shows an alert; a non-null failure just hides the spinner and leaves
        // the screen as it was.
        hideLoading();
        if (failureResponse == null) {
            showNullResponseAlert();
            return;
        }
    }

    /**
     * Binds the activity's amountList into the grid, using selectedIndex for the highlight and
     * offering removal of the id-0 preset.
     */
    public class WaterOptionAdapter extends RecyclerView.Adapter<WaterOptionAdapter.WaterOptionViewHolder> {

        /**
         * Ids without a case return 0, so setImageResource(0) leaves that cell without an icon.
         */
        public final int getOptionIcon(int id) {
            int resource = 0;
            switch (id) {
                case 0:
                    resource = R.drawable.ic_my_glass_purple;
                    break;

                case 8:
                    resource = R.drawable.ic_cay;
                    break;

                case 9:
                    resource = R.drawable.ic_glass;
                    break;

                case 11:
                    resource = R.drawable.ic_pet;
                    break;

                case 12:
                    resource = R.drawable.ic_bottle;
                    break;

                case 13:
                    resource = R.drawable.ic_pet_big;
                    break;
            }

            return resource;
        }

        @Override
        public WaterOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_water_option, parent, false);
            return new WaterOptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WaterOptionViewHolder holder, int position) {
            GetWaterReminderAmountResponse.GetWaterReminderAmountItem amountItem =
                    amountList.get(position);
            // The delete handler is attached only when myGlassDeleted was false at creation; the
            // button is shown only on the id-0 cell.
            if (!myGlassDeleted) {
                // Id 0 is the user's saved glass, which can be removed from the first position
                holder.deleteLayout.setVisibility(amountItem.id == 0 ? View.VISIBLE : View.GONE);
                holder.deleteLayout.setOnClickListener(v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        // A selection on the removed item would point past or at the wrong entry
                        // once the list shifts, so it is cleared. A selection above 0 is moved
                        // down so it stays on the tapped option.
                        if (selectedIndex == 0) {
                            selectedIndex = -1;
                            chooseAddButton.setEnabled(false);
                            chooseAddButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
                        } else if (selectedIndex > 0) {
                            selectedIndex--;
                        }
                        // Always removes the first entry, so with selection 2 the index becomes 1
                        // and still points to the same option after the shift.
                        amountList.remove(0);
                        adapter.notifyDataSetChanged();
                        // Persisting the flag means the next launch reads it as true, so neither
                        // the delete button nor the changed checkbox wording appears.
                        Helper.setBooleanPreference("deletedMyGlassOption", true);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });
            }
            holder.iconView.setImageResource(getOptionIcon(amountItem.id));
            holder.nameView.setText(amountItem.name);
            // An amount of 330.0 is shown as "+ 330" followed by the title_ml string.
            holder.amountTextView.setText(String.format("+ %s %s",
                    (int) amountItem.amount, getString(R.string.title_ml)));

            // Both branches set all four properties because holders are recycled, and a cell left
            // over from a selected position would otherwise keep the white-on-purple styling.
            if (selectedIndex == position) {
                holder.backgroundView.setBackgroundResource(R.drawable.gradient_purple_vertical);
                holder.nameView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                holder.amountTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                holder.iconView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                holder.backgroundView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_color_light_grey));
                holder.nameView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));
                holder.amountTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_purple));
                holder.iconView.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_purple), PorterDuff.Mode.SRC_IN);
            }
        }

        @Override
        public int getItemCount() {
            // amountList is non-null here, since the adapter is created only after a non-empty
            // list arrives.
            return amountList.size();
        }

        public class WaterOptionViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView nameView, amountTextView;
            public LinearLayout backgroundView;
            public FrameLayout deleteLayout;

            /**
             * Looks up the child views once per inflated item so binding does not search the
             * layout again.
             */
            public WaterOptionViewHolder(View itemView) {
                super(itemView);

                deleteLayout = itemView.findViewById(R.id.fl_delete);
                iconView = itemView.findViewById(R.id.iv_option);
                nameView = itemView.findViewById(R.id.tv_option_name);
                amountTextView = itemView.findViewById(R.id.tv_amount);
                backgroundView = itemView.findViewById(R.id.ll_bg_view);
            }

        }
    }

}
