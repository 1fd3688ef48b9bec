// Stand-in for AMap 3D map SDK's com.amap.api.maps.Projection: between points and the stand-in map view's pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        return map.toScreen(point);
    }

    public LatLng fromScreenLocation(Point pixel) {
        return map.fromScreen(pixel.x, pixel.y);
    }
}
