/*
 * Declares one method that takes a response string and an IServiceData and returns an
 * IServiceData.
 */
package com.selraro.merchant.model.engine.busi.net;

import com.selraro.merchant.model.base.spec.net.IServiceData;

/**
 * 数据解析处理引擎
 */
public interface TransactionReslut {

    public IServiceData setReslut(String responseString,
                                  IServiceData transacMsg);

}
