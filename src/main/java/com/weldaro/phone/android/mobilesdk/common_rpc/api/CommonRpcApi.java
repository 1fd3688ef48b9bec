/*
 * Retrofit interface with two asynchronous common endpoints: a GET that requests a captcha for a
 * mobile number and hands back the raw string, and a form-encoded POST that looks up a city as a
 * QueryCityResult.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.api;

import com.weldaro.phone.android.mobilesdk.common_model.QueryCityResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public abstract interface CommonRpcApi
{
  @GET("/apis/common/get-captcha.json")
  public abstract void getCaptcha(@Query("mobile") String mobile, @Query("type") String type, @Query("isVoice") String isVoice, @Query("systemCode") String systemCode, Callback<String> callback);
  
  /**
   * lat and lng are declared as int, so callers must pass coordinates already converted to
   * integers.
   */
  @POST("/apis/common/get-city.json")
  @FormUrlEncoded
  public abstract void getCity(@Field("lat") int lat, @Field("lng") int lng, @Field("systemCode") String systemCode, @Field("mobile") String mobile, @Field("locationType") int locationType, Callback<QueryCityResult> callback);
}
