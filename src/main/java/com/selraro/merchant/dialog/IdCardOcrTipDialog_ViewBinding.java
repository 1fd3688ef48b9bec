/*
 * Connects the upload button inside the tip view to IdCardOcrTipDialog.onClick and lets that
 * connection be removed again. The constructor finds the button and installs a debounced click
 * listener. unbind clears it once, and any later unbind call throws.
 */
package com.selraro.merchant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class IdCardOcrTipDialog_ViewBinding implements Unbinder {
  private IdCardOcrTipDialog target;

  private View uploadView;

  @UiThread
  public IdCardOcrTipDialog_ViewBinding(IdCardOcrTipDialog target, View source) {
    MethodBeat.i(5300);
    this.target = target;

    View view;
    // findRequiredView fails when the button is absent from the source view; the description
    // string names the method that needed it.
    view = Utils.findRequiredView(source, R.id.id_card_upload_btn, "method 'onClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(5488);
        target.onClick(v);
        MethodBeat.o(5488);
      }
    });
    MethodBeat.o(5300);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(5301);
    // A null target marks bindings as already cleared. MethodBeat.o runs before the throw so that
    // this exit is closed in the trace too.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(5301);
      throw exception;
    }
    target = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
    MethodBeat.o(5301);
  }
}
