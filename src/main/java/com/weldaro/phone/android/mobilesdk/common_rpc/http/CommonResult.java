/*
 * Holds a generic server reply: a status and errorCode, two message strings and a typed data
 * payload, with a toString that prints every field.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import com.tencent.matrix.trace.core.MethodBeat;

public class CommonResult<T> {

    public int  status;
    public int errorCode;
    public String msg;
    public String errorMsg;
    public T data;

    @Override
    public String toString() {
        MethodBeat.i(32697);
        String text = "CommonResult{status=" + status + ", data=" + data + ", errorCode=" + errorCode + ", errorMsg='" +  errorMsg + '\'' +  ", msg='" +  msg + '\'' + '}';
        MethodBeat.o(32697);
        return text;
    }
}
