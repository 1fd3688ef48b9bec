/*
 * Draws a horizontal level picker (a base bar, a progress bar, a row of labelled dots and a marker
 * bitmap) and lets a tap choose one dot. onTouchEvent finds the tapped dot and passes its 1-based
 * position to selectPoint. selectPoint tells the listener the 0-based position and flags only that
 * dot as selected. invalidate then has onDraw ring that dot and move the marker over it. onDraw
 * reads points, bitmap and the geometry fields as they stand, so they must be filled before the
 * first draw.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class DegreeView extends View {
    ArrayList<DwdDegreePoint> points;
    DegreeChanageListener listener;
    /**
     * Despite the names, normalColor paints the progress bar, every dot and every label, while
     * selectedColor paints the base bar and the ring behind the selected dot.
     */
    int normalColor;
    int selectedColor;
    float spacing; //相邻两个点的间距
    Bitmap bitmap;
    float bitmapX;
    float bitmapY;
    float bitmapWidth;
    float left;
    float right;
    float top;
    float bottom;
    float progressRight;//进度条
    float selectedRadius;//选中状态下的直径
    float textOffset;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DegreeView(Context context) {
        this(context, null);
    }


    public void setDegreeChanageListener(DegreeChanageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(794);
        super.onDraw(canvas);
        //底部横线
        paint.setColor(selectedColor);
        // The progress bar drawn next shares this top and bottom but stops at progressRight, so it
        // covers the base bar from the left edge.
        canvas.drawRect(left, top, right, bottom, paint);
        //已经完成的横线
        paint.setColor(normalColor);
        canvas.drawRect(left, top, progressRight, bottom, paint);

        int size = points.size();
        for (int i = 0; i < size; i++) {
            // The ring is drawn before the dot so the dot sits on top; selectedRadius holds a
            // diameter, so 24 gives a ring of radius 12.
            if (points.get(i).selected) {
                highlightPaint.setColor(selectedColor);
                float selectDiemens = selectedRadius/2;
                canvas.drawCircle(points.get(i).centerX, points.get(i).centerY, selectDiemens, highlightPaint);
            }

            paint.setColor(normalColor);
            canvas.drawCircle(points.get(i).centerX, points.get(i).centerY, points.get(i).radius, paint);
            //绘制文字
            textPaint.setColor(normalColor);
            float textWidth = textPaint.measureText(points.get(i).label);
            float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
            float x = 0;
            // End labels are shifted inward by half the spacing to stay over the bar: with centerX
            // 10, text width 40 and spacing 60, the first label starts at 10 - 20 + 30 = 20.
            if (i == 0) {
                x = points.get(i).centerX - textWidth / 2 + spacing / 2 ;//第一个点跟左边对齐
            }
            else if (i == size - 1) {
                x = points.get(i).centerX - textWidth / 2 - spacing / 2 ;//最后一个点跟右边对齐
            }
            else {
                x = points.get(i).centerX - textWidth / 2;
            }
            canvas.drawText(points.get(i).label, x, points.get(i).centerY + textHeight / 4 + textOffset, textPaint);
            // Only bitmapX follows the selection, so the marker moves horizontally; with no dot
            // selected it keeps its last position.
            if (points.get(i).selected) {
                bitmapX = points.get(i).centerX - bitmapWidth / 2;
            }
        }
        //绘制图片，位置根据滑到的位置改变
        canvas.drawBitmap(bitmap, bitmapX, bitmapY, paint);
        MethodBeat.o(794);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(795);
        float pointX = event.getX();
        float pointY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is handled, and the first dot in list order whose hit box holds
                // the touch wins and consumes the event.
                int size = points.size();
                for (int i = 0; i < size; i++) {
                    DwdDegreePoint point = points.get(i);
                    // The hit box grows with the dot radius and reaches further down than up: for
                    // radius 4 it spans 32 px to each side, 20 px above and 48 px below the
                    // center.
                    float extraLeft = 8 * point.radius;
                    float extraTop = 5 * point.radius;
                    float extraBottom = 12 * point.radius;
                    float left = point.centerX - extraLeft;
                    float top = point.centerY - extraTop;
                    float right = point.centerX + extraLeft;
                    float bottom = point.centerY + extraBottom;
                    if (pointX > left && pointX < right && pointY > top && pointY < bottom) {
                        selectPoint(i + 1);
                        invalidate();
                        MethodBeat.o(795);
                        return true;
                    }

                }
                break;
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(795);
        return onTouchEvent;
    }

    private void selectPoint(int index) {
        MethodBeat.i(796);
        // The listener fires before the flags change, and also when the already selected dot is
        // tapped again.
        if (listener != null) {
            listener.onDegreeChanged(index - 1);
        }
        int size = points.size();
        int idx = 0;
        // Every dot except the one matching index is cleared, so an index outside 1..size leaves
        // none selected.
        for (; idx < size; idx++) {
            if (index == idx + 1) {
                points.get(idx).selected = true;
            } else {
                points.get(idx).selected = false;
            }
        }
        MethodBeat.o(796);
    }

    public void recycle() {
        MethodBeat.i(797);
        recycleBitmap(bitmap);
        MethodBeat.o(797);
    }

    /**
     * The null and isRecycled checks make repeated recycle() calls harmless.
     */
    private void recycleBitmap(Bitmap bitmap) {
        MethodBeat.i(798);
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        MethodBeat.o(798);
    }

    class DwdDegreePoint {
        float centerX;
        float centerY;
        float radius;
        boolean selected;
        String label;
    }


    /**
     * position is the 0-based index into points.
     */
    public interface DegreeChanageListener {
        void onDegreeChanged(int position);
    }
}
