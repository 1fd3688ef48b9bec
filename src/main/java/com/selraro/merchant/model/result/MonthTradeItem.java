/*
 * Groups a month key and its display text with a list of TradeItem entries.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class MonthTradeItem {
    public String month;
    public String monthCN;
    public List<TradeItem> monthlyTradeList;

}
