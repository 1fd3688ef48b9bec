/*
 * Stand-in for MPAndroidChart 3.0.x's Easing (com.github.mikephil.charting; served only by JitPack, and 3.1
 * dropped EasingOption): the easing curves of a chart animation.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        /**
         * Only this option exists here; MPAndroidChart's EasingOption lists many more curves.
         */
        EaseInOutQuad
    }

    /** The curve of an option, as a time interpolator. */
    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                // Quadratic in, then quadratic out.
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            }
        };
    }
}
