/*
 * Extends FinancialActivity to bind its summary screen through an AndroidAnnotations notifier.
 * During super.onCreate this instance's notifier is current and this activity registers on it. The
 * financial layout is then set, and onViewChanged binds the records, coupon and integral rows, the
 * count labels, the balance, recharge, back and title views before calling afterViews.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinancialActivity_
  extends FinancialActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Each instance owns its notifier, so content changes here notify only listeners registered
   * during this activity's onCreate.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // The swap is scoped to parent creation: before it the static notifier is the caller's, after
    // it the same one is back in place.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Registration already happened, so this call runs onViewChanged and then afterViews before
    // onCreate returns.
    setContentView(R.layout.activity_financial);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // The rows are bound as RelativeLayout and the labels as TextView; a layout view of another
    // type with the same id would throw ClassCastException here.
    this.recordsLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_records_layout));
    this.integralCountView = ((TextView)hasViews.findViewById(R.id.dwd_integral_count));
    this.couponView = ((RelativeLayout)hasViews.findViewById(R.id.dwd_coupon_view));
    this.balanceView = ((TextView)hasViews.findViewById(R.id.balance));
    this.recordsView = ((TextView)hasViews.findViewById(R.id.records));
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    this.rechargeView = ((TextView)hasViews.findViewById(R.id.recharge));
    this.integralLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_integral_view));
    this.couponCountView = ((TextView)hasViews.findViewById(R.id.dwd_coupon_count));
    // afterViews runs after the ten assignments, so it can rely on every field having been looked
    // up.
    afterViews();
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Any later content replacement also re-binds all fields and calls afterViews again, not only
    // the first layout.
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Below API level 5 the back key is routed to onBackPressed here
    if (SdkVersionHelper.getSdkInt() < 5 && paramInt == 4 && paramKeyEvent.getRepeatCount() == 0) {
      onBackPressed();
    }
    // Returns the parent's result even when onBackPressed has already run for this key press.
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
