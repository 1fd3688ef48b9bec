/*
 * Opens native option and time pickers for Weex script and reports the outcome through the
 * JSCallback. Both methods pass the instance context and the raw map straight to DuiPicker. A
 * choice sends back {result: "success", data: ...} and a dismissal sends {result: "cancel"}. Both
 * are converted with fastjson's JSON.toJSON.
 */
package com.selraro.lib.dui.widget.module;

import com.alibaba.fastjson.JSON;
import com.selraro.lib.dui.widget.picker.api.DuiPicker;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;

public class DUIPickViewModule extends WXModule {

    @JSMethod
    public void pick(HashMap<String, Object> map, final JSCallback callback ) {

        MethodBeat.i(50911);
        // The map is not checked or read here, so every picker option is interpreted by DuiPicker.
        DuiPicker.showOptionsPicker(mWXSDKInstance.getContext(), map, new DuiPicker.ResultCallback() {
            @Override
            public void onResult(String result) {
                MethodBeat.i(50907);
                HashMap<String, String> param = new HashMap<>(2);
                param.put("result", "success");
                param.put("data", result);
                // JSON.toJSON turns the map into a fastjson object and passes it as an object, not
                // as a JSON string as DUIScanViewModule does.
                callback.invoke(JSON.toJSON(param));
                MethodBeat.o(50907);
            }

            @Override
            public void onCancel() {
                MethodBeat.i(50908);
                HashMap<String, String> param = new HashMap<>(1);
                param.put("result", "cancel");
                callback.invoke(JSON.toJSON(param));
                MethodBeat.o(50908);
            }
        });
        MethodBeat.o(50911);
    }


    @JSMethod
    public void pickTime(HashMap<String, Object> map, final JSCallback callback ) {
        MethodBeat.i(50912);
        // Same contract as pick. The chosen time arrives from DuiPicker as a string and is
        // forwarded unchanged under "data".
        DuiPicker.showTimePicker(mWXSDKInstance.getContext(), map, new DuiPicker.ResultCallback() {
            @Override
            public void onResult(String time) {
                MethodBeat.i(50909);
                HashMap<String, String> param = new HashMap<>(2);
                param.put("result", "success");
                param.put("data", time);
                callback.invoke(JSON.toJSON(param));
                MethodBeat.o(50909);
            }

            @Override
            public void onCancel() {
                MethodBeat.i(50910);
                HashMap<String, String> param = new HashMap<>(1);
                param.put("result", "cancel");
                callback.invoke(JSON.toJSON(param));
                MethodBeat.o(50910);
            }
        });
        MethodBeat.o(50912);
    }
}
