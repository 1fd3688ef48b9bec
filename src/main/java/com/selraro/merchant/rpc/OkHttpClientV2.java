/*
 * Builds and caches two OkHttp clients that attach login and signature data to each outgoing
 * request. The signed client overwrites any cityId query value and computes a sign from the query
 * or body. It then sends shop id, token, city id, sign and app version in User-Agent, repeats them
 * in DAdditional-info, and adds a JWT Authorization header. The reset-net client runs
 * ResetNetInterceptor first; unless the request carries REQUEST_TYPE: NORMAL, it appends
 * loginStatus, token and a sign to the query or form body. Both clients use 12-second timeouts,
 * the platform default trust manager and a network monitor interceptor. Login status and city
 * choice both follow AccountCookies.isUserTypeOne, and signing reads the token stored under
 * USER_TOKEN.
 */
package com.selraro.merchant.rpc;

import android.text.TextUtils;

import com.selraro.merchant.StethoUtils;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.rpc.intercept.ResetNetInterceptor;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.AndroidOkHttpClient;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.DwdHostnameVerifier;
import com.weldaro.phone.android.mobilesdk.common_rpc.monitor.OkHttp3NetworkMonitorInterceptor;
import com.weldaro.phone.android.mobilesdk.common_util.DigestUtils;
import com.weldaro.phone.android.mobilesdk.common_util.EncryptUtils;
import com.weldaro.phone.android.mobilesdk.common_util.EncrytionKey;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class OkHttpClientV2 {

    /**
     * Cached client for getSignedClient; stays null until the first call builds it.
     */
    private static OkHttpClient authClient;

    /**
     * Cached client for getResetNetClient, built lazily in the same way as authClient.
     */
    private static OkHttpClient resetNetClient;

    public static OkHttpClient getSignedClient() {
        MethodBeat.i(6700);
        if (authClient == null) {
            // Both getters lock on AndroidOkHttpClient.class, so building one client blocks
            // building the other.
            synchronized (AndroidOkHttpClient.class) {
                OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                StethoUtils.initOkHttp3Client(okBuilder);
                // Added before the monitor interceptor, so it runs first and the monitor sees the
                // rewritten, header-bearing request.
                okBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        MethodBeat.i(6696);
                        // The cityId rewrite happens before signing, so the sign covers the value
                        // actually sent.
                        Request signedRequest = appendCityId(chain.request());

                        String sign = computeRequestSign(signedRequest);

                        // One string fills both identity headers. appVersion fills both the
                        // ShopAPP and AppVersion slots, and ApiVersion is fixed at V7. For shop 12
                        // in city 3 it reads like "UserId/12 Token/<token> CityId/3 ShopAPP/<ver>
                        // Sign/<sign> ...".
                        String userAgent = String.format(
                                "UserId/%s Token/%s CityId/%s ShopAPP/%s Sign/%s AppVersion/%s ApiVersion/%s Platform/shopApp",
                                BaseApplication.getInstance().getShopId(),
                                BaseApplication.getInstance().getToken(),
                                getCurrentCityId(),
                                BaseApplication.appVersion,
                                sign,
                                BaseApplication.appVersion,
                                "V7");
                        // header() replaces any existing value under the same name, and method()
                        // carries the original body through unchanged.
                        Response rsp = chain.proceed(signedRequest.newBuilder()
                                .header("User-Agent", userAgent)
                                .header("DAdditional-info", userAgent)
                                .header("Authorization", String.format("JWT %s", BaseApplication.getInstance().getToken()))
                                .method(signedRequest.method(), signedRequest.body())
                                .build());
                        MethodBeat.o(6696);
                        return rsp;
                    }
                });
                okBuilder.connectTimeout(12L, TimeUnit.SECONDS);
                okBuilder.readTimeout(12L, TimeUnit.SECONDS);
                okBuilder.writeTimeout(12L, TimeUnit.SECONDS);
                // init ssl
                try {
                    // If any TLS step throws, the exception is only printed. The client is still
                    // built with OkHttp's default TLS setup and without the monitor interceptor,
                    // because that interceptor is added inside this try.
                    X509TrustManager xtm = systemDefaultTrustManager();
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, new TrustManager[]{xtm},
                            new SecureRandom());

                    SSLSocketFactory sslSocketFactory = sslContext
                            .getSocketFactory();
                    okBuilder.hostnameVerifier(new DwdHostnameVerifier());
                    okBuilder.sslSocketFactory(sslSocketFactory, xtm);
                    okBuilder.addInterceptor(new OkHttp3NetworkMonitorInterceptor());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                authClient = okBuilder.build();
            }
        }
        OkHttpClient okHttpClient = authClient;
        MethodBeat.o(6700);
        return okHttpClient;
    }

    // platform default trust manager, so server certificates are verified
    private static X509TrustManager systemDefaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager");
    }

    private static String getCurrentCityId() {
        MethodBeat.i(6701);
        // The same flag drives getLoginStatus, so login status "1" always pairs with getCityId and
        // "0" with getErrandCityId.
        if (AccountCookies.isUserTypeOne()) {
            String cityId = BaseApplication.getInstance().getCityId();
            MethodBeat.o(6701);
            return cityId;
        } else {
            String cityId = BaseApplication.getInstance().getErrandCityId();
            MethodBeat.o(6701);
            return cityId;
        }
    }

    private static Request appendCityId(Request request) {
        MethodBeat.i(6702);
        // Null requests pass through as null; both interceptors then dereference the result.
        if (request == null) {
            MethodBeat.o(6702);
            return null;
        }
        if (request.url() == null) {
            MethodBeat.o(6702);
            return request;
        }

        // Only an existing cityId parameter is replaced; a URL without one goes out untouched.
        if (request.url().queryParameter("cityId") == null) {
            MethodBeat.o(6702);
            return request;
        }

        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        // setQueryParameter drops every existing cityId and appends one at the end, so
        // "?cityId=0&x=1" with current city 3 becomes "?x=1&cityId=3".
        httpUrlBuilder.setQueryParameter("cityId", getCurrentCityId());
        // Method, body and headers are carried over so only the URL differs.
        Request request1 = request.newBuilder().method(request.method(), request.body()).url(httpUrlBuilder.build())
                .headers(request.headers()).build();
        MethodBeat.o(6702);
        return request1;
    }

    public static OkHttpClient getResetNetClient() {
        MethodBeat.i(6703);
        if (resetNetClient == null) {
            synchronized (AndroidOkHttpClient.class) {
                OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                StethoUtils.initOkHttp3Client(okBuilder);
                // Application interceptors run in the order they are added, so ResetNetInterceptor
                // sees the request before cityId rewriting and signing.
                okBuilder.addInterceptor(new ResetNetInterceptor());
                okBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        MethodBeat.i(6695);
                        Request request = appendCityId(chain.request());

                        // A missing REQUEST_TYPE header also counts as not NORMAL, so unmarked
                        // requests are signed. The header itself is left on the request.
                        if (!TextUtils.equals(request.header("REQUEST_TYPE"), "NORMAL")) {
                            request = signRequest(request);
                        }

                        Response rsp = chain.proceed(request);
                        MethodBeat.o(6695);
                        return rsp;
                    }
                });
                okBuilder.connectTimeout(12L, TimeUnit.SECONDS);
                okBuilder.readTimeout(12L, TimeUnit.SECONDS);
                okBuilder.writeTimeout(12L, TimeUnit.SECONDS);
                // init ssl
                try {
                    X509TrustManager xtm = systemDefaultTrustManager();
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, new TrustManager[]{xtm},
                            new SecureRandom());

                    SSLSocketFactory sslSocketFactory = sslContext
                            .getSocketFactory();
                    okBuilder.hostnameVerifier(new DwdHostnameVerifier());
                    okBuilder.sslSocketFactory(sslSocketFactory, xtm);
                    okBuilder.addInterceptor(new OkHttp3NetworkMonitorInterceptor());
                } catch (Exception e) {
                }
                resetNetClient = okBuilder.build();
            }
        }
        OkHttpClient okHttpClient = resetNetClient;
        MethodBeat.o(6703);
        return okHttpClient;
    }

    /**
     * For GET or a request without a body, login params and the sign go into the query. For other
     * methods the body is read as text. Only a FormBody is rebuilt with loginStatus, token and sign
     * appended; any other body goes out unchanged.
     */
    private static Request signRequest(Request request) throws IOException {
        MethodBeat.i(6704);
        String method = request.method();

        String url = request.url().toString();

        // GET request, or one without a body
        if (TextUtils.equals("GET", method) || request.body() == null) {
            // For query "a=1" with user type one and token t, this gives
            // "a=1&loginStatus=1&token=t". EncryptUtils.appendSign then turns that into the new
            // query string.
            String params = appendLoginParams(extractQuery(url));
            String signParams = EncryptUtils.appendSign(params, OkHttpClientV2.getUserToken());
            // The rebuilt URL is the part before '?' plus the signed params; any original query
            // text is replaced, not merged.
            StringBuffer sb = new StringBuffer(stripQuery(url)).append("?").append(signParams);
            Request cloned = request.newBuilder().url(sb.toString()).build();
            MethodBeat.o(6704);
            return cloned;
        } else { // POST

            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            // The body is serialised once into a buffer to get its text, and the original body
            // object is reused for the rebuilt request.
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            String params = buffer.readString(contentType != null ? contentType.charset(Charset.forName("UTF-8")) : charset);
            Request.Builder newRequestBuilder = request.newBuilder();
            // Non-form bodies, such as JSON, get no login params and no sign here.
            if (request.body() instanceof FormBody) {
                FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) request.body();
                for (int i = 0; i < oldFormBody.size(); ++i) {
                    newFormBodyBuilder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                }

                //add common args
                newFormBodyBuilder.addEncoded("loginStatus", getLoginStatus());
                newFormBodyBuilder.addEncoded("token", OkHttpClientV2.getUserToken());

                // The sign covers the original body text plus loginStatus and token, matching the
                // two fields added above; the sign field itself is excluded.
                String sign = EncryptUtils.computeSign(appendLoginParams(params), OkHttpClientV2.getUserToken());
                newFormBodyBuilder.addEncoded("sign", sign);
                // Keeps the original method, such as POST or PUT, while swapping in the extended
                // form body.
                newRequestBuilder.method(request.method(), newFormBodyBuilder.build());
            }
            Request cloned = newRequestBuilder.build();

            MethodBeat.o(6704);
            return cloned;
        }
    }

    private static String getLoginStatus() {
        MethodBeat.i(6705);
        // Yields "1" when AccountCookies.isUserTypeOne is true, else "0".
        String loginStatus = String.valueOf(AccountCookies.isUserTypeOne() ? 1 : 0);
        MethodBeat.o(6705);
        return loginStatus;
    }

    private static String stripQuery(String url) {

        MethodBeat.i(6706);
        String urlWithoutQuery = "";
        // Returns everything before the first '?'. A URL without '?', or whose part before '?' is
        // empty, is returned whole.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            urlWithoutQuery = url.split("\\?")[0];
        }

        String result = StringUtil.isEmpty(urlWithoutQuery) ? url : urlWithoutQuery;
        MethodBeat.o(6706);
        return result;
    }

    /**
     * GET requests sign only the query string; every other method signs the body text, or "" when
     * there is no body. Unlike signRequest, no loginStatus or token params are added before
     * signing.
     */
    private static String computeRequestSign(Request request) throws IOException {

        MethodBeat.i(6707);
        String method = request.method();

        String url = request.url().toString();

        // GET request
        if (TextUtils.equals("GET", method)) {
            // A GET without a query gives "", which signParams turns into a sign of key plus token
            // only.
            String params = extractQuery(url);
            String result = OkHttpClientV2.signParams(params, OkHttpClientV2.getUserToken());
            MethodBeat.o(6707);
            return result;
        } else { // POST

            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            }
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody != null ? requestBody.contentType() : null;
            // Uses the body's declared charset when it has one, otherwise UTF-8.
            String params = buffer.readString(contentType != null ? contentType.charset(Charset.forName("UTF-8")) : charset);

            String result = OkHttpClientV2.signParams(params, OkHttpClientV2.getUserToken());
            MethodBeat.o(6707);
            return result;
        }

    }

    /**
     * extract query params
     */
    private static String extractQuery(String url) {
        MethodBeat.i(6708);
        String query = "";
        // Returns the text after the first '?' and before any second one, e.g. "h/p?a=1&b=2" gives
        // "a=1&b=2"; no '?' gives "".
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            query = url.split("\\?")[1];
        }
        MethodBeat.o(6708);
        return query;
    }

    /**
     * add common params
     */
    private static String appendLoginParams(String params) {
        MethodBeat.i(6709);
        StringBuilder newParams = new StringBuilder(params);
        // The separator is added only when there are existing params: "" gives
        // "loginStatus=0&token=t" and "a=1" gives "a=1&loginStatus=0&token=t".
        if (!StringUtil.isEmpty(params)) {
            newParams.append("&");
        }
        newParams.append("loginStatus=")
                .append(getLoginStatus())
                .append("&token=")
                .append(OkHttpClientV2.getUserToken());
        String result = newParams.toString();

        MethodBeat.o(6709);
        return result;
    }


    public static String getUserToken() {
        MethodBeat.i(6710);
        // Reads the token from the shared store rather than BaseApplication, so it can differ from
        // the token used in the Authorization header.
        String token = ShareStoreHelper.getString(DwdApplication.getInstance(), "USER_TOKEN");

        // A missing token becomes "", so signing still runs and hashes the key and content alone.
        String result = token == null ? "" : token;
        MethodBeat.o(6710);
        return result;
    }

    /**
     * 参数签名算法
     * step1: 按字典序排序
     * step2: 通过&(下面使用joinWithSeparator实现)拼接参数并URL解码
     * step3: 参数前拼接密钥，参数后拼接token
     * step4: SHA1
     * step5: md5
     */
    public static String signParams(String params, String token) {
        MethodBeat.i(6711);
        String[] paramArr = params.split("&");

        // Sorting compares whole "key=value" strings, so "b=1&a=2" becomes "a=2&b=1".
        Arrays.sort(paramArr);
        String content = joinWithSeparator(paramArr, "&");
        try {
            // Decoding happens after sorting, so order follows the encoded text. If decode throws
            // on a malformed escape, the still-encoded text is hashed.
            content = URLDecoder.decode(content, "UTF-8");
        } catch (Exception e) {
        }

        // Hashes key + content + token with SHA-1, then takes the MD5 hex of that hex string.
        String sign = DigestUtils.md5Hex(
                DigestUtils.sha1Hex(
                        new StringBuffer().append(EncrytionKey.fetchEncrytionKey()).append(content).append(token).toString()
                )
        );
        MethodBeat.o(6711);
        return sign;
    }

    public static String joinWithSeparator(Object[] array, String separate) {
        MethodBeat.i(6712);
        // A null array returns null, a null separator acts as "", and an empty array returns "".
        if (array == null) {
            MethodBeat.o(6712);
            return null;
        }
        if (separate == null) {
            separate = "";
        }
        int arraySize = array.length - 0;
        if (arraySize <= 0) {
            MethodBeat.o(6712);
            return "";
        }
        // Capacity estimate only: it uses the first element's length, or 16 when that element is
        // null.
        int elementSize = (array[0] != null ? array[0].toString().length() : 16);

        StringBuffer buf = new StringBuffer(arraySize * (separate.length() + elementSize));

        for (int i = 0; i < arraySize; i++) {
            if (i > 0) {
                buf.append(separate);
            }
            // Null elements add nothing but still get a separator, so ["a", null, "b"] with "&"
            // gives "a&&b".
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        String result = buf.toString();
        MethodBeat.o(6712);
        return result;
    }

}
