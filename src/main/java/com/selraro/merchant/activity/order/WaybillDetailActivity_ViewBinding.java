/*
 * Binds WaybillDetailActivity's status text, detail list and image view from the given root view.
 * It routes taps on the back layout to the activity's onClick, and unbind clears the fields and
 * the listener.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class WaybillDetailActivity_ViewBinding implements Unbinder {
  private WaybillDetailActivity target;

  private View backView;

  @UiThread
  public WaybillDetailActivity_ViewBinding(final WaybillDetailActivity target, View source) {
    MethodBeat.i(2043);
    this.target = target;

    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'statusTextView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.waybill_detail_list_view, "field 'listView'", ListView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    View view;
    // The back layout has no field in the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View variable) {
        MethodBeat.i(2139);
        target.onClick(variable);
        MethodBeat.o(2139);
      }
    });
    MethodBeat.o(2043);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(2044);
    WaybillDetailActivity target = this.target;
    // The target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTextView = null;
    target.listView = null;
    target.imageView = null;

    // The listener holds the activity, so it is detached here to release it.
    backView.setOnClickListener(null);
    backView = null;
    MethodBeat.o(2044);
  }
}
