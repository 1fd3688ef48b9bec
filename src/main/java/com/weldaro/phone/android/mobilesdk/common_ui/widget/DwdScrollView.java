/*
 * A ScrollView that tells a listener whether it is at the top, at the bottom or in between,
 * checked both on over-scroll and on every scroll change. Each check notifies again without
 * comparing to the last position, so the listener hears the same position many times while
 * scrolling; scrollState records the latest one.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 被改造过的滚动事件的ScrollView
 *
 */
public class DwdScrollView extends ScrollView {

    private int scrollState = 0;//-1: 中部;0:顶部;1:底部;

    public DwdScrollView(Context context) {
        super(context);
    }

    public DwdScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DwdScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Here, bottom means the scroll was clamped at a non-zero offset.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        MethodBeat.i(53700);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (null == scrollListener) {
            MethodBeat.o(53700);
            return;
        }
        if (scrollY == 0) {
            scrollListener.onScrollTop();
            scrollState = 0;
        } else if(0 != scrollY && clampedY) {
            scrollListener.onScrollBottom();
            scrollState = 1;
        } else {
            scrollListener.onScrollMiddle();
            scrollState = -1;
        }
        MethodBeat.o(53700);
    }

    /**
     * Bottom is tested first, by comparing the last child's height with the visible end. A 1000 px
     * child in a 400 px view is at the bottom once scrollY reaches 600. Content shorter than the
     * view therefore reports bottom even at scrollY 0.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodBeat.i(53701);
        super.onScrollChanged(l, t, oldl, oldt);
        if (null == scrollListener || 0 == this.getChildCount()) {
            MethodBeat.o(53701);
            return;
        }
        View child = this.getChildAt(this.getChildCount() - 1);
        if (null == child) {
            MethodBeat.o(53701);
            return;
        }
        if (null != child && child.getMeasuredHeight() <= getScrollY() + this.getHeight()) {// 如果满足条件，说明应该触发了滚到底部事件
            //触发滚动到底部事件
            scrollListener.onScrollBottom();
            scrollState = 1;
        } else if(0 == getScrollY()) {
            //滚动到顶部了
            scrollListener.onScrollTop();
            scrollState = 0;
        } else {
            //中间
            scrollListener.onScrollMiddle();
            scrollState = -1;
        }
        MethodBeat.o(53701);
    }

    /**
     * Passing null turns the notifications off.
     */
    public void setOnDwdScrollListener(OnDwdScrollListener onDwdScrollListener) {
        this.scrollListener = onDwdScrollListener;
    }

    private OnDwdScrollListener scrollListener;

    public interface OnDwdScrollListener {
        // 滚动到顶部事件
        void onScrollTop();

        // 滚动到底部事件
        void onScrollBottom();

        // 滚动到中间事件
        void onScrollMiddle();
    }
}
