/*
 * Makes an ImageView that turns its image round its centre: start shows the view and runs an
 * endless rotation, and stop clears it.
 */
package com.selraro.merchant.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The spinner of the progress dialog: its image turns round while started.
 */
public class IndeterminateProgressBar extends ImageView {

    public IndeterminateProgressBar(Context context) {
        super(context);
    }

    public IndeterminateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn per second, repeated without end. The linear interpolator keeps the speed even
        // at each restart.
        rotate.setDuration(1000L);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        // Replaces any running animation, so calling start twice runs one spin.
        startAnimation(rotate);
    }

    public void stop() {
        // Stops only the turning; the view stays visible.
        clearAnimation();
    }
}
