/*
 * Describes one trade record in a day's list, with display-ready strings for its description,
 * remark, time and amount, several ids and an int queryType.
 */
package com.selraro.merchant.model.result;

public class DayTradeItem {
    public String orderId;
    public String tradeDesc;//交易描述
    public String tradeRemarkDesc;//交易备注描述
    public String tradeTime;
    public String tradeAmtDesc;//交易金额展示
    public String orderCode;
    public String groupId;
    public String groupCode;
    public String tradeId;
    public int queryType;//当前查询类型

}
