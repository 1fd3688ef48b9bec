/*
 * Holds four public static double values, PI among them; the class has no methods and does not
 * read them itself.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

public class GPSUtil {
    public static double PI = 3.141592653589793d;
    public static double ECCENTRICITY_SQUARED = 0.006693421622965943d;
    public static double SCALE_FACTOR = 52.35987755982988d;
    public static double SEMI_MAJOR_AXIS = 6378245.0d;
}
