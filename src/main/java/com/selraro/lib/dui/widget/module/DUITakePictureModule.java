/*
 * Exposes picture capture, gallery picking, upload, deletion and preview to Weex JS, handing each
 * job to TakePictureHelper. Capture and pick outcomes come back through MyTakePictureCallback,
 * which wraps the JS callback and sends one JSON object whose "result" field is "success",
 * "cancel" or "error". Upload subscribes to the observable from uploadFiles and reuses that
 * callback's error shape when the observable fails. Delete and preview catch and print any
 * exception from the helper and send nothing back to JS.
 */
package com.selraro.lib.dui.widget.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.lib.dui.widget.takephoto.TakePictureHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class DUITakePictureModule extends WXModule {

    /**
     * 拍照
     */
    @JSMethod(uiThread = true)
    public void takePicture(HashMap<String, Object> params, JSCallback callback) {
        // Acts only when getContext() returns an Activity. Otherwise nothing is opened and JS never gets a
        // reply.
        if(mWXSDKInstance.getContext() instanceof Activity){
            // The cast requires the Activity to also be a FragmentActivity. The helper answers
            // later through MyTakePictureCallback, not through this method's return.
            TakePictureHelper.takePhoto((FragmentActivity) mWXSDKInstance.getContext(), new MyTakePictureCallback(callback));
        }
    }

    /**
     * 选择照片
     */
    @JSMethod(uiThread = true)
    public void selectPicture(HashMap<String, Object> params, JSCallback callback) {
        // Same gate and cast as takePicture, but this opens the image picker. The reply arrives
        // later as a success, cancel or error object.
        if(mWXSDKInstance.getContext() instanceof Activity){
            TakePictureHelper.pickImage((FragmentActivity) mWXSDKInstance.getContext(), new MyTakePictureCallback(callback));
        }
    }

    @JSMethod(uiThread = true)
    @SuppressLint("CheckResult")
    public void uploadPictures(HashMap<String, Object> params, final JSCallback callback) {
        // A successful upload passes the server result to JS. On failure the stack trace is
        // printed and JS receives {"result":"error","errMsg":...}.
        TakePictureHelper.uploadFiles(params)
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // The server's JSONObject goes to JS unchanged, without the result/data
                        // wrapper that onSuccess builds.
                        callback.invoke(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        new MyTakePictureCallback(callback).onError(throwable.getMessage());
                    }
                });
    }

    /**
     * 删除图片
     */
    @JSMethod(uiThread = true)
    public void deletePictures(HashMap<String, Object> params, JSCallback callback) {
        // Failures are only printed, and the JS callback is not invoked on either path.
        try {
            TakePictureHelper.deleteFiles(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览图片
     */
    @JSMethod(uiThread = true)
    public void previewPictures(Map<String, Object> params) {
        try {
            TakePictureHelper.previewPictures(mWXSDKInstance.getContext(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each helper outcome into one JS reply by converting a small map with JSON.toJSON. For
     * example, onCancel yields {"result":"cancel"} and onError yields
     * {"result":"error","errMsg":...}.
     */
    class MyTakePictureCallback implements TakePictureHelper.TakePictureCallback {
        JSCallback callback;

        public MyTakePictureCallback(JSCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Map<String, Object> data) {
            HashMap<String, Object> result = new HashMap<>(2);
            result.put("result", "success");
            result.put("data", data);
            callback.invoke(JSON.toJSON(result));
        }

        @Override
        public void onCancel() {
            HashMap<String, Object> result = new HashMap<>(1);
            result.put("result", "cancel");
            callback.invoke(JSON.toJSON(result));
        }

        @Override
        public void onError(String errMsg) {
            HashMap<String, Object> result = new HashMap<>(2);
            result.put("result", "error");
            result.put("errMsg", errMsg);
            callback.invoke(JSON.toJSON(result));
        }
    }
}
