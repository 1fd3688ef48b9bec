/*
 * Rider position and delivery-status text for an order, held as plain public fields.
 */
package com.selraro.merchant.model.result;

public class RiderLocationResult {
    // 骑手经度
    public int riderLng;
    // 骑手纬度
    public int riderLat;
    // 对应配送订单状态
    public int currentStatusSort;
    // 骑手在路上位置描述
    public String riderText;
}
