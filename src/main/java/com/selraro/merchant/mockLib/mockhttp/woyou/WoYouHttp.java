/*
 * Sends signed form requests to the order server through a Retrofit interface that is built once,
 * when the class loads. Each public call wraps its request object in an MD5Req, which supplies the
 * params, isEncrypted, timeStamp, randomNum and sign fields. The HTTP call then runs on a cached
 * thread pool, so every public method returns null at once and any reply is seen only inside the
 * task. getServerTime chains into queryVerificationCode after a successful reply, storing the
 * server time first.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou;

import android.content.Context;
import android.text.TextUtils;

import com.selraro.merchant.mockLib.BaseFastOrderHttp;
import com.selraro.merchant.mockLib.mockhttp.GhostHttp;
import com.selraro.merchant.mockLib.mockhttp.RetrofitCallbackAdapter;
import com.selraro.merchant.mockLib.mockhttp.woyou.encrypt.MD5Req;
import com.selraro.merchant.mockLib.mockhttp.woyou.model.QueryOrderReq;
import com.selraro.merchant.mockLib.mockhttp.woyou.model.QueryOrderRes;
import com.selraro.merchant.mockLib.mockhttp.woyou.model.QueryVerificationCodeReq;
import com.selraro.merchant.mockLib.mockhttp.woyou.model.ServerTimeRes;
import com.selraro.merchant.mockLib.mockhttp.woyou.model.UserLoginReq;
import com.selraro.merchant.mockLib.mockhttp.woyou.model.UserLoginRes;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.squareup.okhttp.OkHttpClient;

import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public class WoYouHttp extends BaseFastOrderHttp implements GhostHttp {
    /**
     * This instance is created eagerly at class load. Its private constructor runs init, which
     * fills the shared woYouApi and this instance's executor.
     */
    private static WoYouHttp instance = new WoYouHttp();
    /**
     * init builds the client and the executor only while this is null, so both are set up together
     * in the one constructor call.
     */
    static UserService woYouApi;
    private RetrofitWrapper retrofitWrapper;
    public static final String PASSWORD = "YOUR_PASSWORD";
    private ExecutorService executorService;

    /**
     * The synchronous methods return the parsed WoYouResult and throw RetrofitError on failure.
     * The overload that takes a RetrofitCallbackAdapter returns void and delivers its reply
     * through that adapter instead.
     */
    public interface UserService {
        @FormUrlEncoded
        @POST("/v2_3userLogin")
        WoYouResult<UserLoginRes> v2_3userLogin(@Field("params") String params, @Field("isEncrypted") String isEncrypted,
                                                @Field("timeStamp") String timeStamp, @Field("randomNum") String randomNum,
                                                @Field("sign") String sign) throws RetrofitError;

        @FormUrlEncoded
        @POST("/v2_4queryOrderList")
        WoYouResult<QueryOrderRes> v2_4queryOrderList(@Field("params") String params, @Field("isEncrypted") String isEncrypted,
                                                      @Field("timeStamp") String timeStamp, @Field("randomNum") String randomNum,
                                                      @Field("sign") String sign) throws RetrofitError;


        /**
         * This is the only call that sends no signing fields.
         */
        @GET("/queryServerTime")
        WoYouResult<ServerTimeRes> queryServerTime() throws RetrofitError;

        @FormUrlEncoded
        @POST("/queryVerificationCode")
        WoYouResult queryVerificationCode(@Field("params") String params, @Field("isEncrypted") String isEncrypted,
                                          @Field("timeStamp") String timeStamp, @Field("randomNum") String randomNum,
                                          @Field("sign") String sign) throws RetrofitError;

        @FormUrlEncoded
        @POST("/queryVerificationCode")
        void queryVerificationCode(@Field("params") String params, @Field("isEncrypted") String isEncrypted,
                                   @Field("timeStamp") String timeStamp, @Field("randomNum") String randomNum,
                                   @Field("sign") String sign, RetrofitCallbackAdapter retrofitCallbackAdapter) throws RetrofitError;
    }

    private WoYouHttp() {
        init();
    }

    private void init() {
        if (woYouApi == null) {
            retrofitWrapper = new RetrofitWrapper();
            woYouApi = retrofitWrapper.getNetService(UserService.class);
            executorService = Executors.newCachedThreadPool();
        }

    }


    public static WoYouHttp getInstance() {
        return instance;
    }

    /**
     * Uses the asynchronous overload from a pool thread, so the reply reaches a fresh
     * WoYouVerificationHandler through the adapter. The println only marks that the call was
     * issued, and the method returns null before any of this runs.
     */
    public WoYouResult queryVerificationCode(final Context context, final QueryVerificationCodeReq req) throws RetrofitError {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                MD5Req<QueryVerificationCodeReq> md5Req = new MD5Req<>(context, req);
                WoYouVerificationHandler woYouVerificationHandler = new WoYouVerificationHandler();
                woYouApi.queryVerificationCode(md5Req.jsonParams, md5Req.isEncrypted, md5Req.timeStamp, md5Req.randomNum, md5Req.sign, new RetrofitCallbackAdapter(woYouVerificationHandler));
                System.out.println("result");
            }
        });

        return null;
    }

    public WoYouResult getServerTime(final Context context) throws RetrofitError {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                MD5Req md5Req = new MD5Req(context);
                WoYouResult<ServerTimeRes> result = woYouApi.queryServerTime();
                System.out.println("result:" + result);
                // The chain continues only when code is 1 and data is present. The server time is
                // written to the store under woyou_server_time before the verification request is
                // started.
                if (result != null && result.data != null && result.code == 1) {
                    ShareStoreHelper.putString(context, "woyou_server_time", String.valueOf(result.data.getsTime()));
                    //queryVerificationCode
                    QueryVerificationCodeReq req = new QueryVerificationCodeReq();
                    req.setbId("0700000000");
                    req.setuCode("cs");
                    // This runs on a pool thread and submits another task to the same executor
                    // instead of doing the request inline.
                    queryVerificationCode(context, req);
                }
            }
        });

        return null;
    }

    /**
     * MD5Req receives a null Context here. The synchronous login reply is not kept, and the caller
     * gets null.
     */
    public WoYouResult<UserLoginRes> login(final UserLoginReq userLoginReq) throws RetrofitError {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                MD5Req<UserLoginReq> md5Req = new MD5Req(null, userLoginReq);
                woYouApi.v2_3userLogin(md5Req.jsonParams, md5Req.isEncrypted, md5Req.timeStamp, md5Req.randomNum, md5Req.sign);
            }
        });

        return null;
    }

    /**
     * Same pattern as login, but with the caller's Context. The order-list reply is not passed
     * back, so the method returns null.
     */
    public WoYouResult<QueryOrderRes> queryOrderList(final Context context, final QueryOrderReq queryOrderReq) throws RetrofitError {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                MD5Req<QueryOrderReq> md5Req = new MD5Req<>(context, queryOrderReq);
                woYouApi.v2_4queryOrderList(md5Req.jsonParams, md5Req.isEncrypted, md5Req.timeStamp, md5Req.randomNum, md5Req.sign);
            }
        });

        return null;
    }


    /**
     * Builds Retrofit services that share one OkHttpClient. Every request carries the header
     * version 1.0, is logged at FULL level and has its body converted by
     * RetrofitCallbackAdapter.BytesConverter.
     */
    public static class RetrofitWrapper {

        private static final String SERVER = "http://orders.example:201";
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("version", "1.0");

            }
        };


        public <T> T getNetService(Class<T> c) {
            // The endpoint is whatever serverUrl returns when given the key woyou_server_url and
            // SERVER.
            return getNetService(c, serverUrl("woyou_server_url", SERVER));
        }

        public <T> T getNetService(Class<T> c, String endPoint) {


            // Each call builds a new RestAdapter, so services share the client and interceptor but
            // not the adapter.
            return new RestAdapter.Builder()
                    .setEndpoint(endPoint)
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setConverter(new RetrofitCallbackAdapter.BytesConverter(false))
                    .setRequestInterceptor(requestInterceptor)
                    .setClient(new OkClient(okHttpClient)).build().create(c);
        }


    }

    /**
     * Draws from SecureRandom until the result is a six-digit string without the digit 4. Because
     * pwd starts empty, the loop always runs at least once.
     */
    public String producePwd() {
        Random random = new SecureRandom();
        String pwd = "";

        // six-digit number that contains no "4"
        while (TextUtils.isEmpty(pwd) || pwd.contains("4")) {
            // nextDouble lies in [0, 1), so the value lies in [100000, 999999]. For example, 0.5
            // gives 550000, which is accepted, while 0.05 gives 145000, which is redrawn because
            // it contains a 4.
            pwd = String.valueOf((int) (random.nextDouble() * (900000) + (100000)));
        }

        return pwd;
    }


}
