/*
 * A page of MonthTradeItem entries with the current page and the page count.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class TradeListResult {
    public int pageCount;
    public int currentPage;
    public ArrayList<MonthTradeItem> list;
}
