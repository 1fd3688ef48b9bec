/*
 * Decodes Retrofit 2 responses from the server's JSON envelope into the type given at
 * construction. parseResponse reads the whole body as UTF-8 and treats status 1 as success,
 * returning the data field parsed as that type. Any other status throws RpcException built from
 * errorCode, msg and extraMsg. JSON and IO errors become RpcException code 10.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.weldaro.phone.android.mobilesdk.common_rpc.RpcException;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

/**
 * 响应报文转换器
 */
public class FastJsonResponseBodyConverter<T> implements Converter {

    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public Object convert(Object value) throws IOException {
        MethodBeat.i(32721);
        T result = parseResponse((ResponseBody) value);
        MethodBeat.o(32721);
        return result;
    }

    public T parseResponse(ResponseBody response) {
        MethodBeat.i(32720);
        try {
            BufferedSource source = Okio.buffer(response.source());
            // The whole body is buffered into one string before parsing.
            String jsonData = source.readUtf8();
            source.close();

            JSONObject jsonObject = JSON.parseObject(jsonData);

            //解析结果并返回
            Log.d("okHttp", jsonObject.toJSONString());
            // A missing status reads as 0 and is handled as a failure.
            int status = jsonObject.getIntValue("status");
            if (status != 1) {
                //返回值非1 需要读取 errorCode
                String errorCodeStr = jsonObject.getString("errorCode");
                // Unlike DwdConverter, the exception code here is errorCode alone and never
                // status, so a missing or empty errorCode gives code 0.
                int errorCode = 0;
                if (!TextUtils.isEmpty(errorCodeStr)) {
                    errorCode = Integer.parseInt(errorCodeStr);
                }
                String msg = jsonObject.getString("msg");
                String extraMsg = jsonObject.getString("extraMsg");
                RpcException rpcException = new RpcException(errorCode, msg, extraMsg);
                MethodBeat.o(32720);
                throw rpcException;
            }

            //成功情况下，把 data 解析返回
            T result = JSON.parseObject(jsonObject.getString("data"), type);
            MethodBeat.o(32720);
            return result;
        } catch (JSONException e) {
            RpcException rpcException = new RpcException(10, "数据异常，请重试!");
            MethodBeat.o(32720);
            throw rpcException;
        } catch (IOException e) {
            RpcException rpcException = new RpcException(10, "数据异常，请重试!");
            MethodBeat.o(32720);
            throw rpcException;
        }
    }
}
