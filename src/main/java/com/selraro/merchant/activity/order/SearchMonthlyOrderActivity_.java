/*
 * Binds the monthly-order search screen from activity_search_monthly_order after the superclass
 * onCreate, wires its back and close controls to listeners, then calls initViews. There is no
 * main-thread handler here, and no superclass method is overridden besides lifecycle, layout and
 * key handling.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchMonthlyOrderActivity_ extends SearchMonthlyOrderActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here fires onViewChanged through the overridden setContentView, after
    // super.onCreate has returned and the notifier swap is undone.
    setContentView(R.layout.activity_search_monthly_order);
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
    this.emptyView = hasViews.findViewById(R.id.empty_view);
    this.loadingLayout = ((RelativeLayout)hasViews.findViewById(R.id.dwd_loading_layout));
    this.loadingView = ((ImageView)hasViews.findViewById(R.id.dwd_loading_view));
    this.searchEdit = ((EditText)hasViews.findViewById(R.id.search_view));
    this.mainLayout = hasViews.findViewById(R.id.layout_main);
    this.closeView = hasViews.findViewById(R.id.close_view);
    // The back view is only needed to attach its listener, so it is looked up into a local instead
    // of a field.
    View view = hasViews.findViewById(R.id.back_view);
    // Each listener is attached only if its view exists in the layout. A missing id skips the
    // listener instead of throwing.
    if (view != null) {
      view.setOnClickListener(new SearchMonthlyBackClickListener(this));
    }
    if (this.closeView != null) {
      this.closeView.setOnClickListener(new SearchMonthlyCloseClickListener(this));
    }
    // initViews runs after the listeners are set, so the back and close controls already have
    // their click listeners when it starts.
    initViews();
  }
}
