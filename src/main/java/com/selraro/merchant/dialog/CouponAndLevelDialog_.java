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
 * Dialog subclass that binds the title, image, content and both buttons of
 * dialog_coupon_and_level.
 */
public final class CouponAndLevelDialog_ extends CouponAndLevelDialog
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The current notifier is replaced only while super.onCreate runs and is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflate here only if the superclass onCreate has not already set the layout.
    if (findViewById(R.id.dwd_dialog_title) == null) {
      setContentView(R.layout.dialog_coupon_and_level);
    }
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
    // BACK (code 4) is mapped to onBackPressed only below API 5, on the first press.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    this.titleView = ((TextView)hasViews.findViewById(R.id.dwd_dialog_title));
    this.dialogImage = ((ImageView)hasViews.findViewById(R.id.dwd_dialog_img));
    this.contentView = ((TextView)hasViews.findViewById(R.id.dialog_content));
    this.closeButton = ((ImageView)hasViews.findViewById(R.id.dwd_close_coupon_package_dialog));
    this.receiveButton = ((ImageView)hasViews.findViewById(R.id.dwd_receive_package));
    // No click listeners are set here. initData runs once the five fields are bound.
    initData();
  }
}
