/*
 * Draws one stroked arc whose sweep follows a progress value. The paint is prepared once at
 * construction. onMeasure both shrinks the view and computes the arc's rectangle, and onDraw
 * sweeps clockwise from the top by the stored number of degrees.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

@SuppressLint("DrawAllocation")
public class UploadProgressView extends View {

	private Paint arcPaint;

	/**
	 * Computed in onMeasure, so onDraw depends on a measure pass having run first.
	 */
	RectF arcBounds;

	int strokeWidth = 0;

	/**
	 * Sweep angle in degrees passed to drawArc: 90 draws a quarter circle and 360 a full ring.
	 */
	private int progress;

	private Context context;

	public UploadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MethodBeat.i(53866);
		this.context = context;
		initPaint();
		MethodBeat.o(53866);
	}

	private void initPaint() {
		MethodBeat.i(53867);

		// 初始化弧形画笔
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(getResources().getColor(R.color.g));
		arcPaint.setDither(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		// 3 dp in pixels, used both as the stroke width and as the arc's top offset in onMeasure.
		strokeWidth = dpToPx(context, 3f);
		arcPaint.setStrokeWidth(strokeWidth);

		MethodBeat.o(53867);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MethodBeat.i(53868);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int innerH = getMeasuredHeight();
		int innerW = getMeasuredWidth();
		
		// Used as a radius: the arc's rectangle spans twice this value across.
		int cicleDiameter = dpToPx(context, 20f);
		
		// The view becomes a square half the measured height on each side, and cx is the centre of
		// that new width. With innerH 160 and density 2, the size is 80x80, the radius is 40, the
		// stroke is 6 and the rectangle is (0,6)-(80,86).
		int cx = innerH/4;
		int cy = 0;
		arcBounds = new RectF(cx - cicleDiameter, cy + strokeWidth,
				cx + cicleDiameter,
				cy + cicleDiameter * 2 + strokeWidth);
		
		int height = innerH/2;
		int width = innerH/2;
		this.setMeasuredDimension(width, height);
		MethodBeat.o(53868);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		MethodBeat.i(53869);
		super.onLayout(changed, left, top, right, bottom);
		MethodBeat.o(53869);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		MethodBeat.i(53870);
		super.onDraw(canvas);

		// A start of -90 degrees puts the arc's origin at the top, and a positive sweep runs
		// clockwise.
		canvas.drawArc(arcBounds, -90, progress, false, arcPaint); // 绘制圆弧

		MethodBeat.o(53870);
	}

	public void setProgress(int progress) {
		// Only stores the value, which onDraw reads the next time the view is drawn.
		this.progress = progress;
	}

	private int dpToPx(Context context, float dp) {
		MethodBeat.i(53871);
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.625 is
		// 7.875, which becomes 8.
		int px = (int) (dp * density + 0.5f);
		MethodBeat.o(53871);
		return px;
	}

}
