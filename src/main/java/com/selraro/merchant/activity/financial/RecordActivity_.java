/*
 * Extends RecordActivity to bind its trade record list and to move three of its calls onto the
 * main thread. onCreate registers this activity on its own notifier during parent creation and
 * then sets the record layout. That fires onViewChanged, which binds the tips view, back and title
 * labels, pinned-section list and swipe-refresh layout before afterViews runs. loadRecords,
 * refreshRecords and showRecords each post a Runnable to a main-looper Handler. Each Runnable
 * later calls the parent's own implementation with the captured arguments, so the parent always
 * does this work on the UI thread after the caller has returned.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.TradeListResult;
import com.selraro.merchant.widget.PinnedSectionListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordActivity_
  extends RecordActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notified by every setContentView overload; the listener attaches to it during onCreate.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Main-looper handler; posted tasks run in posting order on the UI thread.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  
  @Override
  public final void loadRecords(boolean paramBoolean)
  {
    // Defers the parent's loadRecords; for example loadRecords(false) returns at once, and
    // RecordRefreshTask later passes false on.
    this.uiHandler.post(new RecordRefreshTask(paramBoolean));
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Registration is done, so this call binds the fields and runs afterViews before onCreate
    // returns.
    setContentView(R.layout.activity_record);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // The tips layout is kept as a plain View, so no cast is involved for it.
    this.tipsLayout = hasViews.findViewById(R.id.dwd_trade_list_tips_layout);
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    this.tradeListView = ((PinnedSectionListView)hasViews.findViewById(R.id.dwd_trade_list_view));
    this.pullRefreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.trade_list_pull_refresh_view));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    // afterViews sees every field assigned, with null for any id the layout lacks.
    afterViews();
  }
  
  @Override
  public final void refreshRecords()
  {
    // Each call queues one refresh; two quick calls lead to two parent refreshes.
    this.uiHandler.post(new RecordRefreshAllTask());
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
  public final void showRecords(TradeListResult paramTradeListResult)
  {
    // The result reference is handed unchanged to the parent when the task runs.
    this.uiHandler.post(new RecordResultTask(paramTradeListResult));
  }
  
  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Below API level 5 the back key is routed to onBackPressed here
    if (SdkVersionHelper.getSdkInt() < 5 && paramInt == 4 && paramKeyEvent.getRepeatCount() == 0) {
      onBackPressed();
    }
    // The parent handler still receives the key and supplies the return value.
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  private class RecordRefreshAllTask
    implements Runnable
  {
    private RecordRefreshAllTask() {}
    
    @Override
    public void run()
    {
      // The qualified super call bypasses the posting override; an unqualified call here would
      // post itself again forever.
      RecordActivity_.super.refreshRecords();
    }
  }
  
  private class RecordRefreshTask
    implements Runnable
  {
    private boolean paramPullDown;
    
    RecordRefreshTask(boolean paramBoolean)
    {
      this.paramPullDown = paramBoolean;
    }
    
    @Override
    public void run()
    {
      // Passes the captured pull-down flag to the parent's loadRecords.
      RecordActivity_.super.loadRecords(this.paramPullDown);
    }
  }
  
  private class RecordResultTask
    implements Runnable
  {
    private TradeListResult paramTradeListResult;
    
    RecordResultTask(TradeListResult TradeListResult)
    {
      this.paramTradeListResult = TradeListResult;
    }
    
    @Override
    public void run()
    {
      // Runs the parent's showRecords on the main thread with the captured result.
      RecordActivity_.super.showRecords(this.paramTradeListResult);
    }
  }
}
