/*
 * Holds one shop's profile in two layers: public fields that parsers and code touch directly, and
 * private ones reached only through the getters and setters. The object is built empty for parsing
 * or from the login answer, and any field that answer lacks stays null or zero until the detail is
 * read. Nothing here validates or converts a value, so every caller sees the server's raw text and
 * numbers.
 */
package com.selraro.merchant.model.base.spec.beans;

import com.selraro.merchant.model.result.LoginInfoResult;

/**
 * The shop profile: read from shop/detail.json, kept in the shop prefs by AccountEngine.
 * lat and lng are degrees times 1e6.
 */
public class Shop {

    /**
     * Public, yet also wrapped by getShopId and setShopId; both ways reach the same field.
     */
    public int shopId;
    private String userName;
    private String verifyCn;
    public String shopName;
    private String phone;
    private String address;
    private String shopOwner;
    private String identifyId;
    private String identifyImgUrl;
    private String identifyBackImgUrl;
    private String identifyHoldImgUrl;
    /**
     * Scaled ints, as noted above: 31230416 here is 31.230416 degrees. A shop built from the login
     * answer keeps 0 until the detail sets them.
     */
    private int lat;
    private int lng;
    /**
     * Kept as text, copied from the login answer or set later, so no money rounding happens in
     * this class.
     */
    private String balance;

    public int verified;
    /**
     * Session token from the login answer; the no-argument constructor leaves it null.
     */
    public String token;
    public String identifyWithShopImgUrl;
    public int shopType;
    public String shopTypeCn;
    public String failedReason;
    public String failedReasonCn;
    public String verifyTime;
    public String areaCode;
    public String bdCode;
    public String bdName;
    public String bdMobile;
    public String amMobile;
    public boolean signRemindSevenDay;
    public int credentialsType;
    public int shopLevel;
    public int superiorReviewStatus;
    public int shopPlatformType;
    public String shopPlatformTypeCn;
    public String branchType;
    public String branchTypeCn;
    public String exSiteCode;
    public String shopNameOnly;
    public boolean oneClickOpen;
    public int riderStationReviewStatus;
    public int isDirectExpressUser;
    public String htmlSignature;
    public String expressShopTimeDesc;
    public boolean riderLocMsgBuyed;
    public boolean customerMsgOpen;

    /**
     * Needed by parsers that create the object first and fill the fields afterwards; every field
     * starts null, zero or false.
     */
    public Shop() {
    }

    /**
     * The shop part of the login answer; the position and contact fields come later with the
     * shop detail.
     */
    public Shop(LoginInfoResult info) {
        // info must not be null, or this first read throws. userName, the identify fields, lat,
        // lng and every public field not listed here keep their defaults.
        this.token = info.token;
        this.verified = info.verified;
        this.verifyCn = info.verifyCn;
        this.balance = info.balance;
        this.shopTypeCn = info.shopTypeCn;
        this.shopType = info.shopType;
        this.shopId = info.shopId;
        this.failedReason = info.failedReason;
        this.failedReasonCn = info.failedReasonCn;
        this.shopOwner = info.shopOwner;
        this.superiorReviewStatus = info.superiorReviewStatus;
        this.amMobile = info.amMobile;
        this.bdMobile = info.bdMobile;
        this.bdName = info.bdName;
        this.bdCode = info.bdCode;
        this.shopName = info.shopName;
        this.signRemindSevenDay = info.signRemindSevenDay;
        this.areaCode = info.areaCode;
        this.shopPlatformType = info.shopPlatformType;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public String getVerifyCn() {
        return verifyCn;
    }

    public void setVerifyCn(String verifyCn) {
        this.verifyCn = verifyCn;
    }

    /**
     * Returns the same public shopName field that the login constructor fills.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public void setShopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public String getIdentifyImgUrl() {
        return identifyImgUrl;
    }

    public void setIdentifyImgUrl(String identifyImgUrl) {
        this.identifyImgUrl = identifyImgUrl;
    }

    public String getIdentifyBackImgUrl() {
        return identifyBackImgUrl;
    }

    public void setIdentifyBackImgUrl(String identifyBackImgUrl) {
        this.identifyBackImgUrl = identifyBackImgUrl;
    }

    public String getIdentifyHoldImgUrl() {
        return identifyHoldImgUrl;
    }

    public void setIdentifyHoldImgUrl(String identifyHoldImgUrl) {
        this.identifyHoldImgUrl = identifyHoldImgUrl;
    }

    public int getLat() {
        return lat;
    }

    /**
     * Takes the scaled int, not degrees: pass 31230416 for 31.230416, or the stored position is
     * off by a factor of a million.
     */
    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getLng() {
        return lng;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
