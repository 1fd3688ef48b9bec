/*
 * Exposes three UI-thread JS methods that bind or move a slider, and keeps one
 * DSliderBingingAction across calls so its listener and startMoveX persist. animationScrollRef
 * records scrollRef and count, which animationSliderItemRef needs before it will do anything.
 * Every action goes through postAction to the render manager under this instance's id.
 */
package com.selraro.lib.dui.widget.slider;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.RenderAction;

public class DSliderBingingModule extends WXModule {

    private String scrollRef;
    private int count;

    DSliderBingingAction dSliderBingingAction;

    @JSMethod(uiThread = true)
    public void animationScrollRef(String scrollRef, String sliderItemRef, int count) {
        this.count = count;
        this.scrollRef = scrollRef;
        if (dSliderBingingAction == null) {
            dSliderBingingAction = new DSliderBingingAction(scrollRef, sliderItemRef, count, false);
        } else {
            dSliderBingingAction.setScrollRef(scrollRef);
            dSliderBingingAction.setCount(count);
            dSliderBingingAction.setSliderItemRef(sliderItemRef);
            dSliderBingingAction.setCancelSearch(false);
            // The added 35 is discarded on this path, because with cancelSearch false,
            // executeRender takes the image's x instead.
            dSliderBingingAction.setStartMoveX(dSliderBingingAction.getStartMoveX() + 35);
        }
        postAction(dSliderBingingAction);
    }

    public void postAction(RenderAction action) {
        WXSDKManager.getInstance().getWXRenderManager().runOnThread(mWXSDKInstance.getInstanceId(), action);
    }

    @JSMethod(uiThread = true)
    public void animationScrolltoMoveRef(String scrollRef, int position) {

        // A fresh move action is built on each call, since it holds nothing beyond its two final
        // fields.
        postAction(new DSliderBingingMoveAction(scrollRef, position));
    }

    @JSMethod(uiThread = true)
    public void animationSliderItemRef(String sliderItemRef) {
        // This is a no-op until animationScrollRef or the setters have stored a scrollRef and a
        // non-zero count.
        if (scrollRef == null || count == 0) {
            return;
        }
        if (dSliderBingingAction == null) {
            dSliderBingingAction = new DSliderBingingAction(scrollRef, sliderItemRef, count, true);
        } else {
            dSliderBingingAction.setSliderItemRef(sliderItemRef);
            dSliderBingingAction.setCancelSearch(true);
            // Adds 35 that executeRender subtracts again when cancelSearch is true, so only the
            // item ref changes and the start x is kept.
            dSliderBingingAction.setStartMoveX(dSliderBingingAction.getStartMoveX() + 35);
        }
        postAction(dSliderBingingAction);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getScrollRef() {
        return scrollRef;
    }

    public void setScrollRef(String scrollRef) {
        this.scrollRef = scrollRef;
    }
}
