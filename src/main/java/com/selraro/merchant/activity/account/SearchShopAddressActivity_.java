/*
 * Connects the shop-address search layout to the superclass fields. onCreate routes view-change
 * notifications to this activity's own notifier while super.onCreate runs, restores the previous
 * notifier, and then sets the layout. Each setContentView overload notifies viewHelper, which
 * calls onViewChanged. That method assigns the back, city, loading, clear, result list, empty and
 * search views, then calls initViews once they are in place.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchShopAddressActivity_
  extends SearchShopAddressActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle bundle)
  {
    // Register this activity for view injection while the superclass is created
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    // Without this restore, view injection in later-created objects would keep reporting to this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The fields are bound only from this point, so they stay null throughout super.onCreate.
    setContentView(R.layout.dwd_search_shop_address);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Older platforms do not dispatch onBackPressed by themselves
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Each cast fails with ClassCastException if the id maps to another widget type. A missing id
    // just leaves the field null.
    this.backView = ((TextView)hasViews.findViewById(R.id.dwd_back_view));
    this.chooseCityView = ((TextView)hasViews.findViewById(R.id.dwd_choose_city));
    this.loadingLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_loading_layout));
    this.clearView = ((ImageView)hasViews.findViewById(R.id.dwd_clear_view));
    this.resultListView = ((ListView)hasViews.findViewById(R.id.dwd_search_result_view));
    this.emptyView = ((TextView)hasViews.findViewById(R.id.dwd_search_shop_empty_view));
    this.searchEdit = ((EditText)hasViews.findViewById(R.id.dwd_search_view));
    this.loadingView = ((ImageView)hasViews.findViewById(R.id.dwd_loading_view));
    // Every field above is assigned before this call. Any later setContentView repeats the whole
    // lookup and calls initViews again.
    initViews();
  }
}
