/*
 * Builds a plain Exception whose message is the given status followed by carrier name, network
 * type and availability read through NetworkUtils; the exception is returned, never thrown.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc;

import android.content.Context;
import android.support.annotation.NonNull;

import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class NetworkException {

    /**
     * 在状态信息后附加运营商、网络类型和网络可用状态；取信息失败时只用状态信息
     */
    public static Exception createNetworkException(@NonNull Context appContext, String statusStr) {
        // MethodBeat.i and MethodBeat.o use the same number, and each return path calls o first so
        // the pair stays balanced.
        MethodBeat.i(32685);
        try {
            StringBuilder builder = new StringBuilder();
            final String carrier = NetworkUtils.getOperatorName(appContext);
            final String netWorkType = NetworkUtils.getNetworkType(appContext);
            boolean isNetAvailable = NetworkUtils.isNetworkAvailable(appContext);
            // Example: status "timeout" yields "timeout>>>运营商：X>>>网络：Y>>>网络状态：available".
            builder.append(statusStr).append(">>>").append("运营商：").append(carrier)
                    .append(">>>网络：").append(netWorkType).append(">>>网络状态：")
                    .append(isNetAvailable ? "available" : "disabled");
            Exception exception = new Exception(builder.toString());
            MethodBeat.o(32685);
            return exception;
        } catch (Exception e) {
            // If any NetworkUtils call throws, the message falls back to the bare status text.
            Exception exception = new Exception(statusStr);
            MethodBeat.o(32685);
            return exception;
        }
    }
}
