/*
 * Gives the single-day fragment a root view and binds its calendar once that view exists.
 * onCreateView keeps the view the superclass returns, or inflates the single-day layout when that
 * is null. onViewCreated then fires the notifier registered during onCreate, which calls
 * onViewChanged to look up the calendar and run initViews. findViewById searches only that root,
 * and onDestroyView clears it.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SingleDayFragment_
  extends SingleDayFragment
  implements HasViews, OnViewChangedListener
{
  private View rootView;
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
    // Before onCreateView or after onDestroyView there is no root, so lookups return null instead
    // of throwing.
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
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    this.rootView = paramLayoutInflater.inflate(R.layout.dwd_single_day_fragment, paramViewGroup, false);
    return this.rootView;
  }
  
  @Override
  public final void onDestroyView()
  {
    // Cleared before super so the destroyed hierarchy is no longer reachable through findViewById.
    this.rootView = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Binding waits until the view is created, so the calendar lookup searches the real hierarchy.
    this.viewRegistry.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.calendarView = ((CalendarPickerView)hasViews.findViewById(R.id.calendar_view));
    initViews();
  }
}
