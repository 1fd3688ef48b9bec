/*
 * Display data that pairs a type code with the list of issue messages to show.
 */
package com.selraro.merchant.model.result;

import java.util.List;

/**
 * 定义前端展示数据格式
 */

public class UnsubscribeItemDisplay {

    public int type;

    // 展示具体的问题
    public List<String> checkMsg;
}
