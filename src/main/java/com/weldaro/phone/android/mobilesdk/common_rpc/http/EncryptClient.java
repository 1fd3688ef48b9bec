/*
 * Signs Retrofit 1 requests before the wrapped OkHttp client sends them. encryptRequest appends
 * loginStatus and token parameters, then passes the result with the token to
 * EncryptUtils.appendSign. GET requests and requests without a body have their query string
 * rewritten, and all others have their body replaced. URLs containing "upload-position.json" go
 * out unchanged.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.text.TextUtils;

import com.weldaro.phone.android.mobilesdk.common_util.EncryptUtils;
import com.weldaro.phone.android.mobilesdk.common_util.sp.SharedKv;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

/**
 * 简单加密client, 实现对请求参数的签名
 */
public class EncryptClient extends OkClient {

    public EncryptClient(OkHttpClient client) {
        super(client);
    }

    @Override
    public Response execute(Request request) throws IOException {
        MethodBeat.i(32706);
        // Signing builds a new Request, so the Request passed in is left as it was.
        Response response = super.execute(encryptRequest(request));
        MethodBeat.o(32706);
        return response;
    }

    /**
     * 对请求签名
     */
    private Request encryptRequest(Request request) {
        MethodBeat.i(32707);
        String method = request.getMethod();
        String url = request.getUrl();
        // 排除定位服务的url
        if (url.contains("upload-position.json")) {
            MethodBeat.o(32707);
            return request;
        }


        // GET and requests without a body sign the query string, other methods sign the body. For
        // example, "p?x=1" becomes "p?" plus what appendSign returns for "x=1&loginStatus=2&token=T".
        if (TextUtils.equals("GET", method) || request.getBody() == null) {
            // getQuery returns "" when the URL has no '?', so a bare path is signed as
            // "&loginStatus=2&token=T" with a leading ampersand.
            String query = getQuery(url);
            query = appendLoginParams(query);
            String sign = EncryptUtils.appendSign(query, getToken());
            String path = getPath(url);
            StringBuffer sb = new StringBuffer(path);
            sb.append("?").append(sign);
            // The headers and any body are kept; only the URL changes.
            Request encryptRequest = new Request(request.getMethod(), sb.toString(), request.getHeaders(), request.getBody());
            MethodBeat.o(32707);
            return encryptRequest;
        }

        //获取body的 mimeType
        String mimeType = request.getBody().mimeType();
        String body = requestBodyAsString(request);

        body = appendLoginParams(body);

        body = EncryptUtils.appendSign(body, getToken());
        // The signed string is turned into bytes with the platform default charset.
        TypedByteArray typedByteArray = new TypedByteArray(mimeType, body.getBytes());
        Request encryptRequest = new Request(request.getMethod(), url, request.getHeaders(), typedByteArray);
        MethodBeat.o(32707);
        return encryptRequest;
    }

    /**
     * Returns the body of the given request as a String.
     */
    public String requestBodyAsString(Request request) {
        // Turns any TypedOutput into a TypedByteArray by writing it out, then decodes it with the
        // charset that MimeUtil.parseCharset takes from its MIME type. Returns "" when there is no
        // body or when writing or decoding throws.
        MethodBeat.i(32708);
        String result = "";
        TypedOutput body = request.getBody();
        if (body != null) {

            try {
                if (!(body instanceof TypedByteArray)) {
                    String mimeType = body.mimeType();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    body.writeTo(bytes);
                    body = new TypedByteArray(mimeType, bytes.toByteArray());
                }
                result = new String(((TypedByteArray) body).getBytes(), MimeUtil.parseCharset(body.mimeType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(32708);
        return result;
    }

    /**
     * Takes the text between the first and second '?'. For example, "p?a=1" gives "a=1". Returns
     * "" when the URL is empty or has no '?'.
     */
    public String getQuery(String url) {
        MethodBeat.i(32709);
        String query = "";
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            query = url.split("\\?")[1];
        }
        MethodBeat.o(32709);
        return query;
    }

    /**
     * Returns everything before the first '?', the whole URL when there is no '?', and "" for null
     * or empty input.
     */
    public String getPath(String url) {
        MethodBeat.i(32710);
        String path = TextUtils.isEmpty(url) ? "" : url;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            path = url.split("\\?")[0];
        }
        MethodBeat.o(32710);
        return path;
    }


    /**
     * 追加登录状态和token参数
     */
    private String appendLoginParams(String params) {
        // Always appends, even when the parameters already hold these keys. For example, "x=1"
        // with user type 2 and token T becomes "x=1&loginStatus=2&token=T".
        MethodBeat.i(32711);
        StringBuffer stringBuffer = new StringBuffer(params);
        stringBuffer.append("&loginStatus=")
                    .append(getUserType())
                    .append("&token=")
                    .append(getToken());
        String result = stringBuffer.toString();
        MethodBeat.o(32711);
        return result;
    }


    /**
     * 获取登陆用户类型
     */
    private String getUserType() {
        MethodBeat.i(32712);
        // Defaults to "0" when no user type is stored.
        String userType = String.valueOf(SharedKv.withId("account_cookies").getInt("key_user_type", 0));
        MethodBeat.o(32712);
        return userType;
    }

    /**
     * 获取token
     */
    public String getToken() {
        MethodBeat.i(32713);
        // Read on every call, so a new token applies to the next request without rebuilding the
        // client.
        String token = DwdApplication.getInstance().getToken();
        MethodBeat.o(32713);
        return token;
    }



}
