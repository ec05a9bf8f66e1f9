/*
 * Checks email and password input, each with an inverse form for error checks.
 */
package com.galtetor.ybank.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class InputValidator {

    public static boolean isValidEmail(String email) {
        // A null email counts as invalid instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmailInvalid(String email) {
        return !isValidEmail(email);
    }

    /**
     * Any non-empty password is accepted, as on sign-up.
     */
    public static boolean isPasswordInvalid(String password) {
        // Only null or empty fails; a password made of spaces passes.
        return TextUtils.isEmpty(password);
    }
}
