/*
 * RxJava consumer that casts an upload result to a fastjson JSONObject and passes it unchanged as
 * the argument of the request's callback. JSONObject implements Map<String, Object>, so
 * invokeCallback accepts it directly.
 */
package com.selraro.lib.dui.widget.jsinterface;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Consumer;

class UploadResultConsumer implements Consumer {

  FuncInfo funcInfo;

  DUITakePictureInterface pictureInterface;

  @Override
  public void accept(Object value) throws Exception {
    handleResult((JSONObject) value);
  }

  public void handleResult(JSONObject value) throws Exception {
    pictureInterface.invokeCallback(pictureInterface.context, pictureInterface.webView, value, funcInfo.callback);
  }
}
