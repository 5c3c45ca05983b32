/*
 * Wraps one private preferences file, opened through App.getInstance(), which must be set before
 * construction.
 */
package com.zensavex.bhgy.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavex.bhgy.App;

/**
 * A named SharedPreferences file of the app.
 */
public class SP {

    private final SharedPreferences sp;

    public SP(String name) {
        sp = App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // Reads return the default when the key was never stored or was removed.
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply makes the value readable at once and writes it to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
