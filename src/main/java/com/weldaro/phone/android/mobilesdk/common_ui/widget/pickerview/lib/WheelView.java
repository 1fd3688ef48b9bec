/*
 * Turns touch into a float position. Drags move it directly; a release or a fling hands it to
 * settle, which animates to a whole item and then updates currentItem. The gesture detector, the
 * animator and onDraw share position, while currentItem changes only when a settle finishes or a
 * caller sets it. onDraw paints the rows around position and centres the nearest one between two
 * lines, with cyclic wrap done by normalize. A missing or empty adapter draws only the lines.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.adapter.ArrayWheelAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.listener.OnItemSelectedListener;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.model.IPickerViewData;

/**
 * A wheel of items scrolled up and down by drag and fling; the item between the two lines in the
 * middle is the current one. A cyclic wheel wraps around its ends. When the wheel settles on
 * another item after the user moved it, the OnItemSelectedListener is told its index. Items that
 * are IPickerViewData show their getPickerViewText(). An options wheel shows each item's text
 * alone; a wheel that is not one shows its label after the current item (a time wheel's unit).
 */
public class WheelView extends View {
    /**
     * Rows shown when the height is not fixed; onDraw also uses it to decide how many rows to draw
     * around the middle.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final GestureDetector gestureDetector;
    /**
     * Row height, 2.2 times the 18sp text size; positions convert to pixels through it.
     */
    private final float itemHeight;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private boolean isOptions;
    private String label;
    private int currentItem;
    /** Position in items, fractional while moving. */
    private float position;
    /**
     * Set by a fling so the release that follows does not start a second settle.
     */
    private boolean flung;
    /**
     * The running settle, cancelled by a new touch or by setCurrentItem.
     */
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xff2a2a2a);
        outPaint.setTextSize(textSize * 0.9f);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xffa8a8a8);
        dividerPaint.setColor(0xffd5d5d5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = textSize * 2.2f;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a settle in progress and leaves position where it was, so the drag
                // continues from there.
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which brings later items toward
                // the middle; non-cyclic wheels stop at the first and last item.
                position = clamp(position + distanceY / itemHeight);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                // A fling of -2000 px/s with 100 px rows carries 3 items further before rounding.
                settle(-velocityY / itemHeight * 0.15f);
                return true;
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps currentItem inside the new item count; an empty adapter gives 0.
        currentItem = Math.max(0, Math.min(currentItem, itemCount() - 1));
        position = currentItem;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Shows the item at once, without telling the listener.
     */
    public void setCurrentItem(int index) {
        // A running settle would otherwise finish later and overwrite the new position.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        currentItem = index;
        position = index;
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Cyclic positions may run past either end; normalize wraps them when drawing and settling.
     */
    private float clamp(float value) {
        if (cyclic || itemCount() == 0) {
            return value;
        }
        return Math.max(0, Math.min(value, itemCount() - 1));
    }

    private int normalize(int index) {
        int count = itemCount();
        // Java's % keeps the sign, so count is added back; with 10 items, -1 becomes 9 and 12
        // becomes 2.
        return count == 0 ? 0 : ((index % count) + count) % count;
    }

    private void settle(float extra) {
        if (itemCount() == 0) {
            return;
        }
        // Rounds to the nearest whole item, which for a non-cyclic wheel also stops at the ends.
        final float target = clamp(Math.round(position + extra));
        settleAnimator = ValueAnimator.ofFloat(position, target);
        // Longer travel takes longer: 3 items take 270 ms, and anything past 11.25 items is held
        // to 600 ms.
        settleAnimator.setDuration((long) Math.min(600, 150 + 40 * Math.abs(target - position)));
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // Kept per animation because cancel() also ends the animator, and a cancelled settle
            // must not select anything.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // A cyclic target past either end is wrapped so position and currentItem stay
                // within the items.
                int index = normalize(Math.round(target));
                position = index;
                invalidate();
                // The listener hears only real changes, and never hears setCurrentItem.
                if (index != currentItem) {
                    currentItem = index;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(index);
                    }
                }
            }
        });
        settleAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            flung = false;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A plain release snaps to the nearest item; after a fling, onFling has already started
        // the settle.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            settle(0);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        // Uses the given height only when it is exact; otherwise the height is five rows.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(width, height);
    }

    private String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // Draws three rows on each side of the middle plus one more, so partly scrolled rows at
        // the edges are drawn; at position 4.4, rows 1 to 8 are drawn and row 4 is the centre.
        int half = VISIBLE_ITEMS / 2 + 1;
        int first = (int) Math.floor(position) - half;
        for (int k = first; k <= first + 2 * half + 1; k++) {
            if (!cyclic && (k < 0 || k >= count)) {
                continue;
            }
            float y = centerY + (k - position) * itemHeight;
            boolean center = Math.abs(k - position) < 0.5f;
            Paint paint = center ? centerPaint : outPaint;
            String text = textOf(adapter.getItem(normalize(k)));
            if (center && !isOptions && label != null) {
                text = text + label;
            }
            // ascent is negative, so this puts the text's vertical middle on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }
}
