package com.selraro.merchant.weex.model.paramBean;

/**
 * 打电话参数的实体类
 */

public class CallPhoneParams extends BaseParamBean {

    /**
     * 需要拨打电话的号码
     */
    public String phoneNum;
}
