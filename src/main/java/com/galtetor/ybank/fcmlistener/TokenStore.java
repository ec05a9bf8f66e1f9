/*
 * Keeps the push token, and a flag for whether it has been sent, in one private preferences file.
 * Each call opens the file by name, and writes use apply, so they return before the data reaches
 * disk.
 */
package com.galtetor.ybank.fcmlistener;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push token and whether it was sent, kept in SharedPreferences.
 */
public class TokenStore {
    private static final String PREFS = "YBankPush";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_SENT = "tokenSent";

    /**
     * Leaves the sent flag as it was.
     */
    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void setTokenSent(Context context, boolean sent) {
        prefs(context).edit().putBoolean(KEY_TOKEN_SENT, sent).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
