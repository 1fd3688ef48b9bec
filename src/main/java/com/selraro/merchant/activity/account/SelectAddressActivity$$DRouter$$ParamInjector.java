/*
 * Copies route extras from the activity's launch intent into its @Param fields. For each numeric
 * key, a String value is parsed; any other value goes through the typed Bundle getter, with the
 * field's current value as the default.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

public class SelectAddressActivity$$DRouter$$ParamInjector implements ParamInjector {

    @Override public void inject(Object o) {
        MethodBeat.i(4204);
        SelectAddressActivity  target = (SelectAddressActivity) o;
        Bundle bundle = target.getIntent().getExtras();
        // With no extras at all, every field keeps its initial value.
        if(bundle == null) {
            MethodBeat.o(4204);
            return;
        }
        Object obj;

        obj = bundle.get("lat");
        if(obj != null){
            // A non-numeric String makes parseDouble throw NumberFormatException out of inject. A
            // non-double value such as an Integer makes getDouble return the current field value.
            if(obj instanceof String){
                target.lat = Double.parseDouble((String) obj);
            }else{
                target.lat = (double)bundle.getDouble("lat",target.lat);
            }
        }

        obj = bundle.get("lng");
        if(obj != null){
            if(obj instanceof String){
                target.lng = Double.parseDouble((String) obj);
            }else{
                target.lng = (double)bundle.getDouble("lng",target.lng);
            }
        }

        target.address = (String)bundle.getString("address",target.address);

        target.channelName = (String)bundle.getString("channelName",target.channelName);

        obj = bundle.get("fromRiderStation");
        if(obj != null){
            if(obj instanceof String){
                target.fromRiderStation = Integer.parseInt((String) obj);
            }else{
                target.fromRiderStation = (int)bundle.getInt("fromRiderStation",target.fromRiderStation);
            }
        }

        MethodBeat.o(4204);
    }
}
