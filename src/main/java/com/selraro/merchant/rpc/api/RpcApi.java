/*
 * Declares the HTTP contract a merchant client uses to reach its backend for order lists and
 * details, rider info, notifications, billing, complaints, account setup and express waybills.
 * Retrofit builds an implementation of this interface, and each method becomes one GET request
 * whose path starts with the shared version prefix and whose arguments go into the query string.
 * The adapter's converter turns the response body into the declared result type. Methods that
 * return a value run synchronously on the calling thread, while void methods with a trailing
 * Callback run asynchronously and report success or failure to that callback. Almost every call
 * carries cityId and shopId to identify the merchant, and nothing here forces any order between
 * calls.
 */
package com.selraro.merchant.rpc.api;

import com.selraro.merchant.model.base.spec.beans.AppealResult;
import com.selraro.merchant.model.base.spec.beans.CheckCaptchaResult;
import com.selraro.merchant.model.base.spec.beans.CustomerMessageResult;
import com.selraro.merchant.model.base.spec.beans.JudgeSupplementResult;
import com.selraro.merchant.model.base.spec.beans.MobilePhoneResult;
import com.selraro.merchant.model.base.spec.beans.MonthlyStatisticsResult;
import com.selraro.merchant.model.base.spec.beans.Order;
import com.selraro.merchant.model.base.spec.beans.SupplementedRiderListResult;
import com.selraro.merchant.model.base.spec.beans.TradeMonthListResult;
import com.selraro.merchant.model.base.spec.beans.WeatherInfo;
import com.selraro.merchant.model.base.spec.net.receivepack.HistoricalAddress;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.result.BDListResult;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.model.result.BranchListResult;
import com.selraro.merchant.model.result.CityListResult;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.ComplainListResult;
import com.selraro.merchant.model.result.CouponCountResult;
import com.selraro.merchant.model.result.DayTradeListResult;
import com.selraro.merchant.model.result.EarlierOrderListResult;
import com.selraro.merchant.model.result.EnableComplaintResult;
import com.selraro.merchant.model.result.ExpressChargeResult;
import com.selraro.merchant.model.result.NotifyListResult;
import com.selraro.merchant.model.result.PrivilegeResult;
import com.selraro.merchant.model.result.PunishListResult;
import com.selraro.merchant.model.result.QueryWaybillResult;
import com.selraro.merchant.model.result.ReachToolResult;
import com.selraro.merchant.model.result.RiderLocationResult;
import com.selraro.merchant.model.result.SdkOpenResult;
import com.selraro.merchant.model.result.SearchExpressComplaintResult;
import com.selraro.merchant.model.result.SearchOrderListResult;
import com.selraro.merchant.model.result.SearchOrderResult;
import com.selraro.merchant.model.result.ShopTypeListResult;
import com.selraro.merchant.model.result.SuperiorMerchantPackageList;
import com.selraro.merchant.model.result.TodayOrderListResult;
import com.selraro.merchant.model.result.TradeDetailResult;
import com.selraro.merchant.model.result.TradeListResult;
import com.selraro.merchant.model.result.WaybillDetailResult;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit 1 lets one interface mix blocking methods with return types and callback-style void
 * methods, so each method's shape decides how it must be called. Go by the annotated path and
 * query keys, not the Java names: searchMonthlyOrder requests order/search-all.json, getRiderLevel
 * requests shop/levels.json, and cancelOrder's parameter remind is sent as sureCancel. The cityId
 * and shopId parameters come in both orders across methods, and both are Strings, so swapping them
 * at a call site still compiles and only the server sees the mix-up. Every request is a GET, so
 * all arguments travel as query parameters, including those of calls that change server state.
 */
public interface RpcApi {

    /**
     * This constant is separate from VERSION and does not appear in any path declared in this
     * interface, so changing it alters none of these requests. Like every interface field, it is
     * implicitly public, static and final.
     */
    public static final String URL_VERSION = "15";
    public static final String VERSION = "v43/";

