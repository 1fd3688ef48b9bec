// Stand-in for the DingTalk share SDK's DDShareApiFactory. DingTalk is another app and is not installed here:
// isDDAppInstalled answers false and sendReq sends nothing (false). handleIntent hands the handler the response
// an intent carries back from DingTalk (extras EXTRA_TYPE, EXTRA_ERR_CODE, EXTRA_ERR_STR, EXTRA_AUTH_CODE: a
// SendAuth.Resp for type SendAuth.TYPE, else a SendMessageToDD.Resp); an intent without one is not handled.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {
    public static final String EXTRA_TYPE = "dd_resp_type";
    public static final String EXTRA_ERR_CODE = "dd_resp_err_code";
    public static final String EXTRA_ERR_STR = "dd_resp_err_str";
    public static final String EXTRA_AUTH_CODE = "dd_resp_auth_code";

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                } else {
                    resp = new SendMessageToDD.Resp();
                }
                resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.mErrStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
