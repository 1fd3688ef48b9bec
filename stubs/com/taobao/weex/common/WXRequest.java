/*
 * Stand-in for the Weex SDK's HTTP request (com.taobao.weex.common.WXRequest) handed to the IWXHttpAdapter.
 */
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {

    public String url;
    public String method;
    public String body;
    /** The request headers. */
    public Map<String, String> paramMap;
}