    //获取首页今日订单列表
    @GET("/" + VERSION + "order/today-list.json")
    TodayOrderListResult getTodayOrderList(@Query("shopId") String shopId,
                                           @Query("cityId") String cityId,
                                           @Query("status") int status,
                                           @Query("page") int page,
                                           @Query("cardType") int cardType);

    //获取首页更早订单列表
    @GET("/" + VERSION + "order/earlier-list.json")
    EarlierOrderListResult getEarlierOrderList(@Query("shopId") String shopId,
                                               @Query("cityId") String cityId,
                                               @Query("timeType") int timeType,
                                               @Query("startDate") String startDate,
                                               @Query("endDate") String endDate,
                                               @Query("page") int page,
                                               @Query("cardType") int cardType);


    //搜索全部订单
    @GET("/" + VERSION + "order/search-all.json")
     SearchOrderListResult searchMonthlyOrder(@Query("shopId") String shopId,
                                                 @Query("cityId") String cityId,
                                                 @Query("page") int page,
                                                 @Query("searchStr") String searchStr);



    //根据上次最后一条记录的id请求下一页消息通知
    @GET("/" + VERSION + "common/notifyList.json")
    void getNotifyList(@Query("cityId") String cityId,
                       @Query("shopId") String shopId,
                       @Query("page") int page,
                       @Query("lastNotifyId")
                       long lastNotifyId,
                       Callback<NotifyListResult> callback);

    //判断当前用户是否开启了补充订单
    @GET("/" + VERSION + "common/judgeSupplemented.json")
    public JudgeSupplementResult JudgeIsSupplementOpened(@Query("shopId") String shopId,
                                                         @Query("cityId") String cityId,
                                                         @Query("riderId") int riderId);

    //获取已经开启了补充订单的骑手列表
    @GET("/" + VERSION + "order/supplemented-rider-list.json")
    public void getSupplementedRiderList(@Query("cityId") String cityId,
                                                @Query("shopId") String shopId,
                                                Callback<SupplementedRiderListResult> callback);

    //搜索可投诉的运单
    @GET("/" + VERSION + "group/search-waybill.json")
     SearchExpressComplaintResult
            searchComplainableOrder(@Query("shopId") String shopId,
                                    @Query("cityId") String cityId,
                                    @Query("page") int page,
                                    @Query("searchStr") String searchStr);

    //消息已阅读
    @GET("/" + VERSION + "common/notifyRead.json")
    void setNotifyRead(@Query("cityId") String cityId,
                       @Query("shopId") String shopId,
                       @Query("notifyId") String notifyId,
                       Callback<CommonResult> callback);

    //批量消息已阅读
    @GET("/" + VERSION + "common/checkNotify.json")
    void checkNotify(@Query("cityId") String cityId,
                     @Query("shopId") String shopId,
                     @Query("notifyIds") String notifyIds,
                     Callback<CommonResult> callback);

    //搜索今日订单
    @GET("/" + VERSION + "order/query-today-order.json")
    void searchOrderList(@Query("cityId") String cityId,
                         @Query("shopId") String shopId,
                         @Query("riderId") String riderId,
                         @Query("searchStr") String searchStr,
                         @Query("page") int page,
                         Callback<SearchOrderResult> callback);

    //获取订单详情
    @GET("/" + VERSION + "order/detail.json")
    void getOrderDetail(@Query("cityId") String cityId,
                        @Query("shopId") String shopId,
                        @Query("orderId") String orderId,
                        @Query("groupId") String groupId,
                        Callback<Order> callback);

    //再次呼叫
    @GET("/" + VERSION + "order/re-place.json")
    void replaceOrder(@Query("cityId") String cityId,
                      @Query("shopId") String shopId,
                      @Query("orderId") String orderId,
                      @Query("groupId") String groupId,
                      Callback<SuccessResult> callback);

    //取消订单
    @GET("/" + VERSION + "order/new-cancel.json")
    void cancelOrder(@Query("cityId") String cityId,
                     @Query("shopId") String shopId,
                     @Query("orderId") String orderId,
                     @Query("groupId") String groupId,
                     @Query("sureCancel") boolean remind,
                     Callback<CommonResult> callback);

