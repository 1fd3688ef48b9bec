/*
 * Supplies the today-order list fragment's root view and binds its list, refresh layout, tab group
 * and three tab buttons. It also attaches click listeners to those buttons and to three header
 * views. onCreate registers this fragment on its own notifier, and onCreateView keeps the
 * superclass view or inflates the today-order page. onViewCreated then triggers onViewChanged,
 * which assigns fields, wires listeners and finally calls initViews. After onDestroyView drops the
 * root, findViewById returns null until a new view is created.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selraro.merchant.R;
import com.selraro.merchant.view.XListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TodayOrderListFragment_
  extends TodayOrderListFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
  /**
   * Only this fragment is registered on it; onViewCreated is the single place that fires it.
   */
  private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Route view-change registrations made during creation to this instance's notifier
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final View findViewById(int paramInt)
  {
    // With no root yet, or after destruction, every lookup gives null, so onViewChanged's null
    // checks skip the listeners.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(paramInt);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (localView != null)
    {
      this.rootView = localView;
      return localView;
    }
    // Inflated without attaching, since the fragment manager adds the returned view to the
    // container.
    this.rootView = paramLayoutInflater.inflate(R.layout.today_order_list_page, paramViewGroup, false);
    return this.rootView;
  }
  
  @Override
  public final void onDestroyView()
  {
    // Dropping the root before super ends lookups into the destroyed hierarchy.
    this.rootView = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Notifies after super so the superclass finishes its own view setup before fields are bound.
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Fields are assigned before any listener or initViews runs, so both see the new views; an id
    // absent from the layout leaves its field null.
    this.emptyView = ((RelativeLayout)hasViews.findViewById(R.id.empty_view));
    this.finishedOrderButton = ((RadioButton)hasViews.findViewById(R.id.dwd_finished_order));
    this.refreshLayout = ((SwipeRefreshLayout)hasViews.findViewById(R.id.refresh_view));
    this.exceptionOrderButton = ((RadioButton)hasViews.findViewById(R.id.dwd_exception_order));
    this.labelLayout = ((RadioGroup)hasViews.findViewById(R.id.label_layout));
    this.notFinishedOrderButton = ((RadioButton)hasViews.findViewById(R.id.dwd_not_finished_order));
    this.listView = ((XListView)hasViews.findViewById(R.id.list));
    // Each null check lets a layout without that button skip its listener instead of throwing
    // NullPointerException.
    if (this.finishedOrderButton != null) {
      this.finishedOrderButton.setOnClickListener(new FinishedOrderClickListener(this));
    }
    if (this.notFinishedOrderButton != null) {
      this.notFinishedOrderButton.setOnClickListener(new NotFinishedOrderClickListener(this));
    }
    if (this.exceptionOrderButton != null) {
      this.exceptionOrderButton.setOnClickListener(new ExceptionOrderClickListener(this));
    }
    // The header views are not kept in fields; localView is reused for each lookup and only the
    // attached listener remains.
    View localView = hasViews.findViewById(R.id.header_finished_order);
    if (localView != null) {
      localView.setOnClickListener(new FinishedHeaderClickListener(this));
    }
    localView = hasViews.findViewById(R.id.header_not_finished_order);
    if (localView != null) {
      localView.setOnClickListener(new NotFinishedHeaderClickListener(this));
    }
    localView = hasViews.findViewById(R.id.header_exception_order);
    if (localView != null) {
      localView.setOnClickListener(new ExceptionHeaderClickListener(this));
    }
    // Runs after every field and listener is in place.
    initViews();
  }
}
