/*
 * Holds coupon counts and the best coupon, and convertDelivery turns that coupon into a
 * SelectedCouponItem with its fee reduction computed.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.model.base.spec.beans.SelectedCouponItem;
import com.tencent.matrix.trace.core.MethodBeat;

public class CouponCountResult {
    public int count;
    public int totalCount;
    public BestCouponInfo bestCouponInfo;

    public static class BestCouponInfo {
        public int id;
        public double value;
        /**
         * 是否折扣
         */
        public boolean discountCoupon;
        /**
         * 折扣比率
         */
        public double discount;
    }

    /**
     * couponInfo must not be null. A discount coupon reduces by (1 - discount) times discountFee /
     * 100, capped at value and floored to one decimal. For example, discount 0.5 and discountFee
     * 1250 give 6.25, stored as 6.2, while with value 5 the cap gives 5.0. A non-discount coupon
     * reduces by value as it is.
     */
    public static SelectedCouponItem convertDelivery(BestCouponInfo couponInfo, int discountFee) {
        MethodBeat.i(5750);
        SelectedCouponItem selectedCouponItem = new SelectedCouponItem();
        CouponItem item = new CouponItem();
        item.id = couponInfo.id;
        item.value = couponInfo.value;
        item.discount = couponInfo.discount;
        item.discountCoupon = couponInfo.discountCoupon;

        selectedCouponItem.deliveryCouponItem = item;
        if (couponInfo.discountCoupon) {
            double actualReduced = (1 - couponInfo.discount) * (discountFee / 100.0d);
            if (actualReduced > couponInfo.value) {
                actualReduced = couponInfo.value;
            }
            selectedCouponItem.distributonFeeReduced = Math.floor(actualReduced * 10) / 10;
        } else {
            selectedCouponItem.distributonFeeReduced = couponInfo.value;
        }
        MethodBeat.o(5750);
        return selectedCouponItem;
    }

}
