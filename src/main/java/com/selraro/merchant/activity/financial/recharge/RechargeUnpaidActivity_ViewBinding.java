/*
 * Binds RechargeUnpaidActivity's views and its submit click, and undoes both. The constructor
 * looks up each required view by id and stores it in the activity's package-visible fields; unbind
 * clears those fields and the click listener.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Holds the target between construction and unbind; a null target marks the bindings as cleared.
 */
public class RechargeUnpaidActivity_ViewBinding implements Unbinder {
  private RechargeUnpaidActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View submitButton;

  /**
   * Every lookup is a required view, so a layout missing any of these ids fails here. The submit
   * button's clicks go through DebouncingOnClickListener into target.onClick, which runs before
   * the activity's own three-second gate applies.
   */
  @UiThread
  public RechargeUnpaidActivity_ViewBinding(final RechargeUnpaidActivity target, View source) {
    MethodBeat.i(3136);
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.continuous_common_title_bar_container, "field 'titleBar'", TitleBar.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvPayAct = Utils.findRequiredViewAsType(source, R.id.tv_pay_act, "field 'tvPayAct'", TextView.class);
    target.rlRechargeCoupon = Utils.findRequiredView(source, R.id.layout_recharge_coupon, "field 'rlRechargeCoupon'");
    target.tvRechargeCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_recharge_coupon_value, "field 'tvRechargeCouponValue'", TextView.class);
    target.payTypeView = Utils.findRequiredViewAsType(source, R.id.pay_type_view, "field 'payTypeView'", PayTypeView.class);
    view = Utils.findRequiredView(source, R.id.finaceBalanceUpdBtn, "method 'onClick'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MethodBeat.i(3156);
        target.onClick(v);
        MethodBeat.o(3156);
      }
    });
    MethodBeat.o(3136);
  }

  /**
   * A second call finds target null and throws IllegalStateException, with MethodBeat.o called
   * first so the trace stays paired.
   */
  public void unbind() {
    MethodBeat.i(3137);
    RechargeUnpaidActivity target = this.target;
    if (target == null) {
      MethodBeat.o(3137);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.tvCountdown = null;
    target.tvPayAmount = null;
    target.tvPayAct = null;
    target.rlRechargeCoupon = null;
    target.tvRechargeCouponValue = null;
    target.payTypeView = null;

    submitButton.setOnClickListener(null);
    submitButton = null;

    MethodBeat.o(3137);
  }
}
