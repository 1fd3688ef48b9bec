/*
 * App-start log payload that records the shop's platform as one of the PLATFORM_ codes.
 */
package com.selraro.merchant.model.base.spec.mob;

/**
 * 应用启动
 */
public class AppStartLog extends BaseLog {

    public static final int PLATFORM_UN_LOGIN = 0;
    public static final int PLATFORM_ERRAND = 1;
    public static final int PLATFORM_NORMAL_SHOP = 2;
    public static final int PLATFORM_EXPRESS_SHOP = 3;


    /**
     * 0表示未登录，1表示跑腿平台，2表示普通商家平台，3表示快递平台
     */
    public int shopPlatform;

    /**
     * shopPlatform is not set here, so it stays 0 (PLATFORM_UN_LOGIN) until assigned.
     */
    public AppStartLog(LogEvent log) {
        super(log.getDescription());
    }
}
