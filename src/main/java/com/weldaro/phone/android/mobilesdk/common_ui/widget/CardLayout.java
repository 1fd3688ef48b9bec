/*
 * A FrameLayout that can keep a fixed width-to-height ratio. It clips itself and its children to a
 * rectangle inset by its padding, with rounded corners when a radius is set. The ratio and radius
 * come from XML attributes or the two setters. onMeasure turns the ratio into measure specs,
 * onLayout rebuilds the clip path from the laid-out size, and draw masks everything already drawn
 * with that path. The mask works by compositing an offscreen layer with DST_IN, so the view puts
 * itself on its own hardware or software layer when it is built.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 可以设置带圆角的FrameLayout
 *
 */
public class CardLayout extends FrameLayout {

    /**
     * Ratio terms; aspect sizing is off while aspectWidth is 0 or below, and whenever it is
     * positive aspectHeight is used as a divisor by the helpers at the bottom.
     */
    private float aspectWidth = 0;
    private float aspectHeight = 0;

    /**
     * Corner radius in pixels; 0 or below gives a plain rectangle path.
     */
    private float cornerRadius = 0;

    /**
     * Content bounds minus padding, and the path built from them in onLayout; draw uses the path
     * as the mask shape.
     */
    private RectF rect = new RectF();
    private Path clipPath = new Path();
    /**
     * maskPaint composites the mask layer with DST_IN, contentPaint fills the path fully opaque so
     * the mask keeps those pixels whole, and layerPaint goes with the view's own layer.
     */
    private Paint maskPaint = new Paint();
    private Paint contentPaint = new Paint();

    private Paint layerPaint = new Paint();

