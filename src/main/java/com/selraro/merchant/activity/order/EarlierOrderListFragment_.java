/*
 * Supplies the earlier-orders list page and binds its views and click handlers. onCreateView keeps
 * whatever view the superclass returns, or inflates earlier_order_list_page when that is null.
 * findViewById searches only that kept view. After onViewCreated the notifier calls onViewChanged,
 * which stores the list, refresh layout, date buttons and empty views, attaches click listeners to
 * each view that is present, and calls afterViews. onDestroyView drops the kept view, so lookups
 * return null until the next onCreateView.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.view.XListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EarlierOrderListFragment_
  extends EarlierOrderListFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * The root view this fragment's lookups search. It is null before onCreateView and after
   * onDestroyView.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // This notifier is current only during super.onCreate, so that this fragment registers as its
    // listener; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final View findViewById(int id)
  {
    // Returns null instead of throwing when there is no view yet or any longer, so every lookup in
    // onViewChanged then yields null.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A non-null view from the superclass takes priority over the default layout.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      // attachToRoot is false: the container supplies layout parameters, but the returned view is
      // added by whatever called onCreateView, not here.
      this.contentView_ = inflater.inflate(R.layout.earlier_order_list_page, container, false);
    }
    return this.contentView_;
  }
  
  @Override
  public final void onDestroyView()
  {
    // Cleared before the superclass runs, so code reached from super.onDestroyView already sees no
    // content view.
    this.contentView_ = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated, and by then contentView_ is set, so the lookups in
    // onViewChanged search the new page.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.orderCountView = ((TextView)hasViews.findViewById(R.id.dwd_order_count));
    this.refreshView = ((SwipeRefreshLayout)hasViews.findViewById(R.id.refresh_view));
    this.emptyViewText = ((TextView)hasViews.findViewById(R.id.dwd_empty_view_text));
    this.earlierScrollView = ((HorizontalScrollView)hasViews.findViewById(R.id.dwd_earlier_scrollview));
    this.emptyView = hasViews.findViewById(R.id.empty_view);
    this.lastWeekOrderButton = ((RadioButton)hasViews.findViewById(R.id.dwd_last_week_order));
    this.dayBeforeYesterdayOrderButton = ((RadioButton)hasViews.findViewById(R.id.dwd_day_before_yesterday_order));
    this.listView = ((XListView)hasViews.findViewById(R.id.list));
    this.selectDateRangeView = hasViews.findViewById(R.id.dwd_select_date_range);
    this.labelLayout = hasViews.findViewById(R.id.label_layout);
    this.yesterdayOrderButton = ((RadioButton)hasViews.findViewById(R.id.dwd_yesterday_order));
    // Each listener is attached only when its view was found, so a layout without one of these ids
    // does not throw.
    if (this.lastWeekOrderButton != null) {
      this.lastWeekOrderButton.setOnClickListener(new LastWeekOrderClickListener(this));
    }
    if (this.selectDateRangeView != null) {
      this.selectDateRangeView.setOnClickListener(new SelectDateRangeClickListener(this));
    }
    if (this.yesterdayOrderButton != null) {
      this.yesterdayOrderButton.setOnClickListener(new YesterdayOrderClickListener(this));
    }
    if (this.dayBeforeYesterdayOrderButton != null) {
      this.dayBeforeYesterdayOrderButton.setOnClickListener(new DayBeforeYesterdayOrderClickListener(this));
    }
    // The two header views are not stored in fields; they are only looked up to receive click
    // listeners.
    View view = hasViews.findViewById(R.id.header_day_before_yesterday_order);
    if (view != null) {
      view.setOnClickListener(new HeaderDayBeforeYesterdayClickListener(this));
    }
    View headerYesterdayView = hasViews.findViewById(R.id.header_yesterday_order);
    if (headerYesterdayView != null) {
      headerYesterdayView.setOnClickListener(new HeaderYesterdayClickListener(this));
    }
    // Runs last, after every field and listener is in place.
    afterViews();
  }
}
