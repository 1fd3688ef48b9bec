/*
 * Sends images and links to QQ or Qzone through the Tencent SDK, with the target picked at
 * construction: 1 means QQ, any other value Qzone. Images are decoded and re-saved as a PNG in
 * external storage, and the SDK gets that copy's path. An install check runs before any SDK call,
 * and failures show a toast instead of throwing. The listener passed in goes unchanged to each SDK
 * share call, which reports results through it.
 */
package com.weldaro.share.tencent.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.weldaro.share.ShareManager;
import com.weldaro.share.tencent.ITencentShare;
import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TencentShareImpl implements ITencentShare {

    /**
     * Copied from ShareManager.tencent once, so a later change to that static field is not seen
     * here; when it is null, the install check fails and nothing is sent.
     */
    Tencent tencent;
    Activity activity;
    private int target;
    private IUiListener listener;

    public TencentShareImpl(Activity activity, IUiListener listener, int target) {
        this.activity = activity;
        this.listener = listener;
        this.target = target;
        this.tencent = ShareManager.tencent;
    }

    @Override
    public void share(String content) {
        MethodBeat.i(43449);
        // Plain text is never sent; both branches only show a toast.
        if (target == 1) {
            Toast.makeText(activity, "QQ不支持分享纯文本", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "QQ空间不支持分享纯文本", Toast.LENGTH_LONG).show();
        }
        MethodBeat.o(43449);
    }

    @Override
    public void shareImage(String imagePath) {//分享图片
        // Every exit calls MethodBeat.o with the id given to MethodBeat.i, so a new early return
        // needs its own matching call.
        MethodBeat.i(43450);
        // The copy is made before the install check, so an unreadable image is reported even when
        // QQ is absent.
        String path = this.saveBitmapToStorage(imagePath);
        if (path == null) {
            Toast.makeText(activity, "找不到图片", Toast.LENGTH_LONG).show();
            MethodBeat.o(43450);
            return;
        }
        if (!checkQqInstalled()) {
            MethodBeat.o(43450);
            return;
        }
        Bundle params = new Bundle();
        // Only the QQ target sends an image; for Qzone the copied file stays in storage and a
        // toast is shown.
        if (target == 1) {// 分享图片到好友
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", path); // 要分享的本地图片URL
            params.putString("appName", "示例应用");
            params.putInt("cflag", 2);
            if (tencent != null) {
                tencent.shareToQQ(activity, params, listener);
            }
        } else {// 分享图片到QQ空间
            Toast.makeText(activity, "QQ空间不支持分享图片", Toast.LENGTH_LONG).show();
        }
        MethodBeat.o(43450);


    }

    @Override
    public void shareContent(String targetUrl, String title, String desc, String icon) {
        MethodBeat.i(43451);
        if (!checkQqInstalled()) {
            MethodBeat.o(43451);
            return;
        }
        // path is null when icon cannot be decoded or storage is not mounted, and it is passed on
        // as is.
        String path = this.saveBitmapToStorage(icon);
        Bundle params = null;
        if (target == 1) {
            params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", targetUrl);
            params.putString("imageUrl", path);
            params.putString("appName", "示例应用");
            params.putInt("cflag", 2);
            if (tencent != null) {
                tencent.shareToQQ(activity, params, listener);
            }
        } else {
            // Qzone takes images as a string list under the same key, and this branch sets no app
            // name or cflag.
            params = new Bundle();
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(path);
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", targetUrl);
            params.putStringArrayList("imageUrl", imageUrls);
            if (tencent != null) {
                tencent.shareToQzone(activity, params, listener);
            }
        }
        MethodBeat.o(43451);
    }

    /**
     * Re-encodes a decodable image as a PNG under share_photo/share/pic/ in external storage and
     * returns the new absolute path. It returns null if decoding fails, storage is not mounted or
     * writing throws. At millisecond 12345 the file is share12345.png.
     */
    private String saveBitmapToStorage(String path) {
        MethodBeat.i(43452);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            MethodBeat.o(43452);
            return null;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            MethodBeat.o(43452);
            return null;
        }
        String basePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/share_photo/share/pic/";
        File dir = new File(basePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String photoName = "share" + System.currentTimeMillis();
        try {
            File file = new File(basePath + photoName + ".png");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();
            bitmap.recycle();
            MethodBeat.o(43452);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(43452);
        return null;
    }

    private boolean checkQqInstalled() {
        MethodBeat.i(43453);
        // A null tencent counts as not installed, so callers stop and the same toast appears.
        boolean isQQInstalled = tencent == null ? false : tencent.isQQInstalled(activity);
        if (!isQQInstalled) {
            Toast.makeText(activity, "分享失败，请安装QQ后重试",
                    Toast.LENGTH_LONG).show();
            MethodBeat.o(43453);
            return false;
        }
        MethodBeat.o(43453);
        return true;
    }

}
