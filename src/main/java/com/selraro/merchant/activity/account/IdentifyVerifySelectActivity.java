/*
 * Routes taps on four views to separate screens or to finishing. onClick dispatches on the clicked
 * view's id. The dwd_alipay_verify option opens ZhiMaVerifyActivity_ carrying a stored boolean.
 * The manual and foreign options both open AuthFirstActivity_ and differ only in the
 * is_china_people extra. The view fields are package-private and stay null in this class until the
 * subclass assigns them.
 */
package com.selraro.merchant.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.b_2;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.prefs.PreferenceUtils;

public class IdentifyVerifySelectActivity extends ActivityDwd implements
        View.OnClickListener {

    TextView backView;

    RelativeLayout alipayVerifyLayout;

    TextView manMadeVerifyView;

    TextView foreignVerifyView;

    /**
     * Targets IdentifyVerifySelectActivity_, the subclass that sets the layout and wires the click
     * listeners. This class's own onCreate sets no layout.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IdentifyVerifySelectActivity_.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRegistry.register(this);
    }

    @Override
    public void onClick(View view) {
        // Ids outside these four cases fall through and do nothing. Each handled branch except
        // back first calls b_2.a with its own string.
        switch (view.getId()) {
            case R.id.dwd_alipay_verify:
                b_2.a(this, "auth_zhima");
                Intent intent = new Intent(this, ZhiMaVerifyActivity_.class);
                // The boolean is read from preferences under BaseApplication's storage key and
                // forwarded as an extra under that same key.
                boolean isAlipayVerify = PreferenceUtils.getBoolean(
                        this, BaseApplication.getInstance().getStorageKey());
                intent.putExtra(BaseApplication.getInstance().getStorageKey(), isAlipayVerify);
                startActivity(intent);
                break;
            case R.id.dwd_man_made_verify:
                b_2.a(this, "auth_manual");
                Intent intent1 = new Intent(this, AuthFirstActivity_.class);
                intent1.putExtra("is_china_people", true);
                startActivity(intent1);
                break;
            case R.id.dwd_foreign_man_verify:
                b_2.a(this, "auth_not_chinese");
                Intent intent2 = new Intent(this, AuthFirstActivity_.class);
                intent2.putExtra("is_china_people", false);
                startActivity(intent2);
                break;
            case R.id.back_view:
                finish();
                break;
        }
    }

    @Override
    protected final void finishActivity() {
        finish();
    }

}
