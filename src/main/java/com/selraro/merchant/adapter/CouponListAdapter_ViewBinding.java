/*
 * Binds a CouponListAdapter's loading spinner and load-more text from a source view, and clears
 * both again on unbind. The constructor looks up each view by id and fails if it is missing or of
 * the wrong type. unbind nulls the stored target first, so a second call throws instead of
 * clearing twice.
 */
package com.selraro.merchant.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class CouponListAdapter_ViewBinding implements Unbinder {
  private CouponListAdapter target;

  @UiThread
  public CouponListAdapter_ViewBinding(CouponListAdapter target, View source) {
    MethodBeat.i(5073);
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_loadmore, "field 'tvLoadMore'", TextView.class);
    MethodBeat.o(5073);
  }

  @Override
  public void unbind() {
    CouponListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvLoadMore = null;
  }
}
