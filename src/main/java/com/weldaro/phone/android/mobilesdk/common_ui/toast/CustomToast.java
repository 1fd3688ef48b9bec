/*
 * Shows text toasts by adding a view straight to the WindowManager. Each show() appends the
 * instance to a static queue shared by all instances. One handler runs showNext, which posts the
 * head toast's add step, then after its duration posts its remove step and the next showNext.
 * Removal takes the toast off the queue, so the chain walks the queue one toast at a time while
 * showingCount marks it as running.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomToast implements IToast {

    private static Handler handler;
    /**
     * The head is the toast on screen, and it leaves the queue only when its own hide step runs.
     */
    private static BlockingQueue<CustomToast> pendingToasts;
    /**
     * Non-zero while a showNext chain runs; showNext lowers it when the queue is empty.
     */
    private static AtomicInteger showingCount;
    static {
        MethodBeat.i(53619);
        // Handler() binds to the Looper of the thread that first loads this class, and every add
        // and remove step runs there.
        handler = new Handler();
        pendingToasts = new LinkedBlockingDeque<CustomToast>();
        showingCount = new AtomicInteger(0);
        MethodBeat.o(53619);
    }
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            MethodBeat.i(53603);
            addViewToWindow();
            MethodBeat.o(53603);
        }
    };
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            MethodBeat.i(53604);
            removeViewFromWindow();
            MethodBeat.o(53604);
        }
    };
    /**
     * One shared instance, so cancel() can drop a pending chain step with removeCallbacks.
     */
    private static final Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            MethodBeat.i(53605);
            showNext();
            MethodBeat.o(53605);
        }
    };

    public static IToast makeText(Context context, String text, long duration) {
        MethodBeat.i(53606);
        CustomToast toast = new CustomToast(context);
        toast.setText(text).setDuration(duration)
                .setGravity(Gravity.BOTTOM, 0, 200);
        MethodBeat.o(53606);
        return toast;
    }
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private View view;
    private long duration;
    public CustomToast(Context context) {
        MethodBeat.i(53607);
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.setTitle("Toast");
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.BOTTOM;
        MethodBeat.o(53607);
    }

    /**
     * Turns START/END into LEFT/RIGHT with the layout direction on API 17+, so in a right-to-left
     * layout START becomes RIGHT. FILL gravity on an axis also sets that axis's weight to 1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public IToast setGravity(int gravity, int x, int y) {
        MethodBeat.i(53608);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            gravity = Gravity.getAbsoluteGravity(gravity,
                    context.getResources().getConfiguration().getLayoutDirection());
        }
        layoutParams.gravity = gravity;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            layoutParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            layoutParams.verticalWeight = 1.0f;
        }
        layoutParams.y = y;
        layoutParams.x = x;
        MethodBeat.o(53608);
        return this;
    }

    /**
     * Maps the Toast constants to milliseconds: LENGTH_SHORT (0) becomes 2000 and LENGTH_LONG (1)
     * becomes 3500. Other values are used directly as milliseconds, so passing 1 gives 3500 ms,
     * not 1 ms.
     */
    @Override
    public IToast setDuration(long duration) {
        if (duration < 0) {
            this.duration = 0;
        }
        if (duration == Toast.LENGTH_SHORT) {
            this.duration = 2000;
        } else if (duration == Toast.LENGTH_LONG) {
            this.duration = 3500;
        } else {
            this.duration = duration;
        }
        return this;
    }

    @Override
    public IToast setView(View view) {
        this.view = view;
        return this;
    }

    public IToast setText(String text) {
        MethodBeat.i(53609);
        // Writes the text into the android.R.id.message TextView of the default Toast view; if
        // getView() returns null, view is left unchanged.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(android.R.id.message);
            textView.setText(text);
            setView(view);
        }
        MethodBeat.o(53609);
        return this;
    }

    @Override
    public void show() {
        MethodBeat.i(53610);
        // A chain that is already running reaches this toast later; a new chain starts only when
        // none is running.
        pendingToasts.offer(this);
        //no toast is processing
        if (showingCount.get() == 0) {
            //there is processing toast
            showingCount.incrementAndGet();
            handler.post(showNextRunnable);
        }
        MethodBeat.o(53610);
    }

    @Override
    public void cancel() {
        // Works on the shared queue, so it clears every queued toast, not only this one.
        MethodBeat.i(53612);
        if (showingCount.get() == 0 && pendingToasts.isEmpty()) {
            MethodBeat.o(53612);
            return;
        }
        // Drops the next chain step so that no further toast is shown after the hide steps posted
        // below.
        handler.removeCallbacks(showNextRunnable);
        for (int i = 0; i < pendingToasts.size(); i++) {
            CustomToast toast = pendingToasts.peek();
            if (toast != null) {
                handler.post(toast.hideRunnable);
            }
        }
        showingCount.decrementAndGet();
        pendingToasts.clear();
        MethodBeat.o(53612);
    }

    private void addViewToWindow() {
        MethodBeat.i(53613);
        if (view != null) {
            // addView rejects a view that already has a parent, so any earlier attachment is
            // removed first.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            windowManager.addView(view, layoutParams);
        }
        MethodBeat.o(53613);
    }

    private void removeViewFromWindow() {
        MethodBeat.i(53614);
        // Nulling view makes a repeated hide a no-op, and leaving the queue lets the next showNext
        // peek at the following toast.
        if (view != null) {
            if (view.getParent() != null) {
                windowManager.removeViewImmediate(view);
            }
            view = null;
        }
        pendingToasts.remove(this);
        MethodBeat.o(53614);
    }

    /**
     * Peeks rather than polls, because the head is removed by its own hide step. That step is
     * posted before showNext with the same delay, so it runs first. Example: A (2000 ms) and B
     * (3500 ms) are queued; A shows at 0, B replaces it at 2000, B hides at 5500, and then the
     * empty peek lowers showingCount.
     */
    private static void showNext() {
        MethodBeat.i(53615);
        CustomToast toast = pendingToasts.peek();
        if (toast == null) {
            showingCount.decrementAndGet();
        } else {
            handler.post(toast.showRunnable);
            handler.postDelayed(toast.hideRunnable, toast.duration);
            handler.postDelayed(showNextRunnable, toast.duration);
        }
        MethodBeat.o(53615);
    }
}
