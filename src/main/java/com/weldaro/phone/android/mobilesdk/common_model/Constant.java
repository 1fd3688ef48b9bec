/*
 * String constants shared across the SDK: key names for server URLs, login state, tokens, web page
 * jumps, city, order and rider ids, plus a file name, a content URI and two SharedPreferences
 * store names.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

/**
 * @Description Constant
 */
public class Constant {
    /**
     * These values are key names such as "shop_server_url", not addresses; the actual base
     * addresses live in BaseUrl.
     */
    public static final String JOIN_SHOP_SERVER_URL = "join_shop_server_url";
    public static final String JOIN_RIDER_SERVER_URL = "join_rider_server_url";
    public static final String RIDER_SERVER_URL = "rider_server_url";
    public static final String SHOP_SERVER_URL = "shop_server_url";
    public static final String SHOP_H5_SERVER_URL = "shop_h5_server_url";
    public static final String ERRAND_SERVER_URL = "errand_server_url";//跑腿

    public static final String USER_LOGIN_STATUS = "user_login_status";


    public static final String UPLOAD_POSITION_TAG = "upload-position.json";//保存上传地址的文件

    public static final String WEBVIEW_TYPE_KEY = "WEBVIEW_TYPE";//网页跳转的唯一标识
    public static final String WEBVIEW_URL_KEY = "WEBVIEW_URL";//网页跳转的url
    /**
     * The value ends in _URL although it is the title key, so always use this constant rather than
     * deriving the string from its name.
     */
    public static final String WEBVIEW_TITLENAME_KEY = "WEBVIEW_TITLENAME_URL";//网页跳转的标题
    public static final String CITY_ID_KEY = "CITY_ID";//城市id
    public static final String CITY_URL_KEY = "CITY_URL";//服务器路径keys
    public static final String URL_KEY = "url";//服务器路径keys

    /**
     * This value is upper case while USER_LAST_TOKEN_KEY is lower case, and string keys are
     * case-sensitive, so reuse the constants instead of retyping values.
     */
    public static final String USER_TOKEN_KEY = "USER_TOKEN";
    public static final String USER_LAST_TOKEN_KEY = "user_last_token_key";

    public static final String WOYOU_SERVER_TIME = "woyou_server_time";//沃柚系统中骑士app获得服务器的时间

    public static final String ORDER_ID_KEY = "ORDER_ID";//订单id
    public static final String RIDER_ID_KEY = "RIDER_ID";//骑士id

    public static final String MOCK_LOCATION_SWITCHER = "mock_location";
    /**
     * A content URI with authority com.weldaro.provider.config and an empty path.
     */
    public static final String DWD_SETTING_URI = "content://com.weldaro.provider.config/";

    public static final String SHARE_DATA_STORE = "DwdSharedDataStore"; //SharedPreferences store key name

    /**
     * Differs from SHARE_DATA_STORE, so it names a separate preferences file.
     */
    public static final String MULTI_PROCESS_SHARE_DATA_STORE = "DwdMultiProSharedDataStore";//SharedPreferences multi process store name
}
