/*
 * Drives a profile-editing screen for nickname, name, phone, e-mail, birth date, gender, height
 * and weight. onCreate binds the views and input watchers, then fills the form from a serialized
 * GetPersonalInformationResponse in the launch extras, or else from a GetPersonalInformation
 * service call answered in onServiceCompleteSuccessfully. Pressing save opens a consent dialog
 * whose allow button sends a permission request and then saveProfile's
 * SavePersonalInformationRequest through the shared serviceFactory; a successful save opens
 * CompletedPersonalnfoActivity. Dates and phone numbers are converted between the service's
 * formats and the on-screen formats on the way in and on the way out, and personalInfo carries the
 * record id from load to save. For logged-in users, fields already on record can be locked, with a
 * call-center hint that dials out.
 */
package com.dalnetix.fit.activity.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetPersonalInformationResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.SaveMobileUserPermissionRequest;
import com.dalnetix.fit.Model.DataTransferObject.Profile.SavePersonalInformationRequest;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.dalnetix.fit.activity.setting.KvkkActivity;
import com.dalnetix.fit.activity.setting.PrivacyPolicyActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the click listener for the screen's plain buttons and as the delegate that receives
 * every service response. Both roles route through the single onClick and onServiceComplete
 * methods below, which switch on view id or ServiceType.
 */
