package com.galvinix.matkaplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the app keeps between runs (titles, the user's details, contact numbers), as strings
 * in one preferences file.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "matkaplayer";

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    // gives "" for a key never saved
    public String getValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void clearSharedPreference(Context context) {
        preferences(context).edit().clear().apply();
    }
}
