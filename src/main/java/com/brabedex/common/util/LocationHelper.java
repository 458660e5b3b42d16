package com.brabedex.common.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;

public class LocationHelper {
    private static Context appContext;
    private static LocationCallback callback;
    private static LocationHelper instance;
    private Location lastLocation = null;
    private final LocationListener locationListener = new LocationChangeListener(this);
    private LocationManager gpsManager;
    private LocationManager networkManager;
    private static int updateIntervalMs = 60000;

    private LocationHelper() {
        try {
            gpsManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            if (gpsManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        2000, 2, locationListener);
            }
            networkManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            if (networkManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER))
                networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        2000, 2, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public static void init(Context context, LocationCallback cb2) {
        appContext = context;
        callback = cb2;
    }

    final void updateLocation(Location location) {
        lastLocation = location;
        callback.onLocationChanged(location);
    }

    public void stopLocation() {
        System.out.println(gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER) + ":" + gpsManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        gpsManager.removeUpdates((LocationListener) locationListener);
        networkManager.removeUpdates(locationListener);
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(appContext, 0,
                    intent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        System.out.println(gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER) + ":" + gpsManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
