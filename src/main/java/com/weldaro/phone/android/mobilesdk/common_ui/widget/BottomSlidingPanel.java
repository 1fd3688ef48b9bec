/*
 * RelativeLayout in which the child with id R.id.I can be dragged vertically through a
 * ViewDragHelper. Its sizes are read in a post after inflation, and that post collapses the panel
 * to its resting place. Touches reach the helper through onInterceptTouchEvent and onTouchEvent.
 * On release the panel settles to expanded or collapsed, computeScroll drives each slide, and
 * onLayout reapplies the last tracked position so a relayout does not undo a drag.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 底部可以上下滑动的布局
 * 最多升高到和容器一样高，最少显示 visibleBottomHeight 的高度
 *
 */

public class BottomSlidingPanel extends RelativeLayout {
    /**
     * Container height, read once in the post from onFinishInflate and not refreshed after that;
     * it is 0 before then.
     */
    private int panelHeight;
    /**
     * The 200 here is replaced in initDragHelper by 140 dp in pixels, which is 420 px at a density
     * of 3.0.
     */
    private int visibleBottomHeight = 200;

    /**
     * Last panel position, written by onViewPositionChanged and reapplied in onLayout. A value of
     * 0 puts the panel at the top until the first collapse moves it.
     */
    private int childTop = 0;

    private boolean expanded = false;
    private int childLeft;
    private ViewDragHelper dragHelper;
    private OnPanelStateChangeListener panelListener;

    public BottomSlidingPanel(Context context) {
        this(context, null);
    }

