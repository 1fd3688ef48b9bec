/*
 * A plain mutable holder with no logic; each field keeps its Java default (false or 0) until a
 * sender sets it.
 */
package com.selraro.merchant.mockLib;

/**
 * Which page of a platform's orders to fetch next: posted with UPDATE_FAST_ORDER_LIST by the order
 * list screen and the order-list handlers. dayInterval counts days back from today (0 = today).
 */
public class UpdatePattern {
    public boolean isRefresh;
    public int currentPage;
    public int dayInterval;
    public int platformId;
}
