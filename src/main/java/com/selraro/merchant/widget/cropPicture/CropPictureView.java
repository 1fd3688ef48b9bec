/*
 * Shows an image with a draggable square crop window on top and returns the selected area as a
 * bitmap. The window's four coordinates live in the static Edge objects rather than in the view,
 * so layout, drawing, touch handling and cropping all read and write that shared state, and every
 * instance of the view sees the same window. Each layout resets the window to a centered square
 * inside cropRect, the view's own bounds. A touch-down picks a selector through CatchEdgeUtil,
 * moves drag it with the finger offset kept, and up or cancel releases it; each draw shades
 * outside the window, then strokes the border and handles.
 */
package com.selraro.merchant.widget.cropPicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 裁剪图片类
 */
public class CropPictureView extends AppCompatImageView {
    

    private Context context;

    /**
     * Selector grabbed on touch-down; null when the touch missed the window, so moves are ignored
     * until the next down.
     */
    private CropWindowEdgeSelector selectedEdge;

    private Paint borderPaint;

    private Paint handlePaint;

    private Paint shadePaint;

    private Paint textPaint;

    /**
     * Grab tolerance in pixels (24dp) passed to CatchEdgeUtil when deciding which part of the
     * window a touch hits.
     */
    private float touchPadding;

    /**
     * Bounds the window moves within; onLayout replaces it with the full view rectangle.
     */
    private RectF cropRect = new RectF();

    /**
     * Distance from the finger to the grabbed part, added to every move position so the part does
     * not jump under the finger.
     */
    private PointF touchOffset = new PointF();

    /**
     * Number of times the hint text has been drawn; hints show only while it is below 2.
     */
    private int initCount = 0;

    public CropPictureView(Context context) {
        super(context);
        // Every method brackets its body with MethodBeat.i and MethodBeat.o using its own number,
        // calling o before each early return as well.
        MethodBeat.i(876);
        initPaints(context);
        MethodBeat.o(876);
    }

