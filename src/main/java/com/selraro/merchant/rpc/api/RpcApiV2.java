/*
 * Declares the merchant app's HTTP endpoints as a Retrofit service, covering login and sessions,
 * shop details, captchas, order placement and search, coupons, complaints and appeals, payment and
 * recharge, and monitoring. Retrofit turns this interface into a proxy (RpcExcutorV2 gets one
 * through ApiClientV2.createShopApi), and each method returns an unexecuted Call that must be run
 * with execute or enqueue before its body is converted into the declared result type. Paths built
 * from apiVer resolve under the base URL's path, while paths with a leading slash resolve from the
 * host root. Query and form keys come from the annotations, not from the Java parameter names.
 */
package com.selraro.merchant.rpc.api;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.model.base.spec.beans.AppealResult;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptureResult;
import com.selraro.merchant.model.base.spec.net.receivepack.PaymentVerifyCodeResult;
import com.selraro.merchant.model.base.spec.net.receivepack.QueryDistributionChargeResult;
import com.selraro.merchant.model.base.spec.net.receivepack.RequestCreditBankResult;
import com.selraro.merchant.model.base.spec.net.receivepack.RoutesListResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.result.AlipaySignResult;
import com.selraro.merchant.model.result.BDListResult;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.model.result.CallPeopleTaskResult;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.model.result.CityResult;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.model.result.CommonProblemResult;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.ComplainListResult;
import com.selraro.merchant.model.result.CouponCountResult;
import com.selraro.merchant.model.result.CouponListResult;
import com.selraro.merchant.model.result.ExceptionOrderListResult;
import com.selraro.merchant.model.result.ImageCaptchaResult;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.selraro.merchant.model.result.LoginResult1;
import com.selraro.merchant.model.result.LogoutAccountResult;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.model.result.OrderListResult;
import com.selraro.merchant.model.result.PunishListResult;
import com.selraro.merchant.model.result.PushCouponWrapper;
import com.selraro.merchant.model.result.ReachToolResult;
import com.selraro.merchant.model.result.SearchExpressOrderResult;
import com.selraro.merchant.model.result.WechatPayResult;
import com.selraro.merchant.model.result.WechatSignResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * RPC API class
 *
 */
public interface RpcApiV2 {
    String ApiVersion = "V7";
    /**
     * Joined into most paths at compile time with no leading slash, so Retrofit resolves, for
     * example, "v43/shop/detail.json" under the base URL's own path. Changing it moves every such
     * endpoint at once and leaves the slash-prefixed ones untouched.
     */
    String apiVer = "v43";

    /**
     * Retrofit renders the double amount with String.valueOf, so 12.5 is sent as amount=12.5 and
     * 10 as amount=10.0. The primitive couponId is always present, unlike a String argument, which
     * Retrofit drops from the query when it is null.
     */
    @GET(apiVer + "/abcbank/pay-paramstr.json")
    Call<AlipaySignResult> alipaySign(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("amount") double amount, @Query("couponId") int couponId);

    /**
     * The leading slash makes Retrofit resolve this against the host root, bypassing both the base
     * URL's path and apiVer. The same applies to every "/api" and "/apis" endpoint here, and none
     * of them sends cityId or shopId.
     */
    @GET("/api/shop/capacity/list/bubble/click")
    Call<SuccessResult> bubbleClickSubmit();

    /**
     * The Java argument id is sent under the key outTradeNo.
     */
    @GET(apiVer + "/abcbank/cancel-bank-unpay.json")
    Call<CommonResult> cancelBanckPay(@Query("shopId") String shopId, @Query("outTradeNo") String id);

    @POST("/api/shop/capacity/cancel")
    @FormUrlEncoded
    Call<SuccessResult> cancelCallPeopleOrder(@Field("id") int id);

    @GET(apiVer + "/abcbank/cancel-recharging.json")
    Call<CommonResult> cancelRechargingOrder(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("tradeNo") String tradeNo);

    /**
     * The boolean upgrade is written as "true" or "false", and the mobile argument goes out as
     * phoneNumber.
     */
    @GET(apiVer + "/shop/change-login-status.json")
    Call<ChangeLoginResult> changeLoginStatus(@Query("shopId") String shopId, @Query("cityId") String cityId, @Query("upgrade") boolean upgrade, @Query("phoneNumber") String mobile, @Query("appVersion") String appVersion, @Query("source") String source, @Query("deviceId") String deviceId);

