package com.selraro.merchant.weex.model.paramBean;

/**
 * Only type 1 changes the launch flags in dwdRoute.
 */
public class DRouteParams extends BaseParamBean {

    /**
     * 需要跳转的url
     */
    public String url;

    /**
     * 跳转方式 0：普通打开 1：栈顶
     */
    public int type;
}
