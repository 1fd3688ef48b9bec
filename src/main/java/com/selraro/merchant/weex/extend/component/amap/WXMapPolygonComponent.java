/*
 * Keeps a polygon's vertices from its path prop and outlines them on the parent map as a closed
 * blue polyline, with no fill; contains tests a point against the same vertex list. The vertices
 * are stored before the map check, so contains answers for the latest path even when nothing could
 * be drawn.
 */
package com.selraro.merchant.weex.extend.component.amap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element el-amap-polygon: an area bounded by its path on the enclosing map, which can
 * tell whether a point lies inside it.
 */
public class WXMapPolygonComponent extends WXComponent<View> {

    private final WXVContainer parent;

    private List<LatLng> points = new ArrayList<>();
    private Polyline outline;

    public WXMapPolygonComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        this.parent = parent;
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return new View(context);
    }

    @WXComponentProp(name = "path")
    public void setPath(String path) {
        points = WXMapViewComponent.toLatLngList(path);
        AMap map = WXMapViewComponent.mapOf(parent);
        if (points.isEmpty() || map == null) {
            return;
        }
        if (outline != null) {
            outline.remove();
        }
        // Appending the first vertex closes the ring, so a path of A, B, C is drawn as A, B, C, A.
        List<LatLng> closed = new ArrayList<>(points);
        closed.add(points.get(0));
        outline = map.addPolyline(new PolylineOptions().addAll(closed).color(Color.BLUE).width(4f));
    }

    /**
     * Ray casting: a point is inside when a ray from it crosses the boundary an odd number of times.
     */
    public boolean contains(LatLng point) {
        boolean inside = false;
        int n = points.size();
        // j trails i by one vertex and starts at the last one, so every edge is visited once,
        // including the closing edge back to the first vertex; an empty list gives false.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            // An edge counts when it straddles the point's latitude, which also rules out a zero
            // divisor, and the point lies west of where the edge meets that latitude. For corners
            // (lat, lng) (0,0), (0,10), (10,10), (10,0) and the point (5,5), only the edge at
            // longitude 10 counts, so the point is inside.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
