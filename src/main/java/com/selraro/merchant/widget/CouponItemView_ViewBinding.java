/*
 * Binds and releases the view fields of CouponItemView. The constructor looks up each child by id
 * in the inflated source view and casts it to the field's type, and unbind sets every field to
 * null. ButterKnife.bind in CouponItemView creates this binding by class name, so every id here
 * must exist in coupon_layout.
 */
package com.selraro.merchant.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class CouponItemView_ViewBinding implements Unbinder {
  /**
   * The bound view; unbind sets it to null, which marks the binding as cleared.
   */
  private CouponItemView target;

  @UiThread
  public CouponItemView_ViewBinding(CouponItemView target, View source) {
    MethodBeat.i(776);
    this.target = target;

    // The required-view lookup throws if the id is missing or the view has another type, naming
    // the field in the message.
    target.rlCouponHeader = Utils.findRequiredViewAsType(source, R.id.rl_coupon_header, "field 'rlCouponHeader'", RelativeLayout.class);
    target.tvRmbUnit = Utils.findRequiredViewAsType(source, R.id.tv_rmb_unit, "field 'tvRmbUnit'", TextView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.tvCouponHint = Utils.findRequiredViewAsType(source, R.id.tv_coupon_hint, "field 'tvCouponHint'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponUnusableReason = Utils.findRequiredViewAsType(source, R.id.tv_coupon_unusable_reason, "field 'tvCouponUnusableReason'", TextView.class);
    target.tvCouponValidDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_valid_date, "field 'tvCouponValidDate'", TextView.class);
    target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
    target.tvCouponGoUse = Utils.findRequiredViewAsType(source, R.id.tv_coupon_go_use, "field 'tvCouponGoUse'", TextView.class);
    target.cbCouponSelect = Utils.findRequiredViewAsType(source, R.id.cb_coupon_select, "field 'cbCouponSelect'", CheckBox.class);
    target.ivCouponStatus = Utils.findRequiredViewAsType(source, R.id.iv_coupon_status, "field 'ivCouponStatus'", ImageView.class);
    MethodBeat.o(776);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItemView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the host's references to its child views.
    target.rlCouponHeader = null;
    target.tvRmbUnit = null;
    target.tvCouponValue = null;
    target.tvCouponHint = null;
    target.tvCouponCount = null;
    target.tvCouponLabel = null;
    target.tvCouponTitle = null;
    target.tvCouponUnusableReason = null;
    target.tvCouponValidDate = null;
    target.tvCouponDesc = null;
    target.tvCouponGoUse = null;
    target.cbCouponSelect = null;
    target.ivCouponStatus = null;
  }
}
