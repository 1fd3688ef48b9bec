// Stand-in for the DingTalk share SDK's message.DDTextMessage.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDTextMessage implements DDMediaMessage.IMediaObject {
    public String mText;
}
