/*
 * Groups shop values: ID and name, score and review count, sales count, start price, notice,
 * grade, logo, server IP and port, two int flags and a list of DeliveryTime entries. Each field is
 * read and written only through its own getter and setter, which store and return the reference as
 * given, without copying it. String fields start as empty strings and numbers start at zero, while
 * deliveryTimeList starts as null.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou.model;

import java.util.List;

public class UserLoginRes {
    private static final long serialVersionUID = 1L;

    /**
     * isChain and isOnlinePay are plain ints with no range check; both default to 0 and neither
     * appears in toString.
     */
    private int isChain;
    private int isOnlinePay;
    /** 等级 */
    private String grade = "";
    /** 送达时间 */
    private List<DeliveryTime> deliveryTimeList;
    /** 通知 */
    private String notice = "";
    /** 服务器地址IP */
    private String serverIP = "";
    /** 服务端口 */
    private String serverPort = "";
    /** 商户ID */
    private String sId = "";
    /** 商户名 */
    private String sName = "";
    /**
     * It has no initializer, so it is 0 until set, which is the same result that scoreNum gets
     * from its explicit = 0.
     */
    private int salesNum;
    /** 评分 */
    private float score;
    /** 评价数量 */
    private int scoreNum = 0;
    /** logo地址 */
    private String shopLogo = "";

    /**
     * It defaults to 0.0f, and because it is a float a price such as 0.1 is held only
     * approximately.
     */
    private float startPrice;

    /**
     * @return the deliveryTimeList
     */
    public List<DeliveryTime> getDeliveryTimeList() {
        // Returns null, not an empty list, when setDeliveryTimeList was never called, so code that
        // iterates the result must check it first.
        return this.deliveryTimeList;
    }

    /**
     * @return the grade
     */
    public String getGrade() {
        return this.grade;
    }

    public int getIsChain() {
        return this.isChain;
    }

    public int getIsOnlinePay() {
        return this.isOnlinePay;
    }

    /**
     * @return the notice
     */
    public String getNotice() {
        return this.notice;
    }

    public int getSalesNum() {
        return this.salesNum;
    }

    public float getScore() {
        return this.score;
    }

    /**
     * @return the scoreNum
     */
    public int getScoreNum() {
        return this.scoreNum;
    }

    public String getServerIP() {
        return this.serverIP;
    }

    public String getServerPort() {
        return this.serverPort;
    }

    public String getShopLogo() {
        return this.shopLogo;
    }

    public float getStartPrice() {
        return this.startPrice;
    }

    public String getsId() {
        return this.sId;
    }

    public String getsName() {
        return this.sName;
    }

    /**
     * @param deliveryTimeList the deliveryTimeList to set
     */
    public void setDeliveryTimeList(List<DeliveryTime> deliveryTimeList) {
        // Stores the caller's list itself, so later changes to that list show through
        // getDeliveryTimeList.
        this.deliveryTimeList = deliveryTimeList;
    }

    /**
     * @param grade the grade to set
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIsChain(int isChain) {
        this.isChain = isChain;
    }

    public void setIsOnlinePay(int isOnlinePay) {
        this.isOnlinePay = isOnlinePay;
    }

    /**
     * @param notice the notice to set
     */
    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * @param scoreNum the scoreNum to set
     */
    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setStartPrice(float startPrice) {
        this.startPrice = startPrice;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    @Override
    public String toString() {

        // Leaves out isChain, isOnlinePay and deliveryTimeList, so those values never appear in
        // this text; a score of 4.5 prints as score=4.5.
        return "UserLoginRes [sId=" + this.sId + ", sName=" + this.sName + ", score=" + this.score + ", scoreNum="
                + this.scoreNum + ", notice=" + this.notice + ", grade=" + this.grade + ", shopLogo=" + this.shopLogo + ", salesNum="
                + this.salesNum + ", startPrice=" + this.startPrice + ", serverIP=" + this.serverIP + ", serverPort=" + this.serverPort + "]";
    }
}
