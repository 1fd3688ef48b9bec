/*
 * Lets Weex JavaScript pick a picture, then compresses it, uploads it and returns the uploaded
 * image URL. takeAndEditPicture and selectAndEditPicture store the JS callback in the shared
 * jsCallback field and start SelectPicActivity with cropping on and request code 1006.
 * onActivityResult matches that code and reads the PHOTO_PATH extra. It then shows a progress
 * dialog, compresses the file with Tiny and uploads the output through SpiderOssManager. Once a
 * path is received, every way the work can end hides the dialog and answers through onResponse,
 * with an empty url standing for failure. Because jsCallback is one field, starting a second pick
 * before the first result arrives replaces the earlier callback.
 */
package com.selraro.merchant.weex.extend.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.view.progress.UploadProgressDialog;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.util.HashMap;

public class DPhotoViewModule extends WXModule {
    /**
     * Callback from the latest take or select call; onResponse reads it when the asynchronous work
     * finishes, so it must be set before the activity result comes back.
     */
    public JSCallback jsCallback;
    /**
     * Built anew for each handled result, then dismissed by whichever compression, upload or
     * exception path finishes the work.
     */
    public UploadProgressDialog mUploadProgressDialog;

    @JSMethod(uiThread = true)
    public void takeAndEditPicture(JSCallback jsCallback) {
        MethodBeat.i(58);
        this.jsCallback = jsCallback;
        // The context is cast to Activity when starting, so a non-Activity context throws
        // ClassCastException; request code 1006 must match the check in onActivityResult.
        Intent intent = new Intent(mWXSDKInstance.getContext(), SelectPicActivity.class);
        // The mode value (1 here, 2 in selectAndEditPicture) is the only difference between the
        // two JS methods; both ask for cropping.
        intent.putExtra("select_pic_mode", 1);
        intent.putExtra("SELECT_IS_CROP", true);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 1006);
        MethodBeat.o(58);
    }

    @JSMethod(uiThread = true)
    public void selectAndEditPicture(JSCallback jsCallback) {
        MethodBeat.i(59);
        this.jsCallback = jsCallback;
        Intent intent = new Intent(mWXSDKInstance.getContext(), SelectPicActivity.class);
        intent.putExtra("select_pic_mode", 2);
        intent.putExtra("SELECT_IS_CROP", true);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 1006);
        MethodBeat.o(59);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(60);
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code skip all handling and fall through to the final
        // MethodBeat.o.
        if (requestCode == 1006) {
            // With no result data, or with an empty path below, the method returns without
            // invoking jsCallback, so the JS side gets no reply in these cases. Each early return
            // repeats MethodBeat.o with the same number as the entry call.
            if (data == null) {
                MethodBeat.o(60);
                return;
            }
            String picPath = data.getStringExtra("PHOTO_PATH");
            if (TextUtils.isEmpty(picPath)) {
                MethodBeat.o(60);
                return;
            }
            try {
                mUploadProgressDialog = new UploadProgressDialog(mWXSDKInstance.getContext());
                mUploadProgressDialog.setMessage("识别中");
                mUploadProgressDialog.setImage(2131231399);
                mUploadProgressDialog.showDialog();
                mUploadProgressDialog.setImageMove(true);
                // ARGB_4444 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap
                // memory during compression.
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_4444;
                options.size = 100f;
                // Compression runs asynchronously, so the surrounding try/catch covers only dialog
                // setup and starting the compression; failures inside the callbacks are not caught
                // here.
                Tiny.getInstance().source(picPath).asFile().withOptions(options).compress(new FileWithBitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                        MethodBeat.i(72);
                        // isSuccess is not consulted; an empty output path is the only signal
                        // treated as compression failure.
                        if (TextUtils.isEmpty(outfile)) {
                            mUploadProgressDialog.setImageMove(false);
                            mUploadProgressDialog.dismissDialog();
                            onResponse("");
                            MethodBeat.o(72);
                            return;
                        }
                        SpiderOssManager.getInstance().uploadPictureSimple(mWXSDKInstance.getContext(), 1, "", outfile, new OssUploadClient.OssUploadListener() {
                            @Override
                            public void onUploadSuccess(String downLoadUrl) {
                                MethodBeat.i(48);
                                mUploadProgressDialog.setImageMove(false);
                                mUploadProgressDialog.dismissDialog();
                                onResponse(downLoadUrl);
                                MethodBeat.o(48);
                            }

                            @Override
                            public void onUploadFailed() {
                                MethodBeat.i(49);
                                mUploadProgressDialog.setImageMove(false);
                                mUploadProgressDialog.dismissDialog();
                                onResponse("");
                                MethodBeat.o(49);
                            }
                        });
                        MethodBeat.o(72);
                    }
                });
            } catch (Exception e) {
                mUploadProgressDialog.setImageMove(false);
                mUploadProgressDialog.dismissDialog();
                onResponse("");
                CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));
            }
        }
        MethodBeat.o(60);
    }

    /**
     * Wraps the url in a one-entry map, e.g. {"url": ""} on failure; nothing is sent when no
     * callback has been stored.
     */
    public void onResponse(String url) {
        MethodBeat.i(61);
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("url", url);
        if (jsCallback != null) {
            jsCallback.invoke(map);
        }
        MethodBeat.o(61);
    }
}
