/*
 * On each broadcast, checks network availability through NetworkUtil, stores the result in the
 * static BaseApplication.hasNetwork flag, and shows a short toast saying the network is connected
 * or unavailable.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selraro.merchant.app.BaseApplication;
import com.tencent.matrix.trace.core.MethodBeat;

public class NetInfoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MethodBeat.i(6040);
        if (new NetworkUtil(context).isNetworkAvailable()) {
            BaseApplication.hasNetwork = true;
            Toast.makeText(context, "网络已连接", Toast.LENGTH_SHORT).show();
        } else {
            BaseApplication.hasNetwork = false;
            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
        }
        MethodBeat.o(6040);
    }
}
