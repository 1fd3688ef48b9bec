/*
 * Log payload for an order called through a delivery platform, tagged with a platform string from
 * the TYPE_ constants. The overloaded constructors set a growing set of fields.
 */
package com.selraro.merchant.model.base.spec.mob;

/**
 * 一键叫单日志
 * 指外卖平台聚合叫单
 */
public class OneClickOrderLog extends BaseLog {

    public static final String TYPE_ELEME = "eleme";
    public static final String TYPE_BAIDU = "baidu";
    public static final String TYPE_MEITUAN = "meituan";

    /**
     * A platform value beyond the three listed in the platform comment below.
     */
    public static final String TYPE_MENUAL_ENTER = "hand";

    /**
     * 平台类型，类型如下：
     * 1、饿了么：eleme
     * 2、百度外卖：baidu
     * 3、美团外卖：meituan
     */
    public String platform;

    public int isOneKey;

    /**
     * 平台类型相关参数
     */
    public int extra;


    /**
     * Fields a shorter overload leaves out, such as isOneKey or extra, keep the int default of 0.
     */
    public OneClickOrderLog(LogEvent log, String platform) {
        super(log.getDescription());

        this.platform = platform;
    }



    public OneClickOrderLog(LogEvent log, String platform, int isOneKey) {
        super(log.getDescription());

        this.platform = platform;
        this.isOneKey = isOneKey;
    }


    public OneClickOrderLog(LogEvent log, String platform, int isOneKey, int extra) {
        super(log.getDescription());

        this.platform = platform;
        this.isOneKey = isOneKey;
        this.extra = extra;
    }
}
