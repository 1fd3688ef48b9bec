/*
 * Wires the five TextViews of an OrderCallPeopleRecyclerAdapter.VH to views found by id under the
 * row's source view, and later releases them. The constructor stores the holder as target and
 * fills its fields. unbind nulls those same fields and the target, so it can succeed only once per
 * binding.
 */
package com.selraro.merchant.activity.order.wrapOrder.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

public class OrderCallPeopleRecyclerAdapter$VH_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. It is set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    private OrderCallPeopleRecyclerAdapter.VH target;

    @UiThread
    public OrderCallPeopleRecyclerAdapter$VH_ViewBinding(OrderCallPeopleRecyclerAdapter.VH target, View source) {
        MethodBeat.i(1449);
        this.target = target;
        // Each findRequiredViewAsType call fails with an error naming the quoted field if the id
        // is absent under source or the view is not a TextView.
        target.tvOrderCode = Utils.findRequiredViewAsType(source, 2131298236, "field 'tvOrderCode'", TextView.class);
        target.tvOrderInfo = Utils.findRequiredViewAsType(source, 2131298239, "field 'tvOrderInfo'", TextView.class);
        target.tvOrderErrorMsg = Utils.findRequiredViewAsType(source, 2131298238, "field 'tvOrderErrorMsg'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, 2131298241, "field 'tvOrderStatus'", TextView.class);
        target.tvRecruitRecordTime = Utils.findRequiredViewAsType(source, 2131298256, "field 'tvRecruitRecordTime'", TextView.class);
        MethodBeat.o(1449);
    }

    @Override
    public void unbind() {
        OrderCallPeopleRecyclerAdapter.VH target = this.target;
        // unbind clears target before the fields, so any later call lands on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvOrderCode = null;
        target.tvOrderInfo = null;
        target.tvOrderErrorMsg = null;
        target.tvOrderStatus = null;
        target.tvRecruitRecordTime = null;
    }
}
