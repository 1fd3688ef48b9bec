/*
 * Moves an indicator TextView in step with a WXCircleViewPager found by component ref. On the DOM
 * thread the action only queues itself as a render task, unless the instance is destroyed. On the
 * render pass it attaches a page-change listener that repositions the indicator horizontally.
 * setIndicator must be called before the render task runs, because the listener reads the
 * indicator's X as soon as it is created.
 */
package com.selraro.lib.dui.widget.navbar;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taobao.weex.dom.DOMAction;
import com.taobao.weex.dom.DOMActionContext;
import com.taobao.weex.dom.RenderAction;
import com.taobao.weex.dom.RenderActionContext;
import com.taobao.weex.ui.view.WXCircleViewPager;
import com.taobao.weex.utils.WXViewUtils;

public class DNavBarAction implements DOMAction, RenderAction {

    private final String componentRef;

    private TextView indicator;

    public void setIndicator(TextView indicator) {
        this.indicator = indicator;
    }

    public DNavBarAction(String componentRef) {
        this.componentRef = componentRef;
    }

    @Override
    public void executeDom(DOMActionContext context) {
        if (context.isDestory()) {
            return;
        }
        context.postRenderTask(this);
    }

    @Override
    public void executeRender(RenderActionContext context) {
        // The cast requires the component's real view to be a WXCircleViewPager. Each run of this
        // method adds another listener.
        WXCircleViewPager view = (WXCircleViewPager) context.getComponent(componentRef).getRealView();
        view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Captured once, so later moves stay relative to where the indicator sat when the
            // listener was attached.
            private float startX = indicator.getX();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Progress in pages is (positionOffsetPixels + position × px(750)) / px(750),
                // treating 750 width units as one page. The indicator moves px(180) per page from
                // startX, so halfway from page 1 to page 2 gives 1.5 and places it 1.5 × px(180)
                // right of startX.
                indicator.setX(startX + ((positionOffsetPixels + position * WXViewUtils.getRealPxByWidth(750)) / WXViewUtils.getRealPxByWidth(750)) * (WXViewUtils.getRealPxByWidth(180)));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
