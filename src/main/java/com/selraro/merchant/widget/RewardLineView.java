/*
 * Draws a thick horizontal progress bar as two round-capped lines: a grey track, then an orange
 * progress segment over it, both placed by the package-private coordinate fields. Above the track
 * it can draw a caption at the track's left end and, at the right, either one label or, in
 * dualTextMode, a small-large-small trio whose last piece ends at trackEndX. The text fields start
 * as empty strings, in which case no text is drawn.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class RewardLineView extends View {

	int progressColor = Color.parseColor("#fe751a");
	int trackColor = Color.parseColor("#e5e5e5");
	int strokeWidth = 14;
	int textPadding = 8;
	int lineWidth = 720, lineHeight = 100;

	float trackStartX = 0f;
	float trackStartY = 0f;
	float trackEndX = 0f;
	float trackEndY = 0f;
	float progressStartX = 0f;
	float progressStartY = 0f;
	float progressEndX = 0f;
	float progressEndY = 0f;
	private Paint progressPaint, trackPaint, textPaint, bigTextPaint;

	private String topText = "";
	private String bottomText = "";
	private String centerText = "";
	private String leftText = "";
	private String rightText = "";
	private boolean dualTextMode = false;

	public RewardLineView(Context context) {
		super(context);
		MethodBeat.i(705);
		initPaints(context);
		MethodBeat.o(705);
	}

	public RewardLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MethodBeat.i(706);
		initPaints(context);
		MethodBeat.o(706);
	}

	private void initPaints(Context context) {
		MethodBeat.i(708);
		// The field initialisers are replaced here by screen-scaled values: a 7 dp stroke and 4 dp
		// padding.
		strokeWidth = DisplayUtil.dip2px(context, 7);
		textPadding = DisplayUtil.dip2px(context, 4);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(trackColor);
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtil.sp2px(context, 12));
		textPaint.setColor(Color.BLACK);

		bigTextPaint = new Paint();
		bigTextPaint.setStyle(Paint.Style.FILL);
		bigTextPaint.setAntiAlias(true);
		// Only the centre figure of the dual-text trio uses this 30 sp paint; all other text uses
		// the 12 sp textPaint.
		bigTextPaint.setTextSize(DisplayUtil.sp2px(context, 30));
		bigTextPaint.setColor(Color.BLACK);
		MethodBeat.o(708);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		MethodBeat.i(709);
		super.onDraw(canvas);
		// Track first, then progress, so the progress segment overdraws the track where they
		// overlap.
		canvas.drawLine(trackStartX, trackStartY, trackEndX, trackEndY,
				trackPaint);
		canvas.drawLine(progressStartX, progressStartY, progressEndX,
				progressEndY, progressPaint);
		if (!TextUtils.isEmpty(topText)) {
			float topTextWidth = textPaint.measureText(topText);
			float topTextHeight = textPaint.getFontMetrics().bottom
					- textPaint.getFontMetrics().top;
			// drawText places the baseline at y, so subtracting one full line height (bottom minus
			// top) lifts the caption clear of the stroke.
			canvas.drawText(topText, trackStartX, trackStartY
					- topTextHeight, textPaint);
		}
		if (dualTextMode) {
			// All three parts must be non-empty, otherwise nothing beyond the top caption is
			// drawn; the early return still closes MethodBeat with 709.
			if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(centerText)
					|| TextUtils.isEmpty(rightText)) {
				MethodBeat.o(709);
				return;
			}
			float leftTextWidth = textPaint.measureText(leftText);
			float leftTextHeight = textPaint.getFontMetrics().bottom
					- textPaint.getFontMetrics().top;
			float centerTextWidth = bigTextPaint.measureText(centerText);
			float centerTextBottom = bigTextPaint.getFontMetrics().bottom;
			float centerTextTop = bigTextPaint.getFontMetrics().top;
			float rightTextWidth = textPaint.measureText(rightText);
			float rightTextHeight = textPaint.getFontMetrics().bottom
					- textPaint.getFontMetrics().top;
			// Laid out right to left from trackEndX: with widths 20, 60 and 30 and trackEndX 300,
			// the left text starts at 210, the centre at 230 and the right at 270.
			canvas.drawText(leftText,
					trackEndX - (leftTextWidth + centerTextWidth + rightTextWidth),
					trackStartY - leftTextHeight, textPaint);
			// The large centre text uses the baseline computed from textPaint, so it lines up with
			// its neighbours and rises higher than them.
			canvas.drawText(centerText, trackEndX - centerTextWidth
					- rightTextWidth, trackStartY - leftTextHeight,
					bigTextPaint);
			canvas.drawText(rightText, trackEndX - rightTextWidth, trackStartY
					- rightTextHeight, textPaint);
		} else {
			if (TextUtils.isEmpty(bottomText)) {
				MethodBeat.o(709);
				return;
			}
			float bottomTextWidth = textPaint.measureText(bottomText);
			float bottomTextHeight = textPaint.getFontMetrics().bottom
					- textPaint.getFontMetrics().top;
			// Right-aligned so it ends at trackEndX, on the same baseline as the top caption.
			canvas.drawText(bottomText, trackEndX - bottomTextWidth,
					trackStartY - bottomTextHeight, textPaint);
		}
		MethodBeat.o(709);
	}
}
