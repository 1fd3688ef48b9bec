package com.selraro.merchant.widget;

import android.view.animation.Animation;

/**
 * Animation listener that turns on fill-after for an animation when it ends. Start and repeat
 * events are ignored.
 */
class AnimButtonsFillAfterListener implements Animation.AnimationListener {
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
