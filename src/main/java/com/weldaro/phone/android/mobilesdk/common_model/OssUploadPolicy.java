/*
 * Plain data holder with an int, a long and an OssD.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

/**
 * 字段名与服务器返回的json键一致
 */
public class OssUploadPolicy {
    public int c;
    public long t;
    public OssD d;
}
