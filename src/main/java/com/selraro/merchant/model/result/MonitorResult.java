/*
 * Holds a status snapshot of flags, messages and config fields, with two helpers: isBannedOrder
 * turns the int flag into a boolean, and getJson copies the public field values into a fastjson
 * JSONObject through a Gson round trip.
 */
package com.selraro.merchant.model.result;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.matrix.trace.core.MethodBeat;

public class MonitorResult {

    public boolean couponBag;
    public int isKick;
    public int isBanned;
    public String bannedMsg;
    public int isBannedOrder;
    public String bannedOrderMsg;
    public boolean hasNewMessage;
    public int hasNotify;
    public boolean bannerNotify;
    public String activityMsg;
    /**
     * 账户余额不足通知 0:不通知 1:通知
     */
    public int hasOrderCancel;
    public int orderNotify;
    public String weexConfigUrl;
    public String weexConfigMD5;
    public String weexConfigVersion;
    public boolean signRemindSevenDay;
    public String placeActivityMsg;
    public String activityEventId;
    public String couponOverdueRemind;
    public int shopLevel;
    public String shopLevelName; //店铺等级等级名称
    //升级通知
    public boolean levelUpgrade;
    public boolean reviewPassCouponBag; // 店铺审核通过领券通知
    public int hasResident;// 重点学校骑手开关配置，2：不需要，1：需要，0：不显示
    // 0是 未登录
    // 2是 登录且补充资料开关开启，但是还未打开补充资料页面，此时调用运单列表接口。
    public int loginStatus;
    // 用来判断是否弹补充资料弹框
    public boolean supplementedOpened;
    public int radius;
    public boolean orderTimeOutCancel;
    /**
     * 1：显示无现金标签   0：不显示标签
     */
    public String reviewStatus;

    public String tobReviewStatus;

    public String serverTime;

    /**
     * True only when the field equals 1; 0, 2 or any other value gives false.
     */
    public boolean isBannedOrder() {
        return isBannedOrder == 1;
    }

    /**
     * Gson first writes this object to a JSON string, omitting null fields by default, then reads
     * that string back as a JSONObject; a new Gson is built on each call.
     */
    public Object getJson() {
        MethodBeat.i(5774);
        Gson gson = new Gson();
        Object object = gson.fromJson(gson.toJson(this), JSONObject.class);
        MethodBeat.o(5774);
        return object;
    }
}
