/*
 * Custom view that draws a 270-degree gauge: a gray track, an orange arc whose sweep is
 * proportional to progress / maxValue, a title under the arc's open gap, and either a centered
 * subtitle or a subtitle split into prefix, enlarged value and suffix. Geometry comes from the
 * screen width and fixed dp sizes, set in initDimensions and turned into a center and radius in
 * onMeasure; onDraw then reads those fields. The setters only store clamped values and never
 * redraw. updateValueSplit recomputes the prefix/value/suffix split from the current subtitle and
 * valueText and calls invalidate, so it should follow setSubtitle or setValueText when the split
 * layout is wanted.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;

/**
 * 圆弧进度条
 */
public class LevelArcProgressView extends View {
    // 外部布局尺寸定义
    private int viewWidth;
    private int centerX;
    private int radius;
    private int centerY;

    // 底层灰色画笔
    private Paint backgroundPaint;
    // 进度画笔（默认橙色）
    private Paint progressPaint;
    // 文字画笔
    private Paint textPaint;
    // 数值画笔
    private Paint valuePaint;

    /**
     * Field initializers run after the View super constructor, so getContext() is already
     * available here; all four sizes are converted from dp to pixels once per instance.
     */
    private float progressStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());     // 进度条边线宽
    private float backgroundStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics()); // 背景线宽

    private float subtitleWidth;  // 副标题内容宽度
    private float smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getContext().getResources().getDisplayMetrics());    // 小字号
    private float largeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());    // 数值字号

    private RectF arcRect;
    /**
     * With arcDiameter 260 px, integer half 130 times 0.7 gives a radius of 91 px, so the arc is
     * smaller than the nominal diameter.
     */
    private final float radiusScale = 0.7f;                // 半径缩放比例
    /**
     * Android measures angles clockwise from 3 o'clock, so 135 degrees is lower-left; adding the
     * 270-degree sweep ends at 405 = 45 degrees, lower-right, leaving the gap at the bottom.
     */
    private final int startAngle = 135;                    // 左下方开始角度
    private final int sweepAngle = 270;                    // 圆弧角范围
    private float textBaselineY;                           // 文字的基准线

    private final int backgroundColor = Color.parseColor("#e5e5e5"); // 背景颜色
    private final int progressColor = Color.parseColor("#fe751a");   // 进度条颜色
    private final int whiteColor = Color.parseColor("#ffffff");      // 白色

    private String title = "无标题";               // 中心标题
    private float progress = 0.0f;               // 当前进度
    private String subtitle = "";                 // 中心副标题
    private String valueText = "";                // 数值内容
    private float maxValue = 8f;                 // 进度条最大值

    private int viewWidthBase = 720;              // 外部宽度基数
    private int arcDiameter = 260;                // 弧形直径
    private int topMargin = 50;                   // 顶部空白

    private boolean hasValueInSubtitle = false;   // 副标题中是否包含数值内容
    private String prefixText = "";               // 数值前置文案
    private String suffixText = "";               // 数值后置文案

    public LevelArcProgressView(Context context) {
        super(context);
        initDimensions(context);
        initPaints();
    }

    /**
     * Only positive numbers and non-empty strings from XML replace the field defaults. Progress
     * read here is not clamped to maxValue, unlike setProgress.
     */
    public LevelArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
        // Attributes are read by position (0 title, 1 progress, 3 max value, 4 subtitle), so this
        // depends on the declared order of the LevelArcProgressView styleable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LevelArcProgressView);
        float progress = array.getFloat(1, 0.0f);
        String title = array.getString(0);
        float maxValue = array.getFloat(3, 0.0f);
        String subTitle = array.getString(4);
        if (progress > 0f) {
            this.progress = progress;
        }

        if (maxValue > 0f) {
            this.maxValue = maxValue;
        }

        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }

        if (!TextUtils.isEmpty(subTitle)) {
            this.subtitle = subTitle;
        }
        array.recycle();
        // Paints are created after the attributes are applied so the subtitle measured in
        // initPaints is the one from XML.
        initPaints();
    }

    /**
     * 初始化尺寸配置
     *
     * @param context
     */
    private void initDimensions(Context context) {
        // The base width is half the screen minus 40 px, for example (1080 / 2) - 40 = 500 px.
        // This value, not the measured width, is used as viewWidth for centering.
        int halfScreenWidth = getResources().getDisplayMetrics().widthPixels / 2;
        viewWidthBase = halfScreenWidth - 40;
        arcDiameter = DisplayUtil.dip2px(context, 130f);
        topMargin = DisplayUtil.dip2px(context, 20f);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(backgroundStrokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 标题画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(Color.parseColor("#666666"));
        subtitleWidth = textPaint.measureText(subtitle);

        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(largeTextSize);
        valuePaint.setColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) + 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) + 0;

        viewWidth = viewWidthBase;
        // Geometry is recomputed on every measure pass. Example with viewWidth 500 and arcDiameter
        // 260: radius 91, centerX (500 - 260) / 2 + 91 = 211, so the arc's bounding square starts
        // at x = 120.
        radius = (int) (arcDiameter / 2 * radiusScale);
        centerX = (viewWidth - arcDiameter) / 2 + radius;
        centerY = radius + topMargin;
        // sin(45 degrees) places the baseline at the height of the arc's two end points; with
        // radius 91 it is about 64 px below centerY, and the title lines are drawn below it.
        textBaselineY = (float) (centerY + radius * Math.sin((float) (Math.PI / 4)));

        // When both dimensions are wrap_content the view is a 130 dp square. Otherwise it is a
        // square whose side is the larger of the given width and the given height plus 50 px.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, getContext().getResources().getDisplayMetrics());
            setMeasuredDimension(Math.min(width, width), Math.min(width, width));
        } else {
            heightSize += 50;
            setMeasuredDimension(Math.max(widthSize, heightSize), Math.max(widthSize, heightSize));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas, progress);
    }

    /**
     * 绘制进度
     *
     * @param canvas
     * @param progress
     */
    private void drawProgress(Canvas canvas, float progress) {
        // The rectangle is built from centerX, centerY and radius on the first draw and reused
        // afterwards; later measure passes do not rebuild it.
        if (null == arcRect) {
            arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, backgroundPaint);
        // The guard keeps the ratio from dividing by zero. Example: progress 2 with maxValue 8
        // sweeps 270 × 0.25 = 67.5 degrees from the start angle.
        if (maxValue > 0) {
            canvas.drawArc(arcRect, startAngle, sweepAngle * (progress / maxValue), false, progressPaint);
        }

        // An empty title returns here, before either subtitle branch runs, so the subtitle is not
        // drawn either.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        // A title with exactly one CRLF is drawn as two lines, 1.5 and 2.5 font heights below the
        // arc-end baseline. Any other number of CRLF-separated parts draws the whole string on the
        // lower line. A title without CRLF uses the upper line. Each line is centered on centerX
        // using its measured width.
        if (title.contains("\r\n")) {
            String[] titles = title.split("\r\n");
            if (titles.length == 2) {
                canvas.drawText(titles[0], centerX - textPaint.measureText(titles[0]) / 2, (float) (textBaselineY + fontHeight * 1.5), textPaint);
                canvas.drawText(titles[1], centerX - textPaint.measureText(titles[1]) / 2, (float) (textBaselineY + fontHeight * 2.5), textPaint);
            } else {
                canvas.drawText(title, centerX - textPaint.measureText(title) / 2, (float) (textBaselineY + fontHeight * 2.5), textPaint);
            }
        } else {
            canvas.drawText(title, centerX - textPaint.measureText(title) / 2, (float) (textBaselineY + fontHeight * 1.5), textPaint);
        }

        // 绘制副标题
        if (hasValueInSubtitle) {
            float prefixWidth = textPaint.measureText(prefixText);
            final float top = textPaint.getFontMetrics().top;
            final float bottom = textPaint.getFontMetrics().bottom;
            float normalTextHeight = (bottom - top);

            float suffixWidth = textPaint.measureText(suffixText);
            final float top2 = textPaint.getFontMetrics().top;
            final float bottom2 = textPaint.getFontMetrics().bottom;

            float valueTextWidth = valuePaint.measureText(valueText);
            final float top3 = valuePaint.getFontMetrics().top;
            final float bottom3 = valuePaint.getFontMetrics().bottom;
            float valueTextHeight = (bottom3 - top3);

            // The shift nudges the group vertically for the difference between the two font sizes.
            // Example with value height 32, normal height 18 and font height 16: 14 / 4 - 16 / 4 =
            // -0.5, so the baseline moves down half a pixel.
            float offset = (valueTextHeight - normalTextHeight) / 4 - fontHeight / 4;

            // The group's left edge is centerX - (valueWidth + suffixWidth) / 2. The suffix starts
            // exactly where the value ends, at that left edge plus valueWidth.
            canvas.drawText(valueText, centerX - valueTextWidth / 2 - suffixWidth / 2, centerY + valueTextHeight / 2 - offset, valuePaint);
            canvas.drawText(suffixText, centerX + valueTextWidth / 2 - suffixWidth / 2, centerY + valueTextHeight / 2 - offset, textPaint);
            // The prefix baseline sits half a font height above centerY, adjusted by the same
            // offset as the value line.
            canvas.drawText(prefixText, centerX - prefixWidth / 2, centerY - offset - fontHeight / 2, textPaint);
        } else {
            if (TextUtils.isEmpty(subtitle)) {
                return;
            }
            // Without a split, the subtitle is centered horizontally, with its baseline half the
            // font's top-to-bottom height below centerY.
            float subTitleWidth = textPaint.measureText(subtitle);
            final float top = textPaint.getFontMetrics().top;
            final float bottom = textPaint.getFontMetrics().bottom;
            float height = (bottom - top);
            canvas.drawText(subtitle, centerX - subTitleWidth / 2, centerY + height / 2, textPaint);
        }
    }

    /**
     * 设置当前进度
     *
     * @param progress 进度
     * @return this
     */
    public LevelArcProgressView setProgress(float progress) {
        // Progress is clamped to the range 0 to maxValue. For example, with maxValue 8 a call with
        // 10 stores 8. Setting the maximum first therefore matters, and the view is not
        // invalidated here.
        if (progress < 0f) {
            this.progress = 0.0f;
        } else if (progress > maxValue) {
            this.progress = maxValue;
        } else {
            this.progress = progress;
        }
        return this;
    }

    /**
     * 设置中心文字
     *
     * @param title 标题文字
     * @return this
     */
    public LevelArcProgressView setTitle(String title) {
        // A null or empty title falls back to the placeholder title, so drawProgress never hits
        // its empty-title early return through this setter.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        } else {
            this.title = "无标题";
        }
        return this;
    }

    /**
     * 设置副标题
     *
     * @param subtitle 副标题文字
     * @return this
     */
    public LevelArcProgressView setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitle = subtitle;
        } else {
            this.subtitle = "";
        }
        return this;
    }

    /**
     * 设置数值内容
     *
     * @param valueText 数值内容
     * @return this
     */
    public LevelArcProgressView setValueText(String valueText) {
        if (!TextUtils.isEmpty(valueText)) {
            this.valueText = valueText;
        } else {
            this.valueText = "";
        }
        return this;
    }

    /**
     * 设置进度条最大值
     *
     * @param maxValue 最大值
     */
    public LevelArcProgressView setMaxValue(float maxValue) {
        // Zero or negative maxima are ignored. A maximum below the current progress is raised to
        // that progress, so progress never exceeds maxValue. For example, with progress 5,
        // setMaxValue(3) stores 5.
        if (maxValue <= 0) {
            return this;
        }

        if (maxValue < progress) {
            this.maxValue = progress;
        } else {
            this.maxValue = maxValue;
        }
        return this;
    }

    /**
     * 更新副标题中包含数值内容的拼接
     */
    public void updateValueSplit() {
        // The first occurrence of valueText splits the subtitle. Example: subtitle "Level 12 pts"
        // with valueText "12" gives index 6, endIndex 8, prefix "Level " and suffix " pts". A
        // value at the start or end yields an empty prefix or suffix.
        if (TextUtils.isEmpty(valueText)) {
            hasValueInSubtitle = false;
        } else {
            if (subtitle != null && subtitle.contains(valueText)) {
                hasValueInSubtitle = true;
                int strLen = subtitle.length();
                int index = subtitle.indexOf(valueText);
                int valueLen = valueText.length();
                int endIndex = index + valueLen;
                if (index > 0) {
                    prefixText = subtitle.substring(0, index);
                } else {
                    prefixText = "";
                }

                if (endIndex < strLen) {
                    suffixText = subtitle.substring(endIndex, strLen);
                } else {
                    suffixText = "";
                }
            } else {
                hasValueInSubtitle = false;
            }
        }
        // This is the only public method here that requests a redraw; the plain setters rely on it
        // or on some other invalidation.
        invalidate();
    }
}
