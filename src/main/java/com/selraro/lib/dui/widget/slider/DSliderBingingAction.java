/*
 * Ties an image's horizontal position to a circular view pager's scroll. executeDom returns early
 * once the context is destroyed, and otherwise posts this object as a render task. executeRender
 * then looks up both components by ref, fixes the starting x and installs a page change listener
 * that moves the image as the pager scrolls. DSliderBingingModule reuses and re-posts one
 * instance, changing its fields through the setters between runs, so startMoveX carries over from
 * one run to the next.
 */
package com.selraro.lib.dui.widget.slider;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.DOMAction;
import com.taobao.weex.dom.DOMActionContext;
import com.taobao.weex.dom.RenderAction;
import com.taobao.weex.dom.RenderActionContext;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.view.WXCircleViewPager;
import com.taobao.weex.ui.view.WXImageView;
import com.taobao.weex.utils.WXViewUtils;

public class DSliderBingingAction implements DOMAction, RenderAction {

    private float startMoveX;
    private int count;
    private String scrollRef;
    private String sliderItemRef;
    private boolean cancelSearch;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private WXCircleViewPager boundPager;

    public DSliderBingingAction(String scrollRef, String sliderItemRef,
        int count, boolean cancelSearch) {
        this.scrollRef = scrollRef;
        this.sliderItemRef = sliderItemRef;
        this.count = count;
        this.cancelSearch = cancelSearch;
        // Starts at the middle of the first of count equal slices of the 750-unit width: if that
        // width is 1080 px and count is 4, this is 1080 / 4 / 2 = 135.
        this.startMoveX = WXViewUtils.getRealPxByWidth(750) / count / 2;
    }

    @Override
    public void executeDom(DOMActionContext context) {
        if (context.isDestory()) {
            return;
        }
        WXSDKInstance wxsdkInstance = context.getInstance();
        if (wxsdkInstance != null) {
            wxsdkInstance.c(true);
        }
        context.postRenderTask(this);
    }

    @Override
    public void executeRender(RenderActionContext context) {
        WXComponent scrollComponent = context.getComponent(scrollRef);
        WXComponent itemComponent = context.getComponent(sliderItemRef);
        Log.e("executeRender", "current : sliderItemRef is " + sliderItemRef + " ; scrollRef is "
            + scrollRef);
        // Only the item lookup is checked, and nothing is bound when it is missing.
        if (itemComponent != null) {
            final WXCircleViewPager realView = (WXCircleViewPager) scrollComponent.getRealView();
            final WXImageView imageView = (WXImageView) itemComponent.getHostView();
            // With cancelSearch, the stored value loses 35, which undoes the 35 the module adds
            // before each re-post, so 135 stays 135. Otherwise the image's current x replaces the
            // stored value outright.
            startMoveX = cancelSearch ? (startMoveX - 35) : imageView.getX();
            Log.e("executeRender",
                "current mStartMoveX : " + startMoveX + " ; isCancelSearch : " + cancelSearch);
            // The listener added by the previous render run is removed before a new one is added.
            if (boundPager != null && pageChangeListener != null) {
                boundPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                    if (imageView != null) {
                        // Moves the image by one count-th of the pager's total scroll. With a 1080
                        // px page, count 4, position 1 and a 540 px offset, x = (540 + 1080) / 4 +
                        // 135 = 540.
                        imageView.setX(
                            (positionOffsetPixels + position * WXViewUtils.getRealPxByWidth(750)) / count
                                + startMoveX);
                    } else {
                        Log.e("executeRender", "imageView is null ; current sliderItemRef is "
                            + sliderItemRef);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            realView.addOnPageChangeListener(pageChangeListener);
            // Remembered so the next executeRender can detach this listener from the pager it was
            // added to.
            boundPager = realView;
        } else {
            Log.e("executeRender", "sliderItemRef is null");
        }
    }

    public float getStartMoveX() {
        return startMoveX;
    }

    public void setStartMoveX(float startMoveX) {
        this.startMoveX = startMoveX;
    }

    public void setScrollRef(String scrollRef) {
        this.scrollRef = scrollRef;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSliderItemRef(String sliderItemRef) {
        this.sliderItemRef = sliderItemRef;
    }

    public void setCancelSearch(boolean cancelSearch) {
        this.cancelSearch = cancelSearch;
    }
}
