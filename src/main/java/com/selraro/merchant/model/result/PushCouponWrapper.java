/*
 * Groups a title with a list of PushCouponNew entries and offers testResp, which builds a fixed
 * sample wrapper.
 */
package com.selraro.merchant.model.result;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class PushCouponWrapper implements IKeepBean {

    public String title;

    public List<PushCouponNew> list;


    /**
     * Builds two coupons with only name, value, type and the two time strings set; the other
     * fields keep their defaults, such as null text, a count of 0 and a 0.0 discount.
     */
    public static PushCouponWrapper testResp() {
        MethodBeat.i(5731);
        List<PushCouponNew> list = new ArrayList<>();
        PushCouponNew pushCouponNew = new PushCouponNew();
        pushCouponNew.couponName = "超大额的折扣券";
        pushCouponNew.couponValue = 1000;
        pushCouponNew.couponType = 5;
        pushCouponNew.effectTime = "2017.09.12";
        pushCouponNew.expiredTime = "2017.10.11";

        list.add(pushCouponNew);

        // Reassigning the variable leaves the first coupon untouched, since the list already holds
        // its reference.
        pushCouponNew = new PushCouponNew();
        pushCouponNew.couponName = "超大额的折扣券";
        pushCouponNew.couponValue = 100;
        pushCouponNew.couponType = 3;
        pushCouponNew.effectTime = "2017.09.12";
        pushCouponNew.expiredTime = "2017.10.11";

        list.add(pushCouponNew);

        PushCouponWrapper pushCouponWrapper = new PushCouponWrapper();
        // The title is an HTML snippet with two styled spans; its text is fixed and not computed
        // from the list.
        pushCouponWrapper.title = "<html><body><span style='font-size:17px';>送您6张优惠券，快去使用吧</span><span style='font-size:11px;'><br/>可在「我的钱包-优惠券」查看</span></body></html>";
        pushCouponWrapper.list = list;
        MethodBeat.o(5731);
        return pushCouponWrapper;
    }

}
