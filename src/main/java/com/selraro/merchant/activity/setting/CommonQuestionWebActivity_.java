/*
 * Hosts the common-question web page. It preloads the loading string, binds the title bar,
 * progress bar and web view, and moves six display calls onto the main thread. onCreate sets
 * loadingText before super.onCreate, restores the previous notifier, then sets the web-view
 * container layout. That layout's setContentView triggers onViewChanged to bind views and run
 * initViews. Each showCallInfo and showParams override wraps its argument in a Runnable and posts
 * it to a main-looper Handler; the Runnable later calls the superclass implementation with that
 * argument.
 */
package com.selraro.merchant.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.CallHandlerInfo;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.AcrossDomainWebView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonQuestionWebActivity_
  extends CommonQuestionWebActivity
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
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Read before super.onCreate so loadingText is already set while the superclass creates
    // itself.
    this.loadingText = getResources().getString(R.string.loading);
    super.onCreate(paramBundle);
    // Undoing the swap here stops later registrations elsewhere from joining viewRegistry.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the notifier swap is undone; the notification still reaches this activity
    // because the listener was registered in viewRegistry itself.
    setContentView(R.layout.dwd_webview_container);
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifies after the layout is set, so onViewChanged finds the title bar, progress bar and web
    // view.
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
    // Key code 4 is the back key; repeat count 0 restricts this to the first press, and
    // super.onKeyDown still receives the event.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Missing ids leave these fields null before initViews runs.
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.action_bar));
    this.progressBar = ((ProgressBar)hasViews.findViewById(R.id.dwd_webview_progressBar));
    this.webView = ((AcrossDomainWebView)hasViews.findViewById(R.id.dwd_webview));
    initViews();
  }
  
  @Override
  public final void showCallInfoB(CallHandlerInfo paramCallHandlerInfo)
  {
    // Returns at once; the superclass method runs later on the main thread, after messages posted
    // earlier, even when this is called from the main thread.
    this.handler.post(new HandleCallInfoBTask(paramCallHandlerInfo));
  }
  
  @Override
  public final void showParamsB(CallHandlerInfo.ParamsBean paramParamsBean)
  {
    // Same deferral: the call returns before the superclass method runs on the main thread.
    this.handler.post(new HandleParamsBeanBTask(paramParamsBean));
  }
  
  @Override
  public final void showParamsD(CallHandlerInfo.ParamsBean paramParamsBean)
  {
    // Deferred to the main thread like the other display calls, in posting order.
    this.handler.post(new HandleParamsBeanDTask(paramParamsBean));
  }
  
  @Override
  public final void showParamsC(CallHandlerInfo.ParamsBean paramParamsBean)
  {
    // Posts and returns; the argument is held until the task runs.
    this.handler.post(new HandleParamsBeanCTask(paramParamsBean));
  }
  
  @Override
  public final void showParamsA(CallHandlerInfo.ParamsBean paramParamsBean)
  {
    // Posts and returns; the superclass method runs later on the main thread.
    this.handler.post(new HandleParamsBeanATask(paramParamsBean));
  }
  
  @Override
  public final void showCallInfoA(CallHandlerInfo paramCallHandlerInfo)
  {
    // Posts and returns; the superclass method runs later on the main thread.
    this.handler.post(new HandleCallInfoATask(paramCallHandlerInfo));
  }
  
  /**
   * Keeps the argument reference taken at post time, so changes to that object before run() are
   * seen by the superclass call.
   */
  private class HandleCallInfoATask
    implements Runnable
  {
    private CallHandlerInfo arg0;
    
    HandleCallInfoATask(CallHandlerInfo paramCallHandlerInfo)
    {
      this.arg0 = paramCallHandlerInfo;
    }
    
    public void run()
    {
      // The qualified super call skips this class's override, which would otherwise post again and
      // never reach the superclass implementation.
      CommonQuestionWebActivity_.super.showCallInfoA(this.arg0);
    }
  }
  
  private class HandleCallInfoBTask
    implements Runnable
  {
    private CallHandlerInfo arg0;
    
    HandleCallInfoBTask(CallHandlerInfo paramCallHandlerInfo)
    {
      this.arg0 = paramCallHandlerInfo;
    }
    
    public void run()
    {
      // Calls the superclass directly, bypassing the posting override.
      CommonQuestionWebActivity_.super.showCallInfoB(this.arg0);
    }
  }
  
  private class HandleParamsBeanATask
    implements Runnable
  {
    private CallHandlerInfo.ParamsBean arg0;
    
    HandleParamsBeanATask(CallHandlerInfo.ParamsBean paramParamsBean)
    {
      this.arg0 = paramParamsBean;
    }
    
    public void run()
    {
      // Calls the superclass directly, bypassing the posting override.
      CommonQuestionWebActivity_.super.showParamsA(this.arg0);
    }
  }
  
  private class HandleParamsBeanBTask
    implements Runnable
  {
    private CallHandlerInfo.ParamsBean arg0;
    
    HandleParamsBeanBTask(CallHandlerInfo.ParamsBean paramParamsBean)
    {
      this.arg0 = paramParamsBean;
    }
    
    public void run()
    {
      // Calls the superclass directly, bypassing the posting override.
      CommonQuestionWebActivity_.super.showParamsB(this.arg0);
    }
  }
  
  private class HandleParamsBeanCTask
    implements Runnable
  {
    private CallHandlerInfo.ParamsBean arg0;
    
    HandleParamsBeanCTask(CallHandlerInfo.ParamsBean paramParamsBean)
    {
      this.arg0 = paramParamsBean;
    }
    
    public void run()
    {
      // Calls the superclass directly, bypassing the posting override.
      CommonQuestionWebActivity_.super.showParamsC(this.arg0);
    }
  }
  
  private class HandleParamsBeanDTask
    implements Runnable
  {
    private CallHandlerInfo.ParamsBean arg0;
    
    HandleParamsBeanDTask(CallHandlerInfo.ParamsBean paramParamsBean)
    {
      this.arg0 = paramParamsBean;
    }
    
    public void run()
    {
      // Calls the superclass directly, bypassing the posting override.
      CommonQuestionWebActivity_.super.showParamsD(this.arg0);
    }
  }
}
