/*
 * Animation listener whose only effect is to switch on fill-after when an animation ends, so the
 * view keeps its final transformed state; the start and repeat callbacks do nothing.
 */
package com.selraro.merchant.widget;

import android.view.animation.Animation;

// 动画结束后保持结束状态的Listener
class FillAfterAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.setFillAfter(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
