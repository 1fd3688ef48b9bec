package com.selraro.merchant.mockLib.mockhttp.woyou.model;

/**
 * @Description: 请求的信息体
 */
public class QueryOrderReq {
    /** 密码 */
    private String pwd = "";
    /** 查询的订单类型 */
    private int type;
    /** 商户ID */
    private String sId = "";

    /**
     * @return the pwd
     */
    public String getPwd() {

        return this.pwd;
    }

    /**
     * @return the type
     */
    public int getType() {

        return this.type;
    }

    /**
     * @return the sId
     */
    public String getsId() {

        return this.sId;
    }

    /**
     * @param pwd the pwd to set
     */
    public void setPwd(String pwd) {

        // pwd starts as an empty string. The setter stores whatever it is given, including null,
        // with no check.
        this.pwd = pwd;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {

        // type is stored as passed. This class does not check which order types are valid.
        this.type = type;
    }

    /**
     * @param sId the sId to set
     */
    public void setsId(String sId) {

        this.sId = sId;
    }
}