    public BottomSlidingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSlidingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(53657);
        this.initDragHelper(context);
        MethodBeat.o(53657);
    }

    private void initDragHelper(Context context) {
        MethodBeat.i(53658);
        visibleBottomHeight = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 140,
                context.getResources ().getDisplayMetrics ());
        // dragCallback is a field initializer, which runs before this constructor body, so it is
        // already set here.
        dragHelper = ViewDragHelper.create (this, dragCallback);
        dragHelper.setEdgeTrackingEnabled (ViewDragHelper.EDGE_BOTTOM);
        MethodBeat.o(53658);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MethodBeat.i(53659);
        // Intercepts only once the helper sees a drag past touch slop, so taps still reach the
        // children.
        boolean result = dragHelper.shouldInterceptTouchEvent (ev);
        MethodBeat.o(53659);
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MethodBeat.i(53660);
        boolean result = super.dispatchTouchEvent (ev);
        MethodBeat.o(53660);
        return result;
    }

    /**
     * On ACTION_DOWN the helper gets the event only if it lands inside some child, and that answer
     * is returned, so the layout takes the gesture only then. Later events of a taken gesture go
     * to the helper and then to RelativeLayout. Helper exceptions are printed, not thrown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(53661);
        boolean isTouchInChild = false;
        if (event.getAction () == MotionEvent.ACTION_DOWN) {
            isTouchInChild = isTouchInChildren ((int) event.getX (), (int) event.getY ());
        }

        if (event.getAction () == MotionEvent.ACTION_DOWN) {
            if (isTouchInChild) {
                try {
                    dragHelper.processTouchEvent (event);
                } catch (Exception e) {
                    e.printStackTrace ();
                }
            }
            MethodBeat.o(53661);
            return isTouchInChild;
        }
        try {
            dragHelper.processTouchEvent (event);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        boolean result = super.onTouchEvent (event);
        MethodBeat.o(53661);
        return result;
    }

    @Override
    public void computeScroll() {
        MethodBeat.i(53662);
        // continueSettling steps the slide begun by expand or collapse, and invalidating schedules
        // another computeScroll until the slide ends.
        if (dragHelper.continueSettling (true)) {
            invalidate ();
        }
        MethodBeat.o(53662);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MethodBeat.i(53663);
        // RelativeLayout first puts the panel at its XML place; laying it out again at
        // childLeft/childTop keeps the dragged position.
        super.onLayout (changed, left, top, right, bottom);
        if (panelView != null) {
            panelView.layout (childLeft, childTop,
                    childLeft + panelView.getWidth (),
                    childTop + panelView.getHeight ());
        }
        MethodBeat.o(53663);
    }

    private View panelView;
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback () {


        /**
         * 用于决定哪一个View能被拖动
         * @param child 将要被拖动的View
         * @param pointerId 区别多点触摸的ID
         * @return true代表能够拖动child这个子view，false代表不能拖动
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            MethodBeat.i(53649);
            if (child == null) {
                MethodBeat.o(53649);
                return false;
            }
            // Only that child can be captured; drags on other children do nothing.
            boolean result = (child.getId () == R.id.I);
            MethodBeat.o(53649);
            return result;
        }

        // Keeps top in 0..panelHeight - visibleBottomHeight. With 1800 and 420 the range is
        // 0..1380, so a drag to 1500 stops at 1380 and one to -30 stops at 0.
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            MethodBeat.i(53650);
            if (top < 0) {
                MethodBeat.o(53650);
                return 0;
            }
            if (top > panelHeight - visibleBottomHeight) {
                int result = panelHeight - visibleBottomHeight;
                MethodBeat.o(53650);
                return result;
            }
            MethodBeat.o(53650);
            return top;
        }

        /**
         * 当View被释放时的回调
         * @param releasedChild 将要被释放的View
         * @param xvel          水平方向的拖拽速度
         * @param yvel          垂直方向的拖拽速度
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            MethodBeat.i(53651);
            super.onViewReleased (releasedChild, xvel, yvel);
            if (releasedChild == null || releasedChild != panelView) {
                MethodBeat.o(53651);
                return;
            }
            // Chooses by position, not fling speed: a top above one third of panelHeight expands
            // the panel. With panelHeight 1800, y 599 expands and y 600 collapses.
            if (panelView.getY () < panelHeight / 3) {
                expand ();
            } else {
                collapse ();
            }
            MethodBeat.o(53651);
        }


        @Override
        public void onViewDragStateChanged(int state) {
            MethodBeat.i(53652);
            super.onViewDragStateChanged (state);
            MethodBeat.o(53652);
        }

        /**
         * 当View的位置发生改变的时候会被回调，这里记录拖动面板的最新位置
         *
         * @param changedView 位置发生改变的View
         * @param left        最新的左边数值
         * @param top         最新的顶部数值
         * @param dx          水平方向的增量
         * @param dy          垂直方向的增量
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            MethodBeat.i(53653);
            super.onViewPositionChanged (changedView, left, top, dx, dy);
            if (changedView == panelView) {
                // Saved so that onLayout can restore this position after a relayout.
                childLeft = panelView.getLeft ();
                childTop = panelView.getTop ();
            }
            MethodBeat.o(53653);
        }

        /**
         * 垂直方向上的拖动范围
         * @param child 该回调是被监听的子view
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            MethodBeat.i(53654);
            // childHeight and childWidth stay 0 until the post in onFinishInflate runs.
            int result = childHeight;
            MethodBeat.o(53654);
            return result;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            MethodBeat.i(53655);
            int result = childWidth;
            MethodBeat.o(53655);
            return result;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Pins the panel's left edge at 0, so sideways motion never moves it.
            return 0;
        }
    };

    private int childHeight, childWidth;

    /**
     * Uses each child's layout bounds with the edges included, so x equal to right still counts as
     * inside; translation is not applied.
     */
    private boolean isTouchInChildren(int x, int y) {
        MethodBeat.i(53664);
        int childCount = getChildCount ();
        if (childCount <= 0) {
            MethodBeat.o(53664);
            return false;
        }
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt (i);
            if (view == null) {
                continue;
            }
            int left = view.getLeft ();
            int top = view.getTop ();
            int bottom = view.getBottom ();
            int right = view.getRight ();
            if (x >= left && x <= right && y >= top && y <= bottom) {
                MethodBeat.o(53664);
                return true;
            }
        }
        MethodBeat.o(53664);
        return false;
    }

    /**
     * Slides the panel to top 0 and calls onExpanded right away, before the slide ends.
     */
    public void expand() {
        MethodBeat.i(53665);
        if (dragHelper != null) {
            dragHelper.smoothSlideViewTo (panelView, 0, 0);
            expanded = true;

            if (panelListener != null) {
                panelListener.onExpanded ();
            }
        }
        invalidate ();
        MethodBeat.o(53665);
    }

    public void setVisibleBottomHeight(int height) {
        MethodBeat.i(53666);
        // A new value re-collapses the panel to the new resting top; the same value does nothing.
        if (visibleBottomHeight != height) {
            visibleBottomHeight = height;
            collapse ();
        }
        MethodBeat.o(53666);
    }

    public void collapse() {
        MethodBeat.i(53667);
        if (dragHelper != null) {
            // Targets the same lower bound that clampViewPositionVertical uses; onCollapsed fires
            // as the slide starts, not when it ends.
            dragHelper.smoothSlideViewTo (panelView, 0, panelHeight - visibleBottomHeight);
            expanded = false;

            if (panelListener != null) {
                panelListener.onCollapsed ();
            }
        }
        invalidate ();
        MethodBeat.o(53667);
    }

    public void setPanelListener(OnPanelStateChangeListener listener) {
        panelListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        MethodBeat.i(53669);
        super.onFinishInflate ();
        panelView = findViewById (R.id.I);
        if (panelView != null) {
            // Posted because widths and heights are 0 until the panel has been laid out.
            panelView.post (new Runnable () {
                @Override
                public void run() {
                    MethodBeat.i(53656);
                    childWidth = panelView.getWidth ();
                    childHeight = panelView.getHeight ();
                    panelHeight = getHeight ();

                    collapse ();

                    MethodBeat.o(53656);
                }
            });
        }
        MethodBeat.o(53669);
    }

    public interface OnPanelStateChangeListener {
        void onExpanded();

        void onCollapsed();
    }
}
