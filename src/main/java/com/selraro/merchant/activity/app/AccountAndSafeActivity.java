/*
 * Shows the account-and-safety screen: the masked phone number, an entry to change that number, an
 * entry to set the login password, and an entry to delete the account. initViews fills the views
 * and routes all clicks to onClick. The password entry stores a flag in ShareStoreHelper that
 * hides its tip on later visits. Changing the number runs through startPhoneVerification, and a
 * successful result from that flow is caught in onActivityResult under the shared request code
 * 2018.
 */
package com.selraro.merchant.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.ModifyAccountActivity;
import com.selraro.merchant.activity.account.VerifyPhoneNumberActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.setting.LogoutAccountActivity;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Desc 账号安全
 */

public class AccountAndSafeActivity extends ActivityDwd implements View.OnClickListener {
    @BindView(2131296345)
    TextView bBack;
    @BindView(2131298495)
    TextView tTitle;
    @BindView(2131296436)
    RelativeLayout changePhone;
    @BindView(2131298013)
    TextView shopPhone;
    @BindView(2131297988)
    View setLoginPwd;//设置登录密码
    @BindView(2131297484)
    View logoutAccountLayout;//删除帐号
    @BindView(2131297009)
    View setPasswordTipView;

    /**
     * Starts empty and is filled in initViews. The change-number flow forwards it as "shop_phone".
     */
    private String phoneNumber = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2583);
        super.onCreate(savedInstanceState);
        setContentView(2131427357);
        // The views must be bound before initViews touches them.
        ButterKnife.bind(this);
        initViews();
        MethodBeat.o(2583);
    }

    protected void initViews() {
        MethodBeat.i(2584);
        // The tip stays visible until the password entry has been tapped once, because that tap
        // writes true under the same key.
        boolean hasClickSetPassWord = ShareStoreHelper.getBooleanOrDefault(this,
                "has_click_set_password", false);
        setPasswordTipView.setVisibility(hasClickSetPassWord ? View.GONE : View.VISIBLE);

        tTitle.setText(getResources().getString(2131689596));
        //获取手机号码
        phoneNumber = AccountCookies.getPhoneNumber();
        // Keeps the first three characters and everything from index 7 on. For example,
        // 13812345678 becomes 138****5678. The length check guarantees substring(7) is valid; an
        // 8-character value such as 12345678 becomes 123****8. Numbers that are empty or 7
        // characters or shorter leave the view's layout text unchanged.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 7) {
            String preText = phoneNumber.substring(0, 3);
            String endText = phoneNumber.substring(7);
            shopPhone.setText(preText + "****" + endText);
        }

        bBack.setOnClickListener(this);
        changePhone.setOnClickListener(this);
        setLoginPwd.setOnClickListener(this);
        logoutAccountLayout.setOnClickListener(this);
        MethodBeat.o(2584);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2585);
        switch (v.getId()) {
            case R.id.b_back:
                closePage();
                break;

            case R.id.logout_account_tv://删除帐号
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_LOGOUT_ACCOUNT_CLICK);
                // Opens LogoutAccountActivity. No result is awaited.
                Intent logoutIntent = new Intent(this, LogoutAccountActivity.class);
                startActivity(logoutIntent);
                break;

            case R.id.login_pwd_setting:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_SAFETY_PASSWORD_CLICK);
                //设置登录密码
                Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
                // The extras launch VerifyPhoneNumberActivity for setting a password, not for
                // finding a password or for login.
                intent.putExtra("is_find_password", false);
                intent.putExtra("back_cancelable", true);
                intent.putExtra("login_requst", false);
                startActivity(intent);
                // The flag is saved and the tip is hidden right away. This happens regardless of
                // whether the password is actually set.
                ShareStoreHelper.putBoolean(this, "has_click_set_password", true);
                setPasswordTipView.setVisibility(View.GONE);
                // Marks this activity's own result as OK for whatever screen launched it.
                setResult(RESULT_OK);
                break;

            case R.id.change_phone:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_SAFETY_PHONE_CLICK);
                startPhoneVerification();
                break;
        }
        MethodBeat.o(2585);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2586);
        super.closePage();
        finish();
        MethodBeat.o(2586);
    }

    private void startPhoneVerification() {
        MethodBeat.i(2587);
        //判断实名认证是否已通过
        int verifyFlag = ShopShared.getPreferences(self)
                .getInt("verified", 0);
        // The values 5 and 8 each show their own toast and stop. Every other value, including the
        // default 0, opens ModifyAccountActivity.
        if (5 == verifyFlag) {
            toast(getString(2131690370), Toast.LENGTH_SHORT);
        } else if (8 == verifyFlag) {
            toast(getString(2131690213), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent();
            intent.setClass(self, ModifyAccountActivity.class);
            intent.putExtra("shop_phone", phoneNumber);
            // The request code 2018 must match the one checked in onActivityResult.
            startActivityForResult(intent, 2018);
        }
        MethodBeat.o(2587);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(2588);
        super.onActivityResult(requestCode, resultCode, data);

        // The app version code is saved only when the change-number screen returns OK. A cancel or
        // any other request code is ignored.
        if (RESULT_OK == resultCode && 2018 == requestCode) {
            AppEngine.saveAppVersionCode(self);
        }
        MethodBeat.o(2588);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
