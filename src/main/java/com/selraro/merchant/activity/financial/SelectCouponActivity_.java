/*
 * Connects the coupon-selection screen to its layout and views. onCreate puts this activity's
 * notifier in place while the superclass onCreate runs, then sets activity_select_coupon as the
 * content. Each setContentView overload fires that notifier, which calls onViewChanged.
 * onViewChanged fills the superclass fields for the title bar, pinned-header list, tip text and
 * swipe layout, attaches the confirm click listener, and calls afterViews last. Until that first
 * notification all of those fields are null.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.PinnedHeaderExpandableListView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCouponActivity_
  extends SelectCouponActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Belongs to this instance alone. It is made current during super.onCreate so this activity
   * becomes its listener, and every setContentView overload fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Makes this notifier the current one so the registration on the next line attaches to it. The
    // notifier returned here is put back once super.onCreate finishes, so the shared current
    // notifier ends as it began.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after super.onCreate, so superclass onCreate code still sees unbound view fields. This
    // call is what triggers the binding.
    setContentView(R.layout.activity_select_coupon);
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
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
    // Only the first press (repeat count 0) of key code 4 on those platforms becomes
    // onBackPressed. super.onKeyDown still runs for every key and supplies the return value.
    if ((legacySdk != 0) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.title_bar));
    this.expandableListView = ((PinnedHeaderExpandableListView)hasViews.findViewById(R.id.dwd_expandable_list_view));
    this.discountTipView = ((TextView)hasViews.findViewById(R.id.dwd_discount_tip_view));
    this.swipeRefreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.dwd_swipe_refresh_layout));
    // The confirm view is not kept in a field, and the null check skips the listener when the
    // layout has no such id.
    View view = hasViews.findViewById(R.id.dwd_confirm_select);
    if (view != null) {
      view.setOnClickListener(new ConfirmSelectClickListener(this));
    }
    afterViews();
  }
}
