/*
 * One trade record with its id, description, time and amount text.
 */
package com.selraro.merchant.model.base.spec.beans;

/**
 * 月度账单 详情
 */
public class TradeDetail {
    public String tradeId;
    public String tradeDesc; // 交易描述
    public String tradeTime;
    public String tradeAmtDesc;
}
