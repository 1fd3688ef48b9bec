/*
 * Builds the Retrofit service for the update check on every call, against the address given at
 * construction, and returns the call unsent for NetClient to run. The form carries city, shop,
 * version, device and user fields, plus a fixed systemCode that callers cannot change.
 */
package com.selraro.merchant.model.biz.update.api;

import com.selraro.merchant.model.base.spec.net.receivepack.CheckUpdateResult;
import com.selraro.merchant.rpc.api.ApiClientV2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's update check on the shop server at the given address.
 */
public class UpdateApi {

    /**
     * Package-private Retrofit interface; ApiClientV2 turns it into a working service.
     */
    interface Service {
        @FormUrlEncoded
        @POST("/apis/common/shop/check-app-update.json")
        Call<CheckUpdateResult> checkAppUpdate(@Field("cityId") String cityId,
                                               @Field("shopId") String shopId,
                                               @Field("version") String version,
                                               @Field("imei") String imei,
                                               @Field("userId") int userId,
                                               @Field("model") String model,
                                               @Field("systemCode") String systemCode);
    }

    private final String baseUrl;

    public UpdateApi(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Null when no server address is known. */
    Call<CheckUpdateResult> checkAppUpdate(String cityId, String shopId, String version, String imei,
                                           int userId, String model) {
        Service service = ApiClientV2.createApi(Service.class, baseUrl);
        // Package-private, so only code in this package, such as UpdateRequest, builds the call. A
        // null service yields a null call, which NetClient reports as a failed check.
        return service == null ? null : service.checkAppUpdate(cityId, shopId, version, imei, userId, model, "spider");
    }
}
