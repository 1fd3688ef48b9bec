// Stand-in for AMap search SDK's com.amap.api.services.geocoder.RegeocodeAddress: what a reverse lookup found.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class RegeocodeAddress {
    private final String city;
    private final String formatAddress;
    private final ArrayList<PoiItem> pois;

    RegeocodeAddress(String city, String formatAddress, ArrayList<PoiItem> pois) {
        this.city = city;
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    /** An ArrayList, as the SDK's is (callers cast it). */
    public List<PoiItem> getPois() {
        return pois;
    }
}
