/*
 * One trade row of a monthly list, linking the trade to its order and its group by both id and
 * code, all held as strings.
 */
package com.selraro.merchant.model.base.spec.beans;

/**
 * 月度账单列表 详情
 */
public class TradeMonthListDetail {
    public String tradeId;
    public String tradeDesc; // 交易描述
     public String tradeTime;
    public String orderId;
    public String orderCode;
    public String groupId;
    public String groupCode;
    public String tradeAmtDesc; //交易金额
    public String tradeRemarkDesc;
}
