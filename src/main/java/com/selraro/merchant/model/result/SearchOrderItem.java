/*
 * One order hit from a search, with channel, merchant order number and recipient contact.
 */
package com.selraro.merchant.model.result;

public class SearchOrderItem {
    public String orderId;
    //渠道
    public String platformDesc;
    //商户订单号
    public String serialId;
    //收货地址
    public String address;
    //收货人电话
    public String phone;
}
