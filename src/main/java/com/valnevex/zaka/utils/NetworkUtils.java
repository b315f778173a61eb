/*
 * Reports whether the device has a connected network. It tries Wi-Fi, then mobile, then whichever
 * network is active, and answers true at the first one that is connected.
 */
package com.valnevex.zaka.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        // A null context counts as offline.
        if (context == null) {
            available = false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            
            // A null info means the device has no network of that type.
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            // Covers a connected active network of a type other than Wi-Fi or mobile.
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        // Reached only when none of the three checks found a connection, so the result is false.
        return available;
    }
    
}
