/*
 * Runs the forgot-password screen, where the user enters an 11-character ID and a phone number,
 * and the screen sends both to the forgot-password service and acts on the reply. onCreate reads
 * the caller's extras first. Then setupViews wires the views, installs the ID mask through
 * setupIdInput and reformats the phone field as digits are typed. Both text watchers enable the
 * request button only when the ID field has content and the phone text has more than ten
 * characters once spaces and parentheses are removed. The request button saves both values to
 * preferences, shows progress and calls ServiceFactory with this activity as delegate; a
 * successful reply opens GetPasswordResultActivity, while a null reply, an unsuccessful reply or a
 * failure shows an error card.
 */
package com.dalnetix.fit.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.ForgotPasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.ForgotPasswordResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Utility.Helper;
import net.rentarex.state.ClickTracker;

public class GetPasswordActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public AppCompatEditText idInput, phoneInput;
    public Button passwordButton;
    public TextView tcNoTitle, phoneText, verificationInfo;
    public View idBorder, phoneBorder;
    /**
     * Set by beforeTextChanged when an edit removes more characters than it inserts, read by
     * onTextChanged, and reset there after every change.
     */
    public boolean deleting = false;
    /**
     * Text of the ID field just before the current edit, used to roll back a character typed past
     * the end of the mask.
     */
    public String previousId;
    public ForgotPasswordResponse forgotPasswordResponse;
    /**
     * Read from the intent extras and padded with underscores to 11 characters by setupIdInput
     * before it is shown.
     */
    public String customerId;

    public ServiceFactory serviceFactory;
    /**
     * Read from the intent extras and forwarded unchanged to VerificationActivity and
     * GetPasswordResultActivity.
     */
    public String comeFrom;

    public final void setupIdInput() {

        idInput.setTextIsSelectable(false);
        // Keeps the ID field as an 11-character mask padded with underscores
        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The snapshot is taken before every change, so onTextChanged can restore it when
                // a typed character has no placeholder to overwrite.
                previousId = idInput.getText().toString();
                // i1 is the number of characters being replaced and i2 the number replacing them,
                // so more removed than added means a deletion.
                if (i1 > i2) {
                    deleting = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                StringBuilder textToEdit = new StringBuilder(charSequence.toString());
                int cursor = idInput.getSelectionEnd();
                // A length of 11 means the mask is intact. The setText calls below re-enter this
                // listener with 11 characters, so they skip this block instead of looping.
                if (charSequence.length() != 11) {
                    // Typing '3' at cursor 2 in "12_________" gives 12 characters with cursor 3,
                    // and the underscore after the cursor is removed to return to 11. A backspace
                    // at cursor 3 in "123________" gives 10 characters with cursor 2, and an
                    // underscore is inserted there.
                    if (!deleting)
                        if (cursor < charSequence.length())
                            textToEdit.deleteCharAt(cursor);
                        else ;
                    else
                        textToEdit.insert(cursor, '_');

                    // A character typed with the cursor at or past the end has nothing after it to
                    // overwrite, so the earlier text comes back and the cursor moves back one.
                    if (cursor >= charSequence.length() && !deleting) {
                        idInput.setText(previousId);
                        idInput.setSelection(cursor - 1);
                    } else {
                        idInput.setText(textToEdit.toString());
                        idInput.setSelection(cursor);
                    }

                }
                // beforeTextChanged only ever sets the flag to true, so it must be cleared here or
                // the next typed character would be treated as a deletion.
                deleting = false;

                // The phone rule matches the phone watcher: more than ten characters once spaces
                // and parentheses are removed, which is eleven digits for a fully formatted
                // number.
                if (charSequence.length() > 0 && phoneInput.getText().toString().replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "").length() > 10) {
                    passwordButton.setEnabled(true);
                    passwordButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                } else if (charSequence.length() > 0) {
                    // When only the ID has content, the title is shown but the button keeps
                    // whatever state it already had.
                    tcNoTitle.setVisibility(View.VISIBLE);
                } else {
                    passwordButton.setEnabled(false);
                    passwordButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        idInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {

                    // An empty field gets eleven underscores on focus. That text has length 11, so
                    // the watcher leaves it untouched.
                    if (idInput.getText().toString().length() == 0) {
                        showSoftKeyboard(view);
                        idInput.setLetterSpacing(0.2f);
                        idInput.setText("___________");
                    }

                    tcNoTitle.setVisibility(View.VISIBLE);
                    idBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field));
                } else
                    idBorder.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_rounded_input_field_grey));
            }
        });
        // "123" gives remStr 8 and becomes "123________". An ID of 11 or more characters is set
        // unchanged. The watcher is already attached, so this setText runs it too.
        if (!Helper.isEmptyString(customerId)) {
            int remStr = 11 - customerId.toCharArray().length;
            if (remStr > 0) {
                for (int i = 0; i < remStr; i++) {
                    customerId += "_";
                }
            }
            idInput.setText(customerId);
        }
    }

    public final void setupViews() {

        idInput = findViewById(R.id.input_id);
        phoneInput = findViewById(R.id.input_phone);
        passwordButton = findViewById(R.id.btn_get_password);
        tcNoTitle = findViewById(R.id.tv_tc_no_title);
        phoneText = findViewById(R.id.tv_phone);
        verificationInfo = findViewById(R.id.tv_verification_info);
        idBorder = findViewById(R.id.input_field_border_grey_id);
        phoneBorder = findViewById(R.id.input_field_border_grey_phone_password);

        idInput.setOnClickListener(this);

        phoneInput.setOnClickListener(this);
        passwordButton.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        // This must come after the findViewById calls, because the ID listeners and the padding
        // setText read phoneInput, passwordButton and tcNoTitle.
        setupIdInput();
        // All three callbacks are overridden without calling super, so only the formatting written
        // here is applied.
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            // setText inside afterTextChanged re-enters it. The nested call finds this true and
            // resets it instead of formatting again.
            private boolean formatted = false;
            private int cursorFromEnd;
            private boolean deleting = false;

            @Override
            public void afterTextChanged(Editable editable) {
                String rawNumber = editable.toString().replaceAll("[^\\d]", "");
                if (!formatted) {
                    if (!deleting && rawNumber.length() >= 9) {
                        formatted = true;
                        // With eleven digits, "05321234567" becomes "0 (532) 123 45 67"; with
                        // five, "05321" becomes "0 (532) 1". No formatting happens while deleting,
                        // so backspace can remove the separators one by one.
                        String formattedNumber = rawNumber.substring(0, 1) + " (" + rawNumber.substring(1, 4) + ") " + rawNumber.substring(4, 7) + " " + rawNumber.substring(7, 9) + " " + rawNumber.substring(9);
                        phoneInput.setText(formattedNumber);
                        phoneInput.setSelection(phoneInput.getText().length() - cursorFromEnd);
                    } else if (!deleting && rawNumber.length() >= 7) {
                        formatted = true;
                        String formattedNumber = rawNumber.substring(0, 1) + " (" + rawNumber.substring(1, 4) + ") " + rawNumber.substring(4, 7) + " " + rawNumber.substring(7);
                        phoneInput.setText(formattedNumber);
                        phoneInput.setSelection(phoneInput.getText().length() - cursorFromEnd);
                    } else if (!deleting && rawNumber.length() >= 4) {
                        formatted = true;
                        String formattedNumber = rawNumber.substring(0, 1) + " (" + rawNumber.substring(1, 4) + ") " + rawNumber.substring(4);
                        phoneInput.setText(formattedNumber);
                        phoneInput.setSelection(phoneInput.getText().length() - cursorFromEnd);
                    }
                } else {
                    //formatting is complete
                    formatted = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The distance from the cursor to the end is measured before the edit, so the
                // cursor keeps that distance after reformatting. A cursor at the end gives 0 and
                // stays at the end.
                cursorFromEnd = s.length() - phoneInput.getSelectionStart();
                if (count > after)
                    deleting = true;
                else
                    deleting = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String rawNumber = s.toString().replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "");
                // The button is enabled here only when the phone text is complete and the trimmed
                // ID text is non-empty.
                if (rawNumber.length() > 10 && idInput.getText().toString().trim().length() > 0) {
                    passwordButton.setEnabled(true);
                    passwordButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
                    phoneText.setVisibility(View.VISIBLE);
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                } else if (rawNumber.length() > 10) {
                    phoneText.setVisibility(View.VISIBLE);
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                } else {
                    passwordButton.setEnabled(false);
                    passwordButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                }
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The hint is cleared while the field has focus and restored from resources
                    // when focus leaves.
                    phoneInput.setHint("");
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field));
                    phoneText.setTextColor(Color.parseColor("#895bdb"));
                    phoneText.setVisibility(View.VISIBLE);

                } else {
                    phoneInput.setHint(getString(R.string.title_personal_phone));
                    phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));
                }
            }
        });

        findViewById(R.id.iv_dialog_close_password).setOnClickListener(this);
        findViewById(R.id.btn_allow_repeat_password).setOnClickListener(this);
        findViewById(R.id.btn_allow_verification_password).setOnClickListener(this);
    }

    public final void readIntentExtras() {
        try {
            // getExtras() returns null for an intent without extras, so the handler falls back to
            // an empty value instead of crashing.
            comeFrom = getIntent().getExtras().getString("GetPasswordActivityComeFrom", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
            comeFrom = "";
        }
        try {
            customerId = getIntent().getExtras().getString("GetPasswordActivityCustomerId", "");
        } catch (NullPointerException e) {
            e.printStackTrace();
            customerId = "";
        }
    }

    @Override
    public void onClick(View view) {
        // The finally block pairs onClickExit with this call even when a case throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                // Close and repeat do the same thing: hide the error card and show the request
                // button that the error state hid.
                case R.id.iv_dialog_close_password:
                    findViewById(R.id.ll_show_card).setVisibility(View.GONE);
                    passwordButton.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_allow_repeat_password:
                    findViewById(R.id.ll_show_card).setVisibility(View.GONE);
                    passwordButton.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_allow_verification_password:
                    // The journey step is recorded before VerificationActivity opens, and comeFrom
                    // goes with it.
                    Helper.callJourneyService(JourneyType.AxaGetPassword, JourneyType.AxaVerification);

                    startActivity(new Intent(getApplicationContext(), VerificationActivity.class)
                            .putExtra("VerificationActivityComeFrom", comeFrom));
                    passwordButton.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_get_password:
                    // Only spaces are stripped here, so any underscores left by the mask stay in
                    // the ID as sent.
                    String tckNo = idInput.getText().toString().replaceAll(" ", "");
                    String getPhone = phoneInput.getText().toString().replaceAll(" ", "").replaceAll("\\(", "").replaceAll("\\)", "");
                    // Joining the substrings just rebuilds the stripped digits. The button is
                    // enabled only with more than 10 of them, so every substring exists.
                    String formattedNumber = getPhone.substring(0, 1) + getPhone.substring(1, 4) + getPhone.substring(4, 7) + getPhone.substring(7, 9) + getPhone.substring(9);

                    // "inputPhone" holds bare digits, which GetPasswordResultActivity reads back
                    // for its message.
                    if (!idInput.getText().toString().equals("") && !phoneInput.getText().toString().equals("")) {
                        Helper.setStringPreference("inputId", tckNo);
                        Helper.setStringPreference("inputPhone", formattedNumber);
                    }

                    // Progress is hidden by whichever of the two service callbacks runs.
                    showProgress();
                    // Each tap builds a new factory with this activity as delegate, so the reply
                    // comes back through onServiceCompleteSuccessfully or
                    // onServiceCompleteFailure.
                    serviceFactory = new ServiceFactory(this);
                    serviceFactory.forgetPassword(new ForgotPasswordRequest(tckNo, formattedNumber));
                    break;
                case R.id.iv_btn_back:
                    finish();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        readIntentExtras();
        setupViews();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        hideProgress();
        // A null reply shows the error card with a fixed title. The check below needs a non-null
        // response, so nothing else runs for it.
        if (response == null) {
            idBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_red));
            phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_red));
            findViewById(R.id.iv_btn_back).setEnabled(false);
            passwordButton.setVisibility(View.GONE);
            findViewById(R.id.text_input_error).setVisibility(View.VISIBLE);
            verificationInfo.setText(R.string.verication_card_title);
            findViewById(R.id.ll_show_card).setVisibility(View.VISIBLE);
        }
        // The cast depends on serviceType being ForgotPassword; replies for other service types
        // are ignored.
        if (serviceType == ServiceType.ForgotPassword && response != null) {
            forgotPasswordResponse = (ForgotPasswordResponse) response;

            if (forgotPasswordResponse.isSuccessful) {
                Helper.callJourneyService(JourneyType.AxaGetPassword, JourneyType.AxaGetPasswordResult);

                startActivity(new Intent(getApplicationContext(), GetPasswordResultActivity.class)
                        .putExtra("GetPasswordActivityComeFrom", comeFrom));
            } else {
                // An unsuccessful reply shows the same card as a failure, but the borders keep
                // their colours and the text comes from exceptionInfo.message.
                findViewById(R.id.iv_btn_back).setEnabled(false);
                passwordButton.setVisibility(View.GONE);
                findViewById(R.id.text_input_error).setVisibility(View.VISIBLE);
                verificationInfo.setText(forgotPasswordResponse.exceptionInfo.message);
                findViewById(R.id.ll_show_card).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse error, ServiceType serviceType) {
        hideProgress();
        // Both borders turn red and the back arrow is disabled while the card shows the error's
        // message.
        idBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_red));
        phoneBorder.setBackground(getDrawable(R.drawable.bg_rounded_input_field_red));
        findViewById(R.id.iv_btn_back).setEnabled(false);
        passwordButton.setVisibility(View.GONE);
        findViewById(R.id.text_input_error).setVisibility(View.VISIBLE);
        verificationInfo.setText(error.message);
        findViewById(R.id.ll_show_card).setVisibility(View.VISIBLE);
    }
}
