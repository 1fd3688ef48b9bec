/*
 * Draws one path with a single reused Paint. The fill pass runs first and the stroke pass is drawn
 * on top of it, and each pass is skipped when its colour is transparent.
 */
package com.selraro.merchant.weex.extend.component.svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Draws one SVG shape: a fill and a stroke of the same path.
 */
class WXSvgShapeView extends View {

    Path path = new Path();
    int fill = Color.TRANSPARENT;
    int stroke = Color.TRANSPARENT;
    float strokeWidth = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    WXSvgShapeView(Context context) {
        super(context);
    }

    static int parseColor(String color, int fallback) {
        try {
            // null and "none" map to transparent, which onDraw treats as off; a string that
            // Color.parseColor rejects returns the fallback instead.
            return color == null || "none".equals(color) ? Color.TRANSPARENT : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A colour that is exactly Color.TRANSPARENT is skipped the same way, even when it comes
        // from a parsed string such as #00000000.
        if (fill != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            canvas.drawPath(path, paint);
        }
        if (stroke != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(stroke);
            canvas.drawPath(path, paint);
        }
    }
}
