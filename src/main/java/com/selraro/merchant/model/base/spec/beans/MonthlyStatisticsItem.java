/*
 * One row of a monthly bill section, with every value, including amount and percent, kept as
 * display text.
 */
package com.selraro.merchant.model.base.spec.beans;

/**
 * 月度账单 对应充值/扣费/退款 的详细信息
 */
public class MonthlyStatisticsItem {
    public String title;    // 供电配送服务费（7199笔）
    public String tradeType;    //扣费类型
    public String amount;   // 92099.9
    public String percent;  // 89.1%
}
