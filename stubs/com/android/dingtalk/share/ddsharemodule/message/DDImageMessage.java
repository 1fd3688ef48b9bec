// Stand-in for the DingTalk share SDK's message.DDImageMessage: the picture is encoded when the message is made,
// so the bitmap may be recycled afterwards.
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public byte[] mImageData;

    public DDImageMessage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        mImageData = out.toByteArray();
    }
}
