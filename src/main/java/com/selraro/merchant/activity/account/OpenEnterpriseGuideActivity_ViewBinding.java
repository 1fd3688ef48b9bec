/*
 * Binds OpenEnterpriseGuideActivity's views for ButterKnife. The constructor assigns titleBar and
 * routes start button clicks to target.onClick, and unbind undoes both.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class OpenEnterpriseGuideActivity_ViewBinding implements Unbinder {
  private OpenEnterpriseGuideActivity target;

  private View startRegisterView;

  @UiThread
  public OpenEnterpriseGuideActivity_ViewBinding(final OpenEnterpriseGuideActivity target,
      View source) {
    MethodBeat.i(4016);
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar,
        "field 'titleBar'", TitleBar.class);
    // findRequiredView throws if the id is missing from the layout; the label names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_start_register, "method 'onClick'");
    startRegisterView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(4047);
        target.onClick(v);
        MethodBeat.o(4047);
      }
    });
    MethodBeat.o(4016);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(4017);
    OpenEnterpriseGuideActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Removing the listener lets the button drop its reference to the activity.
    startRegisterView.setOnClickListener(null);
    startRegisterView = null;

    MethodBeat.o(4017);
  }
}
