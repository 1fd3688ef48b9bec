package com.selraro.merchant.weex.model.paramBean;

/**
 * 商户日志的参数实体类
 */

public class ShopLogParams extends BaseParamBean {

    /**
     * 事件的名字
     */
    public String eventName;

    /**
     * 消息
     */
    public String msg;
}
