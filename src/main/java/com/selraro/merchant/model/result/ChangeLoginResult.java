package com.selraro.merchant.model.result;

public class ChangeLoginResult {
    /**
     * "auditType": 0, //0 无审核,1 待认证、2 认证失败、3 认证成功
     * "loginStatus": 0,   //1 待审核,2审核成功,3审核失败,4进件时认证未通过
     */

    public int auditType;
    /**
     * The codes follow the comment above; 0 is not among the listed loginStatus values.
     */
    public int loginStatus;
    public String shopId;
    public String tobShopId;
    public String token;
}
