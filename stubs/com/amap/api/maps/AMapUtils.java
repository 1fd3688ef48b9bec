// Stand-in for AMap 3D map SDK's com.amap.api.maps.AMapUtils.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.StandInGeo;

public class AMapUtils {
    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) StandInGeo.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
