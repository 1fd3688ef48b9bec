/*
 * After the normal children are drawn, draws a copy of the current section row over the top of the
 * list. dispatchDraw finds the nearest section row at or above the first visible item and builds a
 * fresh view for it from the adapter. It shifts that copy up when the next section row reaches it,
 * and can add a shadow strip beneath it.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows (the view types the adapter calls pinned) stay drawn at the top while the
 * rows of their section scroll under them, with an optional shadow below.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that tells which of its view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isViewTypePinned(int viewType);
    }

    private boolean shadowVisible = true;

    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.parseColor("#40000000"), Color.TRANSPARENT});

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // Positions outside the adapter, such as footer rows past the end, count as not pinned.
        return adapter instanceof PinnedSectionListAdapter && position >= 0 && position < adapter.getCount()
                && ((PinnedSectionListAdapter) adapter).isViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // Positions are counted without header views, so a negative value means a header is still
        // showing and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || getChildCount() == 0) {
            return;
        }
        // ListView wraps its adapter once headers or footers are added, so the wrapper is removed
        // to reach the adapter that knows about sections.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // Nothing is pinned when there is no section row above, or when the first visible row is
        // itself the section row and is still fully shown.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // Built afresh on each draw, so it always shows the adapter's current data.
        View pinnedView = adapter.getView(section, null, this);
        {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The copy is measured to the list's inner width at its natural height, then laid out
            // at the origin, because it is drawn through the canvas and never added as a child.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        }
        // The next section row pushes the pinned one up as it arrives.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop();
                // Only the first section row below is checked. With a pinned height of 60 and that
                // row's top at 40, offset becomes -20, so the copy slides 20 pixels up.
                if (top < pinnedView.getHeight()) {
                    offset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        // restoreToCount undoes the translation so later drawing is not shifted.
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // The shadow is 8 pixels tall, placed just under the copy.
            shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + 8);
            shadow.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
