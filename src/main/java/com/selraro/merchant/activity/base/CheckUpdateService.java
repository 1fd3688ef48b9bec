/*
 * Checks for a newer app version each time this service is started, but only when the private
 * "server" preferences have "hasOpen" set to true. The check is handed to
 * UpdateRequest.checkUpdate together with updateHandler and a NetClient that pairs an UpdateApi
 * aimed at the shop server with the shared UpdateStore.
 */
package com.selraro.merchant.activity.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.net.NetClient;
import com.selraro.merchant.model.base.spec.net.NetClients;
import com.selraro.merchant.model.biz.update.api.UpdateApi;
import com.selraro.merchant.model.biz.update.api.UpdateRequest;
import com.selraro.merchant.model.biz.update.api.UpdateStore;
import com.selraro.merchant.model.biz.update.manager.UpdateManager;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;

/**
 * 检查版本更新 service
 */
public class CheckUpdateService extends Service {

    private UpdateManager updateManager;
    /**
     * Field initialisers run when the service object is constructed, before onCreate, so the API,
     * store and client already exist by the time onStart runs.
     */
    private UpdateApi updateApi = new UpdateApi(ApiClientV2.getShopServerUrl());
    public UpdateStore updateStore = UpdateStore.getInstance();
    public NetClient netClient = NetClients.create(updateApi, updateStore);
    /**
     * The handler is given this service and is the one passed to every update check.
     */
    public Handler updateHandler = new CheckUpdateHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be driven through
        // start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateManager = UpdateManager.getInstance();
    }


    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A missing "hasOpen" key reads as false, so no check is made until that flag has been
        // written as true.
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences("server", Context.MODE_PRIVATE);
        boolean isOpen = sharedPreferences.getBoolean("hasOpen", false);
        if (isOpen) {
            BaseApplication.getContext();
            String model = Build.MODEL;
            BaseApplication.deviceModel = null;
            // The request carries the app version name, the device IMEI, the current user id and
            // Build.MODEL.
            UpdateRequest.checkUpdate(netClient, updateHandler, PhoneUtils.getAppVersionName(BaseApplication.getContext()),
                    PhoneUtils.getDeviceImei(BaseApplication.getContext()), BaseApplication.getInstance().getUserId(), model);
        }
    }
}
