/*
 * Holds the account state returned at login: token and server, verification and ban flags with
 * their messages, contact, notice and balance fields, shop and city identity, configured
 * addresses, banner and coupon push data, and several int switches. Every field is public and
 * nothing here checks or converts values, so each is kept exactly as assigned.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.model.base.spec.beans.BannerItem;

import java.util.List;

public class LoginInfoResult {
    public String token;
    public String server;
    /**
     * 商家入驻认证状态
     * 已审核0,未审核1,商户后台认证状态：1：服务南运营审核认证，2：资源和运营业务中心审核认证
     * 分支机构使用
     */
    public int verified;
    public String verifyCn;
    /**
     * 是否禁用：0否   1 是
     */
    public int isBanned;
    public String bannedMsg;
    /**
     * An int order-ban flag kept separate from isBanned, each with its own message field.
     */
    public int isBannedOrder;
    public String bannedOrderMsg;
    /**
     * 运营加的BD的手机号
     */
    public String bdMobile;
    /**
     * 运营加的BD的名字
     */
    public String bdName;
    /**
     * 运营加的BD的code
     */
    public String bdCode;
    public int maxWaybillCount;// 最大运单量
    /**
     * 消息的最新id
     */
    public String notifyId;
    public String notifyTitle;
    public String notifyUrl;
    /**
     * 是否存在消息
     */
    public int hasNotify;
    /**
     * 账户余额
     */
    public String balance;
    /**
     * 下单批量删除时 最大删除表格个数
     */
    public int maxWeight;

    public String shopTypeCn;
    public int shopType;
    public int shopId;
    /**
     * 申请商户失败的原因说明
     */
    public String failedReason;
    public String failedReasonCn;
    public String adPicUrl;
    /**
     * addTipAmount and balance are strings, unlike priceForTips, which is a float.
     */
    public String addTipAmount;
    public String shopOwner;
    /**
     * 下单需要等运营审核*
     */
    public int superiorReviewStatus;
    public String amMobile;
    /**
     * 城市ID 暂时提供给 战地 测试用*
     */
    public int cityId;
    public String cityName;
    /**
     * 运营配置的地址
     */
    public List<AddressInfo> addressInfo;

    public String shopName;

    /**
     * 首页顶部，banner控件信息
     */
    public BannerItem bannerInfo;
    /**
     * needAgreeRule and needDisProtocol are booleans, while forceShopRuleUpdate below is an int.
     */
    public boolean needAgreeRule;
    public boolean needDisProtocol;
    //商户强制更改年审协议
    public int forceShopRuleUpdate;
    /**
     * app进入供全力充值弹框提示开关 0 关 1 开
     **/
    public int tipPromptTime;
    /**
     * Pc后台配置的城市默认距离
     */
    public int distanceForTips;
    /**
     * 城市默认小费金额 单位元 1.00
     */
    public float priceForTips;

    public boolean signRemindSevenDay;

    /**
     * Coupon push data as a PushCouponWrapper: a title plus a list of PushCouponNew entries.
     */
    public PushCouponWrapper pushCoupon;

    public int showActivityEntrance;// 是否显示资格引导页按钮 0否  1是

    /**
     * 是否跳转到强制阅读页面 1跳转 0不跳转
     */
    public int forceReadDisplayMode;

    public String forceReadImgUrl;

    public String areaCode;

    //分支机构类型：1(运营分支机构)、2（商家后台分支机构）、3（品牌商和商户联合用户)
    public int shopPlatformType;
    public BillPayGuideInfo billPayGuideInfo;
}