    @GET(apiVer + "/common/check-pay-result.json")
    Call<WechatPayResult> checkWechatPay(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("tradeNo") String tradeNo);

    /**
     * orderType is a single String sent unchanged under orderTypeList, because Retrofit does no
     * list joining for a String.
     */
    @GET(apiVer + "/order/mix-search-all.json")
    Call<SearchExpressOrderResult> expressMixSearch(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("orderTypeList") String orderType, @Query("timeRangeType") int timeRange, @Query("searchStr") String searchStr);

    /**
     * The int batchWork goes out as isBatchWorkorder.
     */
    @GET(apiVer + "/common/get-workorder-detail.json")
    Call<AppealResult> getAppealDetail(@Query("shopId") String shopId, @Query("cityId") String cityId, @Query("workorderId") String workId, @Query("isBatchWorkorder") int batchWork);

    @GET(apiVer + "/common/punish-list.json")
    Call<PunishListResult> getAppealList(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("page") int page);

    /**
     * Coordinates here are Strings passed through as given, whereas getDistributionCharge, monitor
     * and placeOrder take int coordinates. branchType is an int here but a String in
     * modifyShopOrPhone and submitshopInfo.
     */
    @POST(apiVer + "/common/get-bd-list.json")
    @FormUrlEncoded
    Call<BDListResult> getBDList(@Field("cityId") String cityId, @Field("shopId") String shopId, @Field("lat") String lat, @Field("lng") String lng, @Field("shopType") int shopType, @Field("branchType") int branchType, @Field("bdName") String bdName);

    /**
     * Returns the same Shop type as getShopDetail, but uses a different path and also sends
     * loginPhone.
     */
    @POST(apiVer + "/shop/merchant-detail.json")
    @FormUrlEncoded
    Call<Shop> getBShopDetail(@Field("cityId") String cityId, @Field("shopId") String shopId, @Field("loginPhone") String mobile);

    /**
     * The int bubble argument is sent as bubbleRequire, and both values are always present.
     */
    @GET("/api/shop/capacity/list")
    Call<CallPeopleTaskResult> getCallPeopleList(@Query("type") int type, @Query("bubbleRequire") int bubble);

    /**
     * If captcha or another String argument is null, Retrofit omits that key, while isVoice is
     * always sent as true or false.
     */
    @GET(apiVer + "/common/send-captcha.json")
    Call<CaptureResult> getCaptcha(@Query("cityId") String cityId, @Query("mobile") String mobile, @Query("type") String type, @Query("systemCode") String code, @Query("isVoice") boolean isVoice, @Query("captcha") String captcha);

    /**
     * Annotation order does not matter to Retrofit; the fields still travel form-encoded in the
     * POST body.
     */
    @FormUrlEncoded
    @POST("/apis/common/shop/get-city.json")
    Call<CityResult> getCity(@Field("appVersion") String appVersion, @Field("source") String source, @Field("systemCode") String code, @Field("lat") String lat, @Field("lng") String lng, @Field("adCode") String adCode);

    /**
     * Shares the get-pay-url.json path with getPaymentVerifyCode. The two differ only in which
     * keys they send and in the result class the response is parsed into.
     */
    @GET(apiVer + "/abcbank/get-pay-url.json")
    Call<CommonPaySignResult> getCommonPaySign(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("amount") double amount, @Query("couponId") int couponId, @Query("eventId") long eventId, @Query("giftAmount") double giftAmount, @Query("paymentType") int paymentType, @Query("tradeNo") String tradeNo);

    /**
     * shopId comes before cityId in the argument list here, so swapping the two Strings would
     * still compile but send the values under the wrong keys.
     */
    @GET(apiVer + "/common/question-setting.json")
    Call<CommonProblemResult> getCommonProblemList(@Query("shopId") String shopId, @Query("cityId") String cityId);

    @GET(apiVer + "/common/complaint-detail-list.json")
    Call<ComplainListResult> getComplainDetailList(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("workorderId") String workID);

