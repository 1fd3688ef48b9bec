/*
 * Draws a single-column picker wheel and turns vertical drags into a selection. The adapter
 * supplies the count and the items; currentItem is the middle row, and scrollOffset is the number
 * of pixels dragged since touch-down. onDraw renders the rows around currentItem, shifted by that
 * offset. On release, onTouchEvent rounds the offset to whole rows and hands the new index to
 * select, which wraps or clamps it and notifies the listener.
 */
package com.selraro.lib.dui.widget.wheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.selraro.lib.dui.widget.wheel.adapter.WheelAdapter;

/**
 * One column of a picker: its items in rows, the selected one in the middle between two lines.
 * Dragging moves the items; on release the nearest row becomes the selection.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    /**
     * Kept within 0..count-1 by clamp or by the cyclic wrap; 0 when there are no items.
     */
    private int currentItem;
    private boolean cyclic;
    private String label;
    private float lineSpacingMultiplier = 2.0f;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Pixels dragged since the last release, positive when the finger moves up; reset to 0 once
     * the drag ends.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(textSize);
        outPaint.setColor(Color.parseColor("#A8A8A8"));
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        dividerPaint.setStrokeWidth(1);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = clamp(currentItem);
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Values below 1 are ignored, so rows are never shorter than the text.
        if (lineSpacingMultiplier >= 1.0f) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = count();
        if (count <= 0) {
            return 0;
        }
        // Example: with 10 items, -3 becomes 0 and 12 becomes 9.
        return Math.max(0, Math.min(index, count - 1));
    }

    private float itemHeight() {
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // Example: a font with ascent -15 and descent 5 at the default 2.0 gives rows 40 px tall.
        return (metrics.descent - metrics.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall, e.g. 200 px for 40 px rows; resolveSize lets the parent's constraints
        // cut it down.
        int height = (int) (itemHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemHeight = itemHeight();
        float centerTop = (getHeight() - itemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, dividerPaint);
        if (count <= 0) {
            return;
        }
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        // Ascent is negative, so this baseline centres the glyphs vertically within the middle
        // row.
        float baseline = centerTop + (itemHeight - metrics.ascent - metrics.descent) / 2;
        int shift = (int) (scrollOffset / itemHeight);
        // Example: with 40 px rows, offset 100 gives shift 2 and partial 20; offset -100 gives -2
        // and -20, because the cast truncates toward zero.
        float partial = scrollOffset - shift * itemHeight;
        // Three rows on each side, one more than the two visible, so rows sliding in at the edges
        // are drawn too.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + shift + row;
            if (cyclic) {
                // Wraps negatives as well, e.g. index -1 with 10 items becomes 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = baseline + row * itemHeight - partial;
            String text = String.valueOf(adapter.getItem(index));
            if (label != null) {
                text = text + label;
            }
            // The dark paint goes to the middle row only while the wheel is at rest.
            canvas.drawText(text, getWidth() / 2f, y, row == 0 && partial == 0 ? centerPaint : outPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true claims the gesture, so MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: offset 70 with 40 px rows is 1.75, rounded to 2 rows forward.
                int steps = Math.round(scrollOffset / itemHeight());
                scrollOffset = 0;
                select(currentItem + steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int index) {
        int count = count();
        if (count > 0) {
            currentItem = cyclic ? ((index % count) + count) % count : clamp(index);
        }
        invalidate();
        if (onItemSelectedListener != null) {
            // Fires on every release, even when the index did not change or there are no items.
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
