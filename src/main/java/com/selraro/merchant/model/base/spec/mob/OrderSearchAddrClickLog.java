/*
 * Click log for the order page's card search, recording whether an address was recognized.
 */
package com.selraro.merchant.model.base.spec.mob;

/**
 * 叫单页，名片搜索点击日志
 */
public class OrderSearchAddrClickLog extends BaseLog {

    public int isAddrRecognize;// 是否已经识别出来 1表示识别出来，0表示未识别出来

    public OrderSearchAddrClickLog(LogEvent log, int isAddrRecognize) {
        super(log.getDescription());
        this.isAddrRecognize = isAddrRecognize;
    }
}