    /**
     * Reuses ComplainListResult, the same result type as getComplainDetailList. The orderId
     * argument goes out as orderIds.
     */
    @GET(apiVer + "/common/complaint-list.json")
    Call<ComplainListResult> getComplainList(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("workorderType") int workType, @Query("groupId") String groupId, @Query("page") int page, @Query("orderIds") String orderId, @Query("queryType") int queryType);

    /**
     * The Java names extra and recharge map to extraFee and rechargeFee. All five ints are always
     * sent, so zero is transmitted rather than left out.
     */
    @GET(apiVer + "/common/coupon-count.json")
    Call<CouponCountResult> getCouponCount(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("type") int type, @Query("distance") int distance, @Query("fee") int fee, @Query("extraFee") int extra, @Query("rechargeFee") int recharge);

    @GET(apiVer + "/shop/couponList.json")
    Call<CouponListResult> getCouponList(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("type") int type, @Query("page") int page, @Query("queryType") int queryType, @Query("distance") int distance, @Query("fee") int fee, @Query("extraFee") int extra, @Query("rechargeFee") int recharge);

    @GET(apiVer + "/abcbank/getCreditBank.json")
    Call<RequestCreditBankResult> getCreditBank(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("credit") String credit);

    /**
     * The argument order (toLng, toLat, weight, fromLat, fromLng) does not pair the coordinates
     * consistently, so callers must match each position to its key.
     */
    @GET(apiVer + "/order/distribution-charge.json")
    Call<QueryDistributionChargeResult> getDistributionCharge(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("toLng") int toLng, @Query("toLat") int toLat, @Query("weight") int weight, @Query("fromLat") int fromLat, @Query("fromLng") int fromLng);

    @GET(apiVer + "/order/exception-order-list.json")
    Call<ExceptionOrderListResult> getExceptionOrderList(@Query("shopId") String shopId, @Query("cityId") String cityId);

    @GET(apiVer + "/abcbank/kPaymentRequest.json")
    Call<CommonResult> getPaymentRequest(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("tradeNo") String tradeNo, @Query("verifyCode") String verifyCode);

    /**
     * Sends couponId as a String, so a null value is omitted here, whereas the int couponId in
     * getCommonPaySign is always sent.
     */
    @GET(apiVer + "/abcbank/get-pay-url.json")
    Call<PaymentVerifyCodeResult> getPaymentVerifyCode(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("credit") String credit, @Query("name") String name, @Query("idNo") String idNo, @Query("mobile") String mobile, @Query("amount") double amount, @Query("notifyUrl") String notifyUrl, @Query("couponId") String id, @Query("eventId") long eventId, @Query("giftAmount") double giftAmount, @Query("paymentType") int paymentType, @Query("tradeNo") String tradeNo);

    /**
     * amount is an int here, so 10 is sent as "10", while the double amounts in the other payment
     * calls produce "10.0".
     */
    @GET(apiVer + "/abcbank/resendPaymentVerifyCode.json")
    Call<CommonResult> getPaymentVerifyCodeAgain(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("tradeNo") String tradeNo, @Query("amount") int amount);

    /**
     * The int type argument is sent as locationPage.
     */
    @GET(apiVer + "/common/banner.json")
    Call<ReachToolResult> getReachAdsInfo(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("locationPage") int type);

    @GET(apiVer + "/abcbank/recharging-order.json")
    Call<RechargingData> getRechargingOrder(@Query("cityId") String cityId, @Query("shopId") String shopId);

    @GET("/api/external/routes/list")
    Call<RoutesListResult> getRoutesList(@Query("cityId") String cityId, @Query("type") String type, @Query("version") String version, @Query("urlVersion") String urlVersion);

    @FormUrlEncoded
    @POST(apiVer + "/shop/detail.json")
    Call<Shop> getShopDetail(@Field("cityId") String cityId, @Field("shopId") String shopId);

    /**
     * All thirteen values go into the query string. Null Strings are dropped, and the primitive
     * loginLimit is always present.
     */
    @GET(apiVer + "/common/login.json")
    Call<LoginResult1> login(@Query("appVersion") String appVersion, @Query("source") String source, @Query("systemCode") String systemCode, @Query("deviceId") String deviceId, @Query("cid") String cid, @Query("phoneVersion") String phoneVersion, @Query("channelId") String channelId, @Query("cityId") String cityId, @Query("shopId") String shopId, @Query("phoneNumber") String phoneNumber, @Query("captcha") String captcha, @Query("password") String password, @Query("loginLimit") int loginLimit);

