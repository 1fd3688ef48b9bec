/*
 * Describes one order row: an int status with its text, ids, time text, address, phone and source
 * text.
 */
package com.selraro.merchant.model.result;

public class ExcepOrderItem {
    public int currentStatus;
    public String currentStatusCn;
    public String orderId;
    public String timeStr;
    public String address;
    public String serialId;
    public String phone;
    public String orderSourceCn;
}
