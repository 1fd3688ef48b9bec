/*
 * Creates Retrofit 1 service implementations from one lazily built RestAdapter. The adapter's
 * endpoint is the application URL, its responses are decoded by DwdConverter, and its requests go
 * through EncryptClient over the shared OkHttp client. clearRestAdapter drops the adapter so that
 * the next createService call builds a new one. Loading the class also resolves two shop server
 * URLs from settings, falling back to BaseUrl constants.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.content.Context;
import android.text.TextUtils;

import com.weldaro.phone.android.mobilesdk.common_model.BaseUrl;
import com.weldaro.phone.android.mobilesdk.common_util.SettingsUtil;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit.RestAdapter;

public class ApiClient {
    private static RestAdapter restAdapter;

    private static String shopServerUrl;
    private static String shopH5ServerUrl;

    static {
        MethodBeat.i(32696);
        // Runs once when the class loads, so these two values are fixed at that moment and do not
        // follow later settings changes.
        shopServerUrl = getServerUrl("shop_server_url");
        shopH5ServerUrl = getServerUrl("shop_h5_server_url");
        MethodBeat.o(32696);
    }

    /**
     * Create an implementation of the API endPoints defined by the {@code service} interface.
     */
    public static <T> T createService(Context context, Class<T> service) {
        MethodBeat.i(32693);
        if (restAdapter == null) {
            synchronized (ApiClient.class) {
                if (restAdapter == null) {
                    String url = DwdApplication.getInstance().getUrl();
                    // With no URL set, the method returns null and caches nothing, so callers must
                    // handle null and a later call tries again.
                    if (TextUtils.isEmpty(url)) {
                        MethodBeat.o(32693);
                        return null;
                    }
                    RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(url);
                    builder.setConverter(new DwdConverter());
                    // Every request passes through EncryptClient, which adds login parameters and
                    // a signature before the shared OkHttp client sends it.
                    builder.setClient(new EncryptClient(AndroidOkHttpClient.getClient()));
                    restAdapter = builder .build();
                }
            }
        }

        T api = restAdapter.create(service);
        MethodBeat.o(32693);
        return api;
    }

    public static void clearRestAdapter() {
        // The next createService call rebuilds the adapter with whatever URL the application
        // returns at that time.
        restAdapter = null;
    }

    /**
     * Looks up a named URL in the settings store and, when that value is empty, falls back to a
     * BaseUrl constant chosen by name. An unknown name with nothing stored gives an empty string.
     * For example, "shop_h5_server_url" with nothing stored returns BaseUrl.H5IP.
     */
    private static String getServerUrl(String name) {
        MethodBeat.i(32695);
        String url = SettingsUtil.getString(DwdApplication.getInstance().getContentResolver(), name, "url");

        if (!TextUtils.isEmpty(url)) {
            MethodBeat.o(32695);
            return url;
        }


        if ("shop_server_url".equals(name)) {
            String baseUrl = BaseUrl.IP_SPIDER;
            MethodBeat.o(32695);
            return baseUrl;
        } else if ("shop_h5_server_url".equals(name)) {
            String baseUrl = BaseUrl.H5IP;
            MethodBeat.o(32695);
            return baseUrl;
        } else if ("errand_server_url".equals(name)) {
            String baseUrl = BaseUrl.raytheonH5IP;
            MethodBeat.o(32695);
            return baseUrl;
        } else {
            MethodBeat.o(32695);
            return "";
        }
    }


}
