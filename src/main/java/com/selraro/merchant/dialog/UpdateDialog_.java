/*
 * Looks up the five views of UpdateDialog's layout whenever a setContentView overload runs,
 * attaches the close and update listeners and calls initData. onCreate installs this object's
 * notifier only around super.onCreate and sets no layout itself, so the binding happens only once
 * a setContentView overload is called.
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
 * Binds the views of the layout that UpdateDialog sets and wires the close and update actions.
 */
public final class UpdateDialog_ extends UpdateDialog
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The previous shared notifier is put back after the superclass onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID) {
    // super.setContentView runs first, so the new layout exists before onViewChanged looks up the
    // views.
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
    // On SDK below 5, a first, non-repeated press of key code 4 calls onBackPressed; every event
    // then goes to super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // All five fields are reassigned on each layout change, and any id the layout lacks gives
    // null.
    this.updateButtonView = ((ImageView)hasViews.findViewById(R.id.dwd_update_button));
    this.contentView = ((TextView)hasViews.findViewById(R.id.dwd_content));
    this.lineView = hasViews.findViewById(R.id.dwd_line);
    this.closeIconView = hasViews.findViewById(R.id.dwd_close_icon);
    this.titleView = ((TextView)hasViews.findViewById(R.id.dwd_title));

    // Each listener is attached only when its view was found.
    if (this.closeIconView != null) {
      this.closeIconView.setOnClickListener(new CloseDialogClickListener(this));
    }

    if (this.updateButtonView != null) {
      this.updateButtonView.setOnClickListener(new UpdateButtonClickListener(this));
    }
    // initData runs after all five fields and both listeners are set.
    initData();
  }
}
