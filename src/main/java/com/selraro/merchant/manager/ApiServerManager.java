/*
 * Sends the month-settle mark for the logged-in shop as a background call with no progress dialog
 * and no network error view. AccountCookies supplies the shop id when the executor builds the
 * call.
 */
package com.selraro.merchant.manager;

import android.content.Context;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;

import retrofit2.Call;

public class ApiServerManager {
    public static void markMonthSettle(final Context _context) {
        RpcExcutorV2<CommonResult> settlePayExecutor =
                new RpcExcutorV2<CommonResult>(_context) {
                    @Override
                    public Call<CommonResult> excute(
                            Object... _paramObjects) {
                        return rpcApiV2.markMonthSettleOperate(
                                AccountCookies.getShopId());
                    }
                };
        // Both display flags are set before start so the call runs without any visible UI.
        settlePayExecutor.setShowProgressDialog(false);
        settlePayExecutor.setShowNetworkErrorView(false);
        settlePayExecutor.start();
    }
}
