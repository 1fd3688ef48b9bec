/*
 * Fills ComplainWayBillListActivity's title bar and waybill RecyclerView with views found under
 * source and holds the activity as target. unbind nulls both fields and the target, so the
 * activity stops referencing those views, and a second unbind throws IllegalStateException.
 * initView uses both fields, so this binding has to happen before it.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class ComplainWayBillListActivity_ViewBinding implements Unbinder {
    private ComplainWayBillListActivity target;

    @UiThread
    public ComplainWayBillListActivity_ViewBinding(ComplainWayBillListActivity target, View source) {
        MethodBeat.i(4551);
        this.target = target;
        // Both lookups fail with an error naming the field if the id is missing or the view has a
        // different type.
        target.titleBar = Utils.findRequiredViewAsType(source, 2131298130, "field 'titleBar'", TitleBar.class);
        target.rvWayBill = Utils.findRequiredViewAsType(source, 2131297939, "field 'rvWayBill'", RecyclerView.class);
        MethodBeat.o(4551);
    }

    @Override
    public void unbind() {
        ComplainWayBillListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.rvWayBill = null;
    }
}
