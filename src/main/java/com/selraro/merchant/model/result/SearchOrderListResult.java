/*
 * Search results as a list of OrderStatus entries together with their count.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.model.base.spec.beans.OrderStatus;

import java.util.ArrayList;

public class SearchOrderListResult {
    // 列表
    public ArrayList<OrderStatus> orderList;
    // 订单数量
    public int orderSum;
}
