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
        Object obj = null;

        activity.channelName = extras.getString("channelName", activity.channelName);

        activity.userPhone = extras.getString("userPhone", activity.userPhone);

        activity.userAddr = extras.getString("userAddr", activity.userAddr);

        obj = extras.get("userLat");
        if (obj != null) {
            if (obj instanceof String) {
                activity.userLat = Integer.parseInt((String) obj);
            } else {
                activity.userLat = extras.getInt("userLat", activity.userLat);
            }
        }

        obj = extras.get("userLng");
        if (obj != null) {
            if (obj instanceof String) {
                activity.userLng = Integer.parseInt((String) obj);
            } else {
                activity.userLng = extras.getInt("userLng", activity.userLng);
            }
        }

        obj = extras.get("isAddrRecognize");
        if (obj != null) {
            if (obj instanceof String) {
                activity.isAddrRecognize = Integer.parseInt((String) obj);
            } else {
                activity.isAddrRecognize = extras.getInt("isAddrRecognize", activity.isAddrRecognize);
            }
        }
        MethodBeat.o(1188);

    }
}
