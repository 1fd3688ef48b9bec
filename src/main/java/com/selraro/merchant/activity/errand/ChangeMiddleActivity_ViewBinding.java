/*
 * Connects ChangeMiddleActivity's caption and rider view fields to views under a given root, and
 * clears them again on unbind. The constructor looks up tv_change and iv_rider as required views
 * of the stated types. unbind works once per binding, after which the target's fields are null.
 */
package com.selraro.merchant.activity.errand;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ChangeMiddleActivity_ViewBinding implements Unbinder {
  private ChangeMiddleActivity target;

  @UiThread
  public ChangeMiddleActivity_ViewBinding(ChangeMiddleActivity target, View source) {
    MethodBeat.i(2222);
    this.target = target;

    target.changeTextView = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'changeTextView'", TextView.class);
    target.riderView = Utils.findRequiredViewAsType(source, R.id.iv_rider, "field 'riderView'", ImageView.class);
    MethodBeat.o(2222);
  }

  @Override
  public void unbind() {
    ChangeMiddleActivity target = this.target;
    // target is nulled just below, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.changeTextView = null;
    target.riderView = null;
  }
}
