/*
 * Starts the location and monitor services once the stored ALREADY_LOGIN flag reads true, skipping
 * any service that is already running so that repeated calls never launch a duplicate.
 */
package com.selraro.merchant.service;

import android.content.Context;
import android.content.Intent;

import com.weldaro.phone.android.mobilesdk.common_util.AppUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

public class ServiceManager {


    public static void startServices(Context context) {
        MethodBeat.i(6637);
        try {
            // When the login flag is false nothing starts; any exception from the checks or starts
            // is printed and swallowed, so callers never see a failure.
            if (!ShareStoreHelper.getBoolean(context, "ALREADY_LOGIN")) {
                MethodBeat.o(6637);
                return;
            }
            if (!AppUtil.isServiceRunning(context, "com.selraro.merchant.service.LocationService")) {
                context.startService(new Intent(context, LocationService.class));
            }
            if (!AppUtil.isServiceRunning(context, "com.selraro.merchant.service.MonitorService")) {
                context.startService(new Intent(context, MonitorService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(6637);
    }
}