    //获取广告信息
    @GET("/" + VERSION + "common/banner.json")
    void getReachAdsInfo(@Query("cityId") String cityId,
                         @Query("shopId") String shopId,
                         @Query("locationPage") int locationPage,
                         Callback<ReachToolResult> callback);

    //获取历史地址列表
    @GET("/" + VERSION + "order/get-address-list.json")
    void getAddressList(@Query("cityId") String cityId,
                        @Query("shopId") String shopId,
                        @Query("mobile") String mobile,
                        @Query("num") int num,
                        Callback<HistoricalAddress> callback);

    //根据手机号获取地址信息
    @GET("/" + VERSION + "order/get-mobile-list.json")
    void getMobileList(@Query("cityId") String cityId,
                       @Query("shopId") String shopId,
                       @Query("mobile") String mobile,
                       Callback<MobilePhoneResult> callback);

    //获取骑手位置
    @GET("/" + VERSION + "order/get-rider-location.json")
    void getRiderLocation(@Query("cityId") String cityId,
                          @Query("shopId") String shopId,
                          @Query("orderId") String orderId,
                          @Query("groupId") String groupId,
                          Callback<RiderLocationResult> callback);

    //申请加入上级商家
    @GET("/" + VERSION + "shop/requestSuperior.json")
    void applySuperiorMerchant(@Query("cityId") String cityId,
                               @Query("shopId") String shopId,
                               @Query("superiorId") int superiorId,
                               Callback<SuccessResult> callback);

    //获取可选择的上级商家列表
    @GET("/" + VERSION + "common/superiorChooseList.json")
    void getSuperiorMerchantPackgeList(@Query("cityId") String cityId,
                                       @Query("shopId") String shopId,
                                       Callback<SuperiorMerchantPackageList> callback);

    //获取商户类型
    @GET("/" + VERSION + "common/get-shop-type.json")
    void getShopType(@Query("cityId") String cityId,
                            @Query("shopId") String shopId,
                            @Query("shopType") int shopType,
                            Callback<BranchListResult> callback);

    //获取商户类型列表
    @GET("/" + VERSION + "common/get-shop-type-list.json")
    void getShopTypeList(@Query("cityId") String cityId,
                            @Query("shopId") String shopId,
                            Callback<ShopTypeListResult> callback);

    //订单的加小费功能
    @GET("/" + VERSION + "order/add-tip.json")
    void addExtraFee(@Query("cityId") String cityId,
                     @Query("shopId") String shopId,
                     @Query("orderId") String orderId,
                     @Query("tip") int tip,
                     @Query("couponId") int couponId,
                     @Query("groupId") String groupId,
                     Callback<SuccessResult> callback);

    //获取账户余额
    @GET("/" + VERSION + "shop/balance.json")
    void queryBalance(@Query("cityId") String cityId,
                      @Query("shopId") String shopId,
                      Callback<BalanceResult> callback);

    //获取账单列表
    @GET("/" + VERSION + "shop/trade-list.json")
    void queryTradeList(@Query("cityId") String cityId,
                        @Query("shopId") String shopId,
                        @Query("page") int page,
                        Callback<TradeListResult> callback);

    //日账单列表
    @GET("/" + VERSION + "shop/trade-day-list.json")
    void getTradeDayList(@Query("shopId") String shopId,
                         @Query("cityId") String cityId,
                         @Query("page") int page,
                         @Query("day") String day,
                         @Query("queryType") int queryType,
                         Callback<DayTradeListResult> callback);

    //获取账单详情
    @GET("/" + VERSION + "shop/get-balance-detail.json")
    void getTradeDetail(@Query("shopId") String shopId,
                        @Query("cityId") String cityId,
                        @Query("balanceId") String balanceId,
                        Callback<TradeDetailResult> callback);

    //设置客户下单消息
    @GET("/" + VERSION + "shop/set-customer-message.json")
    CustomerMessageResult setCustomerMessage(@Query("cityId") String cityId,
                                 @Query("shopId") String shopId,
                                 @Query("open") boolean open);

