/*
 * Wraps an AMap instance together with a POI search for a map screen. It styles the map UI, adds
 * bitmap markers at a map position or a screen pixel, shows marker info windows, and searches
 * nearby POIs, whose results go to the listener given to setPoiSearchListener. A mapLoaded flag,
 * set only through the listener wrapper in setOnMapLoadedListener, decides how zoomToBounds moves
 * the camera. Before the map has loaded, the camera animation is posted to a Handler; after it has
 * loaded, the camera moves at once.
 */
package com.selraro.merchant.activity.errand.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiSearch;
import com.selraro.merchant.map.AMapUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class AMapHelper {

    private Context context;
    private GeocodeSearch geocodeSearch;
    private PoiSearch poiSearch;
    /**
     * A fixed, pipe-separated list of POI categories; every nearby search is limited to these
     * types.
     */
    private String poiTypes = "汽车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|" +
            "商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|" +
            "公司企业|地名地址信息|汽车销售|汽车维修|摩托车服务|金融保险服务";

    private AMap map;

    /**
     * Becomes true only after the wrapped onMapLoaded callback fires, and is never reset.
     */
    private boolean mapLoaded;

    /**
     * Created on first use in zoomToBounds, so it is bound to the looper of the thread that first
     * calls zoomToBounds before the map has loaded.
     */
    private Handler mainHandler;

    private AMap.CancelableCallback animationCallback;

    public AMapHelper(Context context, AMap map) {
        MethodBeat.i(2353);
        this.context = context;
        geocodeSearch = new GeocodeSearch(context);
        // The query has an empty keyword and fixes the page size at 10 on page 0, so each search
        // returns at most the first page of category matches around the bound.
        final PoiSearch.Query query = new PoiSearch.Query("", poiTypes);
        query.setPageSize(10);
        query.setPageNum(0);
        poiSearch = new PoiSearch(context, query);
        this.map = map;
        configureUi();
        MethodBeat.o(2353);
    }

    public AMap getMap() {
        return map;
    }


    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        MethodBeat.i(2348);
        map.setInfoWindowAdapter(adapter);
        MethodBeat.o(2348);
    }

    public void setOnMapLoadedListener(final AMap.OnMapLoadedListener listener) {
        MethodBeat.i(2349);
        // The caller's listener is wrapped so that mapLoaded is set before the listener runs; a
        // listener passed to the map directly would leave zoomToBounds on the posted-animation
        // path.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                MethodBeat.i(2466);
                mapLoaded = true;
                listener.onMapLoaded();
                MethodBeat.o(2466);
            }
        });
        MethodBeat.o(2349);
    }

    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        MethodBeat.i(2351);
        map.setOnCameraChangeListener(listener);
        MethodBeat.o(2351);
    }

    public void setGestureListener(AMapGestureListener listener) {
        MethodBeat.i(2352);
        map.setAMapGestureListener(listener);
        MethodBeat.o(2352);
    }

    private void configureUi() {
        MethodBeat.i(2354);
        UiSettings settings = map.getUiSettings();
        // Position 0 together with left and bottom margins of 20dp places the map logo; zoom
        // buttons are hidden, while all gestures remain enabled.
        settings.setLogoPosition(0);
        settings.setLogoLeftMargin(DisplayUtil.dpToPx(context, 20.0F));
        settings.setLogoBottomMargin(DisplayUtil.dpToPx(context, 20.0F));
        settings.setZoomControlsEnabled(false);
        settings.setAllGesturesEnabled(true);
        AMapUtil.applyCustomMapStyle(context, map);
        // Zoom is capped at level 15, which also limits how far zoomToBounds can zoom in on points
        // that lie close together.
        map.setMaxZoomLevel(15);
        MethodBeat.o(2354);
    }

    public void setPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        MethodBeat.i(2356);
        poiSearch.setOnPoiSearchListener(listener);
        MethodBeat.o(2356);
    }

    /**
     * Searches within a 3000 m radius of the center. Results arrive asynchronously on the listener
     * set through setPoiSearchListener, which should be registered first.
     */
    public void searchNearby(LatLng center) {
        MethodBeat.i(2357);
        searchPoiAround(center, 3000);
        MethodBeat.o(2357);
    }

    private void searchPoiAround(LatLng center, int radius) {
        MethodBeat.i(2358);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), radius);
        // The bound is replaced on the shared PoiSearch for each call, so a newer search changes
        // the area used by that object.
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn();
        MethodBeat.o(2358);
    }

    /**
     * Decodes the drawable resource into a bitmap for each call and adds a non-draggable marker at
     * the given map position.
     */
    public Marker addMarker(LatLng position, int resId) {
        MethodBeat.i(2361);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.draggable(false);
        options.icon(des);
        Marker marker = map.addMarker(options);
        MethodBeat.o(2361);
        return marker;
    }

    /**
     * 根据给定的屏幕坐标添加地图标记
     */
    public Marker addMarkerAtPixel(Point point, int resId) {
        MethodBeat.i(2362);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
        MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.icon(des);
        Marker marker = map.addMarker(options);
        marker.setPositionByPixels(point.x, point.y);
        MethodBeat.o(2362);
        return marker;
    }

    public void clearMap() {
        MethodBeat.i(2363);
        map.clear();
        MethodBeat.o(2363);
    }


    public void showInfoWindow(Marker orderMarker, int x, int y) {
        MethodBeat.i(2364);
        // A null marker returns at once; MethodBeat.o is still called so that the trace stays
        // paired.
        if(orderMarker == null)
            {
                MethodBeat.o(2364);
                return;
            }

        orderMarker.setInfoWindowEnable(true);
        // The marker's own options are read, given the pixel offset and auto-overturn, and set
        // back before showInfoWindow, so the window opens with those settings.
        MarkerOptions options = orderMarker.getOptions();
        options.setInfoWindowOffset(x, y);
        options.autoOverturnInfoWindow(true);
        orderMarker.setMarkerOptions(options);
        orderMarker.showInfoWindow();
        MethodBeat.o(2364);
    }

    /**
     * 让地图关注
     */
    public void zoomToBounds(final LatLng... constainPoints) {
        MethodBeat.i(2365);
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : constainPoints) {
            builder.include(point);
        }

        final LatLngBounds bounds = builder.build();
        try {
            if (map != null) {
                // Before the map has loaded, the animation is posted to run later: with a 2000 ms
                // duration and animationCallback when that callback is set, and with the default
                // animation when it is not.
                if (!mapLoaded) {
                    if (mainHandler == null) {
                        mainHandler = new Handler();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MethodBeat.i(2481);
                            if (animationCallback != null) {
                                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dpToPx(context, 80.0F)), 2000, animationCallback);
                            } else {
                                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dpToPx(context, 80.0F)));
                            }
                            MethodBeat.o(2481);
                        }
                    });

                } else {
                    // Once the map has loaded, the camera jumps to the bounds without animation;
                    // any exception here, or while posting, is swallowed.
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtil.dpToPx(context, 80.0F)));
                }
            }
        }catch (Exception e) {}
        MethodBeat.o(2365);
    }

    /**
     * Returns the straight-line distance between the two points, in meters, as given by
     * AMapUtils.calculateLineDistance.
     */
    public float calculateDistance(LatLng mStartPoint, LatLng endPoint) {
        MethodBeat.i(2366);
        float distance= AMapUtils.calculateLineDistance(mStartPoint, endPoint);
        MethodBeat.o(2366);
        return distance;
    }
}
