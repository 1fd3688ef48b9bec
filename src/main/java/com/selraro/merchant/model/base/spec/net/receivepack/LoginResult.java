/*
 * Holds a city ID and name, a server string, a weight limit and WeightItem list, tip settings, a
 * review status, a recharge tip, an ad picture link and a banner, mostly as public fields. Shop,
 * UpdateInfo and NotifyForceRead are private behind getters and setters, while adPicUrl is public
 * yet also has accessors. The constructor that takes a method string sets the inherited method
 * field; the no-argument constructor does not set it.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import com.selraro.merchant.model.base.spec.beans.BannerItem;
import com.selraro.merchant.model.base.spec.beans.NotifyForceRead;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.UpdateInfo;
import com.selraro.merchant.model.result.WeightItem;

import java.util.ArrayList;

public class LoginResult extends BaseResult {
    public int cityId;
    public String cityName;
    public String server;
    public int maxWeight;
    /**
     * It has no initializer, so it is null until assigned, and callers must check it before
     * iterating.
     */
    public ArrayList<WeightItem> weightList;
    public String addTipAmount;
    public int distanceForTips;
    public float priceForTips;
    /**
     * 资质审核状态
     */
    public int superiorReviewStatus;
    public int tipPromptTime;
    public String rechargeDiscountTip;
    /**
     * 广告图链接
     */
    public String adPicUrl;
    public BannerItem bannerInfo;

    private Shop shop = null;
    private UpdateInfo updateInfo = null;
    private NotifyForceRead notifyForceRead;


    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public LoginResult(String method) {
        this.method = method;
    }

    public LoginResult() {
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public NotifyForceRead getNotifyForceRead() {
        return notifyForceRead;
    }

    public void setNotifyForceRead(NotifyForceRead notifyForceRead) {
        this.notifyForceRead = notifyForceRead;
    }
}
