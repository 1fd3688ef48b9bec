// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeQuery: a lookup of a place by name in a city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String name;
    final String city;

    public GeocodeQuery(String name, String city) {
        this.name = name;
        this.city = city;
    }
}
