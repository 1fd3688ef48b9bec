/*
 * Places one AMap marker for a map child element. Each position prop is parsed and the marker is
 * rebuilt on the map held by the parent container. The new marker is then handed to onPlaced so
 * subclasses can act on it, and destroy takes the marker off the map before the component goes
 * away.
 */
package com.selraro.merchant.weex.extend.component.amap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element el-amap-marker: a marker at its position on the enclosing map.
 */
public class WXMapMarkerComponent extends WXComponent<View> {

    private final WXVContainer parent;

    private Marker marker;

    public WXMapMarkerComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        this.parent = parent;
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return new View(context);
    }

    @WXComponentProp(name = "position")
    public void setPosition(String position) {
        LatLng latLng = WXMapViewComponent.toLatLng(position);
        AMap map = WXMapViewComponent.mapOf(parent);
        // An unparsable position, or a parent without a map, leaves any existing marker where it
        // was.
        if (latLng == null || map == null) {
            return;
        }
        // The earlier marker is removed so that only one marker stands for each element.
        if (marker != null) {
            marker.remove();
        }
        marker = map.addMarker(new MarkerOptions().position(latLng));
        onPlaced(marker);
    }

    /** Called with the marker once it stands at the element's position. */
    protected void onPlaced(Marker marker) {
    }

    @Override
    public void destroy() {
        // The marker is taken off the map before super.destroy runs, and the field is cleared so
        // the marker is never removed twice.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        super.destroy();
    }
}
