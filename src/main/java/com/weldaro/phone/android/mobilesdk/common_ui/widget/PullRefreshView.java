/*
 * Hides the header with a negative top margin equal to its height and reveals it by raising that
 * margin while the finger drags. The state runs from IDLE through PULLING and RELEASE to
 * REFRESHING; onInterceptTouchEvent takes over a downward drag past the touch slop when the
 * content can't scroll up, and onTouchEvent then moves the header by half the finger's distance.
 * While REFRESHING, touches go to the children until refreshComplete resets the state and the
 * margin.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container: a header (an OverView, its first such child) above the content (the
 * other child). Dragging down while the content is at its top pulls the header into sight; past
 * the header's height it asks to be released, and a release there shows loading and tells the
 * OnRefreshListener. refreshComplete() hides the header again.
 */
public class PullRefreshView extends LinearLayout {

    /**
     * The header that shows how far the pull has gone.
     */
    public abstract static class OverView extends FrameLayout {
        public OverView(Context context) {
            super(context);
        }

        public OverView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public OverView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public abstract void initAnimations();

        /**
         * Pulled far enough: releasing now refreshes.
         */
        public abstract void showReleaseHint();

        /**
         * Not far enough (again): pull further to refresh.
         */
        public abstract void showRefreshHint();

        public abstract void showLoading();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * IDLE: header hidden; PULLING: partly shown; RELEASE: pulled a full header height or more;
     * REFRESHING: held open until refreshComplete.
     */
    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private OverView overView;
    private View content;
    private OnRefreshListener onRefreshListener;
    private final int touchSlop;
    private int state = IDLE;
    /**
     * Y of the last ACTION_DOWN, recorded in either touch path; drag distances are measured from
     * it.
     */
    private float downY;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation lets the header's negative top margin pull the content up with it.
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void refreshComplete() {
        state = IDLE;
        setOverOffset(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first OverView child becomes the header and the first child not taken as the header
        // becomes the content; later children are ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (overView == null && child instanceof OverView) {
                overView = (OverView) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (overView != null) {
            overView.initAnimations();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resets the hidden margin only while IDLE, so a measure pass during a drag or refresh
        // keeps the current offset; it measures again after changing the margin.
        if (overView != null && state == IDLE) {
            LayoutParams lp = (LayoutParams) overView.getLayoutParams();
            if (lp.topMargin != -overView.getMeasuredHeight()) {
                lp.topMargin = -overView.getMeasuredHeight();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Shows offset pixels of the header (0 hides it).
     */
    private void setOverOffset(int offset) {
        if (overView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) overView.getLayoutParams();
        // Example: a 120 px header with offset 50 gets topMargin -70, showing its bottom 50 px.
        lp.topMargin = offset - overView.getMeasuredHeight();
        overView.setLayoutParams(lp);
    }

    private boolean contentAtTop() {
        // A null content counts as being at its top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (overView == null || state == REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Example: with touchSlop 16, a move 20 px below the down point is intercepted only if
            // the content can't scroll up.
            return ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overView == null || state == REFRESHING) {
            return super.onTouchEvent(event);
        }
        int height = overView.getMeasuredHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claiming the down keeps the following moves coming here when no child takes
                // them.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Upward drags clamp to 0; example: a drag 300 px down gives offset 150, which
                // with a 120 px header enters RELEASE.
                int offset = (int) Math.max(0, (event.getY() - downY) / 2);
                setOverOffset(offset);
                if (offset >= height && state != RELEASE) {
                    state = RELEASE;
                    overView.showReleaseHint();
                } else if (offset < height && state == RELEASE) {
                    state = PULLING;
                    overView.showRefreshHint();
                } else if (state == IDLE) {
                    state = PULLING;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE) {
                    state = REFRESHING;
                    // Holds the header fully shown while loading.
                    setOverOffset(height);
                    overView.showLoading();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    // Released short of RELEASE: hides the header and goes back to IDLE.
                    refreshComplete();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
