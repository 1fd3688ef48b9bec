/*
 * Draws the same track on a SurfaceView: a background thread redraws the gray bar, a labelled dot
 * per rider type and the marker about once a second, while touch events on the UI thread choose a
 * type. surfaceCreated starts the thread, and surfaceDestroyed stops, interrupts and joins it. The
 * thread and the touch handler share orangeX, currentIndex and isPressed. Each frame places the
 * marker on currentIndex's point, so what is drawn follows the selection rather than a drag.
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.KnightType;

import java.util.ArrayList;

public class KnightTypeView extends SurfaceView implements SurfaceHolder.Callback {
    private Context context;
    private SurfaceHolder holder;
    private MyThread myThread;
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
    private ArrayList<KnightType> riderList = new ArrayList<KnightType>();
    private int currentRider = 0;
    private int leftX = 0;
    private int topY = 0;
    private float orangeX = 0;
    private float orangeY = 0;

    private int grayKnightRadius = 0;
    private int orangeKnightRadius = 0;
    private int currentIndex = 0;
    private OnPositionClick clickListenr;
    /**
     * Picks the pressed or normal marker bitmap on the next frame.
     */
    private boolean isPressed = false;
    private boolean canMove = false;

    public KnightTypeView(Context context, ArrayList<KnightType> riderList,
                          int width, int height, OnPositionClick clickListenr) {
        super(context);
        this.context = context;
        this.riderList = riderList;
        this.width = width;
        this.height = height;
        this.clickListenr = clickListenr;
        init();
        holder = getHolder();
        holder.addCallback(this);
        // A Thread can be started once only, so surfaceCreated starts a fresh instance each time.
        myThread = new MyThread(holder);
    }

    /**
     * Text size is not set here; the drawing thread computes it on every frame.
     */
    private void init() {
        mPaint = new Paint();
        textColor = Color.parseColor("#666666");
        whiteColor = Color.parseColor("#ffffff");
        grayColor = Color.parseColor("#d0d7d9");

        Resources r = getResources();
        grayKnight = BitmapFactory.decodeResource(r,
                R.drawable.knight_point_gray);
        knightNor = BitmapFactory.decodeResource(r, R.drawable.knight_formal);
        knightPre = BitmapFactory.decodeResource(r, R.drawable.knight_pressed);
        riderNor = BitmapFactory.decodeResource(r, R.drawable.rider_formal);
        riderPre = BitmapFactory.decodeResource(r, R.drawable.rider_pressed);

        leftX = width / 8;
        topY = DisplayUtil.dip2px(context, 30);
        grayKnightRadius = grayKnight.getWidth() / 2;
        orangeKnightRadius = knightNor.getWidth() / 2;
        orangeX = leftX - orangeKnightRadius;
        orangeY = topY - orangeKnightRadius;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        myThread = new MyThread(holder);
        myThread.isRun = true;
        myThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The loop is stopped, interrupted and joined, so no drawing continues after this returns.
        myThread.isRun = false;
        myThread.interrupt();
        try {
            myThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    class MyThread extends Thread {
        private SurfaceHolder holder;
        public boolean isRun;

        public MyThread(SurfaceHolder holder) {
            this.holder = holder;
            isRun = true;
        }

        @Override
        public void run() {
            // Loops until surfaceDestroyed clears isRun or an interrupt ends the sleep.
            while (isRun) {
                Canvas canvas = null;
                try {
                    synchronized (holder) {

                        canvas = holder.lockCanvas();
                        int riderSize = riderList.size();
                        // With fewer than two riders, run returns and drawing ends for this
                        // surface. The finally block still posts the locked canvas.
                        if (riderSize < 2) {
                            return;
                        }
                        // Each frame repaints the whole surface white before drawing, because a
                        // SurfaceView's earlier frame is not kept between lockCanvas calls.
                        canvas.drawColor(whiteColor);
                        int cx = leftX;
                        int cy = topY;
                        int step = (width - leftX * 2) / (riderSize - 1);

                        mPaint.setColor(grayColor);
                        Rect rect = new Rect();
                        rect.left = leftX;
                        rect.top = topY - 1;
                        rect.right = leftX + step * (riderSize - 1);
                        rect.bottom = topY + 1;
                        canvas.drawRect(rect, mPaint);


                        mPaint.setColor(whiteColor);
                        int textSize = DisplayUtil.sp2px(context, 16);
                        for (int i = 0; i < riderSize; i++) {
                            KnightType rider = riderList.get(i);
                            String textString = rider.getName();
                            int x = leftX + step * i - grayKnightRadius;
                            int y = topY - grayKnightRadius;
                            mPaint.setTextSize(textSize);
                            float textWidth = mPaint.measureText(textString);

                            mPaint.setColor(textColor);
                            canvas.drawText(textString, leftX + step * i - textWidth / 2, topY + orangeKnightRadius * 5 / 2, mPaint);
                            mPaint.setColor(whiteColor);
                            canvas.drawBitmap(grayKnight, x, y, mPaint);
                        }

                        // The marker position comes from currentIndex on every frame, overwriting
                        // any value a drag wrote into orangeX.
                        orangeX = leftX + currentIndex * step - orangeKnightRadius;

                        // The bitmap is chosen by the selected type's name: a fixed label selects
                        // the knight images and any other name the rider images.
                        if (StringUtil.isEqual("骑手", riderList.get(currentIndex).getName())) {
                            if (isPressed) {
                                canvas.drawBitmap(knightPre, orangeX, orangeY,
                                        mPaint);
                            } else {
                                canvas.drawBitmap(knightNor, orangeX, orangeY,
                                        mPaint);
                            }
                        } else {
                            if (isPressed) {
                                canvas.drawBitmap(riderPre, orangeX, orangeY,
                                        mPaint);
                            } else {
                                canvas.drawBitmap(riderNor, orangeX, orangeY,
                                        mPaint);
                            }

                        }
                    }// end synchronized
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The canvas is only posted when lockCanvas returned one.
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    // Sets the redraw rate to once per second. The interrupt from surfaceDestroyed
                    // ends the sleep, and the thread returns.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }// end while
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        LogOut.e("event.getAction():" + event.getAction());
        // Only UP falls through to the following case
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressed = true;
                // The marker follows the finger when the touch is near its top-left corner, with x
                // clamped to [leftX, leftX + width]. With leftX 100 and width 800, a touch at x
                // 950 gives orangeX 900.
                if (updateMove(x, y)) {
                    canMove = true;
                    float left = leftX;
                    float right = leftX + width;
                    if (x < left) {
                        orangeX = left;
                    } else if (x > right) {
                        orangeX = right;
                    } else {
                        orangeX = x;
                    }
                }
                LogOut.e("canMove:" + canMove);
                break;
            case MotionEvent.ACTION_MOVE:

                if (updateMove(x, y)) {
                    float left = leftX;
                    float right = leftX + width;
                    if (x < left) {
                        orangeX = left;
                    } else if (x > right) {
                        orangeX = right;
                    } else {
                        orangeX = x;
                    }
                    LogOut.e("orangeX:" + orangeX);
                }
                break;

            // Only UP lands here; it clears isPressed and runs getIndex, which can notify the
            // listener.
            case MotionEvent.ACTION_UP:
                isPressed = false;
                canMove = false;
                // A miss (-1) keeps the current selection.
                int index = getIndex(x, y);
                if (index > -1) {
                    currentIndex = index;
                }
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The box is centred on the marker's top-left corner (orangeX, orangeY) and reaches radius +
     * 10 on each side. With radius 20 and orangeX 80, it accepts x in (50, 110).
     */
    private boolean updateMove(float x, float y) {
        float left = orangeX - orangeKnightRadius - 10;
        float top = orangeY - orangeKnightRadius - 10;
        float right = orangeX + orangeKnightRadius + 10;
        float bottom = orangeY + orangeKnightRadius + 10;
        if (x > left && x < right && y > top && y < bottom) {
            return true;
        }
        return false;
    }

    /**
     * Each point's hit square is two radii wide and centred on it; the first match notifies the
     * listener even when it is already selected. The isPressed set here is cleared again by the
     * CANCEL case that the caller falls into.
     */
    private int getIndex(float x, float y) {
        int riderSize = riderList.size();
        if (riderSize < 2) {
            return -1;
        }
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
                clickListenr.onClick(i);

                isPressed = true;
                return i;
            }
        }
        return -1;
    }

}
