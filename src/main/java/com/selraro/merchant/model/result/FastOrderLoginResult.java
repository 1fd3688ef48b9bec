/*
 * Holds a login type and a success flag, both set through the only constructor, which has no
 * no-argument form.
 */
package com.selraro.merchant.model.result;

public class FastOrderLoginResult {

    public int loginType;
    public boolean isLoginSuccess;

    public FastOrderLoginResult(int loginType, boolean isLoginSuccess) {
        this.loginType = loginType;
        this.isLoginSuccess = isLoginSuccess;
    }
}
