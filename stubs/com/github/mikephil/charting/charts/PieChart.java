/*
 * Stand-in for MPAndroidChart 3.0.x's PieChart (com.github.mikephil.charting; served only by JitPack, and 3.1
 * changed the animation API the code uses): a plain View that draws the data set's slices clockwise from the
 * top, each as large as its share of the sum and in its colour, with an optional hole in the middle and the
 * centre text in it. animateY grows the slices in. Labels, values, legend, description and touch (rotation,
 * drag, selection) are not drawn or handled here.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private static final float START_ANGLE = 270f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    private PieData data;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean dragDecelerationEnabled = true;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float phaseY = 1f;
    private ValueAnimator animator;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        holePaint.setColor(Color.WHITE);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp(12f));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = dp(left);
        extraTop = dp(top);
        extraRight = dp(right);
        extraBottom = dp(bottom);
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
        invalidate();
    }

    /** The hole's radius, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** The centre text's size, in dp. */
    public void setCenterTextSize(float size) {
        centerTextPaint.setTextSize(dp(size));
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Grows the slices from nothing to their size over the given milliseconds, along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - extraLeft - extraRight;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - extraTop - extraBottom;
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float centerX = getPaddingLeft() + extraLeft + width / 2f;
        float centerY = getPaddingTop() + extraTop + height / 2f;
        circleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Without data this stub still draws the hole and the centre text, and shows no message;
        // MPAndroidChart instead draws only its no-data text.
        float sum = data == null ? 0f : data.getYValueSum();
        if (sum > 0f) {
            PieDataSet dataSet = data.getDataSet();
            float angle = START_ANGLE;
            // The space between slices, as an angle at the rim.
            float spaceAngle = (float) Math.toDegrees(dp(dataSet.getSliceSpace()) / radius);
            for (int i = 0; i < dataSet.getEntries().size(); i++) {
                float sweep = Math.abs(dataSet.getEntries().get(i).getValue()) / sum * 360f * phaseY;
                float drawn = sweep > spaceAngle ? sweep - spaceAngle : sweep;
                slicePaint.setColor(dataSet.getColor(i));
                canvas.drawArc(circleBox, angle + (sweep - drawn) / 2f, drawn, true, slicePaint);
                angle += sweep;
            }
        }

        // Only the hole is drawn here. MPAndroidChart also draws, by default, a half-transparent
        // ring around the hole, out to 55% of the pie's radius.
        float holeRadius = radius * holeRadiusPercent / 100f;
        if (drawHole && holeRadius > 0f) {
            canvas.drawCircle(centerX, centerY, holeRadius, holePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            float textBox = drawHole && holeRadius > 0f ? holeRadius * 2f * 0.9f : radius * 2f * 0.9f;
            StaticLayout layout = new StaticLayout(centerText, centerTextPaint, (int) Math.max(1f, textBox),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(centerX - layout.getWidth() / 2f, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
