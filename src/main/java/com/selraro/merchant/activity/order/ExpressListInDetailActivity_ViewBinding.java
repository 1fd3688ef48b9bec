/*
 * Looks up the views of ExpressListInDetailActivity inside a root view and stores them in the
 * activity's fields when constructed, then sets those fields back to null in unbind. The
 * constructor must run on the UI thread after the layout exists. unbind may run only once, because
 * the cleared target reference is what marks the bindings as gone.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

public class ExpressListInDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, so a null here means the bindings
   * were already cleared.
   */
  private ExpressListInDetailActivity target;

  @UiThread
  public ExpressListInDetailActivity_ViewBinding(ExpressListInDetailActivity target, View source) {
    // MethodBeat.i and the MethodBeat.o at the end of the constructor take the same argument,
    // which pairs the entry and exit calls for this method.
    MethodBeat.i(1634);
    this.target = target;
    // Each lookup throws an exception naming the quoted field when the id is missing from the view
    // tree or the view is not of the given class, so a layout change fails here rather than as a
    // later null.
    target.expressCountView = Utils.findRequiredViewAsType(source, 2131296720, "field 'expressCountView'", TextView.class);
    target.abnormalExpressCountView = Utils.findRequiredViewAsType(source, 2131296546, "field 'abnormalExpressCountView'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, 2131297968, "field 'searchEditText'", EditText.class);
    // Plain findRequiredView returns an uncast View, which is enough for fields the activity
    // declares as View.
    target.closeView = Utils.findRequiredView(source, 2131296455, "field 'closeView'");
    target.scanView = Utils.findRequiredView(source, 2131297944, "field 'scanView'");
    target.emptyView = Utils.findRequiredView(source, 2131296690, "field 'emptyView'");
    target.expandableListView = Utils.findRequiredViewAsType(source, 2131296716, "field 'expandableListView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131297047, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, 2131298142, "field 'titleLayout'", RelativeLayout.class);
    target.countLayout = Utils.findRequiredView(source, 2131296651, "field 'countLayout'");
    target.backView = Utils.findRequiredView(source, 2131296346, "field 'backView'");
    target.backViewSecond = Utils.findRequiredView(source, 2131296347, "field 'backViewSecond'");
    target.unClickableSearchLayout = Utils.findRequiredView(source, 2131297111, "field 'unClickableSearchLayout'");
    target.searchLayout = Utils.findRequiredView(source, 2131297963, "field 'searchLayout'");
    target.jumpSearchLayout = Utils.findRequiredView(source, 2131296977, "field 'jumpSearchLayout'");
    MethodBeat.o(1634);
  }

  @Override
  public void unbind() {
    ExpressListInDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind throw instead of touching the
    // activity again.
    this.target = null;
    // From here on every bound field on the activity reads null, so code that runs after unbind
    // must not use them.
    target.expressCountView = null;
    target.abnormalExpressCountView = null;
    target.searchEditText = null;
    target.closeView = null;
    target.scanView = null;
    target.emptyView = null;
    target.expandableListView = null;
    target.swipeRefreshLayout = null;
    target.titleLayout = null;
    target.countLayout = null;
    target.backView = null;
    target.backViewSecond = null;
    target.unClickableSearchLayout = null;
    target.searchLayout = null;
    target.jumpSearchLayout = null;
  }
}
