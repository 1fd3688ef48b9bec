package com.selraro.merchant.model.result;

/**
 * 芝麻认证结果
 */

public class ZhiMaVerifyResult {
    /**
     * 0:初始化失败
     * 1:支付宝认证刷脸成功，芝麻分认证通过
     * 2:支付宝认证刷脸成功，芝麻分认证不通过
     * 3:支付宝认证中
     * 4:支付宝认证失败
     * -1:取消认证
     * -2:系统异常
     * -3:支付宝登录信息验证失败
     */
    public int result;
}
