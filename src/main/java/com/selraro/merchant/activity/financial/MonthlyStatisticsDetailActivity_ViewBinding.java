/*
 * Connects MonthlyStatisticsDetailActivity to its layout. The constructor finds the title bar, the
 * fee area, the name and date labels and the list in source, and stores them in the activity's
 * fields. No click listeners are set, and unbind clears the fields once.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.view.ShopTitleBar;
import com.selraro.merchant.view.XListView;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class MonthlyStatisticsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null so that a second call can be detected.
   */
  private MonthlyStatisticsDetailActivity target;

  @UiThread
  public MonthlyStatisticsDetailActivity_ViewBinding(MonthlyStatisticsDetailActivity target,
      View source) {
    MethodBeat.i(3027);
    this.target = target;

    // R.id.title resolves through the imported R class. The other ids are qualified with
    // com.selraro.merchant.R.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", ShopTitleBar.class);
    // Each lookup fails with the quoted description if the view is absent; the typed lookups also
    // check the class, while feelayout is kept as a plain View.
    target.feelayout = Utils.findRequiredView(source, com.selraro.merchant.R.id.feelayout, "field 'feelayout'");
    target.statisticsNameView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.statisticsNameView, "field 'statisticsNameView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.dateView, "field 'dateView'", TextView.class);
    target.xListView = Utils.findRequiredViewAsType(source, com.selraro.merchant.R.id.xListView, "field 'xListView'", XListView.class);
    MethodBeat.o(3027);
  }

  @Override
  public void unbind() {
    MethodBeat.i(3028);
    MonthlyStatisticsDetailActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already cleared.
    if (target == null) {
        MethodBeat.o(3028);
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.feelayout = null;
    target.statisticsNameView = null;
    target.dateView = null;
    target.xListView = null;
    MethodBeat.o(3028);
  }
}
