/*
 * Draws a walking route on an AMap as polylines, one per WalkStep, plus short straight connectors.
 * The constructor stores the map and path and converts start and end to LatLng. addToMap then goes
 * through the steps in order and adds each line to the map and to the inherited allPolyLines list.
 * Connectors join the start point to the first step, bridge any gap between steps, and join the
 * last step to the end point.
 */
package com.selraro.merchant.model.base.spec.beans;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.selraro.merchant.model.base.pub.utils.AMapServicesUtil;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {
    private WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath walkpath,
                            LatLonPoint start, LatLonPoint end) {
        super(context);

        this.mAMap = amap;
        this.walkPath = walkpath;

        this.startPoint = AMapServicesUtil.toLatLng(start);
        this.endPoint = AMapServicesUtil.toLatLng(end);
    }

    /**
     * Fixed width of 20, used for every line addToMap draws.
     */
    protected float getBuslineWidth() {
        return 20;

    }

    /**
     * 添加线段到地图上
     */
    public void addToMap() {
        List<WalkStep> walkPaths = walkPath.getSteps();

        // Example with three steps: the start connector, three step lines and the end connector
        // give five lines, and up to two gap connectors make it seven.
        for (int i = 0; i < walkPaths.size(); i++) {
            //第二个step的第一个经纬度是不是和第一个step的最后一个经纬度是一样的
            WalkStep walkStep = walkPaths.get(i);
            // Each step needs at least one point in its polyline, or get(0) throws
            // IndexOutOfBoundsException.
            LatLng tempPoint = AMapServicesUtil.toLatLng(walkStep.getPolyline().get(0));

            Polyline polyline = null;
            // Every step except the last checks the gap to the next step; the last step gets the
            // connector to endPoint instead.
            if (i < walkPaths.size() - 1) {

                // 绘制步行线路
                if (i == 0) {//第一段步行,添加起点
                    polyline = mAMap.addPolyline((new PolylineOptions()).add(startPoint, tempPoint)
                            .color(getWalkColor()).width(getBuslineWidth()));
                    allPolyLines.add(polyline);
                }

                List<LatLonPoint> tempParr = walkStep.getPolyline();
                LatLng currentEndpoint = AMapServicesUtil.toLatLng(tempParr.get(tempParr.size() - 1));

                List<LatLonPoint> tempXN = walkPaths.get(i + 1).getPolyline();
                LatLng nextStepStartPoint = AMapServicesUtil.toLatLng(tempXN.get(0));

                //如果不是同一个，那么久需要添加一个步行线
                boolean equals = currentEndpoint.equals(nextStepStartPoint);
                // LatLng.equals compares the coordinates, so a connector is drawn only when the
                // two points differ.
                if (!equals) {
                    polyline = mAMap.addPolyline((new PolylineOptions()).add(currentEndpoint, nextStepStartPoint)
                            .color(getWalkColor()).width(getBuslineWidth()));
                    allPolyLines.add(polyline);
                }

            } else {

                List<LatLonPoint> tempParr = walkStep.getPolyline();
                LatLng currentEndpoint = AMapServicesUtil.toLatLng(tempParr.get(tempParr.size() - 1));

                //步行到达终点
                polyline = mAMap.addPolyline((new PolylineOptions()).add(currentEndpoint, endPoint)
                        .color(getWalkColor()).width(getBuslineWidth()));

                allPolyLines.add(polyline);
            }

            // Each step's own shape is drawn after its connectors and follows all of its polyline
            // points.
            polyline = mAMap.addPolyline((new PolylineOptions()).addAll(
                    AMapServicesUtil.toLatLngList(walkStep.getPolyline())).color(getWalkColor())
                    .width(getBuslineWidth()));

            allPolyLines.add(polyline);
        }

    }

}
