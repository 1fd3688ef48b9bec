/*
 * Keeps a receiver for the system's per-minute ACTION_TIME_TICK broadcast registered for as long
 * as the service lives; that broadcast reaches only receivers registered in code. onDestroy
 * unregisters the receiver and starts the service again, and START_STICKY asks the system to
 * recreate it after the process is killed.
 */
package com.selraro.merchant.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.selraro.merchant.receiver.TimerClickReceiver;

public class MonitorService extends Service {

    private TimerClickReceiver timerClickReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        register();
    }

    /**
     * 广播listener
     */
    private void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        timerClickReceiver = new TimerClickReceiver();
        registerReceiver(timerClickReceiver, intentFilter);
    }

    /**
     * 释放广播
     */
    private void unregister() {
        /**释放广播*/
        if (timerClickReceiver != null) {
            // The null check covers a destroy that comes before register has run.
            unregisterReceiver(timerClickReceiver);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        //重启自己
        Intent intent = new Intent(this, MonitorService.class);
        // A new instance is created, and its onCreate registers a fresh receiver.
        startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
