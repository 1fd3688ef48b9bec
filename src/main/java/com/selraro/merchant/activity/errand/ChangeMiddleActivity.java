/*
 * Shows a waiting screen with a rider frame animation while the account is switched on the server
 * between the personal and merchant login modes, then opens the screen for the new user type.
 * onCreate reads the mode and the bound-mobile flag from the intent and calls startChangeFlow,
 * which builds two RPC executors and starts the change-login request. On success, that request
 * stores the shop id, token and user type, then starts the login-info request. The login-info
 * request saves the result on success, and either way ends in navigateAfterChange, which stops the
 * animation and finishes.
 */
package com.selraro.merchant.activity.errand;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.IdentifyGuideActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.PersonalErrandEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 切换 body
 */
public class ChangeMiddleActivity extends ActivityDwd {

  /**
   * Set only when riderView's background is an AnimationDrawable, so it can stay null and every
   * start or stop checks for null first.
   */
  private AnimationDrawable riderAnimation;

  @BindView
  TextView changeTextView;

  @BindView
  ImageView riderView;

  /**
   * The change executor must succeed before the login-info executor starts, because the login-info
   * request reads the shop id that the change result writes.
   */
  private RpcExcutorV2<ChangeLoginResult> changeLoginExecutor;
  private RpcExcutorV2<LoginInfoResult> loginInfoExecutor;
  /**
   * Taken from the "change_middle" extra; only 1 and 2 change the caption, and any other value,
   * including the default 0, leaves the layout's own text.
   */
  private int changeMode;
  /**
   * Counts failed change requests that were retried; it starts at 0 and is never reset for this
   * activity instance.
   */
  private int retryCount;
  /**
   * Taken from the "relation_bd" extra; when true, AppEngine.dialBoundMobile runs before the
   * change request starts.
   */
  private boolean relationBd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(2167);
    super.onCreate(savedInstanceState);
    setContentView(2131427368);

    // Must follow setContentView so that the views exist when they are bound; startChangeFlow uses
    // them right away.
    ButterKnife.bind(this);

    Intent intent = getIntent();
    // With no intent, both fields keep their defaults, 0 and false.
    if (intent != null) {
      changeMode = intent.getIntExtra("change_middle", 0);
      relationBd = intent.getBooleanExtra("relation_bd", false);
    }

