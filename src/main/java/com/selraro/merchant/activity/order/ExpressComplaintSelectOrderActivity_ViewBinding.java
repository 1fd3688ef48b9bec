/*
 * Fills the activity's four view fields from the inflated layout by id, and clears them in unbind.
 * The required-view lookups fail if a view is missing or has the wrong type. unbind works once,
 * because it nulls target and throws if called again.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.selraro.merchant.view.XListView;
import com.tencent.matrix.trace.core.MethodBeat;

public class ExpressComplaintSelectOrderActivity_ViewBinding implements Unbinder {
  private ExpressComplaintSelectOrderActivity target;

  @UiThread
  public ExpressComplaintSelectOrderActivity_ViewBinding(ExpressComplaintSelectOrderActivity target,
      View source) {
    MethodBeat.i(1913);
    this.target = target;

    // The quoted field names appear in the error raised when a required view is absent.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xlist_order, "field 'xListView'", XListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshLayout_main, "field 'refreshView'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.llayout_order_empty, "field 'emptyView'");
    MethodBeat.o(1913);
  }

  @Override
  public void unbind() {
    ExpressComplaintSelectOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // running again.
    this.target = null;
    target.backView = null;
    target.xListView = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
