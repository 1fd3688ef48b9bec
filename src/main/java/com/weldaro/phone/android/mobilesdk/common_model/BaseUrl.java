/*
 * Base URLs for services; only COMMON_GW_BFF is final, so the other three static fields can be
 * reassigned at runtime.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

public class BaseUrl {
    public static final String COMMON_GW_BFF = "https://common-gw-bff.example";

    public static String H5IP = "https://shop-h5.example";

    public static String IP_SPIDER = "https://gateway.example";
    
    public static String raytheonH5IP = "https://raytheon-bff.example";
}
