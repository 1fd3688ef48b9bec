// Stand-in for AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (a remote geocoding service). Answers
// are computed from the query and delivered on the main thread: a reverse lookup gives the point's formatted address
// (city, district, coordinates) and the places around it; a lookup by name gives one point in the stand-in city,
// the same for the same name, within 5 km of the city's centre.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInGeo;

import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int NEARBY_PLACES = 10;

    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        final LatLonPoint p = query.point;
        final RegeocodeResult result = p == null ? null : new RegeocodeResult(new RegeocodeAddress(StandInGeo.city(),
                StandInGeo.formatAddress(p.getLatitude(), p.getLongitude()),
                StandInGeo.places("地点", StandInGeo.city(), p.getLatitude(), p.getLongitude(), Math.max(1, (int) query.radius), 0, NEARBY_PLACES)));
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, result != null ? AMapException.CODE_AMAP_SUCCESS
                            : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        String name = query.name == null ? "" : query.name.trim();
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        if (name.length() > 0) {
            int h = name.hashCode() & 0x7fffffff;
            double[] p = StandInGeo.offset(StandInGeo.latitude(), StandInGeo.longitude(), h % 5000, (h / 5000) % 360);
            String city = query.city != null && query.city.length() > 0 ? query.city : StandInGeo.city();
            found.add(new GeocodeAddress(new LatLonPoint(p[0], p[1]), name.startsWith(city) ? name : city + name));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGeocodeSearched(new GeocodeResult(found), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
