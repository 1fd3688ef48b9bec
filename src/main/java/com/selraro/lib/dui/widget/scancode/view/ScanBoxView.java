/*
 * Draws a scan overlay: a translucent mask outside a rectangular frame, corner brackets, and a
 * bitmap scan line that moves down the frame one step per draw. In result mode it draws a black
 * background, the corners and centered hint text instead. The frame is recomputed from the
 * measured size in onSizeChanged and in setCode. onDraw does nothing until the frame exists.
 * Corners stay hidden until initScan sets the stroke offset. Each scan-mode draw posts the next
 * delayed redraw of the frame area, which drives the animation.
 */
package com.selraro.lib.dui.widget.scancode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.scancode.utils.BGAQRCodeUtil;

public class ScanBoxView extends View {

    /**
     * 扫描边框的宽度
     */
    private int frameWidth;
    /**
     * 扫描边框的高度
     */
    private int frameHeight;
    /**
     * 离顶部的距离
     */
    private int topMargin;
    /**
     * 离左边的距离
     */
    private int leftMargin;
    /**
     * 离右边的距离
     */
    private int rightMargin;
    /**
     * 离底部的距离
     */
    private int bottomMargin;
    /**
     * 扫描线的偏移量
     */
    private int scanOffsetX;
    /**
     * 扫描线的bitmap
     */
    private Bitmap scanBitmap;
    /**
     * 是否隐藏遮罩部分
     */
    private boolean hideMask;
    /**
     * 绘制遮罩的颜色，默认：#50000000
     */
    private int maskColor;
    /**
     * 角的颜色，默认：#F35F1A
     */
    private int cornerColor;
    /**
     * 角的长度
     */
    private int cornerLength;
    /**
     * 角的线宽
     */
    private int cornerStrokeWidth;
    /**
     * 当scanBitmap为空时，扫描线的高度，默认：1dp
     */
    private int defaultLineHeight;
    /**
     * 扫描线Y坐标值
     */
    private float scanY;
    /**
     * 绘制扫描区域或扫描线的画笔
     */
    private Paint paint;
    /**
     * 动画刷新的延时
     */
    private int delay;
    /**
     * 扫描线移动的时间
     */
    private int scanPeriod;
    /**
     * 扫描框区域
     */
    private Rect frame;
    /**
     * 扫描线每次移动的距离
     */
    private int scanSpeed;
    /**
     * 角的偏移位置
     */
    private float strokeOffset;
    /**
     * 扫描线是否上下移动
     */
    private boolean bounce;
    /**
     * 是否使用结果模式（结果模式时以黑色背景显示提示文字）
     */
    private boolean resultMode;

    /**
     * Set true at construction and read only by getFrameRect.
     */
    private boolean scanEnabled;
    /**
     * Set false at construction and reported by isFinished.
     */
    private boolean finished;

    /**
     * Reachable only through Builder. Margins and sizes are converted from dp to pixels here.
     * topMargin stays zero until Builder calls setTopMargin.
     */
    private ScanBoxView(Context context, int frameWidth, int frameHeight) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        maskColor = Color.parseColor("#50000000");
        cornerColor = Color.parseColor("#F35F1A");
        cornerLength = BGAQRCodeUtil.dp2px(context, 20);
        cornerStrokeWidth = BGAQRCodeUtil.dp2px(context, 3);
        defaultLineHeight = BGAQRCodeUtil.dp2px(context, 1);

