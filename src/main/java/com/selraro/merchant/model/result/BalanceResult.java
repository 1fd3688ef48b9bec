/*
 * Holds balance, coupon count, score, recharge buttons and several int flags; each boolean helper
 * returns true only when its flag equals 1.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;

import java.util.ArrayList;

public class BalanceResult {
    public int balance;
    public int couponCount;
    public int score;
    /**
     * 充值按钮列表
     */
    public ArrayList<RechargeItem> rechargeList;

    public String shebeiReviewURL;
    /**
     * 是否显示设备申请入口:0不显示，1显示
     */
    public int showShebeiEntrance;
    /**
     * 0无审核，1审通过
     */
    public int shebeiReviewStatus;
    public int showAutoPayMsg;

    /**
     * 是否显示 “申请设备”按钮
     */
    public boolean isShowAliCredit() {
        // Any value other than 1, including the default 0, gives false.
        return showShebeiEntrance == 1;
    }

    /**
     * 是否显示自动扣款
     */
    public boolean isOpenAliCredit() {
        // True only for a shebeiReviewStatus of 1.
        return shebeiReviewStatus == 1;
    }

    /**
     * 是否显示自动扣款文案
     */
    public boolean isShowAutoPayMsg() {
        return showAutoPayMsg == 1;
    }
}
