/*
 * Binds LoadingActivity's imageView and sildeLineView fields from the layout, and nulls them on
 * unbind. Each lookup fails with an exception if its id is missing or its view has the wrong type.
 */
package com.selraro.merchant.activity.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class LoadingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind. A null value marks bindings that are already
   * released.
   */
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    MethodBeat.i(2743);
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imageView'", ImageView.class);
    target.sildeLineView = Utils.findRequiredViewAsType(source, R.id.slide_line, "field 'sildeLineView'", TextView.class);
    MethodBeat.o(2743);
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodBeat.i(2744);
    LoadingActivity target = this.target;
    // Unbinding twice throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.sildeLineView = null;
    MethodBeat.o(2744);
  }
}
