/*
 * Binds the complaint-progress screen's back button, indicator, pager and title, and defers four
 * display methods to the main thread. onCreate registers this activity on its own notifier during
 * super.onCreate, restores the previous notifier, then sets the complaint-progress layout. That
 * layout triggers onViewChanged to bind views, attach the back listener and run initViews.
 * showLoading, showEmpty, setRefreshLayout and showComplaints each post a Runnable to a
 * main-looper Handler that later calls the superclass version with the saved arguments.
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

public final class ComplaintProgressActivity_
  extends ComplaintProgressActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds only this activity as listener; each setContentView overload notifies it.
   */
  private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
  // Posts the superclass implementations to the main thread
  private Handler handler = new Handler(Looper.getMainLooper());
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Route view-change registrations made during creation to this instance's notifier
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
    // Registers on viewRegistry, which the previous line made current.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    // Restored before setContentView; the notification below still reaches this activity through
    // viewRegistry.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here is what triggers the first binding in onViewChanged.
    setContentView(R.layout.activity_complaint_progress);
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifies only after the layout exists, so lookups find its views.
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewRegistry.notifyViewChanged(this);
  }
  
  // Back key handling for platforms older than API level 5
  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key; repeat count 0 limits this to the first press, and the event
    // still reaches super.onKeyDown.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Missing ids leave fields null, and the back listener is then skipped.
    this.backButton = ((TextView)hasViews.findViewById(R.id.back));
    this.magicIndicator = ((MagicIndicator)hasViews.findViewById(R.id.magic_Indicator));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.view_pager));
    this.titleView = ((TextView)hasViews.findViewById(R.id.title));
    if (this.backButton != null) {
      this.backButton.setOnClickListener(new BackClickListener(this));
    }
    // Runs after every field and the back listener are set.
    initViews();
  }
  
  @Override
  public final void showLoading(boolean paramBoolean)
  {
    // Returns at once; the superclass showLoading runs later on the main thread, in posting order.
    this.handler.post(new SetLoadingTask(paramBoolean));
  }
  
  @Override
  public final void showEmpty(boolean paramBoolean)
  {
    // Uses SetRefreshingTask, whose run() passes the same flag to super.showEmpty.
    this.handler.post(new SetRefreshingTask(paramBoolean));
  }
  
  @Override
  public final void setRefreshLayout(SwipeRefreshLayout paramSwipeRefreshLayout)
  {
    // The superclass setter runs only when the task runs, so its effect is not yet in place when
    // this call returns.
    this.handler.post(new SetRefreshLayoutTask(paramSwipeRefreshLayout));
  }
  
  @Override
  public final void showComplaints(ComplainListResult paramComplainListResult, int paramInt1, int paramInt2)
  {
    // The result reference and both ints are stored as given and passed to the superclass in the
    // same order.
    this.handler.post(new ShowComplaintsTask(paramComplainListResult, paramInt1, paramInt2));
  }
  
  private class SetLoadingTask
    implements Runnable
  {
    private boolean arg0;
    
    SetLoadingTask(boolean paramBoolean)
    {
      this.arg0 = paramBoolean;
    }
    
    public void run()
    {
      // Calls the superclass directly; calling showLoading on this would post again instead.
      ComplaintProgressActivity_.super.showLoading(this.arg0);
    }
  }
  
  private class SetRefreshLayoutTask
    implements Runnable
  {
    private SwipeRefreshLayout arg0;
    
    SetRefreshLayoutTask(SwipeRefreshLayout paramSwipeRefreshLayout)
    {
      this.arg0 = paramSwipeRefreshLayout;
    }
    
    public void run()
    {
      // Calls the superclass directly; calling setRefreshLayout on this would post again instead.
      ComplaintProgressActivity_.super.setRefreshLayout(this.arg0);
    }
  }
  
  private class SetRefreshingTask
    implements Runnable
  {
    private boolean arg0;
    
    SetRefreshingTask(boolean paramBoolean)
    {
      this.arg0 = paramBoolean;
    }
    
    public void run()
    {
      // Calls the superclass directly; calling showEmpty on this would post again instead.
      ComplaintProgressActivity_.super.showEmpty(this.arg0);
    }
  }
  
  private class ShowComplaintsTask
    implements Runnable
  {
    private ComplainListResult arg0;
    private int arg1;
    private int arg2;
    
    ShowComplaintsTask(ComplainListResult paramComplainListResult, int paramInt1, int paramInt2)
    {
      this.arg0 = paramComplainListResult;
      this.arg1 = paramInt1;
      this.arg2 = paramInt2;
    }
    
    public void run()
    {
      // Calls the superclass directly; calling showComplaints on this would post again instead.
      ComplaintProgressActivity_.super.showComplaints(this.arg0, this.arg1, this.arg2);
    }
  }
}
