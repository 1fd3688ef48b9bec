/*
 * Shared base for the bridge modules. It parses request JSON into FuncInfo and answers by calling
 * a named page function with a JSON argument on the UI thread. invokeCallback builds the script,
 * and evaluateScript runs it with evaluateJavascript on KitKat or later, or with loadUrl on older
 * versions.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.util.Map;

class JSModule {

  private Handler handler;

  JSModule() {
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Returns null for null or empty input, so callers must check the result before reading fields.
   */
  FuncInfo parseFuncInfo(String funcJson) {
    if (TextUtils.isEmpty(funcJson)) {
      return null;
    }

    return JSON.parseObject(funcJson, FuncInfo.class);
  }

  /**
   * A callback "onPic" with {result: cancel} produces javascript:onPic({"result":"cancel"}). An
   * empty callback name drops the result without any call.
   */
  void invokeCallback(final Context context, final WebView webView, final Map<String, Object> params, final String callback) {
    if (TextUtils.isEmpty(callback)) {
      return;
    }

    String jsFunction = "javascript:" + callback + "(" + JSON.toJSONString(params) + ")";

    evaluateScript(context, webView, jsFunction);
  }

  /**
   * The context must be an Activity, because of the cast below. A null context or webView, or an
   * empty script, makes this a no-op.
   */
  private void evaluateScript(Context context, final WebView webView, final String script) {
    if (context == null || webView == null || TextUtils.isEmpty(script)) {
      return;
    }

    ((Activity)context).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          webView.evaluateJavascript(script, null);
        } else {
          // loadUrl decodes percent escapes, so a literal '%' is sent as %25
          webView.loadUrl(script.replace("%", "%25"));
        }
      }
    });
  }
}
