/*
 * Extends VoiceSettingActivity to bind its three toggle buttons and title bar once the layout is
 * set, then calls initData. onCreate runs the superclass onCreate with this object's notifier
 * installed, and only afterwards sets the layout. Every setContentView overload notifies
 * onViewChanged, so the fields are rebound whenever the content view changes.
 */
package com.selraro.merchant.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.selraro.merchant.R;
import com.selraro.merchant.view.ShopTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoiceSettingActivity_ extends VoiceSettingActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The shared notifier points at this instance only for the duration of super.onCreate and is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after super.onCreate, so the four view fields are null during the superclass
    // onCreate.
    setContentView(R.layout.activity_voice_setting);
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
    // Calls onBackPressed only on SDK below 5 for a first, non-repeated press of key code 4, then
    // passes the event to super.onKeyDown as usual.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Fields are reassigned on each layout change; any id absent from the layout yields null.
    this.nobodyAcceptOrderToggle = ((ToggleButton)hasViews.findViewById(R.id.dwd_nobody_accept_order_toggleButton));
    this.transferManyTimesToggle = ((ToggleButton)hasViews.findViewById(R.id.dwd_transfer_many_times_toggle));
    this.actionBar = ((ShopTitleBar)hasViews.findViewById(R.id.action_bar));
    this.vibrateRemindToggle = ((ToggleButton)hasViews.findViewById(R.id.dwd_vibrate_remind_toggle));
    // initData runs after all four fields are assigned.
    initData();
  }
}
