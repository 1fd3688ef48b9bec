/*
 * Shows the account security screen with the login number masked, and opens
 * ErrandModifyAccountActivity to change it. The number is masked by keeping its first three
 * characters and everything from index 7 on, so 12345678901 becomes 123****8901. The change screen
 * is launched with request code 2018, and onActivityResult redraws the number from
 * BaseApplication.phoneNumber when that request returns RESULT_OK.
 */
package com.selraro.merchant.activity.errand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

// 账户安全页
public class ErrandSafeActivity extends ActivityDwd implements View.OnClickListener {
    private TextView backView;
    private TextView titleView;
    private View changePhoneView;
    private TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2527);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errand_account_safe);
        backView = (TextView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.title);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        changePhoneView = findViewById(R.id.rl_change_phone);
        backView.setOnClickListener(this);
        changePhoneView.setOnClickListener(this);
        titleView.setText(getString(R.string.safe_center));
        String phone = BaseApplication.phoneNumber;
        // An empty number, or one of 7 characters or fewer, is not displayed here, so the view
        // keeps its layout text.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            String formatPhoneNumber = phone.substring(0, 3) + "****" + phone.substring(7);
            phoneView.setText(formatPhoneNumber);
        }
        MethodBeat.o(2527);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2528);
        switch (v.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.rl_change_phone:
                Intent modifyIntent = new Intent(this, ErrandModifyAccountActivity.class);
                modifyIntent.putExtra("change_phone", true);
                // 2018 must match the request code checked in onActivityResult, or the updated
                // number is never redrawn.
                startActivityForResult(modifyIntent, 2018);
                break;
        }
        MethodBeat.o(2528);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2529);
        // Finishes directly without calling super.closePage.
        this.finish();
        MethodBeat.o(2529);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(2530);
        super.onActivityResult(requestCode, resultCode, data);
        // ErrandModifyAccountActivity has already written the new number to
        // BaseApplication.phoneNumber before returning RESULT_OK, so reading the field here picks
        // it up.
        if (Activity.RESULT_OK == resultCode && 2018 == requestCode) {
            String phone = BaseApplication.phoneNumber;
            if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
                phoneView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            } else {
                // Unlike onCreate, a short or empty number here is shown as it is, without
                // masking.
                phoneView.setText(phone);
            }
        }
        MethodBeat.o(2530);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
