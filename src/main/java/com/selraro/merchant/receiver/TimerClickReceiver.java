/*
 * Logs the action of every broadcast it receives and then starts the app's services through
 * ServiceManager. Its body matches LocationServiceRunReceiver.
 */
package com.selraro.merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selraro.merchant.service.ServiceManager;
import com.tencent.matrix.trace.core.MethodBeat;

public class TimerClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        /**
         * 这个方法不要添加过多logic,String拼接也不可以
         * 尽早运行起来
         */
        MethodBeat.i(5706);
        // The action is logged but never checked, so every delivered broadcast starts the services
        // the same way.
        Log.d("Receiver", "TimerClickReceiver--->还在跑--->由【" + intent.getAction() + "】发过来的");

        //启动service
        ServiceManager.startServices(context);
        MethodBeat.o(5706);
    }
}
