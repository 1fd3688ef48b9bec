/*
 * Weex module for AMap work. It broadcasts riding routes, changes a map view's region, tests
 * whether a point lies in a polygon component, measures straight-line distance and reads the
 * user's location once. Route search is asynchronous. searchRidingRouteFromLat creates the
 * RouteTask on first use, attaches calculateListener once and sets the endpoints. The listener,
 * built in the constructor, reads the RouteTask's endpoints and broadcasts the first path on the
 * "mapLines" channel. Coordinates exchanged with JS are [longitude, latitude] arrays. The other
 * methods answer through DwdWXModule's onSuccess and onFail, except that distance errors arrive as
 * success with -1.
 */
package com.selraro.merchant.weex.extend.module;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.selraro.merchant.activity.order.RouteTask;
import com.selraro.merchant.map.AMapUtil;
import com.selraro.merchant.model.base.spec.beans.LocationEntity;
import com.selraro.merchant.weex.extend.component.amap.WXMapPolygonComponent;
import com.selraro.merchant.weex.extend.component.amap.WXMapViewComponent;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.utils.WXLogUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXMapModule extends DwdWXModule {

    /**
     * Null until the first route search; afterwards reused, with the listener already attached.
     */
    private RouteTask routeTask;

    public WXMapModule() {
        MethodBeat.i(38);
        // The listener is set in the constructor, so it exists before any search; it reads
        // routeTask, which is assigned by the time a search has been started.
        calculateListener = new RouteTask.OnRouteCalculateListener() {
            @Override
            public void onRouteCalculate(RideRouteResult result, int code) {
                MethodBeat.i(67);
                HashMap<String, Object> returnMap = new HashMap<>(2);
                // Only code 1000 with a non-null result counts as success; any other outcome sends
                // {"result":"fail"} with no data.
                if (code == 1000 && result != null) {
                    Map<String, Object> map = new HashMap<>(1);
                    // Only the first path is used, framed by the task's start and end locations.
                    map.put("mapLines", getLatLngList(result.getPaths().get(0), routeTask.getStartLocation(), routeTask.getEndLocation()));
                    returnMap.put("result", "success");
                    returnMap.put("data", map);
                } else {
                    returnMap.put("result", "fail");
                }
                String json = new Gson().toJson(returnMap);
                // The reply goes to the fixed "mapLines" channel rather than to a callback, so JS
                // must listen there to receive routes.
                NotifyDataManager.getInstance().notifyMessage("mapLines", json);
                WXLogUtils.d("RideRouteResult Json: " + json);
                MethodBeat.o(67);
            }
        };
        MethodBeat.o(38);
    }

    private RouteTask.OnRouteCalculateListener calculateListener;

    @JSMethod
    public void searchRidingRouteFromLat(float startLat, float startLng, float endLat, float endLng) {
        MethodBeat.i(39);
        LocationEntity startLoc = new LocationEntity();
        // Inputs are degrees times 1,000,000, e.g. 39908823 becomes 39.908823. Because they arrive
        // as float, values above 2^24 round to a multiple of 2 or 4: 39908823 arrives as 39908824
        // and yields 39.908824.
        startLoc.lat = startLat / 1000000.0d;
        startLoc.lng = startLng / 1000000.0d;
        LocationEntity endLoc = new LocationEntity();
        endLoc.lat = endLat / 1000000.0d;
        endLoc.lng = endLng / 1000000.0d;
        // The listener is added only when the task is first created, so repeated searches do not
        // attach it twice.
        if (routeTask == null) {
            routeTask = RouteTask.getInstance(mWXSDKInstance.getContext());
            routeTask.addListener(calculateListener);
        }
        // The route result arrives later through calculateListener, not from this call.
        routeTask.setLocations(startLoc, endLoc);
        MethodBeat.o(39);
    }

    /**
     * 设置地图视图变化
     */
    @JSMethod
    public void setMapView(String mapId, String regionJSON, boolean animate) {
        MethodBeat.i(40);
        // An unknown id or a component that is not a map view is ignored, and JS gets no reply.
        WXComponent component = findComponent(mapId);
        if (component != null && component instanceof WXMapViewComponent) {
            WXMapViewComponent mapViewComponent = (WXMapViewComponent) component;
            mapViewComponent.setMapViewRegion(regionJSON, animate);
        }
        MethodBeat.o(40);
    }

    /**
     * Builds the route as [lng, lat] points: the start, then one point per step, then the end. A
     * path of 3 steps yields 5 points.
     */
    private List<Double[]> getLatLngList(RidePath path, LocationEntity sLatLng, LocationEntity eLatLng) {
        MethodBeat.i(41);
        List<Double[]> list = new ArrayList<>();
        List<RideStep> steps = path.getSteps();
        list.add(new Double[]{sLatLng.lng, sLatLng.lat});
        for (RideStep step : steps) {
            // Only the first polyline point of each step is kept, so the line bends only where
            // steps begin.
            LatLng latLon = AMapUtil.toLatLng(step.getPolyline().get(0));
            list.add(new Double[]{latLon.longitude, latLon.latitude});
        }
        list.add(new Double[]{eLatLng.lng, eLatLng.lat});
        MethodBeat.o(41);
        return list;
    }

    /**
     * 计算两个经纬度直接的距离--直线距离
     */
    @JSMethod
    public void getLineDistance(String p1Loc, String p2Loc, JSCallback callback) {
        MethodBeat.i(42);
        try {
            Gson gson = new Gson();
            // Each argument is a JSON array such as "[116.397, 39.908]" in [longitude, latitude]
            // order; LatLng takes latitude first, hence index 1 before index 0 below.
            Double[] p1 = gson.fromJson(p1Loc, Double[].class);
            Double[] p2 = gson.fromJson(p2Loc, Double[].class);

            if (p1 != null && p2 != null && p1.length >= 2 && p2.length >= 2) {
                LatLng latLng1 = new LatLng(p1[1], p1[0]);
                LatLng latLng2 = new LatLng(p2[1], p2[0]);
                // AMapUtils.calculateLineDistance returns the straight-line distance in meters.
                float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                HashMap<String, Object> distanceMap = new HashMap<>(1);
                distanceMap.put("distance", distance);
                onSuccess(distanceMap, callback);
            } else {
                // Bad input is still reported through onSuccess, with distance -1, so callers must
                // test the value rather than the result field.
                HashMap<String, Object> errorMap = new HashMap<>(1);
                errorMap.put("distance", -1.f);
                onSuccess(errorMap, callback);
                MethodBeat.o(42);
                return;
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            HashMap<String, Object> errorMap = new HashMap<>(1);
            errorMap.put("distance", -1.f);
            onSuccess(errorMap, callback);
        }
        MethodBeat.o(42);
    }

    /**
     * 判断点是否在多边形区域内部
     *
     * @param position 坐标点 [经度, 纬度]
     */
    @JSMethod
    public void polygonContainsMarker(String position, String mapId, JSCallback callback) {
        MethodBeat.i(43);
        boolean isContains = false;
        // Set only when the point parses and the id names a polygon component; any other case,
        // including malformed JSON, ends in onFail.
        boolean isValidate = false;
        Gson gson = new Gson();
        try {
            Double[] p1 = gson.fromJson(position, Double[].class);
            if (p1 != null && p1.length >= 2) {
                LatLng locationPoint = new LatLng(p1[1], p1[0]);

                WXComponent component = findComponent(mapId);
                if (component != null && component instanceof WXMapPolygonComponent) {
                    WXMapPolygonComponent mpc = (WXMapPolygonComponent) component;
                    isContains = mpc.contains(locationPoint);
                    isValidate = true;
                }

            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }

        if (isValidate) {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("contains", isContains);
            onSuccess(map, callback);
        } else {
            onFail(callback);
        }
        MethodBeat.o(43);
    }

    /**
     * 获取地图管理器
     */
    @JSMethod
    public void getAmapManager(JSCallback callback) {

    }

    /**
     * 获取当前用户的位置
     */
    @JSMethod
    public void getUserLocation(String jsonData, JSCallback callback) {
        MethodBeat.i(44);
        // A new client is made per call on the application context, and the listener destroys it
        // after the first update.
        AMapLocationClient locationClient = new AMapLocationClient(WXEnvironment.getApplication().getApplicationContext());
        final AMapLocationClientOption locationOption = new AMapLocationClientOption();

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                MethodBeat.i(75);
                // The callback is invoked only for a successful fix with positive longitude and
                // latitude; other successful fixes and failures leave it uninvoked, and failures
                // are only logged.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    if (aMapLocation.getLongitude() > 0 && aMapLocation.getLatitude() > 0) {
                        HashMap<String, Object> map = new HashMap<>(1);
                        List<Double> locationList = new ArrayList<>();
                        locationList.add(aMapLocation.getLongitude());
                        locationList.add(aMapLocation.getLatitude());
                        map.put("position", locationList);
                        onSuccess(map, callback);
                    }
                } else {
                    //定位失败
                    WXLogUtils.e("WXMapModule", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                }
                // The client is stopped and destroyed after the first update, whatever its
                // outcome, which pairs with the single-fix option below.
                locationClient.stopLocation();
                locationClient.onDestroy();
                MethodBeat.o(75);
            }
        });
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests one fix only, so the listener is expected to fire once.
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        MethodBeat.o(44);
    }
}