public class PersonalInfoEditActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    //View'lar
    public EditText nameInput, mailInput, phoneInput, heightInput, weightInput, nicknameInput;
    /**
     * The fields with the top prefix are the floating labels above each input, shown only while
     * that input holds a value.
     */
    public TextView genderText, birthdayText, callCenterText, topNicknameText, topNameText, topPhoneText, topMailText, topBirthdayText, topGenderText, topHeightText, topWeightText;
    public Button saveButton;
    /**
     * Shown underlined and bold in the call-center hint, and used again to build the tel: URI in
     * dialCallCenter and onRequestPermissionsResult, so changing it changes both.
     */
    public String callCenterNumber = "0850 000 00 00";
    /**
     * Each of these is the framed container behind one input; updateFieldState swaps its
     * background between the empty and filled drawables.
     */
    public View nicknameView, nameView, phoneView, mailView, birthdayView, genderView, heightView, weightView;
    public ImageView descriptionCloseImage, tradingCloseImage;
    public RelativeLayout personalInfoLayout;
    /**
     * The two cards are opened from links in the consent dialog and closed by their close icons;
     * each time, the save button's visibility is set opposite to the card's.
     */
    public LinearLayout cardDescriptionLayout, cardTradingLayout;
    /**
     * Set in the phone watcher's beforeTextChanged when characters are being removed and cleared
     * in afterTextChanged, so the mask logic can tell a backspace from typing.
     */
    public boolean phoneDeleting = false;
    /**
     * Created once in onCreate with this activity as the delegate. The fetch, permission and save
     * requests all go through it and are answered in onServiceCompleteSuccessfully or
     * onServiceCompleteFailure.
     */
    public ServiceFactory serviceFactory;
    /**
     * Filled from the extras or from the fetch response. populateFields reads it and saveProfile
     * takes the record id from it, so both need it set first.
     */
    public GetPersonalInformationResponse personalInfo;

    /**
     * Looks up every view the rest of the class uses and registers this activity as their click
     * listener. It must run before addTextWatchers and populateFields, which dereference these
     * fields.
     */
    public final void bindViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText(getString(R.string.title_personal_info));
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvCancel.setVisibility(View.VISIBLE);

        personalInfoLayout = findViewById(R.id.rl_personal_information);
        topMailText = findViewById(R.id.tv_top_mail);
        topPhoneText = findViewById(R.id.tv_top_phone);
        topNameText = findViewById(R.id.tv_top_name);
        topNicknameText = findViewById(R.id.tv_top_nickname);
        topBirthdayText = findViewById(R.id.tv_top_birthday);
        topGenderText = findViewById(R.id.tv_top_gender);
        topHeightText = findViewById(R.id.tv_top_height);
        topWeightText = findViewById(R.id.tv_top_weight);
        saveButton = findViewById(R.id.btn_save_changes);

        callCenterText = findViewById(R.id.tv_call_center);
        nicknameInput = findViewById(R.id.input_nickname);
        nameInput = findViewById(R.id.input_name);
        phoneInput = findViewById(R.id.input_phone);
        mailInput = findViewById(R.id.input_mail);
        birthdayText = findViewById(R.id.input_birthday);
        birthdayText.setOnClickListener(this);
        genderText = findViewById(R.id.input_gender);
        heightInput = findViewById(R.id.input_height);
        weightInput = findViewById(R.id.input_weight);

        nicknameView = findViewById(R.id.view_nickname);
        nameView = findViewById(R.id.view_name);
        phoneView = findViewById(R.id.view_phone);
        mailView = findViewById(R.id.view_mail);
        birthdayView = findViewById(R.id.view_birthday);
        genderView = findViewById(R.id.view_gender);
        heightView = findViewById(R.id.view_height);
        weightView = findViewById(R.id.view_weight);

        cardDescriptionLayout = findViewById(R.id.ll_show_card_description);
        cardTradingLayout = findViewById(R.id.ll_show_card_trading);
        descriptionCloseImage = findViewById(R.id.iv_description_close);
        tradingCloseImage = findViewById(R.id.iv_trading_close);

        // The hint is built from three pieces so that only the number part carries the underline
        // and bold spans; those span ranges run over callNumber alone, from 0 to its length.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("Poli\u00e7ene kay\u0131tl\u0131 olan ki\u015fisel bilgilerini ");
        SpannableString callNumber = new SpannableString(callCenterNumber);
        callNumber.setSpan(new UnderlineSpan(), 0, callNumber.length(), 0);
        callNumber.setSpan(new StyleSpan(Typeface.BOLD), 0, callNumber.length(), 0);
        spannable.append(callNumber);
        spannable.append(" numaral\u0131 m\u00fc\u015fteri hizmetlerini arayarak de\u011fi\u015ftirebilirsin.");
        callCenterText.setText(spannable);
        // A click anywhere on the hint goes through onClick to dialCallCenter.
        callCenterText.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        descriptionCloseImage.setOnClickListener(this);
        tradingCloseImage.setOnClickListener(this);
    }

    /**
     * Attaches the per-field listeners. Every text watcher except the phone one only toggles its
     * field's frame and floating label through updateFieldState; the gender field opens a picker
     * instead of taking typed text.
     */
    public final void addTextWatchers() {
        // Masks the phone number as 0 (5XX) XXX XX XX while typing
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count greater than after means the edit replaces more characters than it
                // inserts, which is how a deletion shows up here. A setText from the mask itself
                // grows the text, so it does not set the flag.
                if (count > after) {
                    phoneDeleting = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = phoneInput.getText().toString();

                // Backspacing the fixed 5 out of "0 (5" leaves the 3-character "0 (", so the 5 is
                // put back and the cursor moved to the end. Returning here leaves the flag set;
                // the afterTextChanged fired by this setText sees length 4 and clears it.
                if (phoneDeleting && text.length() == 3) {
                    StringBuilder builder = new StringBuilder(text);
                    builder.insert(text.length(), "5");
                    phoneInput.setText(builder.toString());
                    phoneInput.setSelection(phoneInput.getText().length());
                    return;
                }

                phoneDeleting = false;

                updateFieldState(phoneView, topPhoneText, Helper.isEmptyString(text));

                int textLength = phoneInput.getText().length();
                // Text ending in a separator is left alone, which also stops a backspace over a
                // space from re-inserting it. This early return skips refreshSaveButton.
                if (text.endsWith("-") || text.endsWith(" ")) {
                    return;
                } else if (textLength == 1) {
                    if (!text.contains("(")) {
                        StringBuilder builder1 = new StringBuilder(text);
                        // Inserting at length - 1 puts the prefix before the typed character, so
                        // typing 3 into an empty field yields "0 (53".
                        builder1.insert(text.length() - 1, "0 (5");
                        phoneInput.setText(builder1.toString());
                        phoneInput.setSelection(phoneInput.getText().length());
                    }
                } else if (textLength == 7) {
                    if (!text.contains(")")) {
                        StringBuilder builder7 = new StringBuilder(text);
                        builder7.insert(text.length() - 1, ")");
                        phoneInput.setText(builder7.toString());
                        phoneInput.setSelection(phoneInput.getText().length());
                    }
                } else if (textLength == 8) {
                    StringBuilder builder8 = new StringBuilder(text);
                    builder8.insert(text.length() - 1, " ");
                    phoneInput.setText(builder8.toString());
                    phoneInput.setSelection(phoneInput.getText().length());
                } else if (textLength == 12) {
                    StringBuilder builder12 = new StringBuilder(text);
                    builder12.insert(text.length() - 1, " ");
                    phoneInput.setText(builder12.toString());
                    phoneInput.setSelection(phoneInput.getText().length());
                } else if (textLength == 15) {
                    StringBuilder builder15 = new StringBuilder(text);
                    builder15.insert(text.length() - 1, " ");
                    phoneInput.setText(builder15.toString());
                    phoneInput.setSelection(phoneInput.getText().length());
                }
                // Runs on every phone edit that gets this far, including each re-entry caused by
                // the setText calls above.
                refreshSaveButton();
            }
        });

        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = nicknameInput.getText().toString();
                if (Helper.isEmptyString(text)) {
                    updateFieldState(nicknameView, topNicknameText, true);
                } else {
                    updateFieldState(nicknameView, topNicknameText, false);
                }
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = nameInput.getText().toString();
                if (Helper.isEmptyString(text)) {
                    updateFieldState(nameView, topNameText, true);
                } else {
                    updateFieldState(nameView, topNameText, false);
                }
            }
        });

        mailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mailInput.getText().toString();
                if (Helper.isEmptyString(text)) {
                    updateFieldState(mailView, topMailText, true);
                } else {
                    updateFieldState(mailView, topMailText, false);
                }
            }
        });

        // The click handler replaces keyboard entry for gender; showGenderPicker writes the chosen
        // label.
        genderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View logoutBtnClick) {
                showGenderPicker();

            }
        });

        heightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = heightInput.getText().toString();
                if (Helper.isEmptyString(text)) {
                    updateFieldState(heightView, topHeightText, true);
                } else {
                    updateFieldState(heightView, topHeightText, false);
                }
            }
        });

        weightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = weightInput.getText().toString();
                if (Helper.isEmptyString(text)) {
                    updateFieldState(weightView, topWeightText, true);
                } else {
                    updateFieldState(weightView, topWeightText, false);
                }
            }
        });
    }

    /**
     * Takes the date part before "T" of a service timestamp and reverses its dash-separated
     * pieces, so "1990-05-17T00:00:00" becomes "17/05/1990". Null, or a value without "T", gives
     * the empty string. The part before "T" needs three dash-separated pieces, or parts[2] throws.
     */
    public final String formatBirthDate(String apiDate) {
        if (apiDate != null && apiDate.contains("T")) {
            String datePart = apiDate.split("T")[0];
            String[] parts = datePart.split("-");
            return parts[2] + "/" + parts[1] + "/" + parts[0];
        }
        return "";
    }

    /**
     * Copies personalInfo into the form. Every setText here fires the watchers above, so floating
     * labels and frames follow the loaded values. Requires bindViews to have run and personalInfo
     * to be non-null.
     */
    public final void populateFields() {
            // The nickname does not come from personalInfo but from the "nameofuser" preference,
            // which the consent dialog's allow button writes back before saving.
            nicknameInput.setText(Helper.getStringPreference("nameofuser"));

        nameInput.setText(personalInfo.name);

        String phone = personalInfo.phone;

        // The raw value is shown first, so a phone of any other length still appears unformatted.
        // The mask watcher still runs on it and changes it only if its length matches one of the
        // branch lengths.
        phoneInput.setText(phone);

        // An 11-digit value is split 1-3-3-2-2, so "05321234567" is shown as "0 (532) 123 45 67",
        // the same 17-character layout the watcher produces.
        if (!Helper.isEmptyString(personalInfo.phone) && personalInfo.phone.length() == 11) {
            phoneInput.setText(phone.substring(0, 1) + " (" + phone.substring(1, 4) + ") " + phone.substring(4, 7) + " " + phone.substring(7, 9) + " " + phone.substring(9, 11));
        }
        mailInput.setText(personalInfo.eMail);
        // Gender and birth date are TextViews without watchers, so their frames are set here
        // explicitly.
        boolean isGenderEmpty = Helper.isEmptyString(personalInfo.gender);
        updateFieldState(genderView, topGenderText, isGenderEmpty);

        boolean isBirthDateEmpty = Helper.isEmptyString(personalInfo.birthDate);
        updateFieldState(birthdayView, topBirthdayText, isBirthDateEmpty);

        genderText.setText(getGenderLabel(personalInfo.gender));
        birthdayText.setText(formatBirthDate(personalInfo.birthDate));

        weightInput.setText(personalInfo.weight);
        heightInput.setText(personalInfo.height);

        // When the "userIsLogin" preference is true and any of these five values is non-null,
        // those fields are locked and greyed, and the call-center hint is shown as the way to
        // change them. Nickname, height and weight stay editable in every case.
        if ((personalInfo.name != null || personalInfo.phone != null || personalInfo.eMail != null
                || personalInfo.gender != null || personalInfo.birthDate != null) && Helper.getBooleanPreference("userIsLogin")) {

            nameInput.setEnabled(false);
            phoneInput.setEnabled(false);
            mailInput.setEnabled(false);
            genderText.setEnabled(false);
            birthdayText.setEnabled(false);
            callCenterText.setVisibility(View.VISIBLE);

            topNameText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));
            topPhoneText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));
            topMailText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));
            topGenderText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));
            topBirthdayText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey));

            nameView.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
            mailView.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
            phoneView.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
            genderView.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
            birthdayView.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
        }
    }

    /**
     * Converts the form back into service formats and sends it; the reply arrives in
     * onServiceCompleteSuccessfully as SavePersonalInformation. It reads personalInfo.id, so the
     * record must be loaded first.
     */
    public final void saveProfile() {
        showProgress();
        String formattedBirthDate = "";
        String dateStr = birthdayText.getText().toString();
        // The date text is expected as dd/MM/yyyy, the form that onDateSet and formatBirthDate
        // produce. "17/05/1990" becomes "17051990" and then "1990-05-17T00:00:00"; an empty field
        // sends an empty string.
        if (dateStr.length() > 0) {
            String cleaned = dateStr.replaceAll("/", "");
            String day = cleaned.substring(0, 2);
            String month = cleaned.substring(2, 4);
            String year = cleaned.substring(4, 8);
            formattedBirthDate = year + "-" + month + "-" + day + "T00:00:00";
        }

        // Strips the mask's spaces and parentheses, so "0 (532) 123 45 67" goes out as
        // "05321234567", matching the 11-digit form that populateFields splits.
        String phone = phoneInput.getText().toString().replace(" ", "").replace("(", "").replace(")", "");

        SavePersonalInformationRequest request = new SavePersonalInformationRequest(
                personalInfo.id,
                nameInput.getText().toString(),
                nicknameInput.getText().toString(),
                phone,
                mailInput.getText().toString(),
                formattedBirthDate,
                getGenderCode(),
                heightInput.getText().toString(),
                weightInput.getText().toString());

        serviceFactory.savePersonalInformation(request);
    }

    /**
     * Maps the visible label back to the code sent to the service. The third picker option, and
     * any other text, sends an empty string.
     */
    public final String getGenderCode() {
        String gender = genderText.getText().toString();
        switch (gender) {
            case "Erkek":
                return "M";
            case "Kad\u0131n":
                return "F";
            default:
                return "";
        }
    }

    /**
     * The inverse of getGenderCode, for display; null or unknown codes show an empty field.
     */
    public final String getGenderLabel(String gender) {
        if (gender != null) {
            switch (gender) {
                case "M":
                    return "Erkek";
                case "F":
                    return "Kad\u0131n";
                default:
                    return "";
            }
        }
        return "";
    }

    /**
     * Each call builds a new picker with three fixed labels and preselects the first. A selection
     * writes the label into genderText, where getGenderCode reads it at save time; only the first
     * index of the callback is used.
     */
    public final void showGenderPicker() {
        final ArrayList<String> options = new ArrayList<>();
        options.add("Erkek");
        options.add("Kad\u0131n");
        options.add("Belirtmek \u0130stemiyorum");

        MyOptionsPickerView genderPicker = new MyOptionsPickerView(this);
        genderPicker.setPicker(options);
        genderPicker.setTitle(getString(R.string.title_personal_gender));
        genderPicker.setCyclic(false);
        genderPicker.setSelectOptions(0);
        genderPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int index1, int index2, int index3) {
                genderText.setText(options.get(index1));
                updateFieldState(genderView, topGenderText, false);
            }
        });
        genderPicker.show();
    }

    /**
     * isEmpty true shows the unselected frame and hides the floating label above the field; false
     * shows the selected frame and the label.
     */
    public final void updateFieldState(View view, final TextView hintView, boolean isEmpty) {
        if (isEmpty) {
            view.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey_unselected));
            hintView.setVisibility(View.GONE);
        } else {
            view.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The lambda passes the picker's result on to onDateSet.
     */
    public final void showDatePicker() {
        Helper.createDatePickerDialog(PersonalInfoEditActivity.this, (view, year, month, dayOfMonth) -> onDateSet(view, year, month, dayOfMonth));
    }

    /**
     * DatePicker months are zero-based, hence month + 1. The string is parsed and reformatted so
     * that one-digit days and months gain a leading zero: day 5, month 2, year 1990 gives
     * "5/3/1990" and then "05/03/1990". On a parse failure the field is left unchanged.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String dateStr = String.format("%s/%s/%s", dayOfMonth, month + 1, year);
        SimpleDateFormat inputFormat = new SimpleDateFormat("d/MM/yyyy", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            Date date = inputFormat.parse(dateStr);
            String formattedDate = outputFormat.format(date);
            birthdayText.setText(formattedDate);
            updateFieldState(birthdayView, topBirthdayText, false);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurs the screen, inflates the consent layout and rebinds the four checkbox fields to this
     * dialog's views, so the listeners and the allow handler read the current dialog's boxes.
     * Because the dialog is not cancelable, back and outside touches do not close it; the close
     * icon, the allow button and the trading link do.
     */
    public final void showConsentDialog() {
        Helper.blurBackground(getApplicationContext(), personalInfoLayout);

        final AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInfoEditActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save_personal_info, null);
        builder.setView(dialogView);
        ImageView closeImage = dialogView.findViewById(R.id.iv_close);
        Button allowButton = dialogView.findViewById(R.id.btn_allow_access_save);
        descriptionCheckBox = dialogView.findViewById(R.id.cb_description);
        shareCheckBox = dialogView.findViewById(R.id.cb_share);
        termsCheckBox = dialogView.findViewById(R.id.cb_terms_of_use);
        tradingCheckBox = dialogView.findViewById(R.id.cb_trading);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setCancelable(false);
        // The dialog is passed along so the trading link can dismiss it.
        setupConsentLinks(dialogView, dialog);
        // The allow button starts in the disabled style; the checkbox listeners below switch it.
        allowButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
        // All four listeners apply the same rule: the allow button is enabled only while the
        // description, share and terms boxes are all checked. The trading box's own state is not
        // part of that rule.
        descriptionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (descriptionCheckBox.isChecked() && shareCheckBox.isChecked() && termsCheckBox.isChecked()) {
                    allowButton.setEnabled(true);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    allowButton.setEnabled(false);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        });

        shareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (descriptionCheckBox.isChecked() && shareCheckBox.isChecked() && termsCheckBox.isChecked()) {
                    allowButton.setEnabled(true);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    allowButton.setEnabled(false);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        });

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (descriptionCheckBox.isChecked() && shareCheckBox.isChecked() && termsCheckBox.isChecked()) {
                    allowButton.setEnabled(true);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    allowButton.setEnabled(false);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        });

        tradingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (descriptionCheckBox.isChecked() && shareCheckBox.isChecked() && termsCheckBox.isChecked()) {
                    allowButton.setEnabled(true);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else {
                    allowButton.setEnabled(false);
                    allowButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }
        });

        // The button handlers are attached once the dialog is showing. Both the close path and the
        // allow path remove the blur added at the top.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Helper.deleteBlurBackground(personalInfoLayout);
                    }
                });

                allowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters here: the nickname preference is stored before the
                        // requests go out, and the permission request is sent before saveProfile.
                        // saveProfile calls showProgress again, and each of the two replies calls
                        // hideProgress.
                        dialog.dismiss();
                        showProgress();

                        Helper.setStringPreference("nameofuser", nicknameInput.getText().toString());

                        // Carries the three required boxes; the trading box's value is not
                        // included.
                        SaveMobileUserPermissionRequest permissionRequest = new SaveMobileUserPermissionRequest(
                                descriptionCheckBox.isChecked(),
                                shareCheckBox.isChecked(),
                                termsCheckBox.isChecked());

                        serviceFactory.saveMobileUserPermission(permissionRequest);
                        saveProfile();

                        Helper.deleteBlurBackground(personalInfoLayout);
                    }
                });


            }
        });

        dialog.show();
    }

    /**
     * Decorates the four checkbox labels with bold, underline, colour and a clickable span over
     * fixed character ranges. The ranges are counted against each label's current text, so each
     * text must be at least as long as its end offset or setSpan throws IndexOutOfBoundsException,
     * and rewording a text moves its link. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public void setupConsentLinks(View dialogView, final AlertDialog dialog) {
        TextView description = dialogView.findViewById(R.id.cb_description);
        String descriptionString = description.getText().toString();
        SpannableString descriptionSpan = new SpannableString(descriptionString);
        int boldBegin = 0;
        int boldEnd = 16;
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            public void onClick(View view) {
                // Logs a journey event, then opens PrivacyPolicyActivity on top while the dialog
                // stays open.
                Helper.callJourneyService(JourneyType.AxaDoEnter, JourneyType.ProfilePrivacyPolicy);
                Intent intent = new Intent(PersonalInfoEditActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

        };
        // The clickable range starts one character after the styled range: it covers 1 to 16,
        // while the styling covers 0 to 16.
        descriptionSpan.setSpan(clickableSpan1, boldBegin + 1, boldEnd, 33);
        descriptionSpan.setSpan(bold, boldBegin, boldEnd, 33);
        descriptionSpan.setSpan(new UnderlineSpan(), boldBegin, boldEnd, 0);
        descriptionSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#895bdb")), boldBegin, boldEnd, 33);
        description.setText(descriptionSpan);
        // LinkMovementMethod is needed for the ClickableSpan to receive touches.
        description.setMovementMethod(LinkMovementMethod.getInstance());


        TextView shareText = dialogView.findViewById(R.id.cb_share);
        String shareTextString = shareText.getText().toString();
        SpannableString shareTextSpan = new SpannableString(shareTextString);
        int boldBegin2 = 73;
        int boldEnd2 = 93;
        StyleSpan bold2 = new StyleSpan(Typeface.BOLD);
        // Shows the description card behind the dialog and hides the save button; the dialog and
        // blur remain. iv_description_close in onClick undoes both changes.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            public void onClick(View view) {
                cardDescriptionLayout.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
            }
        };
        shareTextSpan.setSpan(clickableSpan2, boldBegin2, boldEnd2, 33);
        shareTextSpan.setSpan(bold2, boldBegin2, boldEnd2, 33);
        shareTextSpan.setSpan(new UnderlineSpan(), boldBegin2, boldEnd2, 0);
        shareTextSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#895bdb")), boldBegin2, boldEnd2, 33);
        shareText.setText(shareTextSpan);
        shareText.setMovementMethod(LinkMovementMethod.getInstance());


        TextView terms = dialogView.findViewById(R.id.cb_terms_of_use);
        String termsString = terms.getText().toString();
        SpannableString termsSpan = new SpannableString(termsString);
        int boldBegin3 = 0;
        int boldEnd3 = 41;
        StyleSpan bold3 = new StyleSpan(Typeface.BOLD);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            public void onClick(View view) {
                Helper.callJourneyService(JourneyType.AxaDoEnter, JourneyType.ProfileTermsOfUse);
                Intent goToKvkkWebViewService = new Intent(PersonalInfoEditActivity.this, KvkkActivity.class);
                startActivity(goToKvkkWebViewService);
            }
        };
        // The clickable part is characters 1 to 25, a sub-range of the 0 to 41 that is styled.
        termsSpan.setSpan(clickableSpan3, boldBegin3 + 1, boldEnd3 - 16, 33);
        termsSpan.setSpan(bold3, boldBegin3, boldEnd3, 33);
        termsSpan.setSpan(new UnderlineSpan(), boldBegin3, boldEnd3, 0);
        termsSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#895bdb")), boldBegin3, boldEnd3, 33);
        terms.setText(termsSpan);
        terms.setMovementMethod(LinkMovementMethod.getInstance());

        TextView trading = dialogView.findViewById(R.id.cb_trading);
        String tradingString = trading.getText().toString();
        SpannableString tradingSpan = new SpannableString(tradingString);
        int boldBegin4 = 9;
        int boldEnd4 = 32;
        StyleSpan bold4 = new StyleSpan(Typeface.BOLD);
        // Unlike the other links, this one closes the dialog and removes the blur. It then shows
        // the trading card, with the save button hidden until iv_trading_close restores it.
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            public void onClick(View view) {
                cardTradingLayout.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                dialog.dismiss();
                Helper.deleteBlurBackground(personalInfoLayout);
            }
        };
        tradingSpan.setSpan(clickableSpan4, boldBegin4, boldEnd4, 33);
        tradingSpan.setSpan(bold4, boldBegin4, boldEnd4, 33);
        tradingSpan.setSpan(new UnderlineSpan(), boldBegin4, boldEnd4, 0);
        tradingSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#895bdb")), boldBegin4, boldEnd4, 33);
        trading.setText(tradingSpan);
        trading.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Assigned anew each time showConsentDialog runs and read by its listeners; they stay null
     * until the dialog has been opened once.
     */
    public CheckBox descriptionCheckBox, shareCheckBox, termsCheckBox, tradingCheckBox;

    /**
     * The single dispatch point for the views registered in bindViews. Back and cancel both just
     * finish the activity without saving.
     */
    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.btn_save_changes:
                showConsentDialog();
                break;
            case R.id.iv_btn_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.input_birthday:
                showDatePicker();
                break;
            case R.id.iv_description_close:
                cardDescriptionLayout.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_trading_close:
                cardTradingLayout.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_call_center:
                dialCallCenter();
                break;
        }
    }

    /**
     * Places an ACTION_CALL to the call-center number when CALL_PHONE is already granted.
     * Otherwise it asks for the permission with request code 1, and onRequestPermissionsResult
     * places the call if it is granted.
     */
    public final void dialCallCenter() {
        String phoneNumber = "tel:" + callCenterNumber;
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(phoneNumber));

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    1);
        } else {
            startActivity(callIntent);
        }
    }

    /**
     * bindViews must precede addTextWatchers, because the watchers are attached to the bound
     * fields. If any extras are present, personalInfo is taken only from their "personalData"
     * entry and no fetch is made. With no extras the record is fetched, and populateFields runs
     * when the reply arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinformation_edit);

        bindViews();
        addTextWatchers();

        serviceFactory = new ServiceFactory(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            personalInfo = (GetPersonalInformationResponse) bundle.getSerializable("personalData");
            populateFields();
        } else {
            showProgress();
            serviceFactory.getPersonalInformation();
        }
    }

    /**
     * Only request code 1, from dialCallCenter, is handled. A denial or an empty result array
     * places no call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String phoneNumber = "tel:" + callCenterNumber;
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse(phoneNumber));
                    startActivity(callIntent);
                }
                return;
            }
        }
    }

    /**
     * Every reply, of any type, first hides the progress indicator; a null payload shows the crash
     * alert whatever the type.
     */
    @Override
    public void onServiceCompleteSuccessfully(Object data, ServiceType requestType) {
        hideProgress();
        if (data == null) {
            showCrashAlert();
            return;
        }

        if (requestType == ServiceType.SavePersonalInformation) {
            BaseResponse response = (BaseResponse) data;
            // On success a journey event is logged and the completion screen is started, with this
            // activity left below it in the back stack.
            if (response.isSuccessful) {
                Helper.callJourneyService(JourneyType.ProfileEditPersonalInformation, JourneyType.ProfilePersonalInformationResult);
                Intent CompletedPersonalnfoActivity = new Intent(getApplicationContext(), CompletedPersonalnfoActivity.class);
                startActivity(CompletedPersonalnfoActivity);
            }
        } else if (requestType == ServiceType.SaveMobileUserPermission) {
            final boolean isSuccessful = ((BaseResponse) data).isSuccessful;
        } else if (requestType == ServiceType.GetPersonalInformation) {
            // A fetched record fills the form only when isSuccessful, but personalInfo is replaced
            // either way, so a later save would use that record's id.
            personalInfo = (GetPersonalInformationResponse) data;
            if (personalInfo.isSuccessful) {
                populateFields();
            }
        }
    }

    /**
     * Any failed request, whatever its type, hides progress and shows the crash alert.
     */
    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse data, ServiceType requestType) {
        hideProgress();
        showCrashAlert();
    }

    /**
     * Enables and restyles the save button when nickname, name, e-mail and phone all hold text. It
     * is called only from the phone watcher, so changes to the other three fields take effect on
     * the next phone edit.
     */
    public final void refreshSaveButton() {
        String nicknameValue = nicknameInput.getText().toString();
        String nameValue = nameInput.getText().toString();
        String mailValue = mailInput.getText().toString();
        String phoneValue = phoneInput.getText().toString();

        if (!Helper.isEmptyString(nameValue) &&
                !Helper.isEmptyString(nicknameValue) &&
                !Helper.isEmptyString(mailValue) &&
                !Helper.isEmptyString(phoneValue)) {
            saveButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
            saveButton.setEnabled(true);
        }
    }

}
