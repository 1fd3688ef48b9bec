/*
 * Captcha-check reply carrying a certificate string, a password-set flag and success text.
 */
package com.selraro.merchant.model.base.spec.beans;

public class CheckCaptchaResult {
    public String certificate;
    public boolean hasSetPassword;
    public String successText;  // 是否显示 打开app弹窗
}
