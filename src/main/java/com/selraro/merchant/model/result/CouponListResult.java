/*
 * Holds one page of coupon results: paging counters plus three coupon lists, kept apart by the
 * kind of fee each coupon covers.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class CouponListResult {
    public int startCount;
    public int type;
    public int page;
    public int totalCount;
    public boolean hasMore;
    public int pageCount;
    public ArrayList<CouponItem> carriageList;// 运费优惠券
    public ArrayList<CouponItem> tipList; // 小费优惠券
    public ArrayList<CouponItem> list;
}
