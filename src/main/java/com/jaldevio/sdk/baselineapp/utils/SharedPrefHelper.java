package com.jaldevio.sdk.baselineapp.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String settings of the app, kept in the app's default shared preferences.
 */
public class SharedPrefHelper {

    /**
     * @return the stored value, or "" (never null) when the key was never set
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
