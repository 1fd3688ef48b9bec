/*
 * Binds the date-query screen's title bar, date range views and fragment container when a layout
 * is set, and makes the date range row clickable. The class has no handler and posts nothing. It
 * only swaps in its notifier during super.onCreate and forwards every setContentView call to
 * onViewChanged.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QueryOrderWithDateActivity_ extends QueryOrderWithDateActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // This notifier is current only while super.onCreate runs. The layout is bound then, when
    // the screen's onCreate calls setContentView.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // The notification comes after the layout is attached, so the lookups in onViewChanged
    // succeed; each overload keeps that order.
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
    if (SdkVersionHelper.getSdkInt() < 5 &&
      keyCode == KeyEvent.KEYCODE_BACK// 安卓返回键
      && event.getRepeatCount() == 0) //长按的第一次keyDown的repeat==0，后续>0
    {
      onBackPressed();
    }
    // Runs for every key, including the back key already handled above, so the superclass still
    // sees the event.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.dateRangeLayout = hasViews.findViewById(R.id.dwd_date_range_layout);
    this.fragmentContainerView = hasViews.findViewById(R.id.fragment_container);
    this.titleBar = ((TitleBar) hasViews.findViewById(R.id.title_bar));
    this.dateRangeView = ((TextView) hasViews.findViewById(R.id.dwd_date_range_view));
    // The click listener is attached only when the layout has the date range row. A layout without
    // it is tolerated here instead of throwing.
    if (this.dateRangeLayout != null) {
      this.dateRangeLayout.setOnClickListener(new QueryOrderDateClickListener(this));
    }
    // setupViews runs from the screen's onCreate, after it binds the views.
  }
}
