/*
 * Holds the app's web addresses as static strings, built once in the static initializer. The three
 * base URLs come from AppEngine configuration (keys shop_server_url, shop_h5_server_url and
 * errand_server_url). Any one that is empty falls back to its BaseUrl constant. Most page
 * addresses are then built by concatenating a path onto one of these bases. Others are fixed
 * absolute addresses, and several hold %s placeholders for callers to fill. Every field except
 * platformVersion is non-final, so any code can reassign it after initialization.
 */
package com.selraro.merchant.config;

import android.os.Build;
import android.text.TextUtils;

import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.weldaro.phone.android.mobilesdk.common_model.BaseUrl;
import com.tencent.matrix.trace.core.MethodBeat;

public class UrlConfig {
    /**
     * Final; it is set once in the static block to "android" plus the OS release string, e.g.
     * release "11" gives "android11".
     */
    public static final String platformVersion;
    // 蜘蛛地址
    public static String spiderBaseUrl = BaseUrl.IP_SPIDER + "/";
    // H5地址
    public static String h5BaseUrl = BaseUrl.H5IP;

    /**
     * It has no initializer, so it stays null until the static block assigns the configured errand
     * URL or BaseUrl.raytheonH5IP.
     */
    public static String errandBaseUrl;

    //商家使用培训
    public static String trainUrl;

    //商家协议
    public static String agreementUrl;

    //投诉原因
    public static String complaintReasonUrl;

    //投诉
    public static String complaintUrl;

    //申诉
    public static String appealUrl;

    //商家驻店
    public static String shopResideUrl;

    //商家等级
    public static String shopLevelUrl;

    //商家晋级条件
    public static String levelConditionUrl;

    //商家等级权益
    public static String levelPowerUrl;

    //商家配送服务质量
    public static String qualityUrl;

    //商家取消订单
    public static String cancelOrderUrl;

    //运力异常取消订单说明
    public static String cancel440Url;

    //商家规则（部分）
    public static String shopRuleNavUrl;

    //商家规则（全量）
    public static String shopRuleUrl;

    //积分页面
    public static String integralIndexUrl;

    /**
     * Set to null in the static block; nothing else in this class assigns it.
     */
    public static String unusedUrl;

    //商家投诉H5页面URL
    public static String complaintH5Url;

    //服务短信
    public static String smsUrl;

    //签署服务协议
    public static String acceptAgreementUrl;

    //查看服务协议
    public static String viewAgreementUrl;

    //查看商家计费
    public static String feeUrl;

    //问题中心
    public static String gitbookUrl;

    //评价骑手
    public static String evaluateRiderUrl;

    //优惠券
    public static String couponUrl;

    //新客礼
    public static String newShopCouponUrl;

    //充值优惠券帮助文档
    public static String couponHelpUrl;

    //运力集结页
    public static String creatingCapacityUrl;

    //反馈未发单原因
    public static String feedbackUrl;

    //快递订单问题反馈
    public static String orderIssueUrl;

    //系建帮助手册
    public static String selfBookUrl;

    //服务商帮助手册
    public static String expressBookUrl;

    //Raytheon 帮助手册
    public static String raytheonBookUrl;

    //商家取消配送帮助
    public static String shopCancelRuleUrl;

    //快递运单呼叫失败原因
    public static String expressReasonUrl;

    // 打开运力记录
    public static String capacityHistoryUrl;

    // 打开骑手需求页面
    public static String riderDemandUrl;

    // 骑手轨迹页面
    public static String trackUrl;

    //Raytheon 个人中心
    public static String accountUrl;

    //Raytheon 订单列表
    public static String orderListUrl;

    //Raytheon 运费明细
    public static String transactionListUrl;

    //Raytheon 优惠券列表
    public static String couponListUrl;

    //Raytheon 消息列表
    public static String notifyListUrl;

    //Raytheon 开单时费用明细
    public static String costDetailUrl;

    //Raytheon 订单详情
    public static String orderDetailUrl;

    //Raytheon 寄件地址选择地址
    public static String sendAddressUrl;

