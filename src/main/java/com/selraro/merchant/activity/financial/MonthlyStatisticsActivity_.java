/*
 * Extends MonthlyStatisticsActivity to bind its pager screen and connect two click handlers.
 * onCreate registers this activity on its own notifier during parent creation, then sets the
 * monthly statistics layout, which fires onViewChanged. That method binds the back image, view
 * pager and title. A tap on the title calls selectMonth, and a tap on the back image calls back.
 * afterViews then runs, with the listeners already in place.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

public final class MonthlyStatisticsActivity_
  extends com.selraro.merchant.activity.financial.MonthlyStatisticsActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives the listener registered in onCreate; each setContentView overload notifies it.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Only registrations made during super.onCreate attach to this instance's notifier; the prior
    // notifier is restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after registration is what triggers onViewChanged; earlier, the click
    // listeners would never be attached.
    setContentView(R.layout.activity_monthly_statistics);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.backView = ((ImageView)hasViews.findViewById(R.id.back_view));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.dwd_view_pager));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title_view));
    // If the layout has no title view, no listener is set and month selection simply cannot be
    // triggered from it.
    if (this.titleView != null) {
      this.titleView.setOnClickListener(new TitleClickTask());
    }
    // Same guard for the back view: a missing view skips the listener rather than throwing.
    if (this.backView != null) {
      this.backView.setOnClickListener(new BackClickTask());
    }
    // Listeners are attached first, so afterViews starts with the clicks already wired.
    afterViews();
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // A later content change re-binds the fields and creates new listener objects on the new
    // views.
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
  
  private class BackClickTask
    implements View.OnClickListener
  {
    private BackClickTask() {}
    
    @Override
    public void onClick(View paramView)
    {
      // Delegates to the outer activity's back; the clicked view is ignored.
      MonthlyStatisticsActivity_.this.back();
    }
  }
  
  private class TitleClickTask
    implements View.OnClickListener
  {
    private TitleClickTask() {}
    
    @Override
    public void onClick(View paramView)
    {
      // Delegates to the outer activity's selectMonth.
      MonthlyStatisticsActivity_.this.selectMonth();
    }
  }
}
