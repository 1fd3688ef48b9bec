/*
 * Holds two mutable public static double values shared across the program.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

public class MapUtils {
    public static double defaultLatitude = 52.35987755982988;

    public static double earthRadius = 6378245.0;
}
