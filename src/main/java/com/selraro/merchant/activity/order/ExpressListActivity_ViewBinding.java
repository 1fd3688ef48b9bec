/*
 * Connects the views of an inflated layout to the annotated fields of ExpressListActivity and
 * later disconnects them, as ButterKnife's Unbinder contract expects. The constructor fills each
 * field once from the source view, and unbind clears them and may run only once.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ExpressListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null afterwards marks the binding as released.
   */
  private ExpressListActivity target;

  @UiThread
  public ExpressListActivity_ViewBinding(ExpressListActivity target, View source) {
    MethodBeat.i(1344);
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", ImageView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    target.changeSaveView = Utils.findRequiredViewAsType(source, R.id.changeSaveView, "field 'changeSaveView'", TextView.class);
    target.cancelChangeView = Utils.findRequiredViewAsType(source, R.id.cancelChangeView, "field 'cancelChangeView'", TextView.class);
    target.expressGridView = Utils.findRequiredViewAsType(source, R.id.expressGridView, "field 'expressGridView'", GridView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.closeView = Utils.findRequiredView(source, R.id.closeView, "field 'closeView'");
    target.scanView = Utils.findRequiredView(source, R.id.scanView, "field 'scanView'");
    MethodBeat.o(1344);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(1345);
    ExpressListActivity target = this.target;
    // A second unbind finds target null and throws; the reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the activity from holding on to its views after unbind.
    target.backView = null;
    target.countView = null;
    target.changeSaveView = null;
    target.cancelChangeView = null;
    target.expressGridView = null;
    target.cardView = null;
    target.bottomView = null;
    target.emptyView = null;
    target.searchEditText = null;
    target.closeView = null;
    target.scanView = null;
    MethodBeat.o(1345);
  }
}
