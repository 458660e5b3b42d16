/*
 * Forwards every Location object, as the location manager delivers it, to the helper given at
 * construction, without filtering by accuracy or age.
 */
package com.brabedex.common.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Passes each new fix from the GPS and network providers to LocationHelper. Provider and status
 * changes are ignored.
 */
final class LocationChangeListener implements LocationListener {
    final LocationHelper helper;

    LocationChangeListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
        helper.updateLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
