/*
 * Saves the web page routes that the server sends into the UrlShared preferences, so other screens
 * can read each one by a string key. saveRouteUrls copies each non-empty field of a
 * RoutesListResult into one editor, then writes them all with a single commit. Some values get a
 * query or path template appended on the way. A null or empty field is skipped, so the value saved
 * under that key earlier stays in place.
 */
package com.selraro.merchant.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.net.receivepack.RoutesListResult;
import com.tencent.matrix.trace.core.MethodBeat;

public class UrlConfigManager {

    /**
     * Keys match the field names, except shopDisProtocolUrl, which is stored as "shopDisProtocol".
     * Suffixes are always added to the raw server value, not to the stored one, so saving again
     * does not stack them.
     */
    public static void saveRouteUrls(RoutesListResult results) {
        MethodBeat.i(1019);
        // A null result writes nothing and keeps every stored route. The trace exit call runs
        // before returning, so each MethodBeat.i still has its matching MethodBeat.o.
        if (results == null) {
            MethodBeat.o(1019);
            return;
        }
        // All puts go into this one editor and reach storage together at the commit at the end, so
        // a half-saved set is never written.
        SharedPreferences.Editor editor = UrlShared.getEditor(BaseApplication.getInstance());
        // TextUtils.isEmpty is true for both null and "", so a missing field never overwrites a
        // URL saved on an earlier call.
        if (!TextUtils.isEmpty(results.orderComplaint))
            editor.putString("orderComplaint", results.orderComplaint);
        if (!TextUtils.isEmpty(results.complaintReport))
            editor.putString("complaintReport", results.complaintReport);
        if (!TextUtils.isEmpty(results.orderAppeal))
            editor.putString("orderAppeal", results.orderAppeal);
        // The stored value ends in "?shopId=", so readers append the id directly. For example,
        // "/resident" is stored as "/resident?shopId=" and becomes "/resident?shopId=42".
        if (!TextUtils.isEmpty(results.residentUrl))
            editor.putString("residentUrl", results.residentUrl + "?shopId=");
        if (!TextUtils.isEmpty(results.levelExplainUrl))
            editor.putString("levelExplainUrl", results.levelExplainUrl);
        if (!TextUtils.isEmpty(results.upgradeUrl))
            editor.putString("upgradeUrl", results.upgradeUrl);
        if (!TextUtils.isEmpty(results.privilegeUrl))
            editor.putString("privilegeUrl", results.privilegeUrl);
        // The "/%s" suffix makes this a String.format template. "/pkg" is stored as "/pkg/%s", and
        // formatting it with "12" gives "/pkg/12".
        if (!TextUtils.isEmpty(results.superiorPackageList))
            editor.putString("superiorPackageList", results.superiorPackageList + "/%s");
        if (!TextUtils.isEmpty(results.shopOrderCancelUrl))
            editor.putString("shopOrderCancelUrl", results.shopOrderCancelUrl);
        // Two path placeholders are added, so readers must pass exactly two format arguments, in
        // order.
        if (!TextUtils.isEmpty(results.shopOrderCancelV3Url))
            editor.putString("shopOrderCancelV3Url", results.shopOrderCancelV3Url + "/%s/%s");
        if (!TextUtils.isEmpty(results.shopRulesNavUrl))
            editor.putString("shopRulesNavUrl", results.shopRulesNavUrl);
        if (!TextUtils.isEmpty(results.shopDetailRulesUrl))
            editor.putString("shopDetailRulesUrl", results.shopDetailRulesUrl);
        if (!TextUtils.isEmpty(results.integralUrl))
            editor.putString("integralUrl", results.integralUrl);
        if (!TextUtils.isEmpty(results.shopSmsServiceUrl))
            editor.putString("shopSmsServiceUrl", results.shopSmsServiceUrl);
        if (!TextUtils.isEmpty(results.shopProtocolUrl))
            editor.putString("shopProtocolUrl", results.shopProtocolUrl);
        if (!TextUtils.isEmpty(results.shopProtocolViewUrl))
            editor.putString("shopProtocolViewUrl", results.shopProtocolViewUrl);
        if (!TextUtils.isEmpty(results.shopFeeUrl))
            editor.putString("shopFeeUrl", results.shopFeeUrl);
        if (!TextUtils.isEmpty(results.commonProblem))
            editor.putString("commonProblem", results.commonProblem);
        if (!TextUtils.isEmpty(results.shopEvaluationRider))
            editor.putString("shopEvaluationRider", results.shopEvaluationRider);
        if (!TextUtils.isEmpty(results.shopCouponsPackageUrl))
            editor.putString("shopCouponsPackageUrl", results.shopCouponsPackageUrl);
        if (!TextUtils.isEmpty(results.newShopCouponsUrl))
            editor.putString("newShopCouponsUrl", results.newShopCouponsUrl);
        if (!TextUtils.isEmpty(results.shopCouponGuide))
            editor.putString("shopCouponGuide", results.shopCouponGuide);
        if (!TextUtils.isEmpty(results.callRiderUrl))
            editor.putString("callRiderUrl", results.callRiderUrl);
        // Like residentUrl, this ends in an open "?orderId=" for plain concatenation, not
        // formatting.
        if (!TextUtils.isEmpty(results.complainOrderIssue))
            editor.putString("complainOrderIssue", results.complainOrderIssue + "?orderId=");
        if (!TextUtils.isEmpty(results.complainFeedback))
            editor.putString("complainFeedback", results.complainFeedback);
        // Four placeholders are filled in this order: orderId, platformShopId, finishTm, appealId.
        // Passing fewer arguments to String.format throws.
        if (!TextUtils.isEmpty(results.shopCancelRulesUrl))
            editor.putString("shopCancelRulesUrl", results.shopCancelRulesUrl + "?orderId=%s&platformShopId=%s&finishTm=%s&appealId=%s");
        if (!TextUtils.isEmpty(results.expressReason))
            editor.putString("expressReason", results.expressReason + "?expressNo=%s&orderId=%s&relateSource=%s");
        if (!TextUtils.isEmpty(results.capacityHistory))
            editor.putString("capacityHistory", results.capacityHistory);
        // This takes two format arguments, demandId then confirmAmount. backClose=1 is fixed in
        // the stored template.
        if (!TextUtils.isEmpty(results.expressCapacityRider))
            editor.putString("expressCapacityRider", results.expressCapacityRider + "?demandId=%s&confirmAmount=%s&backClose=1");
        if (!TextUtils.isEmpty(results.expressCapacityDispatch))
            editor.putString("expressCapacityDispatch", results.expressCapacityDispatch + "?transporterId=%s&riderCount=%s&backClose=1");
        // This takes a single name argument. The two entries below each take cityId then shopId.
        if (!TextUtils.isEmpty(results.raytheonAccount))
            editor.putString("raytheonAccount", results.raytheonAccount + "?name=%s");
        if (!TextUtils.isEmpty(results.raytheonOrder))
            editor.putString("raytheonOrder", results.raytheonOrder + "?cityId=%s&shopId=%s");
        if (!TextUtils.isEmpty(results.raytheonTransaction))
            editor.putString("raytheonTransaction", results.raytheonTransaction + "?cityId=%s&shopId=%s");
        if (!TextUtils.isEmpty(results.raytheonNotify))
            editor.putString("raytheonNotify", results.raytheonNotify);
        if (!TextUtils.isEmpty(results.raytheonCostDetail))
            editor.putString("raytheonCostDetail", results.raytheonCostDetail);
        if (!TextUtils.isEmpty(results.raytheonOrderDetail))
            editor.putString("raytheonOrderDetail", results.raytheonOrderDetail);
        //地址-寄件
        if (!TextUtils.isEmpty(results.raytheonAddressSend))
            editor.putString("raytheonAddressSend", results.raytheonAddressSend);
        //地址-收件
        if (!TextUtils.isEmpty(results.raytheonAddressReceive))
            editor.putString("raytheonAddressReceive", results.raytheonAddressReceive);
        //选择城市
        if (!TextUtils.isEmpty(results.raytheonCityList))
            editor.putString("raytheonCityList", results.raytheonCityList);
        if (!TextUtils.isEmpty(results.raytheonCouponSelect))
            editor.putString("raytheonCouponSelect", results.raytheonCouponSelect);
        if (!TextUtils.isEmpty(results.raytheonCouponList))
            editor.putString("raytheonCouponList", results.raytheonCouponList);
        //个人认证
        if (!TextUtils.isEmpty(results.personalAuth)) {
            editor.putString("personalAuth", results.personalAuth);
        }
        //企业认证
        if (!TextUtils.isEmpty(results.companyAuth)) {
            editor.putString("companyAuth", results.companyAuth);
        }
        // 交易列表
        if (!TextUtils.isEmpty(results.dealList))
            editor.putString("dealList", results.dealList);
        //运力账单
        if (!TextUtils.isEmpty(results.expressCapacityBills))
            editor.putString("expressCapacityBills", results.expressCapacityBills);
        if (!TextUtils.isEmpty(results.raytheonProtocolView))
            editor.putString("raytheonProtocolView", results.raytheonProtocolView);

        //门店运单 费用明细-优惠券分摊
        if (!TextUtils.isEmpty(results.shopBillCouponApportion))
            editor.putString("shopBillCouponApportion", results.shopBillCouponApportion);
        //门店运单 费用明细-优惠券描述
        if (!TextUtils.isEmpty(results.shopBillCouponDesc))
            editor.putString("shopBillCouponDesc", results.shopBillCouponDesc);
        //门店运单 费用明细-优惠券描述
        if (!TextUtils.isEmpty(results.shopBillCouponDesc))
            editor.putString("shopBillCouponDesc", results.shopBillCouponDesc);
        //隐私协议-查看详情地址
        if (!TextUtils.isEmpty(results.shopPrivacyViewUrl))
            editor.putString("shopPrivacyViewUrl", results.shopPrivacyViewUrl);
        //服务协议-查看详情地址
        if (!TextUtils.isEmpty(results.shopServiceViewUrl))
            editor.putString("shopServiceViewUrl", results.shopServiceViewUrl);
        // Readers must look this up under "shopDisProtocol", not under the field's name.
        if (!TextUtils.isEmpty(results.shopDisProtocolUrl))
            editor.putString("shopDisProtocol", results.shopDisProtocolUrl);

        // commit writes every queued value in one step on the calling thread.
        editor.commit();
        MethodBeat.o(1019);
    }
}