    //获取商家等级
    @GET("/" + VERSION + "shop/levels.json")
    void  getRiderLevel(@Query("cityId") String cityId,
                        @Query("shopId") String shopId,
                        Callback<PrivilegeResult> callback);

    //月账单统计信息
    @GET("/" + VERSION + "shop/trade-month-info.json")
    void getMonthlyStatisticsInfo(@Query("shopId") String shopId,
                                  @Query("cityId") String cityId,
                                  @Query("month") String month,
                                  Callback<MonthlyStatisticsResult> callback);

    /**
     * This is the paged detail list that goes with getMonthlyStatisticsInfo. Both take the same
     * month string, and this one adds tradeType and page to filter and step through entries. It
     * returns the result directly, so it blocks the calling thread until the response arrives and
     * must not run on Android's main thread. A failure reaches the caller as a thrown
     * RetrofitError rather than through a callback.
     */
    @GET("/" + VERSION + "shop/trade-month-list.json")
    public TradeMonthListResult getMonthlyStatisticsDetail(@Query("shopId") String shopId,
                                                             @Query("cityId") String cityId,
                                                             @Query("month") String month,
                                                             @Query("tradeType") String tradeType,
                                                             @Query("page") int page);

    //查看城市列表
    @GET("/" + VERSION + "common/city-list.json")
    void getCityList(@Query("shopId") String shopId,
                                   @Query("cityId") String cityId,
                                   Callback<CityListResult> callback);
    //查看申诉列表
    @GET("/" + VERSION + "common/punish-list.json")
    void getAppealList(@Query("cityId") String cityId,
                                     @Query("shopId") String shopId,
                                     @Query("page") int page,
                                     Callback<PunishListResult> callback);
    //查看申诉详情
    @GET("/" + VERSION + "common/get-workorder-detail.json")
    void getAppealDetail(@Query("shopId") String shopId,
                                       @Query("cityId") String cityId,
                                       @Query("workorderId") String workorderId,
                                       Callback<AppealResult> callback);

    //获取SDK开关状态
    @GET("/" + VERSION + "common/get-sdk-open.json")
    void getSdkOpen(@Query("cityId") String cityId,
                                   @Query("shopId") String shopId,
                                   Callback<SdkOpenResult> callback);
    //设置登录密码或修改登录密码
    @GET("/" + VERSION + "common/set-password.json")
    void setPassword(@Query("cityId") String cityId,
                       @Query("phoneNumber") String phoneNumber,
                       @Query("password") String password,
                       @Query("type") String type,
                       @Query("certificate") String certificate,
                       Callback<SuccessResult> callback);

    //验证手机验证码
    @GET("/" + VERSION + "common/check-captcha.json")
    void checkVerifyCode(@Query("cityId") String cityId,
                             @Query("mobile") String mobile,
                             @Query("captcha") String captcha,
                             @Query("type") String type,
                             Callback<CheckCaptchaResult> callback);

    //上传设备唯一标识符
    @GET("/" + VERSION + "common/upload-device-serial.json")
    void  uploadDeviceSerial(@Query("shopId") String shopId,
                             @Query("cityId") String cityId,
                             @Query("deviceIdentifier") String deviceIdentifier,
                             @Query("cid") String cid,
                             @Query("clientSource") String clientSource,
                             Callback<String> callback);

    //获取天气情况
    @GET("/" + VERSION + "common/weather-pressure.json")
    void getWeatherInfo(@Query("cityId") String cityId,
                             @Query("shopId") String shopId,
                             @Query("lat") int LAT,
                             @Query("lng") int LNG,
                             Callback<WeatherInfo> callback);

    /**
     * This call places an express order and blocks the calling thread until the server answers
     * with a SuccessResult. Failures are thrown as RetrofitError, so callers need their own
     * background thread and error handling. The customer coordinates are ints, like toLng and
     * toLat in getExpressCharge and lat and lng in getWeatherInfo, but getBDList takes its
     * coordinates as Strings. Each endpoint therefore needs the form of coordinate its own
     * signature declares. The other numeric inputs, extraFee and distance, are also ints, and
     * serverTime is passed through as a String.
     */
    @GET("/" + VERSION + "order/place-express-order.json")
    public SuccessResult placeExpressOrder(@Query("cityId") String cityId,
                                                    @Query("shopId") String shopId,
                                                    @Query("customerAddress") String customerAddress,
                                                    @Query("customerLng") int customerLng,
                                                    @Query("customerLat") int customerLat,
                                                    @Query("waybillNo") String waybillNo,
                                                    @Query("extraFee") int extraFee,
                                                    @Query("remark") String remark,
                                                    @Query("distance") int distance,
                                                    @Query("serverTime") String serverTime);

