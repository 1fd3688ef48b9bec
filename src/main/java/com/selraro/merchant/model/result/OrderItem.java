/*
 * Describes one order row in a list: ids, address, int status with text, rider and customer
 * contact, group, abnormal and cancel counts, an extra fee as a string with its flag, and several
 * show flags that start false.
 */
package com.selraro.merchant.model.result;

public class OrderItem {
    public String serialId;
    public String orderId;
    public String address;
    public int orderStatus;
    public String orderStatusCn;
    public String groupId;
    public String customerTel;
    public int riderId;
    public String riderTel;
    public boolean useTipCoupon;
    public int groupOrderCount;
    public int abnormalCount;
    public int cancelCount;
    public String extraFee;
    public boolean isAddExtraFee;
    public String distance;
    public String platformDesc;
    public boolean sendMsgShowed;

    public String msgCharge;
    public boolean hasSendMsg;
    public boolean superiorShowed;

    public boolean closeShow;
    public int sinceOrdered;

    public String turnNum;

}
