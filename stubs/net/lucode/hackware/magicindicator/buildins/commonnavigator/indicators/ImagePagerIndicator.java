/*
 * Stand-in for ImagePagerIndicator, an indicator of the MagicIndicator build the app used (net.lucode.
 * hackware.magicindicator, served only by JitPack; this class is not in its public release). It draws a
 * mark under the selected title and slides it with the pager. The build's picture for each type is not
 * available, so each type draws a solid rounded bar in a colour of its own. Mode says how wide the mark is:
 * the title's width (0), its text's width (1) or a fixed width (2).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class ImagePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /** Bar colour per type (0 when none is set). */
    private static final int[] TYPE_COLORS = {0xFF2F80ED, 0xFFFF8C1A, 0xFFF5413D};

    private int mode = MODE_MATCH_EDGE;
    private int type;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    private final float barWidth;
    private final float barHeight;
    private final float bottomMargin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    private List<PositionData> positionDataList;
    private int position;
    private float positionOffset;

    public ImagePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        barWidth = 20 * density;
        barHeight = 3 * density;
        bottomMargin = 2 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /** Eases the bar's left edge as the pager moves. */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    /** Eases the bar's right edge as the pager moves. */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float leftOf(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() - barWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? data.contentLeft : data.left;
    }

    private float rightOf(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() + barWidth / 2;
        }
        return mode == MODE_WRAP_CONTENT ? data.contentRight : data.right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        int last = positionDataList.size() - 1;
        PositionData current = positionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = positionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float left = leftOf(current) + (leftOf(next) - leftOf(current)) * startInterpolator.getInterpolation(positionOffset);
        float right = rightOf(current) + (rightOf(next) - rightOf(current)) * endInterpolator.getInterpolation(positionOffset);
        float bottom = getHeight() - bottomMargin;
        barRect.set(left, bottom - barHeight, right, bottom);
        paint.setColor(TYPE_COLORS[type >= 0 && type < TYPE_COLORS.length ? type : 0]);
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, paint);
    }
}
