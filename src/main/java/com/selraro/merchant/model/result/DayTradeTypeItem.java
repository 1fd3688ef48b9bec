/*
 * Pairs an int type with a display name; the no-argument constructor leaves type at 0 and name
 * null.
 */
package com.selraro.merchant.model.result;

public class DayTradeTypeItem {
    public int type;
    public String name;

    public DayTradeTypeItem() {
    }

    public DayTradeTypeItem(int type,String name){
        this.type=type;
        this.name=name;
    }
}
