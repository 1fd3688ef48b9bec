/*
 * Sends text, image and link messages through the DingTalk share SDK. Each public method first
 * calls isAppInstalled, which shows a toast when the app is missing, and returns early in that
 * case. Otherwise it wraps a content object in a DDMediaMessage, puts that in a
 * SendMessageToDD.Req and passes it to the api built in the constructor. Link thumbnails are
 * decoded from a local path, scaled and turned into bytes by toThumbBytes.
 */
package com.weldaro.share.dingtalk.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.weldaro.share.dingtalk.IDingtalkShare;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DingtalkShareImpl implements IDingtalkShare{

    private Context context;
    /**
     * Created once in the constructor; every send and every install check go through it.
     */
    private IDDShareApi api;

    public DingtalkShareImpl(Context context) {
        MethodBeat.i(43441);
        this.context = context;
        this.api = DDShareApiFactory.createDDShareApi(context, "YOUR_DINGTALK_APP_ID", true);
        Log.d("Dingtalk", "pkg name=====>" + context.getPackageName());
        MethodBeat.o(43441);
    }

    @Override
    public void share(String text) {
        MethodBeat.i(43442);
        if (!isAppInstalled()) {
            MethodBeat.o(43442);
            return;
        }

        DDTextMessage textObject = new DDTextMessage();
        textObject.mText = text;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = textObject;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        api.sendReq(req);
        MethodBeat.o(43442);
    }

    @Override
    public void shareImage(String imageFile) {
        MethodBeat.i(43443);
        if (!isAppInstalled()) {
            MethodBeat.o(43443);
            return;
        }

        // The path must name an existing file; otherwise a toast shows the path and nothing is
        // sent.
        if (!new File(imageFile).exists()) {
            Toast.makeText(context, "no pic path = " + imageFile, Toast.LENGTH_LONG).show();
            MethodBeat.o(43443);
            return;
        }

        Bitmap image;
        {
            // decodeFile returns null when the file cannot be decoded as an image, and the share
            // then ends without any message.
            image = BitmapFactory.decodeFile(imageFile);
            if(image == null) {
                MethodBeat.o(43443);
                return;
            }
        }

        DDImageMessage imageObject = new DDImageMessage(image);
        image.recycle();

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageObject;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        api.sendReq(req);
        MethodBeat.o(43443);
    }

    @Override
    public void shareContent(String url, String title, String description, String bmpPath) {
        MethodBeat.i(43444);
        if (!isAppInstalled()) {
            MethodBeat.o(43444);
            return;
        }

        // The link is the media object; title and description sit on the DDMediaMessage around it.
        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        webpageMessage.mUrl = url;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageMessage;
        mediaMessage.mTitle = title;
        mediaMessage.mContent = description;

        // When bmpPath cannot be decoded, decodeFile returns null and the message is sent without
        // thumbnail data.
        Bitmap thumbmap = BitmapFactory.decodeFile(bmpPath);
        if (thumbmap != null) {
            final int THUMB_SIZE = 150;
            // Both sides become 150 px whatever the source's shape, so a 600x400 image is
            // stretched to 150x150.
            Bitmap scaled = Bitmap.createScaledBitmap(thumbmap, THUMB_SIZE, THUMB_SIZE, true);
            // createScaledBitmap may hand back the source itself when no scaling is needed
            if (scaled != thumbmap) {
                thumbmap.recycle();
            }
            thumbmap = scaled;
        }

        if(thumbmap != null) {
            // toThumbBytes recycles the scaled bitmap after encoding, so it must not be used after
            // this line.
            mediaMessage.mThumbData = toThumbBytes(thumbmap, true);
        }

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        api.sendReq(req);
        MethodBeat.o(43444);
    }

    /**
     * Encodes the bitmap as PNG into a byte array and recycles it afterwards when asked; PNG is
     * lossless, so the quality of 100 has no effect.
     */
    private static byte[] toThumbBytes(Bitmap image, boolean recycle){
        MethodBeat.i(43445);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Recycling comes after compress, which still needs the pixels.
        if (recycle) {
            image.recycle();
        }
        byte[] result = stream.toByteArray();
        try{
            stream.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        MethodBeat.o(43445);
        return result;
    }

    /**
     * Returns whether the DingTalk app is installed and shows the install toast itself when it is
     * not, so callers only need to return.
     */
    private boolean isAppInstalled() {
        MethodBeat.i(43446);
        boolean result = api.isDDAppInstalled();
        if (!result) {
            Toast.makeText(context, "分享失败，请安装钉钉后重试", Toast.LENGTH_LONG).show();
        }
        MethodBeat.o(43446);
        return result;
    }
}
