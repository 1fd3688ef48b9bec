/*
 * Builds request descriptors for Weex and H5 pages from a caller's service description and
 * business parameters. getH5Params reads servicesName, servicesPath, gateway and needParams from
 * the H5 map, picks a host by gateway, signs the business parameters and returns a map with
 * headers plus either a POST URL and body or a full GET URL. getParams builds a signed GET URL
 * against a given base URL, optionally swapping in a stored API version for the path. Both sign
 * with the current session token from getToken.
 */
package com.selraro.merchant.weex.util;

import android.text.TextUtils;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.weldaro.phone.android.mobilesdk.common_model.BaseUrl;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.EncryptUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers only; every call reads live session values from the application singletons, so
 * results change after login or a city switch.
 */
public class GetRequestUtil {
    //带加密的描述组装信息
    public static HashMap<String, Object> getH5Params(String stype, Map<String, Object> h5Params,
                                                      Map<String, Object> weexParams) {
        HashMap<String, Object> params = new HashMap<String, Object> ();
        String servicesName = "";
        String servicesPath = "";
        String gateway = "";
        int needParams = 0;
        HashMap<String, Object> temp = new HashMap<String, Object> ();
        if (h5Params.containsKey("servicesName")) {
            servicesName = (String) h5Params.get("servicesName");
        }
        if (h5Params.containsKey("servicesPath")) {
            servicesPath = (String) h5Params.get("servicesPath");
        }
        if (h5Params.containsKey("gateway")) {
            gateway = (String) h5Params.get("gateway");
        }
        // needParams may arrive as a number such as 2.0; the fraction is cut off before parsing,
        // so "2.0" becomes "2" and then 2. A non-numeric value makes parseInt throw.
        if (h5Params.containsKey("needParams")) {
            String np = String.valueOf(h5Params.get("needParams"));
            if (np.contains(".")) {
                np = np.substring(0, np.indexOf("."));
            }
            needParams = Integer.parseInt(np);
        }
        // Server-supplied hosts win, and the BaseUrl constants are used only when those are empty.
        String upgradeUrl = ApiClientV2.getShopH5ServerUrl();
        String errandUrl = ApiClientV2.getErrandServerUrl();
        if (TextUtils.isEmpty(upgradeUrl)) {
            upgradeUrl = BaseUrl.H5IP;
        }
        if (TextUtils.isEmpty(errandUrl)) {
            errandUrl = BaseUrl.raytheonH5IP;
        }
        String shopName = BaseApplication.getInstance().getShopName();
        //处理中文，进行URLEncode
        String shopNameencode = shopName;
        if (!TextUtils.isEmpty(shopNameencode)) {
            try {
                shopNameencode = URLEncoder.encode(BaseApplication.getInstance().getShopName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 中台需要在全局传入的业务参数
        if (gateway.equalsIgnoreCase("spider")) {
            weexParams.put("shopId", AccountCookies.getShopId());
            weexParams.put("cityId", BaseApplication.getInstance().getCityId());
            weexParams.put("weexSystem", "android");
            weexParams.put("serverTime", ShareStoreHelper.getString(ContextUtil.get(), "server_time"));
        }
        //参数透传需要拼接的参数 需要加密的参数一般是系统级别的参数 不需要加密的参数是业务级别的参数，两者拼接后到接口里面一起加密
        StringBuilder otherParams = new StringBuilder();
        if (weexParams != null) {
            if (weexParams != null && weexParams.size() > 0) {
                // The flag turns true after the first pair is written, so "&" goes only between
                // pairs: entries a=1 and b=2 give "a=1&b=2", in the map's iteration order. Values
                // are appended without URL encoding.
                boolean isFirst = false;
                for (Map.Entry<String, Object> entry : weexParams.entrySet()) {
                    if (isFirst) {
                        otherParams.append("&");
                    }
                    otherParams.append(entry.getKey());
                    otherParams.append("=");
                    otherParams.append(entry.getValue());
                    isFirst = true;
                }
            }
        }
        //添加需要进行加密的参数
        StringBuilder encryptString = new StringBuilder();

        if (!TextUtils.isEmpty(servicesPath)) {
            encryptString.append("ApiVersion/");
            encryptString.append(servicesPath);
        }
        String sign = "";
        // The sign is computed only when there are business parameters; otherwise it stays empty
        // and the header carries a bare "Sign/".
        if (!TextUtils.isEmpty(otherParams.toString())) {
            if (!TextUtils.isEmpty(encryptString.toString())) {
                encryptString.append(" ");
            }
            sign = EncryptUtils.computeSignText(otherParams.toString(), getToken());
            encryptString.append(sign);
        }

        // The same string is stored as both additionalInfo and userAgent. The raytheon-bff gateway
        // reports the errand city id, and every other gateway reports the regular city id.
        String userAgent = String.format("UserId/%s Token/%s CityId/%s ShopAPP/%s Sign/%s AppVersion/%s Platform/shopApp",
                BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getToken(),
                TextUtils.equals(gateway, "raytheon-bff") ? BaseApplication.getInstance().getErrandCityId() :
                        BaseApplication.getInstance().getCityId(), BaseApplication.appVersion, sign, BaseApplication.appVersion);


        params.put("additionalInfo", userAgent);
        params.put("userAgent", userAgent);
        params.put("authorization", String.format("JWT %s", BaseApplication.getInstance().getToken()));


        // Gateway names are matched exactly, except spider, which ignores case. An unmatched
        // gateway leaves hostUrl unset.
        if (TextUtils.equals(gateway, "selraro-shop") && !TextUtils.isEmpty(upgradeUrl)) {
            params.put("hostUrl", upgradeUrl);
        } else if (TextUtils.equals(gateway, "raytheon-bff")) {
            params.put("hostUrl", errandUrl);
        } else if (gateway.equalsIgnoreCase("spider")) {
            String hostUrl = BaseApplication.getInstance().getUrl();
            if (!StringUtil.isEmpty(hostUrl) && hostUrl.endsWith("/")) {
                hostUrl = hostUrl.substring(0, hostUrl.length() - 1);
            }
            params.put("hostUrl", hostUrl);
        } else if (TextUtils.equals(gateway, "common-bff")) {
            params.put("hostUrl", "https://common-gw-bff.example");
        }

        // Any stype other than "post" is treated as GET.
        if (TextUtils.equals(stype, "post")) {
            // The URL is host + "/" + servicesPath + servicesName with no separator between path
            // and name, so the path must carry its own trailing slash.
            StringBuilder postUrl = new StringBuilder();
            postUrl.append((String) params.get("hostUrl"));
            postUrl.append("/");
            postUrl.append(servicesPath);
            postUrl.append(servicesName);
            //post 的话servicesname 不带？
            params.put("postUrl", postUrl.toString());
            // Only needParams equal to 1 sends the business map as the body; any other value sends
            // an empty map.
            if (needParams == 1) {
                //中台业务加验签
                if ("spider".equalsIgnoreCase(gateway)) {
                    weexParams.put("loginStatus", AccountCookies.getUserType());
                    weexParams.put("token", getToken());
                    // The signature covers otherParams as built above, plus loginStatus and token
                    // appended by spiderParams. Entries added to the map after otherParams was
                    // built are not part of it apart from those two.
                    weexParams.put("sign", EncryptUtils.computeSign(spiderParams(otherParams.toString()), getToken()));
                }
                params.put("params", weexParams);
            } else {
                params.put("params", temp);
            }
        } else {
            StringBuilder getUrl = new StringBuilder();
            getUrl.append((String) params.get("hostUrl"));
            getUrl.append("/");
            getUrl.append(servicesPath);
            getUrl.append(servicesName);
            // A query is added only when business parameters exist. For spider, appendSign
            // receives the string with loginStatus and token already appended.
            if (!TextUtils.isEmpty(otherParams.toString())) {
                //中台业务加验签
                if ("spider".equalsIgnoreCase(gateway)) {
                    getUrl.append("?");
                    getUrl.append(EncryptUtils.appendSign(spiderParams(otherParams.toString()), getToken()));
                } else {
                    getUrl.append("?");
                    getUrl.append(otherParams.toString());
                }
            }
            params.put("getUrl", getUrl.toString());
        }

        // This replaces the JWT-prefixed entry, so callers receive the bare token under
        // authorization.
        params.put("authorization", BaseApplication.getInstance().getToken());



        return params;
    }

    /**
     * Adds the token as the last pair before signing in getParams; for example "a=1" becomes
     * "a=1&token=T".
     */
    private static String splicingParams(String params) {
        return new StringBuffer(params).append("&").append("token=").append(getToken()).toString();
    }

    /**
     * Spider signing input: the business pairs followed by loginStatus and token, in that order.
     */
    private static String spiderParams(String params) {
        return new StringBuffer(params).append("&")
                .append("loginStatus=").append(AccountCookies.getUserType())
                .append("&")
                .append("token=").append(getToken()).toString();
    }

    /**
     * Session token used both as the signing key and as a signed parameter, so signatures must be
     * computed after login.
     */
    public static String getToken() {
        return DwdApplication.getInstance().getToken();
    }

    /**
     * Returns null when servicesName is empty. Otherwise it returns url + path + name + "?" + the
     * signed query; url is used as given, with no separator added.
     */
    public static String getParams(Map<String, Object> jsParams, Map<String, Object> weexParams, String url) {
        String servicesPath = (String) jsParams.get("servicesPath");
        String servicesName = (String) jsParams.get("servicesName");
        // A stored API version replaces the caller's path only when the caller supplied one, so a
        // caller without a path never gets a version prefix.
        if (!TextUtils.isEmpty(servicesPath) && !TextUtils.isEmpty(getApiVersion())) {
            servicesPath = getApiVersion();
        }
        if (TextUtils.isEmpty(servicesName)) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(url);
        if (!TextUtils.isEmpty(servicesPath)) {
            stringBuffer.append(servicesPath);
        }
        stringBuffer.append(servicesName);

        StringBuffer strParams = new StringBuffer();

        // Fixed pairs come first and weex entries follow, so the query is never empty and the "?"
        // branch below is always taken.
        strParams.append("cityId").append("=").append(BaseApplication.getInstance().getCityId());
        strParams.append("&shopId").append("=").append(BaseApplication.getInstance().getShopId());
        strParams.append("&weexsystem").append("=").append("android");
        strParams.append("&lat").append("=").append(BaseApplication.lat);
        strParams.append("&lng").append("=").append(BaseApplication.lng);
        if (weexParams != null && weexParams != null && weexParams.size() > 0) {
            for (Map.Entry entry : weexParams.entrySet()) {
                strParams.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                System.out.println("getParams:" + entry.getValue());
            }
        }

        if (!TextUtils.isEmpty(strParams.toString())) {
            stringBuffer.append("?");
            stringBuffer.append(EncryptUtils.appendSign(splicingParams(strParams.toString()), getToken()));
        }
        return stringBuffer.toString();
    }

    /**
     * The key ends with the running app's version name, so each installed version reads its own
     * stored value; an empty result leaves getParams using the caller's path.
     */
    public static String getApiVersion() {
        // SpiderWeexManager stores the version under the key plus the app version.
        return ShareStoreHelper.getString(DwdApplication.getInstance(), "js_interface_version" + PhoneUtils.getAppVersionName(DwdApplication.getInstance()));
    }
}
