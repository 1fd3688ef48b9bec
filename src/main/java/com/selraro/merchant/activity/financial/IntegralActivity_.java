/*
 * Extends IntegralActivity to bind its web page screen and to run two of its loading calls on the
 * main thread. onCreate registers this activity on its own notifier during parent creation and
 * then sets the integral layout, which fires onViewChanged to bind the title bar, progress bar and
 * web view and call afterViews. loadDetail and loadParams each post a Runnable holding their
 * argument to a main-looper Handler. That Runnable later calls the parent's implementation
 * directly, so the parent always handles the work on the UI thread, after the caller returns.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.IntegralInfo;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntegralActivity_
  extends IntegralActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notified by the setContentView overloads; listeners attach to it during onCreate.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Tied to the main looper; work posted here runs on the UI thread where the views may be
   * touched.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  
  @Override
  public final void loadDetail(IntegralInfo.ParamsBean paramParamsBean)
  {
    // Queues rather than runs: the parent's loadDetail sees the same ParamsBean reference later,
    // after the current message finishes.
    this.uiHandler.post(new IntegralDetailTask(paramParamsBean));
  }
  
  @Override
  public final void loadParams(IntegralInfo.ParamsBean paramParamsBean)
  {
    // Same pattern as loadDetail, through its own task type, so the two calls run in the order
    // they were posted.
    this.uiHandler.post(new IntegralParamsTask(paramParamsBean));
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The listener is registered before this, so the web view is bound and afterViews has run when
    // onCreate returns.
    setContentView(R.layout.activity_integral);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.action_bar));
    this.progressBar = ((ProgressBar)hasViews.findViewById(R.id.dwd_webview_progressBar));
    this.webView = ((WebView)hasViews.findViewById(R.id.dwd_webview));
    // afterViews runs only after the web view and progress bar fields are set, null if their ids
    // are absent.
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
  
  private class IntegralDetailTask
    implements Runnable
  {
    /**
     * Holds the argument from construction until run hands it to the parent.
     */
    private IntegralInfo.ParamsBean paramParams;
    
    IntegralDetailTask(IntegralInfo.ParamsBean ParamsBean)
    {
      this.paramParams = ParamsBean;
    }
    
    @Override
    public void run()
    {
      // The qualified super call skips the posting override; an unqualified loadDetail here would
      // post again forever.
      IntegralActivity_.super.loadDetail(this.paramParams);
    }
  }
  
  private class IntegralParamsTask
    implements Runnable
  {
    private IntegralInfo.ParamsBean paramParams;
    
    IntegralParamsTask(IntegralInfo.ParamsBean ParamsBean)
    {
      this.paramParams = ParamsBean;
    }
    
    @Override
    public void run()
    {
      // Calls the parent's loadParams on the main thread with the captured bean.
      IntegralActivity_.super.loadParams(this.paramParams);
    }
  }
}
