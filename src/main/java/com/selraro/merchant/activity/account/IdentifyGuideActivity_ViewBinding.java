/*
 * Wires IdentifyGuideActivity's two buttons to its onClick through debouncing listeners and
 * detaches them in unbind. The activity gets no view fields. Only the button views are kept here,
 * for cleanup.
 */
package com.selraro.merchant.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class IdentifyGuideActivity_ViewBinding implements Unbinder {
  private IdentifyGuideActivity target;

  /**
   * Held so unbind can remove the listener set on each button.
   */
  private View identifyButtonView;
  private View againButtonView;

  @UiThread
  public IdentifyGuideActivity_ViewBinding(final IdentifyGuideActivity target,
      View source) {
    MethodBeat.i(4376);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.identify_btn, "method 'onClick'");
    identifyButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding. Both buttons call the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        MethodBeat.i(4026);
        target.onClick(clickedView);
        MethodBeat.o(4026);
      }
    });
    view = Utils.findRequiredView(source, R.id.again_btn, "method 'onClick'");
    againButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        MethodBeat.i(4192);
        target.onClick(clickedView);
        MethodBeat.o(4192);
      }
    });
    MethodBeat.o(4376);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(4377);
    IdentifyGuideActivity target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Removing the listeners means the buttons no longer reference the activity after unbind.
    identifyButtonView.setOnClickListener(null);
    identifyButtonView = null;
    againButtonView.setOnClickListener(null);
    againButtonView = null;
    MethodBeat.o(4377);
  }
}
