/*
 * Base class for the SVG shape components. It creates the WXSvgShapeView host and keeps it in
 * shape for subclasses. It maps the fill, stroke and strokeWidth props onto that view,
 * invalidating after each change so the view redraws.
 */
package com.selraro.merchant.weex.extend.component.svg;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * A page's SVG shape element: its fill (black by default), stroke and stroke width; the subclass sets the path.
 */
public abstract class WXSvgShape extends WXComponent<WXSvgShapeView> {

    protected WXSvgShapeView shape;

    protected WXSvgShape(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected WXSvgShapeView initComponentHostView(@NonNull Context context) {
        shape = new WXSvgShapeView(context);
        // The view's own default fill is transparent, which it skips when drawing. Setting black
        // here gives a filled shape when no fill prop is set, while the stroke stays off until it
        // is set.
        shape.fill = Color.BLACK;
        return shape;
    }

    @WXComponentProp(name = "fill")
    public void setFill(String fill) {
        if (shape != null) {
            // An unparsable colour keeps the current one; "none" or null turns the fill off.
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
