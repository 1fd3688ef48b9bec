/*
 * Binds the date-range screen's pager, title bar, calendar and tip text whenever a content view is
 * set, then runs initViews. During onCreate this activity's own notifier is made current, so the
 * listener registration lands in it. Every setContentView overload fires that notifier, which
 * calls onViewChanged. No layout is set here, so the fields stay unbound until some setContentView
 * overload runs.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectDateRangeActivity_
  extends SelectDateRangeActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds only this activity as listener; each setContentView overload notifies it.
   */
  private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    // Route view-change registrations made during creation to this instance's notifier
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
    // Registering after the swap attaches this activity to viewRegistry rather than to whatever
    // notifier was current before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    // Restoring the previous notifier keeps components created later from registering into this
    // activity's notifier; the listener added above stays in viewRegistry.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notifies only after the layout is in place, so lookups in onViewChanged find the new views;
    // a second setContentView re-binds every field.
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
    // Key code 4 is the back key, and a repeat count of 0 reacts only to the first down event, not
    // to auto-repeats; the event still goes on to super.onKeyDown either way.
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // An id missing from the current layout yields null, and a view of another type makes the cast
    // throw ClassCastException.
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.dwd_select_date_viewpager));
    this.titleBar = ((TitleBar)hasViews.findViewById(R.id.title_bar));
    this.calendarView = ((CalendarPickerView)hasViews.findViewById(R.id.calendar_view));
    this.dateTip = ((TextView)hasViews.findViewById(R.id.dwd_date_tip));
    // Runs last so it sees all four fields assigned.
    initViews();
  }
}
