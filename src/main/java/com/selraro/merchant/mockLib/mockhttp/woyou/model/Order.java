package com.selraro.merchant.mockLib.mockhttp.woyou.model;

/**
 * String fields start as empty strings, so getters return "" rather than null until a setter is
 * given null. Numeric fields start at zero.
 */
public class Order {

    private String addrName = "";
    private String contact = "";
    private String goodsSummary = "";
    /** 是否需要预约 */
    private int isReserve;
    private long orderTime;
    /**
     * payStatus and isReserve are plain ints rather than booleans. The setters store any value as
     * given, with no range check.
     */
    private int payStatus;
    private String phone = "";
    /**
     * price is a float, so decimal amounts may not be exact; 0.1 is held as roughly 0.100000001.
     */
    private float price;
    /**
     * orderTime and reserveTime are longs that start at zero until set. This class does not fix
     * their unit.
     */
    private long reserveTime;
    /** 短号 */
    private String shortNo = "";
    private String status = "";
    private String oId = "";

    /**
     * @return the addrName
     */
    public String getAddrName() {

        return this.addrName;
    }

    /**
     * @return the contact
     */
    public String getContact() {

        return this.contact;
    }

    /**
     * @return the goodsSummary
     */
    public String getGoodsSummary() {

        return this.goodsSummary;
    }

    /**
     * @return the isReserve
     */
    public int getIsReserve() {

        return this.isReserve;
    }

    /**
     * @return the orderTime
     */
    public long getOrderTime() {

        return this.orderTime;
    }

    /**
     * @return the payStatus
     */
    public int getPayStatus() {

        return this.payStatus;
    }

    /**
     * @return the phone
     */
    public String getPhone() {

        return this.phone;
    }

    /**
     * @return the price
     */
    public float getPrice() {

        return this.price;
    }

    /**
     * @return the reserveTime
     */
    public long getReserveTime() {

        return this.reserveTime;
    }

    /**
     * @return the shortNo
     */
    public String getShortNo() {

        return this.shortNo;
    }

    /**
     * @return the status
     */
    public String getStatus() {

        return this.status;
    }

    /**
     * @return the oId
     */
    public String getoId() {

        // The accessors keep the field's lowercase first letter (getoId, setoId), so code that
        // calls them by name must use that exact spelling.
        return this.oId;
    }

    /**
     * @param addrName the addrName to set
     */
    public void setAddrName(String addrName) {

        this.addrName = addrName;
    }

    /**
     * @param contact the contact to set
     */
    public void setContact(String contact) {

        this.contact = contact;
    }

    /**
     * @param goodsSummary the goodsSummary to set
     */
    public void setGoodsSummary(String goodsSummary) {

        this.goodsSummary = goodsSummary;
    }

    /**
     * @param isReserve the isReserve to set
     */
    public void setIsReserve(int isReserve) {

        this.isReserve = isReserve;
    }

    /**
     * @param orderTime the orderTime to set
     */
    public void setOrderTime(long orderTime) {

        this.orderTime = orderTime;
    }

    /**
     * @param payStatus the payStatus to set
     */
    public void setPayStatus(int payStatus) {

        this.payStatus = payStatus;
    }

    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone) {

        this.phone = phone;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(float price) {

        this.price = price;
    }

    /**
     * @param reserveTime the reserveTime to set
     */
    public void setReserveTime(long reserveTime) {

        this.reserveTime = reserveTime;
    }

    /**
     * @param shortNo the shortNo to set
     */
    public void setShortNo(String shortNo) {

        this.shortNo = shortNo;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {

        this.status = status;
    }

    /**
     * @param oId the oId to set
     */
    public void setoId(String oId) {

        this.oId = oId;
    }
}
