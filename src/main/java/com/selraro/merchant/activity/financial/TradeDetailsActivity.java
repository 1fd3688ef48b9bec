/*
 * Shows the details of one financial trade. onCreate binds the views, reads the trade id from the
 * intent and router params, and loads the saved shop. initViews then builds the RPC and starts it
 * only when an id exists. The result goes to showTradeDetail, which fills the common header and,
 * by tradeType, reveals extra sections and stores the ids that onClick later uses to open order,
 * waybill, complaint, statement or web pages. Bill rows come from BillDetailAdapter, and each VH
 * row opens a statement page.
 */
package com.selraro.merchant.activity.financial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.activity.order.WaybillDetailActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.OnlineServiceManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.TradeDetailResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.DwdStandItemView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerViewHolder;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.SpannableStringUtil;
import com.taobao.weex.utils.WXViewUtils;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

/**
 * 交易详情页面
 **/
@DRoute(path = "finance/tradeDetailView")
public class TradeDetailsActivity extends ActivityDwd implements View.OnClickListener {

    /**
     * First read from the "TRADE_ID" extra, then from the "tradeId" router param, which wins when
     * present; an empty value means no detail request is sent.
     */
    @Param(key = "tradeId")
    String tradeId;
    @BindView(R.id.back_btn)
    TextView backView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.online_service)
    TextView onlineServiceView;
    @BindView(R.id.trade_total)
    TextView tradeTotalView;
    @BindView(R.id.trade_des)
    TextView tradeDesView;
    @BindView(R.id.trade_time)
    TextView tradeTimeView;
    @BindView(R.id.pay_type_layout)
    View payTypeLayout;
    @BindView(R.id.pay_type)
    TextView payTypeView;
    @BindView(R.id.order_id_layout)
    View orderIdLayout;
    @BindView(R.id.order_id)
    TextView orderIdView;
    @BindView(R.id.explain_layout)
    View explainLayout;
    @BindView(R.id.explain)
    TextView explaintView;
    @BindView(R.id.vs_complaint)
    ViewStub vsComplaint;

    @BindView(R.id.rl_pay_channel)
    View rlPayChannel;

    @BindView(R.id.tv_pay_channel)
    TextView tvPayChannel;

    @BindView(R.id.tv_pay_channel_hint)
    TextView tvPayChannelHint;

    @BindView(R.id.rl_bill_detail_hint)
    View rlBillDetailHint;

    @BindView(R.id.tv_bill_detail_item_count)
    TextView tvBillDetailItemCount;

    @BindView(R.id.tv_bill_detail_coupon_use_rule)
    TextView tvBillDetailCouponUseRule;

    @BindView(R.id.rv_bill_detail)
    RecyclerView rvBillDetail;

    /**
     * Created in initViews before the RPC starts, so showTradeDetail can hand it the bill list of
     * a type 5 trade.
     */
    BillDetailAdapter billDetailAdapter;

    @BindView(R.id.rl_account)
    View rlAccount;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.schedule_layout)
    View scheduleLayoutView;
    @BindView(R.id.schedule_layout_list)
    LinearLayout scheduleLayoutListView;

    /**
     * Copied from each result in showTradeDetail; a click on the order row uses orderId and
     * groupId to choose and fill the target screen.
     */
    private String orderId, groupId, orderCode, groupCode;
    private int tradeType;
    /**
     * Saved shop loaded in onCreate; platform type 2 can send the order row to the waybill screen.
     */
    private Shop shop;

    /**
     * ButterKnife.bind must run before initViews so the view fields are set. DRouter.injectParams
     * must follow the "TRADE_ID" read, because it keeps that value as its default and replaces it
     * only when a "tradeId" extra exists; launched with only TRADE_ID=abc, tradeId stays abc.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_details);
        ButterKnife.bind(this);
        tradeId = getIntent().getStringExtra("TRADE_ID");
        DRouter.injectParams(this);
        shop = AccountEngine.getSavedShop(this);
        initViews();
    }

    /**
     * initRpc has to run before tradeDetailRpc.start(), and start is called only for a non-empty
     * tradeId; otherwise no request is made and the page keeps its layout defaults.
     */
    protected void initViews() {
        titleView.setText(R.string.trade_detail_title);
        initRpc();
        backView.setOnClickListener(this);
        onlineServiceView.setOnClickListener(this);

        billDetailAdapter = new BillDetailAdapter();
        rvBillDetail.setAdapter(billDetailAdapter);
        rvBillDetail.setLayoutManager(new LinearLayoutManager(this));
        if (!TextUtils.isEmpty(tradeId)) {
            tradeDetailRpc.start();
        }
    }

    /**
     * Latest result given to showTradeDetail, possibly null; the complaint-status click reads its
     * wid.
     */
    private TradeDetailResult tradeDetailResult;

    /**
     * The bill list and its hint are hidden first, so a null result or any type other than 5
     * leaves them hidden. Most sections are only switched to visible here, so what the layout
     * hides by default stays hidden for types that never touch it.
     */
    void showTradeDetail(TradeDetailResult result) {
        tradeDetailResult = result;

        rvBillDetail.setVisibility(View.GONE);
        rlBillDetailHint.setVisibility(View.GONE);

        if (result == null) {
            return;
        }
        // Cost, description and time are set for every type; the description highlights the
        // full-width parentheses and "券已抵扣".
        tradeTotalView.setText(result.cost);
        //设置交易附加
        tradeDesView.setText(KeywordUtil.highlightKeywords(R.color.primary_color_500,
                result.desc, new String[]{"（", "券已抵扣", "）"}));
        tradeTimeView.setText(result.tradeTime);

        tradeType = result.tradeType;
        orderId = result.orderId;
        groupId = result.groupId;
        orderCode = result.orderCode;
        groupCode = result.groupCode;
        // Types 1, 2 and 3 show the order code, or the group code when the order code is empty;
        // with both empty the row is left as the layout set it and gets no click listener. Type 3
        // also shows non-empty tips.
        if (result.tradeType == 1) {
            if (!TextUtils.isEmpty(orderCode)) {
                orderIdLayout.setVisibility(View.VISIBLE);
                orderIdLayout.setOnClickListener(this);
                orderIdView.setText(orderCode);
            } else if (!TextUtils.isEmpty(groupCode)) {
                orderIdLayout.setVisibility(View.VISIBLE);
                orderIdLayout.setOnClickListener(this);
                orderIdView.setText(groupCode);
            }
        } else if (result.tradeType == 2) {

            if (!TextUtils.isEmpty(orderCode)) {
                orderIdLayout.setVisibility(View.VISIBLE);
                orderIdLayout.setOnClickListener(this);
                orderIdView.setText(orderCode);
            } else if (!TextUtils.isEmpty(groupCode)) {
                orderIdLayout.setVisibility(View.VISIBLE);
                orderIdLayout.setOnClickListener(this);
                orderIdView.setText(groupCode);
            }
        } else if (result.tradeType == 3) {
            if (!TextUtils.isEmpty(orderCode)) {
                orderIdLayout.setVisibility(View.VISIBLE);
                orderIdLayout.setOnClickListener(this);
                orderIdView.setText(orderCode);
            } else if (!TextUtils.isEmpty(groupCode)) {
                orderIdLayout.setVisibility(View.VISIBLE);
                orderIdLayout.setOnClickListener(this);
                orderIdView.setText(groupCode);
            }
            if (!TextUtils.isEmpty(result.tips)) {
                explainLayout.setVisibility(View.VISIBLE);
                explaintView.setText(result.tips);
            }
        } else if (result.tradeType == 4) {//充值
            // Type 4 only adds the recharge way row.
            payTypeLayout.setVisibility(View.VISIBLE);
            payTypeView.setText(result.rechargeWay);

        } else if (result.tradeType == 5) {//帐期充值
            // Type 5: an empty refundWay means a payment, otherwise a refund. Both show the bill
            // count, with a null list counted as 0, so a payment with 3 bills reads "共支付3笔账单".
            rlPayChannel.setVisibility(View.VISIBLE);

            //支付
            if (StringUtil.isEmpty(result.refundWay)) {
                tvBillDetailCouponUseRule.setVisibility(View.VISIBLE);

                SpannableStringUtil.Builder builder = new SpannableStringUtil.Builder()
                        .append("共支付").setForegroundColor(ContextCompat.getColor(this, R.color.color_989CA9))
                        .append("" + (result.billDetailList == null ? 0 : result.billDetailList.size())).setForegroundColor(ContextCompat.getColor(this, R.color.color_646773))
                        .append("笔账单")
                        .setForegroundColor(ContextCompat.getColor(this, R.color.color_989CA9));
                tvBillDetailItemCount.setText(builder.create());

                // Payment: the channel row shows the recharge type text, and the pay-type row
                // shows the recharge way.
                tvPayChannel.setText(result.rechargeTypeDesc);

                payTypeLayout.setVisibility(View.VISIBLE);
                payTypeView.setText(result.rechargeWay);
            } else {//退款
                // Refund: the coupon rule link is hidden, and the channel row is relabelled as the
                // refund account.
                tvBillDetailCouponUseRule.setVisibility(View.GONE);

                SpannableStringUtil.Builder builder = new SpannableStringUtil.Builder()
                        .append("共退款").setForegroundColor(ContextCompat.getColor(this, R.color.color_989CA9))
                        .append("" + (result.billDetailList == null ? 0 : result.billDetailList.size())).setForegroundColor(ContextCompat.getColor(this, R.color.color_646773))
                        .append("笔账单")
                        .setForegroundColor(ContextCompat.getColor(this, R.color.color_989CA9));
                tvBillDetailItemCount.setText(builder.create());

                tvPayChannelHint.setText("退款账户");
                tvPayChannel.setText(result.refundWay);
            }

            // The list and its hint appear only when bills exist.
            if (CollectionUtil.isNotEmpty(result.billDetailList)) {
                rlBillDetailHint.setVisibility(View.VISIBLE);
                rvBillDetail.setVisibility(View.VISIBLE);
                billDetailAdapter.setData(result.billDetailList);
            }
        } else if (result.tradeType == 6) {//投诉
            // Type 6: the complaint section is inflated from the stub and filled with time and
            // target; its status item is wired to onClick.
            View complaintView = vsComplaint.inflate();
            DwdStandItemView complaintTimeView = (DwdStandItemView) complaintView
                    .findViewById(R.id.complaint_time);
            complaintTimeView.setRightText(result.complaintTime);
            DwdStandItemView complaintTargetView = (DwdStandItemView) complaintView
                    .findViewById(R.id.complaint_target);
            complaintTargetView.setRightText(result.complaintObject);

            DwdStandItemView complaintStatusView = (DwdStandItemView) complaintView
                    .findViewById(R.id.complaint_status);
            complaintStatusView.setOnClickListener(this);
        } else if (result.tradeType == 7) {//提现
            //备注
            tradeDesView.setText(result.desc);
            // Type 7: desc is set again without highlighting, the order row is hidden, and the
            // account and a withdrawal progress list are shown.
            orderIdLayout.setVisibility(View.GONE);

            scheduleLayoutView.setVisibility(View.VISIBLE);
            rlAccount.setVisibility(View.VISIBLE);
            tvAccount.setText(result.account);

            // Each schedule node becomes one row 77 dp high appended to scheduleLayoutListView; a
            // null or empty schedule adds none.
            if (result.schedule != null && result.schedule.size() > 0) {
                for (int i = 0; i < result.schedule.size(); i++) {
                    View relativeLayout = LayoutInflater.from(this).inflate(R.layout.item_schelude_withdraw_flow, null);
                    TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_title);
                    textView.setText(result.schedule.get(i).title);
                    TextView tvTime = (TextView) relativeLayout.findViewById(R.id.withdraw_flow_time);
                    tvTime.setText(result.schedule.get(i).time);
                    TextView tvExplain = (TextView) relativeLayout.findViewById(2131298211);
                    tvExplain.setText(result.schedule.get(i).explain);

                    ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.oval);

                    //该节点是否为当前提现状态
                    boolean isCurrentState = (result.withdrawState == 0
                            && "已申请提现、等待到账".equals(result.schedule.get(i).title))
                            || (result.withdrawState == 1
                            && "提现成功".equals(result.schedule.get(i).title))
                            || (result.withdrawState == 2
                            && "提现失败".equals(result.schedule.get(i).title));

                    // A node is current when its title matches withdrawState: 0 with "已申请提现、等待到账",
                    // 1 with "提现成功", 2 with "提现失败". Any other state marks no node. With state 1
                    // and nodes "已申请提现、等待到账" and "提现成功", only the second is marked.
                    if (isCurrentState) {
                        imageView.setImageResource(R.drawable.oval_withdraw_flow_state);
                    } else {
                        imageView.setImageResource(R.drawable.oval_withdraw_flow);
                    }


                    View divider = relativeLayout.findViewById(R.id.withdraw_flow_divider);
                    // The last node hides its divider; with 3 nodes, only i = 2 does.
                    if (i == result.schedule.size() - 1) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }


                    // A "提现失败" title gets the red_green_count colour whether or not it is the
                    // current node.
                    if ("提现失败".equals(result.schedule.get(i).title)) {
                        textView.setTextColor(getResources().getColor(R.color.red_green_count));
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            WXViewUtils.dip2px(77));
                    scheduleLayoutListView.addView(relativeLayout, params);
                }
            }

        } else if (result.tradeType == 8) {
            //备注
            tradeDesView.setText(result.desc);
            // Type 8: the remark falls back from tips to tradeRemarkDesc to an empty string, and
            // the explain row is always shown.
            orderIdLayout.setVisibility(View.GONE);

            String remarkDesc = result.tips;
            if (TextUtils.isEmpty(remarkDesc)) {
                remarkDesc = result.tradeRemarkDesc;
            }
            if (TextUtils.isEmpty(remarkDesc)) {
                remarkDesc = "";
            }
            explainLayout.setVisibility(View.VISIBLE);
            explaintView.setText(remarkDesc);
        }
    }

    /**
     * Single handler for the page. initViews wires back_btn and online_service, showTradeDetail
     * wires order_id_layout and complaint_status, and the view binding wires rl_bill_info and the
     * coupon rule link.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closePage();
                break;

            //账期充值查看对账单
            case R.id.rl_bill_info:
                // Logs the event, then opens the web page at the expressCapacityBills URL with
                // "?type=paid" appended.
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_ACCOUNT_TRANSACTION_BILLINFO_CLICK);
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", UrlShared.getUrl(this, "expressCapacityBills") + "?type=paid");
                startActivity(intent);
                break;

            //查看对账单说明
            case R.id.tv_bill_detail_coupon_use_rule:
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_BILL_EXPLAIN);
                startActivity(new Intent(this, WebviewActivity.class).putExtra("URL", UrlShared.getUrl(this, "shopBillCouponApportion")));
                break;
            case R.id.complaint_status:
                // Nothing opens without a loaded result and a work-order id.
                if (tradeDetailResult == null || StringUtil.isEmpty(tradeDetailResult.wid)) {
                    return;
                }

                intent = new Intent(this, OrderComplaintStatusActivity.class);
                intent.putExtra("work_order_id", tradeDetailResult.wid);
                startActivity(intent);
                break;
            case R.id.online_service:
                MobclickAgent.onEvent(this, "online_service");
                new OnlineServiceManager(this).start();
                break;
            case R.id.order_id_layout:
                // The waybill screen opens only for a shop of platform type 2 with a non-empty
                // orderId and no groupId. Every other case, including no saved shop, opens the
                // order detail screen with both ids, either of which may be empty.
                if (shop != null && shop.shopPlatformType == 2 && TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(orderId)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(self, WaybillDetailActivity.class);
                    intent1.putExtra("ORDER_ID",
                            orderId);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(self, OrderDetailActivity.class);
                    intent2.putExtra("ORDER_ID",
                            orderId);
                    intent2.putExtra("group_order_id_key", groupId);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void closePage() {
        super.closePage();
        finish();
    }

    private RpcExcutor<TradeDetailResult> tradeDetailRpc;

    /**
     * excute sends the shop id, city id and tradeId, passing the executor itself as the last
     * argument. The result is cast and passed to showTradeDetail, and an error shows the server
     * message as a short toast. A progress dialog appears while loading, but the network error
     * view does not.
     */
    private void initRpc() {
        tradeDetailRpc = new RpcExcutor(this, 0) {
            @Override
            public void onRpcFinish(Object rpcResult, Object... params) {
                onRpcResult((TradeDetailResult) rpcResult, params);
            }

            @Override
            public void excute(Object... params) {
                // tradeId is read when the request is sent, not when the executor is built.
                rpcApi.getTradeDetail(BaseApplication.getInstance()
                        .getShopId(), BaseApplication.getInstance()
                        .getCityId(), tradeId, this);
            }

            public void onRpcResult(TradeDetailResult rpcResult,
                                    Object... params) {
                showTradeDetail(rpcResult);
            }

            @Override
            public void onRpcException(int resultCode, String serverMessage,
                                       Object... params) {
                TradeDetailsActivity.this.toast(serverMessage, Toast.LENGTH_SHORT);
            }
        };
        tradeDetailRpc.setShowNetworkErrorView(false);
        tradeDetailRpc.setShowProgressDialog(true);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Row holder for one bill detail item; it keeps the item it shows.
     */
    static class VH extends AbsRecyclerViewHolder<TradeDetailResult.BillDetailItem> {



        private TradeDetailResult.BillDetailItem billDetailItem;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_data)
        TextView tvData;

        public static VH create(Context context, ViewGroup parent) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_bill_detail, parent, false));
        }

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Title and data are hidden when empty; the title is parsed as HTML, so markup in it is
         * rendered.
         */
        public void bind(TradeDetailResult.BillDetailItem billDetailItem) {
            this.billDetailItem = billDetailItem;
            tvTitle.setVisibility(StringUtil.isEmpty(billDetailItem.title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(Html.fromHtml(billDetailItem.title));

            tvData.setVisibility(StringUtil.isEmpty(billDetailItem.data) ? View.GONE : View.VISIBLE);
            tvData.setText(billDetailItem.data);
        }
    }

    /**
     * Adapter for the bill items handed over by setData; every row is a VH inflated from
     * item_bill_detail.
     */
    static class BillDetailAdapter extends AbsRecyclerAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VH) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public VH createItemViewHolder(ViewGroup parent, int viewType) {
            return VH.create(parent.getContext(), parent);
        }

        public void bindItem(final VH holder, int position) {
            final TradeDetailResult.BillDetailItem item = (TradeDetailResult.BillDetailItem) getItem(position);
            holder.bind(item);
            // A click opens the paid-bills web page for this item's month; the listener is set
            // again on each bind and replaces the earlier one.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //查看账单

                    Intent intent = new Intent(holder.getItemView()
                            .getContext(), WebviewActivity.class);
                    intent.putExtra("URL", UrlShared.getUrl(holder.getItemView()
                            .getContext(), "expressCapacityBills") + "?type=paid&month=" + item.month);
                    holder.getItemView().getContext().startActivity(intent);
                }
            });
        }
    }
}
