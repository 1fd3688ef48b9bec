/*
 * Turns a picker outcome into a page callback. A selection sends {result: "success", data: <picked
 * string>} and a cancel sends {result: "cancel"}. Both go to funcInfo.callback through the owner's
 * Context and WebView.
 */
package com.selraro.lib.dui.widget.jsinterface;

import com.selraro.lib.dui.widget.picker.api.DuiPicker;

import java.util.HashMap;
import java.util.Map;

class PickerResultHandler implements DuiPicker.ResultCallback{
    DUIPickerViewInterface owner;
    FuncInfo funcInfo;

    @Override
    public void onResult(String result) {
        Map data = new HashMap(2);
        data.put("result", "success");
        data.put("data", result);
        owner.invokeCallback(owner.context, owner.webView, data, funcInfo.callback);
    }

    @Override
    public void onCancel() {
        Map data = new HashMap(1);
        data.put("result", "cancel");
        owner.invokeCallback(owner.context, owner.webView, data, funcInfo.callback);
    }
}
