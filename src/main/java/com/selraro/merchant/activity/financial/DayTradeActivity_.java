/*
 * Extends DayTradeActivity to bind its trade-list views and to move three of its calls onto the
 * main thread. onCreate registers this activity on its own notifier during parent creation and
 * then sets the day-trade layout, which fires onViewChanged to bind thirteen views and call
 * afterViews. loadTrades, refreshData and showTradeList do not run the parent logic directly. Each
 * wraps its arguments in a Runnable posted to a main-looper Handler, and that Runnable later calls
 * the parent's own implementation. Callers on any thread therefore reach the parent on the UI
 * thread, but always after the current call returns, never synchronously.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.DayTradeListResult;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DayTradeActivity_
  extends DayTradeActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Receives the listener registered in onCreate; the setContentView overloads below notify it.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  
  @Override
  public final void loadTrades(boolean paramBoolean)
  {
    // Even on the UI thread this only queues the work; for example loadTrades(true) returns at
    // once, and DayTradeRefreshTask later calls the parent with true.
    this.uiHandler.post(new DayTradeRefreshTask(paramBoolean));
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The listener is already registered here, so setting the layout binds the fields and runs
    // afterViews within onCreate.
    setContentView(R.layout.activity_day_trade);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.screenTypeView = ((TextView)hasViews.findViewById(R.id.dwd_screen_type_view));
    this.screenMoneyView = ((TextView)hasViews.findViewById(R.id.dwd_screen_money_view));
    this.pullRefreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.trade_list_pull_refresh_view));
    this.screenView = ((TextView)hasViews.findViewById(R.id.dwd_screen_view));
    this.screenStatisticsLayout = ((LinearLayout)hasViews.findViewById(R.id.dwd_screen_statistics_layout));
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    this.tradeListView = ((ListView)hasViews.findViewById(R.id.dwd_trade_list_view));
    this.expendView = ((TextView)hasViews.findViewById(R.id.dwd_expend_view));
    this.rechargeView = ((TextView)hasViews.findViewById(R.id.dwd_recharge_view));
    this.statisticsLayout = ((LinearLayout)hasViews.findViewById(R.id.dwd_statistics_layout));
    this.refundView = ((TextView)hasViews.findViewById(R.id.dwd_refund_view));
    this.dateView = ((TextView)hasViews.findViewById(R.id.dwd_date_view));
    // layoutTitle is kept as a plain View, so no cast can fail for it.
    this.layoutTitle = hasViews.findViewById(R.id.layout_title);
    // afterViews sees all thirteen fields assigned, with null for any id the layout lacks.
    afterViews();
  }
  
  @Override
  public final void refreshData()
  {
    // Posting defers the parent's refreshData to the main loop; several calls queue several
    // refreshes, one per call.
    this.uiHandler.post(new DayTradeRefreshAllTask());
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
  
  @Override
  public final void showTradeList(DayTradeListResult paramDayTradeListResult)
  {
    // The result object is captured by reference and handed to the parent unchanged when the task
    // runs.
    this.uiHandler.post(new DayTradeResultTask(paramDayTradeListResult));
  }
  
  private class DayTradeRefreshAllTask
    implements Runnable
  {
    private DayTradeRefreshAllTask() {}
    
    @Override
    public void run()
    {
      // The qualified super call reaches the parent directly; calling refreshData() here would hit
      // the override and re-post endlessly.
      DayTradeActivity_.super.refreshData();
    }
  }
  
  private class DayTradeRefreshTask
    implements Runnable
  {
    /**
     * Captured at construction and passed unchanged to the parent's loadTrades.
     */
    private boolean paramPullDown;
    
    DayTradeRefreshTask(boolean paramBoolean)
    {
      this.paramPullDown = paramBoolean;
    }
    
    @Override
    public void run()
    {
      // Calls the parent implementation, bypassing the posting override.
      DayTradeActivity_.super.loadTrades(this.paramPullDown);
    }
  }
  
  private class DayTradeResultTask
    implements Runnable
  {
    private DayTradeListResult paramDayTradeListResult;
    
    DayTradeResultTask(DayTradeListResult DayTradeListResult)
    {
      this.paramDayTradeListResult = DayTradeListResult;
    }
    
    @Override
    public void run()
    {
      // Runs on the main thread with the captured result.
      DayTradeActivity_.super.showTradeList(this.paramDayTradeListResult);
    }
  }
}
