// Stand-in helper for the AMap SDK stand-ins (not an SDK class): the place the stand-in device stands at and the
// plain geometry the stand-in search, geocoding, routing and map use in place of AMap's servers and renderer.
// Settings (system properties): standin.lat, standin.lng (degrees), standin.city, standin.district, and the codes
// of that city and district, standin.citycode, standin.adcode.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Locale;

public final class StandInGeo {
    private static final double EARTH_RADIUS = 6371000.0;

    private StandInGeo() {
    }

    public static double latitude() {
        return number("standin.lat", 30.27415);
    }

    public static double longitude() {
        return number("standin.lng", 120.15515);
    }

    public static String city() {
        return System.getProperty("standin.city", "杭州市");
    }

    public static String district() {
        return System.getProperty("standin.district", "西湖区");
    }

    public static String cityCode() {
        return System.getProperty("standin.citycode", "0571");
    }

    public static String adCode() {
        return System.getProperty("standin.adcode", "330106");
    }

    private static double number(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The address a reverse lookup gives for a point: the city, the district and the point itself. */
    public static String formatAddress(double lat, double lng) {
        return formatAddress(city(), district(), lat, lng);
    }

    private static String formatAddress(String city, String district, double lat, double lng) {
        return city + district + String.format(Locale.US, "(%.5f,%.5f)", lat, lng);
    }

    /** Whether a city name (with or without its suffix 市, as the app's city list shows it) is the stand-in's own city. */
    private static boolean isOwnCity(String city) {
        return city.replaceAll("市$", "").equals(city().replaceAll("市$", ""));
    }

    /** A city's centre {lat, lng}: the stand-in's point for its own city, else the point the name gives, 100 to 600 km away. */
    public static double[] centre(String city) {
        int h = city.hashCode() & 0x7fffffff;
        return isOwnCity(city) ? new double[]{latitude(), longitude()} : offset(latitude(), longitude(), 100000 + h % 500000, h % 360);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** The point {lat, lng} that lies metres away from (lat, lng) in the direction bearing (degrees from north). */
    public static double[] offset(double lat, double lng, double metres, double bearing) {
        double b = Math.toRadians(bearing);
        double dLat = metres * Math.cos(b) / EARTH_RADIUS;
        double dLng = metres * Math.sin(b) / (EARTH_RADIUS * Math.cos(Math.toRadians(lat)));
        return new double[]{lat + Math.toDegrees(dLat), lng + Math.toDegrees(dLng)};
    }

    /**
     * Places of the city named after name, numbered from first + 1, around (lat, lng) and nearest first, as a city's places lie:
     * the i-th one 50 (i + 1) metres out, kept inside radius, turning by the golden angle so no two share a spot.
     */
    public static ArrayList<PoiItem> places(String name, String city, double lat, double lng, int radius, int first, int count) {
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        String district = isOwnCity(city) ? district() : "";
        double step = Math.min(50.0, radius / (first + count + 1.0));
        for (int i = first; i < first + count; i++) {
            double[] p = offset(lat, lng, step * (i + 1), i * 137.5);
            items.add(new PoiItem(new LatLonPoint(p[0], p[1]), name + (i + 1), formatAddress(city, district, p[0], p[1]), city, district));
        }
        return items;
    }
}
