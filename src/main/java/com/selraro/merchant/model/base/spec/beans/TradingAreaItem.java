/*
 * Serializable trading area with an id and a name; the deletable flag is held as a String, not a
 * boolean.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

public class TradingAreaItem implements Serializable {
    public int tradingAreaId;
    public String tradingAreaName;
    // 是否可以删除 0表示不可以 1表示可以
    public String isEnable;
}
