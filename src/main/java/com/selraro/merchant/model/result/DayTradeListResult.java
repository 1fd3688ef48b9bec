/*
 * Carries one page of day trade records with the page position, a title, an amount, and recharge,
 * expend and refund totals as strings.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class DayTradeListResult {
    public int currentPage;
    public int pageCount;
    public String queryTitle;
    public String queryAmount;
    public String recharge;
    public String expend;
    public String refund;
    public List<DayTradeItem> list;
}
