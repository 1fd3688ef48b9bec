package com.selraro.merchant.model.base.spec.beans;

import com.selraro.merchant.model.result.CouponItem;

import java.util.ArrayList;

/**
 * list keeps the order it was given in; this class never re-sorts it.
 */
public class DiscountCouponModel {
    public boolean extending;   // 用户是否强制选择优惠券
    public int discountType;    // 优惠平台  0他人优惠券 1配送费优惠券 2外卖跑腿代购小费优惠券
    public ArrayList<CouponItem> list; // 券列表 服务器返回已经过排序 0可选优惠券 1不可选优惠券 2禁使用优惠券
}
