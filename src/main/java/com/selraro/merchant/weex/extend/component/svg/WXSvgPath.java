package com.selraro.merchant.weex.extend.component.svg;

import android.content.Context;
import android.support.v4.graphics.PathParser;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element path: the shape its d attribute (SVG path data) describes.
 */
public class WXSvgPath extends WXComponent<WXSvgShapeView> {

    private WXSvgShapeView shape;

    public WXSvgPath(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected WXSvgShapeView initComponentHostView(@NonNull Context context) {
        shape = new WXSvgShapeView(context);
        shape.fill = android.graphics.Color.BLACK;
        return shape;
    }

    @WXComponentProp(name = "d")
    public void setD(String d) {
        if (shape == null || d == null) {
            return;
        }
        try {
            shape.path = PathParser.createPathFromPathData(d);
        } catch (RuntimeException e) {
            // malformed path data: the shape stays as it was
        }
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
