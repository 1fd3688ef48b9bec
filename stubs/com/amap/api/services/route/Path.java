// Stand-in for AMap search SDK's com.amap.api.services.route.Path: one way from start to end.
package com.amap.api.services.route;

public class Path {
    private final float distance;

    Path(float distance) {
        this.distance = distance;
    }

    /** In metres. */
    public float getDistance() {
        return distance;
    }
}
