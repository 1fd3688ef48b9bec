/*
 * Copies route extras from the launching Intent into RechargeUnpaidActivity's @Param fields. Each
 * numeric key is accepted either as a String, which is parsed, or as a typed extra; the two String
 * keys are copied as they are. The activity calls inject from onCreate after ButterKnife binding
 * and before it checks tradeNo, so the fields are filled before the first render.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class RechargeUnpaidActivity$$DRouter$$ParamInjector implements ParamInjector {
    /**
     * Takes the target as Object and casts it, so passing anything other than a
     * RechargeUnpaidActivity throws ClassCastException.
     */
    @Override
    public void inject(Object object) {
        MethodBeat.i(3299);
        RechargeUnpaidActivity castObject = (RechargeUnpaidActivity) object;
        Object obj;
        // With no extras at all, every field keeps its declared default (0, 0.0 or null), and
        // MethodBeat.o is called before returning so it pairs with MethodBeat.i.
        Bundle bundle = castObject.getIntent().getExtras();
        if (bundle == null) {
            MethodBeat.o(3299);
            return;
        }

        // A String value such as "42" is parsed to 42L; a non-numeric String throws
        // NumberFormatException out of inject. Any other non-null value is read with getLong,
        // using the field's current value as the fallback. An absent key leaves the field
        // untouched.
        obj = bundle.get("timeStamp");
        if(obj != null){
            if(obj instanceof String){
                castObject.timeStamp = Long.parseLong((String) obj);
            } else {
                castObject.timeStamp = bundle.getLong("timeStamp", castObject.timeStamp);
            }
        }
        obj = bundle.get("amount");
        if(obj != null){
            if(obj instanceof String){
                castObject.amount = Double.parseDouble((String) obj);
            } else {
                castObject.amount = bundle.getDouble("amount", castObject.amount);
            }
        }
        obj = bundle.get("actId");
        if(obj != null){
            if(obj instanceof String){
                castObject.actId = Long.parseLong((String) obj);
            } else {
                castObject.actId = bundle.getLong("actId", castObject.actId);
            }
        }
        // String keys need no conversion; getString falls back to the field's current value when
        // the key is missing.
        castObject.actDes = bundle.getString("actDes", castObject.actDes);
        castObject.actTip = bundle.getString("actTip", castObject.actTip);
        obj = bundle.get("giftAmount");
        if(obj != null){
            if(obj instanceof String){
                castObject.giftAmount = Double.parseDouble((String) obj);
            } else {
                castObject.giftAmount = bundle.getDouble("giftAmount", castObject.giftAmount);
            }
        }
        obj = bundle.get("couponId");
        if(obj != null){
            if(obj instanceof String){
                // couponId is parsed as an int, so a String outside the int range fails here even
                // though the long fields would accept it.
                castObject.couponId = Integer.parseInt((String) obj);
            } else {
                castObject.couponId = bundle.getInt("couponId", castObject.couponId);
            }
        }
        obj = bundle.get("couponValue");
        if(obj != null){
            if(obj instanceof String){
                castObject.couponValue = Double.parseDouble((String) obj);
            } else {
                castObject.couponValue = bundle.getDouble("couponValue", castObject.couponValue);
            }
        }
        castObject.tradeNo = bundle.getString("tradeNo", castObject.tradeNo);
        MethodBeat.o(3299);
    }

}
