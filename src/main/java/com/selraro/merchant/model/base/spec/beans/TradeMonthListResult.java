/*
 * One page of monthly trades: a query title and amount, page counters and the rows.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.util.ArrayList;

public class TradeMonthListResult {
    public String queryTitle;
    public String queryAmount;
    public int pageCount;
    public int currentPage;
    public ArrayList<TradeMonthListDetail> list;
}
