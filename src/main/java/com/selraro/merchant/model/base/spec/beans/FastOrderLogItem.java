/*
 * Record of one HTTP exchange with an external delivery platform: the method, URL, request and
 * response bodies, the platform type and a status code. The constructor sets all six fields at
 * once, getters and setters expose each one, and toString joins them into one line for logs.
 * Integer constants name the platform types and the two fixed status values, and string constants
 * name the HTTP methods. The nested annotation types have no elements.
 */
package com.selraro.merchant.model.base.spec.beans;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description : 外卖平台速点日志记录
 */

public class FastOrderLogItem {
    /**
     * SOURCE retention means this annotation is discarded after compilation, and it declares no
     * elements, so it carries no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlatformType {
    }

    /**
     * Visible only inside this package; it also has SOURCE retention and no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Method {
    }

    /**
     * Values meant for platformType; the field is a plain int, so other numbers are stored
     * unchanged.
     */
    public static final int PLATFORM_ELEME = 1; //饿了么
    public static final int PLATFORM_MEITUAN = 2; //美团
    public static final int PLATFORM_BAIDU = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorType {
    }

    /**
     * Plain strings for the method field; setMethod accepts any text, so these values are not
     * enforced.
     */
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";


    public static final int STATUS_ERROR = -1; //速点接口内部错误
    public static final int STATUS_DEFAULT = 0; // 外卖平台接口返回默认值


    private int dwdStatus; // 速点返回的status
    private int platformType; // 平台类型  饿了么、美团
    private String url;
    private String requestBody; // 请求的内容
    private String responseBody; // 平台返回的数据
    private String method;  //http的方法


    /**
     * Takes method first, before dwdStatus, which differs from the field order, so positional
     * callers must follow this signature.
     */
    public FastOrderLogItem(String method, int dwdStatus, int platformType, String url, String requestBody, String responseBody) {
        this.method = method;
        this.dwdStatus = dwdStatus;
        this.platformType = platformType;
        this.url = url;
        this.requestBody = requestBody;
        this.responseBody = responseBody;
    }

    public int getDwdStatus() {
        return dwdStatus;
    }

    public void setDwdStatus(int dwdStatus) {
        this.dwdStatus = dwdStatus;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        MethodBeat.i(5942);
        // Concatenates the bodies in full, so a null field prints as null and a large response
        // gives a long string.
        String result = "FastOrderLogItem{" +
                "dwdStatus=" + dwdStatus +
                ", platformType=" + platformType +
                ", url='" + url + '\'' +
                ", requestBody='" + requestBody + '\'' +
                ", responseBody='" + responseBody + '\'' +
                ", method='" + method + '\'' +
                '}';
        MethodBeat.o(5942);
        return result;
    }
}
