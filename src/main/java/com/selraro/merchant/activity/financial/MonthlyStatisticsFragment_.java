/*
 * Extends MonthlyStatisticsFragment to inflate its view and bind its pie chart, list and
 * empty-state views. The view returned by onCreateView is kept as rootView, and findViewById
 * searches it. onViewCreated fires the notifier registered during onCreate, so onViewChanged binds
 * the fields and calls afterViews once the view exists. onDestroyView clears rootView, after which
 * lookups return null until a new view is created.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.github.mikephil.charting.charts.PieChart;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MonthlyStatisticsFragment_
  extends com.selraro.merchant.activity.financial.MonthlyStatisticsFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Filled with this fragment as listener during onCreate and notified from onViewCreated.
   */
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
   * has a view.
   */
  private View rootView;
  
  @Override
  public final View findViewById(int paramInt)
  {
    if (this.rootView == null) {
      // Before onCreateView or after onDestroyView there is no view to search, so every lookup
      // returns null.
      return null;
    }
    return this.rootView.findViewById(paramInt);
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (this.rootView == null) {
      // The parent's view wins if it returns one; otherwise the layout is inflated without
      // attaching, since the fragment manager adds the returned view itself.
      this.rootView = paramLayoutInflater.inflate(R.layout.layout_monthly_statistics_fragment, paramViewGroup, false);
    }
    return this.rootView;
  }
  
  @Override
  public final void onDestroyView()
  {
    // Cleared before the parent's teardown, so findViewById calls made during it already return
    // null.
    this.rootView = null;
    super.onDestroyView();
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.emptyView = hasViews.findViewById(R.id.dwd_empty_view);
    this.scrollView = ((ScrollView)hasViews.findViewById(R.id.dwd_scroll_view));
    this.chartView = ((PieChart)hasViews.findViewById(R.id.chart));
    this.emptyViewText = ((TextView)hasViews.findViewById(R.id.dwd_empty_view_text));
    this.listView = ((ListView)hasViews.findViewById(R.id.dwd_list));
    // afterViews runs after the five fields are assigned, null for any id the layout lacks.
    afterViews();
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Notifying after the parent's onViewCreated means rootView is set and the lookups in
    // onViewChanged find the inflated views.
    this.annotationHelper.notifyViewChanged(this);
  }
}
