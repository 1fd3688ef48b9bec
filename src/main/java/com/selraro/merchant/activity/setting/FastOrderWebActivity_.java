/*
 * Hosts the fast-order web screen with a visible and a hidden web view, and moves order submission
 * and script calls onto the main thread. onCreate sets loadingText before super.onCreate, restores
 * the previous notifier, then sets the web-view container layout. That layout's setContentView
 * notifies onViewChanged, which binds the progress bar, title bar and both web views before
 * initViews. submitOrder, runScriptString and runScriptArray each post a Runnable to a main-looper
 * Handler that later calls the superclass method with the stored arguments.
 */
package com.selraro.merchant.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selraro.merchant.mockLib.mockhttp.CaptureOrder;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.AcrossDomainWebView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FastOrderWebActivity_
  extends FastOrderWebActivity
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
    // Loaded before super.onCreate so loadingText is already set while the superclass creates
    // itself.
    this.loadingText = getResources().getString(com.selraro.merchant.R.string.loading);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the swap is undone; the notification still reaches this activity through
    // viewRegistry.
    setContentView(com.selraro.merchant.R.layout.dwd_webview_container);
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifies after the layout is set, so both web views can be found.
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
    // Key code 4 is the back key; repeat count 0 limits this to the first press, and
    // super.onKeyDown still gets the event.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.progressBar = ((ProgressBar)hasViews.findViewById(com.selraro.merchant.R.id.dwd_webview_progressBar));
    this.titleBar = ((TitleBar)hasViews.findViewById(com.selraro.merchant.R.id.action_bar));
    this.webView = ((AcrossDomainWebView)hasViews.findViewById(com.selraro.merchant.R.id.dwd_webview));
    // The hidden web view uses its own id; if the layout lacks it, hiddenWebView stays null.
    this.hiddenWebView = ((AcrossDomainWebView)hasViews.findViewById(com.selraro.merchant.R.id.dwd_webview_hidden));
    initViews();
  }
  
  @Override
  public final void submitOrder(CaptureOrder paramCaptureOrder, double paramDouble)
  {
    // Returns before the order is submitted; the superclass submitOrder runs later on the main
    // thread.
    this.handler.post(new SubmitOrderTask(paramCaptureOrder, paramDouble));
  }
  
  @Override
  public final void runScriptString(String paramString)
  {
    // Posts and returns; the superclass runs the string later on the main thread.
    this.handler.post(new CallStringTask(paramString));
  }
  
  @Override
  public final void runScriptArray(Object[] paramArrayOfObject)
  {
    // Only the array reference is stored, so writes to its elements before the task runs are seen
    // by the superclass call.
    this.handler.post(new CallArrayTask(paramArrayOfObject));
  }
  
  private class CallArrayTask
    implements Runnable
  {
    private Object[] arg0;
    
    CallArrayTask(Object[] paramArrayOfObject)
    {
      this.arg0 = paramArrayOfObject;
    }
    
    public void run()
    {
      // Calls the superclass directly; calling runScriptArray on this would post again instead.
      FastOrderWebActivity_.super.runScriptArray(this.arg0);
    }
  }
  
  private class CallStringTask
    implements Runnable
  {
    private String arg0;
    
    CallStringTask(String paramString)
    {
      this.arg0 = paramString;
    }
    
    public void run()
    {
      // Calls the superclass directly; calling runScriptString on this would post again instead.
      FastOrderWebActivity_.super.runScriptString(this.arg0);
    }
  }
  
  /**
   * Stores the amount in arg0 and the order in arg1; run() passes them back in submitOrder's
   * parameter order.
   */
  private class SubmitOrderTask
    implements Runnable
  {
    private double arg0;
    private CaptureOrder arg1;
    
    SubmitOrderTask(CaptureOrder paramCaptureOrder, double paramDouble)
    {
      this.arg0 = paramDouble;
      this.arg1 = paramCaptureOrder;
    }
    
    public void run()
    {
      // Calls the superclass directly, bypassing the posting override.
      FastOrderWebActivity_.super.submitOrder(this.arg1, this.arg0);
    }
  }
}