    public CropPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(877);
        initPaints(context);
        MethodBeat.o(877);
    }

    private void initPaints(@NonNull Context context) {
        MethodBeat.i(878);
        // Kept because initCropWindow, drawGrid and drawHints convert dp with it after
        // construction.
        this.context = context;
        Log.e("initCropView", "init: ");
        initCount = 0;
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(context, 3));
        borderPaint.setColor(Color.parseColor("#AAFFFFFF")); // 约67%不透明的白色

        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(dpToPx(context, 5));
        handlePaint.setColor(Color.WHITE);

        shadePaint = new Paint();
        shadePaint.setStyle(Paint.Style.FILL);
        shadePaint.setColor(Color.parseColor("#66000000")); // 40%不透明的黑色

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(context,16));
        textPaint.setColor(Color.WHITE);

        touchPadding = dpToPx(context, 24);
        MethodBeat.o(878);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MethodBeat.i(879);
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, not just the first, so any crop window the user has dragged is
        // reset to the initial square whenever the view is laid out again.
        cropRect = getViewRect();
        initCropWindow(cropRect);
        MethodBeat.o(879);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(880);
        super.onDraw(canvas);
        // The shade is drawn first so the border and handles stay on top of it.
        drawDarkOverlay(canvas);
        drawCropBorder(canvas);
        drawGrid(canvas);
        Log.e("initCropView", "isInitCount : "+initCount );
        // drawHints increments initCount, so the hints appear in the first two onDraw calls only
        // and then stop, since only initPaints resets the count.
        if (initCount < 2) {
            drawHints(canvas);
        }
        MethodBeat.o(880);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(881);
        if (!isEnabled()) {
            MethodBeat.o(881);
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down is what makes the view receive the later move and up
                // events.
                selectEdgeAt(event.getX(), event.getY());
                MethodBeat.o(881);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again once the drag ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseEdge();
                MethodBeat.o(881);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSelectedEdge(event.getX(), event.getY());
                // Stops the parent from taking over the gesture while a part of the window is
                // being dragged; it is requested on each move, not on the down.
                getParent().requestDisallowInterceptTouchEvent(true);
                MethodBeat.o(881);
                return true;
            default:
                MethodBeat.o(881);
                return false;
        }
    }

    public Bitmap getCroppedBitmap() {
        MethodBeat.i(882);
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable exposes pixels to crop; any other drawable, or none, yields null.
        if (!(drawable instanceof BitmapDrawable)) {
            MethodBeat.o(882);
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // These ratios map view coordinates back to bitmap pixels as if the bitmap were stretched
        // over the whole view. Example: a 1080x1920 view over a 540x960 bitmap gives scale 2 on
        // both axes, so a window left at 108 becomes x 54.
        float scaleX = (float) getWidth() / (float) bitmap.getWidth();
        float scaleY = (float) getHeight() / (float) bitmap.getHeight();
        float x = Edge.LEFT.getCoordinate() / scaleX;
        float y = Edge.TOP.getCoordinate() / scaleY;
        // Width and height are clamped to what remains of the bitmap past x and y, so the region
        // never runs past its right or bottom edge; the casts truncate toward zero.
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) Math.min(Edge.getWidth() / scaleX, bitmap.getWidth() - x), (int) Math.min(Edge.getHeight() / scaleY, bitmap.getHeight() - y));
        MethodBeat.o(882);
        return cropBitmap;
    }

    // 获取整个View的矩形区域
    private RectF getViewRect() {
        MethodBeat.i(883);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        MethodBeat.o(883);
        return rect;
    }

    // 初始化截取框：左右各缩进36dp，上下居中成正方形
    private void initCropWindow(@NonNull RectF imageRect) {
        MethodBeat.i(884);
        // A pixel amount, not a ratio: 36dp of inset on the left and right.
        float initialCropWindowPaddingRatio = dpToPx(context, (float) (36));

        // 限制裁剪边
        float heightCropWindowPaddingRatio = (imageRect.height() - imageRect.width()) / 2 + initialCropWindowPaddingRatio;
        // The vertical inset adds half of the height surplus, which makes the window height equal
        // its width, w minus twice the inset. Example at density 3 in a 1080x1920 view: inset 108,
        // vertical inset 420 + 108 = 528, so the window spans 108..972 by 528..1392, an 864
        // square.
        Edge.LEFT.initCoordinate(imageRect.left + initialCropWindowPaddingRatio);
        Edge.TOP.initCoordinate(imageRect.top + heightCropWindowPaddingRatio);
        Edge.RIGHT.initCoordinate(imageRect.right - initialCropWindowPaddingRatio);
        Edge.BOTTOM.initCoordinate(imageRect.bottom - heightCropWindowPaddingRatio);
        MethodBeat.o(884);
    }

    // 绘制截取框剩余区域的灰色遮罩
    private void drawDarkOverlay(@NonNull Canvas canvas) {
        MethodBeat.i(885);
        // The shade is four bands that tile the area outside the window without overlap, so the
        // 40% black is applied once everywhere: full-width strips above top and below bottom, and
        // side strips limited to the top..bottom range.
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        //绘制顶部灰色
        canvas.drawRect(0, 0, getWidth(), top, shadePaint); // top
        //绘制底部灰色
        canvas.drawRect(0, bottom, getWidth(), getHeight(), shadePaint); //bottom
        //绘制左部灰色
        canvas.drawRect(0, top, left, bottom, shadePaint); //left
        //绘制右部灰色
        canvas.drawRect(right, top, getWidth(), bottom, shadePaint); // right
        MethodBeat.o(885);
    }

    // 绘制截取框的边框
    private void drawCropBorder(@NonNull Canvas canvas) {
        MethodBeat.i(886);
        canvas.drawRect(Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(),
            Edge.RIGHT.getCoordinate(), Edge.BOTTOM.getCoordinate(), borderPaint);
        MethodBeat.o(886);
    }

    // 绘制截取框的手柄：四个角和四条边的中点各画一个小正方形
    private void drawGrid(@NonNull Canvas canvas) {
        MethodBeat.i(887);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        // Half the handle side: each handle is a 6dp square stroked with a 5dp line, centered on a
        // corner or an edge midpoint.
        float square = dpToPx(context, 3);

        // 边框的交点为小正方形的中点
        canvas.drawRect(left - square, top - square, left + square, top + square, handlePaint);// top left
        canvas.drawRect((left + right) / 2 - square, top - square, (left + right) / 2 + square,
            top + square, handlePaint); // top middle
        canvas.drawRect(right - square, top - square, right + square, top + square, handlePaint);// top right

        canvas.drawRect(left - square, bottom - square, left + square, bottom + square, handlePaint); // bottom left
        canvas.drawRect((left + right) / 2 - square, bottom - square, (left + right) / 2 + square,
            bottom + square, handlePaint); // bottom middle
        canvas.drawRect(right - square, bottom - square, right + square, bottom + square, handlePaint); // bottom right

        canvas.drawRect(left - square, (bottom + top) / 2 - square, left + square,
            (bottom + top) / 2 + square, handlePaint); // left center
        canvas.drawRect(right - square, (bottom + top) / 2 - square, right + square,
            (bottom + top) / 2 + square, handlePaint); // right center
        MethodBeat.o(887);
    }

    // 绘制滑动提示文字
    private void drawHints(@NonNull Canvas canvas) {
        MethodBeat.i(888);
        // 限制只显示2次
        initCount++;
        // Both hint lines share this x, and Align.CENTER centers each string on it; the lines sit
        // 125dp and 100dp above the bottom.
        float x = getWidth()/2;
        float y = getHeight() - dpToPx(context, 125);

        Rect rect = new Rect();
        // 按文字边界计算基线偏移，使文字在y处垂直居中
        textPaint.getTextBounds("请裁剪选取的图片", 0, "请裁剪选取的图片".length(), rect);
        // rect.top is negative for glyphs above the baseline, so subtracting the midpoint of the
        // bounds shifts the baseline down to center the text on y. Example: bounds top -40 and
        // bottom 8 give midpoint -16, so the baseline is drawn at y + 16.
        canvas.drawText("请裁剪选取的图片", x, y - (rect.top + rect.bottom) / 2, textPaint);

        float y2 = getHeight() - dpToPx(context, 100);
        Rect rect1 = new Rect();
        textPaint.getTextBounds("截取地址信息位置", 0, "截取地址信息位置".length(), rect1);
        canvas.drawText("截取地址信息位置", x, y2 - (rect1.top + rect1.bottom) / 2, textPaint);
        MethodBeat.o(888);
    }

    // 根据触摸点选中要拖动的边，并记录触摸偏移
    private void selectEdgeAt(float x, float y) {
        MethodBeat.i(889);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // CatchEdgeUtil decides from the current window and touchPadding which part, if any, the
        // touch grabs; a null result leaves the drag inactive.
        selectedEdge = CatchEdgeUtil.getEdgeSelector(x, y, left, top, right, bottom, touchPadding);
        if (selectedEdge != null) {
            // touchOffset is handed over here and then read by moveSelectedEdge on every move of
            // this gesture.
            CatchEdgeUtil.getSelectorOffset(selectedEdge, x, y, left, top, right, bottom,touchOffset);
            invalidate();
        }
        MethodBeat.o(889);
    }

    // 释放Edge，置空
    private void releaseEdge() {
        MethodBeat.i(890);
        // Redraws only if something was grabbed, so a tap outside the window causes no redraw.
        if (selectedEdge != null) {
            selectedEdge = null;
            invalidate();
        }
        MethodBeat.o(890);
    }

    // 移动选中的Edge的移动
    private void moveSelectedEdge(float x, float y) {
        MethodBeat.i(891);
        if (selectedEdge == null) {
            MethodBeat.o(891);
            return;
        }
        // Adding the offset recorded on the down keeps the grabbed part at the same distance from
        // the finger as when it was touched.
        float tempX = x + touchOffset.x;
        float tempY = y + touchOffset.y;

        // cropRect, the view bounds set in onLayout, is passed as the limit the selector works
        // within.
        selectedEdge.updateCropWindow(tempX, tempY, cropRect);

        invalidate();
        MethodBeat.o(891);
    }

    private int dpToPx(Context context, float dp) {
        MethodBeat.i(892);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 36dp at density 2.625 is 94.5
        // pixels, which becomes 95.
        int px = (int) (dp * metrics.density + 0.5f);
        MethodBeat.o(892);
        return px;
    }
}
