/*
 * Binds TodayOrderListFragment's list, swipe layout, empty view, radio group and three radio
 * buttons from the given root view. It routes taps on the three buttons to the fragment's onClick,
 * and unbind clears the fields and detaches the listeners. The header count views are not covered
 * here; the fragment wires those itself in initViews.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.selraro.merchant.view.XListView;
import com.tencent.matrix.trace.core.MethodBeat;

public class TodayOrderListFragment_ViewBinding implements Unbinder {
  private TodayOrderListFragment target;

  private View finishedOrderClickView;
  private View unfinishedOrderClickView;
  private View exceptionOrderClickView;

  @UiThread
  public TodayOrderListFragment_ViewBinding(final TodayOrderListFragment target, View source) {
    MethodBeat.i(2136);
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must keep all these ids.
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'labelLayout'", RadioGroup.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'xListView'", XListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    View view;
    // The button is looked up once and used both for the field and for the click listener, which
    // is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.finished_order_view, "field 'finishedOrderView' and method 'onClick'");
    target.finishedOrderView = Utils.castView(view, R.id.finished_order_view, "field 'finishedOrderView'", RadioButton.class);
    finishedOrderClickView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been
    // dispatched, so one tap does not start two reloads.
    finishedOrderClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View variable) {
        MethodBeat.i(1703);
        target.onClick(variable);
        MethodBeat.o(1703);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_finished_order_view, "field 'notFinishedOrderView' and method 'onClick'");
    target.notFinishedOrderView = Utils.castView(view, R.id.not_finished_order_view, "field 'notFinishedOrderView'", RadioButton.class);
    unfinishedOrderClickView = view;
    unfinishedOrderClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View variable) {
        MethodBeat.i(2051);
        target.onClick(variable);
        MethodBeat.o(2051);
      }
    });
    view = Utils.findRequiredView(source, R.id.exception_order_view, "field 'exceptionOrderView' and method 'onClick'");
    target.exceptionOrderView = Utils.castView(view, R.id.exception_order_view, "field 'exceptionOrderView'", RadioButton.class);
    exceptionOrderClickView = view;
    exceptionOrderClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View variable) {
        MethodBeat.i(1700);
        target.onClick(variable);
        MethodBeat.o(1700);
      }
    });
    MethodBeat.o(2136);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled first, so a second unbind throws instead of clearing the fields again.
    MethodBeat.i(2137);
    TodayOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelLayout = null;
    target.xListView = null;
    target.refreshView = null;
    target.emptyView = null;
    target.finishedOrderView = null;
    target.notFinishedOrderView = null;
    target.exceptionOrderView = null;

    // The listeners hold the fragment, so they are detached here to let the fragment be released.
    finishedOrderClickView.setOnClickListener(null);
    finishedOrderClickView = null;
    unfinishedOrderClickView.setOnClickListener(null);
    unfinishedOrderClickView = null;
    exceptionOrderClickView.setOnClickListener(null);
    exceptionOrderClickView = null;
    MethodBeat.o(2137);
  }
}
