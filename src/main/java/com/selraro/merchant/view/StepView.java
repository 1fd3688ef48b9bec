/*
 * Draws a row of step markers: evenly spaced circles joined by thin bars, with finished steps in
 * one color and the rest in another. The step just reached is drawn as a bitmap instead of a
 * circle. onDraw reads all layout values and colors from fields.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

public class StepView extends View {
    private Paint paint = new Paint();
    private int currentStep, stepCount, radius, iconRadius, startX, centerY, lineMargin,
            stepSpacing, activeColor, inactiveColor;
    private Bitmap currentIcon;

    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(6187);
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        int prevX, prevY, prevR;
        prevY = prevX = prevR = 0;
        for (int i = 0; i < stepCount; i++) {
            int cX = startX + i * stepSpacing, cY = centerY, cR;
            // Steps count from zero. With currentStep 2 and stepCount 4, indexes 0 and 1 take
            // activeColor and indexes 2 and 3 take inactiveColor.
            if (i < currentStep) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            // The step at index currentStep - 1 gets iconRadius and no circle, because its bitmap
            // is drawn later. In the example above that is index 1.
            if (i + 1 == currentStep) {
                cR = iconRadius;
            } else {
                cR = radius;
                canvas.drawCircle(cX, cY, cR, paint);
            }
            // The previous center starts at zero, so the first step draws no bar. Each bar is 2
            // pixels tall and is inset from both markers by their radius plus lineMargin. It takes
            // the current step's color, so the bar leading into index 2 is inactive.
            if (prevX != 0 && prevY != 0) {
                canvas.drawRect(prevX + prevR + lineMargin, prevY - 1,
                        cX - cR - lineMargin, cY + 1, paint);
            }
            // The icon is drawn after the bar so it sits on top. Its top-left corner is placed at
            // the center minus iconRadius.
            if (i + 1 == currentStep) {
                canvas.drawBitmap(currentIcon, cX - iconRadius, cY - iconRadius, paint);
            }
            prevX = cX;
            prevY = cY;
            prevR = cR;
        }
        MethodBeat.o(6187);
    }
}
