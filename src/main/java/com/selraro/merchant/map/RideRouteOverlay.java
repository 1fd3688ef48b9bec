/*
 * Draws a riding route from an AMap RidePath as one polyline and keeps a coarse list of route
 * points. The constructor stores the map, the path and the converted endpoints. drawRoute then
 * resets the line options, appends every step's points and the end point, and passes the line to
 * the base class, which tracks it for removeFromMap.
 */
package com.selraro.merchant.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RideRouteOverlay
 * @Description: 骑行路线覆盖物
 */
public class RideRouteOverlay extends RouteOverlay {

    private RidePath ridePath;
    private PolylineOptions polylineOptions;

    /**
     * Holds the start point, the first point of each step, then the end point; it is null until
     * drawRoute runs.
     */
    private ArrayList<LatLng> routePoints;


    /**
     * 通过此构造函数创建骑行路线图层
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath path,
                            LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context);
        MethodBeat.i(5692);
        this.aMap = amap;
        this.ridePath = path;
        this.startPoint = AMapUtil.toLatLng(startPoint);
        this.endPoint = AMapUtil.toLatLng(endPoint);
        MethodBeat.o(5692);
    }

    /**
     * @param color 路线颜色
     * @Title: drawRoute
     * @Description: 路线绘制
     */
    public void drawRoute(int color) {
        MethodBeat.i(5693);
        if (aMap == null) {
            MethodBeat.o(5693);
            return;
        }
        if (startPoint == null || endPoint == null) {
            MethodBeat.o(5693);
            return;
        }
        initPolylineOptions(color);
        routePoints = new ArrayList();
        try {
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            // Any failure below, such as a step with an empty polyline making get(0) throw, is
            // caught, and the line is then not added to the map.
            List<RideStep> ridePaths = ridePath.getSteps();

            // Only routePoints gets the start; the polyline itself begins at the first step's
            // points.
            routePoints.add(startPoint);

            for (int i = 0; i < ridePaths.size(); i++) {
                RideStep step = ridePaths.get(i);
                addStepPolyline(step);
                LatLng stepPoint = AMapUtil.toLatLng(step.getPolyline().get(0));
                bounds.include(stepPoint);
                routePoints.add(stepPoint);
            }
            // With no steps the line holds just the end point and routePoints is [start, end].
            polylineOptions.add(endPoint);
            routePoints.add(endPoint);

            addPolylineToMap();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MethodBeat.o(5693);
    }

    /**
     * 初始化线段属性
     */
    private void initPolylineOptions(int color) {
        MethodBeat.i(5694);
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        // zIndex 3 stacks this line above map overlays with a lower z; the width comes from the
        // overridable getRouteWidth.
        polylineOptions.color(color).width(getRouteWidth()).zIndex(3.0f);
        MethodBeat.o(5694);
    }

    /**
     * 添加Step线段
     */
    private void addStepPolyline(RideStep step) {
        MethodBeat.i(5695);
        polylineOptions.addAll(AMapUtil.toLatLngList(step.getPolyline()));
        MethodBeat.o(5695);
    }

    /**
     * 将线段添加到地图上
     */
    private void addPolylineToMap() {
        MethodBeat.i(5696);
        addPolyline(polylineOptions);
        MethodBeat.o(5696);
    }

    public ArrayList<LatLng> getRoutePoints() {
        return routePoints;
    }

    /**
     * Width passed to PolylineOptions.width; subclasses override this to change the line
     * thickness.
     */
    protected float getRouteWidth() {
        return 20f;
    }
}
