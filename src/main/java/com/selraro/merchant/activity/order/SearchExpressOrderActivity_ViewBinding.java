/*
 * Binds the search activity's view fields from the inflated layout by resource id, and clears them
 * on unbind. The constructor fills all ten annotated fields; unbind nulls them again and can run
 * only once per binding.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class SearchExpressOrderActivity_ViewBinding implements Unbinder {
  private SearchExpressOrderActivity target;

  @UiThread
  public SearchExpressOrderActivity_ViewBinding(SearchExpressOrderActivity target, View source) {
    MethodBeat.i(1956);
    this.target = target;

    // Each lookup is required, so an id absent from the layout makes it throw, with the quoted
    // field name in the message. clear_btn is bound to searchCloseView, the same id onClick tests
    // for the clear action.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backView'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'searchView'", EditText.class);
    target.searchCloseView = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'searchCloseView'", ImageView.class);
    target.searchScanView = Utils.findRequiredViewAsType(source, R.id.search_scan_view, "field 'searchScanView'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'listview'", ListView.class);
    target.searchingCircleView = Utils.findRequiredViewAsType(source, R.id.searching_circle_view, "field 'searchingCircleView'", ImageView.class);
    // searchingView and emptyView only have their visibility toggled, so they are bound as plain
    // View without a type cast.
    target.searchingView = Utils.findRequiredView(source, R.id.searching_view, "field 'searchingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.rvCallPeopleOrder = Utils.findRequiredViewAsType(source, R.id.rv_call_people_order, "field 'rvCallPeopleOrder'", RecyclerView.class);
    MethodBeat.o(1956);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchExpressOrderActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.searchView = null;
    target.searchCloseView = null;
    target.searchScanView = null;
    target.listview = null;
    target.searchingCircleView = null;
    target.searchingView = null;
    target.emptyView = null;
    target.tvErrorMsg = null;
    target.rvCallPeopleOrder = null;
  }
}
