package com.selraro.merchant.weex.model.paramBean;

/**
 * 参数实体基类，所有参数实体基类都应该继承于此
 */

public class BaseParamBean {
    /**
     * 请求的方法名
     */
    public String name;

    /**
     * 请求方法的参数
     */
    public String data;
}
