/*
 * Detail of one account transaction, covering its type, amount, time, descriptions, and refund and
 * recharge info. It also holds two nested lists: BillDetailItem breakdown lines and
 * BillDetailSchedule progress steps, and both nested classes implement IKeepBean. mockList builds
 * fixed sample breakdown lines that can be shown without a server response.
 */
package com.selraro.merchant.model.result;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailResult {

    /**
     * 模拟的账单详情列表
     */
    public static List<BillDetailItem> mockList() {
        MethodBeat.i(5732);
        // Builds three separate items with identical title and data text; month is left at 0 in
        // each, and the returned list is a new mutable ArrayList.
        List<BillDetailItem> list = new ArrayList<>();
        BillDetailItem item = new BillDetailItem();
        // The same literal text is used for all three items, so the list shows duplicated rows.
        item.title = "支付初始账单 -¥1000.0（券分摊抵扣¥50）";
        item.data = "运力需求2018-09-26 08:00";
        list.add(item);

        // A fresh object for each entry keeps the three list elements independent, so changing one
        // does not alter the others.
        BillDetailItem item2 = new BillDetailItem();
        item2.title = "支付初始账单 -¥1000.0（券分摊抵扣¥50）";
        item2.data = "运力需求2018-09-26 08:00";
        list.add(item2);

        BillDetailItem item3 = new BillDetailItem();
        item3.title = "支付初始账单 -¥1000.0（券分摊抵扣¥50）";
        item3.data = "运力需求2018-09-26 08:00";
        list.add(item3);
        MethodBeat.o(5732);
        return list;
    }

    /**
     * One line of a bill breakdown: a title, a data text and a month number.
     */
    public static class BillDetailItem implements IKeepBean {
        public String title;
        public String data;
        public int month;
    }

    /**
     * 账单类型
     * 入账 : 0 ; 出账 : 1
     */
    public int tradeType;
    /**
     * 订单集单Id
     */
    public String orderId;
    /**
     * 订单编号
     */
    public String orderCode;
    /**
     * 金额
     */
    public String cost;
    /**
     * 账单时间描述
     */
    public String tradeTime;
    /**
     * 账单描述
     */
    public String desc;
    /**
     * 申诉跳转h5链接
     */
    public String url;
    /**
     * 详情描述
     */
    public String tips;
    /**
     * 入账列表
     */
    public List<BillDetailItem> billDetailList;
    /**
     * 账单进度列表
     */
    public List<BillDetailSchedule> schedule;
    /**
     * 集单Id, 用于查询入账详情
     */
    public String groupId;
    /**
     * 集单编号, 用于未传面单时的展示
     */
    public String groupCode;
    public String wid;

    /**
     * 退款账号
     */
    public String account;

    /**
     * 退款方式
     */
    public String refundWay;

    /**
     * 赔付客服热线
     */
    public String complaintObject;

    /**
     * 赔付申诉时间
     */
    public String complaintTime;

    /**
     * 是否可以提现
     * 0,可以提现 1.不可提现
     */
    public int withdrawState;

    /**
     * 充值说明跳转H5
     */
    public String rechargeTypeDesc;

    /**
     * 充值方式
     */
    public String rechargeWay;

    /**
     * 交易类型标注
     */
    public String tradeRemarkDesc;

    /**
     * One step of the bill's progress timeline, with a title, a time and explanatory text.
     */
    public static class BillDetailSchedule implements IKeepBean {
        public String title;
        public String time;
        public String explain;
    }
}
