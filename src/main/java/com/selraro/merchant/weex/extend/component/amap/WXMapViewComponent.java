/*
 * Hosts an AMap TextureMapView for the map element and serves its child components. The children
 * call mapOf with their parent to get the AMap, and call toLatLng or toLatLngList to turn JSON
 * [longitude, latitude] arrays into LatLng values with latitude first. The view is created with
 * its onCreate call and torn down in destroy, after which getMap returns null and the children's
 * drawing does nothing. setCenter and setMapViewRegion move the camera of the same map.
 */
package com.selraro.merchant.weex.extend.component.amap;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The page element el-amap: an AMap view that holds the marker, line, polygon, circle and info
 * window elements. Points from the page are [longitude, latitude].
 */
public class WXMapViewComponent extends WXVContainer<TextureMapView> {

    private TextureMapView mapView;

    public WXMapViewComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected TextureMapView initComponentHostView(@NonNull Context context) {
        mapView = new TextureMapView(context);
        // The map view needs onCreate before its map is used; passing null means there is no saved
        // state to restore.
        mapView.onCreate(null);
        return mapView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mapView != null) {
            mapView.onDestroy();
            // Clearing the field makes getMap, and so mapOf, return null for any later call.
            mapView = null;
        }
    }

    public AMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    @WXComponentProp(name = "center")
    public void setCenter(String center) {
        LatLng latLng = toLatLng(center);
        if (latLng != null && getMap() != null) {
            // Only the target moves; the current zoom is read back and kept.
            getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, getMap().getCameraPosition().zoom));
        }
    }

    /**
     * Fits the map to a region given as a list of [longitude, latitude] points.
     */
    public void setMapViewRegion(String regionJSON, boolean animate) {
        AMap map = getMap();
        if (map == null) {
            return;
        }
        Double[][] points;
        try {
            points = new Gson().fromJson(regionJSON, Double[][].class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (points == null || points.length == 0) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int included = 0;
        for (Double[] point : points) {
            // Points that are null, shorter than two or hold null numbers are skipped. The rest
            // are included with index 1 as latitude, so [116.3, 39.9] and [116.5, 40.0] give
            // bounds from (39.9, 116.3) to (40.0, 116.5).
            if (point != null && point.length >= 2 && point[0] != null && point[1] != null) {
                builder.include(new LatLng(point[1], point[0]));
                included++;
            }
        }
        // When no point was valid, the builder has nothing to span, so the camera is left alone.
        if (included == 0) {
            return;
        }
        // The bounds are fitted with 50 pixels of padding.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
        if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
    }

    static List<LatLng> toLatLngList(String path) {
        List<LatLng> list = new ArrayList<>();
        try {
            Double[][] points = new Gson().fromJson(path, Double[][].class);
            if (points != null) {
                for (Double[] point : points) {
                    if (point != null && point.length >= 2 && point[0] != null && point[1] != null) {
                        list.add(new LatLng(point[1], point[0]));
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // not a path
        }
        // Never null: invalid JSON or a null parse gives an empty list, and bad entries are
        // dropped one at a time.
        return list;
    }

    static AMap mapOf(WXVContainer parent) {
        // Only a direct parent that is a map view yields a map; any other container gives null.
        return parent instanceof WXMapViewComponent ? ((WXMapViewComponent) parent).getMap() : null;
    }

    static LatLng toLatLng(String position) {
        try {
            Double[] point = new Gson().fromJson(position, Double[].class);
            if (point != null && point.length >= 2) {
                return new LatLng(point[1], point[0]);
            }
        } catch (JsonSyntaxException e) {
            // not a point
        }
        // Returns null when the JSON fails to parse or holds fewer than two numbers.
        return null;
    }
}
