/*
 * Carries several order counts, a today date string, a start and end date with an interval count,
 * and the list of OrderStatus entries.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.model.base.spec.beans.OrderStatus;

import java.util.ArrayList;

public class EarlierOrderListResult {
    public int earlierNum;
    public String todayDate;
    public int yesterdayNum;
    public int beforeYestserNum;
    public int weekNum;
    public String startDate;
    public String endDate;
    public int dateIntervalNum;
    public ArrayList<OrderStatus> orderList;
}
