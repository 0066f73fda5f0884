package com.fenrorex.househelperclient.Engine;

import android.content.Context;

import com.fenrorex.househelperclient.Model.SharedPreferencesUtils;

/**
 * Process-wide wrapper that keeps the application context, so callers need not pass one per call.
 * The values live in the same file as SharedPreferencesUtils'.
 */
public class SharePrefHelper {
    private static SharePrefHelper ourInstance = null;
    private Context mContext;

    private SharePrefHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SharePrefHelper getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new SharePrefHelper(context);
        }
        return ourInstance;
    }

    public void putString(String key, String value) {
        SharedPreferencesUtils.saveString(mContext, key, value);
    }

    public String getString(String key, String defValue) {
        return SharedPreferencesUtils.getString(mContext, key, defValue);
    }
}
