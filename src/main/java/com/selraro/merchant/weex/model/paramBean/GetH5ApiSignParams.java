/*
 * Request bean holding API info, a request type and a parameter map.
 */
package com.selraro.merchant.weex.model.paramBean;

import java.util.Map;

/**
 * 获取签名的实体类
 */

public class GetH5ApiSignParams extends BaseParamBean {

    public Map<String, Object> apiInfo;

    public String requestType;

    public Map<String, Object> params;
}