    /**
     * Sends the same app and device fields as login, plus cityId, shopId and phoneNumber, but
     * form-encoded in a POST body and without a captcha or password.
     */
    @POST(apiVer + "/shop/shop-info.json")
    @FormUrlEncoded
    Call<LoginInfoResult> loginInfo(@Field("appVersion") String appVersion, @Field("source") String source, @Field("systemCode") String systemCode, @Field("deviceId") String deviceId, @Field("cid") String cid, @Field("phoneVersion") String phoneVersion, @Field("channelId") String channelId, @Field("cityId") String cityId, @Field("shopId") String shopId, @Field("phoneNumber") String phoneNumber);

    /**
     * The Java names deviceId and code go out as deviceIdentifier and clientSource.
     */
    @GET(apiVer + "/common/exit.json")
    Call<CommonResult> logout(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("deviceIdentifier") String deviceId, @Query("cid") String cid, @Query("clientSource") String code);

    @GET(apiVer + "/shop/mark-month-settle-pushed.json")
    Call<CommonResult> markMonthSettleOperate(@Query("shopId") String shopId);

    /**
     * The cardNumber argument is sent as identityCard.
     */
    @GET(apiVer + "/shop/switch-login-mobile.json")
    Call<CommonResult> modifyAccount(@Query("shopId") String shopId, @Query("cityId") String cityId, @Query("realName") String realName, @Query("identityCard") String cardNumber, @Query("oldMobile") String oldMobile, @Query("newMobile") String newMobile, @Query("captcha") String captcha);

    /**
     * branchType is a String here, unlike the int branchType in getBDList.
     */
    @FormUrlEncoded
    @POST(apiVer + "/shop/changeShopInfo.json")
    Call<SuccessResult> modifyShopOrPhone(@Field("cityId") String cityId, @Field("shopId") String shopId, @Field("shopName") String shopName, @Field("phone") String phone, @Field("branchType") String branchType);

    @GET(apiVer + "/common/monitor.json")
    Call<MonitorResult> monitor(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("deviceId") String deviceId, @Query("lng") int lng, @Query("lat") int lat, @Query("loginPhone") String loginPhone, @Query("source") String source, @Query("version") String version);

    /**
     * Nine int flags sit next to each other after the ids. Swapping two of them still compiles but
     * reports the wrong setting, because only position ties each argument to its key.
     */
    @GET(apiVer + "/common/monitor-response.json")
    Call<CommonResult> monitorResponse(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("receiveOrderNotify") int receiveOrderNotify, @Query("receiveOrderCancelNotify") int receiveOrderCancelNotify, @Query("receiveOrderTimeOutCancelNotify") int receiveOrderTimeOutNotify, @Query("receiveLevelUpgradeNotify") int receiveLevelNotify, @Query("receiveCouponBagNotify") int receiveCouponNotify, @Query("receiveBannerNotify") int receiveBannerNotify, @Query("receiveReviewPassCouponBagNotify") int receiveReViewCouponNotify, @Query("receiveCouponOverdueRemindNotify") int couponOverdueRemindNotify, @Query("receiveNewMessageNotify") int newMessageNotify);

    /**
     * There are twenty-eight positional parameters, and several Java names differ from their keys:
     * lng and lat go out as customerLng and customerLat, while cusLat and cusLng go out as lat and
     * lng. Most of the ints are adjacent, so the argument order must follow this signature
     * exactly.
     */
    @GET(apiVer + "/order/place.json")
    Call<SuccessResult> placeOrder(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("customerAddress") String customerAddress, @Query("customerLng") int lng, @Query("customerLat") int lat, @Query("lat") int cusLat, @Query("lng") int cusLng, @Query("customerMobile") String customerMob, @Query("price") int price, @Query("fee") int fee, @Query("weight") int weight, @Query("distance") int distance, @Query("orderSource") int orderSource, @Query("serialId") String serialId, @Query("remark") String remark, @Query("tip") int tip, @Query("feeCouponId") int feeCouponId, @Query("tipsCouponId") int tipsCouponId, @Query("repeatJudged") int repeatJudged, @Query("supplemented") int supplemented, @Query("riderId") int riderId, @Query("placeType") int placeType, @Query("serverTime") String serverTime, @Query("externalOrderId") String extraOrderId, @Query("alterJudged") int judged, @Query("turnNum") String turnNum, @Query("isTel") int isTel, @Query("rideDistance") int rideDistance);

