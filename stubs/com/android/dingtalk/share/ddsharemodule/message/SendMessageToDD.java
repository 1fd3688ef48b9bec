// Stand-in for the DingTalk share SDK's message.SendMessageToDD: sharing a message to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
