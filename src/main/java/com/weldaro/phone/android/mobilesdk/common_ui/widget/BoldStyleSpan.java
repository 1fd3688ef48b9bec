/*
 * Bolds text by changing the TextPaint each time it is drawn; as an UpdateAppearance span it makes
 * the text redraw when it is applied.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Draws its text bold whatever the font: fake bold, thickened by a stroke of strokeWidth pixels
 * when that is above 0.
 */
public class BoldStyleSpan extends CharacterStyle implements UpdateAppearance {
    private final int strokeWidth;

    public BoldStyleSpan(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
        // A width of 0 or less applies fake bold alone, leaving the paint's style and stroke width
        // as they were.
        if (strokeWidth > 0) {
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setStrokeWidth(strokeWidth);
        }
    }
}
