package com.brabedex.common.util;

import android.location.Location;

public interface LocationCallback {
    public void onLocationChanged(Location location);
}
