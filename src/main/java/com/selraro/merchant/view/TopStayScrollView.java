/*
 * A ScrollView that never scrolls on its own to bring a requested child rectangle into view.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *    不自动滚动到获得焦点的子视图，保持停留在当前位置
 */
public class TopStayScrollView extends ScrollView {

    public TopStayScrollView(Context context) {
        super(context);
    }

    public TopStayScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopStayScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ScrollView applies this delta when a child gains focus or asks to be shown. Returning 0
     * leaves the scroll position where it is.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
