// Stand-in for AMap search SDK's com.amap.api.services.route.DriveRouteResult (named by listeners; never asked for).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveRouteResult extends RouteResult {
    DriveRouteResult(LatLonPoint start, LatLonPoint target) {
        super(start, target);
    }
}
