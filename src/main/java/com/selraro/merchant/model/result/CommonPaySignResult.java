/*
 * Holds sign data for payment types identified by the constants 10, 20 and 30. covert fills only
 * the Wx-suffixed fields from a JSON string, so the two payment URL fields and rechargingNo stay
 * null.
 */
package com.selraro.merchant.model.result;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付签名结果
 */

public class CommonPaySignResult {

    //支付方式 ali wx bankpay
    public final static int PAY_TYPE_ALIPAY = 10;
    public final static int PAY_TYPE_BANK = 20;
    public final static int PAY_TYPE_WECHAT = 30;

    /**
     * 合作商户号
     * partenrId	String	必分配的微信商户号
     */
    public String partnerId;
    /**
     * 预支付id
     */
    public String prepayId;
    /**
     * 随机字符串
     * noncestr	随机字符串，不长于32位
     */
    public String nonceStr;
    /**
     * 时间戳
     * timestamp	UNIX时间戳
     */
    public String timeStamp;
    /**
     * 微信订单号
     */
    public String tradeNo;
    /**
     * Sting	扩展字段，商家自定义名称/值对
     */
    public String packageValue;
    /**
     * 签名
     * sign	String(32)	签名，详见签名生成算法
     */
    public String wxSign;

    /**
     * 支付宝支付链接
     */
    public String aliPaymentUrl;

    /*银行卡支付URL*/
    public String bankPaymentUrl;

    /**
     * 充值单号
     */
    public String rechargingNo;

    /**
     * Returns a new object rather than null when parsing fails: the JSONObject constructor throws,
     * the exception is only printed, and every field stays null. Keys missing from valid JSON come
     * back from optString as empty strings.
     */
    public static CommonPaySignResult covert(String json) {
        MethodBeat.i(5791);
        CommonPaySignResult commonPaySignResult = new CommonPaySignResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Each field reads its own name with a Wx suffix, for example partnerId from
            // partnerIdWx and timeStamp from timestampWx.
            commonPaySignResult.partnerId = jsonObject.optString("partnerIdWx");
            commonPaySignResult.prepayId = jsonObject.optString("prepayIdWx");
            commonPaySignResult.nonceStr = jsonObject.optString("nonceStrWx");
            commonPaySignResult.timeStamp = jsonObject.optString("timestampWx");
            commonPaySignResult.packageValue = jsonObject.optString("packageWx");
            commonPaySignResult.wxSign = jsonObject.optString("signWx");
            commonPaySignResult.tradeNo = jsonObject.optString("tradeNoWx");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MethodBeat.o(5791);
        return commonPaySignResult;
    }

}
