/*
 * Binds the express-order search screen from dwd_search_express_order after the superclass
 * onCreate: list, search box, scan and close icons, and the empty and searching views. It then
 * calls initViews. Search results, messages and the searching flag arrive through three overrides
 * that post tasks to a main-looper handler, so their handling runs on the UI thread. The private
 * super wrappers, exposed through the static invokeSuper methods, run the superclass logic without
 * posting again.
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
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.SearchExpressOrderResult;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchExpressOrderActivity_ extends SearchExpressOrderActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  /**
   * Created with the activity and tied to the main looper, so posts from any thread land on the UI
   * thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  // Entry points for the posted tasks to run the superclass implementations
  static void invokeSuperOnExpressResult(SearchExpressOrderActivity_ activity, SearchExpressOrderResult paramSearchExpressOrderResult, int paramInt, String paramString)
  {
    activity.superOnExpressResult(paramSearchExpressOrderResult, paramInt, paramString);
  }

  static void invokeSuperOnExpressMessage(SearchExpressOrderActivity_ activity, String paramString)
  {
    activity.superOnExpressMessage(paramString);
  }

  static void invokeSuperSetSearching(SearchExpressOrderActivity_ activity, boolean paramBoolean)
  {
    activity.superSetSearching(paramBoolean);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the notifier swap is undone. onViewChanged still runs because
    // the overridden setContentView uses this instance's own notifier.
    setContentView(R.layout.dwd_search_express_order);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((SdkVersionHelper.getSdkInt() < 5) &&
      (keyCode == 4) &&
      (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.listView = ((ListView)hasViews.findViewById(R.id.list));
    this.closeView = ((ImageView)hasViews.findViewById(R.id.close_view));
    this.searchEdit = ((EditText)hasViews.findViewById(R.id.search_view));
    this.searchingIconView = ((ImageView)hasViews.findViewById(R.id.dwd_searching_icon_view));
    this.scanView = ((ImageView)hasViews.findViewById(R.id.scan_view));
    this.emptyView = hasViews.findViewById(R.id.empty_view);
    this.backView = ((TextView)hasViews.findViewById(R.id.back_view));
    this.searchingLayout = hasViews.findViewById(R.id.dwd_searching_view);
    // initViews is called only after all eight lookups, so it sees every field assigned, with null
    // for any id the layout lacks.
    initViews();
  }

  @Override
  public final void onExpressResult(SearchExpressOrderResult paramSearchExpressOrderResult, int paramInt, String paramString)
  {
    // The result, code and message are captured in one task and handled together later. The
    // handler runs tasks posted from here in the order they were posted, so earlier results are
    // handled first.
    this.mainHandler.post(new SearchExpressResultTask(this, paramSearchExpressOrderResult, paramInt, paramString));
  }

  @Override
  public final void setSearching(boolean paramBoolean)
  {
    // Toggling is queued like the results, so a setSearching call posted after a result takes
    // effect only after that result is handled.
    this.mainHandler.post(new SearchExpressToggleTask(this, paramBoolean));
  }

  @Override
  public final void onExpressMessage(String paramString)
  {
    this.mainHandler.post(new SearchExpressMessageTask(this, paramString));
  }

  private void superOnExpressResult(SearchExpressOrderResult paramSearchExpressOrderResult, int paramInt, String paramString)
  {
    super.onExpressResult(paramSearchExpressOrderResult, paramInt, paramString);
  }

  private void superOnExpressMessage(String paramString)
  {
    super.onExpressMessage(paramString);
  }

  private void superSetSearching(boolean paramBoolean)
  {
    // Calls super directly. Calling setSearching on the activity would reach the override and post
    // again instead of changing the state.
    super.setSearching(paramBoolean);
  }
}
