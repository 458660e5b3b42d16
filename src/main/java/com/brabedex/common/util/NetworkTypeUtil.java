package com.brabedex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkTypeUtil {
    public static Context appContext;

    public static int getNetworkType() {
        int networkType = -1;
        ConnectivityManager cMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cMgr.getActiveNetworkInfo();
        if (netInfo == null) {
            networkType = -1;
        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = 0;
        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = netInfo.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                networkType = 2;
            } else {
                networkType = 1;
            }
        } else {
            networkType = -1;
        }
        return networkType;
    }
}
