/*
 * Builds the second screen for entering a new payment card: a holder name, a card number, an
 * expiry month and year chosen from pickers, and a CVV. Every input listener and picker callback
 * updates shared flags and then re-checks one rule (name non-blank, card number at least 19
 * characters, month and year both chosen, CVV at least 3 characters) to enable and restyle the
 * save button. The card number watcher inserts a space after every group of four digits and keeps
 * the cursor in place. Back closes the screen, and save opens the result screen.
 */
package com.dalnetix.fit.activity.policies;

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
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;

import java.util.ArrayList;

/**
 * Handles its own back and save clicks through View.OnClickListener; every other listener is an
 * anonymous class made in the bind methods.
 */
public class AddNewCardSecondActivity extends AxaBaseController implements View.OnClickListener {

    public AppCompatEditText holderNameInput, cardNumberInput, cvvInput;
    public TextView headerTitle, holderNameLabel, cardNumberLabel, monthText, yearText, cvvLabel;
    public RelativeLayout monthLayout, yearLayout;
    public Button saveButton;
    public ArrayList<String> months, years;
    public View cardNumberFrame, holderNameFrame, cvvFrame;
    /**
     * Boxed flags shared by the focus listeners, text watchers and picker callbacks; the filled
     * flags decide on blur whether the floating label stays or the hint comes back, and
     * monthSelected and yearSelected are set only once a picker value is chosen and are never
     * reset to false.
     */
    public Boolean holderNameFilled = false, cardNumberFilled = false, cvvFilled = false, monthSelected = false, yearSelected = false;

