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
                str2 = UrlConfig.complaintUrl;
                break;
            case "complaintReport":
                str2 = UrlConfig.complaintReasonUrl;
                break;
            case "orderAppeal":
                str2 = UrlConfig.appealUrl;
                break;
            case "residentUrl":
                str2 = UrlConfig.shopResideUrl;
                break;
            case "levelExplainUrl":
                str2 = UrlConfig.shopLevelUrl;
                break;
            case "upgradeUrl":
                str2 = UrlConfig.levelConditionUrl;
                break;
            case "privilegeUrl":
                str2 = UrlConfig.levelPowerUrl;
                break;
            case "superiorPackageList":
                str2 = UrlConfig.qualityUrl;
                break;
            case "shopOrderCancelUrl":
                str2 = UrlConfig.cancelOrderUrl;
                break;
            case "shopOrderCancelV3Url":
                str2 = UrlConfig.cancel440Url;
                break;
            case "shopRulesNavUrl":
                str2 = UrlConfig.shopRuleNavUrl;
                break;
            case "shopDetailRulesUrl":
                str2 = UrlConfig.shopRuleUrl;
                break;
            case "integralUrl":
                str2 = UrlConfig.integralIndexUrl;
                break;
            case "shopSmsServiceUrl":
                str2 = UrlConfig.smsUrl;
                break;
            case "shopProtocolUrl":
                str2 = UrlConfig.acceptAgreementUrl;
                break;
            case "shopProtocolViewUrl":
                str2 = UrlConfig.viewAgreementUrl;
                break;
            case "shopFeeUrl":
                str2 = UrlConfig.feeUrl;
                break;
            case "commonProblem":
                str2 = UrlConfig.gitbookUrl;
                break;
            case "shopEvaluationRider":
                str2 = UrlConfig.evaluateRiderUrl;
                break;
            case "shopCouponsPackageUrl":
                str2 = UrlConfig.couponUrl;
                break;
            case "newShopCouponsUrl":
                str2 = UrlConfig.newShopCouponUrl;
                break;
            case "shopCouponGuide":
                str2 = UrlConfig.couponHelpUrl;
                break;
            case "callRiderUrl":
                str2 = UrlConfig.creatingCapacityUrl;
                break;
            case "complainFeedback":
                str2 = UrlConfig.feedbackUrl;
                break;
            case "shopCancelRulesUrl":
                str2 = UrlConfig.shopCancelRuleUrl;
                break;
            case "expressReason":
                str2 = UrlConfig.expressReasonUrl;
                break;
            case "capacityHistory":
                str2 = UrlConfig.capacityHistoryUrl;
                break;
            case "expressCapacityRider":
                str2 = UrlConfig.riderDemandUrl;
                break;
            case "expressCapacityDispatch":
                str2 = UrlConfig.trackUrl;
                break;
            case "raytheonAccount":
                str2 = UrlConfig.accountUrl;
                break;
            case "raytheonOrder":
                str2 = UrlConfig.orderListUrl;
                break;
            case "raytheonTransaction":
                str2 = UrlConfig.transactionListUrl;
                break;
            case "raytheonNotify":
                str2 = UrlConfig.notifyListUrl;
                break;
            case "raytheonCostDetail":
                str2 = UrlConfig.costDetailUrl;
                break;
            case "raytheonOrderDetail":
                str2 = UrlConfig.orderDetailUrl;
                break;
            case "raytheonAddressSend":
                str2 = UrlConfig.sendAddressUrl;
                break;
            case "raytheonAddressReceive":
                str2 = UrlConfig.receiveAddressUrl;
                break;
            case "raytheonCityList":
                str2 = UrlConfig.cityListUrl;
                break;
            case "raytheonCouponSelect":
                str2 = UrlConfig.couponSelectUrl;
                break;
            case "raytheonCouponList":
                str2 = UrlConfig.couponListUrl;
                break;
            case "shopPrivacyViewUrl":
                str2 = UrlConfig.privacyUrl;
                break;
            case "shopServiceViewUrl":
                str2 = UrlConfig.serviceUrl;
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
