/*
 * Holds four per-status order counts and the ArrayList of OrderItem rows.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class OrderListResult {
    public int waitForSendNum;
    public int publishingNum;
    public int sendingNum;
    public int exceptionNum;
    public ArrayList<OrderItem> orderList;
}
