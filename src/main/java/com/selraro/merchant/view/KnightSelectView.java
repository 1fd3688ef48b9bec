/*
 * Draws a horizontal track of evenly spaced points, one per rider type, each with its name
 * underneath, plus a larger marker the user taps or drags to choose a type. init decodes the
 * bitmaps and precomputes a MyPoint for every type. onDraw reads those points and orangeX, the
 * marker's left edge. onTouchEvent moves the marker while a touch stays near it, snaps it on
 * release, and reports a newly chosen enabled point through getIndex. A short-lived thread then
 * posts to mDrawHandler, which realigns the marker to currentIndex and shows a toast when the
 * point last snapped to is disabled.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.spec.beans.KnightType;

import java.util.ArrayList;

public class KnightSelectView extends View {
    private Context context;
    private Paint mPaint;
    private int textColor;
    private int whiteColor;
    private int grayColor;
    private int width = 0;
    private int height = 0;
    private Bitmap grayKnight;
    private Bitmap knightNor;
    private Bitmap knightPre;
    private Bitmap riderNor;
    private Bitmap riderPre;

    private Bitmap riderNormal;
    private Bitmap riderPressed;
    private ArrayList<KnightType> riderList = new ArrayList<KnightType>();
    private int currentRider = 0;
    private int leftX = 0;
    private int topY = 0;
    /**
     * Left edge of the marker bitmap, which is the marker's centre x minus orangeKnightRadius;
     * touch handling and the handler rewrite it.
     */
    private float orangeX = 0;
    private float orangeY = 0;

    private int grayKnightRadius = 0;
    private int orangeKnightRadius = 0;
    /**
     * Index of the chosen point; getIndex compares against it before notifying, and mDrawHandler
     * places the marker from it.
     */
    private int currentIndex = 0;
    private int tempIndex = 0;
    private OnPositionClick clickListenr;
    private boolean isPressedRider = false;
    private boolean isPressed = false;
    private boolean isNoved = false;
    private boolean canMove = false;
    /**
     * Whether the point setRiderView last snapped to is enabled; only setRiderView changes it, and
     * mDrawHandler reads it.
     */
    private boolean isEnable = true;

    private ArrayList<MyPoint> myPointList = new ArrayList<MyPoint>();
    /**
     * Point setRiderView last snapped to, kept so the handler can name it in the toast.
     */
    private MyPoint noUsePoint = null;
    private int textSize = 22;

    public KnightSelectView(Context context, ArrayList<KnightType> riderList,
                            int width, int height, OnPositionClick clickListenr) {
        super(context);
        this.context = context;
        this.riderList = riderList;
        this.width = width;
        this.height = height;
        this.clickListenr = clickListenr;
        init();
    }

    private void init() {
        mPaint = new Paint();
        textColor = Color.parseColor("#666666");
        whiteColor = Color.parseColor("#ffffff");
        grayColor = Color.parseColor("#d0d7d9");
        textSize = DisplayUtil.sp2px(context, 16);

        Resources r = getResources();
        grayKnight = BitmapFactory.decodeResource(r,
                R.drawable.knight_point_gray);
        knightNor = BitmapFactory.decodeResource(r, R.drawable.knight_formal);
        knightPre = BitmapFactory.decodeResource(r, R.drawable.knight_pressed);
        riderNor = BitmapFactory.decodeResource(r, R.drawable.rider_formal);
        riderPre = BitmapFactory.decodeResource(r, R.drawable.rider_pressed);

        riderNormal = knightNor;
        riderPressed = knightPre;
        // leftX is the margin on each side: an eighth of the width, so for width 800 the track
        // runs from 100 to 700.
        leftX = width / 8;
        topY = DisplayUtil.dip2px(context, 30);
        // Radii are half the bitmap widths, and subtracting one from a centre gives the top-left
        // corner. The marker therefore starts centred on the first point at (leftX, topY).
        grayKnightRadius = grayKnight.getWidth() / 2;
        orangeKnightRadius = knightNor.getWidth() / 2;
        orangeX = leftX - orangeKnightRadius;
        orangeY = topY - orangeKnightRadius;
        int riderSize = riderList.size();
        int cx = leftX;
        int cy = topY;
        // With a single rider step is 0, and onDraw's guard draws nothing. For width 800 and 4
        // riders, step = (800 - 200) / 3 = 200, giving points at 100, 300, 500 and 700. Integer
        // division can leave the last point short of width - leftX.
        int step = riderSize > 1 ? (width - leftX * 2) / (riderSize - 1) : 0;

        float orgX = cx;
        float orgY = cy;
        for (int i = 0; i < riderSize; i++) {
            float x = leftX + step * i;
            float y = topY;
            KnightType rider = riderList.get(i);

            MyPoint point = new MyPoint(i, x, y);
            point.setName(rider.getName());
            // A getIsEnable value of 0 disables the point; any other value enables it.
            point.setCanUse(rider.getIsEnable() == 0 ? false : true);
            myPointList.add(point);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int riderSize = riderList.size();
        // step divides by riderSize - 1, so drawing stops here unless there are at least two
        // riders.
        if (riderSize < 2) {
            return;
        }
        int cx = leftX;
        int cy = topY;
        int step = (width - leftX * 2) / (riderSize - 1);

        mPaint.setColor(grayColor);
        // The gray bar is two pixels high and spans from the first point to the last.
        Rect rect = new Rect();
        rect.left = leftX;
        rect.top = topY - 1;
        rect.right = leftX + step * (riderSize - 1);
        rect.bottom = topY + 1;
        canvas.drawRect(rect, mPaint);

        mPaint.setColor(whiteColor);
        for (int i = 0; i < riderSize; i++) {

            MyPoint basePoint = myPointList.get(i);
            String textString = basePoint.getName();
            // Gray dots are placed by their top-left corner, one gray radius up and left of each
            // point's centre.
            float x = basePoint.getX() - grayKnightRadius;
            float y = basePoint.getY() - grayKnightRadius;
            mPaint.setTextSize(textSize);
            float textWidth = mPaint.measureText(basePoint.getName());

            mPaint.setColor(textColor);
            // Labels are centred by subtracting half their measured width, with the baseline 2.5
            // marker radii below the track. For a radius of 20 that is 50 pixels below.
            canvas.drawText(textString,
                    basePoint.getX() - textWidth / 2, basePoint.getY()
                            + orangeKnightRadius * 5 / 2, mPaint);
            mPaint.setColor(whiteColor);
            canvas.drawBitmap(grayKnight, x, y, mPaint);
        }
        MyPoint point = myPointList.get(currentIndex);

        // The marker image depends on where the marker sits, not on currentIndex: left of half the
        // width it uses the knight bitmaps, otherwise the rider bitmaps.
        if (orangeX < width / 2) {
            riderNormal = knightNor;
            riderPressed = knightPre;
        } else {
            riderNormal = riderNor;
            riderPressed = riderPre;
        }

        if (isPressedRider) {
            canvas.drawBitmap(riderPressed, orangeX, orangeY, mPaint);
        } else {
            canvas.drawBitmap(riderNormal, orangeX, orangeY, mPaint);
        }
        // Requesting a redraw from inside onDraw keeps the view redrawing continuously, so field
        // changes made elsewhere still reach the screen.
        invalidate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than two riders nothing is drawn, so there is nothing to touch.
        if (riderList.size() < 2) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Every event is tested first: inside the box around the marker, its left edge follows the
        // finger's x, and setRiderView2 then clamps it between the first and last points. The
        // switch below runs afterwards for the same event.
        if (updateMove(x, y)) {
            isPressed = true;
            isPressedRider = true;
            orangeX = x;
            setRiderView2(x, y);
        } else {
            isPressedRider = false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressed = true;
                isNoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isNoved = false;
                break;
            case MotionEvent.ACTION_UP:
                // A release after a press snaps through setRiderView, which uses half-step
                // distances; the other path uses setRiderView3, which uses marker-radius
                // distances.
                if (isPressed && !isNoved) {
                    setRiderView(x, y);
                    invalidate();
                } else {
                    setRiderView3(x, y);
                    invalidate();
                }
                // getIndex returns currentIndex for a disabled point and -1 for a miss, so neither
                // changes the selection.
                int index = getIndex(x, y);
                if (index > -1) {
                    if (currentIndex != index) {
                        currentIndex = index;
                        int riderSize = riderList.size();
                        int step = (width - leftX * 2) / (riderSize - 1);
                        // Example: leftX 100, step 200, index 2, radius 20 gives 100 + 400 - 20 =
                        // 480, centring the marker on the third point.
                        orangeX = leftX + currentIndex * step - orangeKnightRadius;

                    }
                }
                invalidate();
                // The realignment goes through the handler, so it runs on the handler's thread
                // after this event is handled. A Handler built with no arguments uses the looper
                // of the thread that constructed the view.
                new Thread(mRunnable).start();
                isPressed = false;
                isNoved = false;
                isPressedRider = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;
                isNoved = false;
                isPressedRider = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * True only strictly inside the marker bitmap's own square; the border counts as outside.
     */
    private boolean isOrange(float x, float y) {
        float left = orangeX;
        float top = orangeY;
        float right = orangeX + orangeKnightRadius * 2;
        float bottom = orangeY + orangeKnightRadius * 2;
        if (x > left && x < right && y > top && y < bottom) {
            return true;

        }
        return false;
    }

    /**
     * Only clamps. Left of the first point's edge it pins to the first point, and past the last
     * point's edge it pins to the last. In between, orangeX keeps the finger x the caller set.
     */
    private void setRiderView2(float x, float y) {
        int riderSize = myPointList.size();
        int step = (width - leftX * 2) / (riderSize - 1);
        if (riderSize == 0) {
            return;
        }
        MyPoint lastPoint = myPointList.get(riderSize - 1);
        float lastX = lastPoint.getX();
        if (x < leftX - orangeKnightRadius) {
            orangeX = leftX - orangeKnightRadius;
        } else if (x > lastPoint.getX() - orangeKnightRadius) {
            orangeX = lastPoint.getX() - orangeKnightRadius;
        }
    }


    /**
     * Snaps to the first centre whose horizontal distance is at most half a step; a distance
     * between half a step and a full step picks the next centre. With leftX 100 and step 200: x
     * 350 gives disX 50 at i=1, so centre 300. x 420 gives disX 120 at i=1, so centre 500. It also
     * records noUsePoint and isEnable for the handler.
     */
    private void setRiderView(float x, float y) {
        int riderSize = myPointList.size();
        int step = (width - leftX * 2) / (riderSize - 1);

        if (riderSize == 0) {
            return;
        }
        MyPoint lastPoint = myPointList.get(riderSize - 1);
        float lastX = lastPoint.getX();
        if (x < leftX - orangeKnightRadius) {
            orangeX = leftX - orangeKnightRadius;
        } else if (x > lastPoint.getX() - orangeKnightRadius) {
            orangeX = lastPoint.getX() - orangeKnightRadius;
        } else {
            for (int i = 0; i < riderSize; i++) {
                float centerX = leftX + step * i;
                float disX = x - centerX;
                // step / 2 is integer division, so for an odd step the threshold is rounded down.
                if (disX <= step / 2) {
                    orangeX = centerX - orangeKnightRadius;
                    noUsePoint = myPointList.get(i);
                    isEnable = noUsePoint.isCanUse();
                    break;
                } else if (disX > step / 2 && disX < step) {
                    int newX = i + 1;
                    if (newX < riderSize) {
                        noUsePoint = myPointList.get(newX);
                        isEnable = noUsePoint.isCanUse();
                    }
                    orangeX = centerX - orangeKnightRadius + step;
                    break;
                }
            }
        }
    }

    /**
     * Uses the marker radius as the threshold instead of the step. Within one radius of a centre,
     * the marker centres on it. Between one and two radii, the left edge goes two radii left of
     * the centre. If no point matches, orangeX is left unchanged. Example: radius 20, centre 300,
     * x 330 gives disX 30, so orangeX 260.
     */
    private void setRiderView3(float x, float y) {
        int riderSize = myPointList.size();
        int step = (width - leftX * 2) / (riderSize - 1);
        if (riderSize == 0) {
            return;
        }
        for (int i = 0; i < riderSize; i++) {
            float centerX = leftX + step * i;
            float disX = x - centerX;
            if (disX <= orangeKnightRadius) {
                orangeX = centerX - orangeKnightRadius;
                break;
            } else if (disX > orangeKnightRadius && disX < orangeKnightRadius * 2) {
                orangeX = centerX - orangeKnightRadius * 2;
                break;
            }
        }
    }

    /**
     * The box reaches two radii left and right of the marker's left edge and three radii above and
     * below its top edge. For radius 20 at (80, 10), it accepts x in (40, 120) and y in (-50, 70).
     */
    private boolean updateMove(float x, float y) {
        float left = orangeX - orangeKnightRadius * 2;
        float top = orangeY - orangeKnightRadius * 3;
        float right = orangeX + orangeKnightRadius * 2;
        float bottom = orangeY + orangeKnightRadius * 3;
        if (x > left && x < right && y > top && y < bottom) {
            return true;
        }
        return false;
    }

    /**
     * Each hit box starts one radius up and left of a point's centre and spans three radii, so it
     * reaches two radii right of and below the centre. The first matching point wins. The listener
     * is called only when the index differs from currentIndex, and the caller then stores it.
     */
    private int getIndex(float x, float y) {
        int riderSize = riderList.size();
        int cx = leftX;
        int cy = topY;
        int step = (width - leftX * 2) / (riderSize - 1);
        for (int i = 0; i < riderSize; i++) {
            int cX = leftX + step * i - orangeKnightRadius;
            int cY = topY - orangeKnightRadius;
            float left = cX;
            float top = cY;
            float right = cX + orangeKnightRadius * 3;
            float bottom = cY + orangeKnightRadius * 3;
            if (x > left && x < right && y > top && y < bottom) {
                KnightType rider = riderList.get(i);
                if (rider.getIsEnable() == 0) {
                    // A disabled point shows a toast with its name and keeps the current
                    // selection.
                    SingleToast.ShowToast(context, "暂未开放" + rider.getName());
                    return currentIndex;
                }
                if (currentIndex != i) {
                    clickListenr.onClick(i);
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * True when (x, y) lies strictly inside any point's square of two radii centred on it.
     */
    private boolean contentIndex(float x, float y) {
        boolean content = false;
        int riderSize = riderList.size();
        int cx = leftX;
        int cy = topY;
        int step = (width - leftX * 2) / (riderSize - 1);
        for (int i = 0; i < riderSize; i++) {
            int cX = leftX + step * i - orangeKnightRadius;
            int cY = topY - orangeKnightRadius;
            float left = cX;
            float top = cY;
            float right = cX + orangeKnightRadius * 2;
            float bottom = cY + orangeKnightRadius * 2;
            if (x > left && x < right && y > top && y < bottom) {
                content = true;
            }
        }
        return content;
    }

    /**
     * Recomputes the marker's left edge from currentIndex, replacing whatever position snapping
     * left behind. Because isEnable changes only in setRiderView, a false value brings the toast
     * back on later releases until setRiderView reaches an enabled point.
     */
    private Handler mDrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int riderSize = riderList.size();
            int step = (width - leftX * 2) / (riderSize - 1);
            orangeX = leftX + currentIndex * step - orangeKnightRadius;
            LogOut.e("isEnable:" + isEnable);
            if (!isEnable) {
                if (noUsePoint != null) {
                    SingleToast.ShowToast(context, "暂未开放" + noUsePoint.getName());
                }
            }
            invalidate();
        }
    };

    /**
     * Started on a fresh thread at each release; it only posts message 0 to mDrawHandler.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //绘制界面
            mDrawHandler.sendEmptyMessage(0);
        }
    };

    /** One rider type's point on the track: its place, name and whether it can be chosen. */
    static class MyPoint {

        private final int index;

        /**
         * Centre x of the point on the track, fixed at leftX + step * index when init builds it.
         */
        private final float x;

        private final float y;

        private String name;

        private boolean canUse;

        MyPoint(int index, float x, float y) {
            this.index = index;
            this.x = x;
            this.y = y;
        }

        float getX() {
            return x;
        }

        float getY() {
            return y;
        }

        String getName() {
            return name;
        }

        void setName(String name) {
            this.name = name;
        }

        boolean isCanUse() {
            return canUse;
        }

        void setCanUse(boolean canUse) {
            this.canUse = canUse;
        }
    }
}
