/*
 * Describes a pushed coupon offer: a title and a list of coupons, each carrying two integer type
 * codes, a name, amount and discount values, validity time strings and an image. Amount and
 * discount are wrapped in Value objects holding text, so either may hold a phrase, a number or
 * null text. testResp returns a fixed sample built in memory, with no request involved.
 */
package com.selraro.merchant.activity.errand.main.model.data;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

import java.util.ArrayList;
import java.util.List;

public class PushCouponResp implements IKeepBean {
    public static class PushCoupon implements IKeepBean {
        public int couponType;
        public int eventType;
        public String couponName;// 优惠券名称
        public Value couponValue;// 优惠金额
        public Value discountValue;// 折扣
        public String effectTime;// 生效时间
        public String expiredTime;// 过期时间
        public TimesImgUrl imageUrl;//图片
    }

    public static class Value implements IKeepBean {
        public String value;
    }

    public String title;// 优惠券标题
    public List<PushCoupon> list;

    // 构造测试用的示例数据
    public static PushCouponResp testResp() {
        // Both sample coupons leave couponType at 0 and imageUrl null; the first has descriptive
        // amount text and a numeric discount, the second a numeric amount and a discount Value
        // whose text is null.
        List<PushCoupon> list = new ArrayList<>();

        PushCoupon pushCoupon = new PushCoupon();
        pushCoupon.eventType = 4;
        pushCoupon.couponName = "超大额的折扣券";
        Value value = new Value();
        value.value = "最高抵扣xx元";
        pushCoupon.couponValue = value;
        Value discountValue = new Value();
        discountValue.value = "8.0";
        pushCoupon.discountValue = discountValue;
        pushCoupon.effectTime = "2017.09.12";
        pushCoupon.expiredTime = "2017.10.11";
        list.add(pushCoupon);

        PushCoupon pushCoupon2 = new PushCoupon();
        pushCoupon2.eventType = 4;
        pushCoupon2.couponName = "超大额的折扣券";
        Value value2 = new Value();
        value2.value = "6.0";
        pushCoupon2.couponValue = value2;
        Value discountValue2 = new Value();
        discountValue2.value = null;
        pushCoupon2.discountValue = discountValue2;
        pushCoupon2.effectTime = "2017.09.12";
        pushCoupon2.expiredTime = "2017.10.11";
        list.add(pushCoupon2);
        PushCouponResp resp = new PushCouponResp();
        resp.title = "您已领取过首单9元体验券 再送您3张优惠券";
        resp.list = list;
        return resp;
    }
}
