/*
 * Base for RPC executors that hold an RpcApi service created by ApiClient.createService for the
 * given context. The Context constructor always creates it. The Activity constructors go through
 * initRpc, where needRpc false leaves rpcApi null.
 */
package com.selraro.merchant.rpc;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selraro.merchant.rpc.api.RpcApi;
import com.weldaro.phone.android.mobilesdk.common_rpc.AbstractRpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.ApiClient;

public abstract class RpcExcutor<Result> extends AbstractRpcExcutor<Result> {
    /**
     * Public and possibly null when needRpc was false, so subclasses must check before calling it.
     */
    public RpcApi rpcApi;

    public RpcExcutor(Context context) {
        super(context);
        if (this.rpcApi == null)
            this.rpcApi =  ApiClient.createService(context, RpcApi.class);
    }

    public RpcExcutor(Activity activity, int type) {
        super(activity, type);
        initRpc(activity, true);
    }

    public RpcExcutor(Activity activity, int type, boolean needRpc) {
        super(activity, type);
        initRpc(activity, needRpc);
    }

    public RpcExcutor(Activity activity, View view) {
        super(activity, view);
        initRpc(activity, true);
    }

    /**
     * Creates the service only when none is set yet and the caller asked for it.
     */
    private void initRpc(Activity activity, boolean needRpc) {
        if ((this.rpcApi == null) && (needRpc))
            this.rpcApi = ApiClient.createService(activity, RpcApi.class);
    }
}
