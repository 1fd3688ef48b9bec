/*
 * Shrinks the font of a single-line text view so its text fits the width. Each text change and
 * each width change runs fitTextToWidth. It measures with a private copy of the view's paint,
 * starting from the size captured at construction, and steps down one pixel at a time to a floor
 * of minTextSize. It then applies the result converted to sp.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 单行文本框，文字过宽时缩小字体以适应宽度
 */
public class ZoomTextView extends TextView {
    /**
     *默认一行，居中，最小字符为8
     *
     * */
    private float minTextSize = 8;
    /**
     * Text size in pixels, read once at construction; later setTextSize calls from outside do not
     * change the size each fit starts from.
     */
    private float originalTextSize;
    /**
     * A separate paint used only for measuring, so trying sizes does not change the paint the view
     * draws with.
     */
    private Paint paint;

    public ZoomTextView(Context context) {
        this(context,null);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(53872);
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        setLines(1);
        initPaint();
        MethodBeat.o(53872);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        MethodBeat.i(53873);
        // Before the first layout getWidth is 0 and the fit is skipped; onSizeChanged covers that
        // case once a width is assigned.
        fitTextToWidth(text.toString(), getWidth());
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        MethodBeat.o(53873);
    }

    private void initPaint() {
        MethodBeat.i(53874);
        paint = new TextPaint();
        paint.set(this.getPaint());
        originalTextSize = this.getTextSize();
        MethodBeat.o(53874);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        MethodBeat.i(53875);
        // Only a width change triggers a new fit; a change in height alone leaves the size as it
        // is.
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
        MethodBeat.o(53875);
    }

    private void fitTextToWidth(String text, int viewWidth) {
        MethodBeat.i(53876);
        if (viewWidth > 0) {
            // Available width excludes padding; if the padding exceeds the view width, this goes
            // negative and the loop runs down to minTextSize.
            int textWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
            // Each fit restarts from the original size, so a short text set after a long one grows
            // back.
            float textSize = originalTextSize;
            paint.setTextSize(textSize);
            // 最小缩小到minTextSize的字体尺寸，大于这个尺寸则继续缩小，直到小于minTextSize才跳出循环
            while (paint.measureText(text) > textWidth) {
                // Sizes are tried 1 px apart: from 45, the loop measures 44, 43 and so on until
                // the text fits. Once the size reaches 8 or less it is pinned to 8 and the loop
                // stops, so minTextSize is treated as pixels here.
                textSize--;
                if (textSize <= minTextSize) {
                    textSize = minTextSize;
                    break;
                }
                paint.setTextSize(textSize);
            }
            // setTextSize(float) takes sp, so the pixel size is converted back: 40 px at
            // scaledDensity 3 becomes 13.33 sp, which renders as 40 px.
            this.setTextSize(pxToSp(getContext(), textSize));
        }
        MethodBeat.o(53876);
    }

    public static float pxToSp(Context context, float pxValue) {
        MethodBeat.i(53877);
        // scaledDensity includes the user's font scale, so dividing by it reverses the scaling
        // from sp to px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        float spValue = pxValue / fontScale;
        MethodBeat.o(53877);
        return spValue;
    }
}
