/*
 * Makes a RecyclerView report the full height of all its rows. Only the height it is measured with
 * is replaced, so a parent scroll view or list header does all the scrolling.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that measures to the full height of all its items, so it can sit inside a list
 * header or a scroll view and never scrolls by itself (as FullDisplayGridView does for grids).
 */
public class FullDisplayRecycleView extends RecyclerView {
    public FullDisplayRecycleView(Context context) {
        super(context);
    }

    public FullDisplayRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDisplayRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The width spec from the parent passes through unchanged. The height spec the parent offered
     * is dropped entirely, so the view always sizes to its content, however little room the parent
     * gave it.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The largest size MeasureSpec can carry, with AT_MOST: every row gets laid out.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
