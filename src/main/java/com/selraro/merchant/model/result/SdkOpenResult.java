/*
 * Flag telling whether an SDK is switched on, plus the credentials that come with it.
 */
package com.selraro.merchant.model.result;

/**
 * 易诺SDK开启
 */

public class SdkOpenResult {

    public boolean nySDKOpen; // SDK是否开启（true：开启；false：关闭）

    public String appId; // SDK开启时返回

    public String appPsd; // SDK开启时返回
}
