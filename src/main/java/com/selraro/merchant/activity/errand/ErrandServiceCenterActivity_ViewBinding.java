/*
 * Connects ErrandServiceCenterActivity to its inflated layout: the constructor fills three of the
 * activity's view fields and gives three clickable views debounced listeners that all forward to
 * the activity's onClick. unbind reverses both steps and may run only once per binding.
 */
package com.selraro.merchant.activity.errand;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class ErrandServiceCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private ErrandServiceCenterActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View backView;

  private View errandOnlineServiceView;

  private View customerServiceView;

  @UiThread
  public ErrandServiceCenterActivity_ViewBinding(final ErrandServiceCenterActivity target,
      View source) {
    MethodBeat.i(2213);
    this.target = target;

    View view;
    // A required lookup throws if the view is missing, and the description string names the field
    // in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.commonView = Utils.findRequiredViewAsType(source, 2131296635, "field 'commonView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, 2131296913, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, 2131296345, "method 'onClick'");
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks; since all three views forward to the
    // same onClick, the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2198);
        target.onClick(v);
        MethodBeat.o(2198);
      }
    });
    view = Utils.findRequiredView(source, 2131296869, "method 'onClick'");
    errandOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2161);
        target.onClick(v);
        MethodBeat.o(2161);
      }
    });
    view = Utils.findRequiredView(source, 2131296893, "method 'onClick'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(2195);
        target.onClick(v);
        MethodBeat.o(2195);
      }
    });
    MethodBeat.o(2213);
  }

  @Override
  public void unbind() {
    MethodBeat.i(2214);
    ErrandServiceCenterActivity target = this.target;
    if (target == null) {
      MethodBeat.o(2214);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.commonView = null;
    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
    errandOnlineServiceView.setOnClickListener(null);
    errandOnlineServiceView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;

    MethodBeat.o(2214);
  }
}
