/*
 * Resolves web page addresses by key. getUrl first reads the private preferences file "urlShared",
 * which getEditor writes to, and falls back to getDefaultUrl when the stored value is missing or
 * empty. getDefaultUrl maps each known key to a constant in UrlConfig through a string switch and
 * yields an empty string for any other key. A stored non-empty value always wins over the default,
 * so writing an address through getEditor and committing it overrides the built-in one for that
 * key.
 */
package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selraro.merchant.config.UrlConfig;
import com.tencent.matrix.trace.core.MethodBeat;

public class UrlShared {

    /**
     * Uses the same file name as getUrl, because under any other name the stored addresses would
     * never be seen by getUrl.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        MethodBeat.i(6168);
        SharedPreferences.Editor edit = context.getSharedPreferences("urlShared", Context.MODE_PRIVATE).edit();
        MethodBeat.o(6168);
        return edit;
    }

    /**
     * Returns the stored URL for the key. If the stored value is missing, null or empty, it
     * returns the built-in default.
     */
    public static String getUrl(Context context, String key) {
        // Declared without a value, so every path through the two catch blocks must assign it
        // before the emptiness check.
        String url;
        MethodBeat.i(6169);
        try {
            // getString with a null default returns null for an absent key, and the emptiness
            // check below turns that into the default.
            url = context.getSharedPreferences("urlShared", Context.MODE_PRIVATE).getString(key, null);
        } catch (Exception e) {
            // The failure is printed rather than thrown, and the read is tried once more; if the
            // retry also throws, url becomes null and the default is used.
            e.printStackTrace();
            try {
                url = context.getSharedPreferences("urlShared", Context.MODE_PRIVATE).getString(key, null);
            } catch (Exception e2) {
                e.printStackTrace();
                url = null;
            }
        }
        // fall back to the built-in default when nothing is stored
        String result = TextUtils.isEmpty(url) ? getDefaultUrl(key) : url;
        MethodBeat.o(6169);
        // Example: key "orderAppeal" with nothing stored gives UrlConfig.appealUrl, and the same
        // key with "" stored also gives it, while any non-empty stored text is returned as it is.
        return result;
    }

    /**
     * key must not be null, because a switch on a null String throws NullPointerException. Keys
     * match exactly and case-sensitively, and they do not always equal the UrlConfig field names,
     * so each new key needs its own case.
     */
    private static String getDefaultUrl(String key) {
        MethodBeat.i(6170);
        // This empty string is what any key without a case returns, and getUrl passes it on
        // unchanged; for example, an unknown key with nothing stored makes getUrl return "".
        String defaultUrl = "";
        // Every case assigns one field and breaks, so exactly one constant is chosen per key and
        // no case falls into the next.
        switch (key) {
            case "orderComplaint":
                defaultUrl = UrlConfig.complaintUrl;
                break;
            case "complaintReport":
                defaultUrl = UrlConfig.complaintReasonUrl;
                break;
            case "orderAppeal":
                defaultUrl = UrlConfig.appealUrl;
                break;
            case "residentUrl":
                defaultUrl = UrlConfig.shopResideUrl;
                break;
            case "levelExplainUrl":
                defaultUrl = UrlConfig.shopLevelUrl;
                break;
            case "upgradeUrl":
                defaultUrl = UrlConfig.levelConditionUrl;
                break;
            case "privilegeUrl":
                defaultUrl = UrlConfig.levelPowerUrl;
                break;
            case "superiorPackageList":
                defaultUrl = UrlConfig.qualityUrl;
                break;
            // shopOrderCancelUrl and shopOrderCancelV3Url map to different UrlConfig fields, so a
            // caller must pass the exact key whose page it wants.
            case "shopOrderCancelUrl":
                defaultUrl = UrlConfig.cancelOrderUrl;
                break;
            case "shopOrderCancelV3Url":
                defaultUrl = UrlConfig.cancel440Url;
                break;
            case "shopRulesNavUrl":
                defaultUrl = UrlConfig.shopRuleNavUrl;
                break;
            case "shopDetailRulesUrl":
                defaultUrl = UrlConfig.shopRuleUrl;
                break;
            case "integralUrl":
                defaultUrl = UrlConfig.integralIndexUrl;
                break;
            case "shopSmsServiceUrl":
                defaultUrl = UrlConfig.smsUrl;
                break;
            case "shopProtocolUrl":
                defaultUrl = UrlConfig.acceptAgreementUrl;
                break;
            case "shopProtocolViewUrl":
                defaultUrl = UrlConfig.viewAgreementUrl;
                break;
            case "shopFeeUrl":
                defaultUrl = UrlConfig.feeUrl;
                break;
            case "commonProblem":
                defaultUrl = UrlConfig.gitbookUrl;
                break;
            case "shopEvaluationRider":
                defaultUrl = UrlConfig.evaluateRiderUrl;
                break;
            case "shopCouponsPackageUrl":
                defaultUrl = UrlConfig.couponUrl;
                break;
            case "newShopCouponsUrl":
                defaultUrl = UrlConfig.newShopCouponUrl;
                break;
            case "shopCouponGuide":
                defaultUrl = UrlConfig.couponHelpUrl;
                break;
            case "callRiderUrl":
                defaultUrl = UrlConfig.creatingCapacityUrl;
                break;
            case "complainFeedback":
                defaultUrl = UrlConfig.feedbackUrl;
                break;
            case "shopCancelRulesUrl":
                defaultUrl = UrlConfig.shopCancelRuleUrl;
                break;
            case "expressReason":
                defaultUrl = UrlConfig.expressReasonUrl;
                break;
            case "capacityHistory":
                defaultUrl = UrlConfig.capacityHistoryUrl;
                break;
            case "expressCapacityRider":
                defaultUrl = UrlConfig.riderDemandUrl;
                break;
            case "expressCapacityDispatch":
                defaultUrl = UrlConfig.trackUrl;
                break;
            // The keys from here to raytheonCouponList share a prefix, but each one maps to its
            // own UrlConfig field.
            case "raytheonAccount":
                defaultUrl = UrlConfig.accountUrl;
                break;
            case "raytheonOrder":
                defaultUrl = UrlConfig.orderListUrl;
                break;
            case "raytheonTransaction":
                defaultUrl = UrlConfig.transactionListUrl;
                break;
            case "raytheonNotify":
                defaultUrl = UrlConfig.notifyListUrl;
                break;
            case "raytheonCostDetail":
                defaultUrl = UrlConfig.costDetailUrl;
                break;
            case "raytheonOrderDetail":
                defaultUrl = UrlConfig.orderDetailUrl;
                break;
            case "raytheonAddressSend":
                defaultUrl = UrlConfig.sendAddressUrl;
                break;
            case "raytheonAddressReceive":
                defaultUrl = UrlConfig.receiveAddressUrl;
                break;
            case "raytheonCityList":
                defaultUrl = UrlConfig.cityListUrl;
                break;
            case "raytheonCouponSelect":
                defaultUrl = UrlConfig.couponSelectUrl;
                break;
            case "raytheonCouponList":
                defaultUrl = UrlConfig.couponListUrl;
                break;
            case "shopPrivacyViewUrl":
                defaultUrl = UrlConfig.privacyUrl;
                break;
            case "shopServiceViewUrl":
                defaultUrl = UrlConfig.serviceUrl;
                break;
            // complainOrderIssue shares the default branch, so it resolves to the empty string
            // like an unknown key and gets an address only from a stored value.
            case "complainOrderIssue":
            default:
                break;
        }
        MethodBeat.o(6170);
        return defaultUrl;
    }
}
