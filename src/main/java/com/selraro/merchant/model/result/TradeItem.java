/*
 * One day's summary of recharge, expense and refund amounts, all kept as strings.
 */
package com.selraro.merchant.model.result;

public class TradeItem {
    public String date;
    public String day;
    public String weekDay;
    public String recharge;
    public String expend;
    public String refund;
}
