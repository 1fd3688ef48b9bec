/*
 * Lighter summary of an order than Order, filled from the list answer and carried whole as a
 * Serializable extra.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.io.Serializable;

/**
 * One card of the order lists; handed to the detail screen as the "OrderStatus" extra.
 */
public class OrderStatus implements Serializable {
    public String orderId;
    public String groupId;
    public String serialId;
    public String platformDesc;
    public int currentStatus;
    public String currentStatusCn;
    public String timeStr;
    public String address;
    public String phone;
    public String turnNum;
    public String feeDisplay;
    /**
     * These counts have the same names and types as the group counts in Order.
     */
    public int groupOrderCount;
    public int cancelCount;
    public int abnormalCount;
    public boolean resident;
    public boolean hasComplaint;

    public String getOrderId() {
        return orderId;
    }
}
