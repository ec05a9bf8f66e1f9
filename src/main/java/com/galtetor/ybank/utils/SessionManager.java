/*
 * Besides the user, holds a logged-in flag, a message for the login screen, saved fares and a
 * driver sign-up flag, all in one private file opened through the application context, so every
 * instance shares it. The static cache fields are read and written only under the class lock.
 */
package com.galtetor.ybank.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtetor.ybank.model.FareModel;
import com.galtetor.ybank.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, kept across restarts in SharedPreferences (the UserModel as JSON).
 * getUser() hands out one cached instance, so changes made on it (such as setWalletBalance) are
 * seen by every screen; it is read again only when the stored JSON changes.
 */
public class SessionManager {
    private static final String PREFS = "YBankSession";
    private static final String KEY_USER = "user";
    private static final String KEY_LOGGED_IN = "loggedIn";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_FARES = "fares";
    private static final String KEY_DRIVER_SIGNED_UP = "driverSignedUp";

    private static final Gson gson = new Gson();
    /**
     * Shared by all instances. cachedJson is the string that cachedUser was parsed from or written
     * as, which tells getUser when it must parse again.
     */
    private static UserModel cachedUser;
    private static String cachedJson;

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveUser(UserModel user) {
        String json = gson.toJson(user);
        // apply updates the in-memory preferences at once and writes to disk later, so a getUser
        // right after this sees the new JSON.
        prefs.edit().putString(KEY_USER, json).apply();
        synchronized (SessionManager.class) {
            cachedUser = user;
            // Caching the passed object together with its JSON makes the next getUser return this
            // very instance instead of a parsed copy.
            cachedJson = json;
        }
    }

    /**
     * The stored user, or null when none is stored.
     */
    public UserModel getUser() {
        String json = prefs.getString(KEY_USER, null);
        synchronized (SessionManager.class) {
            if (json == null) {
                cachedUser = null;
            } else if (!json.equals(cachedJson)) {
                // Parses only when the string differs, for example on the first call after a
                // restart, when cachedJson is null. Edits made on the cached object reach storage
                // only through saveUser.
                cachedUser = gson.fromJson(json, UserModel.class);
            }
            cachedJson = json;
            return cachedUser;
        }
    }

    public String getUserId() {
        UserModel user = getUser();
        return user == null ? null : user.getID();
    }

    /**
     * The sign-out request is keyed by the user's ID, so that is the session's token.
     */
    public String getToken() {
        return getUserId();
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    /**
     * A message left for the login screen; "" when there is none.
     */
    public String getMessage() {
        return prefs.getString(KEY_MESSAGE, "");
    }

    public void setMessage(String message) {
        prefs.edit().putString(KEY_MESSAGE, message).apply();
    }

    public void saveFares(List<FareModel> fares) {
        prefs.edit().putString(KEY_FARES, gson.toJson(fares)).apply();
    }

    /**
     * The fares last saved, or an empty list.
     */
    public List<FareModel> getFares() {
        String json = prefs.getString(KEY_FARES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken carries List<FareModel>, so the elements come back as FareModel
        // objects rather than maps.
        return gson.fromJson(json, new TypeToken<List<FareModel>>() { }.getType());
    }

    public void setDriverSignedUp(boolean signedUp) {
        prefs.edit().putBoolean(KEY_DRIVER_SIGNED_UP, signedUp).apply();
    }

    /**
     * Forgets the user and everything else the session holds.
     */
    public void clearSession() {
        // Removes every key in this file, including the logged-in flag, the message, the fares and
        // the driver flag, and then empties the static cache.
        prefs.edit().clear().apply();
        synchronized (SessionManager.class) {
            cachedUser = null;
            cachedJson = null;
        }
    }
}
