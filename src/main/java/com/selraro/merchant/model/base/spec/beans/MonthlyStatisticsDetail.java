/*
 * Holds a total string plus the list of MonthlyStatisticsItem rows behind it.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.util.ArrayList;

/**
 * 月度账单详情
 */
public class MonthlyStatisticsDetail {
    public String total;
    public ArrayList<MonthlyStatisticsItem> list;
}
