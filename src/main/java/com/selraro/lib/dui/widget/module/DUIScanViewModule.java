/*
 * Lets Weex script scan a QR code or barcode. scan requests camera permission, then starts
 * CodeScannerActivity for a result and reports the scanned text through the JSCallback. A scan
 * sends {result: "success", data: code}. A non-Activity context, a failed activity result, or a
 * missing or empty code each send {result: "cancel"}. Both results go out as JSON strings, and
 * codeType and cameraPermissionManager are fields shared across calls on the same module.
 */
package com.selraro.lib.dui.widget.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.lib.activitycallback.InlineActivityResult;
import com.selraro.lib.activitycallback.Result;
import com.selraro.lib.activitycallback.callbacks.ActivityResultListener;
import com.selraro.lib.dui.widget.scancode.CodeScannerActivity;
import com.selraro.lib.dui.widget.scancode.manager.CameraPermissionManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;

/**
 * 二维码、条形码拍照模块
 */
public class DUIScanViewModule extends WXModule {
  /**
   * Set on each scan call and read later in onGranted, so a second scan before the grant arrives
   * overwrites it.
   */
  private int codeType;
  private CameraPermissionManager cameraPermissionManager;
  @JSMethod
  public void scan(String configJson, final JSCallback callback) {
    MethodBeat.i(50916);
    if (mWXSDKInstance.getContext() instanceof Activity) {
      final Activity activity = (Activity) mWXSDKInstance.getContext();
      // Defaults to 2, and only type "BR" selects 1. For example {"type":"BR"} gives 1, while
      // {"type":"QR"} or a config without "type" keeps 2.
      codeType = 2;
      JSONObject config = JSON.parseObject(configJson);
      String type = config == null ? null : config.getString("type");
      if ("BR".equals(type)) {
        codeType = 1;
      }
      // Created once, with the first Activity seen, and reused by later scans.
      if (cameraPermissionManager == null) {
        cameraPermissionManager = new CameraPermissionManager(activity);
      }
      cameraPermissionManager.requestPermission(new CameraPermissionManager.GrantedCallback() {
        @Override
        public void onGranted() {
          MethodBeat.i(50915);
          Intent intent = CodeScannerActivity.createIntent(activity, codeType);
          // The cast to FragmentActivity is unchecked, so the host Activity must be a
          // FragmentActivity.
          InlineActivityResult.start((FragmentActivity) activity, intent, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
              MethodBeat.i(50913);
              String code = null;
              Intent intent = result.getData();
              if (intent != null) {
                // The scanner's text is read from the "extra_code_number" extra. A null intent or
                // an empty code is treated as a failure.
                code = intent.getStringExtra("extra_code_number");
              }
              if (intent == null || TextUtils.isEmpty(code)) {
                onFail(callback);
              } else {
                // The outer class must be named because the listener's own onSuccess(Result) hides
                // the outer method of the same name.
                DUIScanViewModule.this.onSuccess(callback, code);
              }
              MethodBeat.o(50913);
            }

            @Override
            public void onFailure(Result result) {
              MethodBeat.i(50914);
              onFail(callback);
              MethodBeat.o(50914);
            }
          });
          MethodBeat.o(50915);
        }
      });

    } else {
      onFail(callback);
    }
    MethodBeat.o(50916);
  }

  private void onSuccess(JSCallback callback, String number) {
    MethodBeat.i(50917);
    HashMap<String, String> param = new HashMap<>(2);
    param.put("result", "success");
    param.put("data", number);
    // toJSONString sends a JSON string, unlike DUIPickViewModule, which passes an object.
    callback.invoke(JSON.toJSONString(param));
    MethodBeat.o(50917);
  }

  private void onFail(JSCallback callback) {
    MethodBeat.i(50918);
    HashMap<String, String> param = new HashMap<>(1);
    param.put("result", "cancel");
    callback.invoke(JSON.toJSONString(param));
    MethodBeat.o(50918);
  }

}
