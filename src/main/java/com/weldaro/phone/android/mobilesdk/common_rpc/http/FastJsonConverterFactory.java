/*
 * Plugs fastjson into Retrofit 2. Every response type gets a FastJsonResponseBodyConverter for
 * that type, and every request body gets a FastJsonRequestBodyConverter that writes JSON.
 * Annotations and the Retrofit instance are ignored, so no type is declined, and converter
 * factories registered after this one are not reached for bodies.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        MethodBeat.i(32714);
        FastJsonConverterFactory fastJsonConverterFactory = new FastJsonConverterFactory();
        MethodBeat.o(32714);
        return fastJsonConverterFactory;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        MethodBeat.i(32715);
        FastJsonResponseBodyConverter fastJsonResponseBodyConverter = new FastJsonResponseBodyConverter<>(type);
        MethodBeat.o(32715);
        return fastJsonResponseBodyConverter;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        MethodBeat.i(32716);
        // A new converter is made on each call; it does not use the declared type.
        FastJsonRequestBodyConverter fastJsonRequestBodyConverter = new FastJsonRequestBodyConverter<>();
        MethodBeat.o(32716);
        return fastJsonRequestBodyConverter;
    }
}
