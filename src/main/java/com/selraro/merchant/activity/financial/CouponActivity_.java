/*
 * Extends CouponActivity so its view fields are filled in and its afterViews setup runs through an
 * AndroidAnnotations view-change notifier. onCreate registers this activity as a listener on its
 * own notifier while the parent creates itself, then loads the coupon layout. Each setContentView
 * overload fires the notifier, which calls onViewChanged. That method looks up the pager, title
 * views, right-hand text and tab indicator, then calls afterViews.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponActivity_
  extends CouponActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier; only listeners registered while it is the current static notifier are
   * called when notifyViewChanged fires on it.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // This instance's notifier is made current only around super.onCreate, so registrations made
    // during parent creation attach here; the previous notifier is then restored for other
    // screens.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after registration; setting it before would fire no onViewChanged and
    // leave every view field null, which they still are throughout super.onCreate.
    setContentView(R.layout.activity_coupon);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.view_pager));
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    this.rightTextView = ((TextView)hasViews.findViewById(R.id.dwd_right_text_view));
    this.magicIndicator = ((MagicIndicator)hasViews.findViewById(R.id.magic_Indicator));
    // afterViews runs only after all five fields are assigned; an id absent from the layout leaves
    // its field null instead of failing here.
    afterViews();
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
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
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
