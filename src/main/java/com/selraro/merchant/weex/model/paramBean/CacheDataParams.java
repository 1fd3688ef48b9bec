package com.selraro.merchant.weex.model.paramBean;

/**
 * 缓存数据的参数实体类
 */

public class CacheDataParams extends BaseParamBean {
    /**
     * 缓存数据对应的key
     */
    public String key;

    /**
     * 缓存数据对应的tag标识
     */
    public String listTag;

    /**
     * 需要缓存的数据
     */
    public String value;

}
