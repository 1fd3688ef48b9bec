/*
 * Stand-in for flexbox-layout's FlexboxLayoutManager (com.google.android.flexbox). The served 3.x extends the
 * androidx RecyclerView and the support-library 1.x/0.3.x are not served, so the manager is written here on the
 * support RecyclerView: it lays the items out in rows (or columns) that wrap when full, shares a row's
 * leftover space by the items' flex grow, places the rows as justify-content and align-items say, and
 * scrolls along the wrapping axis.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    /** Flex directions. */
    private static final int ROW = 0;
    private static final int ROW_REVERSE = 1;
    private static final int COLUMN = 2;
    private static final int COLUMN_REVERSE = 3;
    /** Flex wraps. */
    private static final int NOWRAP = 0;
    private static final int WRAP = 1;
    /** Justify-content values. */
    private static final int FLEX_START = 0;
    private static final int FLEX_END = 1;
    private static final int CENTER = 2;
    private static final int SPACE_BETWEEN = 3;
    private static final int SPACE_AROUND = 4;
    /** Align-items values (FLEX_START, FLEX_END and CENTER as above). */
    private static final int BASELINE = 3;
    private static final int STRETCH = 4;

    private int flexDirection = ROW;
    private int flexWrap = WRAP;
    private int justifyContent = FLEX_START;
    private int alignItems = STRETCH;

    /** How far the content is scrolled along the wrapping axis, and how long it is. */
    private int scrollOffset;
    private int contentLength;

    public FlexboxLayoutManager() {
    }

    public void setFlexDirection(int flexDirection) {
        if (this.flexDirection != flexDirection) {
            this.flexDirection = flexDirection;
            requestLayout();
        }
    }

    /**
     * Any value but NOWRAP wraps as WRAP does, whereas flexbox-layout's manager throws
     * UnsupportedOperationException for WRAP_REVERSE.
     */
    public void setFlexWrap(int flexWrap) {
        if (this.flexWrap != flexWrap) {
            this.flexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (this.justifyContent != justifyContent) {
            this.justifyContent = justifyContent;
            requestLayout();
        }
    }

    public void setAlignItems(int alignItems) {
        if (this.alignItems != alignItems) {
            this.alignItems = alignItems;
            requestLayout();
        }
    }

    private boolean isMainAxisHorizontal() {
        return flexDirection == ROW || flexDirection == ROW_REVERSE;
    }

    private boolean isReversed() {
        return flexDirection == ROW_REVERSE || flexDirection == COLUMN_REVERSE;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return isMainAxisHorizontal();
    }

    @Override
    public boolean canScrollHorizontally() {
        return !isMainAxisHorizontal();
    }

    /** One line of items: their views, sizes along the main axis and the line's cross size. */
    private static final class FlexLine {
        final List<View> views = new ArrayList<>();
        final List<Integer> mainSizes = new ArrayList<>();
        int mainSize;
        int crossSize;
        float totalGrow;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            scrollOffset = 0;
            contentLength = 0;
            return;
        }
        boolean horizontal = isMainAxisHorizontal();
        int mainLimit = horizontal
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // While measuring with no bound along the main axis, nothing wraps.
        boolean unbounded = (horizontal ? getWidthMode() : getHeightMode()) == View.MeasureSpec.UNSPECIFIED;

        List<FlexLine> lines = new ArrayList<>();
        FlexLine line = new FlexLine();
        // Every item is bound, attached and laid out here, whether it shows or not, and scrolling
        // only offsets them; flexbox-layout's manager adds only the views that show and recycles
        // the rest.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int main = horizontal
                    ? getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
                    : getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            int cross = horizontal
                    ? getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
                    : getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            if (flexWrap != NOWRAP && !unbounded && !line.views.isEmpty() && line.mainSize + main > mainLimit) {
                lines.add(line);
                line = new FlexLine();
            }
            line.views.add(view);
            line.mainSizes.add(main);
            line.mainSize += main;
            line.crossSize = Math.max(line.crossSize, cross);
            line.totalGrow += Math.max(0f, lp.getFlexGrow());
        }
        lines.add(line);

        int crossStart = horizontal ? getPaddingTop() : getPaddingLeft();
        int crossPosition = crossStart - scrollOffset;
        for (FlexLine flexLine : lines) {
            layoutLine(flexLine, horizontal, mainLimit, unbounded, crossPosition);
            crossPosition += flexLine.crossSize;
        }
        contentLength = crossPosition + scrollOffset - crossStart;
        int visible = horizontal
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int maxOffset = Math.max(0, contentLength - visible);
        if (scrollOffset > maxOffset) {
            int shift = scrollOffset - maxOffset;
            scrollOffset = maxOffset;
            if (horizontal) {
                offsetChildrenVertical(shift);
            } else {
                offsetChildrenHorizontal(shift);
            }
        }
    }

    private void layoutLine(FlexLine line, boolean horizontal, int mainLimit, boolean unbounded, int crossPosition) {
        int count = line.views.size();
        // A line overflows only when it holds a single item or nothing wraps, and then free is
        // negative and no item shrinks; flexbox-layout shrinks items by their flex shrink, which
        // is 1 unless set.
        int free = unbounded ? 0 : mainLimit - line.mainSize;
        boolean grow = free > 0 && line.totalGrow > 0f;
        int[] sizes = new int[count];
        int used = 0;
        for (int i = 0; i < count; i++) {
            int size = line.mainSizes.get(i);
            if (grow) {
                LayoutParams lp = (LayoutParams) line.views.get(i).getLayoutParams();
                size += (int) (free * Math.max(0f, lp.getFlexGrow()) / line.totalGrow);
            }
            sizes[i] = size;
            used += size;
        }
        int leftover = unbounded ? 0 : Math.max(0, mainLimit - used);
        float start = 0f;
        float gap = 0f;
        if (justifyContent == FLEX_END) {
            start = leftover;
        } else if (justifyContent == CENTER) {
            start = leftover / 2f;
        } else if (justifyContent == SPACE_BETWEEN && count > 1) {
            gap = leftover / (float) (count - 1);
        } else if (justifyContent == SPACE_AROUND) {
            gap = leftover / (float) count;
            start = gap / 2f;
        }
        int mainStart = horizontal ? getPaddingLeft() : getPaddingTop();
        float position = start;
        for (int j = 0; j < count; j++) {
            // Reverse directions only reverse the order here, and positions still run from the
            // left or top padding, so FLEX_START packs there; in flexbox-layout ROW_REVERSE and
            // COLUMN_REVERSE start from the right or bottom edge.
            int i = isReversed() ? count - 1 - j : j;
            View view = line.views.get(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int mainMargins = horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int crossMargins = horizontal ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int mainSize = sizes[i] - mainMargins;
            int crossSize = horizontal ? getDecoratedMeasuredHeight(view) : getDecoratedMeasuredWidth(view);
            if (alignItems == STRETCH) {
                crossSize = line.crossSize - crossMargins;
            }
            if (mainSize != (horizontal ? getDecoratedMeasuredWidth(view) : getDecoratedMeasuredHeight(view))
                    || crossSize != (horizontal ? getDecoratedMeasuredHeight(view) : getDecoratedMeasuredWidth(view))) {
                int width = horizontal ? mainSize : crossSize;
                int height = horizontal ? crossSize : mainSize;
                view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            }
            // BASELINE gets no case here and places items like FLEX_START, at the line's cross
            // start, whereas flexbox-layout lines up the items' baselines.
            int crossOffset = 0;
            int crossFree = line.crossSize - crossMargins - crossSize;
            if (alignItems == FLEX_END) {
                crossOffset = crossFree;
            } else if (alignItems == CENTER) {
                crossOffset = crossFree / 2;
            }
            int mainPos = mainStart + (int) position;
            int crossPos = crossPosition + crossOffset;
            if (horizontal) {
                int left = mainPos + lp.leftMargin;
                int top = crossPos + lp.topMargin;
                layoutDecorated(view, left, top, left + mainSize, top + crossSize);
            } else {
                int top = mainPos + lp.topMargin;
                int left = crossPos + lp.leftMargin;
                layoutDecorated(view, left, top, left + crossSize, top + mainSize);
            }
            position += sizes[i] + gap;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, getHeight() - getPaddingTop() - getPaddingBottom(), true);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, getWidth() - getPaddingLeft() - getPaddingRight(), false);
    }

    private int scrollBy(int delta, int visible, boolean vertical) {
        int maxOffset = Math.max(0, contentLength - visible);
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + delta));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        if (vertical) {
            offsetChildrenVertical(-consumed);
        } else {
            offsetChildrenHorizontal(-consumed);
        }
        return consumed;
    }

    /** An item's layout params, with its flex grow. */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        private float flexGrow;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        /** How much of its line's leftover space the item takes, against the other items' grow. */
        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}
