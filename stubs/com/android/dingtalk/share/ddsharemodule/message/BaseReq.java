// Stand-in for the DingTalk share SDK's message.BaseReq: a request to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
    public abstract int getType();
}
