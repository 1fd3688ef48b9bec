/*
 * Opens the full-screen code scanner activity for a page request and reports the outcome to the
 * request's JavaScript callback. funcJson is parsed into the scan interface's shared funcInfo, and
 * the scanner type is chosen from params. The activity result arrives through
 * InlineActivityResult, and every path answers with "success" plus the code, or "cancel".
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.selraro.lib.activitycallback.InlineActivityResult;
import com.selraro.lib.activitycallback.Result;
import com.selraro.lib.activitycallback.callbacks.ActivityResultListener;
import com.selraro.lib.dui.widget.scancode.CodeScannerActivity;

import java.util.HashMap;
import java.util.Map;

class ScanCodeTask implements Runnable {

  String funcJson;

  DUIScanViewInterface scanInterface;

  @Override
  public void run() {
    // The result is stored on the shared interface, and the listener reads funcInfo when the
    // result arrives. A later request therefore replaces the callback name used by an earlier one
    // still pending.
    scanInterface.funcInfo = scanInterface.parseFuncInfo(funcJson);
    // Missing or empty params end the request without any answer to the page.
    if (scanInterface.funcInfo.params == null || scanInterface.funcInfo.params.isEmpty()) {
      return;
    }

    int type;
    // String.valueOf turns a missing type into "null". So {"type":"BR"} gives type 1, while "QR"
    // or no type gives 2.
    if ("BR".equals(String.valueOf(scanInterface.funcInfo.params.get("type")))) {
      type = 1;
    } else {
      type = 2;
    }
    InlineActivityResult.start((FragmentActivity)scanInterface.activity,
      CodeScannerActivity.createIntent(scanInterface.activity, type),
      new ActivityResultListener() {
        @Override
        public void onSuccess(Result result) {
          // A result with no intent, or with an empty code, is reported as "cancel".
          if (result.getData() != null
            && !TextUtils.isEmpty(result.getData().getStringExtra("extra_code_number"))) {
            Map<String, Object> params = new HashMap(2);
            params.put("result", "success");
            params.put("data", result.getData().getStringExtra("extra_code_number"));
            scanInterface.invokeCallback(scanInterface.activity, scanInterface.webView, params, scanInterface.funcInfo.callback);
          } else {
            Map<String, Object> params = new HashMap(1);
            params.put("result", "cancel");
            scanInterface.invokeCallback(scanInterface.activity, scanInterface.webView, params, scanInterface.funcInfo.callback);
          }
        }

        @Override
        public void onFailure(Result result) {
          // A failed activity result is also reported as "cancel", the same as a user cancel.
          Map<String, Object> params = new HashMap(1);
          params.put("result", "cancel");
          scanInterface.invokeCallback(scanInterface.activity, scanInterface.webView, params, scanInterface.funcInfo.callback);
        }
      });
  }
}
