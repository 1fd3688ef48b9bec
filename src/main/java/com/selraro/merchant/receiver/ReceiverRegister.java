/*
 * Registers two receivers on the DwdApplication instance. LocationServiceRunReceiver listens for a
 * broad set of broadcasts, and NetInfoReceiver listens for connectivity changes. The location
 * receiver ignores the action, so unlock, Wi-Fi, charger and network events all lead to
 * ServiceManager.startServices. Both registrations run inside one try, so an exception in the
 * first skips the second.
 */
package com.selraro.merchant.receiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.selraro.merchant.model.base.pub.utils.NetInfoReceiver;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 统一注册LocationServiceRunReceiver与NetInfoReceiver
 */
public class ReceiverRegister {

    /**
     * 动态注册广播接收者
     * 统一注册处统一管理注册，具体实现各走各的
     */
    public static void dynamicRegisterReceivers(){
        MethodBeat.i(5703);
        try {
            registerLocationServiceRunReceiver();

            registerNetBroadcastReceiver();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        MethodBeat.o(5703);
    }

    /**
     * 定位状态的心跳
     */
    private static void registerLocationServiceRunReceiver() {
        MethodBeat.i(5704);
        LocationServiceRunReceiver receiver = new LocationServiceRunReceiver();

        // One filter gathers every action; each one leads to the same startServices call, because
        // onReceive never reads the action.
        IntentFilter intentFilter = new IntentFilter();

        //1-自定义的广播
        intentFilter.addAction("com.dianwoba.location.service.run");
        //2-网络变更广播
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //3-支持网络认证的广播
        intentFilter.addAction("android.net.conn.CAPTIVE_PORTAL");

        // ACTION_USER_PRESENT is sent when the user unlocks the device.
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //充电状态
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // This action reports a change to the data saver setting for background data.
        intentFilter.addAction(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED);

        DwdApplication.getInstance().registerReceiver(receiver,intentFilter);
        MethodBeat.o(5704);
    }

    private static void registerNetBroadcastReceiver() {
        MethodBeat.i(5705);
        NetInfoReceiver receiver = new NetInfoReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // NetInfoReceiver gets only connectivity changes. The location receiver also listens for
        // this action, and each receiver gets its own delivery.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        DwdApplication.getInstance().registerReceiver(receiver,intentFilter);
        MethodBeat.o(5705);
    }

}
