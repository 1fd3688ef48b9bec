/*
 * Bridges Retrofit's byte-array callback to an AsyncHttpResponseHandler. On success it passes the
 * response, status, headers as an array and body; on failure it passes status, headers, message
 * bytes and cause. BytesConverter supplies the raw bodies: it reads the response stream,
 * decompressing gzip when enabled, and turns request objects into JSON strings or file bodies.
 */
package com.selraro.merchant.mockLib.mockhttp;

import com.weldaro.phone.android.mobilesdk.common_util.GZIPUtil;
import com.weldaro.phone.android.mobilesdk.common_util.InputStreamUtils;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.Converter;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class RetrofitCallbackAdapter implements Callback<byte[]> {

    private AsyncHttpResponseHandler asyncHttpResponseHandler;

    public RetrofitCallbackAdapter(AsyncHttpResponseHandler asyncHttpResponseHandler) {
        this.asyncHttpResponseHandler = asyncHttpResponseHandler;
    }

    private static final String Tag = "RetrofitCallbackAdapter";


    @Override
    public void success(byte[] bytes, Response response) {
        Header[] header = null;
        if (asyncHttpResponseHandler != null && response != null) {
            List<Header> headerList = response.getHeaders();
            // The header list is copied into an array of matching size because the handler takes
            // an array.
            header = headerList.toArray(new Header[headerList.size()]);
        }
        try {
            // Any exception thrown by the handler is caught and only its stack trace is printed,
            // so it does not propagate back into the Retrofit callback.
            asyncHttpResponseHandler.handle(response, response.getStatus(), header, bytes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Failures without an HTTP response, such as network errors, are reported with status 0
        // and no headers.
        if (asyncHttpResponseHandler != null && error != null) {

            AsyncHttpResponseHandler asyncHttpResponseHandler = this.asyncHttpResponseHandler;

            Header[] header = null;
            int status = 0;
            if (error.getResponse() != null) {
                List<Header> headerList = error.getResponse().getHeaders();
                header = headerList.toArray(new Header[headerList.size()]);
                status = error.getResponse().getStatus();
            }

            if (error.getMessage() != null) {
                // The message is converted to bytes with the platform default charset. The cause
                // may be null when the error wraps no other throwable.
                asyncHttpResponseHandler.handle(status, header, error.getMessage().getBytes(), error.getCause());
            } else {
                asyncHttpResponseHandler.handle(status, header, "No error message".getBytes(), error.getCause());
            }
        }
    }

    public static class BytesConverter implements Converter {
        /**
         * The flag is static, so setGzip and the boolean constructor change decoding for every
         * BytesConverter, not just one instance.
         */
        private static boolean isGzip = true;

        public static void setGzip(boolean _gzip) {
            isGzip = _gzip;
        }

        public BytesConverter() {

        }

        public BytesConverter(boolean _isGzip) {
            isGzip = _isGzip;
        }


        @Override
        public Object fromBody(TypedInput typedInput, Type type) {
            // A request for the raw TypedInput type skips decoding and returns the input
            // unchanged.
            if (type == TypedInput.class) {
                return typedInput;
            }

            byte[] body = null;
            try {
                if (isGzip) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // With gzip on, the whole stream is decompressed into memory and returned as a
                    // byte array; otherwise the stream is read as is.
                    GZIPUtil.decompress(typedInput.in(), os);
                    body = os.toByteArray();
                    os.flush();
                    os.close();
                    typedInput.in().close();
                } else {
                    body = InputStreamUtils.InputStreamTOByte(typedInput.in());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            return body;
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Files are sent as they are with a wildcard content type; any other object is
            // serialized to a JSON string body.
            if (object instanceof File) {
                return new TypedFile("*/*", (File) object);
            }
            String json = JsonUtils.toJson(object);
            return new TypedString(json);
        }

        public static TypedFile toTypedFile(String path) {
            // Wraps the file at path as a body with a PNG content type, whatever the file holds.
            return new TypedFile("image/png", new File(path));
        }
    }
}
