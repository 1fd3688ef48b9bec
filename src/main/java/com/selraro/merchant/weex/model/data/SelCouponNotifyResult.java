/*
 * Carries the tip and freight coupon ids and amounts the user picked. The inherited getJson turns
 * these four public fields into a JSON map for Weex.
 */
package com.selraro.merchant.weex.model.data;

/**
 * 选择优惠券之后的数据
 */

public class SelCouponNotifyResult extends BaseNotifyResult {
    public SelCouponNotifyResult(int tipCouponId, double tipCouponValue, int freightCouponId, double freightCouponValue) {
        this.tipCouponId = tipCouponId;
        this.tipCouponValue = tipCouponValue;
        this.freightCouponId = freightCouponId;
        this.freightCouponValue = freightCouponValue;
    }

    //小费优惠券id
    public int tipCouponId;

    //小费优惠券金额
    public double tipCouponValue;

    //运费优惠券id
    public int freightCouponId;

    //运费优惠券金额
    public double freightCouponValue;
}