    startChangeFlow();
    MethodBeat.o(2167);
  }

  private void startChangeFlow() {
    MethodBeat.i(2168);
    // The executors are created before anything starts, since each callback reaches the other
    // executor through these fields.
    initRpcExecutors();

    if (changeMode == 2) {
      changeTextView.setText(getString(2131689853));
    } else if (changeMode == 1) {
      changeTextView.setText(getString(2131689856));
    }

    //设定帧动画
    if (riderView.getBackground() instanceof AnimationDrawable) {
      riderAnimation = (AnimationDrawable) riderView.getBackground();
    }

    if (riderAnimation != null && !riderAnimation.isRunning()) {
      riderAnimation.start();
    }

    if (relationBd) {
      AppEngine.dialBoundMobile(this);
    }

    // Starts the chain of change login, then login info, then navigation. It runs whether or not
    // the bound mobile was dialed.
    changeLoginExecutor.start();
    MethodBeat.o(2168);
  }

  private void initRpcExecutors() {
    MethodBeat.i(2169);
    changeLoginExecutor = new RpcExcutorV2(this) {
      @Override
      public Call<ChangeLoginResult> excute(Object... params) {
        MethodBeat.i(2224);
        // App-wide shop, city, phone, version and device values are read each time this runs, so a
        // retry sends the current values.
        Call<ChangeLoginResult> call = ApiClientV2.createShopApi(RpcApiV2.class).changeLoginStatus(
            BaseApplication.getInstance().getShopId(),
            BaseApplication.getInstance().getCityId(),
            false,
            BaseApplication.phoneNumber,
            BaseApplication.appVersion,
            UrlConfig.platformVersion,
            AppEngine.getUniqueDeviceId()
        );
        MethodBeat.o(2224);
        return call;
      }

      public void handleChangeResult(ChangeLoginResult data, Object... params) {
        MethodBeat.i(2225);
        // getShopId in the login-info request reads this value, so it has to be set before
        // loginInfoExecutor.start.
        BaseApplication.getInstance().setShopId(String.valueOf(data.shopId));
        DwdApplication.getInstance().setToken(data.token);
        // navigateAfterChange branches on the user type stored here.
        AccountCookies.setUserType(data.loginStatus);
        loginInfoExecutor.start();
        MethodBeat.o(2225);
      }

      @Override
      public void onRpcFinish(Object result, Object[] params) {
        MethodBeat.i(2227);
        handleChangeResult((ChangeLoginResult) result, params);
        MethodBeat.o(2227);
      }

      @Override
      public void onRpcException(int errorCode, String msg, String error, Object... params) {
        MethodBeat.i(2226);
        // retryCount goes from 0 to 4 over the failures. Because the check is <= 3, there are four
        // retries, five calls in all. The fifth failure toasts, stops the animation and finishes
        // without navigating.
        if (retryCount <= 3) {
          retryCount++;
          changeLoginExecutor.start();
        } else {
          ChangeMiddleActivity.this.toast(msg);
          if (riderAnimation != null && riderAnimation.isRunning()) {
            riderAnimation.stop();
          }
          ChangeMiddleActivity.this.finish();
        }
        MethodBeat.o(2226);
      }
    };
    // Turns off the executor's network error view and progress dialog for this request, so the
    // callbacks below handle failure.
    changeLoginExecutor.setShowNetworkErrorView(false);
    changeLoginExecutor.setShowProgressDialog(false);

    loginInfoExecutor = new RpcExcutorV2(this) {
      @Override
      public Call<LoginInfoResult> excute(Object... params) {
        MethodBeat.i(2294);
        // getShopId here returns the value that handleChangeResult just stored.
        Call<LoginInfoResult> call = ApiClientV2.createShopApi(RpcApiV2.class)
            .loginInfo(BaseApplication.appVersion,
                UrlConfig.platformVersion,
                "spider",
                AppEngine.getUniqueDeviceId(),
                BaseApplication.getInstance().getCid(),
                PhoneUtils.getModel(ChangeMiddleActivity.this),
                PhoneUtils.getChannel(BaseApplication.getContext()),
                BaseApplication.getInstance().getCityId(),
                BaseApplication.getInstance().getShopId(),
                BaseApplication.phoneNumber
            );
        MethodBeat.o(2294);
        return call;
      }

      public void handleLoginResult(LoginInfoResult data, Object... params) {
        MethodBeat.i(2295);
        handleLoginInfo(data);
        MethodBeat.o(2295);
      }

      @Override
      public void onRpcFinish(Object result, Object[] params) {
        MethodBeat.i(2297);
        handleLoginResult((LoginInfoResult) result, params);
        MethodBeat.o(2297);
      }

      @Override
      public void onRpcException(int errorCode, String msg, String error, Object... params) {
        MethodBeat.i(2296);
        // Unlike the change step, there is no retry: after the base handling and a toast, it still
        // navigates using the user type stored by the change step.
        super.onRpcException(errorCode, msg, error, params);
        ChangeMiddleActivity.this.toast(msg);
        navigateAfterChange();
        MethodBeat.o(2296);
      }
    };
    loginInfoExecutor.setShowNetworkErrorView(false);
    loginInfoExecutor.setShowProgressDialog(false);
    MethodBeat.o(2169);
  }

  /**
   * 保存登录信息并跳转
   */
  void handleLoginInfo(LoginInfoResult loginInfoResult) {
    MethodBeat.i(2170);
    // Saves the login info first, then navigateAfterChange checks shop verification through
    // AccountEngine.
    AccountEngine.saveLoginInfo(this, loginInfoResult);
    navigateAfterChange();
    MethodBeat.o(2170);
  }

  /**
   * User type zero opens the errand screen if the shop is verified, otherwise the identity guide,
   * and posts a HomeEvent finish. User type one opens the home page and posts a
   * PersonalErrandEvent finish. Any other type opens nothing but still stops the animation and
   * finishes.
   */
  private void navigateAfterChange() {
    MethodBeat.i(2171);
    if (AccountCookies.isUserTypeZero()) {
      //人身
      if (AccountEngine.isShopVerified()) {
        startActivity(new Intent(this, PersonalErrandActivity.class));
      } else {
        startActivity(IdentifyGuideActivity.createIntent(this));
      }
      EventBus.getDefault().post(new HomeEvent(null, EventEnum.FINISH_ACTIVITY));
    } else if (AccountCookies.isUserTypeOne()) {
      //商家
      startActivity(new Intent(this, HomePageActivity.class));
      EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.FINISH_ACTIVITY));
    }
    // Stopped on every path before finish, including when neither user type matched.
    if (riderAnimation != null && riderAnimation.isRunning()) {
      riderAnimation.stop();
    }
    finish();
    MethodBeat.o(2171);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
