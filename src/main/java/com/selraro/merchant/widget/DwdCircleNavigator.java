/*
 * Draws a row of dots for MagicIndicator, one per page, centred in the view. The count, radius and
 * spacing setters request a new layout, and the two colour setters request a redraw.
 * onPageSelected moves the highlight, and the other pager callbacks do nothing, so the dots never
 * animate during a scroll.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A MagicIndicator navigator that draws one dot a page, centred, the current page's dot in its own colour.
 */
public class DwdCircleNavigator extends View implements IPagerNavigator {

    private int circleCount;

    private int radius;

    private int circleSpacing;

    private int circleColor;

    private int unselectedCircleColor;

    private int currentIndex;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DwdCircleNavigator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setUnselectedCircleColor(int unselectedCircleColor) {
        this.unselectedCircleColor = unselectedCircleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width of the whole row is the dot diameters plus the gaps between dots. With 3 dots,
        // radius 5 and spacing 10 that is 30 + 20 = 50, and the max keeps zero dots from giving a
        // negative gap.
        int total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        // Centre of the first dot: on a view 100 pixels wide it is (100 - 50) / 2 + 5 = 30, and
        // the next dots follow at 50 and 70.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? circleColor : unselectedCircleColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + circleSpacing;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // There is no bounds check: a position outside 0 to circleCount - 1 leaves every dot in
        // the unselected colour.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // This only redraws; a new page count must come through setCircleCount.
        invalidate();
    }
}
