/*
 * Carries Weex HTTP requests over OkHttp and reports progress and results back to the Weex
 * listener. sendRequest signals start and builds a fresh client whose interceptor wraps each
 * response body for download progress. It then turns the WXRequest into an OkHttp request whose
 * body is wrapped for upload progress, and enqueues it. The callback from createCallback turns the
 * outcome into a WXResponse for onHttpFinish. Every listener call is guarded, so a null listener
 * is allowed.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.extend.adapter;

import android.text.TextUtils;

import com.weldaro.phone.android.mobilesdk.common_weex.rpc.http.IncrementaRequestBody;
import com.weldaro.phone.android.mobilesdk.common_weex.rpc.http.IncrementalResponseBody;
import com.weldaro.phone.android.mobilesdk.common_weex.rpc.http.RequestListener;
import com.weldaro.phone.android.mobilesdk.common_weex.rpc.http.ResponseListener;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpAdapter implements IWXHttpAdapter {

    @Override
    public void sendRequest(WXRequest request, final OnHttpListener listener) {
        // MethodBeat.i and MethodBeat.o mark entry and exit for the Matrix tracer; each i is
        // paired with an o before the method returns.
        MethodBeat.i(28456);

        if (listener != null) {
            listener.onHttpStart();
        }

        //上传进度监听
        RequestListener requestListener = new RequestListener() {
            @Override
            public void onProgress(long numBytes, long totalBytes, boolean done) {
                MethodBeat.i(28451);
                if (listener != null) {
                    // Only the byte count so far reaches the listener, narrowed to int; totalBytes
                    // and done are not passed on.
                    listener.onHttpUploadProgress((int) numBytes);
                }
                MethodBeat.o(28451);
            }
        };
        //下载进度监听
        final ResponseListener responseListener = new ResponseListener() {

            @Override
            public void onProgress(long numBytes, long totalBytes, boolean done) {
                MethodBeat.i(28452);
                if (listener != null) {
                    listener.onHttpResponseProgress((int) numBytes);
                }
                MethodBeat.o(28452);
            }
        };

        // A new client comes from newClientBuilder on every call, so an override configures each
        // request. The interceptor swaps the response body for an IncrementalResponseBody tied to
        // responseListener.
        OkHttpClient client = newClientBuilder()
        .addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                MethodBeat.i(28453);
                Response originalResponse = chain.proceed(chain.request());
                Response response = originalResponse.newBuilder()
                        .body(new IncrementalResponseBody(originalResponse.body(),responseListener))
                        .build();
                MethodBeat.o(28453);
                return response;
            }}).build();

        Request req;
        // A null request body becomes the empty string, so the body-carrying branches below always
        // have content to wrap.
        String content = request.body == null ? "" : request.body;
        // GET and POST match case-insensitively. Any other non-empty method, such as PUT, is sent
        // as given with a body, except HEAD, which gets none. A null or empty method falls back to
        // GET.
        if ("GET".equalsIgnoreCase(request.method)) {
            req = new Request.Builder()
                    .headers(buildHeaders(request))
                    .url(request.url)
                    .get()
                    .build();
        } else if ("POST".equalsIgnoreCase(request.method)) {
            // The body is wrapped in IncrementaRequestBody so requestListener receives upload
            // progress.
            req = new Request.Builder()
                    .headers(buildHeaders(request))
                    .url(request.url)
                    .post(new IncrementaRequestBody(RequestBody.create(MediaType.parse(content), content),requestListener))
                    .build();
        } else if (!TextUtils.isEmpty(request.method)) {
            req = new Request.Builder()
                    .headers(buildHeaders(request))
                    .url(request.url)
                    .method(request.method, "HEAD".equalsIgnoreCase(request.method) ? null : new IncrementaRequestBody(RequestBody.create(MediaType.parse(content), content),requestListener))
                    .build();
        } else {
            req = new Request.Builder()
                    .headers(buildHeaders(request))
                    .get()
                    .url(request.url)
                    .build();
        }

        // enqueue returns at once; the outcome arrives later through the callback on an OkHttp
        // dispatcher thread.
        client.newCall(req).enqueue(createCallback(listener));

        MethodBeat.o(28456);
    }


    /** The client builder of each request. */
    protected OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * Each paramMap entry becomes one header through add; a null paramMap yields an empty header
     * set.
     */
    private Headers buildHeaders(WXRequest request) {
        MethodBeat.i(28457);
        Headers.Builder builder = new Headers.Builder();
        if(request.paramMap != null){
            for(String key:request.paramMap.keySet()) {
                builder.add(key, request.paramMap.get(key));
            }
        }
        Headers requestHeaders = builder.build();
        MethodBeat.o(28457);
        return requestHeaders;
    }

    private Callback createCallback(final OnHttpListener listener) {
        MethodBeat.i(28458);
        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                MethodBeat.i(28454);

                // Transport failures, which reach onFailure as an IOException, get -100 as both
                // errorCode and statusCode, outside the HTTP range, plus the exception message.
                if (listener != null) {
                    WXResponse response = new WXResponse();
                    response.errorCode = String.valueOf(-100);//默认错误码
                    response.statusCode = String.valueOf(-100);//默认statusCode
                    response.errorMsg = e.getMessage();
                    listener.onHttpFinish(response);
                }
                MethodBeat.o(28454);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MethodBeat.i(28455);

                if (listener != null) {
                    WXResponse wxResponse = new WXResponse();
                    wxResponse.statusCode = String.valueOf(response.code());
                    //本地按HTTP状态码判断是否成功
                    if(isSuccessStatus(Integer.parseInt(wxResponse.statusCode))) {
                        wxResponse.originalData = response.body().bytes();
                    }else{
                        wxResponse.errorCode = String.valueOf(response.code());
                        wxResponse.errorMsg = response.body().string();
                    }

                    listener.onHttpFinish(wxResponse);
                }
                MethodBeat.o(28455);
            }
        };
        MethodBeat.o(28458);
        return callback;
    }

    /**
     * Accepts any code from 200 through 299 inclusive; 199 and 300 both fail.
     */
    private boolean isSuccessStatus(int statusCode) {
        return statusCode == 200 || (statusCode >= 200 && statusCode <= 299);
    }
}
