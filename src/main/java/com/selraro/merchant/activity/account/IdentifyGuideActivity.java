/*
 * First screen for a shop whose identity is not yet verified. On creation it posts a login status
 * change; on success it stores the shop id, token and user type, then loads and saves the shop
 * detail. The identify button routes to the identityVerify view. The again button logs out,
 * resetting the upload client and clearing and restarting the app whether the logout call succeeds
 * or fails. Back presses do not close the page; two presses close together exit the whole app.
 */
package com.selraro.merchant.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

public class IdentifyGuideActivity extends ActivityDwd {

  private RpcExcutorV2<CommonResult> logoutExecutor;
  private RpcExcutorV2<ChangeLoginResult> loginExecutor;
  private RpcExcutorV2<Shop> shopExecutor;
  /**
   * Time of the previous back press in milliseconds, 0 until the first press.
   */
  private long lastBackPressTime;
  /**
   * Counts presses toward the pair that exits, and is reset to 0 after every second press.
   */
  private int backPressCount = 0;
  /**
   * Counts failed login attempts that were retried; nothing here resets it.
   */
  private int retryCount;

  /**
   * Builds an explicit intent for this activity; callers add any flags or extras.
   */
  public static Intent createIntent(Context context) {
    MethodBeat.i(4504);
    Intent intent = new Intent(context, IdentifyGuideActivity.class);
    MethodBeat.o(4504);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(4505);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_identify_guide);
    ButterKnife.bind(this);
    // Both executors are built before the start, because loginExecutor's success handler starts
    // shopExecutor.
    initExecutors();
    loginExecutor.start();
    MethodBeat.o(4505);
  }

  private void initExecutors() {
    MethodBeat.i(4506);
    logoutExecutor = new RpcExcutorV2<CommonResult>(this) {
      @Override
      public Call<CommonResult> excute(final Object... params) {
        MethodBeat.i(4230);
        // The upload client is reset before the logout call is built, so it is cleared even if the
        // request then fails.
        OssUploadClient.getInstance().reset();
        Call<CommonResult> call = rpcApiV2.logout(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), AppEngine.getUniqueDeviceId(), BaseApplication.getInstance().getCid(), "android");
        MethodBeat.o(4230);
        return call;
      }

      @Override
      public void onRpcFinish(CommonResult result, Object[] params) {
        MethodBeat.i(4233);
        handleLogoutResult(result, params);
        MethodBeat.o(4233);
      }

      public void handleLogoutResult(CommonResult result, Object... params) {
        MethodBeat.i(4231);
        BaseApplication.getInstance().clearAndRestart(false);
        MethodBeat.o(4231);
      }

      @Override
      public void onRpcException(int code, String msg, String detailMsg, Object... params) {
        MethodBeat.i(4232);
        // Failure takes the same path as success, so the again button always ends in a clear and
        // restart.
        BaseApplication.getInstance().clearAndRestart(false);
        MethodBeat.o(4232);
      }
    };

    // Logout shows no network error view, but a progress dialog covers the request.
    logoutExecutor.setShowNetworkErrorView(false);
    logoutExecutor.setShowProgressDialog(true);
    loginExecutor = new RpcExcutorV2<ChangeLoginResult>(this) {
      @Override
      public Call<ChangeLoginResult> excute(Object... objects) {
        MethodBeat.i(4362);
        Call<ChangeLoginResult> call = ApiClientV2.createShopApi(RpcApiV2.class)
            .changeLoginStatus(BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getCityId(), false, BaseApplication.phoneNumber,
                BaseApplication.appVersion, UrlConfig.platformVersion, AppEngine.getUniqueDeviceId());
        MethodBeat.o(4362);
        return call;
      }

      @Override
      public void onRpcFinish(ChangeLoginResult result, Object[] objects) {
        MethodBeat.i(4365);
        handleLoginResult(result, objects);
        MethodBeat.o(4365);
      }

      public void handleLoginResult(ChangeLoginResult result, Object... objects) {
        MethodBeat.i(4363);
        BaseApplication.getInstance().setShopId(String.valueOf(result.shopId));
        DwdApplication.getInstance().setToken(result.token);
        AccountCookies.setUserType(result.loginStatus);
        // Shop id is set before the shop request starts, because getBShopDetail reads it from
        // BaseApplication when building the call.
        shopExecutor.start();
        MethodBeat.o(4363);
      }

      @Override
      public void onRpcException(int code, String msg, String detailMsg, Object... objects) {
        MethodBeat.i(4364);
        // The check passes for retryCount 0 through 3, allowing four retries after the first try.
        // Later failures end silently and the shop is never loaded.
        if (retryCount <= 3) {
          retryCount = retryCount + 1;
          loginExecutor.start();
        }

        MethodBeat.o(4364);
      }
    };

    shopExecutor = new RpcExcutorV2<Shop>(this) {
      @Override
      public Call<Shop> excute(Object... objects) {
        MethodBeat.i(4236);
        Call<Shop> call = ApiClientV2.createShopApi(RpcApiV2.class)
            .getBShopDetail(BaseApplication.getInstance().getCityId(),
                BaseApplication.getInstance().getShopId(), BaseApplication.phoneNumber);
        MethodBeat.o(4236);
        return call;
      }

      @Override
      public void onRpcFinish(Shop shop, Object[] objects) {
        MethodBeat.i(4239);
        handleShopDetail(shop, objects);
        MethodBeat.o(4239);
      }

      public void handleShopDetail(Shop shop, Object... objects) {
        MethodBeat.i(4237);
        // Only saves the shop; nothing on this screen is refreshed from it.
        AccountEngine.saveShop(shop);
        MethodBeat.o(4237);
      }

      @Override
      public void onRpcException(int code, String msg, String detailMsg, Object... objects) {
        MethodBeat.i(4238);
        super.onRpcException(code, msg, detailMsg, objects);
        MethodBeat.o(4238);
      }
    };
    shopExecutor.setShowProgressDialog(false);
    MethodBeat.o(4506);
  }

  @OnClick({R.id.identify_btn, R.id.again_btn})
  void onClick(View view) {
    MethodBeat.i(4507);
    switch (view.getId()) {
      case R.id.identify_btn:
        // Navigates by route to the view path built from "identityVerify".
        DRouter.with(this).load(RoutePath.buildViewUri("identityVerify")).launch();
        break;
      case R.id.again_btn:
        logoutExecutor.start();
        break;
    }
    MethodBeat.o(4507);
  }

  @Override
  protected void closePage() {
    MethodBeat.i(4508);
    backPressCount = backPressCount + 1;
    // The gap is measured in whole seconds by integer division, so up to 2999 ms still counts as
    // 2. For example, a press at t=0 gives count 1 and a toast; a press at t=2500 gives count 2
    // with 2 ≤ 2, so the app exits. If the second press comes at t=4000 instead, it shows a toast
    // and the count resets to 0, so the next press starts a new pair.
    if ((System.currentTimeMillis() - lastBackPressTime) / 1000 <= 2 && backPressCount == 2) {
      BaseApplication.getInstance().exit();
    } else {
      toast(getString(R.string.quit_app_again), Toast.LENGTH_SHORT);
    }

    if (backPressCount == 2) {
      backPressCount = 0;
    }

    // Updated on every press, including the one that exits.
    lastBackPressTime = System.currentTimeMillis();
    MethodBeat.o(4508);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
