/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up each id under source. ButterKnife's required
 * lookups throw IllegalStateException when an id is missing or the view has the wrong type, so all
 * five fields are non-null once the constructor returns.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.github.mikephil.charting.charts.PieChart;
import com.tencent.matrix.trace.core.MethodBeat;

public class MonthlyStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MonthlyStatisticsFragment target;

  @UiThread
  public MonthlyStatisticsFragment_ViewBinding(MonthlyStatisticsFragment target, View source) {
    MethodBeat.i(3454);
    this.target = target;

    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.bottom_text_view, "field 'emptyTextView'", TextView.class);
    MethodBeat.o(3454);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(3455);
    MonthlyStatisticsFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referencing the fragment.
    this.target = null;

    target.pieChart = null;
    target.listView = null;
    target.scrollView = null;
    target.emptyView = null;
    target.emptyTextView = null;
    MethodBeat.o(3455);
  }
}
