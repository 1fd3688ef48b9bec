// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationListener. It also carries the old (1.x) form,
// which extended android.location.LocationListener: listeners written for either form receive AMapLocation fixes.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    /** A plain fix: the stand-ins deliver AMapLocation only, through the method above. */
    @Override
    default void onLocationChanged(Location location) {
    }
}
