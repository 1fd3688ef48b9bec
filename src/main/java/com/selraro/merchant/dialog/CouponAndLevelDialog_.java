/*
 * Binds the five views of CouponAndLevelDialog's layout each time one of the setContentView
 * overloads runs. onCreate installs this object's notifier only around super.onCreate and sets no
 * layout of its own, so onViewChanged runs only when a setContentView overload is called by the
 * superclass or another caller.
 */
package com.selraro.merchant.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Dialog subclass that binds the title, image, content and both buttons of the layout
 * CouponAndLevelDialog sets.
 */
public final class CouponAndLevelDialog_ extends CouponAndLevelDialog
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Restoring the previous shared notifier after super.onCreate limits this instance's notifier
    // to listeners registered during that call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // Each overload calls super first, so the new layout is in place before onViewChanged looks up
    // the views.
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
    // On SDK below 5, a first press of key code 4 with no repeat calls onBackPressed; the event
    // still reaches super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the id is absent, and all five fields are reassigned on every
    // layout change.
    this.dialogTitle = ((TextView)hasViews.findViewById(R.id.dwd_dialog_title));
    this.dialogImg = ((ImageView)hasViews.findViewById(R.id.dwd_dialog_img));
    this.dialogContent = ((TextView)hasViews.findViewById(R.id.dialog_content));
    this.iCloseCouponDialog = ((ImageView)hasViews.findViewById(R.id.dwd_close_coupon_package_dialog));
    this.iReceivePagerView = ((ImageView)hasViews.findViewById(R.id.dwd_receive_package));
    // No click listeners are set here. CouponAndLevelDialog's onCreate sets them once it has bound
    // the five fields.
  }
}
