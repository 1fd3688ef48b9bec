package com.selraro.merchant.mockLib.mockhttp.woyou.model;

/**
 * @Description: 验证码请求
 */
public class QueryVerificationCodeReq {
    /**
     * Both fields start as empty strings, so the getters return "" until a setter is called.
     */
    private String bId = "";
    private String uCode = "";

    /**
     * @return the bId
     */
    public String getbId() {

        return this.bId;
    }

    public String getuCode() {

        return this.uCode;
    }

    /**
     * @param bId the bId to set
     */
    public void setbId(String bId) {

        this.bId = bId;
    }

    public void setuCode(String uCode) {

        this.uCode = uCode;
    }
}
