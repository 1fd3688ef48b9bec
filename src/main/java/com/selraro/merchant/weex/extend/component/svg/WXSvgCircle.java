/*
 * Builds the circle element's path from three props: cx, cy and r. Each setter stores its value
 * and then rebuilds the whole circle from all three, so the props can arrive in any order.
 */
package com.selraro.merchant.weex.extend.component.svg;

import android.graphics.Path;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element circle: a circle of radius r around (cx, cy).
 */
public class WXSvgCircle extends WXSvgShape {

    private float cx;
    private float cy;
    private float r;

    public WXSvgCircle(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @WXComponentProp(name = "cx")
    public void setCx(float cx) {
        this.cx = cx;
        update();
    }

    @WXComponentProp(name = "cy")
    public void setCy(float cy) {
        this.cy = cy;
        update();
    }

    @WXComponentProp(name = "r")
    public void setR(float r) {
        this.r = r;
        update();
    }

    private void update() {
        // Values set while shape is null stay in the fields and are used by the next update.
        if (shape == null) {
            return;
        }
        // A fresh Path replaces the old one, so a change moves or resizes the circle instead of
        // adding a second circle.
        shape.path = new Path();
        shape.path.addCircle(cx, cy, r, Path.Direction.CW);
        shape.invalidate();
    }
}