    public CardLayout(Context context) {
        super(context);
        MethodBeat.i(53670);
        initAttributes(context, null);
        MethodBeat.o(53670);
    }

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(53671);
        initAttributes(context, attrs);
        MethodBeat.o(53671);
    }

    public CardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(53672);
        initAttributes(context, attrs);
        MethodBeat.o(53672);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        MethodBeat.i(53673);
        initAttributes(context, attrs);
        MethodBeat.o(53673);
    }

    /**
     * Ratio and radius each default to 0 when the attribute is absent. The TypedArray is recycled
     * as soon as the three values are read, and only the paints and layer are set up after that.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        MethodBeat.i(53674);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.w);

        aspectWidth = a.getFloat(R.styleable.z, 0);
        aspectHeight = a.getFloat(R.styleable.y, 0);

        cornerRadius = a.getDimension(R.styleable.x, 0f);

        a.recycle();

        contentPaint.setAntiAlias(true);
        contentPaint.setColor(0xFFFFFFFF);

        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        layerPaint.setAntiAlias(true);

        // With its own layer, the DST_IN mask in draw acts on this view's pixels only, not on what
        // the parent drew underneath. The layer kind follows whether hardware acceleration is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(isHardwareAccelerated() ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, layerPaint);
        }
        MethodBeat.o(53674);
    }

    /**
     * The ratio only affects measurement, so a layout pass is enough and no invalidate is needed.
     */
    public void setAspectRatio(float width, float height) {
        MethodBeat.i(53675);
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
        MethodBeat.o(53675);
    }

    /**
     * 单位是PX
     *
     * @param cornerRadius
     */
    public void setCornerRadius(float cornerRadius) {
        // requestLayout is needed as well as invalidate because the clip path is only rebuilt in
        // onLayout; a redraw alone would keep the old corners.
        MethodBeat.i(53676);
        this.cornerRadius = cornerRadius;
        requestLayout();
        invalidate();
        MethodBeat.o(53676);
    }

    /**
     * With a ratio set, a dimension fixed by the parent drives the other one. For example, 16:9
     * with width EXACTLY 320 gives height round(320 * 9 / 16) = 180. getLayoutParams() is read
     * here, so the view must have layout params once the ratio is on.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(53677);
        if (aspectWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            boolean wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
            boolean wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
            boolean wrapContent = wrapWidth && wrapHeight;
            // Derived specs are EXACTLY unless both layout params are wrap_content, in which case
            // they stay AT_MOST and children may measure smaller.
            int mode = wrapContent ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;

            // Both sides are fixed by the parent, so the ratio is ignored.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            } else if (widthMode == MeasureSpec.EXACTLY) {
                int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeightForWidth(widthSize), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);

            } else if (heightMode == MeasureSpec.EXACTLY) {
                int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidthForHeight(heightSize), MeasureSpec.EXACTLY);
                super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);

            } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                int widthForHeight = getWidthForHeight(heightSize);
                int heightForWidth = getHeightForWidth(widthSize);

                int maxWidth = Math.min(widthSize, widthForHeight);
                int maxHeight = Math.min(heightForWidth, heightSize);

                maxWidth = MeasureSpec.makeMeasureSpec(maxWidth, mode);
                maxHeight = MeasureSpec.makeMeasureSpec(maxHeight, mode);

                super.onMeasure(maxWidth, maxHeight);
                // In wrap mode the children may come out smaller or out of ratio, so each side
                // grows to what the other needs. A 100 x 100 result at 16:9 becomes 178 x 100.
                if (wrapContent) {
                    int currWidth = getMeasuredWidth();
                    int currHeight = getMeasuredHeight();
                    setMeasuredDimension(
                            Math.max(currWidth, getWidthForHeight(currHeight)),
                            Math.max(currHeight, getHeightForWidth(currWidth)));
                }
            } else {
                // Only AT_MOST/UNSPECIFIED mixes or UNSPECIFIED on both sides reach here. An
                // AT_MOST side keeps its size and the other side is derived from it, so at most
                // one of the two blocks runs. With both UNSPECIFIED, the parent's specs pass
                // through unchanged.
                int newWidthMode = widthMode;
                int newHeightMode = heightMode;

                int newWidthMeasureSpec = widthMeasureSpec;
                int newHeightMeasureSpec = heightMeasureSpec;

                if (widthMode == MeasureSpec.AT_MOST) {
                    newWidthMode = wrapContent ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                    newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, newWidthMode);

                    newHeightMode = wrapContent ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeightForWidth(widthSize), newHeightMode);
                }

                if (heightMode == MeasureSpec.AT_MOST) {
                    newHeightMode = wrapContent ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, newHeightMode);

                    newWidthMode = wrapContent ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                    newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidthForHeight(heightSize), newWidthMode);
                }
                super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
                if (wrapContent) {
                    int currWidth = getMeasuredWidth();
                    int currHeight = getMeasuredHeight();
                    setMeasuredDimension(
                            Math.max(currWidth, getWidthForHeight(currHeight)),
                            Math.max(currHeight, getHeightForWidth(currWidth)));
                }
            }
        }
        MethodBeat.o(53677);
    }

    /**
     * Rebuilt after every layout because the path depends on the current size and padding; reset
     * drops the previous shape before the new one is added.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        MethodBeat.i(53678);
        super.onLayout(changed, l, t, r, b);

        rect.set(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()
        );
        clipPath.reset();
        if (cornerRadius > 0) {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            clipPath.addRect(rect, Path.Direction.CW);
        }
        MethodBeat.o(53678);
    }

    /**
     * Background and children are drawn first. Then a layer holding only the filled path is
     * composited with DST_IN, which clears pixels outside the path and leaves those inside as they
     * were; this is what cuts the corners.
     */
    @Override
    public void draw(Canvas canvas) {
        MethodBeat.i(53679);
        super.draw(canvas);
        // 4: layer with alpha channel
        int saveCount = canvas.saveLayer(null, maskPaint, 4);
        canvas.drawPath(clipPath, contentPaint);
        canvas.restoreToCount(saveCount);
        MethodBeat.o(53679);
    }

    /**
     * The draw filter sets the anti-alias flag on every paint used while the children draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        MethodBeat.i(53680);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
        super.dispatchDraw(canvas);
        MethodBeat.o(53680);
    }

    /**
     * Rounds to the nearest pixel; height 90 at 16:9 gives round(160.0) = 160.
     */
    private int getWidthForHeight(int height) {
        MethodBeat.i(53681);
        int res = Math.round(height * aspectWidth / aspectHeight);
        MethodBeat.o(53681);
        return res;
    }

    /**
     * Inverse of getWidthForHeight; width 100 at 16:9 gives round(56.25) = 56.
     */
    private int getHeightForWidth(int width) {
        MethodBeat.i(53682);
        int res = Math.round(width * aspectHeight / aspectWidth);
        MethodBeat.o(53682);
        return res;
    }
}
