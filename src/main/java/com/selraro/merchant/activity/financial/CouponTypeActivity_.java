/*
 * Extends CouponTypeActivity to wire its list screen through an AndroidAnnotations notifier.
 * onCreate registers this activity on its own notifier while the parent creates itself, then sets
 * the coupon page layout. Setting content fires onViewChanged, which binds the tips scroll view,
 * title bar, the two swipe-refresh layouts, the list and the kind-type label before afterViews
 * runs.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.view.ShopTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponTypeActivity_
  extends CouponTypeActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered during onCreate; each setContentView overload notifies it so
   * the fields are re-bound whenever content changes.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Swapping the static current notifier lets registrations made inside super.onCreate attach to
    // this instance; restoring it afterward stops later screens registering here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call triggers the notifier, so onViewChanged and afterViews run before onCreate
    // returns.
    setContentView(R.layout.activity_coupon_page);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.tipsLayout = ((ScrollView)hasViews.findViewById(R.id.dwd_list_tips_layout));
    this.titleBar = ((ShopTitleBar)hasViews.findViewById(R.id.title));
    this.listRefreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.dwd_list_pull_refresh_view));
    this.emptyRefreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.dwd_empty_pull_refresh_view));
    this.listView = ((ListView)hasViews.findViewById(R.id.dwd_list_view));
    this.kindTypeView = ((TextView)hasViews.findViewById(R.id.dwd_kind_type_coupon));
    // Both refresh layouts are bound, one for the filled list and one for the empty state, so
    // afterViews can use either; any id missing from the layout yields a null field.
    afterViews();
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifying after the parent has installed the layout means findViewById in onViewChanged sees
    // the new views.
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
    // The event still goes to the parent handler after onBackPressed, so the returned value is the
    // platform's default result.
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
