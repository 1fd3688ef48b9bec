/*
 * Binds ComplainListActivity's four @BindView fields to their views under the given root, which
 * ButterKnife.bind in that activity's onCreate relies on, and clears them in unbind. unbind works
 * once: after target is cleared, a second call throws IllegalStateException.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class ComplainListActivity_ViewBinding implements Unbinder {
  private ComplainListActivity target;

  @UiThread
  public ComplainListActivity_ViewBinding(ComplainListActivity target, View source) {
    MethodBeat.i(1583);
    this.target = target;

    // Each view is fetched with a type check, so a layout id that maps to a different class fails
    // with the quoted field name.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'titleBar'", TitleBar.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshView'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    MethodBeat.o(1583);
  }

  @Override
  public void unbind() {
    MethodBeat.i(1584);
    ComplainListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all four fields so the activity no longer holds its views.
    target.titleBar = null;
    target.refreshView = null;
    target.listView = null;
    target.emptyView = null;
    MethodBeat.o(1584);
  }
}
