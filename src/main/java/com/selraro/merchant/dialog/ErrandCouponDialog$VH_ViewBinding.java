/*
 * Binds a coupon row holder's five TextViews to the views with matching ids inside a row view, and
 * clears them again on unbind. The constructor stores the holder and fills each field. unbind()
 * nulls the stored holder before clearing the fields, so a second unbind call throws instead of
 * running twice.
 */
package com.selraro.merchant.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ErrandCouponDialog$VH_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; it is null after unbind(), which is how a repeated
     * unbind is detected.
     */
    private ErrandCouponDialog.VH target;

    /**
     * Looks each view up in source by id and assigns it straight into the holder's package-visible
     * fields.
     */
    @UiThread
    public ErrandCouponDialog$VH_ViewBinding(ErrandCouponDialog.VH target,
            View source) {
        // MethodBeat.i and MethodBeat.o with the same number mark the entry to and exit from this
        // method for Matrix method tracing.
        MethodBeat.i(5362);
        this.target = target;

        // Each lookup is required, so a row layout that lacks any of these ids fails here when the
        // holder is built, not later when it is bound.
        target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.item_coupon_name, "field 'tvCouponName'", TextView.class);
        target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.item_coupon_value, "field 'tvCouponValue'", TextView.class);
        target.tvCouponValidDate = Utils.findRequiredViewAsType(source, R.id.item_coupon_valid_date, "field 'tvCouponValidDate'", TextView.class);
        target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.item_coupon_label, "field 'tvCouponLabel'", TextView.class);
        target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.item_coupon_count, "field 'tvCouponCount'", TextView.class);
        MethodBeat.o(5362);
    }

    @Override
    public void unbind() {
        ErrandCouponDialog.VH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields so that any later unbind call reaches the
        // check above and throws.
        this.target = null;

        target.tvCouponName = null;
        target.tvCouponValue = null;
        target.tvCouponValidDate = null;
        target.tvCouponLabel = null;
        target.tvCouponCount = null;
    }
}
