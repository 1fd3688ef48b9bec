/*
 * Wires TradeDetailsActivity to its layout. The constructor finds each view by id under the source
 * view, stores it in the matching activity field, and attaches debounced click listeners that
 * forward to the activity's onClick. unbind reverses the field assignments and may be called only
 * once. The activity binds in onCreate before initViews, so every field is set before any result
 * reaches showTradeDetail.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class TradeDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private TradeDetailsActivity target;
    /**
     * Views given click listeners in the constructor; rl_bill_info has no activity field, so
     * billInfoView is the only reference held to it.
     */
    private View couponRuleView;
    private View billInfoView;

    @UiThread
    public TradeDetailsActivity_ViewBinding(TradeDetailsActivity target, View source) {
        MethodBeat.i(3042);
        this.target = target;
        // Each required lookup throws if the id is absent from the layout or the view has another
        // type. A layout that drops one of these ids therefore fails at bind time rather than
        // later in showTradeDetail.
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.onlineServiceView = Utils.findRequiredViewAsType(source, R.id.online_service, "field 'onlineServiceView'", TextView.class);
        target.tradeTotalView = Utils.findRequiredViewAsType(source, R.id.trade_total, "field 'tradeTotalView'", TextView.class);
        target.tradeDesView = Utils.findRequiredViewAsType(source, R.id.trade_des, "field 'tradeDesView'", TextView.class);
        target.tradeTimeView = Utils.findRequiredViewAsType(source, R.id.trade_time, "field 'tradeTimeView'", TextView.class);
        target.payTypeLayout = Utils.findRequiredView(source, R.id.pay_type_layout, "field 'payTypeLayout'");
        target.payTypeView = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payTypeView'", TextView.class);
        target.orderIdLayout = Utils.findRequiredView(source, R.id.order_id_layout, "field 'orderIdLayout'");
        target.orderIdView = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderIdView'", TextView.class);
        target.explainLayout = Utils.findRequiredView(source, R.id.explain_layout, "field 'explainLayout'");
        target.explaintView = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explaintView'", TextView.class);
        target.vsComplaint = Utils.findRequiredViewAsType(source, R.id.vs_complaint, "field 'vsComplaint'", ViewStub.class);
        target.rlPayChannel = Utils.findRequiredView(source, R.id.rl_pay_channel, "field 'rlPayChannel'");
        target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_pay_channel, "field 'tvPayChannel'", TextView.class);
        target.tvPayChannelHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_channel_hint, "field 'tvPayChannelHint'", TextView.class);
        target.rlBillDetailHint = Utils.findRequiredView(source, R.id.rl_bill_detail_hint, "field 'rlBillDetailHint'");
        target.tvBillDetailItemCount = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_item_count, "field 'tvBillDetailItemCount'", TextView.class);
        // This view is both stored in a field and clickable, so it is found once as a plain View
        // and then cast; the description names both uses for the error message.
        View couponView = Utils.findRequiredView(source, R.id.tv_bill_detail_coupon_use_rule, "field 'tvBillDetailCouponUseRule' and method 'onClick'");
        target.tvBillDetailCouponUseRule = Utils.castView(couponView, R.id.tv_bill_detail_coupon_use_rule, "field 'tvBillDetailCouponUseRule'", TextView.class);
        couponRuleView = couponView;
        // The debouncing listener ignores repeated clicks in quick succession; onClick maps this
        // id to the coupon rule web page.
        couponRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                MethodBeat.i(3531);
                target.onClick(view);
                MethodBeat.o(3531);
            }
        });
        target.rvBillDetail = Utils.findRequiredViewAsType(source, R.id.rv_bill_detail, "field 'rvBillDetail'", RecyclerView.class);
        target.rlAccount = Utils.findRequiredView(source, R.id.rl_account, "field 'rlAccount'");
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.scheduleLayoutView = Utils.findRequiredView(source, R.id.schedule_layout, "field 'scheduleLayoutView'");
        target.scheduleLayoutListView = Utils.findRequiredViewAsType(source, R.id.schedule_layout_list, "field 'scheduleLayoutListView'", LinearLayout.class);
        // rl_bill_info is needed only for its click, so it is not stored on the activity; onClick
        // maps it to the paid-bills statement page.
        billInfoView = Utils.findRequiredView(source, R.id.rl_bill_info, "method 'onClick'");
        billInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                MethodBeat.i(3401);
                target.onClick(view);
                MethodBeat.o(3401);
            }
        });
        MethodBeat.o(3042);
    }

    @Override
    public void unbind() {
        TradeDetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Afterwards the activity's view fields are null, so any later use of them in
        // showTradeDetail or onClick would throw NullPointerException.
        target.backView = null;
        target.titleView = null;
        target.onlineServiceView = null;
        target.tradeTotalView = null;
        target.tradeDesView = null;
        target.tradeTimeView = null;
        target.payTypeLayout = null;
        target.payTypeView = null;
        target.orderIdLayout = null;
        target.orderIdView = null;
        target.explainLayout = null;
        target.explaintView = null;
        target.vsComplaint = null;
        target.rlPayChannel = null;
        target.tvPayChannel = null;
        target.tvPayChannelHint = null;
        target.rlBillDetailHint = null;
        target.tvBillDetailItemCount = null;
        target.tvBillDetailCouponUseRule = null;
        target.rvBillDetail = null;
        target.rlAccount = null;
        target.tvAccount = null;
        target.scheduleLayoutView = null;
        target.scheduleLayoutListView = null;
    }
}
