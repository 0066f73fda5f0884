/*
 * Tells whether the device has a connected network at this moment; detect runs the same check
 * under a second name.
 */
package com.fenrorex.househelperclient.Model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the ConnectivityManager whether any network is connected now.
 */
public class NetworkDetector {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean detect(Context context) {
        return isNetworkAvailable(context);
    }
}