    /**
     * The layout must be set before initViews, since every findViewById in it looks up views in
     * that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_new_card_second);
        initViews();
    }

    /**
     * Looks up the views, wires the back and save clicks, fills the picker lists, then attaches
     * the picker and text listeners.
     */
    public final void initViews() {

        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_new_card));

        holderNameInput = (AppCompatEditText) findViewById(R.id.input_step_target);
        holderNameFrame = findViewById(R.id.view_input_frame);
        holderNameLabel = (TextView) findViewById(R.id.tv_input_step_target);

        cardNumberInput = (AppCompatEditText) findViewById(R.id.input_step_target_bottom);
        cardNumberFrame = findViewById(R.id.view_input_frame_bottom);
        cardNumberLabel = (TextView) findViewById(R.id.tv_input_step_target_bottom);

        monthLayout = (RelativeLayout) findViewById(R.id.rl_month_view);
        yearLayout = (RelativeLayout) findViewById(R.id.rl_year_view);
        saveButton = (Button) findViewById(R.id.btn_query_save);

        monthText = (TextView) findViewById(R.id.tv_month);
        yearText = (TextView) findViewById(R.id.tv_year);

        cvvInput = (AppCompatEditText) findViewById(R.id.input_cvv);
        cvvLabel = (TextView) findViewById(R.id.tv_cvv_top);
        cvvFrame = findViewById(R.id.view_cvv);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Months are the plain strings "1" to "12", with no leading zero, so picker index 0 maps
        // to "1".
        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.format("%s", String.valueOf(i)));
        }

        // Years run from 2010 to 2040 inclusive, 31 entries, and picker index 0 maps to "2010".
        years = new ArrayList<>();
        for (int i = 2010; i <= 2040; i++) {
            years.add(String.format("%s", String.valueOf(i)));
        }

        bindMonthView();
        bindYearView();
        bindInputListeners();
    }

    public void bindInputListeners() {

        // When the field gains focus the hint is cleared, the label is shown and the frame is
        // highlighted; on blur the label stays only if text is present, otherwise the hint
        // returns, and the frame turns grey either way.
        holderNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holderNameInput.setHint("");
                    holderNameLabel.setVisibility(View.VISIBLE);
                    holderNameFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                } else {
                    if (holderNameFilled) {
                        holderNameLabel.setVisibility(View.VISIBLE);
                        holderNameInput.setHint("");
                    } else {
                        holderNameLabel.setVisibility(View.GONE);
                        holderNameInput.setHint("Kart Üzerindeki İsim");
                    }
                    holderNameFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });

        holderNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filled flag counts raw length, so a name of only spaces still keeps the
                // label shown, although the save rule below trims it and treats it as empty.
                if (charSequence.length() > 0) {
                    holderNameFilled = true;
                } else {
                    holderNameFilled = false;
                }

                // The save rule, repeated in each watcher and picker callback so that any change
                // can enable or disable the button; 19 characters means 16 digits plus the three
                // spaces the card number watcher inserts.
                if (holderNameInput.getText().toString().trim().length() > 0
                        && cardNumberInput.getText().toString().trim().length() >= 19 && monthSelected
                        && yearSelected && cvvInput.getText().toString().trim().length() >= 3) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cardNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    cardNumberInput.setHint("");
                    cardNumberLabel.setVisibility(View.VISIBLE);
                    cardNumberFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                } else {
                    if (cardNumberFilled) {
                        cardNumberLabel.setVisibility(View.VISIBLE);
                        cardNumberInput.setHint("");
                    } else {
                        cardNumberLabel.setVisibility(View.GONE);
                        cardNumberInput.setHint("Kart Numarası");
                    }
                    cardNumberFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });

        // Inserts a space after every four digits as the user types, for example 13 digits
        // 1234567890123 become "1234 5678 9012 3", and a full 16 digits become "1234 5678 9012
        // 3456", which is 19 characters.
        cardNumberInput.addTextChangedListener(new TextWatcher() {

            // Distance from the cursor to the end of the text, recorded before each edit so the
            // cursor can be put back the same distance from the new end after reformatting.
            private int cursorOffset;
            private boolean isFormatting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // For example, with the cursor at the end the offset is 0, so after reformatting
                // the selection goes to the new text length.
                cursorOffset = s.length() - cardNumberInput.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Taken before any setText, so the filled flag below reflects the text this call
                // received, spaces included.
                int length = s.length();

                // Strips everything but digits, so spaces typed by the user or inserted earlier
                // are removed and the grouping is rebuilt from scratch each time.
                String input = s.toString().replaceAll("[^\\d]", "");
                // setText below runs this listener again from inside itself. The flag makes that
                // nested call skip formatting and clear the flag, which prevents an endless loop.
                // With 4 digits or fewer the flag is never set, because no setText happens.
                if (!isFormatting) {

                    // Digits past the twelfth all go into the fourth group; the branches are
                    // tested from longest to shortest, so each length falls into exactly one
                    // grouping.
                    if (input.length() > 12) {
                        isFormatting = true;

                        String result = input.substring(0, 4) + " "
                                + input.substring(4, 8) + " "
                                + input.substring(8, 12) + " "
                                + input.substring(12);

                        cardNumberInput.setText(result);
                        // Son pozisyonu ayarla
                        cardNumberInput.setSelection(cardNumberInput.getText().length() - cursorOffset);
                    } else if (input.length() > 8) {
                        isFormatting = true;

                        String result = input.substring(0, 4) + " "
                                + input.substring(4, 8) + " "
                                + input.substring(8);

                        cardNumberInput.setText(result);
                        // Son pozisyonu ayarla
                        cardNumberInput.setSelection(cardNumberInput.getText().length() - cursorOffset);

                    } else if (input.length() > 4) {
                        isFormatting = true;

                        String result = input.substring(0, 4) + " "
                                + input.substring(4);

                        cardNumberInput.setText(result);
                        // Son pozisyonu ayarla
                        cardNumberInput.setSelection(cardNumberInput.getText().length() - cursorOffset);
                    }
                } else {
                    isFormatting = false;
                }

                // In the nested call made by setText, this and the save check also run on the
                // formatted text, and then run again in the outer call.
                if (length > 0) {
                    cardNumberFilled = true;
                } else {
                    cardNumberFilled = false;
                }

                // Reads the field's current, already formatted text, not s, so the 19-character
                // test counts the inserted spaces.
                if (holderNameInput.getText().toString().trim().length() > 0
                        && cardNumberInput.getText().toString().trim().length() >= 19 && monthSelected
                        && yearSelected && cvvInput.getText().toString().trim().length() >= 3) {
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

        // Same focus behaviour as the other two fields, keyed on cvvFilled and applied to the CVV
        // label and frame.
        cvvInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    cvvInput.setHint("");
                    cvvLabel.setVisibility(View.VISIBLE);
                    cvvFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                } else {
                    if (cvvFilled) {
                        cvvLabel.setVisibility(View.VISIBLE);
                        cvvInput.setHint("");
                    } else {
                        cvvLabel.setVisibility(View.GONE);
                        holderNameInput.setHint("Kart Üzerindeki İsim");
                    }
                    cvvFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });

        cvvInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any character sets cvvFilled, while the save rule below needs at least 3 trimmed
                // characters.
                if (charSequence.length() > 0) {
                    cvvFilled = true;
                } else {
                    cvvFilled = false;
                }

                if (holderNameInput.getText().toString().trim().length() > 0
                        && cardNumberInput.getText().toString().trim().length() >= 19 && monthSelected
                        && yearSelected && cvvInput.getText().toString().trim().length() >= 3) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Only the back arrow and the save button are registered with this listener in initViews, so
     * any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_btn_back) {
            finish();
        } else if (view.getId() == R.id.btn_query_save) {
            // The save button can be pressed only when the save rule has enabled it; the intent
            // carries no extras.
            startActivity(new Intent(getApplicationContext(), AddNewCardResultActivity.class));
        }
    }

    /**
     * Hides the keyboard and clears focus from all three inputs before opening the picker, so the
     * focused field's blur handler runs and restores its hint or label and grey frame.
     */
    public void bindMonthView() {
        monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();

                holderNameInput.clearFocus();
                cardNumberInput.clearFocus();
                cvvInput.clearFocus();

                showMonthPicker();
            }
        });
    }

    /**
     * A new picker is built on each tap, with the month list, a title and no wrap-around
     * scrolling.
     */
    public final void showMonthPicker() {
        MyOptionsPickerView pvOptions = new MyOptionsPickerView(this);
        pvOptions.setPicker(months);
        pvOptions.setTitle(getString(R.string.title_month));
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the chosen index into months, so index 11 shows "12"; only the first
                // of the three option indexes is used.
                monthText.setText(months.get(options1));
                monthSelected = true;

                if (holderNameInput.getText().toString().trim().length() > 0
                        && cardNumberInput.getText().toString().trim().length() >= 19 && monthSelected
                        && yearSelected && cvvInput.getText().toString().trim().length() >= 3) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        });
        pvOptions.show();
    }

    /**
     * Same as the month view: hide the keyboard, clear focus from every input, then open the year
     * picker.
     */
    public void bindYearView() {
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideSoftKeyboard();

                holderNameInput.clearFocus();
                cardNumberInput.clearFocus();
                cvvInput.clearFocus();

                showYearPicker();
            }
        });
    }

    /**
     * Mirrors the month picker over the 31-entry year list.
     */
    public final void showYearPicker() {
        MyOptionsPickerView pvOptions = new MyOptionsPickerView(this);
        pvOptions.setPicker(years);
        pvOptions.setTitle(getString(R.string.title_year));
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The index maps straight into years, so options1 of 5 shows "2015".
                yearText.setText(years.get(options1));
                yearSelected = true;

                if (holderNameInput.getText().toString().trim().length() > 0
                        && cardNumberInput.getText().toString().trim().length() >= 19 && monthSelected
                        && yearSelected && cvvInput.getText().toString().trim().length() >= 3) {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        });
        pvOptions.show();
    }
}
