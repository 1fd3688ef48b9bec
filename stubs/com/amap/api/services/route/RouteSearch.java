// Stand-in for AMap search SDK's com.amap.api.services.route.RouteSearch (a remote route planner). A riding or
// walking route is the straight line from start to end, one step long, with its great-circle distance; it is
// delivered on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInGeo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int WalkDefault = 0;

    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final OnRouteSearchListener target = listener;
        final FromAndTo ends = query.fromAndTo;
        final boolean valid = valid(ends);
        post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (!valid) {
                    target.onRideRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<RidePath> paths = new ArrayList<RidePath>();
                paths.add(new RidePath(distance(ends), Arrays.asList(new RideStep(line(ends)))));
                target.onRideRouteSearched(new RideRouteResult(ends.from, ends.to, paths), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final OnRouteSearchListener target = listener;
        final FromAndTo ends = query.fromAndTo;
        final boolean valid = valid(ends);
        post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (!valid) {
                    target.onWalkRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                List<WalkPath> paths = new ArrayList<WalkPath>();
                paths.add(new WalkPath(distance(ends), Arrays.asList(new WalkStep(line(ends)))));
                target.onWalkRouteSearched(new WalkRouteResult(ends.from, ends.to, paths), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static boolean valid(FromAndTo ends) {
        return ends != null && ends.from != null && ends.to != null;
    }

    private static float distance(FromAndTo ends) {
        return (float) StandInGeo.distance(ends.from.getLatitude(), ends.from.getLongitude(),
                ends.to.getLatitude(), ends.to.getLongitude());
    }

    private static List<LatLonPoint> line(FromAndTo ends) {
        return Arrays.asList(ends.from, ends.to);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode is ignored here, whereas the SDK uses it to choose the kind of riding route;
         * every route here is the straight line.
         */
        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode is ignored here, whereas the SDK uses it to choose the kind of walking route.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }
}
