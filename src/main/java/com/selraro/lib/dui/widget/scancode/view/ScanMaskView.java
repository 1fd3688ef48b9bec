/*
 * Draws a scan overlay on a black background: a hint text, four L-shaped corner marks and a mask,
 * all painted in onDraw with one shared Paint. The frame rectangle is built by updateFrame, which
 * both onSizeChanged and setcode call. Until the first size change, frameRect is null and onDraw
 * paints nothing over the background. Before setcode runs, frameHeight is zero, so the frame has
 * no height and the hint sits at the top of the view. setcode makes the frame square and requests
 * a redraw.
 */
package com.selraro.lib.dui.widget.scancode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.scancode.utils.BGAQRCodeUtil;

public class ScanMaskView extends View {
    /**
     * Shared by every draw step, and each step sets only the attributes it needs, so later steps
     * inherit whatever earlier ones left.
     */
    private Paint paint;
    /**
     * 扫描区域矩形
     */
    private Rect frameRect;
    /**
     * 遮罩颜色
     */
    private int maskColor;
    /**
     * 扫描框边角颜色
     */
    private int cornerColor;
    /**
     * 扫描框边角长度（L）
     */
    private int cornerLength;
    /**
     * 扫描框边角宽度
     */
    private int cornerStrokeWidth;
    /**
     * 扫描框边角细宽度
     */
    private int thinStrokeWidth;
    /**
     * 扫描区域矩形框到屏幕顶部的高度
     */
    private int frameTop;
    /**
     * 扫描区域高度
     */
    private int frameHeight;
    /**
     * 扫描区域宽度
     */
    private int frameWidth;
    /**
     * Half the corner stroke width, used to extend each stroke of an L so the horizontal and
     * vertical strokes meet flush at the outer corner.
     */
    private float cornerOffset;
    private int scanOffset;
    /**
     * 扫描线 bitmap
     */
    private Bitmap scanBitmap;
    private int sourceSize;
    /**
     * 缩放比例
     */
    private int scaleRatio;
    private int scanProgress = 0;
    private int scanSpeed;
    private boolean scanning;
    private boolean running;
    private boolean paused;

    public ScanMaskView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        //遮罩颜色
        maskColor = Color.parseColor("#33FFFFFF");
        cornerColor = Color.parseColor("#F35F1A");
        cornerLength = BGAQRCodeUtil.dp2px(context, 20);
        cornerStrokeWidth = BGAQRCodeUtil.dp2px(context, 3);
        // The 1.0f keeps the half pixel, so a 3 px stroke gives 1.5 rather than 1.
        cornerOffset = 1.0f * cornerStrokeWidth / 2;
        thinStrokeWidth = BGAQRCodeUtil.dp2px(context, 1);
        frameTop = BGAQRCodeUtil.dp2px(context, 15);
        frameWidth = BGAQRCodeUtil.dp2px(context, 200);
        scanOffset = 0;

        scanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_light);
        sourceSize = 1000;
        scanProgress = 0;
        scanSpeed = BGAQRCodeUtil.dp2px(context, 2);
        scanning = false;
        running = false;
        paused = false;
        this.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // frameRect stays null until onSizeChanged or setcode has run updateFrame.
        if (frameRect == null) {
            return;
        }
        // The order matters for the shared paint: drawHint sets no colour or style, so the text is
        // drawn with the colour and style drawCorners left behind.
        drawMask(canvas);
        drawCorners(canvas);
        drawHint(canvas);
    }

    private void drawHint(Canvas canvas) {

        paint.setTextSize(100);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setStrokeWidth(0);
        Rect rect = new Rect(frameRect);
        // The height is measured from the view's top, not from frameRect.top, so the baseline
        // lands at half the frame height; with a 600 px frame it sits at y = 300.
        float y = (float) (frameHeight * .5);
        float x = rect.exactCenterX();
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("点击扫描", x, y, paint);
    }

    /**
     * Paints with FILL style, and is skipped entirely when the mask colour is fully transparent.
     */
    private void drawMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (maskColor != Color
                .TRANSPARENT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(maskColor);
            canvas.drawRect(0, 0, width, 0, paint);
            canvas.drawRect(0, 0, 0, height + 1, paint);
            canvas.drawRect(width + 1, 0, width, height + 1, paint);
            canvas.drawRect(0, height + 1, width, height, paint);
        }
    }

    /**
     * Only the top pair of marks follows frameRect. Their horizontal positions are a fixed
     * dp2px(15) inset from the view's left and right edges, and the bottom pair sits the same
     * inset above the view's bottom, so the marks frame the whole view rather than the centred
     * square.
     */
    private void drawCorners(Canvas canvas) {
        if (cornerOffset > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(cornerColor);
            paint.setStrokeWidth(cornerStrokeWidth);
            // Top left
            canvas.drawLine(BGAQRCodeUtil.dp2px(getContext(), 15) - cornerOffset, frameRect.top,
                    BGAQRCodeUtil.dp2px(getContext(), 15) + cornerLength, frameRect.top, paint);
            canvas.drawLine(BGAQRCodeUtil.dp2px(getContext(), 15), frameRect.top - cornerOffset,
                    BGAQRCodeUtil.dp2px(getContext(), 15), frameRect.top - cornerOffset + cornerLength, paint);

                 /*top right
                  */
            canvas.drawLine(getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15) + cornerOffset, frameRect.top,
                    getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15) + cornerOffset - cornerLength, frameRect.top, paint);
            canvas.drawLine(getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15), frameRect.top - cornerOffset, getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15),
                    frameRect.top - cornerOffset + cornerLength, paint);
         /*left bottom
          */
            canvas.drawLine(BGAQRCodeUtil.dp2px(getContext(), 15) - cornerOffset, getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15),
                    BGAQRCodeUtil.dp2px(getContext(), 15) + cornerLength, getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15), paint);
            // The bottom vertical strokes run upward: the end y is the base minus cornerLength
            // plus cornerOffset.
            canvas.drawLine(BGAQRCodeUtil.dp2px(getContext(), 15), getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15), BGAQRCodeUtil.dp2px(getContext(), 15),
                    getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15) + cornerOffset - cornerLength, paint);

            //*right bottom
            canvas.drawLine(getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15) + cornerOffset, getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15),
                    getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15) + cornerOffset - cornerLength, getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15), paint);
            canvas.drawLine(getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15), getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15), getWidth() - BGAQRCodeUtil.dp2px(getContext(), 15),
                    getHeight() - BGAQRCodeUtil.dp2px(getContext(), 15) + cornerOffset - cornerLength, paint);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The horizontal centring depends on getWidth(), so the frame is rebuilt whenever the size
        // changes.
        updateFrame();
    }

    private void updateFrame() {
        // Centres the frame horizontally: a 1080 px view with a 600 px frame gives an offset of
        // 240 and a rect from 240 to 840, while a view narrower than the frame gives a negative
        // offset.
        int offset = (getWidth() - frameWidth) / 2;
        frameRect = new Rect(
                offset,
                frameTop,
                offset + frameWidth,
                frameTop + frameHeight);
    }

    /**
     * Makes the frame square, then sets scaleRatio to sourceSize times scanSpeed over frameHeight,
     * truncated to an int. With scanSpeed 6 and frameHeight 600 that is 1000 * 6 / 600 = 10. The
     * assignment to frameHeight must come first, because frameHeight is zero until this runs.
     */
    public void setcode() {
        frameHeight = frameWidth;
        this.scaleRatio = (int) (sourceSize * 1f * scanSpeed / frameHeight);
        updateFrame();
        // postInvalidate allows this call from a thread other than the UI thread.
        this.postInvalidate();
    }



}
