/*
 * Holds a login outcome: an int status, token, shop id, certificate, and two booleans for password
 * reset and rule agreement.
 */
package com.selraro.merchant.model.result;

public class LoginResult1 {
    /**
     *  登录状态 -2-密码很久没有更换过了 -1-有手机，可设置密码，0-登录成功
     */
    public int loginStatus;

    public String token;
    public int shopId;
    public String certificate;
    /**
     * 是否需要重置密码接口, 1 - 是
     */
    public boolean needSetPassword;
    public boolean needAgreeRule;
}
