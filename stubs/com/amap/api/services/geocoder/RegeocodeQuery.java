// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery: a reverse geocoding question.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    /**
     * The coordinateType is ignored here, while the SDK uses it to read the point.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String coordinateType) {
        this.point = point;
        this.radius = radius;
    }
}
