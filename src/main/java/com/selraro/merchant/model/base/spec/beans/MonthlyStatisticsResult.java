/*
 * Monthly bill reply: a date range held as strings, and three MonthlyStatisticsDetail sections for
 * recharge, expense and refund.
 */
package com.selraro.merchant.model.base.spec.beans;

/**
 * 月度账单 实体类 对应网络接口
 */
public class MonthlyStatisticsResult {
    public String startDate;
    public String endDate;

    public MonthlyStatisticsDetail recharge;
    public MonthlyStatisticsDetail expend;  // 扣费
    public MonthlyStatisticsDetail refund;
}
