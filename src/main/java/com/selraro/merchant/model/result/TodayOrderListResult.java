/*
 * Today's orders as OrderStatus entries, with total, finished, unfinished and exception counts
 * that are supplied alongside the list rather than computed from it.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.model.base.spec.beans.OrderStatus;

import java.util.ArrayList;

public class TodayOrderListResult {

    // 总数量
    public int totalNum;
    // 已完成
    public int finishNum;
    // 未完成
    public int unfinishNum;
    // 异常订单数量
    public int exceptionNum;

    // 列表
    public ArrayList<OrderStatus> orderList;
}
