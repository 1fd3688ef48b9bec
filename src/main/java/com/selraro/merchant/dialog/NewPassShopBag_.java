/*
 * Extends NewPassShopBag to set its coupon-bag layout, bind its one image view and attach a click
 * listener to it. onCreate runs the superclass onCreate with this object's notifier installed,
 * restores the previous notifier and then sets the layout, which leads through setContentView to
 * onViewChanged.
 */
package com.selraro.merchant.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewPassShopBag_ extends NewPassShopBag
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The shared notifier is this instance's only during super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after super.onCreate, so getBagVIew is still null while the superclass onCreate runs.
    setContentView(R.layout.dwd_dialog_new_pass_coupon_bag);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Calls onBackPressed only on SDK below 5 for a first press of key code 4, then still passes
    // the event to super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // The layout must contain dwd_get_bag, since the listener is attached to the result directly.
    this.getBagVIew = ((ImageView)hasViews.findViewById(R.id.dwd_get_bag));
    this.getBagVIew.setOnClickListener(new GetBagClickListener(this));
  }
}
