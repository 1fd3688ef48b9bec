/*
 * Receives callbacks from the DingTalk share SDK and turns each response into a toast or a
 * share-result report. onCreate builds the IDDShareApi and hands the launching intent to
 * handleIntent with this activity as the handler, which is how onReq or onResp get called. onResp
 * splits authorization responses from share responses and always calls finish(), so the activity
 * lives only for one answer.
 */
package com.selraro.merchant.ddshare;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.share.CallbackEvent;
import com.weldaro.share.ShareManager;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

public class DDShareActivity extends ActivityDwd implements IDDAPIEventHandler {

    private IDDShareApi shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5251);
        super.onCreate(savedInstanceState);
        Log.d("Dingtalk", "onCreate==========>");
        // Creation and intent handling share one try block, so if the factory throws, handleIntent
        // is skipped, the error is only logged and nothing here calls finish.
        try {
            // 通过appId得到IDDShareApi对象
            shareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", false);
            // 将收到的intent传给handleIntent方法，当前Activity就能响应来自钉钉终端的事件
            shareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Dingtalk", "e===========>"+e.toString());
        }
        MethodBeat.o(5251);
    }

    /**
     * Incoming requests are only logged; unlike onResp, this path does not finish the activity.
     */
    @Override
    public void onReq(BaseReq req) {
        MethodBeat.i(5252);
        Log.d("Dingtalk", "onReq=============>");
        MethodBeat.o(5252);
    }

    @Override
    public void onResp(BaseResp resp) {
        MethodBeat.i(5253);
        // mErrCode drives both branches below: 0 is handled as success, -2 as cancel and any other
        // value as failure.
        int errorCode = resp.mErrCode;
        Log.d("Dingtalk", "errorCode==========>"+errorCode);
        Log.d("Dingtalk", "errMsg==========>"+resp.mErrStr);
        // Only a response of type 100 that is also a SendAuth.Resp takes the authorization branch,
        // which toasts the returned code; every other response is treated as a share result.
        if (resp.getType() == 100 &&
                resp instanceof SendAuth.Resp) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
            switch (errorCode) {
                case 0:
                    Toast.makeText(this, "授权成功，授权码为:" + sendAuthResp.code, Toast.LENGTH_SHORT)
                    .show();
                    break;
                case -2:
                    Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT)
                    .show();
                    break;
                default:
                    Toast.makeText(this, "授权异常" + resp.mErrStr, Toast.LENGTH_SHORT)
                    .show();
                    break;
            }
        } else {
            // The CallbackEvent is posted on the default EventBus for every share response before
            // the outcome is reported, so subscribers hear of it whatever the error code;
            // authorization responses post nothing.
            EventBus.getDefault().post(new CallbackEvent());//分享回调
            // ShareManager.Companion gets exactly one of onSuccess, onCancel or onFailure, keyed
            // by the channel name dingtalk.
            switch (errorCode) {
                case 0:
                    //分享成功
                    ShareManager.Companion.onSuccess("dingtalk");
                    break;
                case -2:
                    //分享取消
                    ShareManager.Companion.onCancel("dingtalk");
                    break;
                default:
                    //分享失败
                    ShareManager.Companion.onFailure("dingtalk");
                    break;
            }
        }
        // Finishing after either branch closes this activity once the SDK's answer has been
        // handled.
        finish();
        MethodBeat.o(5253);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
