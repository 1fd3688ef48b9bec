/*
 * Parses a JSON call description and shows a two-button alert built from its title, msg, positive,
 * negative and onTouchOutsideCancel params. The tapped button is reported to the page's callback
 * as data "confirm" or "cancel", using the owner's Activity and WebView.
 */
package com.selraro.lib.dui.widget.jsinterface;

import com.alibaba.fastjson.JSONObject;

class ShowConfirmTask implements Runnable {
    String funcJson;
    DUICommonInterface owner;

    @Override
    public void run() {
        try {
            // If parsing or dialog creation fails, the exception is printed and swallowed, so no
            // dialog is shown and no callback is made.
            final FuncInfo funcInfo = owner.parseFuncInfo(funcJson);
            JSONObject paramObject = new JSONObject(funcInfo.params);
            String title = paramObject.getString("title");
            String msg = paramObject.getString("msg");
            String positive = paramObject.getString("positive");
            String negative = paramObject.getString("negative");
            // getBooleanValue gives false for a missing key, so by default an outside tap does not
            // cancel the dialog; missing text params come back as null.
            boolean onTouchOutsideCancel = paramObject.getBooleanValue("onTouchOutsideCancel");
            owner.dialogHelper
                    .showAlertDialogWithOptions(
                            title,
                            msg,
                            positive,
                            (dialog, which) -> {
                                JSONObject result = new JSONObject();
                                result.put("data", "confirm");
                                owner.invokeCallback(owner.activity, owner.webView, result, funcInfo.callback);
                            },
                            negative,
                            (dialog, which) -> {
                                JSONObject result = new JSONObject();
                                result.put("data", "cancel");
                                owner.invokeCallback(owner.activity, owner.webView, result, funcInfo.callback);
                            },
                            onTouchOutsideCancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