    //Raytheon 收件地址选择地址
    public static String receiveAddressUrl;

    //Raytheon 选择城市
    public static String cityListUrl;

    //Raytheon 优惠券选择组件
    public static String couponSelectUrl;

    //隐私协议
    public static String privacyUrl;

    //用户服务协议
    public static String serviceUrl;

    // 接口地址（银行卡快捷支付回执）
    public static String BASE_URL;

    // 常见问题详情：跑腿用户、平台 2 的商家、其他商家
    public static String PROBLEM_BASE_URL_USER_TYPE_ZERO;
    /**
     * Each problem base URL aliases an existing base: the user-type-zero one uses errandBaseUrl,
     * and both this one and PROBLEM_BASE_URL use h5BaseUrl.
     */
    public static String PROBLEM_BASE_URL_PLATFORM_TWO;
    public static String PROBLEM_BASE_URL;

    static {
        // Runs once, on first access to the class. AppEngine must already be able to return these
        // config values at that point, because later config changes do not rebuild any of these
        // strings.
        MethodBeat.i(1056);
        platformVersion = "android" + Build.VERSION.RELEASE;
        unusedUrl = null;

        // Each lookup reads the "url" entry of a config group. TextUtils.isEmpty treats both null
        // and "" as missing, and either one selects the fallback.
        String shopServerUrl = AppEngine.getConfigValue("shop_server_url", "url");
        String shopH5ServerUrl = AppEngine.getConfigValue("shop_h5_server_url", "url");
        String errandServerUrl = AppEngine.getConfigValue("errand_server_url", "url");

        // This overwrites the field initializer's value. A trailing "/" is always appended, so a
        // configured value V becomes V + "/".
        StringBuffer urlBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(shopServerUrl)) {
            urlBuffer.append(shopServerUrl);
        } else {
            urlBuffer.append(BaseUrl.IP_SPIDER);
        }
        // spiderBaseUrl ends in "/" and h5BaseUrl does not. That is why spider paths below start
        // without a slash ("h5/train.jsp") and H5 paths start with one ("/shop/...").
        spiderBaseUrl = urlBuffer.append("/").toString();

        if (!TextUtils.isEmpty(shopH5ServerUrl)) {
            h5BaseUrl = shopH5ServerUrl;
        } else {
            h5BaseUrl = BaseUrl.H5IP;
        }

        if (!TextUtils.isEmpty(errandServerUrl)) {
            errandBaseUrl = errandServerUrl;
        } else {
            errandBaseUrl = BaseUrl.raytheonH5IP;
        }

        // The derived URLs must come after the three base assignments. Moved above them, they
        // would use the field-initializer values, or "null" for errandBaseUrl.
        trainUrl = spiderBaseUrl + "h5/train.jsp";
        agreementUrl = spiderBaseUrl + "h5/agreement.jsp";

        complaintReasonUrl = h5BaseUrl + "/shop/workorder/complain/reason";
        complaintUrl = h5BaseUrl + "/shop/workorder/complain";
        appealUrl = h5BaseUrl + "/shop/workorder/complain/newappealv2";

        // This ends in "shopId=", so callers append the shop id straight onto it.
        shopResideUrl = spiderBaseUrl + "h5/rider/shopReside.html?shopId=";
        shopLevelUrl = h5BaseUrl + "/shop/level/0";
        levelConditionUrl = h5BaseUrl + "/shop/level/condition";
        levelPowerUrl = h5BaseUrl + "/shop/level/power";
        // Callers fill the %s placeholders, presumably with String.format: qualityUrl takes one
        // value and cancel440Url takes two.
        qualityUrl = h5BaseUrl + "/shop/quality/%s";
        cancelOrderUrl = h5BaseUrl + "/shop/order/cancel";
        cancel440Url = h5BaseUrl + "/shop/order/cancel440/%s/%s";
        shopRuleNavUrl = h5BaseUrl + "/shopRuleNav.html";
        shopRuleUrl = h5BaseUrl + "/shopRule.html";
        integralIndexUrl = h5BaseUrl + "/shop/integral/index";
        complaintH5Url = spiderBaseUrl + "h5/complaint.jsp";
        smsUrl = h5BaseUrl + "/shop/service/sms";

