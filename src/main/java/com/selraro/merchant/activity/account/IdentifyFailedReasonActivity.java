/*
 * Shows why a shop's identity verification was rejected. On creation it fetches the shop detail,
 * saves it through AccountEngine, and fills the reason text from the shop's pipe-separated failure
 * fields. When the launching intent has change_middle set to true, a login status change request
 * runs first. Its result sets the shop id, token and user type on the app singletons and then
 * starts the shop request, so the shop fetch reads the new shop id. The next button opens
 * AuthFirstActivity, and back goes through closePage, which can open PersonalErrandActivity before
 * finishing.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class IdentifyFailedReasonActivity extends ActivityDwd implements View.OnClickListener {
  /**
   * Posts the login status change and, on success, starts shopExecutor. It is started here only
   * when changeMiddle is true.
   */
  private RpcExcutorV2<ChangeLoginResult> loginExecutor;
  private RpcExcutorV2<Shop> shopExecutor;
  /**
   * Counts failed login attempts that were retried. It starts at 0 and nothing here resets it, so
   * the count covers the activity's whole life.
   */
  private int retryCount;
  /**
   * Read once from the change_middle extra in onCreate. It picks the first request to run and the
   * closePage branch.
   */
  private boolean changeMiddle;

  @BindView(2131296345)
  View backView;
  @BindView(R.id.title)
  TextView titleView;
  @BindView(2131296792)
  TextView failReasonView;
  @BindView(2131297123)
  TextView againView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(3996);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fail_identify_reason);
    // Binding comes after setContentView because the views are looked up in the inflated layout,
    // and initViews uses them right after.
    ButterKnife.bind(this);

    Intent intent = getIntent();
    // With no intent, or no extra, changeMiddle stays false and only the shop detail is loaded.
    if (intent != null) {
      changeMiddle = intent.getBooleanExtra("change_middle", false);
    }

    initViews();
    MethodBeat.o(3996);
  }

  protected void initViews() {
    MethodBeat.i(3997);
    initExecutors();
    titleView.setText(getString(R.string.selraro_string_identity_verify));
    backView.setOnClickListener(this);
    againView.setOnClickListener(this);
    // Exactly one request starts here. With changeMiddle the login change runs first and its
    // success starts shopExecutor; otherwise the shop detail loads directly.
    if (changeMiddle) {
      loginExecutor.start();
    }

    if (!changeMiddle) {
      shopExecutor.start();
    }
    MethodBeat.o(3997);
  }

  private void initExecutors() {
    MethodBeat.i(3998);
    loginExecutor = new RpcExcutorV2<ChangeLoginResult>(this) {
      @Override
      public Call<ChangeLoginResult> excute(Object... objects) {
        MethodBeat.i(3899);
        // Shop id, city id, phone number, versions and device id are all read when the call is
        // built, so each retry reads them again.
        Call<ChangeLoginResult> call = ApiClientV2.createShopApi(RpcApiV2.class)
            .changeLoginStatus(BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getCityId(), false, BaseApplication.phoneNumber,
                BaseApplication.appVersion, UrlConfig.platformVersion, AppEngine.getUniqueDeviceId());
        MethodBeat.o(3899);
        return call;
      }

      @Override
      public void onRpcFinish(ChangeLoginResult result, Object[] objects) {
        MethodBeat.i(3902);
        handleLoginResult(result, objects);
        MethodBeat.o(3902);
      }

      public void handleLoginResult(ChangeLoginResult result, Object... objects) {
        MethodBeat.i(3900);
        // Shop id and token are stored before shopExecutor starts, because getBShopDetail reads
        // the shop id from BaseApplication when it builds its call.
        BaseApplication.getInstance().setShopId(String.valueOf(result.shopId));
        DwdApplication.getInstance().setToken(result.token);
        AccountCookies.setUserType(result.loginStatus);
        shopExecutor.start();
        MethodBeat.o(3900);
      }

      @Override
      public void onRpcException(int code, String msg, String detailMsg, Object... objects) {
        MethodBeat.i(3901);
        // With retryCount starting at 0, the check passes for 0, 1, 2 and 3, so up to four retries
        // follow the first attempt. After that a failure is dropped and no shop request is made.
        if (retryCount <= 3) {
          retryCount = retryCount + 1;
          loginExecutor.start();
        }
        MethodBeat.o(3901);
      }
    };

    shopExecutor = new RpcExcutorV2<Shop>(this) {
      @Override
      public Call<Shop> excute(Object... objects) {
        MethodBeat.i(4150);
        Call<Shop> call = ApiClientV2.createShopApi(RpcApiV2.class)
            .getBShopDetail(BaseApplication.getInstance().getCityId(),
                BaseApplication.getInstance().getShopId(), BaseApplication.phoneNumber);
        MethodBeat.o(4150);
        return call;
      }

      @Override
      public void onRpcFinish(Shop shop, Object[] objects) {
        MethodBeat.i(4153);
        handleShopDetail(shop, objects);
        MethodBeat.o(4153);
      }

      public void handleShopDetail(Shop shop, Object... objects) {
        MethodBeat.i(4151);
        AccountEngine.saveShop(shop);
        // An empty result, for example when failedReason is empty, leaves failReasonView with
        // whatever text the layout gave it.
        if (!TextUtils.isEmpty(buildFailReasonText(shop))) {
          failReasonView.setText("原因:" + buildFailReasonText(shop));
        }

        MethodBeat.o(4151);
      }

      @Override
      public void onRpcException(int code, String msg, String detailMsg, Object... objects) {
        MethodBeat.i(4152);
        // Shop request errors get the base executor's default handling.
        super.onRpcException(code, msg, detailMsg, objects);
        MethodBeat.o(4152);
      }
    };

    // The shop fetch runs without a progress dialog, while the login executor keeps the base
    // default.
    shopExecutor.setShowProgressDialog(false);
    MethodBeat.o(3998);
  }

  /**
   * Splits failedReason on '|' to get the entry count and pairs each index with the same index of
   * failedReasonCn, joining the texts with a full-width comma. For example, failedReason "A|B"
   * with failedReasonCn "x|y" gives "x，y". A code with no text at its index adds an empty string,
   * and an empty or null failedReason returns "". The shop must not be null.
   */
  private String buildFailReasonText(Shop shop) {
    MethodBeat.i(3999);
    String failReason = shop.failedReasonCn;
    String failReasonCode = shop.failedReason;
    StringBuilder string = new StringBuilder();
    String[] reason = null;
    String[] reasonCode = null;
    String code;
    // Null text becomes "" so the split below never runs on null.
    failReason = TextUtils.isEmpty(failReason)? "":failReason;
    if (!TextUtils.isEmpty(failReasonCode)) {
      reason = failReasonCode.split("\\|");
      reasonCode = failReason.split("\\|");
    }

    if (reason != null && reason.length > 0) {
      int reasonlength = reason.length;
      int reasonCodelentgh = reasonCode.length;
      for (int i = 0; i < reasonlength; i++) {
        code = reason[i];
        String strTemp = "";
        if (i < reasonCodelentgh) {
          strTemp = reasonCode[i];
        }
        if (i == reasonlength - 1) {
          string.append(strTemp);
        } else {
          string.append(strTemp + "，");
        }
      }
    }

    String retString = string.toString();
    MethodBeat.o(3999);
    return retString;
  }

  @Override
  public void onClick(View v) {
    MethodBeat.i(4000);
    switch (v.getId()) {
      // Back uses closePage, so the changeMiddle redirect applies here too.
      case R.id.back:
        closePage();
        break;
      case R.id.tv_next:
        Intent intent = new Intent();
        intent.setClass(this, AuthFirstActivity.class);
        startActivity(intent);
        break;
    }
    MethodBeat.o(4000);
  }

  @Override
  protected void closePage() {
    MethodBeat.i(4001);
    // Only when the login change path was taken and AccountCookies reports user type zero does it
    // open PersonalErrandActivity and post FINISH_ACTIVITY on the default EventBus. The page
    // finishes in every case.
    if (AccountCookies.isUserTypeZero() && changeMiddle) {
      startActivity(new Intent(this, PersonalErrandActivity.class));
      EventBus.getDefault().post(new HomeEvent(null, EventEnum.FINISH_ACTIVITY));
    }

    finish();
    MethodBeat.o(4001);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reports the focus change to Matrix tracing.
    MethodBeat.at(this, hasFocus);
  }
}
