/*
 * Channel id strings matched by ShareChannel's constructor; any other string gives a channel with
 * no icon or label.
 */
package com.weldaro.share;

public class ShareConstant {
    // 微信
    public static final String WECHAT = "wechat";

    // QQ
    public static final String QQ = "qq";

    // Weibo
    public static final String WEIBO = "weibo";

    // DINGTALK
    public static final String DINGTALK = "dingtalk";

    public static final String QZONE = "qzone";

    public static final String EMAIL = "email";

    public static final String TIMELINE = "timeline";

    /**
     * ShareChannel shows this channel with the label 下载.
     */
    public static final String BROWSER = "browser";
}
