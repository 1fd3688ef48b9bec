/*
 * Draws each character of its text by hand, spaced out to fill a target width, so short labels
 * line up with longer ones. setMaxSize measures the text that is set at the time of the call and
 * picks a width: the average character width times the given length, capped at 80dp. onDraw then
 * spreads the characters across that width. disableAlign switches back to normal TextView drawing.
 * The text must be set before setMaxSize is called.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selraro.merchant.model.base.pub.utils.DisplayUtil;

public class AlignTextView extends TextView {

  private char[] chars;
  private double averageCharWidth;
  private double alignedWidth;
  private float textWidth;
  private TextPaint paint;
  private boolean alignDisabled;

  public AlignTextView(Context context) {
    super(context);
  }

  public AlignTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AlignTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void measureText() {
    paint = getPaint();
    // The hand-drawn path draws with this fixed gray on the view's own paint.
    paint.setColor(Color.parseColor("#666666"));
    String content = getText().toString();
    chars = content.toCharArray();
    textWidth = paint.measureText(content);
    averageCharWidth = textWidth * 1.0 / content.length();
  }

  public void setMaxSize(int length) {
    measureText();
    if (length <= 0 || chars == null) {
      return;
    }
    // When the text already has the target length, no aligned width is set, so onDraw draws
    // normally unless an earlier call left a width behind.
    if (chars.length == length) {
      return;
    }
    alignDisabled = false;
    // For example, four characters 40px wide give an average of 10, and a target length of 6 gives
    // 60px.
    alignedWidth = averageCharWidth * length;
    if (alignedWidth > DisplayUtil.dip2px(getContext(), 80.0F)) {
      alignedWidth = DisplayUtil.dip2px(getContext(), 80.0F);
    }
    invalidate();
  }

  public void disableAlign() {
    alignDisabled = true;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (alignDisabled) {
      super.onDraw(canvas);
      return;
    }
    if (chars == null || alignedWidth <= 0) {
      super.onDraw(canvas);
      return;
    }
    Rect bounds = new Rect(0, 0, getWidth(), getHeight());
    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
    // The font's top metric is negative, so this puts the baseline where the text sits centered in
    // the view's height.
    int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
    float charSize = getTextSize();
    // The gap is the spare width divided among the n-1 spaces. For example, a 60px width with a
    // 14px text size and 4 characters gives (60-56)/3 = 1px. With a single character the gap is
    // only multiplied by index 0, so it has no effect.
    int offset = (int) ((alignedWidth - charSize * chars.length) / (chars.length - 1));
    for (int i = 0; i < chars.length; i++) {
      canvas.drawText(String.valueOf(chars[i]), i * (charSize + offset), baseline, paint);
    }
  }
}
