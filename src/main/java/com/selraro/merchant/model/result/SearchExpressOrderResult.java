/*
 * One page of express search results, carrying individual waybills and package groups in two
 * separate lists.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class SearchExpressOrderResult {
    // 当前页
    public int currentPage;
    // 总页数
    public int pageCount;
    // 运单列表
    public ArrayList<SearchCallPeopleOrderItem> expressOrderList;
    // 包裹列表
    public ArrayList<SearchExpressOrderItem> packageOrderList;
}
