/*
 * Connects the extra-fee screen to activity_add_extra_fee. onCreate registers this activity with
 * its own notifier while the superclass onCreate runs, then sets the layout. Every setContentView
 * overload notifies, and onViewChanged looks up the confirm and cancel buttons, the add and
 * subtract fee images, and the amount, coupon and title views, then calls afterViews. This code
 * attaches no click listeners.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddExtraFeeActivity_
  extends AddExtraFeeActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Fired by each setContentView overload, and this activity is its only registered listener.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // This notifier stays current only for the length of super.onCreate. Restoring the returned
    // notifier afterwards keeps the shared current one unchanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Comes after super.onCreate, so the fields below are still null while superclass onCreate
    // code runs.
    setContentView(R.layout.activity_add_extra_fee);
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after the content is set makes the lookups in onViewChanged search the new
    // hierarchy. A second call rebinds everything and runs afterViews again.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  // Very old platforms do not dispatch the back key to onBackPressed by themselves.
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    int legacySdk;
    if (SdkVersionHelper.getSdkInt() < 5) {
      legacySdk = 1;
    } else {
      legacySdk = 0;
    }
    // Only an unrepeated press of key code 4 on those platforms is sent to onBackPressed. The
    // event then still goes to the superclass, whose result is returned.
    if ((legacySdk != 0) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // A view cast to Button or ImageView must have that type in the layout, or this line throws
    // ClassCastException. A missing id only leaves the field null.
    this.confirmButton = ((Button)hasViews.findViewById(R.id.confirm_view));
    this.addFeeTipView = ((TextView)hasViews.findViewById(R.id.dwd_express_order_add_fee_tip));
    this.cancelButton = ((Button)hasViews.findViewById(R.id.cancel_view));
    this.subtractFeeView = ((ImageView)hasViews.findViewById(R.id.subtract_fee_view));
    this.amountThreeView = ((TextView)hasViews.findViewById(R.id.amount_three_view));
    this.deliveryYuanView = ((TextView)hasViews.findViewById(R.id.dwd_delivery_yuan));
    this.amountFiveView = ((TextView)hasViews.findViewById(R.id.amount_five_view));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title_view));
    this.couponLayout = hasViews.findViewById(R.id.dwd_coupon_layout);
    this.couponView = ((TextView)hasViews.findViewById(R.id.dwd_coupon_view));
    this.addFeeView = ((ImageView)hasViews.findViewById(R.id.add_fee_view));
    this.hadAddExtraFeeView = ((TextView)hasViews.findViewById(R.id.had_add_extra_fee_view));
    this.amountTwoView = ((TextView)hasViews.findViewById(R.id.amount_two_view));
    this.addExtraFeeView = ((TextView)hasViews.findViewById(R.id.dwd_add_extra_fee_view));
    // Called after every field is assigned, so afterViews can use any of them that the layout
    // holds.
    afterViews();
  }
}
