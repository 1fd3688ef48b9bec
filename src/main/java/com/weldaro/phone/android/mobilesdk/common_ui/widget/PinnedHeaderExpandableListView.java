/*
 * Draws a view from the listener over the list's top as a header for the first visible group,
 * without adding it as a child. The list is its own scroll listener and forwards events to the
 * caller's; each scroll refreshes the header's content and offset through requestRefreshHeader.
 * onMeasure and onLayout size and place the header by hand, dispatchDraw paints it over the rows,
 * and dispatchTouchEvent consumes touches within its bounds.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the first visible group pinned at its top. The
 * header view comes from the OnHeaderUpdateListener, which fills it for a group position; the
 * next group's row pushes it up as it arrives. A tap on the pinned header expands or collapses
 * its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener scrollListener;
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private int headerTop;
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // Registering through super keeps this object as the scroll listener; the overridden
        // setOnScrollListener only stores the caller's.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // A null listener, or one that returns no view, removes the header.
        headerView = listener == null ? null : listener.getPinnedHeader();
        // measureChild reads the layout params, so a header without any gets full width and
        // wrapped height.
        if (headerView != null && headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestRefreshHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs; headerWidth and headerHeight are kept for layout
            // and for the push-up offset.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, headerTop, headerWidth, headerTop + headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them; nothing is drawn without an adapter or with no
        // groups.
        if (headerView != null && headerView.getVisibility() == VISIBLE && getExpandableListAdapter() != null
                && getExpandableListAdapter().getGroupCount() > 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches outside the band from headerTop to headerTop + headerHeight go to the rows as
        // usual; inside it every event is consumed.
        if (headerView == null || ev.getY() < headerTop || ev.getY() > headerTop + headerHeight) {
            headerTouched = false;
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            headerTouched = true;
        } else if (action == MotionEvent.ACTION_UP && headerTouched) {
            headerTouched = false;
            int group = firstVisibleGroup();
            if (group != INVALID_POSITION) {
                if (isGroupExpanded(group)) {
                    collapseGroup(group);
                } else {
                    expandGroup(group);
                }
                // Brings the group's row to the top after it changes.
                setSelectedGroup(group);
            }
        }
        return true;
    }

    private int firstVisibleGroup() {
        int flat = getFirstVisiblePosition();
        // When the flat position maps to no group, the header is neither refreshed nor toggled.
        long packed = getExpandableListPosition(flat);
        return packed == PACKED_POSITION_VALUE_NULL ? INVALID_POSITION : getPackedPositionGroup(packed);
    }

    /**
     * Fills the header for the first visible group and moves it up while the next group's row
     * reaches it.
     */
    protected void requestRefreshHeader() {
        if (headerView == null || headerUpdateListener == null || getExpandableListAdapter() == null) {
            return;
        }
        int group = firstVisibleGroup();
        if (group == INVALID_POSITION) {
            return;
        }
        headerUpdateListener.updatePinnedHeader(headerView, group);
        int top = 0;
        // Example: headerHeight 40 and the next group's row top at 25 give top -15, so the header
        // slides up 15 px; at 40 or more it stays at 0.
        if (group + 1 < getExpandableListAdapter().getGroupCount()) {
            int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
            // The child index is relative to the first visible row; null means the next group's
            // row isn't on screen.
            View next = getChildAt(nextFlat - getFirstVisiblePosition());
            if (next != null && next.getTop() < headerHeight) {
                top = next.getTop() - headerHeight;
            }
        }
        // Lays out again only when the offset changes or the header hasn't been laid out yet
        // (width 0).
        if (top != headerTop || headerView.getWidth() == 0) {
            headerTop = top;
            headerView.layout(0, headerTop, headerWidth, headerTop + headerHeight);
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list leaves the header as it was.
        if (totalItemCount > 0) {
            requestRefreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
