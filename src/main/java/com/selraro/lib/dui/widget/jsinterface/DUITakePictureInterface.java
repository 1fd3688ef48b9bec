/*
 * Turns photo capture, pick and preview outcomes into calls to the page's JavaScript. Each request
 * gets its own MyTakePictureCallback holding its FuncInfo, so each answer goes to that request's
 * callback name. The shared context and webView are used for delivery.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.content.Context;
import android.webkit.WebView;

import com.selraro.lib.dui.widget.takephoto.TakePictureHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 拍照接口
 */
public class DUITakePictureInterface extends JSModule {

  Context context;

  WebView webView;

  /**
   * This is an inner class, so the tasks create it with pictureInterface.new and it uses the outer
   * context and webView.
   */
  class MyTakePictureCallback implements TakePictureHelper.TakePictureCallback {

    FuncInfo funcInfo;

    public MyTakePictureCallback(FuncInfo funcInfo) {
      this.funcInfo = funcInfo;
    }

    @Override
    public void onSuccess(Map<String, Object> params) {
      Map<String, Object> map = new HashMap(2);
      map.put("result", "success");
      // The helper's map is nested as is, giving {"result":"success","data":{...}}.
      map.put("data", params);
      invokeCallback(context, webView, map, this.funcInfo.callback);
    }

    @Override
    public void onCancel() {
      Map<String, Object> map = new HashMap(1);
      map.put("result", "cancel");
      invokeCallback(context, webView, map, this.funcInfo.callback);
    }

    @Override
    public void onError(String errMsg) {
      Map<String, Object> map = new HashMap(2);
      map.put("result", "error");
      map.put("errMsg", errMsg);
      invokeCallback(context, webView, map, this.funcInfo.callback);
    }
  }

}
