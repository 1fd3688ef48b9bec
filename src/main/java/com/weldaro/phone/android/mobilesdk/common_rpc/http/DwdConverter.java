/*
 * Converts between Retrofit 1 bodies and Java objects for ApiClient. Responses are read as a JSON
 * envelope. Status 1 means the data field is parsed into the requested type, and any other status
 * throws RpcException. Unreadable or malformed bodies throw RpcException with code 10. For
 * requests, a File becomes a file part and a Map becomes a form-encoded body.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.weldaro.phone.android.mobilesdk.common_rpc.RpcException;
import com.weldaro.phone.android.mobilesdk.common_util.IOUtil;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit.converter.Converter;
import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class DwdConverter implements Converter {
    @Override
    public Object fromBody(TypedInput body, Type type) {
        MethodBeat.i(32699);
        // Asking for TypedInput returns the raw body unread, so a service can read the stream
        // itself.
        if (type == TypedInput.class) {
            MethodBeat.o(32699);
            return body;
        }

        try {
            String content = IOUtil.readAll(body.in());

            JSONObject jsonObject = JsonUtils.parseJsonObject(content);

            //解析结果并返回
            Log.d("okHttp", jsonObject.toJSONString());
            // fastjson's getIntValue gives 0 when status is absent, so a body without a status
            // counts as a failure.
            int status = jsonObject.getIntValue("status");
            String msg = jsonObject.getString("msg");
            String extraMsg = jsonObject.getString("extraMsg");
            // On failure, a nonzero errorCode replaces status as the exception code. For example,
            // status 0 with errorCode "1003" throws code 1003, while an errorCode of "0" or a
            // missing errorCode keeps the status value.
            if (status != 1) {
                String errorCodeStr = jsonObject.getString("errorCode");
                if (!TextUtils.isEmpty(errorCodeStr)) {
                    int errorCode = Integer.parseInt(errorCodeStr);
                    if (errorCode != 0) {
                        status = errorCode;
                    }
                }
                RpcException rpcException = new RpcException(status, msg, extraMsg);
                MethodBeat.o(32699);
                throw rpcException;
            }
            // Once status is 1, only the data field is returned, and the status and messages are
            // dropped.
            Object data = JSON.parseObject(jsonObject.getString("data"), type);
            MethodBeat.o(32699);
            return data;
        } catch (JSONException e) {
            RpcException rpcException = new RpcException(10, "数据异常，请重试!");
            MethodBeat.o(32699);
            throw rpcException;
        } catch (IOException e) {
            RpcException rpcException = new RpcException(10, "数据异常，请重试!");
            MethodBeat.o(32699);
            throw rpcException;
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        MethodBeat.i(32700);

        if (object instanceof File) {
            TypedFile typedFile = new TypedFile("*/*", (File) object);
            MethodBeat.o(32700);
            return typedFile;
        }
        // Map values are cast to strings, and each entry becomes one form field in the map's
        // iteration order. Objects that are neither File nor Map give a null body.
        if (object instanceof Map) {
            Map<String, String> data = (Map<String, String>) object;
            if (data != null) {
                FormUrlEncodedTypedOutput typedOutput = new FormUrlEncodedTypedOutput();
                for (String key : data.keySet()) {
                    typedOutput.addField(key, data.get(key));
                }
                MethodBeat.o(32700);
                return typedOutput;
            }
        }
        MethodBeat.o(32700);
        return null;
    }

    /**
     * Wraps a file path as a PNG-typed upload part; nothing checks here that the file exists.
     */
    public static TypedFile toTypedFile(String file) {
        MethodBeat.i(32701);
        TypedFile typedFile = new TypedFile("image/png", new File(file));
        MethodBeat.o(32701);
        return typedFile;
    }

}
