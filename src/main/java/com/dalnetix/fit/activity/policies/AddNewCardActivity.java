/*
 * Collects the first six and last four digits of a card in two input fields, and enables the save
 * button only when both look complete. Each field's focus listener swaps its hint for a floating
 * label and switches the frame background, keeping the label while the field holds text. The text
 * watchers record whether each field is filled, which the focus listeners read, and both recheck
 * the same save rule after every edit. The first field's watcher also inserts a space after the
 * fourth digit. Saving opens the next card screen, and back closes this one.
 */
package com.dalnetix.fit.activity.policies;

import net.rentarex.state.ClickTracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Utility.Helper;

public class AddNewCardActivity extends AxaBaseController implements View.OnClickListener {
    public TextView headerTitle;
    public TextView paymentText;
    public AppCompatEditText cardNumberInput;
    public View inputFrame;
    public TextView inputLabel;
    public AppCompatEditText last4Input;
    public View bottomInputFrame;
    public TextView bottomInputLabel;
    public Button saveButton;

    /**
     * Both flags are null until the first edit; the focus listeners test them with
     * Boolean.TRUE.equals so null counts as not filled.
     */
    public Boolean firstFieldFilled;
    public Boolean secondFieldFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_card);

        initViews();
    }

    public final void initViews() {
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_new_card));

        paymentText = (TextView) findViewById(R.id.tv_payment);

        cardNumberInput = (AppCompatEditText) findViewById(R.id.input_step_target);
        inputFrame = findViewById(R.id.view_input_frame);
        inputLabel = (TextView) findViewById(R.id.tv_input_step_target);

        last4Input = (AppCompatEditText) findViewById(R.id.input_step_target_bottom);
        bottomInputFrame = findViewById(R.id.view_input_frame_bottom);
        bottomInputLabel = (TextView) findViewById(R.id.tv_input_step_target_bottom);
        saveButton = (Button) findViewById(R.id.btn_query_save);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        saveButton.setOnClickListener(this);

        paymentText.setText(Helper.getStringPreference("customerId"));

        cardNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    cardNumberInput.setHint("");
                    inputLabel.setVisibility(View.VISIBLE);
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                } else {
                    // On losing focus, a field with text keeps its label and an empty one gets its
                    // hint back; either way the frame returns to the grey background.
                    if (Boolean.TRUE.equals(firstFieldFilled)) {
                        inputLabel.setVisibility(View.VISIBLE);
                        cardNumberInput.setHint("");
                    } else {
                        inputLabel.setVisibility(View.GONE);
                        cardNumberInput.setHint("Kart Numarasının İlk 6 Hanesi");
                    }

                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });


        cardNumberInput.addTextChangedListener(new TextWatcher() {
            // isFormatting marks the nested onTextChanged call that setText below triggers, so
            // that call does not format again; cursorFromEnd keeps the cursor's distance from the
            // end of the text.
            boolean isFormatting = false;
            int cursorFromEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                cursorFromEnd = s.length() - cardNumberInput.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String editableText = s.toString();
                int textLength = editableText.length();
                String editedString = s.toString();
                // Digits only, so an existing space is dropped before formatting.
                String inputString = editedString.replaceAll("[^\\d]", "");

                if (isFormatting) {
                    isFormatting = false;
                } else if (inputString.length() > 4) {
                    isFormatting = true;
                    String formattedString = inputString.substring(0, 4) + " " + inputString.substring(4);
                    cardNumberInput.setText(formattedString);
                    // Restoring the cursor relative to the end keeps it beside the digit just
                    // typed; typing at the end gives a distance of 0, so it lands after the last
                    // digit.
                    cardNumberInput.setSelection(cardNumberInput.getText().length() - cursorFromEnd);
                }

                if (textLength > 0) {
                    firstFieldFilled = true;
                } else {
                    firstFieldFilled = false;
                }

                // The first field needs more than 6 characters after trimming, so "1234 56" with
                // its space (7) passes, and the second needs at least 4; the enabled state and
                // background change together.
                if ((cardNumberInput.getText().toString().trim().length() > 6) && (last4Input.getText().toString().trim().length() > 3)) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the first field's focus handling for the last-four field, using
        // secondFieldFilled.
        last4Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    last4Input.setHint("");
                    bottomInputLabel.setVisibility(View.VISIBLE);
                    bottomInputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                } else {
                    if (Boolean.TRUE.equals(secondFieldFilled)) {
                        bottomInputLabel.setVisibility(View.VISIBLE);
                        last4Input.setHint("");
                    } else {
                        bottomInputLabel.setVisibility(View.GONE);
                        last4Input.setHint("Kart Numarasının Son 4 Hanesi");
                    }

                    bottomInputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });


        last4Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editableText = s.toString();
                int textLength = editableText.length();

                // This watcher does no formatting; it only tracks whether the field has text.
                if (textLength > 0) {
                    secondFieldFilled = true;

                } else {
                    secondFieldFilled = false;
                }

                // The same save rule is checked here because an edit to either field can complete
                // or break it.
                if ((cardNumberInput.getText().toString().trim().length() > 6) && (last4Input.getText().toString().trim().length() > 3)) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles both the back arrow and the save button, told apart by view id; other ids do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        // Interaction tracking hooks around the click handling
        ClickTracker.onClickEnter(view);
        // try/finally keeps onClickExit paired with onClickEnter even if starting the next screen
        // throws.
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.btn_query_save:
                    // The card's first and last digits lead to the form for the whole card.
                    startActivity(new Intent(getApplicationContext(), AddNewCardSecondActivity.class));
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
