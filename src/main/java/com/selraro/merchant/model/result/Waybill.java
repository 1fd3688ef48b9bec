/*
 * One waybill with its order id, complaint id, title and reason text.
 */
package com.selraro.merchant.model.result;

public class Waybill {
    public String orderId;     // 规格化保存的订单ID
    public String complaintId; // 规格化保存的申诉id
    public String waybillNo;   // 运单号
    public String title;
    public String reason;  // 原因
}
