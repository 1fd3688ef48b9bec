/*
 * Binds the complaint-list screen to dwd_complain_progress and queues its display updates on the
 * main thread. onCreate registers this activity on its own notifier, runs the superclass and then
 * sets the layout. Setting it fires onViewChanged, which stores the list, refresh layout, title
 * bar and empty view and calls afterViews. showComplaints and showLoading only post runnables to a
 * main-looper handler, and the superclass versions run later from that queue through the private
 * super helpers.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.ComplainListResult;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ComplainListActivity_
  extends ComplainListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Uses the main looper, so both posted updates run on the UI thread. Because they share one
   * queue, they run in the order the calls were made: a loading change posted after a result is
   * applied after it.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  // Let the posted runnables reach the superclass implementations.
  static void callSuperShowComplaints(ComplainListActivity_ activity, ComplainListResult result, int page)
  {
    activity.superShowComplaints(result, page);
  }
  
  static void callSuperShowLoading(ComplainListActivity_ activity, boolean show)
  {
    activity.superShowLoading(show);
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Makes this notifier current so this activity is registered on it. The previous notifier is
    // restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after super.onCreate, so the view fields stay null during superclass onCreate code.
    setContentView(R.layout.dwd_complain_progress);
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    // Notifying after each content change rebinds the four fields and runs afterViews again.
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  // Very old platforms do not dispatch the back key to onBackPressed by themselves.
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    int legacySdk;
    if (SdkVersionHelper.getSdkInt() < 5) {
      legacySdk = 1;
    } else {
      legacySdk = 0;
    }
    // On those platforms only the first press of key code 4 calls onBackPressed. The superclass
    // still receives the event and decides the result.
    if ((legacySdk != 0) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // A missing id leaves its field null, while a view of another type makes the cast throw.
    this.complainListView = ((ListView)hasViews.findViewById(R.id.list_view));
    this.refreshView = ((SwipeRefreshLayout)hasViews.findViewById(R.id.refresh_view));
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.action_bar));
    this.emptyView = ((TextView)hasViews.findViewById(R.id.empty_view));
    afterViews();
  }
  
  @Override
  public final void showComplaints(ComplainListResult result, int page)
  {
    // The result and page are captured in the runnable and shown later on the main thread. This
    // method returns before the list changes.
    this.handler_.post(new ComplaintResultRunnable(this, result, page));
  }
  
  @Override
  public final void showLoading(boolean show)
  {
    // Also deferred: the show flag is applied when the main thread reaches this post, not on
    // return.
    this.handler_.post(new ComplaintLoadingRunnable(this, show));
  }
  
  private void superShowComplaints(ComplainListResult result, int page)
  {
    super.showComplaints(result, page);
  }
  
  private void superShowLoading(boolean show)
  {
    super.showLoading(show);
  }
}
