/*
 * Wires the express order entry screen's views into the fields of ExpressOrderEnterActivity and
 * later clears them. The constructor looks up seventeen views by id inside the given root view and
 * assigns each to its field, so it must run after the layout holding those ids is in place. unbind
 * drops the same references and the held target, so the binding no longer keeps the activity's
 * views alive. The two calls form a one-time pair, and unbind works once per binding instance.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ExpressOrderEnterActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and null afterwards; unbind relies on that null to
   * detect a repeated call.
   */
  private ExpressOrderEnterActivity target;

  @UiThread
  public ExpressOrderEnterActivity_ViewBinding(ExpressOrderEnterActivity target, View source) {
    // MethodBeat.i and MethodBeat.o bracket the method with the same id for Matrix method tracing.
    // Any early exit would need its own o call with that id.
    MethodBeat.i(1268);
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view is not of the given class. A layout change that drops or retypes a
    // view therefore fails here at bind time rather than later as a null.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", ImageView.class);
    target.guestAddressTextView = Utils.findRequiredViewAsType(source, R.id.guest_address, "field 'guestAddressTextView'", TextView.class);
    target.houseNumberView = Utils.findRequiredViewAsType(source, R.id.house_number, "field 'houseNumberView'", EditText.class);
    target.distanceToShopView = Utils.findRequiredViewAsType(source, R.id.distance_to_shop, "field 'distanceToShopView'", TextView.class);
    target.maxWaybillCountView = Utils.findRequiredViewAsType(source, R.id.max_waybill_count, "field 'maxWaybillCountView'", TextView.class);
    target.expressCountView = Utils.findRequiredViewAsType(source, R.id.express_count, "field 'expressCountView'", TextView.class);
    target.expressAccountEnter = Utils.findRequiredViewAsType(source, R.id.express_account_enter, "field 'expressAccountEnter'", TextView.class);
    target.expressGridView = Utils.findRequiredViewAsType(source, R.id.express_order_gv, "field 'expressGridView'", GridView.class);
    target.extraFeeView = Utils.findRequiredViewAsType(source, R.id.tv_extra_fee, "field 'extraFeeView'", TextView.class);
    target.addExtraFeeView = Utils.findRequiredViewAsType(source, R.id.ic_add_extra_fee, "field 'addExtraFeeView'", TextView.class);
    target.reduceExtraFeeView = Utils.findRequiredViewAsType(source, R.id.ic_reduce_extra_fee, "field 'reduceExtraFeeView'", TextView.class);
    target.addFeeExplainView = Utils.findRequiredViewAsType(source, R.id.add_fee_explain, "field 'addFeeExplainView'", TextView.class);
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkView'", TextView.class);
    target.countFeeView = Utils.findRequiredViewAsType(source, R.id.count_fee, "field 'countFeeView'", TextView.class);
    target.orderInputSubmitButton = Utils.findRequiredViewAsType(source, R.id.order_input_submit, "field 'orderInputSubmitButton'", TextView.class);
    target.addFeePopView = Utils.findRequiredViewAsType(source, R.id.add_fee_pop, "field 'addFeePopView'", TextView.class);
    target.closeFeeTipView = Utils.findRequiredViewAsType(source, R.id.close_fee_tip, "field 'closeFeeTipView'", ImageView.class);
    MethodBeat.o(1268);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressOrderEnterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding itself stops referencing the activity.
    this.target = null;

    target.backView = null;
    target.guestAddressTextView = null;
    target.houseNumberView = null;
    target.distanceToShopView = null;
    target.maxWaybillCountView = null;
    target.expressCountView = null;
    target.expressAccountEnter = null;
    target.expressGridView = null;
    target.extraFeeView = null;
    target.addExtraFeeView = null;
    target.reduceExtraFeeView = null;
    target.addFeeExplainView = null;
    target.remarkView = null;
    target.countFeeView = null;
    target.orderInputSubmitButton = null;
    target.addFeePopView = null;
    target.closeFeeTipView = null;
  }
}
