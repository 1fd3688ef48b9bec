/*
 * Reads the city and shop ids from BaseApplication at call time and hands the prepared call to
 * NetClient, which posts the result.
 */
package com.selraro.merchant.model.biz.update.api;

import android.os.Handler;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.net.NetClient;

/**
 * Asks the server whether a newer version of the app is out; the answer (a CheckUpdateResult, or null when the
 * check failed) reaches the handler as message CHECK_UPDATE.
 */
public class UpdateRequest {
    public static final int CHECK_UPDATE = 1;

    public static void checkUpdate(NetClient netClient, Handler handler, String version, String imei,
                                   int userId, String model) {
        // The client must have been made with an UpdateApi, or this cast throws before any request
        // is sent.
        UpdateApi api = netClient.getApi(UpdateApi.class);
        netClient.send(api.checkAppUpdate(BaseApplication.getInstance().getCityId(),
                BaseApplication.getInstance().getShopId(), version, imei, userId, model), handler, CHECK_UPDATE);
    }
}
