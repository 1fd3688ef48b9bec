package com.selraro.merchant.model.base.spec.beans;

import com.selraro.merchant.model.result.CouponItem;

/**
 * 表示选中好券的数据 用于传递
 */
public class SelectedCouponItem {
    public CouponItem deliveryCouponItem;   //0他人优惠券 1配送费优惠券
    public CouponItem tipCouponItem;    // 2外卖跑腿代购小费优惠券
    public double distributonFeeReduced;    // 配送费减价格
    public double tipReduced;   // 小费减少的价格

}
