/*
 * Draws one AMap circle for a map child element. The center and radius props are each stored, and
 * each then triggers draw. draw reads the map from the parent container and replaces any earlier
 * circle with a new one. Nothing is drawn until both values are usable and the parent yields a
 * map.
 */
package com.selraro.merchant.weex.extend.component.amap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element el-amap-ellipse: a circle of its radius (metres) around its center.
 */
public class WXMapCircleComponent extends WXComponent<View> {

    private final WXVContainer parent;

    private LatLng center;
    private double radius;
    private Circle circle;

    public WXMapCircleComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        this.parent = parent;
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return new View(context);
    }

    @WXComponentProp(name = "center")
    public void setCenter(String center) {
        // A center that fails to parse becomes null, which stops draw until a valid one arrives.
        this.center = WXMapViewComponent.toLatLng(center);
        draw();
    }

    @WXComponentProp(name = "radius")
    public void setRadius(double radius) {
        this.radius = radius;
        draw();
    }

    private void draw() {
        AMap map = WXMapViewComponent.mapOf(parent);
        // The radius starts at 0, so until a positive radius arrives this returns early and leaves
        // any existing circle untouched.
        if (center == null || radius <= 0 || map == null) {
            return;
        }
        // Removing the old circle first keeps a single circle on the map for each element.
        if (circle != null) {
            circle.remove();
        }
        circle = map.addCircle(new CircleOptions().center(center).radius(radius)
                .fillColor(Color.argb(48, 0, 0, 255)).strokeColor(Color.BLUE).strokeWidth(2f));
    }
}
