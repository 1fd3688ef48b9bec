/*
 * Serializes any request value with fastjson into an OkHttp 3 body typed as application/json in
 * UTF-8. convert only casts the value and delegates to toRequestBody, and because the cast to T is
 * erased, any object is accepted.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import com.alibaba.fastjson.JSON;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FastJsonRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE;

    static {
        MethodBeat.i(32719);
        // Parsed once when the class loads and shared by all instances.
        MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        MethodBeat.o(32719);
    }

    @Override
    public Object convert(Object value) throws IOException {
        MethodBeat.i(32718);
        RequestBody requestBody = toRequestBody((T) value);
        MethodBeat.o(32718);
        return requestBody;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        MethodBeat.i(32717);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
        MethodBeat.o(32717);
        return requestBody;
    }

}
