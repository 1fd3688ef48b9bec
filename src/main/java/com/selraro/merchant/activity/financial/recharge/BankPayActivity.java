/*
 * Shows a web page for bank payment, reached through the route path "finance/unionPayWebView".
 * readExtras fills urlString and tradeNo from the intent, hands urlString to the inherited url,
 * and prepares an RPC executor. When the screen is destroyed with a non-empty tradeNo, that
 * executor sends a cancel request for the trade under the current shop id.
 */
package com.selraro.merchant.activity.financial.recharge;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.libweb.CommonWebActivity;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

@DRoute(path = "finance/unionPayWebView")
public class BankPayActivity extends CommonWebActivity {

    @Param(key = "urlString")
    String urlString;

    @Param(key = "tradeNo")
    String tradeNo;

    private RpcExcutorV2<CommonResult> cancelPayExecutor;

    @Override
    public void readExtras() {
        MethodBeat.i(3123);
        // This must come before the url assignment, because urlString is only filled by this
        // injection.
        DRouter.injectParams(this);
        url = urlString;
        cancelPayExecutor = new RpcExcutorV2<CommonResult>(BankPayActivity.this) {
            @Override
            public Call<CommonResult> excute(Object... args) {
                MethodBeat.i(3305);
                // args[0] is the trade number that onDestroy passes to start.
                Call<CommonResult> call = rpcApiV2.cancelBanckPay(BaseApplication.getInstance().getShopId(), (String) args[0]);
                MethodBeat.o(3305);
                return call;
            }
        };
        // The cancel call runs without a progress dialog or network error view, so nothing is
        // drawn for a screen that is already going away.
        cancelPayExecutor.setShowProgressDialog(false);
        cancelPayExecutor.setShowNetworkErrorView(false);
        MethodBeat.o(3123);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3124);
        super.onDestroy();
        // cancelPayExecutor is only created in readExtras, so this path relies on readExtras
        // having run before the activity is destroyed.
        if (false == StringUtil.isEmpty(tradeNo)) {
            cancelPayExecutor.start(tradeNo);
        }
        MethodBeat.o(3124);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
