/*
 * View that draws a filled, antialiased circle in a single color, centered in its measured bounds.
 * onMeasure picks a square size and the radius from the measure modes, and onDraw uses that
 * radius. setColor swaps the paint color and redraws.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

public class SolidCircleView extends View {

    /**
     * Default size in dp, used when both measure modes are AT_MOST. initPaint converts it to
     * pixels in place.
     */
    private int diameter = 20;

    private Paint fillPaint;
    private int color = Color.parseColor("#fe751a");
    /**
     * Set only in onMeasure; it stays 0 until a measure pass takes one of the branches there.
     */
    private int radius;

    public SolidCircleView(Context context) {
        super(context);
        MethodBeat.i(6533);
        initPaint();
        MethodBeat.o(6533);
    }

    public SolidCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6534);
        initPaint();
        MethodBeat.o(6534);
    }

    public SolidCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6535);
        initPaint();
        MethodBeat.o(6535);
    }

    private void initPaint() {
        MethodBeat.i(6536);
        // Overwrites diameter with its pixel value, so this must run only once per instance, or
        // the value is scaled again. Example: 20 dp at density 2 gives 40 px.
        diameter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, diameter, getResources()
                .getDisplayMetrics());
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        MethodBeat.o(6536);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(6537);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both AT_MOST uses the default diameter. Only width AT_MOST gives a square of the height,
        // and only height AT_MOST a square of the width. Any other mix not handled below, such as
        // UNSPECIFIED, keeps super's size and leaves radius unchanged.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            radius = (int) (diameter * 1.0 / 2);
            setMeasuredDimension(diameter, diameter);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            radius = (int) (heightSize * 1.0 / 2);
            setMeasuredDimension(heightSize, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            radius = (int) (widthSize * 1.0 / 2);
            setMeasuredDimension(widthSize, widthSize);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // Both exact: the smaller side wins. Example: 300 x 200 gives a 200 px square and
            // radius 100.
            int length = Math.min(widthSize, heightSize);
            radius = (int) (length * 1.0 / 2);
            setMeasuredDimension(length, length);
        }
        MethodBeat.o(6537);
    }

    public void setColor(int color) {
        MethodBeat.i(6538);
        this.color = color;
        fillPaint.setColor(color);
        // The paint is shared with onDraw, so invalidating is enough for the next draw to use the
        // new color.
        invalidate();
        MethodBeat.o(6538);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(6539);
        super.onDraw(canvas);
        // The center uses integer halves of the measured size, so on an odd side it sits half a
        // pixel toward the top or left.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, fillPaint);
        MethodBeat.o(6539);
    }
}
