/*
 * Bundles region, bucket, endpoint and destination strings with one OssCredential.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

public class OssD {
    public String region;
    public String bucket;
    public String endpoint;
    public OssCredential credentials;
    public String destination; //图片的根file
}
