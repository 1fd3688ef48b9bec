/*
 * Extends MonthlyStatisticsDetailActivity to bind its detail list screen and to move result
 * display onto the main thread. onCreate registers this activity on its own notifier while the
 * parent creates itself, then sets the detail layout. That fires onViewChanged, which binds the
 * title bar, name label, fee layout, date label and list, then calls afterViews.
 * showMonthStatistics posts its two arguments in a Runnable to a main-looper Handler. The parent's
 * display code therefore runs later on the UI thread, whatever thread delivered the result.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.TradeMonthListResult;
import com.selraro.merchant.view.ShopTitleBar;
import com.selraro.merchant.view.XListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MonthlyStatisticsDetailActivity_
  extends MonthlyStatisticsDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Listeners registered during onCreate attach to this notifier, and the setContentView overloads
   * fire it.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * The main looper makes posted tasks run on the UI thread.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Scoping the swap to super.onCreate keeps registrations from other screens off this instance.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // With the listener registered, this call binds all five views and runs afterViews before
    // onCreate returns.
    setContentView(R.layout.activity_monthly_statistics_detail);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.titleBar = ((ShopTitleBar)hasViews.findViewById(R.id.title));
    this.statisticsNameView = ((TextView)hasViews.findViewById(R.id.dwd_statistics_name));
    // The fee layout is kept as a plain View, so no cast is involved for it.
    this.feeLayout = hasViews.findViewById(R.id.fee_layout);
    this.dateView = ((TextView)hasViews.findViewById(R.id.dwd_date_view));
    this.listView = ((XListView)hasViews.findViewById(R.id.dwd_list_view));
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
  public final void showMonthStatistics(int paramInt, TradeMonthListResult paramTradeMonthListResult)
  {
    // Both arguments are captured as they are now; for example showMonthStatistics(2, result)
    // later calls the parent with 2 and the same result object.
    this.uiHandler.post(new MonthStatisticsTask(paramInt, paramTradeMonthListResult));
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
  
  private class MonthStatisticsTask
    implements Runnable
  {
    /**
     * Copied at construction, so later changes to the caller's variable do not affect the posted
     * call.
     */
    private int paramBiztype;
    private TradeMonthListResult paramResult;
    
    MonthStatisticsTask(int paramInt, TradeMonthListResult paramTradeMonthListResult)
    {
      this.paramBiztype = paramInt;
      this.paramResult = paramTradeMonthListResult;
    }
    
    @Override
    public void run()
    {
      // The qualified super call reaches the parent directly; calling the override here would post
      // again without end.
      MonthlyStatisticsDetailActivity_.super.showMonthStatistics(this.paramBiztype, this.paramResult);
    }
  }
}
