/*
 * A TextView that draws its text with optional drawables on the left and right and centres the
 * whole group horizontally itself instead of relying on gravity. onMeasure sizes the view from the
 * text bounds, the drawables' intrinsic sizes and their gaps. onDraw works out the same widths
 * again, shifts the canvas so the superclass draws the text in the right place, and then draws
 * each drawable itself, centred vertically. Both passes upper-case the text when allCaps is on, so
 * the measured glyphs match what is shown.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class DrawableButton extends TextView {

    /**
     * The drawables are drawn at their intrinsic size; the paddings are the gaps between each
     * drawable and the text.
     */
    private Drawable leftDrawable, rightDrawable;
    private int leftPadding, rightPadding;
    /**
     * Holds the text bounds; onMeasure and onDraw both reuse it.
     */
    private Rect textBounds;

    private boolean allCaps;

    public DrawableButton(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read only when attrs is not null, so the one-argument constructor starts with
     * no drawables, zero gaps and allCaps off. Left gravity is forced because onDraw positions the
     * text itself.
     */
    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(53693);
        if (attrs != null) {
            initAttributes(context, attrs);
        }
        textBounds = new Rect();
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        MethodBeat.o(53693);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        MethodBeat.i(53694);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.D, 0, 0);

        leftPadding = a.getDimensionPixelSize(R.styleable.G, 0);
        rightPadding = a.getDimensionPixelSize(R.styleable.I, 0);
        leftDrawable = a.getDrawable(R.styleable.F);
        rightDrawable = a.getDrawable(R.styleable.H);
        allCaps = a.getBoolean(R.styleable.E, false);

        // setAllCaps exists only from API 14; below that, the upper-casing happens only in
        // measurement and layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setAllCaps(allCaps);
        }

        a.recycle();
        MethodBeat.o(53694);
    }

    public void setTextAllCaps(boolean allCaps) {
        MethodBeat.i(53695);
        this.allCaps = allCaps;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setAllCaps(allCaps);
        }
        MethodBeat.o(53695);
    }

    /**
     * These setters only store the value; it takes effect on the next measure or draw pass.
     */
    public void setDrawableLeft(Drawable left) {
        this.leftDrawable = left;
    }

    public void setDrawableRight(Drawable right) {
        this.rightDrawable = right;
    }

    public void setDrawableLeftPadding(int padding) {
        this.leftPadding = padding;
    }

    public void setDrawableRightPadding(int padding) {
        this.rightPadding = padding;
    }

    /**
     * Worked example: a 200 px canvas, 80 px of text and a 20 px left drawable with an 8 px gap
     * give totalWidth 108 and startX 46. The drawable is drawn at 46 and the text starts at 46 +
     * 28 = 74.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(53696);
        String text = allCaps ? getText().toString().toUpperCase() : getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), textBounds);

        int totalWidth = textBounds.width();

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        if (leftDrawable != null) {
            totalWidth += leftPadding + leftDrawable.getIntrinsicWidth();
        }

        if (rightDrawable != null) {
            totalWidth += rightPadding + rightDrawable.getIntrinsicWidth();
        }

        int leftWidth = leftDrawable == null ? 0 : (leftPadding + leftDrawable.getIntrinsicWidth());
        // save and restore keep the shifts to the text alone, so the drawables below are placed in
        // unshifted coordinates. The first shift cancels the left padding the superclass adds, so
        // the text lands exactly at startX + leftWidth.
        canvas.save();
        //替代setGravity
        canvas.translate(-getPaddingLeft(), 0);
        int startX = (canvasWidth - totalWidth) / 2;
        canvas.translate(startX + leftWidth, 0);
        super.onDraw(canvas);
        canvas.restore();

        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            int y = (canvasHeight - leftDrawable.getIntrinsicHeight()) / 2;
            canvas.save();
            canvas.translate(startX, y);
            leftDrawable.draw(canvas);
            canvas.restore();
        }

        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            // The right drawable ends at the right edge of the centred group, which is
            // (canvasWidth + totalWidth) / 2.
            int x = (canvasWidth + totalWidth) / 2 - rightDrawable.getIntrinsicWidth();
            int y = (canvasHeight - rightDrawable.getIntrinsicHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            rightDrawable.draw(canvas);
            canvas.restore();
        }
        MethodBeat.o(53696);
    }

    /**
     * The desired height is the taller of the text and each drawable, plus the vertical padding.
     * For example, 14 px text with a 24 px icon and 6 px of padding top and bottom gives 36.
     * EXACTLY takes the parent's size, AT_MOST caps the desired size, and UNSPECIFIED uses it as
     * is.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(53697);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        String text = allCaps ? getText().toString().toUpperCase() : getText().toString();
        int desiredWidth = 0, desiredHeight = 0;

        getPaint().getTextBounds(text, 0, text.length(), textBounds);

        desiredWidth = textBounds.width() + getPaddingLeft() + getPaddingRight();
        desiredHeight = getPaddingTop() + getPaddingBottom() + textBounds.height();


        if (leftDrawable != null) {
            desiredWidth += leftPadding + leftDrawable.getIntrinsicWidth();
            if (leftDrawable.getIntrinsicHeight() > desiredHeight - getPaddingTop() - getPaddingBottom()) {
                desiredHeight = getPaddingTop() + leftDrawable.getIntrinsicHeight() + getPaddingBottom();
            }
        }

        if (rightDrawable != null) {
            desiredWidth += rightPadding + rightDrawable.getIntrinsicWidth();
            if (rightDrawable.getIntrinsicHeight() > desiredHeight - getPaddingTop() - getPaddingBottom()) {
                desiredHeight = getPaddingTop() + rightDrawable.getIntrinsicHeight() + getPaddingBottom();
            }
        }

        int finalWidth, finalHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            finalWidth = Math.min(desiredWidth, widthSize);
        } else {
            finalWidth = desiredWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            finalHeight = Math.min(desiredHeight, heightSize);
        } else {
            finalHeight = desiredHeight;
        }

        setMeasuredDimension(finalWidth, finalHeight);
        MethodBeat.o(53697);
    }
}
