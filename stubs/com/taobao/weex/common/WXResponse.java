/*
 * Stand-in for the Weex SDK's HTTP response (com.taobao.weex.common.WXResponse) that the IWXHttpAdapter reports.
 */
package com.taobao.weex.common;

public class WXResponse {

    public String statusCode;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
