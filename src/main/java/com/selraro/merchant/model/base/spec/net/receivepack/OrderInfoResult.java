/*
 * Order details for one customer: id, price and fee, contact and address, distance, integer
 * coordinates, payment status and further int flags.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class OrderInfoResult {
    public String orderId;
    public float price;//钱
    public String fee;
    public String customerTurnNum;//尾号
    public String customerAddress;

    public String customerMobile;//电话

    public int distance;//距离配送商的距离

    public int customerLat;//纬度
    public int customerLng;//经度

    public int payStatus;// 支付状态，0 未支付，1已支付
    public int radius;
    public int phoneType;
    public String addressNumber;

    public int editable;
}
