/*
 * Wraps one SharedPreferences file, "linebus-ezboarding-common", opened in mode 0 on each call,
 * behind a lazily built singleton. Setters use apply, so the new value is seen at once in memory
 * while the disk write happens in the background. Getters return false, 0 or an empty string for
 * missing keys.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance = null;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public void setInt(Context context, String key, int value) {
        // Mode 0 is Context.MODE_PRIVATE; every method names the same file, so all keys share one
        // namespace.
        SharedPreferences.Editor preferences = context.getSharedPreferences("linebus-ezboarding-common", 0).edit();
        preferences.putInt(key, value);
        preferences.apply();
    }

    public void setString(Context context, String key, String value) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("linebus-ezboarding-common", 0).edit();
        preferences.putString(key, value);
        preferences.apply();
    }

    public void setBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("linebus-ezboarding-common", 0).edit();
        preferences.putBoolean(key, value);
        preferences.apply();
    }

    public boolean getBoolean(Context context, String key) {
        // Reading a key stored under a different type throws ClassCastException rather than
        // returning the default.
        return context.getSharedPreferences("linebus-ezboarding-common", 0).getBoolean(key, false);
    }

    public int getInt(Context context, String key) {
        return context.getSharedPreferences("linebus-ezboarding-common", 0).getInt(key, 0);
    }

    public String getString(Context context, String key) {
        // A missing key and a stored empty string both read as ""; use getString2 to tell them
        // apart.
        return context.getSharedPreferences("linebus-ezboarding-common", 0).getString(key, "");
    }

    public String getString2(Context context, String key) {
        // Unlike getString, a missing key reads as null.
        return context.getSharedPreferences("linebus-ezboarding-common", 0).getString(key, null);
    }

    public void remove(Context context, String key) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("linebus-ezboarding-common", 0).edit();
        preferences.remove(key);
        preferences.apply();
    }
}
