/*
 * Bean carrying a map of parameters for the target page.
 */
package com.selraro.merchant.weex.model.paramBean;

import java.util.Map;

public class RoutePushParams extends BaseParamBean {

    /**
     * 需要跳转的页面所需的参数
     */
    public Map<String, Object> params;
}
