package com.dalnetix.fit.Utility.Views.CustomControl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dalnetix.fit.Utility.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Keeps a whole number typed in the field grouped by thousands ("10.000"), keeping the cursor at
 * the same place from the end. Subclasses override onTextChanged and call super first.
 */
public class NumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean selfChange;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (selfChange || s == null) {
            return;
        }
        String digits = StringUtils.removeNumberFormats(s.toString());
        if (digits.isEmpty() || !digits.matches("\\d+") || digits.length() > 18) {
            return;
        }
        String formatted;
        try {
            formatted = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("tr"))).format(Long.parseLong(digits));
        } catch (NumberFormatException e) {
            return;
        }
        if (formatted.contentEquals(s)) {
            return;
        }
        int fromEnd = s.length() - editText.getSelectionEnd();
        selfChange = true;
        try {
            editText.setText(formatted);
            int cursor = Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd));
            editText.setSelection(cursor);
        } finally {
            selfChange = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
