/*
 * Scrolls a WXCircleViewPager, found by component ref, to a fixed page with smooth scrolling. It
 * uses the same DOM-then-render handoff as DNavBarAction.
 */
package com.selraro.lib.dui.widget.navbar;

import com.taobao.weex.dom.DOMAction;
import com.taobao.weex.dom.DOMActionContext;
import com.taobao.weex.dom.RenderAction;
import com.taobao.weex.dom.RenderActionContext;
import com.taobao.weex.ui.view.WXCircleViewPager;

public class DNavBarScrollAction implements DOMAction, RenderAction {

    private final String componentRef;
    private final int position;

    public DNavBarScrollAction(String componentRef, int position) {
        this.componentRef = componentRef;
        this.position = position;
    }

    @Override
    public void executeDom(DOMActionContext context) {
        // A destroyed instance gets no render task, so the pager is never touched.
        if (context.isDestory()) {
            return;
        }
        context.postRenderTask(this);
    }

    @Override
    public void executeRender(RenderActionContext context) {
        ((WXCircleViewPager)context.getComponent(componentRef).getRealView()).setCurrentItem(position, true);
    }
}
