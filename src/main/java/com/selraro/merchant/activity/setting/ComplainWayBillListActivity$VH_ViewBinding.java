/*
 * Binds the waybill-number and complaint-result TextViews of a ComplainWayBillListActivity.VH row
 * from source, keeping the holder as target. unbind clears both fields and the target, so only the
 * first unbind succeeds and a repeat throws IllegalStateException.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

public class ComplainWayBillListActivity$VH_ViewBinding implements Unbinder {
    private ComplainWayBillListActivity.VH target;

    @UiThread
    public ComplainWayBillListActivity$VH_ViewBinding(ComplainWayBillListActivity.VH target, View source) {
        MethodBeat.i(4834);
        this.target = target;
        // Each lookup fails with an error naming the field if the row lacks that id or the view is
        // not a TextView.
        target.tvWayBillNum = Utils.findRequiredViewAsType(source, 2131298295, "field 'tvWayBillNum'", TextView.class);
        target.tvComplainResult = Utils.findRequiredViewAsType(source, 2131298193, "field 'tvComplainResult'", TextView.class);
        MethodBeat.o(4834);
    }

    @Override
    public void unbind() {
        ComplainWayBillListActivity.VH target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvWayBillNum = null;
        target.tvComplainResult = null;
    }
}
