/*
 * Sends text, images and web links to WeChat through its open SDK, using the scene given at
 * construction for every request. Each share method first checks that WeChat is installed and
 * supports at least Build.MIN_SDK_INT. It then wraps a text, image or webpage object in a
 * WXMediaMessage inside a SendMessageToWX.Req with a timestamped transaction id. Images become
 * 150x150 PNG thumbnails in the message. release detaches the API and resets static fields of an
 * SDK class by reflection.
 */
package com.weldaro.share.wechat.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.weldaro.share.wechat.IWechatShare;
import com.tencent.a.a.a.a.g;
import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class WechatShareImpl implements IWechatShare {

    private Context context;

    /**
     * Created and registered in the constructor; every request and availability check goes through
     * it, and release detaches it.
     */
    private IWXAPI api;

    /**
     * Copied into each request's scene field, so one instance always posts to the same
     * destination.
     */
    private int scene;

    public WechatShareImpl(Context context, int scene) {
        MethodBeat.i(43454);
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        this.scene = scene;
        MethodBeat.o(43454);
    }

    @Override
    public void share(String content) {
        MethodBeat.i(43455);
        if (!checkWechatAvailable()) {
            MethodBeat.o(43455);
            return;
        }
        // 初始化一个WXTextObject对象
        WXTextObject textObject = new WXTextObject();
        textObject.text = content;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        // The text doubles as the message description.
        msg.description = content;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        MethodBeat.o(43455);
    }

    @Override
    public void shareImage(String imagePath) {
        MethodBeat.i(43456);
        if (!checkWechatAvailable()) {
            MethodBeat.o(43456);
            return;
        }
        // 图片分享
        if (imagePath == null) {
            MethodBeat.o(43456);
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            Toast.makeText(context, "图片文件不存在 path = " + imagePath, Toast.LENGTH_LONG).show();
            MethodBeat.o(43456);
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            MethodBeat.o(43456);
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        imgObj.imagePath = imagePath;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is forced to exactly 150x150, so a 300x150 image is squashed rather than
        // cropped.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // createScaledBitmap may return the source itself when it is already 150x150
        if (thumbBmp != bitmap) {
            bitmap.recycle();
        }
        // bitmapToBytes recycles the thumbnail, so thumbBmp must not be used after this line.
        msg.thumbData = bitmapToBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        MethodBeat.o(43456);
    }

    @Override
    public void shareContent(String targetUrl, String title, String desc, String icon) {
        MethodBeat.i(43457);
        if (!checkWechatAvailable()) {
            MethodBeat.o(43457);
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = desc;
        Bitmap thumbBmp = null;
        // If the icon cannot be decoded, the link is still sent, only without thumbData.
        Bitmap bmp = BitmapFactory.decodeFile(icon);
        if (bmp != null) {
            thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            // createScaledBitmap may return the source itself when it is already 150x150
            if (thumbBmp != bmp) {
                bmp.recycle();
            }
        }
        if (thumbBmp != null) {
            msg.thumbData = bitmapToBytes(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
        MethodBeat.o(43457);
    }

    private String buildTransaction(final String type) {
        MethodBeat.i(43458);
        // "img" at millisecond 12345 gives "img12345", and a null type gives "12345". Two calls
        // with the same type in one millisecond get the same id.
        String transaction = (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        MethodBeat.o(43458);
        return transaction;
    }

    /**
     * Encodes the bitmap as a full-quality PNG and returns the bytes; with needRecycle true the
     * bitmap is recycled once encoded, so callers must not reuse it.
     */
    private static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        MethodBeat.i(43459);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(43459);
        return result;
    }

    private boolean checkWechatAvailable() {
        MethodBeat.i(43460);
        boolean isInstalled = false;
        // WeChat must be present and report an API level at or above Build.MIN_SDK_INT; otherwise
        // a toast appears and the caller returns.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT) {
            isInstalled = true;
        }
        if (!isInstalled) {
            Toast.makeText(context, "分享失败，请安装微信后重试",
                    Toast.LENGTH_LONG).show();
        }
        MethodBeat.o(43460);
        return isInstalled;
    }

    @Override
    public void release() {
        MethodBeat.i(43461);
        if (api != null) {
            api.detach();
        }
        // Runs even when api is null, so the static reset happens on every release.
        clearStaticCache();
        MethodBeat.o(43461);
    }

    // Clears the SDK's static singleton and its cached map through reflection
    private static void clearStaticCache() {
        MethodBeat.i(43462);
        try {
            // Reads static field V of g; get ignores its argument for a static field.
            Field instanceField = g.class.getDeclaredField("V");
            instanceField.setAccessible(true);
            Object instance = instanceField.get(g.class);
            // U's Map is emptied only when V holds an object; V is set to null either way.
            if (instance != null) {
                g gwInstance = (g) instance;
                Field mapField = g.class.getDeclaredField("U");
                mapField.setAccessible(true);
                Map map = (Map) mapField.get(gwInstance);
                map.clear();
            }
            instanceField.set(g.class, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(43462);
    }
}
