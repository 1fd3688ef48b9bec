/*
 * Receives WeChat SDK callbacks for this app and turns the result of a message share into a
 * ShareManager outcome. onCreate and onNewIntent hand each incoming intent to the IWXAPI, which
 * calls back onReq or onResp; onResp posts a CallbackEvent on the default EventBus, reports
 * success, cancel or failure for the wechat channel, and closes the activity.
 */
package com.selraro.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selraro.merchant.R;
import com.weldaro.share.CallbackEvent;
import com.weldaro.share.ShareManager;
import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Created in onCreate and reused by onNewIntent, which Android only delivers to an already
     * created activity.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(561);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_share_entry);

        ((LinearLayout) findViewById(R.id.ll_about_activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(567);
                finish();
                MethodBeat.o(567);
            }
        });

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // The launching intent is dispatched only after the API instance exists.
        api.handleIntent(getIntent(), this);
        MethodBeat.o(561);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(562);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent from WeChat.
        setIntent(intent);
        api.handleIntent(intent, this);
        MethodBeat.o(562);
    }

    // 微信发送请求到App，将回调到onReq
    @Override
    public void onReq(BaseReq baseReq) {

    }

    // App请求结果，将回调到onResp
    @Override
    public void onResp(BaseResp baseResp) {
        MethodBeat.i(563);
        // Only send-message responses are handled; any other type leaves the activity open.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:

                EventBus.getDefault().post(new CallbackEvent());

                // ERR_OK maps to onSuccess, ERR_USER_CANCEL to onCancel, and every other error
                // code to onFailure.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        ShareManager.Companion.onSuccess("wechat");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ShareManager.Companion.onCancel("wechat");
                        break;
                    default:
                        ShareManager.Companion.onFailure("wechat");
                        break;
                }
                finish();
                break;
            default:
                break;
        }
        MethodBeat.o(563);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
