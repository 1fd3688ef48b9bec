/*
 * Binds IntegralActivity's title bar, progress bar and WebView to the views with matching ids in
 * source, and nulls them on unbind. Each view is required, so a layout missing one of these ids
 * fails at bind time. A second unbind throws IllegalStateException because target is already null.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    MethodBeat.i(3009);
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'titleBar'", TitleBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    MethodBeat.o(3009);
  }

  @Override
  @CallSuper
  public void unbind() {
    // After unbind the activity's webView is null, which goBack checks before using it.
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progressBar = null;
    target.webView = null;
  }
}
