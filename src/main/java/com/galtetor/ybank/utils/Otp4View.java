/*
 * Builds four single-digit fields side by side in code, with no layout file, each moving focus
 * forward when a digit is typed. getOTP joins their text, and clearOtp empties them all.
 */
package com.galtetor.ybank.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Four one-digit fields for a PIN or one-time code. Typing a digit moves on to the next field.
 */
public class Otp4View extends LinearLayout {
    /**
     * Filled by the constructor loop in order. The watchers read it later, so all four fields
     * exist before any text can be typed.
     */
    private final EditText[] digits = new EditText[4];

    public Otp4View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < digits.length; i++) {
            EditText digit = new EditText(context);
            // Number keyboard with the digits masked.
            digit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Caps each field at one character, so a field's text is either empty or a single
            // digit.
            digit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            digit.setGravity(Gravity.CENTER);
            // Captured per field; for the last field next is 4, so typing there keeps the focus
            // where it is.
            final int next = i + 1;
            digit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a filled field moves focus on; deleting a digit does not move back.
                    if (s.length() == 1 && next < digits.length) {
                        digits[next].requestFocus();
                    }
                }
            });
            // Width 0 with weight 1 gives the four fields equal shares of the row.
            addView(digit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            digits[i] = digit;
        }
    }

    /**
     * The digits typed so far, in order; empty when none.
     */
    public String getOTP() {
        StringBuilder otp = new StringBuilder();
        for (EditText digit : digits) {
            // Empty fields add nothing, so 1, empty, 3, 4 yields 134, only three characters.
            otp.append(digit.getText().toString());
        }
        return otp.toString();
    }

    public void clearOtp() {
        for (EditText digit : digits) {
            digit.setText("");
        }
    }
}
