/*
 * Wraps one private SharedPreferences file. Reads go straight to the file, while the put overloads
 * stage changes in a single editor made on first use, which commit or apply then writes out.
 * Staged values are not seen by the getters until one of those two runs.
 */
package com.ixnefen.app.sdk.utancommon.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnefen.app.sdk.utancommon.App;

/**
 * SharedPreferences of one name: put stages values into one editor until commit or apply.
 */
public class PreferencesUtils {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Needs App.onCreate to have run first; before that getApplication is null and this line
     * throws.
     */
    public PreferencesUtils(String name) {
        preferences = App.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Reuses one editor per instance, so several puts go out together on one commit or apply.
     */
    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public void put(String key, String value) {
        editor().putString(key, value);
    }

    public void put(String key, int value) {
        editor().putInt(key, value);
    }

    public void put(String key, long value) {
        editor().putLong(key, value);
    }

    public void put(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    /**
     * Writes synchronously and returns whether it succeeded; apply below writes in the background
     * with no result.
     */
    public boolean commit() {
        return editor().commit();
    }

    public void apply() {
        editor().apply();
    }

    /**
     * Unlike the other getters there is no caller default: a missing key gives null.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
