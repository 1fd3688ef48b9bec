package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selraro.merchant.config.UrlConfig;
import com.tencent.matrix.trace.core.MethodBeat;

public class UrlShared {

    /**
     * Writes go to the "urlShared" file that getUrl reads. They only take effect once the caller
     * commits or applies.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        MethodBeat.i(6168);
        SharedPreferences.Editor edit = context.getSharedPreferences("urlShared", 0).edit();
        MethodBeat.o(6168);
        return edit;
    }

    /**
     * Returns the stored URL for key str. If the stored value is missing, null or empty, it
     * returns the built-in default.
     */
    public static String getUrl(Context context, String str) {
        String url;
        MethodBeat.i(6169);
        try {
            url = context.getSharedPreferences("urlShared", 0).getString(str, null);
        } catch (Exception e) {
            e.printStackTrace();
            // If both reads throw, url ends up null and the default is returned.
            try {
                url = context.getSharedPreferences("urlShared", 0).getString(str, null);
            } catch (Exception e2) {
                e.printStackTrace();
                url = null;
            }
        }
        // fall back to the built-in default when nothing is stored
        String result = TextUtils.isEmpty(url) ? getDefaultUrl(str) : url;
        MethodBeat.o(6169);
        return result;
    }

    /**
     * str must not be null, because a switch on a null String throws NullPointerException. Keys
     * match exactly and case-sensitively, and they do not always equal the UrlConfig field names,
     * so each new key needs its own case.
     */
    private static String getDefaultUrl(String str) {
        MethodBeat.i(6170);
        String str2 = "";
        switch (str) {
            case "orderComplaint":
                str2 = UrlConfig.orderComplaintUrl;
                break;
            case "complaintReport":
                str2 = UrlConfig.complaintReportUrl;
                break;
            case "orderAppeal":
                str2 = UrlConfig.orderAppealUrl;
                break;
            case "residentUrl":
                str2 = UrlConfig.residentUrl;
                break;
            case "levelExplainUrl":
                str2 = UrlConfig.levelExplainUrl;
                break;
            case "upgradeUrl":
                str2 = UrlConfig.upgradeUrl;
                break;
            case "privilegeUrl":
                str2 = UrlConfig.privilegeUrl;
                break;
            case "superiorPackageList":
                str2 = UrlConfig.superiorPackageListUrl;
                break;
            case "shopOrderCancelUrl":
                str2 = UrlConfig.shopOrderCancelUrl;
                break;
            case "shopOrderCancelV3Url":
                str2 = UrlConfig.shopOrderCancelV3Url;
                break;
            case "shopRulesNavUrl":
                str2 = UrlConfig.shopRulesNavUrl;
                break;
            case "shopDetailRulesUrl":
                str2 = UrlConfig.shopDetailRulesUrl;
                break;
            case "integralUrl":
                str2 = UrlConfig.integralUrl;
                break;
            case "shopSmsServiceUrl":
                str2 = UrlConfig.shopSmsServiceUrl;
                break;
            case "shopProtocolUrl":
                str2 = UrlConfig.shopProtocolUrl;
                break;
            case "shopProtocolViewUrl":
                str2 = UrlConfig.shopProtocolViewUrl;
                break;
            case "shopFeeUrl":
                str2 = UrlConfig.shopFeeUrl;
                break;
            case "commonProblem":
                str2 = UrlConfig.commonProblemUrl;
                break;
            case "shopEvaluationRider":
                str2 = UrlConfig.shopEvaluationRiderUrl;
                break;
            case "shopCouponsPackageUrl":
                str2 = UrlConfig.shopCouponsPackageUrl;
                break;
            case "newShopCouponsUrl":
                str2 = UrlConfig.newShopCouponsUrl;
                break;
            case "shopCouponGuide":
                str2 = UrlConfig.shopCouponGuideUrl;
                break;
            case "callRiderUrl":
                str2 = UrlConfig.callRiderUrl;
                break;
            case "complainFeedback":
                str2 = UrlConfig.complainFeedbackUrl;
                break;
            case "shopCancelRulesUrl":
                str2 = UrlConfig.shopCancelRulesUrl;
                break;
            case "expressReason":
                str2 = UrlConfig.shopCancelRulesUrl;
                break;
            case "capacityHistory":
                str2 = UrlConfig.capacityHistoryUrl;
                break;
            case "expressCapacityRider":
                str2 = UrlConfig.expressCapacityRiderUrl;
                break;
            case "expressCapacityDispatch":
                str2 = UrlConfig.expressCapacityDispatchUrl;
                break;
            case "raytheonAccount":
                str2 = UrlConfig.raytheonAccountUrl;
                break;
            case "raytheonOrder":
                str2 = UrlConfig.raytheonOrderUrl;
                break;
            case "raytheonTransaction":
                str2 = UrlConfig.raytheonTransactionUrl;
                break;
            case "raytheonNotify":
                str2 = UrlConfig.raytheonNotifyUrl;
                break;
            case "raytheonCostDetail":
                str2 = UrlConfig.raytheonCostDetailUrl;
                break;
            case "raytheonOrderDetail":
                str2 = UrlConfig.raytheonOrderDetailUrl;
                break;
            case "raytheonAddressSend":
                str2 = UrlConfig.raytheonAddressSendUrl;
                break;
            case "raytheonAddressReceive":
                str2 = UrlConfig.raytheonAddressReceiveUrl;
                break;
            case "raytheonCityList":
                str2 = UrlConfig.raytheonCityListUrl;
                break;
            case "raytheonCouponSelect":
                str2 = UrlConfig.raytheonCouponSelectUrl;
                break;
            case "raytheonCouponList":
                str2 = UrlConfig.raytheonCouponListUrl;
                break;
            case "shopPrivacyViewUrl":
                str2 = UrlConfig.shopPrivacyViewUrl;
                break;
            case "shopServiceViewUrl":
                str2 = UrlConfig.shopServiceViewUrl;
                break;
            // This key, like any unlisted one, has no default and yields an empty string. getUrl
            // therefore returns "" unless a value is stored.
            case "complainOrderIssue":
            default:
                break;
        }
        MethodBeat.o(6170);
        return str2;
    }
}
