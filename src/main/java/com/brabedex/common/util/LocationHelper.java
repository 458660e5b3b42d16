package com.brabedex.common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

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
            networkManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            if (gpsManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        2000, 2, locationListener);
            }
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
        System.out.println(gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER) + ":" + gpsManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
