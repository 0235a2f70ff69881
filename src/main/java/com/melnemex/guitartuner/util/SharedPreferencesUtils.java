/*
 * Wraps one private preferences file, opened by name, with typed getters and overloaded setEditor
 * writers. getInstance makes a new wrapper on each call, but the platform hands back the same file
 * for the same name, so all wrappers see the same values.
 */
package com.melnemex.guitartuner.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnemex.guitartuner.base.BaseApplication;

/**
 * Reads and writes one preferences file; getInstance() is the app's default file.
 */
public class SharedPreferencesUtils {
    private static final String DEFAULT_NAME = "guitar_tuner";
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(String name) {
        preferences = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance() {
        return new SharedPreferencesUtils(DEFAULT_NAME);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setEditor(String key, int value) {
        // apply() writes to disk in the background, and reads see the new value at once.
        preferences.edit().putInt(key, value).apply();
    }

    public void setEditor(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