        acceptAgreementUrl = h5BaseUrl + "/shop/agreement/accept";
        viewAgreementUrl = h5BaseUrl + "/shop/agreement/view";
        feeUrl = h5BaseUrl + "/shop/fee";

        // These absolute addresses are fixed and do not follow the configured bases.
        gitbookUrl = "http://assets.example/business-gitbook/index.html";
        evaluateRiderUrl = "https://h5.example/order/evaluate/rider";

        couponUrl = h5BaseUrl + "/shop/coupon";
        newShopCouponUrl = h5BaseUrl + "/shop/newShopCoupon";
        couponHelpUrl = "http://assets.example/business-gitbook/chong-zhi-fu-fei-wen-ti/ru-he-shi-yong-you-hui-quan.html";

        creatingCapacityUrl = "https://express-wkh5.example/capacityV2/creating";

        feedbackUrl = h5BaseUrl + "/shop/workorder/complain/feedback";
        orderIssueUrl = h5BaseUrl + "/shop/workorder/complain/orderissue";

        selfBookUrl = "https://assets.example/book/prod/shopself/";
        expressBookUrl = "https://assets.example/book/prod/shopexpress/";
        raytheonBookUrl = "https://assets.example/book/prod/raytheon/";

        // This takes four values in order: orderId, platformShopId, finishTm and appealId.
        // expressReasonUrl takes three, and riderDemandUrl and trackUrl take two each.
        shopCancelRuleUrl = h5BaseUrl + "/shopCancelRule.html?orderId=%s&platformShopId=%s&finishTm=%s&appealId=%s";
        expressReasonUrl = "https://shop-app.example/shop/workOrder/expressReason?expressNo=%s&orderId=%s&relateSource=%s";
        capacityHistoryUrl = "https://shop.example/shop/capacity/history";
        riderDemandUrl = "https://express-wkh5.example/capacityV2/rider?demandId=%s&confirmAmount=%s&backClose=1";
        trackUrl = "https://express-wkh5.example/capacityV2/track?transporterId=%s&riderCount=%s&backClose=1";

        // Fixed hash-route pages under one index page. accountUrl takes one value; orderListUrl
        // and transactionListUrl take a city id then a shop id.
        accountUrl = "https://assets.example/raytheon/qa1/index.html#/pages/center/account?name=%s";
        orderListUrl = "https://assets.example/raytheon/qa1/index.html#/pages/order/list?cityId=%s&shopId=%s";
        transactionListUrl = "https://assets.example/raytheon/qa1/index.html#/pages/transaction/list?cityId=%s&shopId=%s";
        notifyListUrl = "https://assets.example/raytheon/qa1/index.html#/pages/notify/list";
        costDetailUrl = "https://assets.example/raytheon/qa1/index.html#/pages/placeorder/costDetail";
        orderDetailUrl = "https://assets.example/raytheon/qa1/index.html#/pages/order/detail";
        sendAddressUrl = "https://assets.example/raytheon/qa1/index.html#/pages/address/select/sendAddress";
        receiveAddressUrl = "https://assets.example/raytheon/qa1/index.html#/pages/address/select/receiveAddress";
        cityListUrl = "https://assets.example/raytheon/qa1/index.html#/pages/address/city-list";
        couponSelectUrl = "https://assets.example/raytheon/qa1/index.html#/pages/coupon/select";
        couponListUrl = "https://assets.example/raytheon/qa1/index.html#/pages/coupon/list";

        privacyUrl = h5BaseUrl + "/shop/privacy/view";
        serviceUrl = h5BaseUrl + "/shop/service/view";
        // This copies spiderBaseUrl's configured value, trailing slash included.
        BASE_URL = spiderBaseUrl;
        PROBLEM_BASE_URL_USER_TYPE_ZERO = errandBaseUrl;
        PROBLEM_BASE_URL_PLATFORM_TWO = h5BaseUrl;
        PROBLEM_BASE_URL = h5BaseUrl;
        MethodBeat.o(1056);
    }
}
