/*
 * Draws one AMap polyline for a map child element. Each path prop, a JSON list of [longitude,
 * latitude] pairs, is parsed and drawn on the parent map as a blue line of width 6. The new line
 * replaces the one drawn for the previous path.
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

import java.util.List;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element el-amap-polyline: a line through its path on the enclosing map.
 */
public class WXMapPolyLineComponent extends WXComponent<View> {

    private final WXVContainer parent;

    private Polyline polyline;

    public WXMapPolyLineComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        this.parent = parent;
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return new View(context);
    }

    @WXComponentProp(name = "path")
    public void setPath(String path) {
        List<LatLng> points = WXMapViewComponent.toLatLngList(path);
        AMap map = WXMapViewComponent.mapOf(parent);
        // toLatLngList never returns null, so an invalid path arrives here as an empty list; an
        // empty path or a missing map keeps the current line as it is.
        if (points.isEmpty() || map == null) {
            return;
        }
        // Dropping the old line first keeps a single line for each element.
        if (polyline != null) {
            polyline.remove();
        }
        polyline = map.addPolyline(new PolylineOptions().addAll(points).color(Color.BLUE).width(6f));
    }
}
