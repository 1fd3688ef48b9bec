package com.selraro.merchant.model.base.spec.net.receivepack;

/**
 * Every field is a String that starts null, so check each one before use.
 */
public class RoutesListResult {

    public String capacityHistory;//运力历史

    public String expressReason;//配送极速缺货原因

    /**
     * Though labelled a list, this holds a single String.
     */
    public String expressCapacityRider;//运力骑手列表

    public String expressCapacityDispatch;//运力配送单/运力配送单列表

    public String expressCapacityBills;//运力配送账单列表

    public String shopCancelRulesUrl;

    public String shopDetailRulesUrl;

    public String shopFeeUrl;

    public String shopProtocolUrl;

    public String shopDisProtocolUrl; //平台协议即配送协议

    public String shopOrderCancelUrl; //订单取消的配置url

    public String shopOrderCancelV3Url; //订单取消流程3.0的配置url

    public String shopSmsServiceUrl;    //短信充值

    public String shopEvaluationRider;  //骑手详情的页面

    public String newShopCouponsUrl; //商家优惠券

    /**
     * Shares its label with newShopCouponsUrl but is a separate field with its own value.
     */
    public String shopCouponsPackageUrl; //商家优惠券

    public String shopCouponGuide; // 商家优惠券使用指南

    public String dealList;

    public String integralUrl; //积分

    public String privilegeUrl; //会员权益详情地址

    public String levelExplainUrl; //等级说明

    public String residentUrl;//常驻服务分组

    public String commonProblem;//常见问题

    public String agreementUrl;//服务协议

    public String shopBillCouponDesc;//单票优惠说明

    public String shopBillCouponApportion;//USE APOPTION SHOP BILL COUPON

    public String callRiderUrl;

    public String aboutUrl;

    public String complainFeedback;

    public String complainOrderIssue;

    public String shopRulesNavUrl;

    public String shopProtocolViewUrl;

    public String shopPrivacyViewUrl;

    public String shopServiceViewUrl;

    public String raytheonProtocolView;//龙虎代协议

    public String raytheonOrder;//龙虎卡订单列表

    public String raytheonOrderDetail;//龙虎卡订单详情

    public String raytheonCostDetail;//龙虎卡计费详情

    public String raytheonTransaction;//龙虎卡交易记录

    public String raytheonAccount;//龙虎卡账户

    public String raytheonNotify;//龙虎卡通知

    public String raytheonCouponList;// 龙虎卡优惠券列表

    public String raytheonCouponSelect;//龙虎卡选择优惠券

    public String raytheonCityList;//龙虎卡城市列表

    public String raytheonAddressSend;//龙虎卡寄件地址列表

    public String raytheonAddressReceive;//龙虎卡收件地址列表

    public String upgradeUrl;//升级

    public String complaintReport;//企业售后投诉举报

    public String companyAuth;//企业认证

    public String personalAuth;//个人认证

    public String orderComplaint;//订单投诉

    public String superiorPackageList;//会员在售商品列表 superior_package_list

    public String orderAppeal;//订单申诉
}
