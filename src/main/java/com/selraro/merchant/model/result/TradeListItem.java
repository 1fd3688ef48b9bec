/*
 * Row for a mixed list: SECTION rows carry a month header and ITEM rows wrap a TradeItem, with the
 * kind chosen by the constructor used.
 */
package com.selraro.merchant.model.result;

public class TradeListItem {
    public static final int SECTION = 1;
    public static final int ITEM = 0;
    public int type;
    public String month;
    public String monthCN;
    public TradeItem tradeItem;

    /**
     * Leaves type at 0, which equals ITEM, while tradeItem stays null.
     */
    public TradeListItem() {
    }

    public TradeListItem(String month, String monthCN) {
        type = SECTION;
        this.month = month;
        this.monthCN = monthCN;
    }

    public TradeListItem(TradeItem item) {
        type = ITEM;
        this.tradeItem = item;
    }
}
