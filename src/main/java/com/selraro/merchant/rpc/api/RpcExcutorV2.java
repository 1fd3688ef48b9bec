/*
 * Extends AbstractRpcExcutorV2 with a Retrofit proxy for RpcApiV2, obtained through
 * ApiClientV2.createShopApi. Each constructor forwards to the parent and then creates rpcApiV2 if
 * it is still null, except when the four-argument constructor passes false.
 */
package com.selraro.merchant.rpc.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

/**
 * Rpc请求在Excutor中封装并管理
 */
public class RpcExcutorV2<Result> extends AbstractRpcExcutorV2<Result> {

    /**
     * A public proxy that callers use to build Call objects; it stays null if creation was
     * skipped.
     */
    public RpcApiV2 rpcApiV2;

    public RpcExcutorV2(Context context) {
        super(context);
        // Every body is wrapped in a MethodBeat.i/MethodBeat.o pair carrying one matching id.
        MethodBeat.i(6686);
        if (rpcApiV2 == null) {
            rpcApiV2 = ApiClientV2.createShopApi(RpcApiV2.class);
        }
        MethodBeat.o(6686);
    }

    public RpcExcutorV2(Activity activity) {
        super(activity, 0);
        MethodBeat.i(6687);
        initRpc(true);
        MethodBeat.o(6687);
    }

    public RpcExcutorV2(Activity activity, int resId) {
        super(activity, resId);
        MethodBeat.i(6688);
        initRpc(true);
        MethodBeat.o(6688);
    }

    public RpcExcutorV2(Activity activity, int resId, boolean isLogVisitTime) {
        super(activity, resId);
        MethodBeat.i(6689);
        initRpc(isLogVisitTime);
        MethodBeat.o(6689);
    }

    public RpcExcutorV2(Activity activity, View mainView) {
        super(activity, mainView);
        MethodBeat.i(6690);
        initRpc(true);
        MethodBeat.o(6690);
    }

    /**
     * Passing false skips proxy creation, leaving rpcApiV2 null unless something else assigns it.
     */
    private void initRpc(boolean isLogVisitTime) {
        MethodBeat.i(6691);
        if (rpcApiV2 == null && isLogVisitTime) {
            rpcApiV2 = ApiClientV2.createShopApi(RpcApiV2.class);
        }
        MethodBeat.o(6691);
    }

    @Override
    public Call<Result> excute(Object... args) {
        return null;
    }
}
