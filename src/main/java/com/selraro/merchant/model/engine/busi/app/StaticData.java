/*
 * Holds app-wide constants and mutable globals for the server address, city and client identity.
 */
package com.selraro.merchant.model.engine.busi.app;

import android.os.Build;

public class StaticData {

    public static String Url = "http://merchant-api.example/";

    public static String serverUrl = null;

    public static int cityId = 0;

    public static final String LOCATION_SUCESS = "dwd_location_sucess";

    public static final String LOCATION_FAIL = "dwd_location_fail";

    /**
     * Computed at class load from the OS release, so release "9" gives "android9".
     */
    public static final String source = "android" + Build.VERSION.RELEASE;

    public static final String systemCode = "spider";

    /**
     * Built once from Url when the class loads, so later assignments to Url do not reach aboutUrl
     * or agreementUrl.
     */
    public static final String aboutUrl = Url + "h5/train.jsp";

    public static final String agreementUrl = Url + "h5/agreement.jsp";


}
