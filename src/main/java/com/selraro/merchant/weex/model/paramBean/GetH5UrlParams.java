/*
 * Request bean naming a URL key and an integer version.
 */
package com.selraro.merchant.weex.model.paramBean;

/**
 * 获取Url的实体类
 */

public class GetH5UrlParams extends BaseParamBean {
    public String key;

    public int version;
}
