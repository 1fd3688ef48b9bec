/*
 * Extends PunishAppealActivity so that its layout views are looked up and bound as soon as a
 * content view is set, and so that four result-handling methods run on the main thread. onCreate
 * registers this object with its own notifier, runs the superclass onCreate, then sets the layout.
 * Each setContentView overload then calls back into onViewChanged, which binds the fields, wires
 * the back view and calls initView. The four overridden handlers only post runnables to a
 * main-looper Handler, and the static callSuper methods with the private super methods give those
 * runnables a path back to the superclass code.
 */
package com.selraro.merchant.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.ComplainListResult;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PunishAppealActivity_
  extends PunishAppealActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier that turns each setContentView call into an onViewChanged call; it is the current
   * shared notifier only while super.onCreate runs.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  // Let the posted runnables reach the superclass implementations.
  static void callSuperHandleRefreshLayout(PunishAppealActivity_ activity, SwipeRefreshLayout refreshLayout) {
    activity.superHandleRefreshLayout(refreshLayout);
  }

  static void callSuperShowComplainResult(PunishAppealActivity_ activity, ComplainListResult result, int index) {
    activity.superShowComplainResult(result, index);
  }

  static void callSuperHandleBooleanResult(PunishAppealActivity_ activity, boolean flag) {
    activity.superHandleBooleanResult(flag);
  }

  static void callSuperHandleBooleanFlag(PunishAppealActivity_ activity, boolean flag) {
    activity.superHandleBooleanFlag(flag);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The previous shared notifier is saved and put back after super.onCreate, so listeners
    // registered during the superclass call attach to this instance's notifier only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate returns, so the bound view fields are still null
    // during the superclass onCreate; this call is what triggers onViewChanged.
    setContentView(R.layout.activity_complaint_progress);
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
    // Only on SDK levels below 5, a first, non-repeated press of key code 4 calls onBackPressed;
    // the event still goes on to super.onKeyDown in every case.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // Runs on every setContentView call and reassigns all four fields, so an id missing from the
    // current layout leaves its field null.
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.view_pager));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    this.magicIndicator = ((MagicIndicator)hasViews.findViewById(R.id.magic_Indicator));
    this.backView = ((TextView)hasViews.findViewById(R.id.back));

    if (this.backView != null) {
      this.backView.setOnClickListener(new BackButtonClickListener(this));
    }
    // initView runs last, after all four fields and the back listener are set.
    initView();
  }

  @Override
  public final void showComplainResult(ComplainListResult result, int index)
  {
    // The superclass method is not run here: posting defers it, so this call returns first even on
    // the main thread, and result and index travel inside the runnable.
    this.handler.post(new ComplainResultPoster(this, result, index));
  }

  @Override
  public final void handleBooleanResult(boolean flag)
  {
    this.handler.post(new BooleanResultPoster(this, flag));
  }

  @Override
  public final void handleBooleanFlag(boolean flag)
  {
    this.handler.post(new BooleanFlagPoster(this, flag));
  }

  @Override
  public final void handleRefreshLayout(SwipeRefreshLayout refreshLayout)
  {
    this.handler.post(new RefreshLayoutPoster(this, refreshLayout));
  }

  /**
   * Private bridge that lets the static callSuper methods reach super.handleRefreshLayout, which
   * code outside this class cannot call directly.
   */
  private void superHandleRefreshLayout(SwipeRefreshLayout refreshLayout) {
    super.handleRefreshLayout(refreshLayout);
  }

  private void superShowComplainResult(ComplainListResult result, int index) {
    super.showComplainResult(result, index);
  }

  private void superHandleBooleanResult(boolean flag) {
    super.handleBooleanResult(flag);
  }

  private void superHandleBooleanFlag(boolean flag) {
    super.handleBooleanFlag(flag);
  }
}
