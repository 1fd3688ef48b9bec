/*
 * Draws a rounded horizontal progress bar behind whatever children the layout holds. Colours,
 * progress, maximum and stroke width come from styled attributes in the constructor. onMeasure
 * fixes the width and height, and from them the line's end inset halfHeight. onDraw then draws a
 * full-width background line and a progress line whose length is progress/maxProgress of the
 * width. setMaxProgress and setCurrentProgress change the values and redraw.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.weldaro.phone.android.mobilesdk.common_ui.R;

/**
 * Tip:
 * 1、如果宽度不是确定值，那么会给定一个默认宽度（屏幕宽度的70%）
 * 2、高度取测量高度与所有child的高度值中的最大值
 */
public class HorizontalProgressView extends RelativeLayout {

    private Paint backgroundPaint;
    private Paint progressPaint;

    private int bgColor;
    private int progressColor;

    //默认背景线条的颜色
    private int defaultBgColor = Color.parseColor("#f0f1f2");
    //默认进度的颜色
    private int defaultProgressColor = Color.parseColor("#ffe400");
    //默认总值，也就是最大进度
    private int maxProgress = 1000;
    //view的宽高、线条宽度
    private int width, height, defaultWidth, defaultStrokeWidth, strokeWidth, halfHeight, centerY, maxChildHeight;
    //当前进度
    private int progress;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //默认宽高
        defaultWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7);
        defaultStrokeWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        // A ViewGroup skips onDraw unless this flag is cleared, so without it neither line would
        // be drawn.
        setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.W);
        bgColor = ta.getColor(R.styleable.X, defaultBgColor);
        progressColor = ta.getColor(R.styleable.aa, defaultProgressColor);
        progress = ta.getInt(R.styleable.Y, 0);
        maxProgress = ta.getInt(R.styleable.Z, 1000);
        strokeWidth = (int) ta.getDimension(R.styleable.ab, defaultStrokeWidth);
        // Clamps an attribute progress above the maximum down to it; negative values are kept as
        // given.
        progress = Math.min(progress, maxProgress);
        ta.recycle();
        initPaints(context);
    }


    private void initPaints(Context context) {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both paints start at the 14dp default; the attribute stroke width replaces it in
        // updateStrokeWidth once a height has been measured.
        backgroundPaint.setStrokeWidth(defaultStrokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(bgColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(defaultStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring through the parent first gives the children their measured heights, which
        // findMaxChildHeight reads below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // Example: on a 1080px-wide screen a width that is not exact becomes 756px.
            widthValue = defaultWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            // With an AT_MOST height it starts at 14dp (42px at density 3) and can only grow to
            // fit the tallest child.
            heightValue = defaultStrokeWidth;
        }
        heightValue = Math.max(heightValue, measureChildHeight());
        System.out.println("width:" + widthValue + "  height:" + heightValue);
        width = widthValue;
        height = heightValue;
        // halfHeight is both the line's vertical centre and its inset from each end, so the round
        // caps, which reach half the stroke width past the end points, stay inside the view while
        // the stroke is no thicker than the height.
        halfHeight = height / 2;
        centerY = halfHeight;

        updateStrokeWidth();
        setMeasuredDimension(widthValue, heightValue);
    }

    /**
     * 如果hight不大于0，表明view未准备好
     */
    private void updateStrokeWidth() {
        if (height <= 0) return;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    private int measureChildHeight() {
        findMaxChildHeight(this);
        int childHeight = Math.max(0, maxChildHeight);
        System.out.println("maxChildHeight:" + childHeight);
        return childHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setWillNotDraw(false);
    }

    /**
     * Walks the whole child tree and keeps the largest measured height among leaf views only;
     * ViewGroups themselves are not counted, and the value accumulates in maxChildHeight across
     * calls.
     */
    private void findMaxChildHeight(View view) {
        if (view == null) return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                findMaxChildHeight(group.getChildAt(i));
            }
        } else if (view instanceof View) {
            System.out.println("view.height:" + view.getMeasuredHeight());
            maxChildHeight = Math.max(maxChildHeight, view.getMeasuredHeight());
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //取圆的左右两个点绘制直线
        canvas.drawLine(halfHeight, halfHeight, width - halfHeight, centerY, backgroundPaint);
        //根据比例算出进度
        int sweepHeight = (int) ((progress / (maxProgress * 1.0)) * width);
        // The end is the swept length minus the cap inset but never left of the start inset, so a
        // tiny progress does not run backwards; with 378 and halfHeight 21 the line ends at 357.
        canvas.drawLine(halfHeight, halfHeight, sweepHeight - halfHeight > halfHeight ? sweepHeight - halfHeight : halfHeight, centerY, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Requests another measure and layout pass after a size change, which recomputes width,
        // height and halfHeight in onMeasure.
        requestLayout();
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int max) {
        // The current progress is not re-clamped against the new maximum.
        this.maxProgress = max;
        invalidate();
    }

    /**
     * 设置当前进度
     */
    public void setCurrentProgress(int currentProgress) {
        // Values above the maximum are clamped to it; values below zero are stored as given.
        if (currentProgress > maxProgress) {
            this.progress = maxProgress;
        } else {
            this.progress = currentProgress;
        }
        invalidate();
    }
    
}
