// Stand-in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch (a remote place search). The answer is
// computed from the query: a page of places in the query's city (the stand-in's own without one) named after the
// keyword (or, without one, after the first type asked for) around the bound's centre, or around that city's centre
// without a bound. Delivered on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInGeo;

import java.util.ArrayList;

public class PoiSearch {
    private static final int CITY_RADIUS = 5000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query.copy();
        String city = TextUtils.isEmpty(asked.city) ? StandInGeo.city() : asked.city;
        LatLonPoint centre = bound != null && bound.centre != null ? bound.centre
                : new LatLonPoint(StandInGeo.centre(city)[0], StandInGeo.centre(city)[1]);
        int radius = bound != null ? bound.radius : CITY_RADIUS;
        String name = !TextUtils.isEmpty(asked.keyword) ? asked.keyword
                : !TextUtils.isEmpty(asked.type) ? asked.type.split("\\|")[0] : "地点";
        final ArrayList<PoiItem> pois = StandInGeo.places(name, city, centre.getLatitude(), centre.getLongitude(), radius,
                asked.pageNum * asked.pageSize, asked.pageSize);
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(new PoiResult(asked, pois), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageNum;
        private int pageSize = 20;
        private boolean cityLimit;

        public Query(String keyword, String type) {
            this(keyword, type, null);
        }

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The flag is only stored, copied and compared here. Results always lie around the bound
         * or the city's centre, whereas in the SDK it decides whether results outside the city may
         * come back.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        Query copy() {
            Query q = new Query(keyword, type, city);
            q.pageNum = pageNum;
            q.pageSize = pageSize;
            q.cityLimit = cityLimit;
            return q;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return TextUtils.equals(keyword, q.keyword) && TextUtils.equals(type, q.type)
                    && TextUtils.equals(city, q.city) && pageNum == q.pageNum && pageSize == q.pageSize
                    && cityLimit == q.cityLimit;
        }

        @Override
        public int hashCode() {
            return (String.valueOf(keyword) + '|' + type + '|' + city).hashCode() * 31 + pageNum * 7 + pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;

        public SearchBound(LatLonPoint centre, int radius) {
            this(centre, radius, true);
        }

        /**
         * The distanceSort argument is ignored here, whereas the SDK sorts results by distance
         * from the centre when it is true.
         */
        public SearchBound(LatLonPoint centre, int radius, boolean distanceSort) {
            this.centre = centre;
            this.radius = radius;
        }
    }
}
