package com.selraro.merchant.weex.model.paramBean;

/**
 * webview url的参数实体类
 */

public class GotoWebViewParams extends BaseParamBean {
    /**
     * URL的参数
     */
    public String paramsStr;
}
