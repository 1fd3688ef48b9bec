/*
 * Uploads a local file to an OSS bucket asynchronously and hands the resulting public URL to a
 * listener on the main thread. Each upload first picks the policy endpoint and bucket for its app
 * type. It then builds a credential provider that, when the OSS SDK asks for credentials, posts to
 * the policy endpoint and turns the returned policy into a federation token. The parsed policy is
 * kept in a shared field whose destination is later joined with the object key to form the URL.
 * Raw policy responses are cached per token in shared storage as a fallback when fetching fails,
 * and any upload failure clears that cache.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.weldaro.phone.android.mobilesdk.common_model.BaseUrl;
import com.weldaro.phone.android.mobilesdk.common_model.OssUploadPolicy;
import com.weldaro.phone.android.mobilesdk.common_util.Base64;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.SettingsUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Process-wide singleton; policyUrl and bucketName are static and rewritten by uploads, so every
 * caller shares the most recent endpoint and bucket choice.
 */
public class OssUploadClient {

    /**
     * Created lazily by getInstance.
     */
    private static OssUploadClient instance;
    //私有oss上传
    private static String policyUrl = "https://token.internal.example" + "/app/oss/v2/getOssUploadPolicy";
    /**
     * Starts as the production bucket; only updatePolicyUrl for type 2 with a recognised host
     * replaces it, and otherwise it keeps whatever value it last had.
     */
    private static String bucketName = "prodappbucket";
    /**
     * Built on the first upload and reused by later ones until reset clears it.
     */
    private ClientConfiguration clientConfig;
    /**
     * Replaced on each upload so the provider's callback captures that call's type, user and
     * token.
     */
    private OSSFederationCredentialProvider credentialProvider;
    /**
     * Written by fetchFederationToken or getCachedToken; success handlers read its destination, so
     * the URL reflects whichever policy was parsed last, by any upload.
     */
    private OssUploadPolicy uploadPolicy;
    /**
     * Bound to the main looper, so listener callbacks and progress-dialog changes run on the UI
     * thread whatever thread the SDK completes on.
     */
    private Handler mainHandler;
    public static final MediaType jsonMediaType = MediaType
            .parse("application/json; charset=utf-8");

    static {
        // Runs once at class load; updatePolicyUrl overwrites policyUrl on each upload afterwards.
        policyUrl = "https://token.internal.example" + "/app/oss/v2/getOssUploadPolicy";
    }

