/*
 * Builds a white rounded card with an icon and two text lines for one HeadsUp. setNotification
 * fills the card and, unless the item is sticky, schedules autoDismiss. A touch either sends the
 * item's content intent or drags the card up. Every release, and the timer, ends in
 * HeadsUpManager's slideOut.
 */
package com.selraro.merchant.view.headsup;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.WindowManager;

/**
 * The floating banner of a heads-up: icon, title and text on a card at the top of the screen. A tap sends
 * the item's intent, a swipe up dismisses it; a non-sticky item slides out after a few seconds.
 */
public class FloatView extends LinearLayout {

    /**
     * How long a non-sticky banner stays before it slides out.
     */
    private static final long SHOW_MILLIS = 5000L;

    /** Shared by every banner; HeadsUpManager fills it in before adding the view to the window. */
    public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    /**
     * Public and never read in this class.
     */
    public int positionX;

    public LinearLayout rootView;

    private final ImageView iconView;

    private final TextView titleView;

    private final TextView textView;

    /**
     * A release within this many pixels of the press counts as a tap.
     */
    private final int touchSlop;

    private HeadsUp headsUp;

    private float downY;

    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            HeadsUpManager.getInstance(getContext()).slideOut();
        }
    };

    /** margin: the card's distance from the screen's edges, in dp. */
    public FloatView(Context context, int margin) {
        super(context);
        // The margin in dp becomes pixels. For example, 8dp at density 2 gives 16px: 8px padding,
        // a 32px icon, a 16px top margin and 8px side margins.
        int px = (int) (margin * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = new LinearLayout(context);
        rootView.setOrientation(HORIZONTAL);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        rootView.setPadding(px / 2, px / 2, px / 2, px / 2);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(px / 2f);
        rootView.setBackground(card);
        iconView = new ImageView(context);
        rootView.addView(iconView, new LayoutParams(px * 2, px * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(px / 2, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(15);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(13);
        texts.addView(titleView);
        texts.addView(textView);
        rootView.addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(px / 2, px, px / 2, 0);
        addView(rootView, params);
    }

    public void setNotification(HeadsUp headsUp) {
        this.headsUp = headsUp;
        // An icon of 0 means none, and the image from the previous item stays.
        if (headsUp.getIcon() != 0) {
            iconView.setImageResource(headsUp.getIcon());
        }
        titleView.setText(headsUp.getTitle());
        textView.setText(headsUp.getText());
        // A pending dismissal from the previous item is cancelled first, so a replaced banner gets
        // a new five seconds and a sticky one never gets a timer.
        removeCallbacks(autoDismiss);
        if (!headsUp.isSticky()) {
            postDelayed(autoDismiss, SHOW_MILLIS);
        }
    }

    public HeadsUp getHeadsUp() {
        return headsUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Math.min lets the card follow the finger upward only.
                rootView.setTranslationY(Math.min(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getRawY() - downY;
                // The timer is cancelled so it cannot call slideOut a second time after this
                // release.
                removeCallbacks(autoDismiss);
                // The intent is sent only for a tap on an item that has one. Longer drags in
                // either direction just dismiss.
                if (Math.abs(dy) <= touchSlop && headsUp != null && headsUp.getContentIntent() != null) {
                    try {
                        headsUp.getContentIntent().send();
                    } catch (PendingIntent.CanceledException e) {
                        // A cancelled intent is only logged; the banner still slides out.
                        e.printStackTrace();
                    }
                }
                HeadsUpManager.getInstance(getContext()).slideOut();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
