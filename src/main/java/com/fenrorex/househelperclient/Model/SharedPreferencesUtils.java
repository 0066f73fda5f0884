/*
 * Reads and writes booleans and strings in one private preferences file. Every call looks that
 * file up again through the Context it is given, so the helpers hold no state of their own.
 */
package com.fenrorex.househelperclient.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrorex.househelperclient.Util.Fixed;

/**
 * Static access to the app's preferences file (Fixed.FixedSharedPreferencesKey). A missing key
 * gives back the default passed in, null included.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(Fixed.FixedSharedPreferencesKey, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it already sees the new value.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
