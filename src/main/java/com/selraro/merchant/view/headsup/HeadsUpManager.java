/*
 * Shows queued heads-up items one at a time in an overlay window across the top of the screen,
 * through one shared instance. notify stores and queues an item, and showNext takes the oldest one
 * and passes it to show. show adds a new FloatView to the window manager, slides it down and posts
 * the item's system notification. slideOut slides the view back up, and when that animation ends
 * removeWindow detaches the view and calls showNext again one second later. The showing flag keeps
 * a new notify from starting a second window while one is up. The window parameters live in
 * FloatView's static layoutParams, which every show overwrites.
 */
package com.selraro.merchant.view.headsup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class HeadsUpManager {

    /**
     * Created by the first getInstance call; later calls return this object and ignore their
     * context argument.
     */
    private static HeadsUpManager instance = null;

    private Context context;

    /**
     * FIFO of items still waiting, in notify order.
     */
    private Queue<HeadsUp> queue;

    /**
     * Keyed by id; a second notify with the same id replaces the map entry, but both items stay in
     * the queue and both are shown.
     */
    private Map<Integer, HeadsUp> notificationMap;

    private boolean showing = false;


    private WindowManager windowManager;

    /**
     * Replaced by each show, so it always refers to the latest window; removeWindow, slideOut and
     * dismissIfShowing all act on it.
     */
    private FloatView floatView;

    private NotificationManager notificationManager = null;

    private HeadsUpManager(Context context) {
        this.context = context;
        this.notificationMap = new HashMap<>();
        this.queue = new LinkedList<>();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static HeadsUpManager getInstance(Context context) {
        if (HeadsUpManager.instance == null) {
            HeadsUpManager.instance = new HeadsUpManager(context);
        }
        return HeadsUpManager.instance;
    }

    /**
     * Queues a heads-up under the given id (its notification id) and shows it unless one is being shown.
     */
    public synchronized void notify(int id, HeadsUp headsUp) {
        headsUp.setId(id);
        this.notificationMap.put(Integer.valueOf(id), headsUp);
        this.queue.offer(headsUp);
        if (!this.showing) {
            showNext();
        }
    }

    /**
     * Polling removes the item from notificationMap as well, so the map only tracks items still
     * waiting. The flag stays set while the window is on screen; removeWindow calls this again,
     * which clears it once the queue is empty. Exceptions are printed and swallowed, and a failed
     * show clears the flag so later items still show.
     */
    private synchronized void showNext() {
        if (!this.queue.isEmpty()) {
            HeadsUp nextHeadsUp = this.queue.poll();
            this.notificationMap.remove(Integer.valueOf(nextHeadsUp.getId()));
            this.showing = true;
            try {
                this.show(nextHeadsUp);
            } catch (Exception e) {
                e.printStackTrace();
                this.showing = false;
            }
            return;
        }
        this.showing = false;
    }

    private void show(final HeadsUp next) {
        this.floatView = new FloatView(this.context, 20);
        // Not focusable and not touch-modal, so key input and touches outside the view still reach
        // whatever is underneath.
        FloatView.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FloatView.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            FloatView.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        FloatView.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        FloatView.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        FloatView.layoutParams.format = PixelFormat.TRANSLUCENT;
        FloatView.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        FloatView.layoutParams.x = this.floatView.positionX;
        FloatView.layoutParams.y = 0;
        FloatView.layoutParams.alpha = 1.0f;
        this.windowManager.addView(this.floatView, FloatView.layoutParams);
        // Starts 700 px above its resting place and slides down to 0 over 600 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.floatView.rootView, "translationY", -700.0f, 0.0f);
        anim.setDuration(600L);
        anim.start();
        // Stores the item in the view, and dismissIfShowing later reads it back through
        // getHeadsUp.
        this.floatView.setNotification(next);
        if (next.getNotification() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id is the package name; creating a channel that already exists with
                // this id does not add a second one.
                NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(), "merchant", NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Posted under the heads-up id, so a later notify for that id through the system
            // manager replaces this notification.
            this.notificationManager.notify(next.getId(), next.getNotification());
        }
    }

    /**
     * Acts only while the view is still attached. The one-second delay puts a gap between one
     * heads-up leaving and the next one appearing.
     */
    protected void removeWindow() {
        if (this.floatView.getParent() != null) {
            this.windowManager.removeView(this.floatView);
            this.floatView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HeadsUpManager.this.showNext();
                }
            }, 1000L);
        }
    }

    /**
     * Reverses the entry slide over 700 ms and detaches the window only once the animation ends;
     * nothing happens if no view is attached.
     */
    protected void slideOut() {
        if ((this.floatView != null) && (this.floatView.getParent() != null)) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(this.floatView.rootView, "translationY", 0.0f, -700.0f);
            anim.setDuration(700L);
            anim.start();
            anim.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    HeadsUpManager.this.removeWindow();
                }

                public void onAnimationCancel(Animator animation) {
                }
            });
        }
    }

    /**
     * Slides out only when the given item has the same id as the one the current view holds.
     */
    protected void dismissIfShowing(HeadsUp headsUp) {
        if (this.floatView.getHeadsUp().getId() == headsUp.getId()) {
            slideOut();
        }
    }

    /**
     * Reposts under the same id, so the reminder replaces the system notification that show
     * posted.
     */
    protected void notifyReminder(HeadsUp headsUp) {
        if (headsUp.getReminderNotification() != null) {
            this.notificationManager.notify(headsUp.getId(), headsUp.getReminderNotification());
        }
    }
}
