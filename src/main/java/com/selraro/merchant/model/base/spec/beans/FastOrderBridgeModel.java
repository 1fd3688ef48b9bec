/*
 * Message passed between a WebView page and native code: the name of a JavaScript method plus a
 * nested Params bag. Params carries size, code, callback strings, request data and an optional
 * image, and places that image through a nested Position.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.util.Map;

public class FastOrderBridgeModel {

    public String name; //  javascript方法
    public Params params; // webview返回给js的参数

    public static class Params {
        public int width;
        public int height;
        public String code;
        public String to; // 返回js字符串
        public String url;  // 发送短信的url
        public String cookie;   // 要保存到cookie中的数据
        /**
         * A raw Map, so the key and value types are not checked at compile time.
         */
        public Map extraHeader; // 请求头
        public boolean show;    // 是否展示图片
        public String data;     // show=true 时展示的图片
        public String onSuccess;    // 点击成功后回调js字符串
        public String onFailed;    // 点击失败后回调js字符串
        public Position position;   //展示位置
    }

    /**
     * Integer top and left offsets used by Params.position.
     */
    public static class Position {
        public int top;
        public int left;
    }
}
