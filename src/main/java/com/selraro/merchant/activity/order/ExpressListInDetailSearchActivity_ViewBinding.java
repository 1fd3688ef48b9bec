/*
 * Wires ExpressListInDetailSearchActivity to its layout. Five fields are looked up in the root
 * view, and the clear, scan, empty and back views each get a click listener that forwards to the
 * activity's onClick. References to the four clickable views are kept here, so unbind can detach
 * their listeners as well as null the activity's fields.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ExpressListInDetailSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private ExpressListInDetailSearchActivity target;

  private View viewClose;

  private View viewScan;

  private View viewEmpty;

  /**
   * The back view has no field on the activity and is held only here, so its listener can be
   * removed on unbind.
   */
  private View viewBack;

  @UiThread
  public ExpressListInDetailSearchActivity_ViewBinding(final ExpressListInDetailSearchActivity target,
      View source) {
    MethodBeat.i(2104);
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'closeView' and method 'onClick'");
    target.closeView = view;
    viewClose = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(1339);
        // All four listeners call the same onClick, which tells them apart by view id.
        target.onClick(v);
        MethodBeat.o(1339);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "field 'scanView' and method 'onClick'");
    target.scanView = view;
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(1177);
        target.onClick(v);
        MethodBeat.o(1177);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = view;
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(1261);
        target.onClick(v);
        MethodBeat.o(1261);
      }
    });
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.express_list, "field 'expandableListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(1227);
        target.onClick(v);
        MethodBeat.o(1227);
      }
    });
    MethodBeat.o(2104);
  }

  @Override
  public void unbind() {
    ExpressListInDetailSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw.
    this.target = null;
    target.searchEditText = null;
    target.closeView = null;
    target.scanView = null;
    target.emptyView = null;
    target.expandableListView = null;
    // Removing the listeners drops the anonymous instances that hold the activity, so these views
    // no longer call into it after unbind.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
