/*
 * One page of searched express waybills with their complaint state, plus the paging counters.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class SearchExpressComplaintResult {
    // 当前页
    public int currentPage;
    // 总页数
    public int pageCount;
    // 外配运单列表
    public ArrayList<SearchExpressComplaintItem> waybillList;
}