    /**
     * Private so instances come only from getInstance.
     */
    private OssUploadClient() {
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * The check inside the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static OssUploadClient getInstance() {
        if (instance == null) {
            synchronized (OssUploadClient.class) {
                if (instance == null) {
                    instance = new OssUploadClient();
                }
            }
        }
        return instance;
    }

    /**
     * Passes an empty object key and notice to uploadFile, so the key is always generated by
     * buildObjectKey.
     */
    public void upload(final Context context, final @AppType int type, final String accountId, final String userId, final String token, final String uploadFileStr, final String objectKey, OssUploadListener uploadListener) {
        uploadFile(context, type, accountId, userId, token, uploadFileStr, "", "", uploadListener);
    }


    //不带有上传进度条文件上传
    public void uploadFile(final Context context, final @AppType int type, final String accountId, final String userId, final String token, final String uploadFileStr, final String objectKey, String uploadNotice, final OssUploadListener uploadListener) {
        // Must run before the request is built, because the PutObjectRequest takes bucketName and
        // the token fetch uses policyUrl.
        updatePolicyUrl(type);
        credentialProvider = null;
        if (credentialProvider == null) {
            // Credentials are fetched lazily: the OSS SDK calls getFederationToken when the put
            // needs them, so the blocking HTTP call runs inside the SDK's request rather than
            // here.
            credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return fetchFederationToken(context, type, userId, token);
                }
            };
        }
        if (clientConfig == null) {
            clientConfig = new ClientConfiguration();
            clientConfig.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
            clientConfig.setSocketTimeout(15 * 1000); // socket超时，默认15秒
            clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
            clientConfig.setMaxErrorRetry(5); // 失败后最大重试次数，默认5次
        }
        // A new OSSClient per upload, using the shared config and the endpoint from settings or
        // its default.
        OSS oss = new OSSClient(context, ossEndpoint(), credentialProvider, clientConfig);
        // Uses the caller's key when non-empty, else a generated one; for example type 2 with
        // userId u7 at millis 123 gives spider/u7/common/123.png.
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, TextUtils.isEmpty(objectKey) ? buildObjectKey(accountId, userId, type) : objectKey, uploadFileStr);
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                handleFailure(request, clientExcepion, serviceException);
            }

            public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadPolicy != null && uploadPolicy.d != null && uploadListener != null) {
                            String pictureUrl = uploadPolicy.d.destination + "/" + request.getObjectKey();
                            if (!pictureUrl.startsWith("http") && !pictureUrl.startsWith("https")) {
                                pictureUrl = "https://" + pictureUrl;
                            }
                            uploadListener.onUploadSuccess(pictureUrl);
                        }
                    }
                });
            }

            // Clears this token's cached policy so the next fetch cannot fall back to it, closes
            // any dialog, notifies the listener and reports the request and both exceptions to the
            // crash reporter.
            public void handleFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty string counts as no cache, since getCachedToken checks
                        // TextUtils.isEmpty.
                        ShareStoreHelper.putString(context, token + "_cache_token", "");
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissProgressDialog();
                        }
                        if (uploadListener != null) {
                            uploadListener.onUploadFailed();
                        }
                        CrashReport.postCatchedException(new Exception("oss.asyncPutObject failed:request:" + JsonUtils.toJson(request) +
                                "\r\n clientException:" + (clientExcepion == null ? "" : clientExcepion.getMessage()) +
                                "\r\n serviceException:" + (serviceException == null ? "" : JsonUtils.toJson(serviceException))));
                    }
                });
            }
        });
    }


    //oss文件上传，可显示进度条
    public void uploadWithProgress(final Context context, final @AppType int type, final String accountId, final String userId, final String token, final String filePath, final String objectKey, final String progressMessage, final boolean showProgress, final OssUploadListener uploadListener) {
        // Same setup as uploadFile, plus an optional progress dialog that both outcomes dismiss.
        updatePolicyUrl(type);
        credentialProvider = null;
        if (credentialProvider == null) {
            credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return fetchFederationToken(context, type, userId, token);
                }
            };
        }
        if (clientConfig == null) {
            clientConfig = new ClientConfiguration();
            clientConfig.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
            clientConfig.setSocketTimeout(15 * 1000); // socket超时，默认15秒
            clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
            clientConfig.setMaxErrorRetry(5); // 失败后最大重试次数，默认5次
        }
        // The dialog appears only when showProgress is set and the context is a BaseActivity; a
        // null or empty message becomes an empty string.
        if (showProgress && context instanceof BaseActivity) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) context).showProgressDialog(TextUtils.isEmpty(progressMessage) ? "" : progressMessage);
                }
            });

        }
        OSS oss = new OSSClient(context, ossEndpoint(), credentialProvider, clientConfig);
        // The object key falls back to buildObjectKey exactly as in uploadFile, here with filePath
        // as the source file.
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, TextUtils.isEmpty(objectKey) ? buildObjectKey(accountId, userId, type) : objectKey, filePath);
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                handleFailure(request, clientExcepion, serviceException);
            }

            public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the policy check, so the dialog closes even when no
                        // success callback is delivered.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissProgressDialog();
                        }
                        if (uploadPolicy != null && uploadPolicy.d != null && uploadListener != null) {
                            String pictureUrl = uploadPolicy.d.destination + "/" + request.getObjectKey();
                            if (!pictureUrl.startsWith("http") && !pictureUrl.startsWith("https")) {
                                pictureUrl = "https://" + pictureUrl;
                            }
                            uploadListener.onUploadSuccess(pictureUrl);
                        }
                    }
                });
            }

            public void handleFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareStoreHelper.putString(context, token + "_cache_token", "");
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissProgressDialog();
                        }
                        if (uploadListener != null) {
                            uploadListener.onUploadFailed();
                        }
                        CrashReport.postCatchedException(new Exception("oss.asyncPutObject failed:request:" + JsonUtils.toJson(request) +
                                "\r\n clientException:" + (clientExcepion == null ? "" : clientExcepion.getMessage()) +
                                "\r\n serviceException:" + (serviceException == null ? "" : JsonUtils.toJson(serviceException))));
                    }
                });
            }
        });
    }

    /**
     * Both methods are invoked through mainHandler, so implementations run on the UI thread.
     */
    public interface OssUploadListener {
        void onUploadSuccess(String pictureUrl);

        void onUploadFailed();
    }

    /**
     * Type 1 with accountId a1 and userId u7 at millis 123 gives flash/a1/common/u7/123.png; any
     * other type keeps the bare millis string with no folder or extension.
     */
    private String buildObjectKey(String accountId, String userId, @AppType int type) {
        String objectKey = String.valueOf(System.currentTimeMillis());
        switch (type) {
            case 1: // flash
                objectKey = String.format("flash/%s/common/%s/%s.png", accountId, userId, System.currentTimeMillis());
                break;
            case 2: // spider
                objectKey = String.format("spider/%s/common/%s.png", userId, System.currentTimeMillis());
                break;
        }
        return objectKey;
    }

    /**
     * Blocking HTTP call made from the credential provider. A successful response with credentials
     * is cached under token plus "_cache_token" and converted to a token. A non-2xx status, a
     * policy without credentials, or an IOException is reported and falls back to the cached
     * policy. A 2xx response with an empty body returns null without trying the cache.
     */
    private OSSFederationToken fetchFederationToken(Context context, final @AppType int type, String userId, String token) {
        OSSFederationToken federationToken = null;
        try {
            OkHttpClient client = new OkHttpClient();
            // The body is a fixed JSON object; only the authorization header varies per user.
            RequestBody body = RequestBody.create(jsonMediaType, " {\"type\": \"file\", \"isPrivate\": false,\"isTemp\": false} ");
            final String authorization = buildAuthorization(type, userId, token);

            Request request = new Request.Builder()
                    .url(policyUrl)
                    .post(body)
                    .addHeader("authorization", authorization)
                    .build();

            Response httpResponse = client.newCall(request).execute();
            if (httpResponse.isSuccessful()) {
                String responseBody = httpResponse.body().string();
                if (!TextUtils.isEmpty(responseBody)) {
                    // Overwrites the shared policy even when it lacks credentials, so a later
                    // success URL would use this response's destination.
                    uploadPolicy = JsonUtils.fromJson(responseBody, OssUploadPolicy.class);

                    if (uploadPolicy != null && uploadPolicy.d != null && uploadPolicy.d.credentials != null) {
                        // Caches the raw body, not the parsed object, so getCachedToken can parse
                        // it the same way.
                        ShareStoreHelper.putString(context, token + "_cache_token", responseBody);
                        federationToken = new OSSFederationToken(uploadPolicy.d.credentials.AccessKeyId, uploadPolicy.d.credentials.AccessKeySecret, uploadPolicy.d.credentials.SecurityToken, uploadPolicy.d.credentials.Expiration);
                    } else {
                        CrashReport.postCatchedException(new Exception("Get Oss token failed->" + "ossUploadPolicy:" + (uploadPolicy == null ? "null" : JsonUtils.toJson(uploadPolicy)) + "\r\nfullPath:" + policyUrl));
                        federationToken = getCachedToken(context, token);
                    }
                }
            } else {

                // Reading the error body can itself throw IOException, which the catch below
                // handles with the same cache fallback.
                CrashReport.postCatchedException(new Exception("response failed:" + httpResponse.body().string() + "\r\nfullPath:" + policyUrl));
                federationToken = getCachedToken(context, token);
            }
        } catch (IOException e) {
            CrashReport.postCatchedException(new Exception("getOSSFederationToken failed-->" + e.getMessage() + "\r\nOssUploadPolicy:" + (uploadPolicy == null ? "null" : JsonUtils.toJson(uploadPolicy)) + "\r\nfullPath:" + policyUrl));
            federationToken = getCachedToken(context, token);
        }


        return federationToken;
    }

    /**
     * Parses the cached response for this token and builds a token from its credentials; an
     * unparsable or incomplete entry is wiped. Any non-empty cache read, usable or not, is
     * reported as a fallback event, and null is returned when nothing usable exists.
     */
    private OSSFederationToken getCachedToken(Context context, String token) {
        OSSFederationToken federationToken = null;
        String cacheResponse = ShareStoreHelper.getString(context, token + "_cache_token");
        if (!TextUtils.isEmpty(cacheResponse)) {
            uploadPolicy = JsonUtils.fromJson(cacheResponse, OssUploadPolicy.class);
            if (uploadPolicy != null && uploadPolicy.d != null && uploadPolicy.d.credentials != null) {
                federationToken = new OSSFederationToken(uploadPolicy.d.credentials.AccessKeyId, uploadPolicy.d.credentials.AccessKeySecret, uploadPolicy.d.credentials.SecurityToken, uploadPolicy.d.credentials.Expiration);
            } else {
                ShareStoreHelper.putString(context, token + "_cache_token", "");
            }
            CrashReport.postCatchedException(new Exception("oss-token获取降级"));
        }
        return federationToken;
    }

    /**
     * Base64 of "token=T&userId=U&userType=N" in the platform default charset, where N is 1 for
     * type 1 and 2 for every other type; token t, user u, type 2 encodes
     * "token=t&userId=u&userType=2".
     */
    private String buildAuthorization(@AppType int type, String userId, String token) {
        return Base64.encode(String.format("token=%s&userId=%s&userType=%s", token, userId, type == 1 ? "1" : "2").getBytes());
    }

    /**
     * Forces the next upload to rebuild the client config; the cached policy, uploadPolicy and the
     * static endpoint and bucket stay as they are.
     */
    public void reset() {
        clientConfig = null;
        credentialProvider = null;
    }

    /**
     * Source-only marker on the int type parameters; it declares no values and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppType {
    }

    /**
     * Reads the "oss_endpoint" setting and uses a fixed regional endpoint when it is empty.
     */
    private static String ossEndpoint() {
        String endpoint = SettingsUtil.getString(DwdApplication.getInstance().getContentResolver(), "oss_endpoint", "url");
        return TextUtils.isEmpty(endpoint) ? "https://oss-cn-hangzhou.aliyuncs.com" : endpoint;
    }

    /**
     * Only type 2 consults configuration. A non-empty "shop_server_url" setting that lacks
     * "comgateway" is matched against known hosts to choose a policy endpoint and bucket;
     * otherwise BaseUrl.IP_SPIDER is matched instead. All other types reset policyUrl to
     * production and leave bucketName untouched.
     */
    private void updatePolicyUrl(int type) {
        if (type == 2) {
            String host = SettingsUtil.getString(DwdApplication.getInstance().getContentResolver(), "shop_server_url", "url");
            if (!TextUtils.isEmpty(host) && !host.contains("comgateway")) {
                // The first match wins, so host order matters; the qa-and-unit check lets hosts
                // containing both words share the first endpoint.
                if (host.contains("http://203.0.113.10:48581") || (host.contains("qa") && host.contains("unit"))) {
                    policyUrl = "http://policy-qa1.internal.example" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                } else if (host.startsWith("http://192.168.11.39")) {
                    policyUrl = "http://policy-qa.internal.example" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                } else if (host.startsWith("http://203.0.113.10:48583")) {
                    policyUrl = "http://policy-qa3.internal.example" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                } else if (host.startsWith("http://203.0.113.10:48582")) {
                    policyUrl = "http://policy-qa2.internal.example" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                } else if (host.startsWith("http://192.168.11.20")) {
                    policyUrl = "http://192.168.11.20:38280" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "devappbucket";
                } else {
                    // Unrecognised hosts serve the policy themselves; stripping trailing slashes
                    // keeps a single slash before the path, so a host ending in two slashes loses
                    // both. bucketName is not changed on this branch.
                    policyUrl = host.replaceAll("/+$", "") + "/app/oss/v2/getOssUploadPolicy";
                }
            } else {
                // Reached when the setting is empty or points at a host containing "comgateway";
                // if no prefix matches, policyUrl and bucketName keep their previous values.
                if (BaseUrl.IP_SPIDER.startsWith("http://203.0.113.10:48581")) {
                    policyUrl = "http://policy-qa1.internal.example" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                } else if (BaseUrl.IP_SPIDER.startsWith("http://192.168.11.39")) {
                    policyUrl = "http://policy-qa.internal.example" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                } else if (BaseUrl.IP_SPIDER.startsWith("http://192.168.11.20")) {
                    policyUrl = "http://192.168.11.20:38280" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "devappbucket";
                } else if (BaseUrl.IP_SPIDER.startsWith("http://policy-qa3.internal.example")) {
                    policyUrl = "http://203.0.113.10:38283" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                } else if (BaseUrl.IP_SPIDER.startsWith("http://203.0.113.10:48582")) {
                    policyUrl = "http://policy-qa2.internal.example" + "/app/oss/v2/getOssUploadPolicy";
                    bucketName = "testappbucket";
                }
            }
        } else {
            // Types other than 2 always use the production policy endpoint.
            policyUrl = "https://token.internal.example" + "/app/oss/v2/getOssUploadPolicy";
        }
    }
}
