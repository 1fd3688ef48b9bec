/*
 * Takes each cell's gaps from a GridSpacingItemDecoration, for layout in getItemOffsets and again
 * in onDraw, so the painted strips match the space the grid leaves. onDraw runs before the
 * children draw and fills each child's four gaps with the colour resolved once from colorRes.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of the given width and colour between the cells of a grid of spanCount columns; with
 * includeEdge the outer edges get them too.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final GridSpacingItemDecoration spacing;
    private final Paint paint = new Paint();
    private final int dividerWidth;
    /**
     * Reused for every child on every frame, so drawing creates no new objects.
     */
    private final Rect offsets = new Rect();

    public GridDividerItemDecoration(Context context, int spanCount, int dividerWidth, int colorRes, boolean includeEdge) {
        this.spacing = new GridSpacingItemDecoration(spanCount, dividerWidth, includeEdge);
        this.dividerWidth = dividerWidth;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        spacing.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getItemOffsets sets some sides only for some cells, so the shared rect starts empty.
            offsets.setEmpty();
            spacing.getItemOffsets(offsets, child, parent, state);
            // The top and bottom are pushed out by the gaps so the left and right strips also fill
            // the corners; the top and bottom strips span only the child's width.
            int top = child.getTop() - offsets.top;
            int bottom = child.getBottom() + offsets.bottom;
            c.drawRect(child.getLeft() - offsets.left, top, child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), top, child.getRight() + offsets.right, bottom, paint);
            c.drawRect(child.getLeft(), top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, paint);
        }
    }
}
