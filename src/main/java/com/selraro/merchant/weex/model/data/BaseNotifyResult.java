/*
 * Base for notify payloads sent to Weex; getJson turns a subclass's public fields into a fastjson
 * JSONObject.
 */
package com.selraro.merchant.weex.model.data;

import com.alibaba.fastjson.JSONObject;
import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.google.gson.Gson;

/**
 * weex通知消息的封装
 */

public class BaseNotifyResult implements IKeepBean {
    public Object getJson() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), JSONObject.class);
    }
}
