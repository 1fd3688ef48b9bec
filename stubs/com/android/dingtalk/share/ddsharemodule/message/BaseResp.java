// Stand-in for the DingTalk share SDK's message.BaseResp: DingTalk's answer (error code 0 ok, -2 cancelled).
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public int mErrCode;
    public String mErrStr;

    public abstract int getType();
}
