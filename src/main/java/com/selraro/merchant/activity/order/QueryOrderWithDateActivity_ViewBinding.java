/*
 * Binds four views of QueryOrderWithDateActivity and routes clicks on the date range layout to its
 * onClick through ButterKnife's debouncing listener, which ignores clicks repeated in quick
 * succession. The layout is also kept in dateRangeLayoutRef, so unbind can still detach the
 * listener after the target's fields are nulled. A second unbind throws IllegalStateException.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class QueryOrderWithDateActivity_ViewBinding implements Unbinder {
  private QueryOrderWithDateActivity target;

  private View dateRangeLayoutRef;

  @UiThread
  public QueryOrderWithDateActivity_ViewBinding(final QueryOrderWithDateActivity target, View source) {
    MethodBeat.i(1857);
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.text_title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the failure description
    // names both.
    dateRangeLayoutRef = target.dateRangeLayout = view = Utils.findRequiredView(source, R.id.date_range_layout, "field 'dateRangeLayout' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        MethodBeat.i(1667);
        target.onClick(view);
        MethodBeat.o(1667);
      }
    });
    target.dateRangeView = Utils.findRequiredViewAsType(source, R.id.date_range_view, "field 'dateRangeView'", TextView.class);
    target.fragmentContainerView = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainerView'");
    MethodBeat.o(1857);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryOrderWithDateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.dateRangeLayout = null;
    target.dateRangeView = null;
    target.fragmentContainerView = null;

    // Detaching the listener releases the anonymous listener, which holds the target activity.
    dateRangeLayoutRef.setOnClickListener(null);
    dateRangeLayoutRef = null;
  }
}
