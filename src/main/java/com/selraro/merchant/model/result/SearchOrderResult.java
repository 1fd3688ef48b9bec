/*
 * Order search response: a count and the matching SearchOrderItem list.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class SearchOrderResult {
    //数量
    public int sum;
    //列表
    public ArrayList<SearchOrderItem> orderList;
}
