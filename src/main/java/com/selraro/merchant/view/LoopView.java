/*
 * Draws a wheel of text rows and turns it as the finger drags. The drag is kept in offset, and
 * each half row of drag moves selected by one through step, which wraps or stops at the ends
 * through indexAt. Release snaps back to the row and reports selected to the listener.
 * setArrayList must give items before the wheel can draw or take touches.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the items stand in rows, the middle row is the chosen one. Dragging turns the wheel; on
 * release it settles on the nearest row and tells the listener its index. Unless set not to loop, the list
 * wraps round.
 */
public class LoopView extends View {

    /** Told the index of the item the wheel settles on. */
    public interface LoopListener {
        void onItemSelected(int position);
    }

    /**
     * The measured height asks for room for this many rows.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<String> items = new ArrayList<>();

    private LoopListener listener;

    private boolean loop = true;

    /**
     * The text size in pixels, already scaled; rowHeight derives from it.
     */
    private float textSize;

    /**
     * Index into items of the row drawn at the centre.
     */
    private int selected;

    /** How far the wheel is dragged from the selected row, in pixels. */
    private float offset;

    /**
     * The finger's last y, so each move adds only the distance since the previous event.
     */
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every wheel starts at 16sp until setTextSize is called.
        setTextSize(16);
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setArrayList(List<String> items) {
        // A null list becomes empty, which turns drawing and touch off. The selection goes back to
        // 0 because the old index may not exist in the new list.
        this.items = items == null ? new ArrayList<String>() : items;
        selected = 0;
        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        // Out-of-range positions are ignored, and the current selection stays.
        if (position >= 0 && position < items.size()) {
            selected = position;
            invalidate();
        }
    }

    public void setTextSize(float sp) {
        // Converts sp to pixels with scaledDensity, so the user's font scale applies too.
        textSize = sp * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        requestLayout();
    }

    private float rowHeight() {
        // The row is 2.2 text heights. For example, 16sp at scaledDensity 2 gives 32px text,
        // 70.4px rows and a 352px wheel.
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent. The height asks for five rows, but resolveSize keeps it
        // within the parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    private int indexAt(int row) {
        int size = items.size();
        if (loop) {
            // The double modulo keeps negative rows in range: with 10 items, row -1 gives ((-1 %
            // 10) + 10) % 10 = 9. An empty list would divide by zero, so the callers check isEmpty
            // first.
            return ((row % size) + size) % size;
        }
        // Without looping, rows past either end map to -1, which means "draw nothing".
        return row >= 0 && row < size ? row : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        // Goes one row beyond the visible ones on each side (i from -3 to 3), so rows sliding in
        // during a drag are already drawn.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = indexAt(selected + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * row + offset;
            // Only the centre row at rest gets the dark colour; while dragging every row is grey.
            paint.setColor(i == 0 && offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            String text = items.get(index);
            // Centres the text across the width. Adding a third of the text size moves the
            // baseline down, so the glyphs sit about midway in the row.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, y + textSize / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each full row dragged moves the selection by one.
                while (offset > rowHeight() / 2) {
                    if (!step(-1)) {
                        // At a non-looping end the wheel stops there and drops the rest of the
                        // drag.
                        offset = 0;
                        break;
                    }
                    offset -= rowHeight();
                }
                while (offset < -rowHeight() / 2) {
                    if (!step(1)) {
                        offset = 0;
                        break;
                    }
                    offset += rowHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the selected row without animation. The listener is told even
                // when the selection did not change.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Returns false, and leaves selected alone, only when a non-looping list has no item in that
     * direction.
     */
    private boolean step(int delta) {
        int next = indexAt(selected + delta);
        if (next < 0) {
            return false;
        }
        selected = next;
        return true;
    }
}
