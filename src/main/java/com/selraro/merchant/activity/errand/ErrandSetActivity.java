/*
 * Runs a settings screen with back, security settings, about and logout rows, finding its views by
 * hand and acting as their shared click listener. Logout first shows a dialog, then runs
 * logoutRpc, which resets the upload client and sends the city, shop, device and cid values with
 * the platform tag "android". Any finished logout request leads to clearing and restarting the
 * app, and an error shows its message as a toast.
 */
package com.selraro.merchant.activity.errand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.activity.app.AboutDwdActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.adapter.DialogClickListenerDWD;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import retrofit2.Call;

public class ErrandSetActivity extends ActivityDwd implements View.OnClickListener {

    private TextView backView;
    private TextView titleView;
    private TextView safeView;
    private TextView aboutView;
    private TextView logoutView;

    /**
     * Built in onCreate by initLogoutRpc and started only from the logout dialog's listener.
     */
    private RpcExcutorV2<CommonResult> logoutRpc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2286);
        super.onCreate(savedInstanceState);
        setContentView(2131427505);

        // Each view is cast to TextView, so the layout must hold a TextView at every one of these
        // ids or the cast throws.
        backView = (TextView) findViewById(2131296345);
        titleView = (TextView) findViewById(R.id.title);
        safeView = (TextView) findViewById(2131296550);
        aboutView = (TextView) findViewById(2131296548);
        logoutView = (TextView) findViewById(2131296715);

        // All four rows share this activity as their listener; onClick tells them apart by id.
        backView.setOnClickListener(this);
        safeView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        titleView.setText(getString(2131690179));

        // This must run during onCreate, because the logout dialog's callback calls
        // logoutRpc.start and would fail on a null executor.
        initLogoutRpc();
        MethodBeat.o(2286);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(2287);
        switch (view.getId()) {
            case 2131296345:
                closePage();
                break;
            case 2131296550:
                //安全设置
                startActivity(new Intent(this, ErrandSafeActivity.class));
                break;
            case 2131296548:
                //关于
                Intent intent = new Intent(this, AboutDwdActivity.class);
                // The about screen receives is_personal_user set to true.
                intent.putExtra("is_personal_user", true);
                startActivity(intent);
                break;
            case 2131296715:
                // The logout request is started from the listener's onCancel callback; onConfirm
                // has an empty body.
                AppEngine.showConfirmDialog(this, new DialogClickListenerDWD() {
                    @Override
                    public void onCancel() {
                        MethodBeat.i(2176);
                        logoutRpc.start();
                        MethodBeat.o(2176);
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
                break;
        }
        MethodBeat.o(2287);
    }

    private void initLogoutRpc() {
        MethodBeat.i(2288);
        logoutRpc = new RpcExcutorV2<CommonResult>(this) {
            @Override
            public void onRpcFinish(CommonResult commonResult, Object[] params) {
                MethodBeat.i(2211);
                handleLogoutResult(commonResult, params);
                MethodBeat.o(2211);
            }

            @Override
            public Call<CommonResult> excute(Object[] params) {
                MethodBeat.i(2208);
                OssUploadClient.getInstance().reset();
                Call<CommonResult> call = rpcApiV2.logout(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                        AppEngine.getUniqueDeviceId(), BaseApplication.getInstance().getCid(), "android");
                MethodBeat.o(2208);
                return call;
            }

            // The result and params are not inspected; any finished request clears state and
            // restarts through clearAndRestart with false.
            public void handleLogoutResult(CommonResult commonResult, Object[] params) {
                MethodBeat.i(2209);
                BaseApplication.getInstance().clearAndRestart(false);
                MethodBeat.o(2209);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, String errorPrompt, Object[] params) {
                MethodBeat.i(2210);
                ErrandSetActivity.this.toast(errorMessage, Toast.LENGTH_SHORT);
                MethodBeat.o(2210);
            }
        };
        // With the network error view off and a progress dialog on, the request blocks the screen
        // while it runs, and failures reach the user through the toast in onRpcException.
        logoutRpc.setShowNetworkErrorView(false);
        logoutRpc.setShowProgressDialog(true);
        MethodBeat.o(2288);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2289);
        finish();
        MethodBeat.o(2289);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
