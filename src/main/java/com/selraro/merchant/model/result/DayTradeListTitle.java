/*
 * Holds the title, amount, and recharge, expend and refund summary strings, without any trade
 * records.
 */
package com.selraro.merchant.model.result;

public class DayTradeListTitle {
    public String queryTitle;
    public String queryAmount;
    public String recharge;
    public String expend;
    public String refund;
}
