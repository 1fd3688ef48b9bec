/*
 * Holds a latitude and longitude set in the constructor; with no setters they never change
 * afterwards.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

/**
 * A position in degrees.
 */
public class LatLngAddr {
    private double lat;
    private double lng;

    public LatLngAddr(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
