// Stand-in for the DingTalk share SDK's message.DDMediaMessage: what is shared, with its title and thumbnail.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public byte[] mThumbData;

    public interface IMediaObject {
    }
}
