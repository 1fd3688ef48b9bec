/*
 * Collects the string identifiers that name the native actions a Weex or H5 request can ask for.
 * It has only constants and no behaviour. Six values, onBack, dwdRoute, routerPush,
 * gotoRaytheonLoginView, gotoWebView and popMainView, are the same as method names in
 * WXRouterModule.
 */
package com.selraro.merchant.weex.model;

/**
 * 所有H5端请求的方法的一个字符串管理器，映射方法名和具体的方法
 */

public class WeexCallHandlerManager {
    /**
     * 请求打开摄像头的方法标识
     */
    public static final String takeAndEditPicture = "takeAndEditPicture";

    /**
     * 请求选择本地图片的方法标识
     */
    public static final String selectAndEditPicture = "selectAndEditPicture";

    /**
     * 请求跳转到登录界面的方法标识
     */
    public static final String gotoRaytheonLoginView = "gotoRaytheonLoginView";

    /**
     * 请求跳转到WebView界面的方法标识
     */
    public static final String gotoWebView = "gotoWebView";

    /**
     * 请求上传图片的方法标识
     */
    public static final String uploadPicture = "uploadPicture";

    /**
     * 请求回退上一个页面的方法标识
     */
    public static final String onBack = "onBack";

    public static final String navBarInitStyle = "navBarInitStyle";

    /**
     * The value is lowercase "alert" while the constant name is uppercase. Anything that matches
     * requests uses the value, not the field name.
     */
    public static final String ALERT = "alert";

    public static final String showPickerView = "showPickerView";

    public static final String startAlipay = "startAlipay";

    public static final String startWechatPay = "startWechatPay";

    public static final String navBarSetStyle = "navBarSetStyle";

    public static final String updatePickerViewData = "updatePickerViewData";

    public static final String postMessage = "postMessage";

    /**
     * The value is camelCase "callPhone", which differs from the constant name.
     */
    public static final String CALL_PHONE = "callPhone";

    public static final String SHOP_LOG = "shopLog";

    public static final String popMainView = "popMainView";

    public static final String getUserInfo = "getUserInfo";

    /**
     * Like the other uppercase constants here, the string value is camelCase and is compared
     * exactly, case-sensitive.
     */
    public static final String GET_H5_API_SIGN = "getH5ApiSign";

    /**
     * GET_SHARED_DATA and SET_SHARED_DATA are a pair, "getSharedData" and "setSharedData", and
     * differ only in their prefix.
     */
    public static final String GET_SHARED_DATA = "getSharedData";

    public static final String SET_SHARED_DATA = "setSharedData";

    public static final String titleHide = "titleHide";

    public static final String rightHide = "rightHide";

    public static final String getH5Url = "getH5Url";

    public static final String searchRidingRouteFromLat = "searchRidingRouteFromLat";

    /**
     * The value "umengEventTag" has a suffix that the constant name lacks.
     */
    public static final String UMENG_EVENT = "umengEventTag";

    /**
     * cacheData and getCacheData differ by prefix alone, so matching must compare the whole
     * string.
     */
    public static final String cacheData = "cacheData";

    public static final String getCacheData = "getCacheData";

    public static final String dwdRoute = "dwdRoute";

    public static final String routerPush = "routerPush";

    public static final String getAddressBookInfo = "getAddressBookInfo";

    public static final String getSupportWXPay = "getSupportWXPay";

    /**
     * Three identifiers handle message registration: single register, single unregister, and
     * unregisterMessageAll for removing all at once.
     */
    public static final String registerMessage = "registerMessage";

    public static final String unregisterMessage = "unregisterMessage";

    public static final String unregisterMessageAll = "unregisterMessageAll";
}
