package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;

import com.weldaro.drouter.routecenter.param.ParamInjector;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * This class was generated. DO NOT EDIT!
 */
public class AddressSearchActivity$$DRouter$$ParamInjector implements ParamInjector {

    @Override
    public void inject(Object target) {
        MethodBeat.i(1188);
        AddressSearchActivity activity = (AddressSearchActivity) target;
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            MethodBeat.o(1188);
            return;
        }
        Object value = null;

        activity.channelName = extras.getString("channelName", activity.channelName);

        activity.userPhone = extras.getString("userPhone", activity.userPhone);

        activity.userAddr = extras.getString("userAddr", activity.userAddr);

        value = extras.get("userLat");
        if (value != null) {
            if (value instanceof String) {
                activity.userLat = Integer.parseInt((String) value);
            } else {
                activity.userLat = extras.getInt("userLat", activity.userLat);
            }
        }

        value = extras.get("userLng");
        if (value != null) {
            if (value instanceof String) {
                activity.userLng = Integer.parseInt((String) value);
            } else {
                activity.userLng = extras.getInt("userLng", activity.userLng);
            }
        }

        value = extras.get("isAddrRecognize");
        if (value != null) {
            if (value instanceof String) {
                activity.isAddrRecognize = Integer.parseInt((String) value);
            } else {
                activity.isAddrRecognize = extras.getInt("isAddrRecognize", activity.isAddrRecognize);
            }
        }
        MethodBeat.o(1188);

    }
}
