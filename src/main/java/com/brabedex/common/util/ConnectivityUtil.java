package com.brabedex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityUtil {

    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkAvailable = connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null ? connectivityManager.getActiveNetworkInfo().isAvailable() : false;
        return networkAvailable;
    }

}
