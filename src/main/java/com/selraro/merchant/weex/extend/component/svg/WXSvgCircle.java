package com.selraro.merchant.weex.extend.component.svg;

import android.content.Context;
import android.graphics.Path;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element circle: a circle of radius r around (cx, cy).
 */
public class WXSvgCircle extends WXComponent<WXSvgShapeView> {

    private WXSvgShapeView shape;

    private float cx;
    private float cy;
    private float r;

    public WXSvgCircle(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected WXSvgShapeView initComponentHostView(@NonNull Context context) {
        shape = new WXSvgShapeView(context);
        shape.fill = android.graphics.Color.BLACK;
        return shape;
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
        if (shape == null) {
            return;
        }
        shape.path = new Path();
        shape.path.addCircle(cx, cy, r, Path.Direction.CW);
        shape.invalidate();
    }

    @WXComponentProp(name = "fill")
    public void setFill(String fill) {
        if (shape != null) {
            shape.fill = WXSvgShapeView.parseColor(fill, shape.fill);
            shape.invalidate();
        }
    }

    @WXComponentProp(name = "stroke")
    public void setStroke(String stroke) {
        if (shape != null) {
            shape.stroke = WXSvgShapeView.parseColor(stroke, shape.stroke);
            shape.invalidate();
        }
    }

    @WXComponentProp(name = "strokeWidth")
    public void setStrokeWidth(float width) {
        if (shape != null) {
            shape.strokeWidth = width;
            shape.invalidate();
        }
    }
}
