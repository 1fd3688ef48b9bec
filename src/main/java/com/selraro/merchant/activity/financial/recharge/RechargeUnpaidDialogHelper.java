/*
 * Checks the server for an unfinished recharge order of the current city and shop, and offers to
 * complete or cancel it. checkUnpaidRecharge runs the query; on success showUnpaidDialog asks the
 * user. "Go pay" launches the rechargeUnpaid route with the order as extras, whose keys match what
 * the activity's param injector reads. "Cancel" calls cancelRechargeOrder, which runs a second
 * request and toasts its outcome.
 */
package com.selraro.merchant.activity.financial.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.drouter.routecenter.DRouter;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

public class RechargeUnpaidDialogHelper {

    /**
     * Runs with a progress dialog and a network error view. The success callback always shows the
     * dialog, so it relies on the result carrying an order.
     */
    public static void checkUnpaidRecharge(final Activity context) {
        MethodBeat.i(3128);
        RpcExcutorV2<RechargingData> executor = new RpcExcutorV2<RechargingData>(context) {
            @Override
            public Call<RechargingData> excute(Object... arg) {
                MethodBeat.i(3163);
                // City and shop ids come from the application instance at request time, not from
                // the caller.
                Call<RechargingData> rechargingOrder = rpcApiV2.getRechargingOrder(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId());
                MethodBeat.o(3163);
                return rechargingOrder;
            }

            @Override
            public void onRpcFinish(RechargingData result, Object... args) {
                MethodBeat.i(3164);
                showUnpaidDialog(context, result);
                MethodBeat.o(3164);
            }

            @Override
            public void onRpcException(int code, String msg, String trace, Object... args) {
                MethodBeat.i(3165);
                super.onRpcException(code, msg, trace, args);
                MethodBeat.o(3165);
            }
        };
        executor.setShowNetworkErrorView(true);
        executor.setShowProgressDialog(true);
        executor.start();
        MethodBeat.o(3128);
    }

    /**
     * The dialog is not cancelable, so the user must pick one of the two buttons. The amount is
     * inserted with %s, so an amount of 100 reads as "¥100.0".
     */
    private static void showUnpaidDialog(final Context context, final RechargingData data) {
        MethodBeat.i(3129);
        new DwdAlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(String.format("您有一笔充值支付未完成，充值金额为¥%s，是否去完成支付", data.amount))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(3167);
                        cancelRechargeOrder(context, data.tradeNo);
                        dialog.dismiss();
                        MethodBeat.o(3167);
                    }
                })
                .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(3140);
                        // The extras carry the same mapping showRechargingData uses
                        // (createTimeStamp→timeStamp, eventId→actId, specialOffers→actDes,
                        // rechargeTip→actTip). With tradeNo present, the activity renders these
                        // values instead of fetching the order.
                        DRouter.with(context)
                                .load(Uri.parse("dwd://view/rechargeUnpaid"))
                                .extra("timeStamp", data.createTimeStamp)
                                .extra("amount", data.amount)
                                .extra("actId", data.eventId)
                                .extra("actDes", data.specialOffers)
                                .extra("actTip", data.rechargeTip)
                                .extra("giftAmount", data.giftAmount)
                                .extra("couponId", data.couponId)
                                .extra("couponValue", data.couponValue)
                                .extra("tradeNo", data.tradeNo)
                                .launch();
                        MethodBeat.o(3140);
                    }
                })
                .show();
        MethodBeat.o(3129);
    }

    /**
     * The tradeNo goes through start(tradeNo) and is read back as arg[0] in excute, so the
     * argument order of start must match that index.
     */
    private static void cancelRechargeOrder(final Context context, String tradeNo) {
        MethodBeat.i(3130);
        RpcExcutorV2<CommonResult> executor = new RpcExcutorV2<CommonResult>(context) {
            @Override
            public Call<CommonResult> excute(Object... arg) {
                MethodBeat.i(3115);
                Call<CommonResult> call = rpcApiV2.cancelRechargingOrder(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), (String) arg[0]);
                MethodBeat.o(3115);
                return call;
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... args) {
                MethodBeat.i(3116);
                // On success, the server's successText is shown as a long toast.
                Toast.makeText(context, result.successText, Toast.LENGTH_LONG).show();
                MethodBeat.o(3116);
            }

            @Override
            public void onRpcException(int code, String msg, String trace, Object... args) {
                MethodBeat.i(3117);
                // The default error handling runs first, and then the error message is also shown
                // as a long toast.
                super.onRpcException(code, msg, trace, args);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                MethodBeat.o(3117);
            }
        };
        executor.setShowNetworkErrorView(true);
        executor.setShowProgressDialog(true);
        executor.start(tradeNo);
        MethodBeat.o(3130);
    }
}