    @POST("/api/shop/protocol/update")
    Call<CommonResult> protocolRead();

    @GET(apiVer + "/shop/pushCoupon.json")
    Call<PushCouponWrapper> pushCoupon(@Query("cityId") String cityId, @Query("shopId") String shopId);

    @GET(apiVer + "/shop/balance.json")
    Call<BalanceResult> queryBalance(@Query("cityId") String cityId, @Query("shopId") String shopId);

    @GET(apiVer + "/order/query-order.json")
    Call<OrderListResult> queryOrder(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("orderStatus") int orderStatus);

    /**
     * The amount String goes out as rechargeAmount, and the parsed response is a RechargeItem
     * rather than a result wrapper.
     */
    @GET(apiVer + "/shop/get-recharge-activity.json")
    Call<RechargeItem> queryRechargeAct(@Query("cityId") String cityID, @Query("shopId") String shopId, @Query("rechargeAmount") String amount);

    /**
     * Form-encoded counterpart to getCaptcha's image captcha input; it sends only city, mobile,
     * system code and type.
     */
    @POST(apiVer + "/common/refresh-image-captcha.json")
    @FormUrlEncoded
    Call<ImageCaptchaResult> refreshImageCaptcha(@Field("cityId") String cityId, @Field("mobile") String mobile, @Field("systemCode") String systemCode, @Field("type") String type);

    /**
     * Returns the same CouponListResult as getCouponList, but from a different path and with
     * status and startCount keys.
     */
    @GET(apiVer + "/shop/get-coupon-list.json")
    Call<CouponListResult> showCouponList(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("status") int status, @Query("page") int page, @Query("startCount") int startCount);

    /**
     * Twenty form fields share one positional signature, and it returns the same ChangeLoginResult
     * type as changeLoginStatus. Both booleans are sent as "true" or "false".
     */
    @POST(apiVer + "/shop/verify.json")
    @FormUrlEncoded
    Call<ChangeLoginResult> submitshopInfo(@Field("cityId") String cityId, @Field("shopId") String shopId, @Field("shopName") String shopName, @Field("identifyId") String identifyId, @Field("phone") String phone, @Field("address") String address, @Field("shopOwner") String shopOwner, @Field("lat") String lat, @Field("lng") String lng, @Field("bdCode") String bdCode, @Field("credentialsType") int credentialsType, @Field("zhimaVerified") boolean zhimaVerified, @Field("shopPlatformType") int shopPlatform, @Field("branchType") String branchType, @Field("exSiteCode") String exSiteCode, @Field("identifyFrontImageUrl") String identifyFrontImageUrl, @Field("identifyBackImageUrl") String identifyBackImageUrl, @Field("upgrade") boolean upgrade, @Field("loginPhone") String loginPhone, @Field("auditType") int auditType);

    @GET(apiVer + "/shop/unsubscribe.json")
    Call<LogoutAccountResult> unsubscribeAccount(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("imei") String imei);

    /**
     * photoNames is one String sent under photoList, so several names must already be combined
     * into that single value.
     */
    @POST(apiVer + "/common/update-workorder-detail.json")
    @FormUrlEncoded
    Call<SuccessResult> updateAppealDetail(@Field("shopId") String shopId, @Field("cityId") String cityId, @Field("workorderId") String workId, @Field("photoList") String photoNames);

    /**
     * Takes the same four arguments as alipaySign but a different path and result type.
     */
    @GET(apiVer + "/abcbank/weixin-pay-paramstr.json")
    Call<WechatSignResult> wechatSign(@Query("cityId") String cityId, @Query("shopId") String shopId, @Query("amount") double amount, @Query("couponId") int couponId);
}
