/*
 * Copies route extras from the activity's launching intent into its parameter fields, so the
 * activity can read them after calling DRouter.injectParams. Each int key accepts either a String,
 * which is parsed with Integer.parseInt, or a value read with getInt. A key that is missing or
 * maps to null leaves the field at its current value. A non-numeric string makes parseInt throw
 * NumberFormatException out of inject, and any fields set before it stay assigned.
 */
package com.selraro.merchant.activity.financial;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class SelectCouponActivity$$DRouter$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        // The MethodBeat enter and exit calls with the same id bracket every return path,
        // including the early return below.
        MethodBeat.i(3006);
        SelectCouponActivity t = (SelectCouponActivity) target;
        Bundle extras = t.getIntent().getExtras();
        // An intent without extras leaves every field at its current value.
        if (extras == null) {
            MethodBeat.o(3006);
            return;
        }
        Object o_distance = extras.get("distance");
        if (null != o_distance) {
            // A "distance" extra sent as the String "1200" is parsed to 1200. An int 1200 is read
            // through getInt, with the current field value as the fallback.
            if (o_distance instanceof String) {
                t.distance = Integer.parseInt((String) o_distance);
            } else {
                t.distance = extras.getInt("distance", t.distance);
            }
        }
        Object o_couponType = extras.get("couponType");
        if (null != o_couponType) {
            if (o_couponType instanceof String) {
                t.couponType = Integer.parseInt((String) o_couponType);
            } else {
                t.couponType = extras.getInt("couponType", t.couponType);
            }
        }
        Object o_fee = extras.get("fee");
        if (null != o_fee) {
            if (o_fee instanceof String) {
                t.fee = Integer.parseInt((String) o_fee);
            } else {
                t.fee = extras.getInt("fee", t.fee);
            }
        }
        Object o_tipFee = extras.get("tipFee");
        if (null != o_tipFee) {
            if (o_tipFee instanceof String) {
                t.tipFee = Integer.parseInt((String) o_tipFee);
            } else {
                t.tipFee = extras.getInt("tipFee", t.tipFee);
            }
        }
        Object o_selTipCouponId = extras.get("selTipCouponId");
        if (null != o_selTipCouponId) {
            if (o_selTipCouponId instanceof String) {
                t.selTipCouponId = Integer.parseInt((String) o_selTipCouponId);
            } else {
                t.selTipCouponId = extras.getInt("selTipCouponId", t.selTipCouponId);
            }
        }
        Object o_selFreightCouponId = extras.get("selFreightCouponId");
        if (null != o_selFreightCouponId) {
            if (o_selFreightCouponId instanceof String) {
                t.selFreightCouponId = Integer.parseInt((String) o_selFreightCouponId);
            } else {
                t.selFreightCouponId = extras.getInt("selFreightCouponId", t.selFreightCouponId);
            }
        }
        // channelName is read as a string with the current value as the default, so a missing
        // entry does not overwrite it with null.
        t.channelName = extras.getString("channelName", t.channelName);
        MethodBeat.o(3006);
    }

}
