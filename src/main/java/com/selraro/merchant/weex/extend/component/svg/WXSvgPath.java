/*
 * Turns the d prop into the shape view's path with the support library's PathParser, then asks the
 * view to redraw.
 */
package com.selraro.merchant.weex.extend.component.svg;

import android.support.v4.graphics.PathParser;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element path: the shape its d attribute (SVG path data) describes.
 */
public class WXSvgPath extends WXSvgShape {

    public WXSvgPath(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @WXComponentProp(name = "d")
    public void setD(String d) {
        // d is not stored, so a value that arrives while shape is null is dropped.
        if (shape == null || d == null) {
            return;
        }
        try {
            shape.path = PathParser.createPathFromPathData(d);
        } catch (RuntimeException e) {
            // malformed path data: the shape stays as it was
        }
        // The view is redrawn whether or not the new data parsed.
        shape.invalidate();
    }
}
