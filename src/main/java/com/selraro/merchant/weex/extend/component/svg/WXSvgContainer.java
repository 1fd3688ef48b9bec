/*
 * Gives the svg element a plain FrameLayout as its host view, with no props of its own. Its
 * children are the shape components, whose WXSvgShapeView hosts do all of the drawing.
 */
package com.selraro.merchant.weex.extend.component.svg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The page element svg: a drawing surface that holds its path and circle elements, each drawn in
 * the container's own coordinates.
 */
public class WXSvgContainer extends WXVContainer<FrameLayout> {

    public WXSvgContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        return new FrameLayout(context);
    }
}
