/*
 * Connects an AddExtraFeeActivity to its inflated layout. The constructor looks up each required
 * view by id under the given root and stores it in the matching field of the activity, and unbind
 * later sets those same fields back to null. Both methods share the target reference, which is set
 * on construction and cleared by unbind, so unbind can succeed only once per binding. MethodBeat.i
 * and MethodBeat.o open and close each method with the same number, so the tracer can pair entry
 * and exit.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class AddExtraFeeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, and that is how a repeated
   * unbind is detected.
   */
  private AddExtraFeeActivity target;

  @UiThread
  public AddExtraFeeActivity_ViewBinding(AddExtraFeeActivity target, View source) {
    MethodBeat.i(1333);
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, which throws if the id is missing or
    // the view is of another type; the quoted string names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.hadAddExtraFeeView = Utils.findRequiredViewAsType(source, R.id.had_add_extra_fee, "field 'hadAddExtraFeeView'", TextView.class);
    target.addExtraFeeView = Utils.findRequiredViewAsType(source, R.id.add_extra_fee, "field 'addExtraFeeView'", TextView.class);
    target.deliveryYuanView = Utils.findRequiredViewAsType(source, R.id.delivery_yuan, "field 'deliveryYuanView'", TextView.class);
    target.amountTwoView = Utils.findRequiredViewAsType(source, R.id.amount_2, "field 'amountTwoView'", TextView.class);
    target.amountThreeView = Utils.findRequiredViewAsType(source, R.id.amount_3, "field 'amountThreeView'", TextView.class);
    target.amountFiveView = Utils.findRequiredViewAsType(source, R.id.amount_5, "field 'amountFiveView'", TextView.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'couponView'", TextView.class);
    target.subtractFeeView = Utils.findRequiredViewAsType(source, R.id.subtract_fee, "field 'subtractFeeView'", ImageView.class);
    target.addFeeView = Utils.findRequiredViewAsType(source, R.id.add_fee, "field 'addFeeView'", ImageView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelView'", Button.class);
    target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmView'", Button.class);
    target.expressAddFeeTip = Utils.findRequiredViewAsType(source, R.id.express_add_fee_tip, "field 'expressAddFeeTip'", TextView.class);
    // couponLayout is bound as a plain View with no type check, unlike the other fields.
    target.couponLayout = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    MethodBeat.o(1333);
  }

  @Override
  public void unbind() {
    MethodBeat.i(1334);
    AddExtraFeeActivity target = this.target;
    // Reading the field into a local and clearing it first makes a second unbind fail here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity no longer holds references to
    // the views.
    target.titleView = null;
    target.hadAddExtraFeeView = null;
    target.addExtraFeeView = null;
    target.deliveryYuanView = null;
    target.amountTwoView = null;
    target.amountThreeView = null;
    target.amountFiveView = null;
    target.couponView = null;
    target.subtractFeeView = null;
    target.addFeeView = null;
    target.cancelView = null;
    target.confirmView = null;
    target.expressAddFeeTip = null;
    target.couponLayout = null;
    MethodBeat.o(1334);
  }
}
