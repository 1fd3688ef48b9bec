/*
 * Click log for the address input at the top of the order page, recording two flags as 1 or 0.
 */
package com.selraro.merchant.model.base.spec.mob;

/**
 * 叫单页，顶部地址输入框（一键地址或普通输入框）点击日志
 */
public class OrderEnterAddrClickLog extends BaseLog {

    public int isOneKey; // 1表示一键地址，0表示普通输入框
    public int isAddrRecognize; // 是否已经识别出来 1表示识别出来，0表示未识别出来

    public OrderEnterAddrClickLog(LogEvent log, int isOneKey, int isAddrRecognize) {
        super(log.getDescription());
        this.isOneKey = isOneKey;
        this.isAddrRecognize = isAddrRecognize;
    }

}
