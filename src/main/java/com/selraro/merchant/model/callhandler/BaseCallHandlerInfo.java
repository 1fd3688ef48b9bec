/*
 * Holds a named call as four public strings: a name, a JSON text of parameters, and two strings
 * named for success and failure. getParams parses the parameter text into the requested class with
 * fastjson, between MethodBeat trace markers.
 */
package com.selraro.merchant.model.callhandler;

import com.alibaba.fastjson.JSON;
import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.tencent.matrix.trace.core.MethodBeat;

public class BaseCallHandlerInfo implements IKeepBean {
    public String name;
    public String params;
    public String onSuccess;
    public String onFail;

    public <T> T getParams(Class<T> cls) {
        MethodBeat.i(5795);
        T parsed = JSON.parseObject(params, cls);
        MethodBeat.o(5795);
        return parsed;
    }
}
