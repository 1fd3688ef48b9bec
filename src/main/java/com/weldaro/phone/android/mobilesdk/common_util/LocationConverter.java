package com.weldaro.phone.android.mobilesdk.common_util;

import com.weldaro.phone.android.mobilesdk.common_model.LatLngAddr;

/**
 * Turns Baidu (BD-09) coordinates into the GCJ-02 ones the app's map uses, with the constants of
 * {@link GPSUtil}.
 */
public class LocationConverter {

    /**
     * Returns {lng, lat} in GCJ-02 for a BD-09 position.
     */
    public static double[] convert(double bdLng, double bdLat) {
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * GPSUtil.SCALE_FACTOR);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * GPSUtil.SCALE_FACTOR);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    /**
     * Wraps a {lng, lat} pair from {@link #convert}.
     */
    public static LatLngAddr toLatLngAddr(double[] lngLat) {
        return new LatLngAddr(lngLat[1], lngLat[0]);
    }
}
