/*
 * Reuses the marker placement of WXMapMarkerComponent and, through its onPlaced hook, opens the
 * marker's info window each time a position is applied.
 */
package com.selraro.merchant.weex.extend.component.amap;

import com.amap.api.maps.model.Marker;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element el-amap-info-window: an info window shown at its position on the enclosing
 * map.
 */
public class WXMapInfoWindowComponent extends WXMapMarkerComponent {

    public WXMapInfoWindowComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected void onPlaced(Marker marker) {
        marker.showInfoWindow();
    }
}
