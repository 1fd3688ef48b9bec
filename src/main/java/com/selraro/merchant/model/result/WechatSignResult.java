/*
 * Parameters for launching a WeChat payment, parsed from a server JSON string by covert.
 */
package com.selraro.merchant.model.result;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 微信签名结果
 */
public class WechatSignResult {
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String wxSign;
    public String tradeNo;  // 用于查询交易

    /**
     * Always returns a new object, never null. Each field is read from a key with a Wx suffix, for
     * example partnerId from partnerIdWx, and optString yields an empty string when a key is
     * absent.
     */
    public static WechatSignResult covert(String json) {
        MethodBeat.i(5757);
        WechatSignResult result = new WechatSignResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.partnerId = jsonObject.optString("partnerIdWx");
            result.prepayId = jsonObject.optString("prepayIdWx");
            result.nonceStr = jsonObject.optString("nonceStrWx");
            result.timeStamp = jsonObject.optString("timestampWx");
            result.packageValue = jsonObject.optString("packageWx");
            result.wxSign = jsonObject.optString("signWx");
            result.tradeNo = jsonObject.optString("tradeNoWx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MethodBeat.o(5757);
        return result;
    }
}