    //获取投诉列表
    @GET("/" + VERSION + "common/complaint-list.json")
    public void getComplainList(@Query("cityId") String cityId,
                                @Query("shopId") String shopId,
                                @Query("workorderType") int workorderType,
                                @Query("page") int page,
                                Callback<ComplainListResult> callback);

    /**
     * This overload hits the same complaint-list path as the callback version above it, and Java
     * tells the two apart only by their parameter lists. The callback version takes (String,
     * String, int, int, Callback), while this one takes (String, String, int, String, int, String)
     * and adds the groupId and orderIds filters. Because it returns ComplainListResult directly,
     * it runs synchronously and throws on failure. Adding or reordering parameters on either
     * overload can make calls ambiguous or bind them to the other variant. The missing space in
     * "VERSION+" has no effect, so the path is identical.
     */
    @GET("/" + VERSION+ "common/complaint-list.json")
    public ComplainListResult getComplainList(@Query("cityId") String cityId,
                                              @Query("shopId") String shopId,
                                              @Query("workorderType") int workorderType,
                                              @Query("groupId") String groupId,
                                              @Query("page") int page,
                                              @Query("orderIds") String orderIds);

    //获取用户的优惠券数量
    @GET("/" + VERSION + "common/coupon-count.json")
    public void getCouponCount(@Query("cityId") String cityId,
                               @Query("shopId") String shopId,
                               @Query("type") int type,
                               @Query("distance") int distance,
                               @Query("fee") int fee,
                               @Query("extraFee") int extraFee,
                               @Query("rechargeFee") int rechargeFee,
                               Callback<CouponCountResult> callback);

    //查询是否可以投诉
    @GET("/" + VERSION + "group/enable-complaint.json")
    public void enableComplaint(@Query("shopId") String shopId,
                                @Query("cityId") String cityId,
                                @Query("groupId") String groupId,
                                Callback<EnableComplaintResult> callback);

    //获取价格
    @GET("/" + VERSION + "order/express-charge.json")
    public void getExpressCharge(@Query("cityId") String cityId,
                                                                     @Query("shopId") String shopId,
                                                                     @Query("waybillNum") int waybillNum,
                                                                     @Query("toLng") int toLng,
                                                                     @Query("toLat") int toLat,
                                                                     Callback<ExpressChargeResult> callback);

    //查询运单详情
    @GET("/" + VERSION + "group/waybill-detail.json")
    public void getWaybillDetail(@Query("cityId") String cityId,
                                              @Query("shopId") String shopId,
                                              @Query("orderId") String orderId,
                                              Callback<WaybillDetailResult> callback);

    //查询运单号
    @GET("/" + VERSION + "group/query-waybill.json")
    public void queryWaybillNo(@Query("cityId") String cityId,
                               @Query("shopId") String shopId,
                               @Query("groupId") String groupId,
                               @Query("cardType") int cardType,
                               Callback<QueryWaybillResult> callback);

    //发推送消息给客户
    @GET("/" + VERSION + "common/send-msg-to-customer.json")
    public void sendMessageToCustomer(@Query("cityId") String cityId,
                                      @Query("shopId") String shopId,
                                      @Query("orderId") String orderId,
                                      Callback<SuccessResult> callback);

    //获取店铺附近的商圈(BD)列表
    @GET("/" + VERSION + "common/get-bd-list.json")
    public void getBDList(@Query("cityId") String cityId,
                          @Query("shopId") String shopId,
                          @Query("lat") String lat,
                          @Query("lng") String lng,
                          Callback<BDListResult> callback);
}
