/*
 * Declares GET endpoints for the errand backend as a Retrofit interface. Each method returns an
 * unexecuted Call whose relative path is resolved against the base URL of the Retrofit that
 * creates it, and each @Query argument is appended as a query parameter.
 */
package com.selraro.merchant.rpc.api;

import com.selraro.merchant.activity.errand.main.model.data.HistoryAddress;
import com.selraro.merchant.activity.errand.main.model.data.NearRiderResp;
import com.selraro.merchant.activity.errand.main.model.data.OpenCityResp;
import com.selraro.merchant.activity.errand.main.model.data.ProcessOrderListResp;
import com.selraro.merchant.activity.errand.main.model.data.PushCouponResp;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.CouponCountResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RaytheonRpcApi {

    /**
     * Interface fields are implicitly public static final. The paths below spell out v1 themselves
     * instead of referring to this constant.
     */
    static final String apiVersion = "v1";

    @GET("v1/api/common/opencity")
    Call<OpenCityResp> getOpenCity();

    @GET("v1/api/order/list/progress")
    Call<ProcessOrderListResp> getProcessOrderCount(
            @Query("shopId") String shopId,
            @Query("cityId") String cityId
    );

    /**
     * Retrofit writes a double query value through toString, so a price of 10 is sent as
     * price=10.0.
     */
    @GET("v1/api/coupon/rechargeQuantity")
    Call<CouponCountResult> getRechargeCoupon(@Query("userId")String userId, @Query("price")double price);

    @GET("v1/api/coupon/unusedQuantity")
    Call<CommonResult> getErrandCouponCount(@Query("userId")String userId);

    @GET("v1/api/common/address/history")
    Call<HistoryAddress> getHistoryAddress(@Query("userId")String userId);

    /**
     * The int is written as its decimal text, so free=1 is sent for 1.
     */
    @GET("v1/api/coupon/pushCoupon")
    Call<PushCouponResp> pushCoupon(@Query("free") int free);

    @GET("v1/api/common/address/nearest")
    Call<HistoryAddress> getNearestHisAddress(@Query("userId")String userId,
                                              @Query("lat") double lat,
                                              @Query("lng") double lng
    );

    /**
     * All five values are always sent. Retrofit drops a query parameter only when its value is
     * null, which the primitive doubles never are, though a null userId or cityId would be
     * omitted.
     */
    @GET("v1/api/placeorder/riders")
    Call<NearRiderResp> getNearRiders(
            @Query("userId")String userId
            , @Query("cityId")String cityId
            , @Query("lat") double lat
            , @Query("lng")double lng
            , @Query("radius")double radius);
}
