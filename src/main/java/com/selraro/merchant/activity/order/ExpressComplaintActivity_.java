/*
 * Binds the express-complaint search screen to dwd_express_complaint and queues its display
 * updates on the main thread. onCreate registers this activity on its own notifier, runs the
 * superclass, then sets the layout. Setting it fires onViewChanged, which stores the search box,
 * lists, buttons and empty view and calls afterViews. showSearchResult and showLoading only post
 * runnables to a main-looper handler, and the superclass versions run later from that queue
 * through the private super helpers.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.SearchExpressComplaintResult;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressComplaintActivity_
  extends ExpressComplaintActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Tied to the main looper, so posted updates run on the UI thread. Posts from repeated searches
   * run in the order they were made.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  // Let the posted runnables reach the superclass implementations.
  static void callSuperShowSearchResult(ExpressComplaintActivity_ activity, SearchExpressComplaintResult result, int page, String keyword)
  {
    activity.superShowSearchResult(result, page, keyword);
  }
  
  static void callSuperShowLoading(ExpressComplaintActivity_ activity, boolean show)
  {
    activity.superShowLoading(show);
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Installs this notifier for the length of super.onCreate so the registration attaches to it.
    // The old one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after super.onCreate, so superclass onCreate code sees null view fields; this call
    // binds them.
    setContentView(R.layout.dwd_express_complaint);
  }
  
  @Override
  public final void setContentView(int layoutResID)
  {
    // Each content change notifies, rebinding all ten fields and rerunning afterViews against the
    // new views.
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
    // Only the first press of key code 4 on those platforms turns into onBackPressed.
    // super.onKeyDown still handles every event and gives the return value.
    if ((legacySdk != 0) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Most of these fields are stored as plain View, so only the EditText and ImageView lookups
    // can throw on a type mismatch. A missing id leaves the field null.
    this.scanView = hasViews.findViewById(R.id.scan_view);
    this.searchListView = ((ListView)hasViews.findViewById(R.id.search_list));
    this.refreshLayout = hasViews.findViewById(R.id.refresh_layout);
    this.searchEdit = ((EditText)hasViews.findViewById(R.id.search_view));
    this.searchButton = hasViews.findViewById(R.id.search_btn);
    this.continueToComplainView = hasViews.findViewById(R.id.dwd_continue_to_complain);
    this.selectRecentExpressView = hasViews.findViewById(R.id.dwd_select_recent_express);
    this.closeView = hasViews.findViewById(R.id.close_view);
    this.backView = ((ImageView)hasViews.findViewById(R.id.back));
    this.searchEmptyView = hasViews.findViewById(R.id.search_empty_view);
    afterViews();
  }
  
  @Override
  public final void showLoading(boolean show)
  {
    // Returns at once; the show flag takes effect when the main thread runs the post.
    this.handler_.post(new ExpressLoadingRunnable(this, show));
  }
  
  @Override
  public final void showSearchResult(SearchExpressComplaintResult result, int page, String keyword)
  {
    // The result, page and keyword are captured in the runnable as passed, and the superclass
    // shows them later on the main thread.
    this.handler_.post(new ExpressResultRunnable(this, result, page, keyword));
  }
  
  private void superShowSearchResult(SearchExpressComplaintResult result, int page, String keyword)
  {
    super.showSearchResult(result, page, keyword);
  }
  
  private void superShowLoading(boolean show)
  {
    super.showLoading(show);
  }
}
