/*
 * Holds access key id and secret, security token and expiration as strings.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

public class OssCredential {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
}