        bottomMargin = BGAQRCodeUtil.dp2px(context, 15);
        leftMargin = BGAQRCodeUtil.dp2px(context, 15);
        rightMargin = BGAQRCodeUtil.dp2px(context, 15);
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        scanOffsetX = 0;
        scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.d);

        scanPeriod = 1000;
        scanSpeed = BGAQRCodeUtil.dp2px(context, 2);
        bounce = false;

        scanEnabled = true;
        finished = false;
    }

    void initScan() {
        prepare();
    }

    /**
     * 初始化
     */
    private void prepare() {
        // Half the corner stroke width, so strokes drawn on inset coordinates stay inside the
        // frame. For example, a 6px stroke gives 3.0. It stays zero until this runs, and
        // drawCorners skips drawing while it is zero.
        strokeOffset = 1.0f * cornerStrokeWidth / 2;
        setCode();
    }

    private void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setHideMask(boolean hideMask) {
        this.hideMask = hideMask;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // frame is null until onSizeChanged or setCode has computed it.
        if (frame == null) return;
        if (!resultMode) {
            clearCanvas(canvas);
            drawMask(canvas);
            drawCorners(canvas);
            drawScanLine(canvas);
            // Only scan mode advances the line and schedules the next draw, so switching to result
            // mode stops the animation loop.
            updateScanLine();
        } else {
            clearCanvas(canvas);
            drawResultBackground(canvas);
            drawCorners(canvas);
            drawHintText(canvas);
        }
    }

    private void clearCanvas(Canvas canvas) {
        // CLEAR mode wipes the pixels to transparent rather than blending over the previous
        // content.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * 画遮罩层
     */
    private void drawMask(Canvas canvas) {
        if (hideMask) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // A zero color is fully transparent, so drawing is skipped.
        if (maskColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(maskColor);
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.bottom, width, height, paint);
            // The side strips span only frame.top to frame.bottom, so they don't overlap the
            // full-width top and bottom bands and darken twice.
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);

        }

    }

    /**
     * 画边角
     */
    private void drawCorners(Canvas canvas) {
        if (strokeOffset > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(cornerColor);
            paint.setStrokeWidth(cornerStrokeWidth);

            final float top = frame.top + strokeOffset;
            final float left = frame.left + strokeOffset;
            final float right = frame.right - strokeOffset;
            final float bottom = frame.bottom - strokeOffset;

            // Each corner uses two lines of cornerLength, one horizontal and one vertical, that
            // meet at the frame corner.
            canvas.drawLine(frame.left, top, frame.left + cornerLength, top, paint);
            canvas.drawLine(left, frame.top, left, frame.top + cornerLength, paint);

            canvas.drawLine(frame.right - cornerLength, top, frame.right, top, paint);
            canvas.drawLine(right, frame.top, right, frame.top + cornerLength, paint);

            canvas.drawLine(left, frame.bottom - cornerLength, left, frame.bottom, paint);
            canvas.drawLine(frame.left, bottom, frame.left + cornerLength, bottom, paint);

            canvas.drawLine(right, frame.bottom - cornerLength, right, frame.bottom, paint);
            canvas.drawLine(frame.right - cornerLength, bottom, frame.right, bottom, paint);
        }
    }

    /**
     * 画扫描线
     */
    private void drawScanLine(Canvas canvas) {
        if (scanBitmap != null) {
            // The bitmap is stretched horizontally between the inset frame edges and keeps its own
            // height. With scanOffsetX at 0, its left edge is frame.left + strokeOffset.
            RectF scanRect = new RectF(frame.left + strokeOffset - scanOffsetX, scanY, frame.right - strokeOffset,
                    scanY + scanBitmap.getHeight());
            canvas.drawBitmap(scanBitmap, null, scanRect, paint);
        }
    }

    /**
     * 更新扫描线位置
     */
    private void updateScanLine() {
        scanY += scanSpeed;
        // When there is no bitmap, the default line height is used for the boundary test.
        int lineHeight = defaultLineHeight;
        if (scanBitmap != null) {
            lineHeight = scanBitmap.getHeight();
        }
        if (bounce) {
            // Bouncing reverses the sign of scanSpeed once the line crosses either inset edge.
            // scanY is not clamped, so the next step moves back from the overshot position.
            if (scanY + lineHeight > frame.bottom - strokeOffset || scanY < frame.top + strokeOffset) {
                scanSpeed = -scanSpeed;
            }
        } else {
            // Wraps to the top. With frame 100..400, strokeOffset 3 and bitmap height 10, once
            // scanY exceeds 387 it resets to 103.5.
            if (scanY + lineHeight > frame.bottom - strokeOffset) {
                scanY = frame.top + strokeOffset + 0.5f;
            }
        }
        // Invalidates only the frame region after delay ms, which schedules the next onDraw.
        postInvalidateDelayed(delay, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 绘制结果模式的黑色背景
     */
    private void drawResultBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Covers the whole view, not just the frame.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    /**
     * 绘制提示文字
     */
    private void drawHintText(Canvas canvas) {
        paint.setTextSize(BGAQRCodeUtil.dp2px(getContext(), 15));
        paint.setTypeface(Typeface.DEFAULT);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        Rect frameRect = new Rect(frame);
        float frameExactCenterX = frameRect.exactCenterX();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Places the baseline so the text's vertical center sits on the frame's center. With frame
        // 100..300, fm.top -20 and fm.bottom 5, y = (400 - 5 + 20) / 2 = 207.
        int y = (frame.bottom + frame.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("点击扫描", frameExactCenterX, y, paint);
    }

    /**
     * 设置是否使用结果模式（结果模式时以黑色背景显示提示文字）
     */
    void setResultMode(boolean isResultMode) {
        resultMode = isResultMode;
        // postInvalidate can be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the frame for the new size, which also resets scanY to the top.
        updateFrame();
    }

    /**
     * 更新扫描边框
     */
    private void updateFrame() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int left;
        int right;
        // A frame that fits with both margins is centered horizontally; otherwise it fills the
        // space between the margins. With width 1080, frameWidth 600 and 45px margins, left is 240
        // and right is 840.
        if (frameWidth > 0 && (frameWidth + leftMargin + rightMargin) < width) {
            left = (width - frameWidth) / 2;
            right = width - left;
        } else {
            left = leftMargin;
            right = width - rightMargin;
        }
        int top;
        int bottom;
        // top is always topMargin. frameHeight is used only if it fits with both margins;
        // otherwise the frame stretches to height minus bottomMargin.
        if (frameHeight > 0 && (frameHeight + topMargin + bottomMargin) < height) {
            top = topMargin;
            bottom = topMargin + frameHeight;
        } else {
            top = topMargin;
            bottom = height - bottomMargin;
        }
        // Restarts the scan line at the frame top whenever the frame is recomputed.
        scanY = top;
        frame = new Rect(left, top, right, bottom);
    }

    /**
     * 返回扫描区域Rect，不可用或不可见时返回null
     */
    public Rect getFrameRect(int type) {
        // Returns a new Rect, so callers cannot alter the frame used for drawing.
        if (scanEnabled && getVisibility() == View.VISIBLE) {
            return new Rect(frame);
        }
        return null;
    }

    public void setCode() {
        updateFrame();
        // The per-step delay is chosen so that one full sweep takes about scanPeriod ms. For
        // example, 1000 * 6 / 600 gives 10 ms, truncated to an int. A zero-height frame makes the
        // float quotient infinite, which the cast turns into Integer.MAX_VALUE.
        delay = (int) (1.0f * scanPeriod * scanSpeed / (frame.bottom - frame.top));
        postInvalidate();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Frame width and height default to 0, which makes the frame fill the space between the
     * margins in updateFrame.
     */
    static class Builder {
        private Context context;
        /**
         * 扫描边框的宽度
         */
        private int frameWidth;
        /**
         * 扫描边框的高度
         */
        private int frameHeight;
        /**
         * 离顶部的距离
         */
        private int topMargin;

        /**
         * 是否隐藏识别框外部区域的半透明遮罩
         */
        private boolean hideMask;

        public Builder(Context context) {
            this.context = context;
            // The top margin defaults to 15dp, the same as the view's other margins.
            topMargin = BGAQRCodeUtil.dp2px(context, 15);
        }

        public Builder setFrameWidth(int frameWidth) {
            this.frameWidth = frameWidth;
            return this;
        }

        public Builder setFrameHeight(int frameHeight) {
            this.frameHeight = frameHeight;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setHideMask(boolean hideMask) {
            this.hideMask = hideMask;
            return this;
        }

        public ScanBoxView build() {
            // Size goes through the constructor; topMargin and hideMask are applied afterwards.
            // None of these recompute the frame, so they take effect at the next onSizeChanged or
            // initScan.
            ScanBoxView scanBoxView = new ScanBoxView(context, frameWidth, frameHeight);
            scanBoxView.setTopMargin(topMargin);
            scanBoxView.setHideMask(hideMask);
            return scanBoxView;
        }
    }

}
